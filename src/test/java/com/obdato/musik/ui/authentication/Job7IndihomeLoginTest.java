/*
 * Drives the app under Robolectric against the stub backend. A guest's touch on the home's profile
 * picture opens the authentication activity, and the test then walks the id login screens by
 * tapping and typing into whichever fragment is in front. Every helper waits for its view or
 * fragment first: waitFor polls a condition while advancing the main looper, front and shown
 * return a view or fragment only once it is on screen, and tap and type wait for their view before
 * acting. Each step can therefore follow an asynchronous screen change. An unknown id must leave
 * the user a guest, while a known id signs in and then leads through the closed terms to the
 * personalization screen.
 */
package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 7, IndiHome login: a guest taps the home's profile picture, the phone login and "IndiHome";
 * an unregistered id opens the error screen; the IndiHome id of the seed's Wati signs in as her account, the
 * first time with the IndiHome terms, closed, and then the artists' quiz of a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class Job7IndihomeLoginTest {

    @Test
    public void anIndihomeIdSignsInAsItsAccount() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        View picture = main.findViewById(R.id.image_view_profile);
        // The picture gets a raw down and up touch pair rather than performClick, so its touch
        // handling runs as it would for a finger.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // settle hands back the activity now in front, which must be the authentication screen.
        Activity auth = launcher.settle(2000, 20000);
        assertEquals(AuthenticationActivity.class, auth.getClass());

        tap(auth, R.id.button_phone);
        tap(auth, R.id.layout_login_indihome);
        type(auth, R.id.edit_text_input_indihome_id, "199999999999");
        tap(auth, R.id.button_send);
        waitFor("an unregistered id opens the error screen", () -> shown(auth, LoginErrorIndihomeIdFragment.TAG) != null);
        // The failed lookup must not sign anyone in, so the guest state stays.
        assertTrue(UserOffline.isGuest());
        // Back pops the error screen and leaves the id input in front again for the second id.
        auth.onBackPressed();

        type(auth, R.id.edit_text_input_indihome_id, "122334455667");
        tap(auth, R.id.button_send);
        waitFor("the IndiHome terms show", () -> shown(auth, LoginIndihomeTcDialogFragment.TAG) != null);
        // The terms dialog shows only after the sign-in, so the user id and the flags are already
        // set here.
        assertEquals(1005, LMApplication.getInstance().getUserId());
        assertTrue(UserOffline.isIndihomeUser());
        assertFalse(UserOffline.isGuest());

        View close = shown(auth, LoginIndihomeTcDialogFragment.TAG).requireView().findViewById(R.id.header_btn_right);
        UserSteps.tap(close);
        waitFor("a new user goes on to the artists' quiz", () -> shown(auth, PersonalizationFragment.TAG) != null);
    }

    /**
     * Returns the tagged fragment only when it is resumed and has a view; a fragment still being
     * added or already stopped counts as absent, so waitFor keeps polling.
     */
    private static Fragment shown(Activity activity, String tag) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isResumed() && fragment.getView() != null ? fragment : null;
    }

    /** The view of the screen in front (the login screens stack up in one container), or null. */
    private static View front(Activity activity, int id) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one in front; an empty list
        // gives null instead of an exception.
        View root = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1).getView();
        View view = root == null ? null : root.findViewById(id);
        // isShown also checks the ancestors' visibility, so a view inside a hidden layout counts
        // as absent.
        return view != null && view.isShown() ? view : null;
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        // The resource entry name, such as button_send, labels the assertion if the view never
        // shows.
        waitFor(activity.getResources().getResourceEntryName(id) + " is shown", () -> front(activity, id) != null);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS); // past the click debounce
        // front is looked up again after idling, because the screen may have changed in the
        // meantime.
        UserSteps.tap(front(activity, id));
    }

    private static void type(Activity activity, int id, String text) throws InterruptedException {
        waitFor(activity.getResources().getResourceEntryName(id) + " is shown", () -> front(activity, id) != null);
        ((EditText) front(activity, id)).setText(text);
    }

    /**
     * Polls for up to 30 s of wall time; each round runs 100 ms of main-looper time and sleeps 20
     * ms so that background work can post back. The final check asserts, so a timeout fails with
     * the message in what.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // The condition is tested before any idling, so a condition that is already true returns
        // at once.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
