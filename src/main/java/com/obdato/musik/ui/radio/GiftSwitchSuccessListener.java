/*
 * Runs after the switched account has joined the room and starts the balance check for the stored
 * gift; GiftPurchaseResultListener handles the outcome.
 */
package com.obdato.musik.ui.radio;

public class GiftSwitchSuccessListener implements RadioPlayerFragment.OnConfirmListener {

    public final GiftAccountSwitchListener giftAccountSwitchListener;

    public GiftSwitchSuccessListener(GiftAccountSwitchListener giftAccountSwitchListener) {
        this.giftAccountSwitchListener = giftAccountSwitchListener;
    }

    @Override
    public void onConfirm() {
        giftAccountSwitchListener.giftClickListener.fragment.checkGiftBalance(
                giftAccountSwitchListener.giftItem, new GiftPurchaseResultListener(this));
    }

}
