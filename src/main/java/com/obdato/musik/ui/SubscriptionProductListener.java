/*
 * Receives Play Billing product details for a subscription product and either starts the payment
 * or reports the product unavailable. A non-empty list goes through findBillingProduct and
 * setBillingClient. A non-null result leads to initGooglePayment with a
 * SubscriptionPurchaseCallback, which later reads the same stored value. An empty list hides the
 * loading dialog, refreshes purchases, clears the selected product and shows an information
 * dialog.
 */
package com.obdato.musik.ui;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.obdato.musik.model.GoogleProduct;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppDialogs;
import unnamed.ProductDetailsListener;
import unnamed.ProductDetailsResult;

public class SubscriptionProductListener implements ProductDetailsListener {
    public final MainActivity mainActivity;
    public final GoogleProduct product;

    public SubscriptionProductListener(MainActivity mainActivity, GoogleProduct product) {
        this.mainActivity = mainActivity;
        this.product = product;
    }

    @Override
    public void onProductDetailsResult(@NonNull BillingResult billingResult, @NonNull ProductDetailsResult queryProductDetailsResult) {

        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();

        if (productDetailsList.size() > 0) {

            MainActivity.setBillingClient(mainActivity, MainActivity.findBillingProduct(mainActivity, product, productDetailsList));

            if (MainActivity.getBillingClient(mainActivity) != null) {
                mainActivity.initGooglePayment(product, new SubscriptionPurchaseCallback(this));
            }
        } else {
            mainActivity.hideLoadingDialog();

            // Unlike the merchant flow, only the selected product is cleared here, and the
            // merchant detail is left as it was.
            MainActivity.refreshPurchases(mainActivity);

            //set selected product to null
            MainActivity.setSelectedProduct(mainActivity, null);

            AppDialogs.showInformationAfterSave(mainActivity, mainActivity.getString(R.string.information), mainActivity.getString(R.string.google_product_unavailable), mainActivity.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
        }
    }
}
