package com.pritanor.android.crash;

import unnamed.MaybeNull;

/**
 *  a class who are interested in intercepting uncaught exception must implement
 */
public interface CrashListener {
    /**
     * Both arguments may be null, so implementations must check them before use.
     */
    void uncaughtException(@MaybeNull Thread thread, @MaybeNull Throwable throwable);
}
