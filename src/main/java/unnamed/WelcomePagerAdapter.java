/*
 * Gives the welcome banner WelcomeFragment.NUM_PAGES pages, each a new WelcomeTrendingFragment
 * whatever its position; FragmentStatePagerAdapter saves and destroys pages that leave its range.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdato.musik.function.authentication.WelcomeFragment;

/** The welcome screen's auto-scrolling banner: WelcomeFragment.NUM_PAGES welcome pages. */
public class WelcomePagerAdapter extends FragmentStatePagerAdapter {

    public WelcomePagerAdapter(FragmentManager fm) {
        // Only the page in view is resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return WelcomeTrendingFragment.newInstance();
    }

    @Override
    public int getCount() {
        return WelcomeFragment.NUM_PAGES;
    }
}
