/*
 * Handles the server reply to the purchase save submitted by PurchaseVerifyCallback, reading the
 * activity, purchase and order id from that callback. On success it removes the offline purchase
 * record, resets the pending title and view mode, closes the progress dialog and acknowledges the
 * purchase through the playback controller with a PurchaseAckListener. On error it either retries
 * through processPurchaseAcknowledge or, once past the limit, closes the progress dialog and may
 * refresh the song list.
 */
package com.obdato.musik.ui;

import android.text.TextUtils;

import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;

import unnamed.ApiErrorResponse;
import unnamed.PurchaseApiClient;

public class PurchaseSaveCallback implements PurchaseApiClient.ApiCallback<String> {
    public final PurchaseVerifyCallback verifyCallback;
    /**
     * The purchase's order id as read in PurchaseVerifyCallback, or empty when there was no
     * purchase.
     */
    public final String token;

    public PurchaseSaveCallback(PurchaseVerifyCallback verifyCallback, String token) {
        this.verifyCallback = verifyCallback;
        this.token = token;
    }

    @Override
    public void onSuccess(String response) {
        if (MainActivity.getActivityContext(this.verifyCallback.activity) == null) {
            return;
        }
        // A null purchase refreshes the playlist view first, on both the success and the error
        // path.
        if (this.verifyCallback.purchase == null) {
            MainActivity.refreshPlaylistView(this.verifyCallback.activity);
        }
        PaymentPurchaseOffline.removeByTrxId(this.verifyCallback.orderId);
        MainActivity.setPendingSongTitle(this.verifyCallback.activity, "");
        this.verifyCallback.activity.hideProgressDialog();
        MainActivity.setViewMode(this.verifyCallback.activity, 0);
        if (MainActivity.getPlaybackController(this.verifyCallback.activity) != null) {
            MainActivity.getPlaybackController(this.verifyCallback.activity).acknowledgePurchase(this.verifyCallback.purchase, new PurchaseAckListener(this));
        }
    }

    @Override
    public void onError(ApiErrorResponse error) {
        if (MainActivity.getActivityContext(this.verifyCallback.activity) == null) {
            return;
        }
        if (this.verifyCallback.purchase == null) {
            MainActivity.refreshPlaylistView(this.verifyCallback.activity);
        }
        // The last error code works as a retry counter against getDialogButtonCode: with code 0
        // and a limit of 3 the acknowledge is retried and setViewMode gets 1, and once the code
        // reaches 3 the else branch runs instead.
        if (MainActivity.getLastErrorCode(this.verifyCallback.activity) < MainActivity.getDialogButtonCode(this.verifyCallback.activity)) {
            try {
                MainActivity.processPurchaseAcknowledge(this.verifyCallback.activity, this.verifyCallback.orderId, this.verifyCallback.purchase);
                MainActivity.setViewMode(this.verifyCallback.activity, MainActivity.getLastErrorCode(this.verifyCallback.activity) + 1);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            MainActivity.setViewMode(this.verifyCallback.activity, 0);
            this.verifyCallback.activity.hideProgressDialog();
            // The offline record survives errors, since only onSuccess removes it; the song list
            // is refreshed for a purchase with a token unless the message is "Transaction ID Not
            // Found", ignoring case.
            if (this.verifyCallback.purchase != null && !TextUtils.isEmpty(this.token)) {
                if (!error.getMessage().equalsIgnoreCase("Transaction ID Not Found")) {
                    MainActivity.refreshSongList(this.verifyCallback.activity);
                }
            }
        }
    }
}
