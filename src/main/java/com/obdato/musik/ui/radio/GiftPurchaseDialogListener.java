/*
 * Receives the balance check for a gift tapped with a personal account: true buys the gift, and
 * false opens the coin purchase dialog instead.
 */
package com.obdato.musik.ui.radio;

import com.obdato.musik.model.qiscuss.GiftItem;

public class GiftPurchaseDialogListener implements RadioPlayerFragment.OnPlayerStateListener {

    public final GiftClickListener giftClickListener;
    public final GiftItem giftItem;

    public GiftPurchaseDialogListener(GiftClickListener giftClickListener, GiftItem giftItem) {
        this.giftClickListener = giftClickListener;
        this.giftItem = giftItem;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            giftClickListener.fragment.purchaseGiftItem(giftItem);
        } else {
            giftClickListener.fragment.showBuyTokenDialog();
        }
    }

}
