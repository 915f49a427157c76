/*
 * Launches the app under Robolectric against the stub backend as a guest and taps home songs until
 * the limit fragment appears. It then follows that fragment's login button to the authentication
 * screen and its guest sheet. One AppLauncher carries the run between the main and login screens,
 * and waitFor polls each asynchronous step by advancing the main looper. The Pop Songs list is
 * found afresh each time by walking the view tree from the window's decor view.
 */
package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.function.authentication.GuestSongLimitFragment;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;
import unnamed.MusicPlayer;
import unnamed.PreferenceManager;

/**
 * Job 3, guest mode and the daily song limit: a guest plays the songs that the backend's app
 * config allows a day (FREE_TRIAL_PLAY_CNT, 3 in the seed); the next song does not start and the limit
 * screen asks to log in; its login opens the login screen, where "continue as guest", agreed in the sheet,
 * goes back to the app as a guest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job3GuestModeSongLimitTest {

    @Test
    public void aGuestPlaysTheDaysSongsThenTheLimitScreenAsksToLogIn() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        MainActivity main = (MainActivity) launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertTrue(UserOffline.isGuest());
        // More than 3 items are needed because the loop below may tap positions 0 up to 3.
        waitFor("the home tab shows Pop Songs", () -> popSongs(main) != null && popSongs(main).getAdapter().getItemCount() > 3);
        LMMusicService service = main.getMusicService();

        // the songs start one by one (a song that ends on its own also counts) until the limit screen shows
        int taps = 0;
        // With 3 songs a day, taps 0, 1 and 2 each start a song and tap 3 shows the limit screen,
        // hence the cap of 4 taps.
        while (limitScreen(main) == null && taps < 4) {
            // The player from before the tap is kept so the wait can tell a new player from the
            // old one.
            MusicPlayer before = service.getCurrentPlayer();
            // Scrolling and idling first lets the RecyclerView lay out the holder at this
            // position, since findViewHolderForAdapterPosition gives null for an item that is not
            // laid out.
            popSongs(main).scrollToPosition(taps);
            idle(200);
            UserSteps.tap(popSongs(main).findViewHolderForAdapterPosition(taps++).itemView);
            waitFor("the song starts or the limit shows", () -> limitScreen(main) != null
                    || service.getCurrentPlayer() != before && service.getCurrentPlayer() != null && service.getCurrentPlayer().isPrepared());
        }
        assertTrue("the limit screen shows after at most 4 taps", limitScreen(main) != null);
        // The guest counter in preferences must read exactly 3 once the limit screen shows.
        assertEquals("the day's songs used", 3, PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.GUEST_LIMIT_SONG, 0));
        assertEquals("no song plays past the limit", null, service.getCurrentPlayer());

        UserSteps.tap(limitScreen(main).getView().findViewById(R.id.lm_guest_limit_song_btn_login));
        Activity auth = launcher.settle(2000, 20000);
        assertEquals(AuthenticationActivity.class, auth.getClass());
        waitFor("the login choices show", () -> auth.findViewById(R.id.text_button_guest) != null && auth.findViewById(R.id.text_button_guest).isShown());
        UserSteps.tap(auth.findViewById(R.id.text_button_guest));
        // The sheet is taken as the latest dialog Robolectric recorded, so it must be the one the
        // guest tap opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof GuestConfirmBottomsheetFragment && sheet.isShowing());
        idle(500);
        UserSteps.tap(sheet.findViewById(R.id.button_ok));
        assertTrue("no agreement, no going on", sheet.isShowing());
        idle(500);
        // Ticking img_check gives the agreement that lets the second OK close the sheet.
        UserSteps.tap(sheet.findViewById(R.id.img_check));
        idle(500);
        UserSteps.tap(sheet.findViewById(R.id.button_ok));
        assertFalse(sheet.isShowing());
        // the sheet finished the login screen at once (finishWithSuccess): the launcher hands its result back
        assertTrue(auth.isFinishing());
        assertTrue(launcher.settle(2000, 20000) instanceof MainActivity);
        assertTrue("still a guest", UserOffline.isGuest());
    }

    private static GuestSongLimitFragment limitScreen(MainActivity main) {
        Object fragment = main.getSupportFragmentManager().findFragmentByTag(GuestSongLimitFragment.TAG);
        // The fragment counts as shown only while it has a view; a tagged fragment whose view is
        // not yet created or already destroyed gives null.
        return fragment instanceof GuestSongLimitFragment && ((GuestSongLimitFragment) fragment).getView() != null
                ? (GuestSongLimitFragment) fragment : null;
    }

    /** The list under the home section titled "Pop Songs". */
    private static RecyclerView popSongs(MainActivity main) {
        return sectionList(main.getWindow().getDecorView(), "Pop Songs");
    }

    /**
     * Searches depth first for a RecyclerView beside a title. A group is titled when a direct
     * child, either a TextView or the layout_header view, has the title among its texts. Its first
     * RecyclerView child is then returned, though earlier children are searched first. A group
     * holding a Pop Songs header and a list yields that list, and no match yields null.
     */
    private static RecyclerView sectionList(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean titled = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                titled |= (child instanceof TextView || child.getId() == R.id.layout_header) && UserSteps.texts(child).contains(title);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (titled && child instanceof RecyclerView) return (RecyclerView) child;
                RecyclerView found = sectionList(child, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Polls for up to 30 seconds of wall time; each round runs 100 ms of main-looper work and
     * sleeps 20 ms of real time. The final check is asserted, so a timeout fails with the given
     * text.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
