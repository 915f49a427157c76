/*
 * Checks album tagging from the Explore screen through to the backend. The test waits with waitFor
 * until each fragment, found by class with find, is attached and loaded, then taps into it. It
 * opens the first new release, the album's options sheet and the tag screen. The test types a tag
 * and taps Done, then keeps polling the backend through tagsOf until the user's tag is listed for
 * album 302.
 */
package com.obdato.musik.function.album;

import static com.obdato.musik.function.explore.Job22ExploreTest.find;
import static com.obdato.musik.function.explore.Job22ExploreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.qrscan.Job62QrScanTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 30, tag content: on Explore (LMHomeActivity, after the older screen set's start) the user opens a new
 * album, its options and "tag the album"; the tag screen suggests the album's genre and artist, the user types
 * a tag and taps Done, and the backend keeps the user's tag on the album.
 */
// a phone of today's size: the screens' plain columns (see README Resources) leave their rows room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job30TagContentTest {

    @Test
    public void aTagTypedOnTheAlbumsTagScreenIsKept() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        FragmentActivity home = (FragmentActivity) launcher.top();
        // New releases are read from the Explore fragment's own view. The first row is tapped only
        // once its view holder exists.
        ExploreFragment explore = find(home.getSupportFragmentManager(), ExploreFragment.class);
        RecyclerView newReleases = explore.getView().findViewById(R.id.fragment_explore_browse_rv_new_release);
        waitFor(() -> newReleases.findViewHolderForAdapterPosition(0) != null);
        UserSteps.tap(newReleases.findViewHolderForAdapterPosition(0).itemView);

        // A non-null album field means the album page has loaded, not just been attached.
        waitFor(() -> find(home.getSupportFragmentManager(), AlbumFragment.class) != null
                && find(home.getSupportFragmentManager(), AlbumFragment.class).album != null);
        AlbumFragment album = find(home.getSupportFragmentManager(), AlbumFragment.class);
        assertEquals("Selamat Ulang Tahun", album.album.getAlbumName());
        UserSteps.tap(album.mBtnOption);
        waitFor(() -> find(home.getSupportFragmentManager(), AlbumOptionFragment.class) != null
                && find(home.getSupportFragmentManager(), AlbumOptionFragment.class).getView() != null);
        AlbumOptionFragment options = find(home.getSupportFragmentManager(), AlbumOptionFragment.class);
        // Lets the options sheet settle before its tag row is tapped.
        com.obdato.musik.start.AppLauncher.idle(300);
        UserSteps.tap(options.getView().findViewById(R.id.album_option_tv_tag_the_album));

        // The tag screen counts its loads, and the test waits for two. Only then are the
        // suggestions, the album's genre and artist, in place.
        waitFor(() -> find(home.getSupportFragmentManager(), TagFragment.class) != null
                && find(home.getSupportFragmentManager(), TagFragment.class).loadCount == 2);
        TagFragment tags = find(home.getSupportFragmentManager(), TagFragment.class);
        assertTrue("the tag screen has loaded", tags != null && tags.loadCount == 2);
        assertEquals(Arrays.asList("pop", "nadinamizah"), tags.suggestedTags);
        // The typed word is appended to the field's current text, as typing would.
        tags.mEdit.setText(tags.mEdit.getText() + "santai");
        // The Done action turns the text into an added tag, so addedTags holds only "santai"
        // before the screen's Done is tapped.
        tags.mEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("santai"), tags.addedTags);
        UserSteps.tap(tags.mDoneSection);
        int userId = LMApplication.getInstance().getUserId();
        // The backend may store the tag after the tap returns, so the test polls until the list
        // reads "[santai]".
        waitFor(() -> tagsOf(userId, 302).equals("[santai]"));
        assertEquals("[santai]", tagsOf(userId, 302));
    }

    /**
     * Asks the backend for the album's tags by this user and joins each tag's "value" with
     * List.toString, so one tag reads "[santai]". Any exception is returned as text instead of
     * thrown. That lets waitFor keep polling, and the final assertion then shows the error.
     */
    private static String tagsOf(int userId, int albumId) {
        try {
            java.util.List<String> values = new java.util.ArrayList<>();
            Job62QrScanTest.backend("tags/TAG_ALBUM/" + albumId + "?userId=" + userId).getAsJsonArray().forEach(tag -> values.add(tag.getAsJsonObject().get("value").getAsString()));
            return values.toString();
        } catch (Exception e) {
            return e.toString();
        }
    }
}
