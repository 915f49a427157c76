/*
 * Supplies the onboarding pager's pages by position, creating a new WelcomeOnBoarding fragment for
 * each of the three. FragmentPagerAdapter calls getItem only when its FragmentManager holds no
 * fragment yet for that position.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdato.musik.ui.authentication.onboarding.WelcomeOnBoarding1Fragment;
import com.obdato.musik.ui.authentication.onboarding.WelcomeOnBoarding2Fragment;
import com.obdato.musik.ui.authentication.onboarding.WelcomeOnBoarding3Fragment;

/**
 * The three pages of WelcomeOnBoardingActivity's pager, in order.
 */
public class WelcomeOnBoardingPagerAdapter extends FragmentPagerAdapter {

    public WelcomeOnBoardingPagerAdapter(FragmentManager fragmentManager) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page in view reach the resumed
        // state; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return WelcomeOnBoarding1Fragment.newInstance();
            case 1:
                return WelcomeOnBoarding2Fragment.newInstance();
            // Any position other than 0 or 1, position 2 included, gets the third page.
            default:
                return WelcomeOnBoarding3Fragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
