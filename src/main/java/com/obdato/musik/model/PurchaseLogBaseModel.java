/*
 * Provides the fields shared by purchase log entries (product id and name, price, product type and
 * registration date). They are protected so that subclasses such as PurchaseCoin can fill them
 * directly while unparcelling. getCustomProdType turns the raw type string, and optionally the
 * product name, into a display category.
 */
package com.obdato.musik.model;

import android.text.TextUtils;

public abstract class PurchaseLogBaseModel extends BaseModel {
    /**
     * These constants serve as case labels in the switch below, so they have to stay compile-time
     * constant strings.
     */
    protected static final String PRODUCT_TYPE_FREE        = "FREE";
    protected static final String PRODUCT_TYPE_PAID        = "PAID";
    protected static final String PRODUCT_TYPE_REDEEM      = "REDEEM";
    protected static final String PRODUCT_TYPE_BESTIE      = "LangitMusik Bestie Package";
    protected static final String CURRENCY_SYMBOL_DEFAULT  = "Rp";
    protected String              paymentProdId;
    protected String              paymentProdName;
    protected int                 price;
    protected String              prodType;
    protected String              regDate;

    /**
     * A null type returns null. Any type containing Bestie returns BESTIE before the switch runs.
     * Otherwise the string switch, which matches exactly and is case-sensitive, picks the branch,
     * so "paid" in lowercase falls to default and comes back unchanged.
     */
    public String getCustomProdType(boolean productWithNameFormat) {
        if (prodType == null)
            return null;
        // contains is case-sensitive, so a type with "bestie" in lowercase skips this check.
        if (prodType.contains("Bestie"))
            return "BESTIE";
        switch (prodType) {
            // Name checks run only when productWithNameFormat is true and the name is non-empty,
            // and Freemium is tested before Freetrial. Example: type PAID with name "Monthly
            // Freetrial" gives FREETRIAL when the flag is true and PREMIUM when it is false.
            case PRODUCT_TYPE_PAID: {
                if (productWithNameFormat && !TextUtils.isEmpty(paymentProdName)) {
                    if (paymentProdName.contains("Freemium"))
                        return "FREEMIUM";
                    if (paymentProdName.contains("Freetrial"))
                        return "FREETRIAL";
                }
                return "PREMIUM";
            }
            // Same name checks as the paid branch, but the fallback returns the type itself, FREE.
            case PRODUCT_TYPE_FREE: {
                if (productWithNameFormat && !TextUtils.isEmpty(paymentProdName)) {
                    if (paymentProdName.contains("Freemium"))
                        return "FREEMIUM";
                    if (paymentProdName.contains("Freetrial"))
                        return "FREETRIAL";
                }
                return prodType;
            }
            // REDEEM, like any type not listed, is returned unchanged.
            case PRODUCT_TYPE_REDEEM: {
                return prodType;
            }
            case PRODUCT_TYPE_BESTIE:
                return "BESTIE";
            default:
                return prodType;
        }
    }

    public String getPaymentProdId() {
        return paymentProdId;
    }

    public String getPaymentProdName() {
        return paymentProdName;
    }

    public int getPrice() {
        return price;
    }

    public String getProdType() {
        return prodType;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setPaymentProdId(String paymentProdId) {
        this.paymentProdId = paymentProdId;
    }

    public void setPaymentProdName(String paymentProdName) {
        this.paymentProdName = paymentProdName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

}
