/*
 * Keeps tabs as two parallel lists, fragments and titles, filled together by addFragment, so a
 * position's page and title share one index. The pager asks getItem for a fragment only when its
 * FragmentManager has none for that position; instantiateItem then stores whichever fragment the
 * manager returned, so fragments holds the live instance, such as one restored after the screen is
 * recreated.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of tabs, each a fragment with its title, in the order they are added.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public TabPagerAdapter(@NonNull FragmentManager fm) {
        // This constructor is deprecated in AndroidX and acts as BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fm);
    }

    public TabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        // The pager must be told that the count has grown before it shows the new tab.
        notifyDataSetChanged();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Without this, getFragment could return an added fragment that the pager never shows.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
