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
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceManager;

/**
 * Job 10, follow artists (JOBS.md §5): after a first login the user follows three of the artists that
 * the backend proposes, each follow accepted by the backend, and finishes the quiz; the account counts
 * as personalized.
 */
@RunWith(RobolectricTestRunner.class)
public class Job10FollowArtistsTest {

    @Test
    public void threeFollowsAtTheBackendFinishThePersonalization() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200000002", "budi-secret-2");
        Activity auth = launcher.top();
        for (int i = 0; i < 3; i++) {
            RecyclerView tiles = auth.findViewById(R.id.recycler_view_personalization);
            for (int c = 0; c < tiles.getChildCount(); c++) {
                View tile = tiles.getChildAt(c);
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
    }
}
