/*
 * Pager adapter that builds one PrayerTimesFragment per CalendarDate, passing it that date's day,
 * month and year.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdato.musik.ui.adzanreminder.PrayerTimesFragment;

import java.util.List;

public class PrayerTimesPagerAdapter extends FragmentStatePagerAdapter {
    public List<CalendarDate> items;

    public PrayerTimesPagerAdapter(@NonNull FragmentManager fm, List<CalendarDate> items) {
        // With this behavior only the current page's fragment reaches RESUMED, and the other pages
        // stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows an empty pager instead of failing.
        if (this.items == null)
            return 0;
        else
            return this.items.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        CalendarDate item = this.items.get(position);
        return PrayerTimesFragment.newInstance(item.getDay(), item.getMonth(), item.getYear());
    }

    /**
     * POSITION_NONE makes every page be recreated on notifyDataSetChanged, so replacing items
     * refreshes the dates shown.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
