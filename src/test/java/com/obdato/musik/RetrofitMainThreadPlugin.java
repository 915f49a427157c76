package com.obdato.musik;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Retrofit picks its callback thread by the VM's name: on Android (Dalvik) its callbacks arrive on
 * the main thread, as the app's callers (views, ExoPlayer) need; on a plain JVM on OkHttp's
 * threads. Robolectric runs this before each test's application starts, in the test's sandbox, so
 * Retrofit there starts as on Android. The first time, the main looper that Retrofit's executor
 * posts to is prepared here, as Robolectric would a moment later.
 */
public final class RetrofitMainThreadPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper();
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, RetrofitMainThreadPlugin.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
