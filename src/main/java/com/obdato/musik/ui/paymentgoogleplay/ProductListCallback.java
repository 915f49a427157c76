/*
 * Receives the product details query result from BillingManager for the single product in the
 * flow. A non-empty list is matched against the product; a match is stored on the fragment and the
 * server payment starts with a ProductDetailCallback. An empty list hides the progress dialog and
 * tells the user the product is unavailable.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.obdato.musik.model.GoogleProduct;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppDialogs;
import unnamed.ProductDetailsResult;
import unnamed.ProductDetailsListener;

/**
 * Callback list produk.
 */
class ProductListCallback implements ProductDetailsListener {

    /**
     * Read directly by ProductDetailCallback to reach the fragment's dialogs, state and billing
     * helper.
     */
    final FreeTrialFragment owner;

    final GoogleProduct product;

    public ProductListCallback(final FreeTrialFragment owner, final GoogleProduct product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull ProductDetailsResult productDetails) {
        List<ProductDetails> detailList;

        // hasil query
            detailList = productDetails.getProductDetailsList();

            // The billing result code is not checked; only whether the returned list has entries
            // decides the path.
            if (detailList.size() > 0) {
                // karena purchase detail ini nantinya dipakai untuk proses pembayaran maka
                // disimpan.
                owner.setPurchaseDetails(owner.findMatchingDetails(product, detailList));

                // start pembayaran.
                if (owner.getPurchaseDetails() != null) {
                    owner.startGooglePayment(product, new ProductDetailCallback(this));
                }
            } else {
                owner.hideProgressDialog();
                AppDialogs.showInformationAfterSave(owner.getHostActivity(), owner.getString(R.string.information), owner.getString(R.string.google_product_unavailable), owner.getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            }
        }
}
