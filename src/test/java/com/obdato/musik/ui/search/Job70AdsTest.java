package com.obdato.musik.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubBackend;

/**
 * Job 70, ads: a free user (the first launch's guest) opens the search screen; its ad slot asks
 * the backend which banner the page shows and holds a banner of that ad unit. The ads network is not rebuilt:
 * the banner gets no ad, and the slot then takes no room.
 */
@RunWith(RobolectricTestRunner.class)
public class Job70AdsTest {

    @Test
    public void theSearchScreensSlotHoldsTheBannerThatTheBackendNames() throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.tap(main.findViewById(R.id.layout_search));
        AppLauncher.idleUntil(() -> search(main.getSupportFragmentManager()) != null
                && search(main.getSupportFragmentManager()).mLinearAds.getChildCount() > 0
                && search(main.getSupportFragmentManager()).mLinearAds.getVisibility() == View.GONE);

        SearchFragment search = search(main.getSupportFragmentManager());
        assertTrue("the search screen is shown", search != null);
        assertEquals("one banner", 1, search.mLinearAds.getChildCount());
        assertEquals("ca-app-pub-0000000000000000/5050",
                ReflectionHelpers.getField((AdView) search.mLinearAds.getChildAt(0), "adUnitId"));
        assertEquals("no ad is fetched: the slot takes no room", View.GONE, search.mLinearAds.getVisibility());
        AppLauncher.idle(500);
    }

    static SearchFragment search(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SearchFragment) {
                return (SearchFragment) fragment;
            }
            SearchFragment inner = search(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
