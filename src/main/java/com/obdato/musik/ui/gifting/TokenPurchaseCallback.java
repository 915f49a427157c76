/*
 * Receives the payment-token reply started by TokenPurchaseConfirmListener and, on success,
 * launches Play Billing. The Success message becomes the fragment's pendingToken, the product's
 * billing details are looked up, and BillingManager.launchPurchaseFlow gets both.
 * onPurchasesUpdated in ShopFragment later submits with that stored token. Errors hide the loading
 * dialog and show a message.
 */
package com.obdato.musik.ui.gifting;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.Success;
import com.lorvidor.langitmusik.R;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.ApiErrorResponse;

public class TokenPurchaseCallback implements ApiHelper.ApiCallback {
    public final TokenPurchaseConfirmListener confirmListener;

    public TokenPurchaseCallback(TokenPurchaseConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(Call call, Response response) {
        ShopFragment fragment = confirmListener.itemClickListener.fragment;
        // A detached fragment is ignored, and this also leaves the loading dialog as it was.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.getHostActivity().hideLoadingDialog();
        if (response.isSuccessful()) {
            Success success = (Success) response.body();
            // The token is stored before the empty check, so an empty reply still overwrites any
            // earlier pending token and then does nothing more.
            String pendingToken = success.getMessage();
            ShopFragment.setPendingToken(fragment, pendingToken);
            if (!ShopFragment.getPendingToken(fragment).isEmpty()) {
                // Null when billing details never arrived or do not include this product.
                ShopFragment.setSelectedProduct(fragment, ShopFragment.findOwnedPurchaseOf(fragment, confirmListener.product));
                if (ShopFragment.getSelectedProduct(fragment) != null) {
                    ShopFragment.getBillingManager(fragment).launchPurchaseFlow(ShopFragment.getSelectedProduct(fragment), ShopFragment.getPendingToken(fragment));
                } else {
                    AppDialogs.showInformationAfterSave(fragment.getHostActivity(),
                            fragment.getString(R.string.dialog_title_error),
                            "Product not available",
                            fragment.getString(R.string.dialog_bt_ok),
                            null, "");
                }
            }
        } else {
            AppDialogs.showInformationAfterSave(fragment.getHostActivity(),
                    fragment.getString(R.string.dialog_title_error),
                    response.message(),
                    fragment.getString(R.string.dialog_bt_ok),
                    null, "");
        }
    }

    @Override
    public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
        ShopFragment fragment = confirmListener.itemClickListener.fragment;
        if (fragment.getContext() == null) {
            return;
        }
        fragment.getHostActivity().hideLoadingDialog();
        // Shows errorMessage. requestGooglePaymentToken fills it with a title for network
        // failures, and for HTTP errors it comes from the parsed body.
        AppDialogs.showInformationAfterSave(fragment.getHostActivity(),
                fragment.getString(R.string.dialog_title_error),
                errorResponse.getErrorMessage(),
                fragment.getString(R.string.dialog_bt_ok),
                null, "");
    }
}
