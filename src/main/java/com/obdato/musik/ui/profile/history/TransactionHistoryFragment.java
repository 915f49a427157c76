/*
 * Tabbed container of the transaction history. initData reads the previous screen name from the
 * arguments. initViews builds a pager with a purchase tab that receives that name and a redeem
 * voucher tab, then links the TabLayout to the pager. For the name to reach the purchase tab,
 * initData has to run before initViews.
 */
package com.obdato.musik.ui.profile.history;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;
import unnamed.TabPagerAdapter;

public class TransactionHistoryFragment extends SongStateActivity {

    public static String TAG = "TransactionHistoryFragment";
    /**
     * Argument key that PurchaseHistoryFragment also uses for its own argument.
     */
    public static String ARG_PREVIOUS_SCREEN = "PREVIOUS_SCREEN";

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    public String previousScreen;
    public TabPagerAdapter pagerAdapter;

    public static TransactionHistoryFragment newInstance(String prevScreen) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PREVIOUS_SCREEN, prevScreen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadContent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_history;
    }

    @Override
    public void onShown() {

    }

    @Override
    public void initViews() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Tab order follows the addFragment calls: purchase first, redeem voucher second.
        pagerAdapter.addFragment(PurchaseHistoryFragment.newInstance(previousScreen), getString(R.string.purchase));
        pagerAdapter.addFragment(RedeemHistoryFragment.newInstance(), getString(R.string.redeem_voucher));
        mViewPager.setAdapter(pagerAdapter);
        // Tabs are created from the pages of the pager adapter set just above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void trackScreen() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) previousScreen = getArguments().getString(ARG_PREVIOUS_SCREEN);
    }

    @Override
    public void onBackClicked() {
        // Back is passed on to the activity's back handling.
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onSingleClick(View view) {

    }
}
