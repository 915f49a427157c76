package com.obdato.musik.ui.artist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.search.adapter.SearchTabResultArtistAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 28, artist + follow (JOBS.md §5): a returning signed-in user searches an artist from the started app's
 * home tab, opens the Artist tab, taps the artist and follows it; opened again, the artist screen shows the
 * follow that the backend keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class Job28ArtistFollowTest {

    @Test
    public void aSignedInUserFollowsAnArtistFoundBySearch() throws Exception {
        // a returning user: the account that signed in on this device last time
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        FragmentActivity main = startAndSearch("sheila");
        SearchTabResultArtistAdapter results = (SearchTabResultArtistAdapter) ((RecyclerView) main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_artist)).getAdapter();
        results.listener.onItemClick(0, results.artists.get(0));
        idle(4000);
        ArtistFragment screen = find(main.getSupportFragmentManager());
        assertFalse(screen.following);

        screen.getView().findViewById(R.id.button_follow).performClick();
        idle(3000);
        assertTrue(screen.following);

        // opened again, the screen asks the backend, which now keeps the follow
        main.onBackPressed();
        idle(1000);
        results.listener.onItemClick(0, results.artists.get(0));
        AppLauncher.idleUntil(() -> {
            ArtistFragment shown = find(main.getSupportFragmentManager());
            return shown != screen && shown != null && shown.following;
        });
        ArtistFragment again = find(main.getSupportFragmentManager());
        assertNotSame(screen, again);
        assertTrue(again.following);
    }

    /** The app started to its home tab, the search bar tapped, a keyword searched and the Artist tab opened. */
    static FragmentActivity startAndSearch(String keyword) throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        main.findViewById(R.id.layout_search).performClick();
        idle(500);
        EditText field = main.findViewById(R.id.edit_text_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(4000);
        ((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(2).select();
        idle(500);
        return main;
    }

    /** The artist screen shown last among the fragments, at any depth. */
    static ArtistFragment find(FragmentManager manager) {
        ArtistFragment last = null;
        for (Fragment fragment : manager.getFragments()) {
            ArtistFragment found = fragment instanceof ArtistFragment
                    ? (ArtistFragment) fragment : find(fragment.getChildFragmentManager());
            last = found != null ? found : last;
        }
        return last;
    }

    static void idle(long millis) throws InterruptedException {
        com.obdato.musik.start.AppLauncher.idle(millis);
    }
}
