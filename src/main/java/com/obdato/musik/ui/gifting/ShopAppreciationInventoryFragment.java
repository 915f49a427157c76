/*
 * Shows an appreciation inventory screen made of a back button and a tab strip over a ViewPager.
 * The pages come from AppreciationInventoryPagerAdapter. Its views are created and wired in
 * initViews, and every other lifecycle hook is left empty.
 */
package com.obdato.musik.ui.gifting;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;

import unnamed.AppreciationInventoryPagerAdapter;
import unnamed.BaseFragment;

public class ShopAppreciationInventoryFragment extends BaseFragment {
    public static final String TAG = ShopAppreciationInventoryFragment.class.getSimpleName();

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.tab_layout_shop_appreciation_inventory)
    TabLayout tabLayoutShopAppreciationInventory;
    @BindView(R.id.view_pager_shop_appreciation_inventory)
    ViewPager viewPagerAppreciationInventory;

    public static ShopAppreciationInventoryFragment newInstance() {
        return new ShopAppreciationInventoryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_shop_appreciation_inventory;
    }

    @Override
    public void initViews() {
        // Registering through setSingleClickListener sends taps on the back arrow to
        // onSingleClick.
        setSingleClickListener(imageViewBack);

        // Using the child fragment manager makes the pages nested fragments of this fragment.
        AppreciationInventoryPagerAdapter adapter = new AppreciationInventoryPagerAdapter(getChildFragmentManager(), getContext());
        viewPagerAppreciationInventory.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page from the page titles and keeps the
        // selected tab in step with swipes.
        tabLayoutShopAppreciationInventory.setupWithViewPager(viewPagerAppreciationInventory);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void trackScreenView() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshContent() {

    }

    @Override
    public void onSingleClick(View v) {
        // The back arrow is the only registered view, so the switch has a single case; it runs the
        // host activity's back handling.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }
}
