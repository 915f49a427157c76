package com.obdato.musik.service;

import static com.obdato.musik.function.explore.Job22ExploreTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.DRMHandler;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.util.menudialog.MenuBottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubBackend;
import unnamed.DownloadUtil;
import unnamed.IntTriple;
import unnamed.SongMenuDialog;

/**
 * Job 39 (download offline): a premium user (the seed's Bunga, whose paid plan the backend keeps) opens a podcast
 * show from the started app's search screen, an episode's song menu and its "save offline" row; DownloadUtil starts
 * LMDownloadManagerService, which fetches the DRM file through MelOnSDK and checks its licence through
 * DrmLicenseChecker. The licence server refuses, so the service checks again up to three times and then keeps the
 * file without a licence: the episode does not play.
 */
// a phone of today's size: the screens' columns (plain views, see README Resources) leave their rows room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job39DownloadOfflineTest {

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void aSongSavedFromItsMenuIsRefusedAtTheLicenceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4050,\"msisdn\":\"6281200004050\",\"email\":\"bunga@example.com\",\"nickname\":\"Bunga\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "bunga-secret-4050");
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        List<Integer> states = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IntTriple state = intent.getParcelableExtra("com.obdato.musik.song.state");
                if (state.getFirst() == 414) {
                    states.add(state.third);
                }
            }
        }, new IntentFilter("com.obdato.musik.action.song.state"), Context.RECEIVER_NOT_EXPORTED);

        // search, the podcast tile, the genre's first popular show, its newest episode's menu, "save offline"
        UserSteps.tap(main.findViewById(R.id.layout_search));
        await("the podcast tiles", () -> row(main.findViewById(R.id.recycler_view_search_podcast), 0) != null);
        UserSteps.tap(row(main.findViewById(R.id.recycler_view_search_podcast), 0).itemView);
        await("the popular shows", () -> row(main.findViewById(R.id.recycler_view_popular), 0) != null);
        UserSteps.tap(row(main.findViewById(R.id.recycler_view_popular), 0).itemView);
        await("the show's episodes", () -> row(main.findViewById(R.id.recycler_view_episode), 0) != null);
        RecyclerView.ViewHolder episode = row(main.findViewById(R.id.recycler_view_episode), 0);
        assertEquals("Senja Kedua", ((TextView) episode.itemView.findViewById(R.id.text_view_title)).getText().toString());
        UserSteps.tap(episode.itemView.findViewById(R.id.image_view_more));
        await("the menu's save offline row", () -> menuRow(main, SongMenuDialog.MENU_OFFLINE) != null);
        UserSteps.tap(menuRow(main, SongMenuDialog.MENU_OFFLINE).itemView);

        // the system starts the service that the intent names
        await("the download service is started", () -> AppLauncher.startedService(LMDownloadManagerService.class) != null);
        await("not queued", () -> DownloadUtil.isDownloading(414));
        assertEquals(4, (int) states.get(0));

        // four refusals, then the file is kept (state 7) and the queue moves on
        await("not finished", () -> SongOffline.getBySongId(414) != null && states.get(states.size() - 1) == 7);
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        assertEquals(0, service.licenseRetryCount);
        assertEquals(7, (int) states.get(states.size() - 1));
        String drmFile = SongOffline.getBySongId(414).downloadedDrmFilePath;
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

    /** The list's row at this position, once laid out and shown. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return row == null || !row.itemView.isShown() ? null : row;
    }

    /** The row of the song menu's sheet (MenuBottomDialog) that holds the item with this id, once laid out. */
    private static RecyclerView.ViewHolder menuRow(FragmentActivity main, int id) {
        MenuBottomDialog sheet = find(main.getSupportFragmentManager(), MenuBottomDialog.class);
        if (sheet == null || sheet.getView() == null) {
            return null;
        }
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view_menu_bottom_dialog);
        for (int i = 0; i < sheet.items.size(); i++) {
            if (sheet.items.get(i).getId() == id) {
                return rows.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }
}
