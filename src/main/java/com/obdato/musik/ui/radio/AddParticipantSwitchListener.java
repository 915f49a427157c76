/*
 * Handles the result of switching away from the shared account before a chat message is sent.
 */
package com.obdato.musik.ui.radio;

import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;

import unnamed.AppInstance;
import unnamed.Logger;

public class AddParticipantSwitchListener implements AppInstance.SessionResultListener {

    public final AddParticipantDialogListener addParticipantDialogListener;

    public AddParticipantSwitchListener(AddParticipantDialogListener addParticipantDialogListener) {
        this.addParticipantDialogListener = addParticipantDialogListener;
    }

    @Override
    public void onSuccess(PeldavikAccount peldavikAccount) {
        // Guest chat is turned off now that a personal account is active; the room join then hands
        // off to AddParticipantSuccessListener, which sends the message.
        addParticipantDialogListener.mentionInputListener.accountSwitchListener.fragment
                .setGuestChatAllowed(false);
        Logger.info("xPeldavik Switch", "Switch success from SHARED_ANDROID to " + peldavikAccount.getEmail());
        addParticipantDialogListener.mentionInputListener.accountSwitchListener.fragment
                .addParticipantToRoom(new AddParticipantSuccessListener(this));
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure the sheet re-checks chat access with the current guest setting, and the
        // message is not sent.
        addParticipantDialogListener.mentionInputListener.accountSwitchListener.fragment.
                checkChatAccess(ChatBottomSheetDialogFragment.isGuestChatAllowed());
        Logger.error("xPeldavik Switch", "Switch failed " + throwable.getMessage());
    }

}
