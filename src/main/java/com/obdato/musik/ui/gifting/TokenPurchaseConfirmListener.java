/*
 * Yes on the coin-pack confirmation shows a loading dialog and requests a payment token for the
 * product. TokenPurchaseCallback hides that dialog when the reply arrives, whether it succeeded or
 * failed. Cancel does nothing.
 */
package com.obdato.musik.ui.gifting;

import com.obdato.musik.model.GoogleProduct;

import unnamed.AppDialogs;

public class TokenPurchaseConfirmListener implements AppDialogs.ConfirmCallback {
    public final TokenItemClickListener itemClickListener;
    public final GoogleProduct product;

    public TokenPurchaseConfirmListener(TokenItemClickListener itemClickListener, GoogleProduct googleProduct) {
        this.itemClickListener = itemClickListener;
        this.product = googleProduct;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        itemClickListener.fragment.getHostActivity().showLoadingDialog(itemClickListener.fragment.getContext(), -1, null);
        ShopFragment.requestGooglePaymentTokenFor(itemClickListener.fragment, product, new TokenPurchaseCallback(this));
    }
}
