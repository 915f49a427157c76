package com.obdato.musik.ui.podcast;

import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.find;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.startApp;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 44, podcasts (JOBS.md §5): the podcast genre's screen, shown in the started app as the search screen's
 * podcast tile opens it, lists the genre's popular shows and all shows from the backend; a show tapped opens its
 * podcaster's screen with the show's episodes, the newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class Job44PodcastsTest {

    @Test
    public void aPodcastGenreListsItsShowsAndAShowItsEpisodes() throws Exception {
        MainActivity main = startApp();
        // the genre that the search screen's podcast tiles open
        Genre genre = new Genre();
        genre.setGenreId("110012");
        genre.setGenreName("Cerita Cinta");
        main.showFragment(R.id.main_container, PodcastGenreFragment.newInstance(genre), PodcastGenreFragment.TAG);
        waitFor("the genre's shows", () -> find(main.getSupportFragmentManager(), PodcastGenreFragment.class) != null
                && find(main.getSupportFragmentManager(), PodcastGenreFragment.class).popularItems != null
                && !find(main.getSupportFragmentManager(), PodcastGenreFragment.class).popularItems.isEmpty()
                && !find(main.getSupportFragmentManager(), PodcastGenreFragment.class).allItems.isEmpty());
        PodcastGenreFragment shows = find(main.getSupportFragmentManager(), PodcastGenreFragment.class);
        assertEquals(List.of("Obrolan Senja"), albumNames(shows.popularItems));
        assertEquals(List.of("Obrolan Senja"), albumNames(shows.allItems));

        shows.popularAdapter.listener.onItemClick(0, shows.popularItems.get(0));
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

    private static List<String> albumNames(List<AlbumBrief> albums) {
        List<String> names = new ArrayList<>();
        for (AlbumBrief album : albums) {
            if (album != null) names.add(album.getAlbumName());
        }
        return names;
    }
}
