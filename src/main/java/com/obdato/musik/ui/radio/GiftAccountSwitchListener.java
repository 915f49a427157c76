/*
 * Handles the account switch that a gift tap starts for a shared account, then sends the gift
 * through the same balance check as the direct path via GiftSwitchSuccessListener.
 */
package com.obdato.musik.ui.radio;

import com.obdato.musik.model.qiscuss.GiftItem;
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;

import unnamed.AppInstance;
import unnamed.Logger;

public class GiftAccountSwitchListener implements AppInstance.SessionResultListener {

    public final GiftClickListener giftClickListener;
    public final GiftItem giftItem;

    public GiftAccountSwitchListener(GiftClickListener giftClickListener, GiftItem giftItem) {
        this.giftClickListener = giftClickListener;
        this.giftItem = giftItem;
    }

    @Override
    public void onSuccess(PeldavikAccount peldavikAccount) {
        // Guest chat is turned off for the switched account, and the room join must finish before
        // the gift is checked.
        giftClickListener.fragment.setGuestChatAllowed(false);
        Logger.info("xPeldavik Switch", "Switch success from SHARED_ANDROID to " + peldavikAccount.getEmail());
        giftClickListener.fragment.addParticipantToRoom(new GiftSwitchSuccessListener(this));
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure chat access is re-checked and the gift is dropped.
        giftClickListener.fragment.checkChatAccess(ChatBottomSheetDialogFragment.isGuestChatAllowed());
        Logger.error("xPeldavik Switch", "Switch failed");
    }

}
