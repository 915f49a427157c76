/*
 * Stand-in for the Smartech SDK's lifecycle tracker (com.pritanor.android.SMTActivityLifecycleCallback): the app
 * is in the foreground while one of its activities is started. Register it with
 * Application.registerActivityLifecycleCallbacks(getInstance()).
 */
package com.pritanor.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class SMTActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static final SMTActivityLifecycleCallback INSTANCE = new SMTActivityLifecycleCallback();

    private int started;

    private SMTActivityLifecycleCallback() {
    }

    public static SMTActivityLifecycleCallback getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAppInForeground() {
        return started > 0;
    }

    @Override public synchronized void onActivityStarted(Activity activity) { started++; }
    @Override public synchronized void onActivityStopped(Activity activity) { started = Math.max(0, started - 1); }
    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
