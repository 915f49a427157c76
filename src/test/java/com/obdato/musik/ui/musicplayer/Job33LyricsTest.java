package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 33, lyrics: in the full player the user pauses and taps the cover, which slides away to the
 * lyric side; the page lists the synced lines of the song that the backend's stream session carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job33LyricsTest {

    @Test
    public void aTapOnTheCoverShowsTheSongsLyricLines() throws Exception {
        MainActivity main = Job31StreamSongTest.playFirstPopSong();
        LMMusicService service = main.getMusicService();
        MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);
        UserSteps.tap(player.getView().findViewById(R.id.playback_iv_pause));
        Job31StreamSongTest.waitFor("the song pauses", () -> !service.isPlaying());
        int songId = service.getCurrentSong().getSongId();
        Job31StreamSongTest.waitFor("the page of the paused song shows", () -> page(player, songId) != null);
        ViewPagifyFragment page = page(player, songId);
        SwipeBackLayout swipe = page.getSwipeBackLayout();
        Job31StreamSongTest.waitFor("the page takes a tap", () -> swipe.isTouchEnabled() && swipe.viewHeight > 0);
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, swipe.getWidth() / 2, swipe.getHeight() / 2, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, swipe.getWidth() / 2, swipe.getHeight() / 2, 0));
        Job31StreamSongTest.waitFor("the lyric side comes on top", () -> {
            swipe.computeScroll();
            return swipe.isLyricOnTop();
        });

        // the seed's lines of the Lagu Pop songs (stubs/server/seed.json slfLyrics)
        List<String> expected = songId == 401 ? List.of("Baris pertama", "Baris kedua", "Baris ketiga")
                : List.of("Lagu " + songId + " baris satu", "Lagu " + songId + " baris dua", "Lagu " + songId + " baris tiga");
        RecyclerView lines = page.getView().findViewById(R.id.playback_lv_lyric);
        Job31StreamSongTest.waitFor("the lyric lines show", () -> texts(lines).containsAll(expected));
        List<String> shown = texts(lines);
        shown.removeIf(String::isEmpty);
        assertEquals(expected, shown);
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
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.lyric_tv_lyric)).getText().toString().trim());
        }
        return texts;
    }
}
