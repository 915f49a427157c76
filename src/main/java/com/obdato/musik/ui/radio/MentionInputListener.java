/*
 * Turns each non-empty message from the chat input into a ban-status check, and confirming that
 * check sends the message via AddParticipantDialogListener. Empty messages and dismissal do
 * nothing.
 */
package com.obdato.musik.ui.radio;

public class MentionInputListener implements ChatBottomSheetDialogFragment.ChatInputListener {

    public final AccountSwitchListener accountSwitchListener;

    public MentionInputListener(AccountSwitchListener accountSwitchListener) {
        this.accountSwitchListener = accountSwitchListener;
    }

    @Override
    public void onMessageSubmitted(String message) {
        if (message.isEmpty()) return;
        accountSwitchListener.fragment.checkUserBanStatus(
                new AddParticipantDialogListener(this, message));
    }

    @Override
    public void onDismiss() {

    }

}
