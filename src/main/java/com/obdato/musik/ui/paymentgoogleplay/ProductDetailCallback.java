/*
 * Handles the server's answer to startGooglePayment and launches the Play Billing purchase. A 2xx
 * reply with a non-empty message stores that message as the pending token and, when details and a
 * billing helper are present, reports the choice to the trackers and opens the purchase flow.
 * Every other outcome ends in an error dialog or no further step. It reaches the fragment and
 * product through the ProductListCallback it was built with.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.Success;
import com.lorvidor.langitmusik.R;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppsFlyerTracker;
import unnamed.DateUtils2;
import unnamed.FacebookEventLogger;
import unnamed.NetworkClients;
import unnamed.SmartechTracker;

/**
 * callback ketika produk mulai diklik untuk
 */
class ProductDetailCallback implements ApiHelper.ApiCallback {

    /**
     * Source of both the owner fragment and the product that started this purchase attempt.
     */
    private final ProductListCallback listCallback;

    public ProductDetailCallback(final ProductListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onSuccess(Call caller, Response response) {
        // When the fragment is detached it returns at once, before hiding the progress dialog, so
        // no dialog is shown on a dead screen.
        if (listCallback.owner.getContext() == null) {
            return;
        }

        // progre bar dihentikan dan proses pembayaran dimulai.
        listCallback.owner.hideProgressDialog();

        if (response.isSuccessful()) {
            Success success = (Success) response.body();
            // The reply's message is the token. An empty message ends the flow here with only the
            // progress dialog hidden and no error shown.
            listCallback.owner.setPendingToken (success.getMessage());

            if (!listCallback.owner.getPendingToken().isEmpty()) {

                // Both are needed to launch; the billing helper is null once resetBillingHelper
                // has run. A missing one shows "Product not available" instead.
                if (listCallback.owner.getPurchaseDetails() != null && listCallback.owner.getBillingHelper() != null) {
                    FacebookEventLogger.logChooseBuyFreeTrial(listCallback.owner.getHostActivity(), listCallback.product.getProdId());
                    AnalyticsLogger.logChooseBuyFreeTrial(listCallback.product.getProdId(), listCallback.product.getDescription(), String.valueOf(listCallback.product.getAmount()));
                    AppsFlyerTracker.logChooseBuyFreeTrial(listCallback.owner.getContext(), listCallback.owner.getSelectedProduct().getProdId(),listCallback.owner.getSelectedProduct().getDescription(), listCallback.owner.getSelectedProduct().getDuration(),listCallback.owner.getSelectedProduct().getAmount() );
                    SmartechTracker.trackChooseBuyFreeTrial(listCallback.owner.getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),listCallback.product, listCallback.owner.isTrialAvailable(),  "yes");
                    // The pending token goes along with the launch. The user's result arrives
                    // later in the purchase listener registered in initBillingClient.
                    listCallback.owner.getBillingHelper().launchPurchaseFlow(listCallback.owner.getPurchaseDetails(), listCallback.owner.getPendingToken());

                } else {
                    AppDialogs.showInformationAfterSave(listCallback.owner.getHostActivity(),listCallback.owner.getString(R.string.dialog_title_error),"Product not available",listCallback.owner.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }
        } else {
            AppDialogs.showInformationAfterSave(listCallback.owner.getHostActivity(), listCallback.owner.getString(R.string.dialog_title_error), NetworkClients.parseError(response).getErrorMessage(), listCallback.owner.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");}
    }

    @Override
    public void onError(Call caller, Throwable t, ApiErrorResponse errorResponse) {
        // Unlike onSuccess, the progress dialog is hidden before the detached check, so it is
        // dismissed even when no error can be shown.
        listCallback.owner.hideProgressDialog();
        if (listCallback.owner.getContext() == null) {
            return;
        }

        AppDialogs.showInformationAfterSave(listCallback.owner.getHostActivity(), listCallback.owner.getString(R.string.dialog_title_error), errorResponse.getErrorMessage(), listCallback.owner.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
    }
}
