package com.obdato.musik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.DRMHandler;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.model.SongBrief;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubBackend;
import unnamed.DownloadUtil;
import unnamed.IntTriple;
import unnamed.MelOnHelper;

/**
 * Job 39 (download offline): a signed-in user saves a song offline as the song menu does
 * (DownloadUtil starts LMDownloadManagerService and queues the song); the service fetches the DRM
 * file through MelOnSDK and checks its licence through DrmLicenseChecker. The licence server
 * refuses, so the service checks again up to three times and then keeps the file without a
 * licence: the song does not play.
 */
@RunWith(RobolectricTestRunner.class)
public class Job39DownloadOfflineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void aQueuedSongIsRefusedAtTheLicenceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed in as the seed's user, the SDK set up as the app sets it up
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");
        MelOnHelper.init(app);

        List<Integer> states = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IntTriple state = intent.getParcelableExtra("com.obdato.musik.song.state");
                if (state.getFirst() == 401) {
                    states.add(state.third);
                }
            }
        }, new IntentFilter("com.obdato.musik.action.song.state"), Context.RECEIVER_NOT_EXPORTED);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SongBrief song = new Gson().fromJson("{\"songId\":401,\"songName\":\"Kali Kedua\",\"artistId\":201,"
                + "\"artistName\":\"Raisa Andriana\",\"albumId\":301,\"albumName\":\"Handmade\"}", SongBrief.class);
        DownloadUtil.downloadSong(screen, song);

        // the system starts the service that the intent names
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LMDownloadManagerService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(LMDownloadManagerService.class, start).create().startCommand(0, 1);
        await("not queued", () -> DownloadUtil.isDownloading(401));
        assertEquals(4, (int) states.get(0));

        // four refusals, then the file is kept (state 7) and the queue moves on
        await("not finished", () -> SongOffline.getBySongId(401) != null && states.get(states.size() - 1) == 7);
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        assertEquals(0, service.licenseRetryCount);
        assertEquals(7, (int) states.get(states.size() - 1));
        String drmFile = SongOffline.getBySongId(401).downloadedDrmFilePath;
        assertTrue(drmFile, new File(drmFile).isFile());

        // no licence was installed: the kept file does not play
        AtomicReference<String> played = new AtomicReference<>();
        MelOnSDK.getInstance().getDRMSource(drmFile, new DRMHandler() {
            @Override
            public void onDRMSuccessfull(String drmSourceUrl) {
                played.set("played " + drmSourceUrl);
            }

            @Override
            public void onDRMFailed(String errorMessage) {
                played.set(errorMessage);
            }
        });
        await("no answer", () -> played.get() != null);
        assertNotNull(played.get());
        assertTrue(played.get(), played.get().startsWith("403 - "));
    }
}
