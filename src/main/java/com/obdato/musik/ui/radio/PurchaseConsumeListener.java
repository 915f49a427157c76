/*
 * Finishes a coin purchase after the billing helper consumes it. It refreshes the balance, hides
 * loading, deletes the offline copy saved by GoogleCoinsPaymentCallback, resets the retry counter
 * to 0 and shows the success dialog.
 */
package com.obdato.musik.ui.radio;

import com.android.billingclient.api.Purchase;
import com.obdato.musik.database.PaymentPurchaseOffline;

import unnamed.BillingManager;

public class PurchaseConsumeListener implements BillingManager.PurchaseListener {

    public final PaymentSubmitCallback paymentSubmitCallback;

    public PurchaseConsumeListener(PaymentSubmitCallback paymentSubmitCallback) {
        this.paymentSubmitCallback = paymentSubmitCallback;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        paymentSubmitCallback.googleCoinsPaymentCallback.fragment.refreshUserCoin();
        paymentSubmitCallback.googleCoinsPaymentCallback.fragment.getBaseActivity().hideLoading();
        // Removing the entry by trxId keeps the stored purchase from being resubmitted; the
        // Purchase argument itself is not used.
        PaymentPurchaseOffline.removeByTrxId(paymentSubmitCallback.googleCoinsPaymentCallback.trxId);
        paymentSubmitCallback.googleCoinsPaymentCallback.fragment.setSuccessMessage("");
        paymentSubmitCallback.googleCoinsPaymentCallback.fragment.setPageIndex(0);
        paymentSubmitCallback.googleCoinsPaymentCallback.fragment.showPurchaseSuccessDialog();
    }

}
