package com.obdato.musik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 49, notifications and promos: the tap on a promo push starts the app with the push's extras;
 * the splash hands them to MainActivity, which opens the notifications' promo list, filled from the
 * backend with the app's promos that are shown and running now.
 */
@RunWith(RobolectricTestRunner.class)
public class Job49NotificationsPromosTest {

    @Test
    public void aPromoPushOpensTheRunningPromosFromTheBackend() throws Exception {
        StubBackend.start();
        Intent push = AppLauncher.launcherIntent().putExtra("event_type", "PROMO").putExtra("promo_id", "PR01")
                .putExtra("title", "Gratis 30 Hari Premium");

        Activity top = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(push, 8000, 60000);

        assertEquals("com.obdato.musik.ui.MainActivity", top.getClass().getName());
        Fragment shown = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals("NotificationFragment", shown.getClass().getSimpleName());
        List<String> texts = AppLauncher.visibleTexts(top);
        assertTrue(texts.contains("Notifications"));
        assertTrue(texts.indexOf("Konser Akhir Tahun") >= 0);
        assertTrue("a top promo comes first", texts.indexOf("Konser Akhir Tahun") < texts.indexOf("Gratis 30 Hari Premium"));
        assertFalse("an ended promo is not listed", texts.contains("Diskon Ramadan"));
        assertFalse("a promo not to show is not listed", texts.contains("Draf Promo"));
    }
}
