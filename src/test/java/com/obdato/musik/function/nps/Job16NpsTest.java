/*
 * Drives one pass through the survey that follows a played song: it signs in, waits for Explore's
 * hot list, taps its play button and seeks the song to its end so the app opens the survey. Each
 * later step polls through survey(), which finds the fragment by its tag, and then reads the
 * fragment's fields directly. The steps run in order: a star, Next, a typed comment, Next, then
 * the finish button. hotListPlay is shared with the queue test, which starts playback the same
 * way.
 */
package com.obdato.musik.function.nps;

import static com.obdato.musik.start.UserSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.function.explore.ExploreMiniPlaylistFragment;
import com.obdato.musik.function.explore.Job22ExploreTest;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PreferenceManager;

/**
 * Job 16, NPS: on the legacy home a signed-in user (the seed's Joko) plays Explore's hot list; as the
 * first song ends the app asks for its survey (NpsRatingFragment, through SessionUtils). The user picks a rating,
 * writes a comment and sends it: the backend takes it and the survey shows its last step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job16NpsTest {

    /**
     * Returns null both when no fragment carries the tag and when the fragment exists but has no
     * view yet, so waits on it hold until the survey is on screen; the closing wait relies on the
     * same null.
     */
    static NpsRatingFragment survey(FragmentActivity home) {
        Fragment found = home.getSupportFragmentManager().findFragmentByTag(NpsRatingFragment.TAG);
        return found instanceof NpsRatingFragment && ((NpsRatingFragment) found).getView() != null
                ? (NpsRatingFragment) found : null;
    }

    /**
     * Returns the play button of the first child page that is a hot-list mini playlist with a
     * created view; before Explore has built its pages it returns null, which is why callers poll
     * it inside a wait.
     */
    public static View hotListPlay(ExploreFragment explore) {
        for (Fragment page : explore.getChildFragmentManager().getFragments()) {
            if (page instanceof ExploreMiniPlaylistFragment && page.getView() != null
                    && ((ExploreMiniPlaylistFragment) page).playlistType == ExploreMiniPlaylistFragment.TYPE_HOT_LIST) {
                return page.getView().findViewById(R.id.mini_playlist_btn_play);
            }
        }
        return null;
    }

    @Test
    public void theSurveyAfterAPlayedSongSendsTheRatingToTheBackend() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006010", "joko-secret-6010");
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        Waits.until(launcher, "Explore's hot list", () -> {
            ExploreFragment explore = Job22ExploreTest.find(home.getSupportFragmentManager(), ExploreFragment.class);
            return explore != null && hotListPlay(explore) != null;
        });
        // Explore is found again here because the fragment found inside the wait's lambda is not
        // kept.
        UserSteps.tap(hotListPlay(Job22ExploreTest.find(home.getSupportFragmentManager(), ExploreFragment.class)));
        Waits.until(launcher, "the song plays", () -> home.getService() != null && home.getService().getCurrentPlayer() != null
                && home.getService().getCurrentPlayer().isPrepared());
        LMMusicService service = home.getService();

        // Placing the position 200 short of the duration makes the song end within the wait
        // instead of playing through, and the song's end is what brings the survey.
        service.seekTo(service.getDuration() - 200); // the song runs out
        Waits.until(launcher, "the survey's stars", () -> survey(home) != null
                && survey(home).mLinearRating.getChildCount() == RatingBarView.TOTAL_RATE);
        NpsRatingFragment survey = survey(home);
        // The tap at index 9 gives rating 9, so a star's child index is its rating value.
        UserSteps.tap(survey.mLinearRating.getChildAt(9));
        assertEquals(9, survey.rating);
        UserSteps.tap(survey.mBtnNext);
        assertEquals(View.VISIBLE, survey.mLinearComment.getVisibility());
        ((EditText) survey.getView().findViewById(R.id.text_comment)).setText("Lagunya lengkap, suaranya jernih");
        UserSteps.tap(survey.mBtnNext);

        Waits.until(launcher, "the survey's last step", () -> survey.step == NpsRatingFragment.Step.FINISH);
        assertEquals(View.VISIBLE, survey.mLinearRatingDone.getVisibility());
        assertEquals(home.getString(R.string.finish), survey.mBtnNext.getText().toString());
        // The default 0 stands for a key never written, so any positive value shows the survey has
        // stored when it was shown.
        assertTrue("the survey is not asked again this week", PreferenceManager.getInstance()
                .getLong(PreferenceManager.PrefKey.NPS_LAST_SHOW_DIALOG, 0L) > 0);
        // The finish button is clicked inside the dialog's own window, because the survey is shown
        // as a dialog and not in the activity's views.
        click(survey.getDialog().getWindow().getDecorView(), R.id.nps_btn_next);
        Waits.until(launcher, "the survey closes", () -> survey(home) == null);
        // Pausing and idling stop playback before the test ends.
        service.pause();
        AppLauncher.idle(500);
    }
}
