/*
 * Fragment that only supplies its layout resource. Every view, data, refresh and click hook here
 * is empty, so it shows the static layout with no data or listeners.
 */
package unnamed;

import android.view.View;

import com.lorvidor.langitmusik.R;

public class WelcomeTrendingFragment extends BaseMultiFragment {
    public static WelcomeTrendingFragment newInstance() {
        return new WelcomeTrendingFragment();
    }
    @Override
    public void initViews() {

    }

    public void onViewsReady() {

    }

    @Override
    public void refreshData() {

    }

    public void initListeners() {

    }

    public void initData() {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_welcome_trending;
    }
}
