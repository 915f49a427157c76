package com.obdato.musik.ui.podcast;

import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.find;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.startApp;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 44, podcasts (JOBS.md §5): in the started app the search screen's podcast tile (of the genre list that
 * the screen fetched) opens the podcast genre's screen, which lists the genre's popular shows and all shows from
 * the backend; a show tapped opens its podcaster's screen with the show's episodes, the newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class Job44PodcastsTest {

    @Test
    public void aPodcastGenreListsItsShowsAndAShowItsEpisodes() throws Exception {
        MainActivity main = startApp();
        UserSteps.tap(main.findViewById(R.id.layout_search));
        waitFor("the search screen's podcast tiles", () -> podcastTile(main) != null);
        UserSteps.tap(podcastTile(main));
        waitFor("the genre's shows", () -> find(main.getSupportFragmentManager(), PodcastGenreFragment.class) != null
                && find(main.getSupportFragmentManager(), PodcastGenreFragment.class).popularItems != null
                && !find(main.getSupportFragmentManager(), PodcastGenreFragment.class).popularItems.isEmpty()
                && !find(main.getSupportFragmentManager(), PodcastGenreFragment.class).allItems.isEmpty());
        PodcastGenreFragment shows = find(main.getSupportFragmentManager(), PodcastGenreFragment.class);
        assertEquals(List.of("Obrolan Senja"), albumNames(shows.popularItems));
        assertEquals(List.of("Obrolan Senja"), albumNames(shows.allItems));

        UserSteps.tap(UserSteps.row(shows.getView().findViewById(R.id.recycler_view_popular), "Obrolan Senja"));
        waitFor("the show's episodes", () -> find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class) != null
                && find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class).songs != null
                && !find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class).songs.isEmpty());
        PodcastPodcasterFragment podcaster = find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class);
        List<String> episodes = new ArrayList<>();
        for (SongBrief episode : podcaster.songs) {
            episodes.add(episode.getSongName());
        }
        // the newest episode first
        assertEquals(List.of("Senja Kedua", "Senja Pertama"), episodes);
        assertEquals("Obrolan Senja", podcaster.album.getAlbumName());
    }

    /** The first tile of the search screen's podcast genres, once laid out. */
    private static View podcastTile(MainActivity main) {
        RecyclerView tiles = main.findViewById(R.id.recycler_view_search_podcast);
        RecyclerView.ViewHolder first = tiles == null ? null : tiles.findViewHolderForAdapterPosition(0);
        return first == null || !first.itemView.isShown() ? null : first.itemView;
    }

    private static List<String> albumNames(List<AlbumBrief> albums) {
        List<String> names = new ArrayList<>();
        for (AlbumBrief album : albums) {
            if (album != null) names.add(album.getAlbumName());
        }
        return names;
    }
}
