/*
 * Gives one fragment per tab of the notification screen. The tab constants pick the updates and
 * shared-with-me pages. Every other position opens promos with the given promo id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdato.musik.function.notification.NotificationsFragment;
import com.obdato.musik.function.notification.PromosFragment;
import com.obdato.musik.function.notification.ShareWithMeFragment;
import com.obdato.musik.function.notification.UpdateFragment;

/**
 * The notification screen's pages, at the positions of its tabs: promos (which may be opened at
 * one promo), updates, and shared with me.
 */
public class NotificationPagerAdapter extends FragmentPagerAdapter {
    private final int pageCount;
    private final String promoId;

    public NotificationPagerAdapter(FragmentManager fm, int pageCount, String promoId) {
        // Only the visible page is resumed; pages beside it stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
        this.promoId = promoId;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case NotificationsFragment.TAB_UPDATES:
                return UpdateFragment.newInstance();
            case NotificationsFragment.TAB_SHARE_WITH_ME:
                return ShareWithMeFragment.newInstance();
            // Any position other than the two tab constants, including out-of-range ones, gives
            // the promos page.
            default:
                return PromosFragment.newInstance(promoId);
        }
    }

    @Override
    public int getCount() {
        // The count comes from the caller and is not checked against the number of tabs.
        return pageCount;
    }
}
