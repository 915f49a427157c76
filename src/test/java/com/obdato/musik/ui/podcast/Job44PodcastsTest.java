package com.obdato.musik.ui.podcast;

import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.find;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.startApp;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 44, podcasts: in the started app the search screen's podcast tile (of the genre list that
 * the screen fetched) opens the podcast genre's screen, which lists the genre's popular shows and all shows from
 * the backend; a show tapped opens its podcaster's screen with the show's episodes, the newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class Job44PodcastsTest {

    @Test
    public void aPodcastGenreListsItsShowsAndAShowItsEpisodes() throws Exception {
        MainActivity main = startApp();
        PodcastGenreFragment shows = openGenre(main);
        assertEquals(List.of("Obrolan Senja"), albumNames(shows.popularItems));
        assertEquals(List.of("Obrolan Senja"), albumNames(shows.allItems));

        PodcastPodcasterFragment podcaster = openShow(main, shows);
        List<String> episodes = new ArrayList<>();
        for (SongBrief episode : podcaster.songs) {
            episodes.add(episode.getSongName());
        }
        // the newest episode first
        assertEquals(List.of("Senja Kedua", "Senja Pertama"), episodes);
        assertEquals("Obrolan Senja", podcaster.album.getAlbumName());
    }

    /**
     * A signed-in user (the seed's Yanti) follows the show on its podcaster's screen: the backend keeps the show saved and the
     * screen reads Following and whom it is followed by; unfollowed, the show is no longer saved and the screen reads Follow.
     */
    @Test
    public void aShowFollowedIsSavedAndUnfollowedNoLonger() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200006402", "yanti-secret-6402");
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.text_view_skip, launcher);
        Waits.until(launcher, "the theme's choice", () -> UserSteps.shown(launcher.top(), R.id.layout_lm_reguler) != null);
        UserSteps.click(launcher.top(), R.id.layout_lm_reguler);
        Waits.until(launcher, "the home", () -> launcher.top() instanceof MainActivity);
        MainActivity main = (MainActivity) launcher.top();
        View screen = openShow(main, openGenre(main)).getView();
        TextView follow = screen.findViewById(R.id.text_view_follow);
        waitFor("the Follow button", () -> screen.findViewById(R.id.layout_follow).isShown() && "Follow".equals(follow.getText().toString()));

        UserSteps.tap(screen.findViewById(R.id.layout_follow));
        waitFor("Following", () -> main.getString(R.string.following_2).equals(follow.getText().toString()));
        assertEquals(200, StubBackend.favourite("GET", "albums", 305, 6402));
        TextView followedBy = screen.findViewById(R.id.text_view_followed_by);
        waitFor("whom it is followed by", () -> followedBy.isShown() && followedBy.getText().toString().endsWith(" Yanti"));

        UserSteps.tap(screen.findViewById(R.id.layout_follow));
        waitFor("Follow again", () -> "Follow".equals(follow.getText().toString()));
        assertEquals(404, StubBackend.favourite("GET", "albums", 305, 6402));
        waitFor("no one it is followed by", () -> !followedBy.isShown());
    }

    /**
     * On an episode's page, with that episode the current one, paused partway and without a history entry, a
     * finger on its play resumes it, and the app lives on.
     */
    @Test
    public void aPausedEpisodeResumesOnItsPage() throws Exception {
        MainActivity main = startApp();
        PodcastPodcasterFragment podcaster = openShow(main, openGenre(main));
        UserSteps.tap(UserSteps.row(podcaster.recyclerViewEpisode, "Senja Kedua"));
        waitFor("the episode's page", () -> find(main.getSupportFragmentManager(), PodcastEpisodeFragment.class) != null
                && find(main.getSupportFragmentManager(), PodcastEpisodeFragment.class).currentIndex != -1);
        View play = find(main.getSupportFragmentManager(), PodcastEpisodeFragment.class).getView().findViewById(R.id.image_view_playing_status);
        LMMusicService service = main.getMusicService();
        Job33LyricsTest.tapCoachmarksAway(main);
        // a user's moment between two taps: the screens drop a tap within 300 ms of the last one
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Job33LyricsTest.touchOnScreen(play);
        waitFor("the episode playing partway", () -> service.isPlayerPlaying() && service.getCurrentPosition() > 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Job33LyricsTest.touchOnScreen(play);
        waitFor("the episode paused", () -> !service.isPlayerPlaying());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Job33LyricsTest.touchOnScreen(play);
        waitFor("the episode playing on", () -> service.isPlayerPlaying() && service.getCurrentSong().getSongId() == 414);
    }

    /** An episode's page opened without network lists no episodes; back online, a finger on its play plays the episode. */
    @Test
    public void anEpisodeOpenedOfflinePlaysOnItsPlay() throws Exception {
        MainActivity main = startApp();
        PodcastPodcasterFragment podcaster = openShow(main, openGenre(main));
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserSteps.tap(UserSteps.row(podcaster.recyclerViewEpisode, "Senja Kedua"));
        waitFor("the episode's page", () -> find(main.getSupportFragmentManager(), PodcastEpisodeFragment.class) != null
                && find(main.getSupportFragmentManager(), PodcastEpisodeFragment.class).getView() != null);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        View play = find(main.getSupportFragmentManager(), PodcastEpisodeFragment.class).getView().findViewById(R.id.image_view_playing_status);
        LMMusicService service = main.getMusicService();
        Job33LyricsTest.tapCoachmarksAway(main);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Job33LyricsTest.touchOnScreen(play);
        waitFor("the episode playing", () -> service.isPlayerPlaying() && service.getCurrentSong().getSongId() == 414);
    }

    /** From the home, the user taps Search and the podcast tile: the genre's screen, once it lists its popular and all shows. */
    private static PodcastGenreFragment openGenre(MainActivity main) throws Exception {
        UserSteps.tap(main.findViewById(R.id.layout_search));
        waitFor("the search screen's podcast tiles", () -> podcastTile(main) != null);
        UserSteps.tap(podcastTile(main));
        waitFor("the genre's shows", () -> find(main.getSupportFragmentManager(), PodcastGenreFragment.class) != null
                && find(main.getSupportFragmentManager(), PodcastGenreFragment.class).popularItems != null
                && !find(main.getSupportFragmentManager(), PodcastGenreFragment.class).popularItems.isEmpty()
                && !find(main.getSupportFragmentManager(), PodcastGenreFragment.class).allItems.isEmpty());
        return find(main.getSupportFragmentManager(), PodcastGenreFragment.class);
    }

    /** The user taps the show among the genre's popular ones: its podcaster's screen, once its episodes are listed. */
    private static PodcastPodcasterFragment openShow(MainActivity main, PodcastGenreFragment shows) throws Exception {
        UserSteps.tap(UserSteps.row(shows.getView().findViewById(R.id.recycler_view_popular), "Obrolan Senja"));
        waitFor("the show's episodes", () -> find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class) != null
                && find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class).songs != null
                && !find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class).songs.isEmpty());
        return find(main.getSupportFragmentManager(), PodcastPodcasterFragment.class);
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
