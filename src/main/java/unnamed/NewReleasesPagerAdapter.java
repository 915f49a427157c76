package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdato.musik.function.explore.NewReleasesAllFragment;
import com.obdato.musik.function.explore.NewReleasesFragment;
import com.obdato.musik.function.explore.NewReleasesIndonesiaFragment;
import com.obdato.musik.function.explore.NewReleasesInternationalFragment;

/**
 * The three tabs of the new releases screen (all, Indonesia, international). The pages are made
 * once and swapped for any the manager restores, so getItem hands back the page that is shown
 * and the screen can call it directly.
 */
public class NewReleasesPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] pages = {
            new NewReleasesAllFragment(),
            new NewReleasesIndonesiaFragment(),
            new NewReleasesInternationalFragment()
    };

    public NewReleasesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return NewReleasesFragment.TAB_COUNT;
    }
}
