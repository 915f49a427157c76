package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdato.musik.function.profile.PeopleToFollowFragment;
import com.obdato.musik.function.profile.fragments.ArtistsFragment;
import com.obdato.musik.function.profile.fragments.FriendFragment;
import com.obdato.musik.function.profile.fragments.SimilarToMeFragment;

/**
 * The people-to-follow screen's pages, at the positions of its tabs: friends, artists and users
 * similar to me; with a page count of 2 the similar page is left out.
 */
public class PeopleToFollowPagerAdapter extends FragmentStatePagerAdapter {
    private final int pageCount;

    public PeopleToFollowPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PeopleToFollowFragment.TAB_ARTIST:
                return ArtistsFragment.newInstance();
            case PeopleToFollowFragment.TAB_SIMILAR:
                return SimilarToMeFragment.newInstance();
            default:
                return FriendFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
