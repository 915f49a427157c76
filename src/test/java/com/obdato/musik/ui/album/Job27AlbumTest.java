package com.obdato.musik.ui.album;

import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.menuRow;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.Album;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;
import com.obdato.musik.util.menudialog.MenuBottomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 27, album: on the started app's home tab the user taps the first of the newest albums;
 * the album screen lists that album's songs from the backend. Its menu queues them, and then takes them out of the queue.
 * A song tapped there plays, and the list marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job27AlbumTest {

    @Test
    public void anAlbumTappedOnHomeListsItsSongs() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        HomeSectionCardHorizontalView newest = (HomeSectionCardHorizontalView) ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0);
        Album first = (Album) newest.adapter.getItems().get(0);
        // the home may still be settling its sections on a busy machine: the user taps the card once it shows
        RecyclerView cards = newest.findViewById(R.id.recycler_view_card_horizontal);
        AppLauncher.idleUntil(() -> cards.getChildCount() > 0 && cards.getChildAt(0).isShown()
                && cards.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
        UserSteps.tap(UserSteps.row(cards, first.getAlbumName()));
        AppLauncher.idleUntil(() -> {
            AlbumFragment shown = find(main.getSupportFragmentManager());
            return shown != null && shown.songList != null && !shown.songList.isEmpty();
        });

        AlbumFragment album = find(main.getSupportFragmentManager());
        List<String> songs = new ArrayList<>();
        for (SongBrief song : album.songList) {
            songs.add(song.getSongName());
        }
        assertEquals("Selamat Ulang Tahun", first.getAlbumName());
        assertEquals(Arrays.asList("Bertaut", "Sorai", "Beranjak Dewasa"), songs);
        // a guest is not premium: the play-all row shuffles (its label is set once the album's details come)
        TextView playAll = album.getView().findViewById(R.id.text_play_song);
        AppLauncher.idleUntil(() -> playAll.getText().length() > 0);
        assertEquals("Shuffle play", playAll.getText().toString());

        // its menu (the toolbar's right button) > Add to queue queues its songs; the menu then offers Remove from queue, which
        // takes them out but the first, at the queue's position (as the one that would play)
        UserSteps.click(album.getView(), R.id.header_btn_right);
        waitFor("the album's menu", () -> menuRow(main, "Add to queue") != null);
        UserSteps.tap(menuRow(main, "Add to queue"));
        waitFor("the menu closes", () -> menuClosed(main));
        UserSteps.click(album.getView(), R.id.header_btn_right);
        waitFor("the album's menu offers Remove from queue", () -> menuRow(main, "Remove from queue") != null);
        UserSteps.tap(menuRow(main, "Remove from queue"));
        waitFor("the menu closes", () -> menuClosed(main));
        List<String> queued = new ArrayList<>();
        LMMusicService.getInstance().getQueue().forEach(song -> queued.add(song.getSongName()));
        assertEquals(List.of("Bertaut"), queued);

        UserSteps.tap(UserSteps.row(album.mRvSongAlbum, "Sorai").findViewById(R.id.common_layout_song_item_v_song_view));
        AppLauncher.idleUntil(() -> main.getCurrentSong() != null && marked(album).equals(List.of(main.getCurrentSong().getSongName())));
        assertEquals(List.of(main.getCurrentSong().getSongName()), marked(album));
    }

    /** The songs that the album's list marks as the one that plays: their name is selected, in its own colour. */
    static List<String> marked(AlbumFragment album) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < album.mRvSongAlbum.getChildCount(); i++) {
            TextView name = album.mRvSongAlbum.getChildAt(i).findViewById(R.id.common_song_view_tv_song_name);
            if (name.isSelected() && name.getCurrentTextColor() == name.getContext().getColor(R.color.color_day_1978cf_night_3798b2)) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The menu sheet has closed. */
    static boolean menuClosed(MainActivity main) {
        return Job40MyMusicFavouritesTest.find(main.getSupportFragmentManager(), MenuBottomDialog.class) == null;
    }

    /** The album screen among the fragments shown, at any depth. */
    static AlbumFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            AlbumFragment found = fragment instanceof AlbumFragment ? (AlbumFragment) fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void idle(long millis) throws InterruptedException {
        com.obdato.musik.start.AppLauncher.idle(millis);
    }
}
