package com.obdato.musik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubBackend;
import unnamed.MelOnHelper;
import unnamed.MusicPlayer;
import unnamed.PreferenceManager;

/**
 * Job 31 (stream a song) and job 37 (sleep timer): MainActivity binds LMMusicService as the app
 * does, and its playSongList hands the list to the service's queue; the service's MusicPlayer gets
 * the stream session through ApiHelper's stmsdc calls and ExoPlayer plays the stream from the
 * replacement backend; a song that ends moves the queue on, and the sleep timer that the service
 * enforces pauses playback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LMApplication.class)
public class Job31StreamSongTest {

    static final String SONGS = "[{\"songId\":403,\"songName\":\"Jatuh Hati\",\"artistId\":201,\"artistName\":\"Raisa Andriana\","
            + "\"albumId\":301,\"playtime\":234,\"availableYN\":\"Y\",\"premiumYN\":\"N\",\"sellStreamYN\":\"Y\"},"
            + "{\"songId\":404,\"songName\":\"Percayalah\",\"artistId\":201,\"artistName\":\"Raisa Andriana\","
            + "\"albumId\":301,\"playtime\":251,\"availableYN\":\"Y\",\"premiumYN\":\"N\",\"sellStreamYN\":\"Y\"}]";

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
     * ExoPlayer's playback thread schedules its work by the (Robolectric) system clock, so the clock
     * moves on while the test waits.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void aSongListPlaysThroughTheBoundServiceUntilTheSleepTimerPausesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LMMusicService> controller = Robolectric.buildService(LMMusicService.class).create();
        LMMusicService service = controller.get();
        // What the system does on MainActivity's bindService: the service's own answer to a plain bind.
        Intent bind = new Intent(app, LMMusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, LMMusicService.class), service.onBind(bind));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(service, activity.getMusicService());

        List<SongBrief> songs = Arrays.asList(new Gson().fromJson(SONGS, SongBrief[].class));
        activity.playSongList(songs, 1, "Search");
        // The list becomes the queue at once, shuffled for a free user (QueueManager), the tapped
        // song first: it plays, then the other one. The first song's player starts preparing.
        Map<Integer, Integer> millis = Map.of(403, 234000, 404, 251000);
        assertTrue(service.isShuffle());
        assertEquals(2, service.getQueueSize());
        int first = service.getCurrentSong().getSongId();
        assertEquals(404, first);
        MusicPlayer firstPlayer = service.getCurrentPlayer();
        int[] firstMillis = {0};
        waitFor("the stream is prepared", () -> (firstMillis[0] = firstPlayer.getDuration()) > 0);
        assertTrue(firstPlayer.getStreamUrl().contains("streaming_android.jsp?sessionId="));
        assertEquals(millis.get(first), firstMillis[0], 1000);

        // The song ends (a seek to its last moment completes it, unless ExoPlayer, which runs on its
        // own thread, got there first): the queue moves on to the other one.
        if (service.getCurrentPlayer() == firstPlayer) {
            assertTrue(service.isPlaying());
            service.seekTo(service.getDuration() - 200);
        }
        waitFor("the queue moves on", () -> service.getCurrentSong().getSongId() != first);
        int second = service.getCurrentSong().getSongId();
        assertEquals(403 + 404 - first, second);
        assertNotSame(firstPlayer, service.getCurrentPlayer());
        waitFor("the next stream is prepared", () -> service.getCurrentPlayer() != null && service.getCurrentPlayer().isPrepared());
        assertEquals(millis.get(second), service.getDuration(), 1000);

        // DialogSleepTimerFragment stores the timer and restarts the service's timer.
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 60);
        service.resetSleepTimer(true);
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(service.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(service.isPlaying());
        assertTrue(service.isPausedByUser());
        assertNotNull(service.getCurrentPlayer());
    }
}
