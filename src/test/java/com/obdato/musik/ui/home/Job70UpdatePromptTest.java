package com.obdato.musik.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.AppUtil;

/**
 * Job 70, the update prompt (the ads are Job70AdsTest): the backend knows a newer version than the
 * app's (578). The home shows the overlay that the backend's overlay list offers for it, at its size beside the home's
 * greeting, search bar and sections (which show without an overlay too), floating over them: the greeting stands at the
 * home's top as without one, the overlay rests off the greeting and the search bar, and dragged over a section by a
 * finger, a tap on it opens the app's store page. The
 * legacy home (LMHomeActivity, after the app's start) asks for the version, an update that is not forced: its dialog
 * offers "no" beside "yes", and its "yes" opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class Job70UpdatePromptTest {

    @Test
    public void theHomesOverlayAndTheLegacyHomesDialogOfferTheNewerVersion() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home shows the update overlay", () -> main.findViewById(R.id.view_draggable) != null
                && main.findViewById(R.id.view_draggable).isShown());
        View overlay = main.findViewById(R.id.view_draggable);
        int size = AppUtil.getScreenWidthPercent(main, 0.15F);
        assertEquals("the overlay's size", size + "x" + size, overlay.getWidth() + "x" + overlay.getHeight());
        assertHomeShown(main);
        // before a drag it rests where it hides neither the greeting's words nor the search bar's
        Rect over = new Rect(), section = new Rect(), greeting = new Rect(), search = new Rect();
        overlay.getGlobalVisibleRect(over);
        main.findViewById(R.id.text_view_greeting).getGlobalVisibleRect(greeting);
        main.findViewById(R.id.layout_search).getGlobalVisibleRect(search);
        assertFalse("the overlay " + over + " lies over the greeting " + greeting, Rect.intersects(over, greeting));
        assertFalse("the overlay " + over + " lies over the search bar " + search, Rect.intersects(over, search));
        // a finger drags the overlay over the first section (it settles at the side edge it is nearer), then taps it,
        // once the first start's coach marks over the home are tapped away
        Job33LyricsTest.tapCoachmarksAway(main);
        ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0).getGlobalVisibleRect(section);
        UserSteps.drag(overlay, over.centerX(), over.centerY(), -250, section.centerY() - over.centerY());
        overlay.getGlobalVisibleRect(over);
        ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0).getGlobalVisibleRect(section);
        assertTrue("the overlay " + over + " lies over the first section " + section, Rect.intersects(over, section));
        Job33LyricsTest.touchOnScreen(overlay);
        assertEquals("the overlay's tap opens the store page, not the section",
                "https://play.google.com/store/apps/details?id=com.lorvidor.langitmusik", storePage());

        Activity home = launcher.run(new Intent(RuntimeEnvironment.getApplication(), LMHomeActivity.class), 3000, 60000);
        Waits.until(launcher, "the legacy home asks to update", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        TextView message = dialog.findViewById(R.id.dialog_update_version_tv_message);
        assertTrue("the dialog's message is shown", message.isShown());
        assertEquals(home.getString(R.string.update_message), message.getText().toString());
        assertTrue("an update that is not forced offers \"no\"", dialog.findViewById(R.id.dialog_update_version_bt_no).isShown());
        assertTrue(dialog.findViewById(R.id.dialog_update_version_bt_yes).isShown());

        UserSteps.tap(dialog.findViewById(R.id.dialog_update_version_bt_yes));
        assertEquals("https://play.google.com/store/apps/details?id=com.lorvidor.langitmusik", storePage());
        assertFalse("the dialog is closed", dialog.isShowing());
        assertFalse("an update that is not forced leaves the screen open", home.isFinishing());
    }

    /**
     * Rina changed her password on another phone: the app gets no token for her, so it asks for no overlay; the home
     * shows its greeting, search bar and sections.
     */
    @Test
    public void theHomeWithoutAnOverlayShowsWhatItHolds() throws Exception {
        UserSteps.signedInAs("{\"userId\":1001,\"msisdn\":\"6281200000001\",\"nickname\":\"Rina\",\"isGuestUserYN\":\"N\"}", "her-old-one");
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home's sections", () -> main.findViewById(R.id.layout_dynamic_section) != null
                && ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildCount() > 0);
        assertHomeShown(main);
        assertFalse("no overlay", main.findViewById(R.id.view_draggable).isShown());
    }

    /** The home's greeting stands at its top, it and the search bar whole on the screen, and its first section shows below them. */
    private static void assertHomeShown(Activity main) {
        int[] home = new int[2], greeting = new int[2];
        ((View) main.findViewById(R.id.view_draggable).getParent()).getLocationOnScreen(home);
        main.findViewById(R.id.text_view_greeting).getLocationOnScreen(greeting);
        assertEquals("the greeting stands at the home's top", home[1], greeting[1]);
        assertTrue("the greeting shows: " + AppLauncher.visibleTexts(main), UserSteps.wholeOnScreen(main.findViewById(R.id.text_view_greeting)));
        assertTrue("the search bar shows", UserSteps.wholeOnScreen(main.findViewById(R.id.layout_search)));
        View section = ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0);
        assertTrue("the first section shows", section != null && section.isShown() && section.getGlobalVisibleRect(new Rect()));
    }

    /** The page that the app opened last (a VIEW intent for the store's page), taken from what was started. */
    private static String storePage() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a page opened", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_update_version_tv_message) != null ? dialog : null;
    }
}
