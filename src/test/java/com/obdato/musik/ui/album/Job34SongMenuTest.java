/*
 * Drives a signed-in user from an album's song menu into the add-to-playlist screen, then checks
 * the result at the stub backend. The test starts the stub backend, signs a user in and launches
 * the app past the onboarding screen. It opens the first album on the home tab and taps the first
 * song's more button. menuRow finds the menu sheet's row by item id, names reads the playlist
 * picker's adapter, and songIds reads the playlist's songs from the backend as a compact string.
 * Each step waits until the next fragment or row exists, since screens and answers arrive
 * asynchronously.
 */
package com.obdato.musik.ui.album;

import static com.obdato.musik.function.explore.Job22ExploreTest.find;
import static com.obdato.musik.function.explore.Job22ExploreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.Album;
import unnamed.MenuItem;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;
import com.obdato.musik.util.menudialog.MenuBottomDialog;
import com.obdato.musik.ui.qrscan.Job62QrScanTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubBackend;
import unnamed.SongMenuDialog;

/**
 * Job 34, song menu: a signed-in user opens an album from the home tab, opens a song's menu,
 * picks "add to playlist" and one of the user's playlists; the backend's playlist now ends with that song.
 */
// a phone of today's size: the album screen's column (plain views, see README Resources) leaves its song rows room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job34SongMenuTest {

    @Test
    public void theSongMenuAddsASongToTheUsersPlaylist() throws Exception {
        StubBackend.start();
        // The user is not a guest ("isGuestUserYN" is "N"), and its userId 1002 is the one that
        // songIds asks the backend about at the end.
        UserSteps.signedInAs("{\"userId\":1002,\"msisdn\":\"6281200000002\",\"email\":\"budi@example.com\",\"nickname\":\"Budi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "budi-secret-2");
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        HomeSectionCardHorizontalView newest = (HomeSectionCardHorizontalView) ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0);
        Album first = (Album) newest.adapter.getItems().get(0);
        UserSteps.tap(UserSteps.row(newest.findViewById(R.id.recycler_view_card_horizontal), first.getAlbumName()));
        // Both the album fragment and a bound first row are needed, because the more button is
        // taken from that row's view holder, and findViewHolderForAdapterPosition gives null until
        // the row is laid out.
        waitFor(() -> find(main.getSupportFragmentManager(), AlbumFragment.class) != null
                && find(main.getSupportFragmentManager(), AlbumFragment.class).mRvSongAlbum.findViewHolderForAdapterPosition(0) != null);
        AlbumFragment album = find(main.getSupportFragmentManager(), AlbumFragment.class);
        assertEquals("Bertaut", album.songList.get(0).getSongName());
        UserSteps.tap(album.mRvSongAlbum.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.common_song_view_btn_more));

        // menuRow returns null until the sheet exists, has its view and holds a laid-out row with
        // this id, so waitFor simply polls it.
        waitFor(() -> menuRow(main, SongMenuDialog.MENU_ADD_PLAYLIST) != null);
        RecyclerView.ViewHolder addToPlaylist = menuRow(main, SongMenuDialog.MENU_ADD_PLAYLIST);
        assertTrue("the song menu offers add to playlist", addToPlaylist != null);
        UserSteps.tap(addToPlaylist.itemView);

        waitFor(() -> find(main.getSupportFragmentManager(), PlaylistAddToFragment.class) != null
                && names(find(main.getSupportFragmentManager(), PlaylistAddToFragment.class)).contains("Jalan Sore"));
        PlaylistAddToFragment pick = find(main.getSupportFragmentManager(), PlaylistAddToFragment.class);
        List<String> names = names(pick);
        assertTrue("the user's own playlists: " + names, names.contains("Jalan Sore") && names.contains("Dangdut Klasik"));
        UserSteps.tap(UserSteps.row(pick.getView().findViewById(R.id.recycler_view_playlist), "Jalan Sore"));

        // songIds gives the ids with no spaces, such as "[409,405]", or an exception's text, so a
        // failing request keeps the wait going instead of throwing; the picked song is expected
        // last.
        waitFor(() -> songIds(1002, 503).equals("[409,405]"));
        assertEquals("[409,405]", songIds(1002, 503));
    }

    /** The row of the song menu's sheet (MenuBottomDialog) that holds the item with this id, once laid out. */
    private static RecyclerView.ViewHolder menuRow(FragmentActivity main, int id) {
        MenuBottomDialog sheet = find(main.getSupportFragmentManager(), MenuBottomDialog.class);
        // The dialog fragment can be found before its view is created, so both are checked before
        // any lookup.
        if (sheet == null || sheet.getView() == null) {
            return null;
        }
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view_menu_bottom_dialog);
        // The item's index in sheet.items is taken as its adapter position in the sheet's list.
        for (int i = 0; i < sheet.items.size(); i++) {
            MenuItem item = sheet.items.get(i);
            if (item.getId() == id) {
                // Unlike the version in Job47ShareTest, this lookup does not scroll, so a row off
                // screen stays null.
                return rows.findViewHolderForAdapterPosition(i);
            }
        }
        // No item with this id: null, and the caller keeps waiting.
        return null;
    }

    /** The names of the playlists listed. */
    private static List<String> names(PlaylistAddToFragment pick) {
        List<String> names = new ArrayList<>();
        for (PlaylistBrief playlist : pick.adapter.items) {
            names.add(playlist.getPlaylistName());
        }
        return names;
    }

    /** The ids of the playlist's songs as the backend keeps them. */
    public static String songIds(int userId, int playlistId) {
        try {
            // The backend's answer is read as an object whose "dataList" array holds objects with
            // an integer "songId".
            JsonObject page = Job62QrScanTest.backend("users/" + userId + "/playlists/" + playlistId + "/songs").getAsJsonObject();
            List<Integer> ids = new ArrayList<>();
            page.getAsJsonArray("dataList").forEach(song -> ids.add(song.getAsJsonObject().get("songId").getAsInt()));
            // List.toString gives "[409, 405]"; dropping the spaces gives "[409,405]", the form
            // the test compares.
            return ids.toString().replace(" ", "");
        } catch (Exception e) {
            // Returning the exception's text keeps polling alive, and a final failing assert shows
            // the error in its message.
            return e.toString();
        }
    }
}
