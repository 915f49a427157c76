/*
 * On a successful session it adds the user to the room with no follow-up listener, then routes
 * chat input through a MentionInputListener; errors are ignored.
 */
package com.obdato.musik.ui.radio;

import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;

import unnamed.AppInstance;

public class AccountSwitchListener implements AppInstance.SessionResultListener {

    public final ChatBottomSheetDialogFragment fragment;

    public AccountSwitchListener(ChatBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onSuccess(PeldavikAccount peldavikAccount) {
        fragment.addParticipantToRoom(null);
        fragment.setInputListener(new MentionInputListener(this));
    }

}
