/*
 * Keeps purchase records in a local ActiveAndroid table, each row holding the raw purchase JSON, a
 * transaction id, an order id and a product type. The two upsert methods first look up a row with
 * getByTrxId and then overwrite all of its fields before saving, so repeated calls for one trxId
 * update that row instead of adding another. Rows can be read back singly by order id or trxId, as
 * the first row, or all at once. The remove methods report success as a boolean and log any
 * exception.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import unnamed.Logger;

@Table(name = "PaymentPurchaseOffline")
public class PaymentPurchaseOffline extends Model {
    @Column(name = "purchase_json")
    public String purchaseJson;
    @Column(name = "prod_type")
    public String prodType;
    @Column(name = "trx_id")
    public String trxId;
    @Column(name = "order_id")
    public String orderId;

    public static List<PaymentPurchaseOffline> getAll() {
        return new Select().from(PaymentPurchaseOffline.class).execute();
    }

    /**
     * Takes whichever row the database yields first with no ORDER BY, or null when the table is
     * empty.
     */
    public static PaymentPurchaseOffline getFirst() {
        return new Select().from(PaymentPurchaseOffline.class).limit(1).executeSingle();
    }

    public static PaymentPurchaseOffline getByOrderId(String orderId) {
        return new Select().from(PaymentPurchaseOffline.class).where("order_id = ?", orderId).executeSingle();
    }

    /**
     * Any query exception is swallowed and becomes null, which callers cannot tell apart from a
     * missing row; both upsert methods then build and save a fresh row.
     */
    public static PaymentPurchaseOffline getByTrxId(String trxId) {
        try {
            return new Select().from(PaymentPurchaseOffline.class).where("trx_id  = ?", trxId).executeSingle();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes every stored purchase; returns false only when the delete throws, after logging the
     * message.
     */
    public static boolean removeAll() {
        try {
            new com.activeandroid.query.Delete().from(PaymentPurchaseOffline.class).execute();
            return true;
        } catch (Exception e) {
            Logger.error("PaymentPurchaseOffline removeAll()", e.getMessage());
            return false;
        }
    }

    /**
     * Returns true even when no row had that trxId; false means the delete threw.
     */
    public static boolean removeByTrxId(String trxId) {
        try {
            new com.activeandroid.query.Delete().from(PaymentPurchaseOffline.class).where("trx_id = ?", trxId).execute();
            return true;
        } catch (Exception e) {
            Logger.error("PaymentPurchaseOffline", "removePaymentPurchaseOffline Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * Works like upsertWithProdType except that prodType is always overwritten with an empty
     * string, so an existing row loses its stored type.
     */
    public static void upsert(String trxId, String orderId, String purchaseJson) {
        PaymentPurchaseOffline paymentPurchaseOffline = getByTrxId(trxId);
        if (paymentPurchaseOffline == null) {
            paymentPurchaseOffline = new PaymentPurchaseOffline();
        }
        paymentPurchaseOffline.trxId = trxId;
        paymentPurchaseOffline.orderId = orderId;
        paymentPurchaseOffline.purchaseJson = purchaseJson;
        paymentPurchaseOffline.prodType = "";
        paymentPurchaseOffline.save();
    }

    public static void upsertWithProdType(String trxId, String orderId, String purchaseJson, String prodType) {
        PaymentPurchaseOffline paymentPurchaseOffline = getByTrxId(trxId);
        if (paymentPurchaseOffline == null) {
            paymentPurchaseOffline = new PaymentPurchaseOffline();
        }
        paymentPurchaseOffline.trxId = trxId;
        paymentPurchaseOffline.orderId = orderId;
        paymentPurchaseOffline.purchaseJson = purchaseJson;
        paymentPurchaseOffline.prodType = prodType;
        paymentPurchaseOffline.save();
    }
}
