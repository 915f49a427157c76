/*
 * Finishes a purchase after acknowledgePurchase calls back, reaching the activity through the
 * PaymentResponseCallback and PaymentSubmitCallback chain. It always refreshes the queue. When a
 * pending product is set, it also registers the user's formatted MSISDN with the imported
 * trackers, records the purchase event and the analytics success, refreshes purchases, requests
 * the service product and clears the selection.
 */
package com.obdato.musik.ui;

import com.android.billingclient.api.Purchase;
import com.obdato.musik.database.UserOffline;
import com.pritanor.android.Smartech;

import core.base.BaseApplication;

import java.lang.ref.WeakReference;

import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.BillingManager;
import unnamed.DateTimeUtils;
import unnamed.HanselUserTracker;
import unnamed.SmartechTracker;

public class PurchaseConsumeListener implements BillingManager.PurchaseListener {
    public final PaymentResponseCallback responseCallback;

    public PurchaseConsumeListener(PaymentResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        MainActivity.refreshQueue(responseCallback.paymentSubmit.mainActivity);

        // Every step below reads getPendingProduct, so without one only the queue refresh happens.
        // The selection is cleared only after all of those reads.
        if (MainActivity.getPendingProduct(responseCallback.paymentSubmit.mainActivity) != null) {
            UserOffline profile = UserOffline.getCurrentUser();
            if (profile != null) {
                // The stored number is formatted first, and the tracker identity is set only if
                // the formatted form passes isValidMsisdn. A missing user or an invalid number
                // skips only the identity, not the events that follow.
                String validNumber = AppUtil.formatMsisdn(profile.msisdn);

                if (AppUtil.isValidMsisdn(validNumber)) {
                    //set event stats login
                    Smartech.getInstance(new WeakReference<>(BaseApplication.getAppContext())).setUserIdentity(validNumber);

                    //set user id
                    HanselUserTracker.setUserIdFromMsisdn();
                }
            }

            //Fire event purchase
            SmartechTracker.trackPremiumPurchased(MainActivity.getActivityContext(responseCallback.paymentSubmit.mainActivity), DateTimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"), MainActivity.getPendingProduct(responseCallback.paymentSubmit.mainActivity), false);

            AnalyticsLogger.logSuccessBuyPremium(MainActivity.getPendingProduct(responseCallback.paymentSubmit.mainActivity).getDuration(), MainActivity.getPendingProduct(responseCallback.paymentSubmit.mainActivity).getProdId(), MainActivity.getPendingProduct(responseCallback.paymentSubmit.mainActivity).getDescription(), String.valueOf(MainActivity.getPendingProduct(responseCallback.paymentSubmit.mainActivity).getAmount()), MainActivity.getPendingPlaylistName(responseCallback.paymentSubmit.mainActivity), MainActivity.getPendingTitle(responseCallback.paymentSubmit.mainActivity), MainActivity.getPendingSongId(responseCallback.paymentSubmit.mainActivity));

            MainActivity.refreshPurchases(responseCallback.paymentSubmit.mainActivity);

            responseCallback.paymentSubmit.mainActivity.requestServiceProduct(MainActivity.getPendingProduct(responseCallback.paymentSubmit.mainActivity));

            //reset pending product
            MainActivity.setSelectedProduct(responseCallback.paymentSubmit.mainActivity, null);
        }
    }
}
