package com.obdato.musik.ui.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.artist.Job28ArtistFollowTest;
import com.obdato.musik.ui.mycollection.MyCollectionFragment;
import com.obdato.musik.util.menudialog.MenuBottomDialog;
import com.obdato.musik.ui.qrscan.Job62QrScanTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/**
 * Job 40, My Music + favourites: a signed-in user finds an artist by search, follows it on its screen and
 * saves one of its songs from the song's menu, which shows the song saved when it opens again; the My Music tab
 * counts one of each, and lists the song under Favourite, the artist under Artist and the user's own playlist under Playlist.
 */
// a phone of today's size: the search screen's column (plain views, see README Resources) leaves its result pages room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job40MyMusicFavouritesTest {

    @Test
    public void aSavedSongAndAFollowedArtistShowInMyMusic() throws Exception {
        // Dewi: a seed user that no other test changes
        UserSteps.signedInAs("{\"userId\":2001,\"msisdn\":\"6281200002001\",\"email\":\"dewi.w@example.com\",\"nickname\":\"Dewi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "dewi-secret-4");
        MainActivity main = (MainActivity) Job28ArtistFollowTest.startAndSearch("nadin");
        UserSteps.tap(UserSteps.row(main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_artist), "Nadin Amizah"));
        waitFor("the artist screen", () -> find(main.getSupportFragmentManager(), ArtistFragment.class) != null
                && find(main.getSupportFragmentManager(), ArtistFragment.class).getView() != null);
        ArtistFragment artist = find(main.getSupportFragmentManager(), ArtistFragment.class);
        artist.getView().findViewById(R.id.button_follow).performClick();
        waitFor("the follow", () -> artist.following);

        // the song's menu: "save in favourite" once the menu has asked the backend, then saved there
        RecyclerView songs = artist.getView().findViewById(R.id.recycler_view_song_artist);
        waitFor("the artist's songs", () -> UserSteps.texts(songs).contains("Bertaut"));
        UserSteps.row(songs, "Bertaut").findViewById(R.id.common_song_view_btn_more).performClick();
        waitFor("the menu's save row", () -> menuRow(main, main.getString(R.string.save_in_favorite)) != null);
        UserSteps.tap(menuRow(main, main.getString(R.string.save_in_favorite)));
        waitFor("the backend keeps the song", () -> favouriteSongs(2001).equals("[405]"));
        // opened again, the menu shows the song saved
        UserSteps.row(songs, "Bertaut").findViewById(R.id.common_song_view_btn_more).performClick();
        waitFor("the menu's remove row", () -> menuRow(main, main.getString(R.string.remove_from_favorite)) != null);
        find(main.getSupportFragmentManager(), MenuBottomDialog.class).dismiss();

        UserSteps.click(main, R.id.layout_my_music_freemium);
        waitFor("My Music's counts", () -> myMusic(main) != null && myMusic(main).songsLoaded && myMusic(main).artistsLoaded);
        assertEquals("1", ((TextView) main.findViewById(R.id.text_count_song_favorit)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.text_count_artist)).getText().toString());
        assertTrue("a free user's bar shows Premium", UserSteps.texts(main.findViewById(R.id.bottom_navigation_menu)).contains("Premium"));

        UserSteps.click(main, R.id.card_favorite);
        waitFor("the Favourite screen", () -> find(main.getSupportFragmentManager(), MyCollectionFragment.class) != null);
        // its first tab: the songs (the second holds the podcasts' episodes)
        MyMusicSongFragment songTab = (MyMusicSongFragment) find(main.getSupportFragmentManager(), MyCollectionFragment.class).pagerAdapter.getItem(0);
        waitFor("the favourite songs", () -> songTab.songs != null && !songTab.songs.isEmpty());
        List<String> names = new ArrayList<>();
        for (SongBrief song : songTab.songs) {
            names.add(song.getSongName());
        }
        assertEquals(List.of("Bertaut"), names);

        main.onBackPressed();
        waitFor("My Music again", () -> UserSteps.shown(main, R.id.card_artist) != null);
        UserSteps.click(main, R.id.card_artist);
        waitFor("the Artist screen", () -> find(main.getSupportFragmentManager(), MyCollectionFragment.class) != null
                && find(main.getSupportFragmentManager(), MyCollectionFragment.class).showPageArtist);
        MyMusicArtistFragment artistTab = (MyMusicArtistFragment) find(main.getSupportFragmentManager(), MyCollectionFragment.class).pagerAdapter.getItem(0);
        waitFor("the followed artists", () -> artistTab.artists != null && !artistTab.artists.isEmpty());
        List<String> artists = new ArrayList<>();
        for (Object followed : artistTab.artists) {
            artists.add(((ArtistBrief) followed).getArtistName());
        }
        assertEquals(List.of("Nadin Amizah"), artists);

        // the Playlist card lists the user's own playlist, one that the backend holds from its seed
        main.onBackPressed();
        waitFor("My Music again", () -> UserSteps.shown(main, R.id.card_view_playlist) != null);
        UserSteps.click(main, R.id.card_view_playlist);
        waitFor("the user's own playlist", () -> UserSteps.shown(main, R.id.recycler_view_playlist) != null
                && UserSteps.texts(UserSteps.shown(main, R.id.recycler_view_playlist)).contains("Kenangan Dewi"));
        UserSteps.row((RecyclerView) UserSteps.shown(main, R.id.recycler_view_playlist), "Kenangan Dewi");

        // back on My Music, the user goes Home: the home shows, and My Music, closed, asks for nothing more
        main.onBackPressed();
        waitFor("My Music again", () -> UserSteps.shown(main, R.id.card_artist) != null);
        UserSteps.click(main, R.id.layout_home_freemium);
        waitFor("the home", () -> UserSteps.shown(main, R.id.layout_dynamic_section) != null);
        AppLauncher.idle(3000);
    }

    /** A premium user (the seed's Hana) who opens My Music and its Album card keeps the bottom bar, without its Premium entry. */
    @Test
    public void aPremiumUserKeepsTheBottomBarWithoutPremium() throws Exception {
        UserSteps.signedInAs("{\"userId\":4090,\"msisdn\":\"6281200004090\",\"email\":\"hana@example.com\",\"nickname\":\"Hana\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "hana-secret-4090");
        MainActivity main = startApp();
        waitFor("the user's premium", UserOffline::isPremiumNotExpired);
        UserSteps.click(main, R.id.layout_my_music_freemium);
        waitFor("My Music", () -> UserSteps.shown(main, R.id.card_album) != null);
        UserSteps.click(main, R.id.card_album);
        waitFor("the Album screen", () -> UserSteps.shown(main, R.id.recycler_view_album) != null);
        List<String> bar = UserSteps.texts(main.findViewById(R.id.bottom_navigation_menu));
        assertTrue("the bar shows, without Premium: " + bar, bar.contains(main.getString(R.string.bottom_navigation_mymusic2)) && !bar.contains("Premium"));
        UserSteps.click(main, R.id.layout_home_freemium);
        waitFor("the home", () -> UserSteps.shown(main, R.id.layout_dynamic_section) != null);
        UserSteps.click(main, R.id.layout_my_music_freemium);
        waitFor("My Music again", () -> UserSteps.shown(main, R.id.card_album) != null);
    }

    /**
     * The newer album page's menu (its toolbar's right button) saves the album: the backend keeps it and My Music > Album
     * lists it once; its row's Delete removes it at the backend and from the list, and the toast names it.
     */
    @Test
    public void anAlbumSavedFromItsMenuIsListedOnceUntilDeleted() throws Exception {
        MainActivity main = saveAlbumAndListItInMyMusic();
        RecyclerView albums = (RecyclerView) UserSteps.shown(main, R.id.recycler_view_album);
        UserSteps.tap(UserSteps.row(albums, "Selamat Ulang Tahun").findViewById(R.id.image_view_more));
        waitFor("the row menu's delete", () -> menuRow(main, main.getString(R.string.delete_album)) != null);
        UserSteps.tap(menuRow(main, main.getString(R.string.delete_album)));
        waitFor("the backend drops the album", () -> favouriteAlbums(2001).equals("[]"));
        waitFor("the toast", () -> "Selamat Ulang Tahun Terhapus".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), albumNames(albums));
    }

    /**
     * A saved album's page opened from My Music > Album asks the backend whether it is saved: its menu offers Delete, which
     * removes the album at the backend.
     */
    @Test
    public void aSavedAlbumsPageFromMyMusicOffersDelete() throws Exception {
        MainActivity main = saveAlbumAndListItInMyMusic();
        UserSteps.tap(UserSteps.row((RecyclerView) UserSteps.shown(main, R.id.recycler_view_album), "Selamat Ulang Tahun"));
        waitFor("the album page, saved", () -> find(main.getSupportFragmentManager(), AlbumFragment.class) != null
                && find(main.getSupportFragmentManager(), AlbumFragment.class).saved);
        UserSteps.click(find(main.getSupportFragmentManager(), AlbumFragment.class).getView(), R.id.header_btn_right);
        waitFor("the album menu's delete row", () -> menuRow(main, main.getString(R.string.delete_album)) != null);
        UserSteps.tap(menuRow(main, main.getString(R.string.delete_album)));
        waitFor("the backend drops the album", () -> favouriteAlbums(2001).equals("[]"));
    }

    /** Dewi saves an album from its page's menu (its toolbar's right button); My Music > Album then lists it once. */
    static MainActivity saveAlbumAndListItInMyMusic() throws Exception {
        UserSteps.signedInAs("{\"userId\":2001,\"msisdn\":\"6281200002001\",\"email\":\"dewi.w@example.com\",\"nickname\":\"Dewi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "dewi-secret-4");
        MainActivity main = startApp();
        // the home's first section: the newest albums
        ViewGroup sections = main.findViewById(R.id.layout_dynamic_section);
        waitFor("the newest albums", () -> sections.getChildCount() > 0
                && UserSteps.texts(sections.getChildAt(0)).contains("Selamat Ulang Tahun"));
        UserSteps.tap(UserSteps.row(sections.getChildAt(0).findViewById(R.id.recycler_view_card_horizontal), "Selamat Ulang Tahun"));
        waitFor("the album page", () -> find(main.getSupportFragmentManager(), AlbumFragment.class) != null
                && find(main.getSupportFragmentManager(), AlbumFragment.class).album != null);
        UserSteps.click(find(main.getSupportFragmentManager(), AlbumFragment.class).getView(), R.id.header_btn_right);
        waitFor("the album menu's save row", () -> menuRow(main, main.getString(R.string.save_album)) != null);
        UserSteps.tap(menuRow(main, main.getString(R.string.save_album)));
        waitFor("the backend keeps the album", () -> favouriteAlbums(2001).equals("[302]"));

        main.onBackPressed();
        waitFor("the home again", () -> UserSteps.shown(main, R.id.layout_my_music_freemium) != null);
        UserSteps.click(main, R.id.layout_my_music_freemium);
        waitFor("My Music", () -> UserSteps.shown(main, R.id.card_album) != null);
        UserSteps.click(main, R.id.card_album);
        waitFor("the saved album", () -> UserSteps.shown(main, R.id.recycler_view_album) != null
                && UserSteps.texts(UserSteps.shown(main, R.id.recycler_view_album)).contains("Selamat Ulang Tahun"));
        AppLauncher.idle(2000); // each load that the screen asked for has answered
        assertEquals(List.of("Selamat Ulang Tahun"), albumNames((RecyclerView) UserSteps.shown(main, R.id.recycler_view_album)));
        return main;
    }

    /** The album names that the list's rows show. */
    static List<String> albumNames(RecyclerView albums) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < albums.getChildCount(); i++) {
            View title = albums.getChildAt(i).findViewById(R.id.text_view_title);
            if (title != null && title.isShown()) {
                names.add(((TextView) title).getText().toString());
            }
        }
        return names;
    }

    /** The ids of the user's saved albums as the backend keeps them. */
    static String favouriteAlbums(int userId) {
        try {
            List<Integer> ids = new ArrayList<>();
            Job62QrScanTest.backend("users/favorite/albums?userId=" + userId).getAsJsonObject().getAsJsonArray("dataList").forEach(album -> ids.add(album.getAsJsonObject().get("albumId").getAsInt()));
            return ids.toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** The app started from the launcher to MainActivity (the onboarding left with Back). */
    public static MainActivity startApp() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        waitFor("MainActivity", () -> launcher.top() instanceof MainActivity);
        return (MainActivity) launcher.top();
    }

    /** The row of the song menu's sheet that shows this text, once laid out, or null. */
    public static View menuRow(FragmentActivity main, String text) {
        MenuBottomDialog sheet = find(main.getSupportFragmentManager(), MenuBottomDialog.class);
        RecyclerView rows = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.recycler_view_menu_bottom_dialog);
        return rows == null || !UserSteps.texts(rows).contains(text) ? null : UserSteps.row(rows, text);
    }

    /** The ids of the user's favourite songs as the backend keeps them. */
    static String favouriteSongs(int userId) {
        try {
            List<Integer> ids = new ArrayList<>();
            Job62QrScanTest.backend("users/favorite/songs?userId=" + userId).getAsJsonObject().getAsJsonArray("dataList").forEach(song -> ids.add(song.getAsJsonObject().get("songId").getAsInt()));
            return ids.toString();
        } catch (Exception e) {
            return e.toString();
        }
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
