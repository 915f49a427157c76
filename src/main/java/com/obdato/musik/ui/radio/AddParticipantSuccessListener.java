/*
 * Last step of the shared-account send path. After the switched user joins the room, it repeats
 * the direct path's one-time room call, then sends the message that AddParticipantDialogListener
 * holds, reached back through the listener chain.
 */
package com.obdato.musik.ui.radio;

import com.peldavik.sdk.chat.core.data.remote.c;

import unnamed.Logger;

public class AddParticipantSuccessListener implements RadioPlayerFragment.OnConfirmListener {

    public final AddParticipantSwitchListener addParticipantSwitchListener;

    public AddParticipantSuccessListener(AddParticipantSwitchListener addParticipantSwitchListener) {
        this.addParticipantSwitchListener = addParticipantSwitchListener;
    }

    @Override
    public void onConfirm() {
        // This is the same isSendingGift guard as the direct path, so the room call runs once
        // whichever path sends first.
        if (!addParticipantSwitchListener.addParticipantDialogListener.mentionInputListener.accountSwitchListener.fragment.isSendingGift) {
            c.V().A0(addParticipantSwitchListener.addParticipantDialogListener.mentionInputListener.accountSwitchListener.fragment.getChatRoom());
            addParticipantSwitchListener.addParticipantDialogListener.mentionInputListener.accountSwitchListener.fragment.isSendingGift = true;
        }
        Logger.error("xPeldavik addParticipant", "Success");
        addParticipantSwitchListener.addParticipantDialogListener.mentionInputListener.accountSwitchListener
                .fragment.sendMessage(addParticipantSwitchListener.addParticipantDialogListener.message);
    }

}
