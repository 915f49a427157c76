package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.musicplayer.adapter.LyricAdapter;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;

/**
 * Job 33, lyrics: in the full player the user pauses and taps the cover, which slides away to the
 * lyric side; the page lists the synced lines of the song that the backend's stream session carries.
 * Played on, the highlighted line follows the song; after Next the open player shows the next song's
 * duration and, on its cover's other side, its lines. Expanded full-screen, the lyric's pause gives way to play, and
 * Back shows the full player again, on the same song, its seek bar at the song's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job33LyricsTest {

    @Test
    public void theLyricSideShowsTheSongsLinesFollowsTheSongAndTheNextOne() throws Exception {
        MainActivity main = Job31StreamSongTest.playFirstPopSong();
        LMMusicService service = main.getMusicService();
        MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);
        UserSteps.tap(player.getView().findViewById(R.id.playback_iv_pause));
        Job31StreamSongTest.waitFor("the song pauses", () -> !service.isPlaying());
        int songId = service.getCurrentSong().getSongId();
        RecyclerView lines = flipToLyric(player, songId);
        Job31StreamSongTest.waitFor("the lyric lines show", () -> texts(lines).containsAll(expected(songId)));
        List<String> shown = texts(lines);
        shown.removeIf(String::isEmpty);
        assertEquals(expected(songId), shown);

        // played on, the highlight follows the song past its second line (at 12 s in song 401, 9 s in the others)
        AppLauncher.idle(400); // the player's buttons take one tap in 300 ms
        UserSteps.click(main, R.id.playback_iv_play);
        int second = songId == 401 ? 12000 : 9000;
        int third = songId == 401 ? 19000 : 15000;
        Job31StreamSongTest.waitFor("the highlighted line follows the song", () -> service.getCurrentPosition() > second + 1000
                && expected(songId).get(service.getCurrentPosition() < third ? 1 : 2).equals(highlighted(lines)));

        // after Next the open player shows the next song: its duration, and its lines on its cover's other side
        AppLauncher.idle(400);
        UserSteps.click(main, R.id.playback_iv_play_next);
        Job31StreamSongTest.waitFor("the next song plays", () -> service.getCurrentSong().getSongId() != songId
                && service.getCurrentPlayer().isPrepared() && service.getDuration() > 0);
        int nextId = service.getCurrentSong().getSongId();
        TextView duration = player.getView().findViewById(R.id.playback_tv_timer_duration);
        Job31StreamSongTest.waitFor("the player shows the next song's duration",
                () -> AppUtil.formatTime(service.getDuration()).equals(duration.getText().toString()));
        RecyclerView nextLines = flipToLyric(player, nextId);
        Job31StreamSongTest.waitFor("the next song's lines show", () -> texts(nextLines).containsAll(expected(nextId)));

        // the lyric's expand shows it full-screen; its pause pauses the song and gives way to play; Back shows the
        // full player again, on that song
        SwipeBackLayout swipe = page(player, nextId).getSwipeBackLayout();
        swipe.cacheLyricViews();
        touch(swipe, swipe.expandLyricBounds.centerX(), swipe.expandLyricBounds.centerY());
        Job31StreamSongTest.waitFor("the lyric shows full-screen", () -> fullScreen(main) != null && fullScreen(main).getView().isShown());
        View lyric = fullScreen(main).getView();
        int shownAt = service.getCurrentPosition();
        Job31StreamSongTest.waitFor("the song plays on in the lyric", () -> service.getCurrentPosition() > shownAt + 1000);
        UserSteps.tap(lyric.findViewById(R.id.playback_iv_pause));
        Job31StreamSongTest.waitFor("the song pauses and play shows", () -> !service.isPlaying()
                && lyric.findViewById(R.id.playback_iv_play).isShown() && !lyric.findViewById(R.id.playback_iv_pause).isShown());
        main.onBackPressed();
        Job31StreamSongTest.waitFor("Back shows the full player", () -> fullScreen(main) == null
                && player.getView() != null && player.getView().isShown());
        assertEquals(nextId, service.getCurrentSong().getSongId());
        assertEquals(service.getCurrentSong().getSongName(), Job32QueueTest.title(player));
        // its seek bar stands at the paused song's place, as its elapsed time does
        AppLauncher.idle(400);
        assertEquals(service.getCurrentPosition(), ((SeekBar) player.getView().findViewById(R.id.playback_sb_timer)).getProgress());
    }

    /** The full-screen lyric in front, or null. */
    static FullScreenLyricFragment fullScreen(MainActivity main) {
        Fragment lyric = main.getSupportFragmentManager().findFragmentByTag(FullScreenLyricFragment.TAG);
        return lyric != null && lyric.getView() != null ? (FullScreenLyricFragment) lyric : null;
    }

    /** A finger's tap at this point of the view (a page, or the screen that a dialog's window covers). */
    public static void touch(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's tap on the middle of the view where the screen shows it (the user scrolls to it): the window hands it to what is drawn there. */
    public static void touchOnScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** The first start's coach marks lie over the whole screen and take every touch: the user taps each away. */
    public static void tapCoachmarksAway(android.app.Activity activity) {
        for (int taps = 0; taps < 10 && coachmark(activity.getWindow().getDecorView()) != null; taps++) {
            View mark = coachmark(activity.getWindow().getDecorView());
            touch(mark, mark.getWidth() / 2, mark.getHeight() / 2);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    private static View coachmark(View view) {
        if (view instanceof com.obdato.musik.util.CoachmarkView && view.isShown()) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View mark = coachmark(((android.view.ViewGroup) view).getChildAt(i));
            if (mark != null) return mark;
        }
        return null;
    }

    /** The user taps the cover of the song's page, which slides away to the lyric side; its list of lines. */
    static RecyclerView flipToLyric(MusicPlayerFragment player, int songId) throws Exception {
        Job31StreamSongTest.waitFor("the page of the song shows", () -> page(player, songId) != null
                && page(player, songId).getView().getGlobalVisibleRect(new Rect()));
        ViewPagifyFragment page = page(player, songId);
        SwipeBackLayout swipe = page.getSwipeBackLayout();
        Job31StreamSongTest.waitFor("the page takes a tap", () -> swipe.isTouchEnabled() && swipe.viewHeight > 0);
        touch(swipe, swipe.getWidth() / 2, swipe.getHeight() / 2);
        Job31StreamSongTest.waitFor("the lyric side comes on top", () -> {
            swipe.computeScroll();
            return swipe.isLyricOnTop();
        });
        return page.getView().findViewById(R.id.playback_lv_lyric);
    }

    /** The seed's lines of the Pop Songs songs (stubs/server/seed.json slfLyrics). */
    static List<String> expected(int songId) {
        return songId == 401 ? List.of("Baris pertama", "Baris kedua", "Baris ketiga")
                : List.of("Lagu " + songId + " baris satu", "Lagu " + songId + " baris dua", "Lagu " + songId + " baris tiga");
    }

    /** The line that the list shows highlighted, or null. */
    static String highlighted(RecyclerView list) {
        LyricAdapter adapter = (LyricAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            TextView line = bound(list, i);
            if (line.getCurrentTextColor() == adapter.highlightColor) {
                return line.getText().toString().trim();
            }
        }
        return null;
    }

    /** The pager's page of the song. */
    static ViewPagifyFragment page(MusicPlayerFragment player, int songId) {
        for (Fragment fragment : player.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ViewPagifyFragment && fragment.getView() != null
                    && ((ViewPagifyFragment) fragment).songQueue.getSongId() == songId) {
                return (ViewPagifyFragment) fragment;
            }
        }
        return null;
    }

    /** The lines of the lyric list, each bound as the list shows it. */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(bound(list, i).getText().toString().trim());
        }
        return texts;
    }

    /** The list's line at this position, bound as the list shows it. */
    static TextView bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.lyric_tv_lyric);
    }
}
