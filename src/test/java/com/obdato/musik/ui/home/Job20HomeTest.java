package com.obdato.musik.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest;
import com.obdato.musik.ui.section.DetailSectionSongFragment;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;
import com.obdato.musik.ui.section.HomeSectionListVerticalView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 20, home (JOBS.md §5): the started app's home tab shows the backend's sections for its menu, in
 * their order, under their titles, each filled from its own source (the newest albums first, the pop songs); a tap on
 * the header of the section that has a whole list opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job20HomeTest {

    @Test
    public void theHomeTabListsTheSectionsWithTheirContent() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        List<String> shown = new ArrayList<>();
        ViewGroup sections = main.findViewById(R.id.layout_dynamic_section);
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof HomeSectionCardHorizontalView) {
                HomeSectionCardHorizontalView section = (HomeSectionCardHorizontalView) sections.getChildAt(i);
                StringBuilder line = new StringBuilder(((TextView) section.findViewById(R.id.text_view_title)).getText()).append(":");
                String first = null;
                for (Object item : section.adapter.getItems()) {
                    String name = item instanceof Album ? ((Album) item).getAlbumName() : ((SongBrief) item).getSongName();
                    first = first == null ? name : first;
                    line.append(' ').append(name);
                }
                shown.add(line.toString());
                // the user scrolls down to each section, one under the other: its first card shows on the screen
                UserSteps.row(section.findViewById(R.id.recycler_view_card_horizontal), first);
            }
        }
        assertEquals(Arrays.asList("New Albums: Selamat Ulang Tahun Handmade Kisah Klasik Begadang Sekejap",
                "Pop Songs: Kali Kedua Usai Disini Jatuh Hati Percayalah Bertaut Sorai Beranjak Dewasa"), shown);

        // a tap on the list section's header opens its whole list
        HomeSectionListVerticalView picked = null;
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof HomeSectionListVerticalView) picked = (HomeSectionListVerticalView) sections.getChildAt(i);
        }
        assertEquals("Picked Songs", ((TextView) picked.findViewById(R.id.text_view_title)).getText().toString());
        // a finger's tap, once the first start's coach marks over the home are tapped away
        Job33LyricsTest.tapCoachmarksAway(main);
        Job33LyricsTest.touchOnScreen(picked.findViewById(R.id.layout_header));
        Job40MyMusicFavouritesTest.waitFor("the section's list opens", () -> {
            DetailSectionSongFragment list = detailList((MainActivity) main);
            return list != null && list.getView() != null && list.adapter != null && list.adapter.getItemCount() > 0;
        });
    }

    private static DetailSectionSongFragment detailList(MainActivity main) {
        for (androidx.fragment.app.Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DetailSectionSongFragment) return (DetailSectionSongFragment) shown;
        }
        return null;
    }

    /** The home's profile picture (PressHoldTouchListener): held five seconds it asks for the log passcode; a tap opens a guest's login. */
    @Test
    public void theProfilePictureOpensTheLoginOnATapAndThePasscodeOnAHold() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        android.view.View picture = main.findViewById(R.id.image_view_profile);

        touch(picture, android.view.MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull("no passcode before five seconds", shownDialog());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotNull("the passcode dialog after five seconds", shownDialog());
        touch(picture, android.view.MotionEvent.ACTION_UP);
        assertNull("a hold opens no login", Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shownDialog().dismiss();

        touch(picture, android.view.MotionEvent.ACTION_DOWN);
        touch(picture, android.view.MotionEvent.ACTION_UP);
        assertEquals("com.obdato.musik.ui.authentication.AuthenticationActivity", launcher.settle(2000, 20000).getClass().getName());
    }

    private static void touch(android.view.View view, int action) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static android.app.Dialog shownDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_password) != null ? dialog : null;
    }
}
