/*
 * Handles the balance outcome for a gift tapped before a shared-account switch. The gift is read
 * back through GiftSwitchSuccessListener and GiftAccountSwitchListener instead of being stored
 * here.
 */
package com.obdato.musik.ui.radio;

public class GiftPurchaseResultListener implements RadioPlayerFragment.OnPlayerStateListener {

    public final GiftSwitchSuccessListener giftSwitchSuccessListener;

    public GiftPurchaseResultListener(GiftSwitchSuccessListener giftSwitchSuccessListener) {
        this.giftSwitchSuccessListener = giftSwitchSuccessListener;
    }

    @Override
    public void onResult(boolean success) {
        // A true result buys the gift; false opens the coin purchase dialog.
        if (success) {
            giftSwitchSuccessListener.giftAccountSwitchListener.giftClickListener
                    .fragment.purchaseGiftItem(giftSwitchSuccessListener
                    .giftAccountSwitchListener.giftItem);
        } else {
            giftSwitchSuccessListener.giftAccountSwitchListener.giftClickListener
                    .fragment.showBuyTokenDialog();
        }
    }

}
