package com.obdato.musik.ui.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.trending.NspFragment;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 38, ring-back tone: in the full player the user opens the ring-back entry of the bottom sheet,
 * which lists the playing song's packages from the backend; the user picks the 30-day one and activates it, which
 * sends its ring id by SMS to the carrier's service number (the user allowed the app to send SMS before).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job38RingbackToneTest {

    @Test
    public void aPickedPackageIsActivatedBySms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        MainActivity main = Job31StreamSongTest.playFirstPopSong();
        MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);
        int songId = main.getMusicService().getCurrentSong().getSongId();

        Job31StreamSongTest.openSheet(main);
        UserSteps.click(main, R.id.layout_bottom_sheet_nsp);
        Job31StreamSongTest.waitFor("the song's packages show", () -> {
            NspFragment shown = (NspFragment) main.getSupportFragmentManager().findFragmentByTag(NspFragment.TAG);
            return shown != null && shown.getView() != null && shown.nspList.size() == 2
                    && ((RecyclerView) shown.getView().findViewById(R.id.fragment_nsp_rcy)).findViewHolderForAdapterPosition(1) != null;
        });
        NspFragment packages = (NspFragment) main.getSupportFragmentManager().findFragmentByTag(NspFragment.TAG);
        // the seed's packages of songs 401-407 (stubs/server/seed.json ringbackTones): 7 and 30 days
        assertEquals(7, packages.nspList.get(0).getDayPeriod());
        assertEquals(30, packages.nspList.get(1).getDayPeriod());
        assertTrue("the first package is chosen at first", packages.nspList.get(0).isSelected());
        assertTrue(UserSteps.texts(((RecyclerView) packages.getView().findViewById(R.id.fragment_nsp_rcy))
                .findViewHolderForAdapterPosition(1).itemView).containsAll(List.of("30 days", "Rp 9900")));
        UserSteps.tap(((RecyclerView) packages.getView().findViewById(R.id.fragment_nsp_rcy)).findViewHolderForAdapterPosition(1).itemView);
        assertTrue("the tapped package is chosen", packages.nspList.get(1).isSelected() && !packages.nspList.get(0).isSelected());

        UserSteps.tap(packages.getView().findViewById(R.id.fragment_nsp_proceed));
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertTrue("an SMS starts", sms != null);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + NspFragment.SERVICE_CODE, sms.getDataString());
        assertEquals(String.valueOf(3050 + (songId - 401) * 2 + 1), sms.getStringExtra("sms_body"));
        // the user pauses the song: no playback runs on into the next test
        packages.dismiss();
        com.obdato.musik.start.AppLauncher.idle(400); // the player's buttons take one tap in 300 ms
        UserSteps.tap(player.getView().findViewById(R.id.playback_iv_pause));
        Job31StreamSongTest.waitFor("the song pauses", () -> !main.getMusicService().isPlaying());
        com.obdato.musik.start.AppLauncher.idle(300);
    }
}
