/*
 * Hosts three album pages in a ViewPager, with a row of three buttons acting as tabs. onSetup
 * selects the first tab and creates the pager adapter from the child fragment manager. setupViews
 * wires the buttons, styles them and installs the fade page transformer, and fetchContent attaches
 * the adapter. A button click jumps the pager without a scroll and fades in that page's list. The
 * pager's onPageSelected then records selectedTab and restyles the buttons, so the tab state
 * follows the pager whether the page changed by click or by swipe.
 */
package com.obdato.musik.function.explore;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.NewReleasesPagerAdapter;

public class NewReleasesFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String TAG = "NewReleasesFragment";

    /**
     * Page indices: onClick casts the adapter's item at each index to a specific fragment class,
     * so these must match the adapter's page order.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_INDONESIA = 1;
    public static final int TAB_INTERNATIONAL = 2;
    public static final int TAB_COUNT = 3;

    @BindView(R.id.fragment_new_releases_btn_tab_all)
    LMButton mBtnTabAll;

    @BindView(R.id.fragment_new_releases_btn_tab_indonesia)
    LMButton mBtnTabIndonesia;

    @BindView(R.id.fragment_new_releases_btn_tab_international)
    LMButton mBtnTabInternational;

    @BindView(R.id.lm_fragment_new_releases_vp_content)
    ViewPager mVpContent;

    public NewReleasesPagerAdapter pagerAdapter;
    /**
     * Changed only by onSetup and onPageSelected; updateTabStyles reads it to choose which button
     * is highlighted.
     */
    public int selectedTab;
    public FadeTransformer pageTransformer = new FadeTransformer();

    @Override
    public int getContentLayoutResId() {
        return R.layout.lm_fragment_new_releases;
    }

    @Override
    public void setupViews() {
        mBtnTabAll.setOnClickListener(this);
        mBtnTabIndonesia.setOnClickListener(this);
        mBtnTabInternational.setOnClickListener(this);
        // Applies the initial styling from selectedTab before any page has been selected.
        updateTabStyles();

        mVpContent.addOnPageChangeListener(this);
        // With three pages and an offscreen limit of three, every page stays attached, so a page
        // keeps its loaded list when the user switches tabs.
        mVpContent.setOffscreenPageLimit(TAB_COUNT);
        // Passing true draws pages in reverse order while the transformer changes their alpha.
        mVpContent.setPageTransformer(true, pageTransformer);
    }

    @Override
    public void onSetup() {
        selectedTab = TAB_ALL;
        pagerAdapter = new NewReleasesPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void fetchContent() {
        setupHeader();
        // The pages are created only once the adapter is attached here, after the header is set
        // up.
        mVpContent.setAdapter(pagerAdapter);
    }

    @Override
    public void onRetryClicked() {
        // Retry only navigates back and does not reload anything.
        getHostActivity().onBackPressed();
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.new_releases_header_title);
    }

    @Override
    public void onHeaderBackClicked() {
        // nothing
    }

    @Override
    public void onSingleClick(View view) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_new_releases_btn_tab_all: {
                // Passing false jumps without the slide animation, so the fade on the page's list
                // is the only visible transition.
                mVpContent.setCurrentItem(TAB_ALL, false);
                // getItem is called on the adapter directly, and the cast depends on TAB_ALL
                // holding a NewReleasesAllFragment.
                NewReleasesAllFragment fragment = (NewReleasesAllFragment) pagerAdapter.getItem(TAB_ALL);
                fragment.fadeIn(getHostActivity());
                break;
            }
            case R.id.fragment_new_releases_btn_tab_indonesia: {
                mVpContent.setCurrentItem(TAB_INDONESIA, false);
                NewReleasesIndonesiaFragment fragment = (NewReleasesIndonesiaFragment) pagerAdapter.getItem(TAB_INDONESIA);
                fragment.fadeIn(getHostActivity());
                break;
            }
            case R.id.fragment_new_releases_btn_tab_international: {
                mVpContent.setCurrentItem(TAB_INTERNATIONAL, false);
                NewReleasesInternationalFragment fragment = (NewReleasesInternationalFragment) pagerAdapter.getItem(TAB_INTERNATIONAL);
                fragment.fadeIn(getHostActivity());
                break;
            }
        }
    }

    /**
     * The selected tab gets white text and font index 4, and the other two get blue text and font
     * index 2; any value other than TAB_ALL or TAB_INDONESIA styles the third button as selected.
     */
    public final void updateTabStyles() {
        if (selectedTab == TAB_ALL) {
            mBtnTabAll.setTextColor(ContextCompat.getColor(getFragmentContext(),R.color.new_releases_white));
            mBtnTabAll.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(4));
            mBtnTabIndonesia.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            mBtnTabIndonesia.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
            mBtnTabInternational.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            mBtnTabInternational.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
        } else if (selectedTab == TAB_INDONESIA) {
            mBtnTabAll.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            mBtnTabAll.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
            mBtnTabIndonesia.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_white));
            mBtnTabIndonesia.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(4));
            mBtnTabInternational.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            mBtnTabInternational.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
        } else {
            mBtnTabAll.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            mBtnTabAll.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
            mBtnTabIndonesia.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_blue));
            mBtnTabIndonesia.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(2));
            mBtnTabInternational.setTextColor(ContextCompat.getColor(getFragmentContext(), R.color.new_releases_white));
            mBtnTabInternational.loadFont(getFragmentContext(), AppConstants2.FONT_FILE_BY_INDEX.get(4));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 2 leave selectedTab and the styling unchanged.
        switch (position) {
            case TAB_ALL: {
                selectedTab = TAB_ALL;
                updateTabStyles();
                break;
            }
            case TAB_INDONESIA: {
                selectedTab = TAB_INDONESIA;
                updateTabStyles();
                break;
            }
            case TAB_INTERNATIONAL: {
                selectedTab = TAB_INTERNATIONAL;
                updateTabStyles();
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fades pages by their distance from the centre. A page at -1 or beyond, or at 1 or beyond, is
     * invisible, the centred page is opaque, and pages in between get alpha 1 - |position|. For
     * example, a page at position -0.3 gets alpha 0.7.
     */
    public class FadeTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position <= -1.0f || position >= 1.0f) {
                page.setAlpha(0.0f);
            } else if (AppUtil.isEqual(position, 0.0f)) {
                page.setAlpha(1.0f);
            } else {
                // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                page.setAlpha(1.0f - Math.abs(position));
            }
        }
    }
}
