package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.commenting.CommentingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubBackend;

/**
 * Job 31, stream a song, from the app's start: on the home tab the user taps the first song of the
 * "Pop Songs" section; the service's player streams the backend's stream URL, the mini player shows
 * its progress ring, and a tap on the mini player opens the full player with the song's title, whose elapsed time
 * moves on while the song plays. Its pause button pauses the song and gives way to play, which plays it on; a tap near
 * the seek bar's end plays the song on from there to its end, and the next one plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job31StreamSongTest {

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The list under the section header that shows the title, laid out as on a screen. */
    static RecyclerView sectionList(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean titled = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if ((child instanceof TextView || child.getId() == R.id.layout_header) && UserSteps.texts(child).contains(title)) titled = true;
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

    /** Starts the app to its home tab and taps the first song of "Pop Songs"; returns MainActivity. */
    public static MainActivity playFirstPopSong() throws Exception {
        StubBackend.start();
        return playFirstPopSong((MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000));
    }

    /** On the started app's home tab the user taps the first song of "Pop Songs"; it streams. */
    public static MainActivity playFirstPopSong(MainActivity main) throws Exception {
        waitFor("the home tab shows Pop Songs", () -> sectionList(main.getWindow().getDecorView(), "Pop Songs") != null
                && sectionList(main.getWindow().getDecorView(), "Pop Songs").getAdapter().getItemCount() > 0);
        RecyclerView list = sectionList(main.getWindow().getDecorView(), "Pop Songs");
        AppLauncher.idle(200);
        // the user taps it once the home, still laying out its sections, shows it
        waitFor("the first Pop Song on the screen", () -> {
            View first = list.getChildAt(0);
            first.requestRectangleOnScreen(new Rect(0, 0, first.getWidth(), first.getHeight()), true);
            return first.getGlobalVisibleRect(new Rect());
        });
        UserSteps.tap(list.getChildAt(0));
        LMMusicService service = main.getMusicService();
        waitFor("the stream is prepared", () -> service.getCurrentPlayer() != null && service.getCurrentPlayer().isPrepared());
        return main;
    }

    /** The user taps the mini player: the full player opens. */
    public static MusicPlayerFragment openFullPlayer(MainActivity main) throws Exception {
        UserSteps.click(main, R.id.layout_mini_player_freemium);
        ShadowLooper.idleMainLooper();
        MusicPlayerFragment player = MainActivity.getMusicPlayerFragment(main);
        waitFor("the full player opens", () -> player != null && player.getView() != null && player.getView().isShown());
        return player;
    }

    /** The user opens the full player's bottom sheet (ring back tone, comments) with its switch. */
    static void openSheet(MainActivity main) throws Exception {
        AppLauncher.idle(400);
        UserSteps.click(main, R.id.layout_bottom_sheet_switch);
        AppLauncher.idle(1000);
    }

    @Test
    public void aTapOnAHomeSongStreamsItAndShowsItInThePlayers() throws Exception {
        MainActivity main = playFirstPopSong();
        LMMusicService service = main.getMusicService();
        String title = service.getCurrentSong().getSongName();
        assertNotNull(title);
        assertTrue(service.isPlaying());
        assertTrue(service.getCurrentPlayer().getStreamUrl().contains("streaming_android.jsp?sessionId="));
        assertEquals("the mini player shows the playing song's ring", View.VISIBLE,
                main.findViewById(R.id.circular_proggress_freemium).getVisibility());

        // ExoPlayer plays on its own thread: the song may have ended and the list moved on meanwhile
        MusicPlayerFragment player = openFullPlayer(main);
        waitFor("the full player shows the playing song", () -> AppLauncher.visibleTexts(main).contains(service.getCurrentSong().getSongName())
                && service.getCurrentSong().getSongName().equals(((TextView) player.getView().findViewById(R.id.tv_song_title)).getText().toString()));
        // while the song plays, the open player's elapsed time moves on with it
        TextView elapsed = player.getView().findViewById(R.id.playback_tv_timer_current_position);
        String opened = elapsed.getText().toString();
        waitFor("the elapsed time moves on with the song", () -> !elapsed.getText().toString().equals(opened)
                && Math.abs(seconds(elapsed) - service.getCurrentPosition() / 1000) <= 1);
        pauseAndPlayOn(main);

        // a tap near the seek bar's end: the song plays on from there (the stream answers that range) to its end
        SeekBar bar = player.getView().findViewById(R.id.playback_sb_timer);
        waitFor("the seek bar takes a tap", () -> bar.isEnabled() && bar.getMax() > 0);
        int song = service.getCurrentSong().getSongId();
        int duration = bar.getMax();
        Job33LyricsTest.touch(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 97 / 100, bar.getHeight() / 2);
        assertTrue("the player seeks near the end", service.getCurrentPosition() > duration * 9 / 10);
        waitFor("the song reaches its end and the next one plays", () -> service.getCurrentSong().getSongId() != song);
    }

    /**
     * With a song playing, the full player draws its title, times, seek bar and play/pause apart from its ground, by day
     * and, after the app's switch to its night theme, at night; a finger on pause pauses the song. A finger on the ⋯
     * switch opens the bottom sheet above it, and a finger on the switch, its close now, closes the sheet; play plays on. At
     * night the restored player's time moves on, and a finger on pause pauses the song and shows play.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void theFullPlayerShowsItsPartsByDayAndAtNight() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        MainActivity day = playFirstPopSong((MainActivity) launcher.run(AppLauncher.launcherIntent(), 8000, 60000));
        partsStandOut(day, openFullPlayer(day), "by day");
        Job33LyricsTest.touchOnScreen(UserSteps.shown(day, R.id.playback_iv_pause));
        waitFor("a finger on pause pauses the song", () -> !day.getMusicService().isPlaying());

        AppLauncher.idle(400); // the player's buttons take one tap in 300 ms
        Job33LyricsTest.touchOnScreen(UserSteps.shown(day, R.id.layout_bottom_sheet_switch));
        waitFor("the sheet opens within the player", () -> sheetBelowPlayer(day) <= -day.findViewById(R.id.layout_bottom_sheet_comment_gift).getHeight());
        AppLauncher.idle(1000);
        Job33LyricsTest.touchOnScreen(UserSteps.shown(day, R.id.layout_bottom_sheet_switch));
        AppLauncher.idle(1000);
        assertNull("the switch's close opens no comments", day.getSupportFragmentManager().findFragmentByTag(CommentingFragment.logTag));
        assertTrue("the switch's close closes the sheet", sheetBelowPlayer(day) >= 0);
        Job33LyricsTest.touchOnScreen(UserSteps.shown(day, R.id.playback_iv_play));
        waitFor("a finger on play plays the song on", () -> day.getMusicService().isPlaying());

        // the app's Theme switch: Android recreates MainActivity at night
        LMApplication.applyWindowTheme(day, true);
        MainActivity night = Waits.recreatedAtNight(launcher, day, MainActivity.class);
        // the player open before stays open, restored by the fragments' state
        partsStandOut(night, (MusicPlayerFragment) night.getSupportFragmentManager().findFragmentByTag(MusicPlayerFragment.TAG), "at night");
        // the restored player is MainActivity's: its time moves on while the song plays, and a finger on pause shows play
        TextView elapsed = (TextView) UserSteps.shown(night, R.id.playback_tv_timer_current_position);
        String before = elapsed.getText().toString();
        waitFor("the time moves on at night, " + before, () -> night.getMusicService().isPlaying() && !before.equals(elapsed.getText().toString()));
        Job33LyricsTest.touchOnScreen(UserSteps.shown(night, R.id.playback_iv_pause));
        waitFor("a finger on pause at night shows play", () -> !night.getMusicService().isPlaying()
                && UserSteps.shown(night, R.id.playback_iv_play) != null);
    }

    /** The full player shows the playing song; its title, times, seek bar and play/pause each differ from the ground beside them. */
    private static void partsStandOut(MainActivity main, MusicPlayerFragment player, String when) throws Exception {
        waitFor("the full player shows the playing song " + when, () -> main.getMusicService().getCurrentSong().getSongName()
                .equals(((TextView) player.getView().findViewById(R.id.tv_song_title)).getText().toString()));
        AppLauncher.idle(1000);
        Job33LyricsTest.tapCoachmarksAway(main);
        View root = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        for (int id : new int[]{R.id.tv_song_title, R.id.playback_tv_timer_current_position, R.id.playback_tv_timer_duration,
                R.id.playback_sb_timer, main.getMusicService().isPlaying() ? R.id.playback_iv_pause : R.id.playback_iv_play}) {
            View part = UserSteps.shown(main, id);
            String what = main.getResources().getResourceEntryName(id) + " " + when;
            Rect seen = new Rect();
            assertTrue(what + " shows", part != null && part.getGlobalVisibleRect(seen));
            // the part and two pixels beside it on each side: more than the ground's one colour
            Set<Integer> colours = new HashSet<>();
            for (int x = Math.max(0, seen.left - 2); x < Math.min(screen.getWidth(), seen.right + 2); x++) {
                for (int y = seen.top; y < seen.bottom; y++) colours.add(screen.getPixel(x, y));
            }
            assertTrue(what + ": its pixels differ from the ground beside it, #" + Integer.toHexString(screen.getPixel(seen.left, seen.top)),
                    colours.size() > 1);
        }
    }

    /** How far the sheet's Comment row stands below the player's bottom (closed, the sheet stands below it), in pixels. */
    private static int sheetBelowPlayer(MainActivity main) {
        View row = main.findViewById(R.id.layout_bottom_sheet_comment_gift), player = main.findViewById(R.id.rootView);
        int[] at = new int[2], bottom = new int[2];
        row.getLocationInWindow(at);
        player.getLocationInWindow(bottom);
        return at[1] - bottom[1] - player.getHeight();
    }

    /** The seconds of a time label (m:ss). */
    static int seconds(TextView label) {
        String[] parts = label.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** The user pauses the song with the full player's button, which gives way to play, and plays it on with that. */
    static void pauseAndPlayOn(MainActivity main) throws Exception {
        LMMusicService service = main.getMusicService();
        AppLauncher.idle(400); // the player's buttons take one tap in 300 ms
        UserSteps.click(main, R.id.playback_iv_pause);
        waitFor("the song pauses and the button offers play", () -> !service.isPlaying()
                && UserSteps.shown(main, R.id.playback_iv_pause) == null);
        AppLauncher.idle(400);
        UserSteps.click(main, R.id.playback_iv_play);
        waitFor("the song plays on and the button offers pause", () -> service.isPlaying()
                && UserSteps.shown(main, R.id.playback_iv_play) == null);
    }
}
