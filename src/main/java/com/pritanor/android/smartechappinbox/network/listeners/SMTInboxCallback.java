package com.pritanor.android.smartechappinbox.network.listeners;

import androidx.annotation.Keep;

import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData;

import java.util.List;

import unnamed.MaybeNull;

/**
 *  A callback for giving the feedback of the inbox activity state .it also delivers inbox campaign data
 */
@Keep
public interface SMTInboxCallback {
    /**
     * inboxData may be null even on success.
     */
    void onInboxSuccess( @MaybeNull List<SMTInboxMessageData> inboxData);

    /**
     * Fail and progress carry no data, so callers track state themselves.
     */
    void onInboxFail();

    void onInboxProgress();
}
