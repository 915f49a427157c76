/*
 * Runs once a submitted message passes the ban check. A shared account is first switched to the
 * user's own chat account through AddParticipantSwitchListener; any other account sends the
 * message at once.
 */
package com.obdato.musik.ui.radio;

import com.peldavik.sdk.chat.core.data.remote.c;

import unnamed.PeldavikUtils;

public class AddParticipantDialogListener implements RadioPlayerFragment.OnConfirmListener {

    public final MentionInputListener mentionInputListener;
    public final String message;

    public AddParticipantDialogListener(MentionInputListener mentionInputListener, String message) {
        this.mentionInputListener = mentionInputListener;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        // A shared account must switch first, and the send then continues in
        // AddParticipantSuccessListener after the room join.
        if (PeldavikUtils.isSharedAccount()) {
            PeldavikUtils.syncChatUser(mentionInputListener.accountSwitchListener.fragment.getContext(), false, new AddParticipantSwitchListener(this));
        } else {
            // The flag lets the room call below run only the first time; later messages skip it.
            if (!mentionInputListener.accountSwitchListener.fragment.isSendingGift) {
                c.V().A0(mentionInputListener.accountSwitchListener.fragment.getChatRoom());
                mentionInputListener.accountSwitchListener.fragment.isSendingGift = true;
            }
            mentionInputListener.accountSwitchListener.fragment.sendMessage(message);
        }
    }

}
