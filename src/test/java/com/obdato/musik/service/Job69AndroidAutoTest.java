/*
 * Checks that a car's media browser can reach LMMusicService through its intent filter and browse
 * it. The stub backend starts once for the class, and setUp runs before each test to initialise
 * ActiveAndroid, store a signed-in user and initialise MelOnHelper before the service exists. The
 * test creates the service itself and registers its binder so that MediaBrowserCompat's bind
 * reaches that instance. It then connects, subscribes, and polls until the callbacks have filled a
 * map keyed by parent id.
 */
package com.obdato.musik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import com.activeandroid.ActiveAndroid;
import com.obdato.musik.LMApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubBackend;
import unnamed.AndroidAutoContent;
import unnamed.MelOnHelper;

/**
 * Job 69 (Android Auto): a car's media browser binds LMMusicService with the browser service's
 * action, as the manifest's intent filter offers it, and browses: its calls arrive in the service
 * and AndroidAutoContent answers them, the root with its fixed entries and an album with its
 * songs from the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMApplication.class)
public class Job69AndroidAutoTest {

    /**
     * The backend is started once for the whole class; the per-test steps in setUp run after it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActiveAndroid.initialize(app);
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");
        MelOnHelper.init(app);
    }

    /**
     * Idles the main looper about every 20 ms for up to 20 s, then asserts the condition once
     * more, so a condition met on the last round still passes and a timeout fails with the message
     * what.
     */
    static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void aMediaBrowserBrowsesTheRootAndAnAlbumThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a car finds the app's media browser service by the action of its intent filter
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        ComponentName component = new ComponentName(app, found.get(0).serviceInfo.name);
        assertEquals(LMMusicService.class.getName(), component.getClassName());
        Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(component);
        // The service is built directly instead of by the bind, and its onBind binder is
        // registered for exactly this intent and component, so the bind inside browser.connect
        // receives this instance's binder.
        LMMusicService service = Robolectric.buildService(LMMusicService.class, browse).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, component, service.onBind(browse));
        // MediaBrowserServiceCompat checks that the connecting package belongs to the caller's
        // uid; without this mapping the connection would be refused.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());

        // A one-element array lets the anonymous callback set a flag that waitFor reads on the
        // same thread.
        final boolean[] connected = {false};
        MediaBrowserCompat browser = new MediaBrowserCompat(app, component, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }
        }, null);
        browser.connect();
        waitFor("the browser connects", () -> connected[0]);
        assertEquals(AndroidAutoContent.ROOT_ID, browser.getRoot());

        Map<String, List<MediaItem>> children = new HashMap<>();
        // One callback serves both subscriptions; each load stores its items under their parent
        // id, so containsKey means that parent has loaded at least once.
        MediaBrowserCompat.SubscriptionCallback callback = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaItem> items) {
                children.put(parentId, items);
            }
        };
        browser.subscribe(browser.getRoot(), callback);
        waitFor("the root's entries", () -> children.containsKey(AndroidAutoContent.ROOT_ID));
        List<String> ids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (MediaItem item : children.get(AndroidAutoContent.ROOT_ID)) {
            ids.add(item.getMediaId());
            titles.add(String.valueOf(item.getDescription().getTitle()));
            // Every root entry must be a folder to open, not an item to play.
            assertTrue(item.isBrowsable());
        }
        assertEquals(List.of(AndroidAutoContent.HOME_ID, AndroidAutoContent.RECENTLY_PLAYED_ID,
                AndroidAutoContent.BROWSE_ID, AndroidAutoContent.MY_LIBRARY_ID), ids);
        assertEquals(List.of("Home", "Recently played", "Browse", "My library"), titles);

        browser.subscribe("album_301", callback);
        waitFor("the album's songs", () -> children.containsKey("album_301"));
        // the album's action entry first, then its songs in track order
        List<String> songs = new ArrayList<>();
        // subList(1, size) skips the action entry at index 0, so with the four expected songs the
        // album has five children.
        for (MediaItem item : children.get("album_301").subList(1, children.get("album_301").size())) {
            songs.add(item.getMediaId());
        }
        assertTrue(children.get("album_301").get(0).getMediaId().startsWith("album_301_action_"));
        MediaItem action = children.get("album_301").get(0);
        // The expected title depends on the action entry's id: one ending in "_shuffle" must read
        // "Shuffle play", and any other must read "Play all".
        assertEquals(action.getMediaId().endsWith("_shuffle") ? "Shuffle play" : "Play all", String.valueOf(action.getDescription().getTitle()));
        assertEquals(List.of("song_401_provider_album_301", "song_402_provider_album_301",
                "song_403_provider_album_301", "song_404_provider_album_301"), songs);
        browser.disconnect();
    }
}
