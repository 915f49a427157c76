/*
 * Follows a song from an album's menu to Android's share intent, then checks the short link at the
 * stub backend. The test opens the first album on the home tab and taps the first song's more
 * button. It picks Share through menuRow, waits for the share sheet dialog to show and be laid
 * out, and taps its more option. It reads the started intent through Robolectric's shadow of the
 * application and takes the link as the text's last space-separated word. It then opens that link
 * without following redirects to see where it points.
 */
package com.obdato.musik.ui.album;

import static com.obdato.musik.function.explore.Job22ExploreTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.Album;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;
import com.obdato.musik.ui.share.ShareBottomSheetDialog2;
import com.obdato.musik.util.menudialog.MenuBottomDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.MenuItem;
import unnamed.SongMenuDialog;

/**
 * Job 47, share: on an album from the home tab the user opens a song's menu, picks Share and, on
 * the share sheet, "more": the song's share link is shortened at the backend and the text with the short link
 * goes to Android's share intent; the short link leads to the song's share page.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job47ShareTest {

    @Test
    public void aSharedSongGoesToTheShareIntentWithItsShortLink() throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        HomeSectionCardHorizontalView newest = (HomeSectionCardHorizontalView) ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0);
        Album first = (Album) newest.adapter.getItems().get(0);
        UserSteps.tap(UserSteps.row(newest.findViewById(R.id.recycler_view_card_horizontal), first.getAlbumName()));
        AppLauncher.idleUntil(() -> find(main.getSupportFragmentManager(), AlbumFragment.class) != null
                && find(main.getSupportFragmentManager(), AlbumFragment.class).mRvSongAlbum.findViewHolderForAdapterPosition(0) != null);
        AlbumFragment album = find(main.getSupportFragmentManager(), AlbumFragment.class);
        SongBrief song = album.songList.get(0);
        UserSteps.tap(album.mRvSongAlbum.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.common_song_view_btn_more));

        AppLauncher.idleUntil(() -> menuRow(main, SongMenuDialog.MENU_SHARE) != null);
        UserSteps.tap(menuRow(main, SongMenuDialog.MENU_SHARE).itemView);
        // The share sheet is a plain Dialog rather than a fragment, so it is found through
        // ShadowDialog; a non-zero height on its radio layout shows it has been laid out before
        // anything on it is tapped.
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareBottomSheetDialog2
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_share_radio).getHeight() > 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the share sheet shows, laid out", sheet instanceof ShareBottomSheetDialog2 && sheet.isShowing()
                && sheet.findViewById(R.id.layout_share_radio).getHeight() > 0);
        UserSteps.tap(sheet.findViewById(R.id.layout_more));

        // peekNextStartedActivity only looks, leaving the intent for getNextStartedActivity on the
        // next line to take.
        AppLauncher.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppLauncher.idle(500);
        assertTrue("a share intent starts", share != null);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // EXTRA_STREAM must be present, carrying the sheet's card as an image alongside the text.
        assertTrue("the share carries the sheet's card as its image", share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue("the text names the song: " + text, text.contains(song.getSongName()));
        // lastIndexOf(' ') + 1 starts right after the last space; with no space at all it is -1 +
        // 1 = 0, so the whole text is taken.
        String shortLink = text.substring(text.lastIndexOf(' ') + 1);
        // After the host and slash, the pattern allows only lowercase letters and digits.
        assertTrue("the link is the backend's short link: " + text, shortLink.matches("https://shortlink\\.example/[0-9a-z]+"));

        HttpURLConnection open = (HttpURLConnection) new URL(shortLink).openConnection();
        // If redirects were followed, getResponseCode would report the final page's status and the
        // 302 and its Location header would not be seen.
        open.setInstanceFollowRedirects(false);
        assertEquals(302, open.getResponseCode());
        // The redirect must lead to the share page of the exact song taken from the album's first
        // row.
        assertEquals("https://www.songshare.example/shareSong.do?songId=" + song.getSongId(), open.getHeaderField("Location"));
    }

    /** The row of the song menu's sheet that holds the item with this id, scrolled to and laid out. */
    static RecyclerView.ViewHolder menuRow(FragmentActivity main, int id) {
        MenuBottomDialog sheet = find(main.getSupportFragmentManager(), MenuBottomDialog.class);
        if (sheet == null || sheet.getView() == null) {
            return null;
        }
        RecyclerView rows = sheet.getView().findViewById(R.id.recycler_view_menu_bottom_dialog);
        for (int i = 0; i < sheet.items.size(); i++) {
            MenuItem item = sheet.items.get(i);
            if (item.getId() == id) {
                // the user scrolls the sheet down to the row
                rows.scrollToPosition(i);
                return rows.findViewHolderForAdapterPosition(i);
            }
        }
        // No item with this id in the sheet: null, so the caller's wait goes on.
        return null;
    }
}
