package com.obdato.musik.ui.authentication.personalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;
import com.obdato.musik.ui.authentication.entrypoint.EntryPointActivity;
import com.obdato.musik.ui.profile.ProfileActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceManager;

/**
 * Job 10, follow artists: after a first login the user follows three of the artists that
 * the backend proposes, each follow accepted by the backend, and finishes the quiz; the account counts
 * as personalized. His profile's Following list then offers artists like those he follows.
 */
@RunWith(RobolectricTestRunner.class)
public class Job10FollowArtistsTest {

    @Test
    public void threeFollowsAtTheBackendFinishThePersonalization() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200000002", "budi-secret-2");
        Activity auth = launcher.top();
        // two singers, then the last tile, a band: the bands' genre keeps one that he doesn't follow
        for (int i = 0; i < 3; i++) {
            RecyclerView tiles = auth.findViewById(R.id.recycler_view_personalization);
            for (int c = 0; c < tiles.getChildCount(); c++) {
                View tile = tiles.getChildAt(i < 2 ? c : tiles.getChildCount() - 1 - c);
                if (tile.findViewById(R.id.circle_image_view_thumbnail) != null) {
                    UserSteps.tap(tile);
                    break;
                }
            }
            launcher.settle(1500, 15000);
        }
        assertEquals(auth.getString(R.string.d_3, 3), ((TextView) auth.findViewById(R.id.text_view_count)).getText().toString());

        UserSteps.tap(auth.findViewById(R.id.button_next));
        launcher.settle(1000, 10000);
        Dialog done = ShadowDialog.getLatestDialog();
        UserSteps.tap(done.findViewById(R.id.button_done));
        launcher.settle(3000, 30000);

        assertTrue(PreferenceManager.getInstance().getPersonalizedUserIds().contains("1002"));

        // the theme picked, his profile's Following list offers, beside those he follows, artists like his that he doesn't follow yet
        Waits.until(launcher, "the theme's choice", Waits.inFront(launcher, EntryPointActivity.class.getName()));
        UserSteps.click(launcher.top(), R.id.layout_lm_reguler);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, MainActivity.class.getName()));
        Activity main = launcher.top();
        UserSteps.click(main, R.id.layout_radio_freemium);
        Waits.until(launcher, "the live tab", () -> UserSteps.shown(main, R.id.image_view_profile) != null);
        UserSteps.click(main, R.id.image_view_profile);
        Waits.until(launcher, "the profile", Waits.inFront(launcher, ProfileActivity.class.getName()));
        Activity profile = launcher.top();
        Waits.until(launcher, "his Following count", () -> UserSteps.shown(profile, R.id.account_tv_following) != null);
        UserSteps.click(profile, R.id.account_tv_following);
        Waits.until(launcher, "the artists offered", () -> UserSteps.shown(profile, R.id.recycler_view_follower_recommendation) != null
                && ((RecyclerView) profile.findViewById(R.id.recycler_view_follower_recommendation)).getChildCount() > 0);
        View offered = ((RecyclerView) profile.findViewById(R.id.recycler_view_follower_recommendation)).getChildAt(0);
        assertEquals(List.of("Sheila on 7", "Artist", "Follow"), UserSteps.texts(offered));
    }
}
