package com.obdato.musik;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PreferenceManager;

/**
 * Each test's application starts as in a new process. Robolectric keeps a sandbox's static fields from one test
 * to the next, and the app's settings singleton holds the preferences of the application it was first made
 * for: it is dropped here, before each test's application starts, so that it is made again for that one (so is
 * My Music's shared screen).
 */
public final class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(PreferenceManager.class, "instance", null);
        // My Music's one screen, kept for the process's life, belongs to the last test's activity
        ReflectionHelpers.setStaticField(com.obdato.musik.ui.mymusic.MyMusicFragment.class, "instance", null);
        // the prayer schedule (its times and date), the disk cache and the HTTP cache (their folders) were the last test's application's
        ReflectionHelpers.setStaticField(com.obdato.musik.adzan.AdzanManager.class, "instance", null);
        ReflectionHelpers.setStaticField(unnamed.DiskCacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(unnamed.NetworkClients.class, "sharedHttpCache", null);
        // the screens registered for the player's broadcasts were registered on the last test's application
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(unnamed.BaseFragment.class, "PLAYER_RECEIVERS")).clear();
        // AppCompat's night mode and its started activities, which a theme switch recreates, were the last test's
        ReflectionHelpers.setStaticField(androidx.appcompat.app.AppCompatDelegate.class, "sDefaultNightMode",
                androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ((java.util.Collection<?>) ReflectionHelpers.getStaticField(androidx.appcompat.app.AppCompatDelegate.class, "sActivityDelegates")).clear();
        // the last test's socket (the player's devices) closes with its process
        if (unnamed.SocketManager.INSTANCE != null) {
            unnamed.SocketManager.INSTANCE.resetSocket();
            unnamed.SocketManager.INSTANCE = null;
        }
    }
}
