/*
 * Handles taps on coin packs in the shop grid. The buy button opens a yes/no dialog naming the
 * coin count and the price, and confirming continues in TokenPurchaseConfirmListener with the
 * tapped product.
 */
package com.obdato.musik.ui.gifting;

import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.ui.gifting.adapter.PaymentTokenAdapter;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;

import unnamed.AppDialogs;

public class TokenItemClickListener implements PaymentTokenAdapter.OnPaymentTokenClickListener {
    public final ShopFragment fragment;

    public TokenItemClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseClick(int position, GoogleProduct product) {
        // Amount and duration are formatted with the default locale's grouping, so 15000 may read
        // 15,000 or 15.000. Duration is shown as the coin count.
        String price = fragment.getString(R.string.rp_s, NumberFormat.getInstance().format(product.getAmount()));
        String message = ("Apa Anda yakin ingin membeli "
                + fragment.getString(R.string.s_coin, NumberFormat.getInstance().format(product.getDuration()))
                + " dengan harga "
                + price);
        AppDialogs.showYesNo(fragment.getHostActivity(),
                null,
                message,
                fragment.getString(R.string.dialog_bt_ok),
                fragment.getString(R.string.cancel),
                new TokenPurchaseConfirmListener(this, product));
    }

    @Override
    public void onItemClick(int position, GoogleProduct product) {
    }
}
