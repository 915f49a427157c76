package com.obdato.musik.ui.playlist;

import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.find;
import static com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.function.mymusic.MyMusicPlaylistFragment;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.profile.Job12EditProfileTest;
import com.obdato.musik.ui.qrscan.Job62QrScanTest;
import com.obdato.musik.util.menudialog.MenuBottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubBackend;

/**
 * Job 41, create/edit playlists: from My Music's Playlist card a signed-in user creates a playlist,
 * adds a song on its add screen, renames it and takes the song out on its edit screen; the backend keeps each step, as the playlist's
 * screen and the list, loaded again, show.
 */
@RunWith(RobolectricTestRunner.class)
public class Job41CreateEditPlaylistsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the edit screen's Save is drawn into pixels
    public void aCreatedPlaylistGetsASongAndANewName() throws Exception {
        // Eko: a seed user that no other test changes
        UserSteps.signedInAs("{\"userId\":2002,\"msisdn\":\"6281200002002\",\"email\":\"eko.s@example.com\",\"nickname\":\"Eko\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "eko-secret-5");
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        waitFor("MainActivity", () -> launcher.top() instanceof MainActivity);
        MainActivity main = (MainActivity) launcher.top();

        UserSteps.click(main, R.id.layout_my_music_freemium);
        waitFor("My Music", () -> UserSteps.shown(main, R.id.card_view_playlist) != null);
        UserSteps.click(main, R.id.card_view_playlist);
        // no playlist yet: the empty list's create button
        waitFor("the empty playlists", () -> UserSteps.shown(main, R.id.layout_empty_create_playlist) != null);
        UserSteps.click(main, R.id.layout_empty_create_playlist);
        waitFor("the create dialog", () -> find(main.getSupportFragmentManager(), PlaylistCreateDialogFragment.class) != null
                && find(main.getSupportFragmentManager(), PlaylistCreateDialogFragment.class).getView() != null);
        PlaylistCreateDialogFragment dialog = find(main.getSupportFragmentManager(), PlaylistCreateDialogFragment.class);
        ((EditText) dialog.getView().findViewById(R.id.edit_text_input_name)).setText("Lagu Pagi");
        UserSteps.tap(dialog.getView().findViewById(R.id.button_create_playlist));

        PlaylistFragment list = find(main.getSupportFragmentManager(), PlaylistFragment.class);
        waitFor("the new playlist listed", () -> names(list).contains("Lagu Pagi"));
        assertEquals(List.of("Lagu Pagi"), names(list));

        // its screen, then its add screen: the first song offered is added
        UserSteps.tap(UserSteps.row(main.findViewById(R.id.recycler_view_playlist), "Lagu Pagi"));
        waitFor("the playlist's screen", () -> find(main.getSupportFragmentManager(), PlaylistDetailFragment.class) != null
                && find(main.getSupportFragmentManager(), PlaylistDetailFragment.class).playlist != null);
        PlaylistDetailFragment detail = find(main.getSupportFragmentManager(), PlaylistDetailFragment.class);
        UserSteps.click(main, R.id.button_add_song);
        PlaylistManageActivity manage = manageScreen(launcher);
        waitFor("the songs offered", () -> find(manage.getSupportFragmentManager(), PlaylistAddFragment.class) != null
                && !find(manage.getSupportFragmentManager(), PlaylistAddFragment.class).songs.isEmpty());
        PlaylistAddFragment add = find(manage.getSupportFragmentManager(), PlaylistAddFragment.class);
        SongBrief offered = add.songs.get(0);
        UserSteps.tap(UserSteps.row(manage.findViewById(R.id.recycler_view_playlist_add), offered.getSongName())
                .findViewById(R.id.image_view_add));
        waitFor("the song added", () -> add.songIds.contains(offered.getSongId()));
        // its search: a word typed gets the backend's suggestions, then, searched, the songs that it finds in
        // the suggestions' place; a finger adds one
        UserSteps.click(manage, R.id.card_view_search);
        waitFor("the search screen", () -> UserSteps.shown(manage, R.id.edit_text_search) != null);
        UserSteps.type(manage, R.id.edit_text_search, "Senja");
        RecyclerView suggested = manage.findViewById(R.id.recycler_view_search_prediction);
        waitFor("the word's suggestions", () -> UserSteps.texts(suggested).containsAll(List.of("Senja Pertama", "Senja Kedua")));
        ((EditText) manage.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = manage.findViewById(R.id.recycler_view_playlist_search);
        waitFor("the songs found", () -> UserSteps.texts(found).containsAll(List.of("Senja Pertama", "Senja Kedua")));
        assertTrue("the suggestions are gone", !suggested.isShown());
        Job33LyricsTest.touchOnScreen(UserSteps.row(found, "Senja Pertama").findViewById(R.id.image_view_add));
        int playlistId = detail.playlist.getPlaylistId();
        waitFor("the found song in the playlist", () -> add.songIds.size() == 2
                && backendNames("users/2002/playlists/" + playlistId + "/songs", "songName").equals(List.of(offered.getSongName(), "Senja Pertama")));
        // a word typed and searched at once: its songs stay on the screen after the suggestions' time (600 ms) has passed
        UserSteps.type(manage, R.id.edit_text_search, "Kedua");
        long typed = SystemClock.uptimeMillis();
        ((EditText) manage.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the songs found for Kedua", () -> UserSteps.texts(found).containsAll(List.of("Kali Kedua", "Senja Kedua")));
        AppLauncher.idleUntil(() -> SystemClock.uptimeMillis() > typed + 600);
        AppLauncher.idle(1000);
        assertTrue("Kedua's songs still show: " + AppLauncher.visibleTexts(manage),
                UserSteps.texts(found).containsAll(List.of("Kali Kedua", "Senja Kedua")));
        // a word that finds nothing: the no-result words
        UserSteps.type(manage, R.id.edit_text_search, "Salju");
        ((EditText) manage.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the no-result words", () -> UserSteps.texts(manage.findViewById(R.id.nested_scroll_view_no_result_container))
                .contains(manage.getString(R.string.search_results_not_found)));
        manage.onBackPressed();
        waitFor("the add screen again", () -> UserSteps.framed(manage, R.id.card_view_search));
        manage.onBackPressed();
        waitFor("the playlist's songs again", () -> settled(launcher) == main && songNames(detail).contains("Senja Pertama"));
        assertEquals(List.of(offered.getSongName(), "Senja Pertama"), songNames(detail));

        // its menu's edit: a new name saved
        // the screen's own more button (its song rows hold more buttons of the same id)
        UserSteps.tap(detail.getView().findViewById(R.id.image_view_more));
        waitFor("the playlist's menu", () -> find(main.getSupportFragmentManager(), MenuBottomDialog.class) != null
                && find(main.getSupportFragmentManager(), MenuBottomDialog.class).menuAdapter != null);
        MenuBottomDialog menu = find(main.getSupportFragmentManager(), MenuBottomDialog.class);
        UserSteps.tap(UserSteps.row(menu.getView().findViewById(R.id.recycler_view_menu_bottom_dialog),
                main.getString(R.string.edit)));
        PlaylistManageActivity edit = manageScreen(launcher);
        // its name first, then its songs, which the app asks for once the name is in
        waitFor("the edit screen", () -> find(edit.getSupportFragmentManager(), PlaylistEditFragment.class) != null
                && "Lagu Pagi".equals(((EditText) edit.findViewById(R.id.edit_text_name)).getText().toString())
                && find(edit.getSupportFragmentManager(), PlaylistEditFragment.class).songs.size() == 2);
        ((EditText) edit.findViewById(R.id.edit_text_name)).setText("Lagu Sore");
        // by day, with a name in the field, Save's words read on its ground
        View save = edit.findViewById(R.id.layout_save);
        Bitmap saveDrawn = Job12EditProfileTest.drawn(save);
        Job12EditProfileTest.assertReadsOn("Save by day", saveDrawn, save, new int[2], saveDrawn.getPixel(save.getWidth() - 2, save.getHeight() / 2));
        // the song taken out by a finger on its remove
        RecyclerView editing = edit.findViewById(R.id.recycler_view_playlist_edit);
        Job33LyricsTest.touchOnScreen(UserSteps.row(editing, offered.getSongName()).findViewById(R.id.image_view_remove));
        waitFor("the song taken out", () -> editing.getAdapter().getItemCount() == 1);
        // a finger halfway between the songs and the screen's bottom saves nothing: the screen and the backend's name stay
        View screen = find(edit.getSupportFragmentManager(), PlaylistEditFragment.class).getView();
        int[] songsAt = new int[2], bottom = new int[2];
        editing.getLocationInWindow(songsAt);
        screen.getLocationInWindow(bottom);
        Job33LyricsTest.touch(editing.getRootView(), screen.getWidth() / 2,
                (songsAt[1] + editing.getHeight() + bottom[1] + screen.getHeight()) / 2);
        AppLauncher.idle(500);
        assertEquals(List.of("Lagu Pagi"), ownPlaylists(2002));
        assertTrue(launcher.top() == edit && !edit.resultChanged);
        UserSteps.click(edit, R.id.layout_save);
        waitFor("the new name saved", () -> edit.resultChanged);
        edit.onBackPressed();
        waitFor("the playlist's new name", () -> settled(launcher) == main
                && detail.playlist != null && "Lagu Sore".equals(detail.playlist.getPlaylistName()));
        waitFor("the playlist without the song", () -> songNames(detail).equals(List.of("Senja Pertama")));

        // back on the list, loaded again from the backend
        main.onBackPressed();
        waitFor("the list again", () -> names(list).contains("Lagu Sore"));
        assertEquals(List.of("Lagu Sore"), names(list));
    }

    /**
     * In the older screens, Explore's My Playlists "more" opens the older My Music's playlists, whose toolbar button
     * (the right one) opens the new playlist's form: the playlist named there is made at the backend.
     */
    @Test
    public void theOlderMyPlaylistsButtonMakesANewPlaylist() throws Exception {
        // Gilang: a seed user whose playlists no other test reads
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006002", "gilang-secret-6002");
        Activity home = launcher.top();
        Waits.until(launcher, "Explore's My Playlists", () -> UserSteps.shown(home, R.id.explore_my_playlist_ll_more) != null);
        UserSteps.click(home, R.id.explore_my_playlist_ll_more);
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        Waits.until(launcher, "the older My Music's playlists", () -> find(fragments, MyMusicPlaylistFragment.class) != null
                && find(fragments, MyMusicPlaylistFragment.class).getView() != null && find(fragments, MyMusicPlaylistFragment.class).getView().isShown());
        UserSteps.click(find(fragments, MyMusicPlaylistFragment.class).getView(), R.id.header_btn_right);
        Waits.until(launcher, "the new playlist's form", () -> UserSteps.shown(home, R.id.edit_text_input_name) != null);
        UserSteps.type(home, R.id.edit_text_input_name, "Jalan Sore");
        UserSteps.click(home, R.id.button_create_playlist);
        Waits.until(launcher, "the backend's new playlist", () -> ownPlaylists(6002).contains("Jalan Sore"));
    }

    /**
     * At night (the user's theme, chosen earlier) the playlists page's Create playlist stands on the green that its code
     * gives it, and in the new-playlist dialog Create takes its code's grounds: with a name typed the green, whose words
     * (black at night) read on it, and with the name wiped out the grey "off" one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the buttons are drawn into pixels
    public void createShowsTheGroundsThatItsCodeGivesAtNight() throws Exception {
        // Putri: a seed user whose playlists no other test reads
        UserSteps.signedInAs("{\"userId\":6020,\"msisdn\":\"6281200006020\",\"email\":\"putri@example.com\",\"nickname\":\"Putri\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "putri-secret-6020");
        LMApplication.applyWindowTheme(null, true);
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        waitFor("MainActivity", () -> launcher.top() instanceof MainActivity);
        MainActivity main = (MainActivity) launcher.top();
        UserSteps.click(main, R.id.layout_my_music_freemium);
        waitFor("My Music", () -> UserSteps.shown(main, R.id.card_view_playlist) != null);
        UserSteps.click(main, R.id.card_view_playlist);
        waitFor("the empty playlists", () -> UserSteps.shown(main, R.id.layout_empty_create_playlist) != null);
        Bitmap page = Job12EditProfileTest.drawn(UserSteps.shown(main, R.id.button_create_playlist));
        assertEquals("Create playlist's ground", "ff2aa047", Integer.toHexString(page.getPixel(2, page.getHeight() / 2)));

        Job33LyricsTest.tapCoachmarksAway(main);
        Job33LyricsTest.touchOnScreen(UserSteps.shown(main, R.id.layout_empty_create_playlist));
        waitFor("the create dialog", () -> find(main.getSupportFragmentManager(), PlaylistCreateDialogFragment.class) != null
                && find(main.getSupportFragmentManager(), PlaylistCreateDialogFragment.class).getView() != null);
        View dialog = find(main.getSupportFragmentManager(), PlaylistCreateDialogFragment.class).getView();
        EditText name = dialog.findViewById(R.id.edit_text_input_name);
        name.setText("Lagu Malam");
        View create = dialog.findViewById(R.id.button_create_playlist);
        Bitmap named = Job12EditProfileTest.drawn(create);
        int ground = named.getPixel(2, named.getHeight() / 2);
        Job12EditProfileTest.assertReadsOn("Create at night", named, create, new int[2], ground);
        name.setText("");
        Bitmap wiped = Job12EditProfileTest.drawn(create);
        assertNotEquals("Create's ground with the name wiped out, as with a name", Integer.toHexString(ground),
                Integer.toHexString(wiped.getPixel(2, wiped.getHeight() / 2)));
    }

    /** The names of the user's own playlists as the backend keeps them. */
    private static List<String> ownPlaylists(int userId) {
        return backendNames("users/" + userId + "/playlists", "playlistName");
    }

    /** The names (this field) of the items of a page that the backend answers at this MAPI path. */
    private static List<String> backendNames(String path, String field) {
        List<String> names = new ArrayList<>();
        try {
            Job62QrScanTest.backend(path).getAsJsonObject().getAsJsonArray("dataList")
                    .forEach(item -> names.add(item.getAsJsonObject().get(field).getAsString()));
        } catch (Exception e) {
            names.add(e.toString());
        }
        return names;
    }

    /** The manage screen that the playlist's screen started, once the app has started it. */
    private static PlaylistManageActivity manageScreen(AppLauncher launcher) throws Exception {
        waitFor("the manage screen", () -> settled(launcher) instanceof PlaylistManageActivity);
        return (PlaylistManageActivity) launcher.top();
    }

    /** The screen in front once the app has run on a moment (started screens started, finished ones' results handed on). */
    private static android.app.Activity settled(AppLauncher launcher) {
        try {
            return launcher.settle(200, 1000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> names(PlaylistFragment list) {
        List<String> names = new ArrayList<>();
        for (PlaylistBrief playlist : list.adapter.items) {
            if (playlist != null) names.add(playlist.getPlaylistName());
        }
        return names;
    }

    private static List<String> songNames(PlaylistDetailFragment detail) {
        List<String> names = new ArrayList<>();
        for (SongBrief song : detail.songs) {
            names.add(song.getSongName());
        }
        return names;
    }
}
