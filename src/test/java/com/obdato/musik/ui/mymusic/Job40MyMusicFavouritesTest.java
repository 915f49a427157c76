package com.obdato.musik.ui.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.mycollection.MyCollectionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;

/**
 * Job 40, My Music + favourites (JOBS.md §5): a signed-in user saves a song and follows an artist (the requests
 * that the song menu and the artist screen send), opens the My Music tab, sees one of each counted, and finds the
 * song under Favourite and the artist under Artist.
 */
@RunWith(RobolectricTestRunner.class)
public class Job40MyMusicFavouritesTest {

    @Test
    public void aSavedSongAndAFollowedArtistShowInMyMusic() throws Exception {
        // Dewi: a seed user that no other test changes
        UserSteps.signedInAs("{\"userId\":2001,\"msisdn\":\"6281200002001\",\"email\":\"dewi.w@example.com\",\"nickname\":\"Dewi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "dewi-secret-4");
        MainActivity main = startApp();
        send(main, ApiRequest.RequestType.SONG_SAVE, 402);
        send(main, ApiRequest.RequestType.ARTIST_FOLLOW, 202);

        UserSteps.click(main, R.id.layout_my_music_freemium);
        waitFor("My Music's counts", () -> myMusic(main) != null && myMusic(main).songsLoaded && myMusic(main).artistsLoaded);
        assertEquals("1", ((TextView) main.findViewById(R.id.text_count_song_favorit)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.text_count_artist)).getText().toString());

        UserSteps.click(main, R.id.card_favorite);
        waitFor("the Favourite screen", () -> find(main.getSupportFragmentManager(), MyCollectionFragment.class) != null);
        // its first tab: the songs (the second holds the podcasts' episodes)
        MyMusicSongFragment songTab = (MyMusicSongFragment) find(main.getSupportFragmentManager(), MyCollectionFragment.class).pagerAdapter.getItem(0);
        waitFor("the favourite songs", () -> songTab.songs != null && !songTab.songs.isEmpty());
        List<String> songs = new ArrayList<>();
        for (SongBrief song : songTab.songs) {
            songs.add(song.getSongName());
        }
        assertEquals(List.of("Usai Disini"), songs);

        main.onBackPressed();
        waitFor("My Music again", () -> UserSteps.shown(main, R.id.card_artist) != null);
        UserSteps.click(main, R.id.card_artist);
        waitFor("the Artist screen", () -> find(main.getSupportFragmentManager(), MyCollectionFragment.class) != null
                && find(main.getSupportFragmentManager(), MyCollectionFragment.class).showPageArtist);
        MyMusicArtistFragment artistTab = (MyMusicArtistFragment) find(main.getSupportFragmentManager(), MyCollectionFragment.class).pagerAdapter.getItem(0);
        waitFor("the followed artists", () -> artistTab.artists != null && !artistTab.artists.isEmpty());
        List<String> artists = new ArrayList<>();
        for (Object artist : artistTab.artists) {
            artists.add(((ArtistBrief) artist).getArtistName());
        }
        assertEquals(List.of("Nadin Amizah"), artists);
    }

    /** The app started from the launcher to MainActivity (the onboarding left with Back). */
    public static MainActivity startApp() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        waitFor("MainActivity", () -> launcher.top() instanceof MainActivity);
        return (MainActivity) launcher.top();
    }

    /** A request of the user's (userId as a parameter) for one item, as the app's screens send it; waits for its answer. */
    static void send(MainActivity main, ApiRequest.RequestType type, int id) throws InterruptedException {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", 2001);
        List<String> answers = new ArrayList<>();
        main.sendRequest("Job40", false, type, new Object[]{id}, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
                answers.add("ok");
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
            }

            @Override
            public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
                answers.add("failed");
            }
        });
        waitFor(type + "'s answer", () -> !answers.isEmpty());
        assertEquals(type + " answered", List.of("ok"), answers);
    }

    static MyMusicFragment myMusic(MainActivity main) {
        return find(main.getSupportFragmentManager(), MyMusicFragment.class);
    }

    /** The fragment of this class shown last, at any depth. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        T last = null;
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            last = found != null ? found : last;
        }
        return last;
    }

    /** Runs the app until the condition holds (30 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited 30 s for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
