/*
 * Supplies a two-tab pager in which position 0 builds a fresh inventory fragment and position 1 a
 * history fragment, each titled from string resources through the held context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdato.musik.ui.gifting.ShopHistoryFragment;
import com.obdato.musik.ui.gifting.ShopInventoryFragment;
import com.lorvidor.langitmusik.R;

/**
 * The tabs of ShopAppreciationInventoryFragment: the appreciation items the user owns, then the
 * token and appreciation history.
 */
public class AppreciationInventoryPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public AppreciationInventoryPagerAdapter(FragmentManager fragmentManager, Context context) {
        // With this behaviour only the tab on screen is resumed; the other tab stays at most
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the history tab, and getCount keeps positions to 0 and
        // 1.
        return position == 0 ? ShopInventoryFragment.newInstance() : ShopHistoryFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.appreciation_inventory : R.string.appreciation_history);
    }
}
