/*
 * Handles the backend reply that comes before a Google Play purchase of a merchant product; it is
 * created by MerchantProductListener and reads that listener's activity and product. On success it
 * stores the reply's message and the product type in the activity, then launches the billing flow
 * with the merchant code. Any error shows an error dialog. The loading dialog is hidden on every
 * path except a response that arrives while the activity context is null.
 */
package com.obdato.musik.ui;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.Success;
import com.lorvidor.langitmusik.R;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.NetworkClients;

public class ProductPurchaseCallback implements ApiHelper.ApiCallback {
    public final MerchantProductListener parent;

    public ProductPurchaseCallback(MerchantProductListener parent) {
        this.parent = parent;
    }


    @Override
    public void onResponse(Call call, Response response) {
        if (MainActivity.getActivityContext(parent.mainActivity) != null) {

            parent.mainActivity.hideLoadingDialog();

            if (response.isSuccessful()) {

                // Handle a valid response.
                Success successResponse = (Success) response.body();
                // The body is cast to Success, so a body of any other type would throw
                // ClassCastException here. Its message is kept through setPendingSongTitle.
                MainActivity.setPendingSongTitle(parent.mainActivity, successResponse.getMessage());
                MainActivity.setPaymentSource(parent.mainActivity, parent.product.getProdType());

                // An empty source page ends the flow silently after storing the message and
                // source. Otherwise both the billing client and the playback controller are
                // needed, and getMerchantDetail must be non-null because its merchant code is read
                // directly.
                if (!MainActivity.getSourcePage(parent.mainActivity).isEmpty()) {
                    if (MainActivity.getBillingClient(parent.mainActivity) != null && MainActivity.getPlaybackController(parent.mainActivity) != null) {
                        MainActivity.getPlaybackController(parent.mainActivity).launchPurchaseFlowWithProfile(MainActivity.getBillingClient(parent.mainActivity), MainActivity.getSourcePage(parent.mainActivity), MainActivity.getMerchantDetail(parent.mainActivity).getMerchantCode());
                    } else {
                        AppDialogs.showInformationAfterSave(parent.mainActivity, parent.mainActivity.getString(R.string.dialog_title_error), "Product not available", parent.mainActivity.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                    }
                }
            } else {
                ApiErrorResponse error = NetworkClients.parseError(response);

                AppDialogs.showInformationAfterSave(parent.mainActivity, parent.mainActivity.getString(R.string.dialog_title_error), error.getErrorMessage(), parent.mainActivity.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiErrorResponse errorResponse) {
        // onFailure skips the activity context check and takes the message from the errorResponse
        // supplied by the caller.
        parent.mainActivity.hideLoadingDialog();
        AppDialogs.showInformationAfterSave(parent.mainActivity, parent.mainActivity.getString(R.string.dialog_title_error), errorResponse.getErrorMessage(), parent.mainActivity.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
    }
}
