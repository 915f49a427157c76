/*
 * Shows a two-tab pager whose pages depend on two boolean arguments: when showPageArtist is true
 * the tabs are two MyMusicArtistFragment pages, otherwise two MyMusicSongFragment pages that both
 * receive showOfflineMode. newInstance stores the flags in the arguments bundle, and initData
 * copies them into fields. initViews then reads those fields to set the header, build the adapter
 * and log tab selections, so initData must run before initViews for the arguments to take effect.
 * onFragmentResume passes the resume call on to the first two child fragments.
 */
package com.obdato.musik.ui.mycollection;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.obdato.musik.ui.mymusic.MyMusicArtistFragment;
import com.obdato.musik.ui.mymusic.MyMusicSongFragment;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.SongStateActivity;
import unnamed.TabPagerAdapter;

public class MyCollectionFragment extends SongStateActivity {

    public static final String TAG = MyCollectionFragment.class.getSimpleName();

    public TabPagerAdapter pagerAdapter;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public static final String ARG_SHOW_PAGE_ARTIST = "isShowPageArtist";
    /**
     * When true, both tabs are artist pages and this flag takes precedence over showOfflineMode
     * for the header and toolbar titles.
     */
    public boolean showPageArtist = false;


    public static final String ARG_SHOW_OFFLINE_MODE = "isShowOfflineMode";

    /**
     * Defaults to true, so a fragment created without an arguments bundle opens the song pages in
     * this mode.
     */
    public boolean showOfflineMode = true;

    /**
     * Both flags travel through the arguments bundle rather than fields, so initData can read them
     * back after the fragment is recreated.
     */
    public static MyCollectionFragment newInstance(boolean isShowPageArtist, boolean isShowOfflineMode) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_OFFLINE_MODE, isShowOfflineMode);
        bundle.putBoolean(ARG_SHOW_PAGE_ARTIST, isShowPageArtist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_collection;
    }

    /**
     * Only runs when the day-night theme is on. Otherwise the tab colors, indicator color and
     * status bar keep whatever the layout and host set.
     */
    private void applyTabColors() {
        if (AppUtil.isDayNightThemeEnabled()) {
            mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_7B849A),
                    ContextCompat.getColor(getContext(), R.color.color_day_2aa047_night_ffffff));
            mTabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_7B849A),
                    ContextCompat.getColor(getContext(), R.color.color_day_2aa047_night_ffffff));
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.color_day_2aa047_night_ffffff));
            getHostActivity().setStatusBarColor(R.color.color_day_ffffff_night_20253d);
        }
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void initData() {
        // Bundle.getBoolean returns false for a missing key, so a bundle without one of these keys
        // turns that flag off rather than keeping the field default.
        if (getArguments() != null) {
            showOfflineMode = getArguments().getBoolean(ARG_SHOW_OFFLINE_MODE);
            showPageArtist = getArguments().getBoolean(ARG_SHOW_PAGE_ARTIST);
        }
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void onInitialLoad() {

    }

    @Override
    public void initViews() {
        updateHeaderTitle();
        applyTabColors();
        // log screen view
        AnalyticsLogger.logScreenView(getHostActivity(), getToolbarTitle(), TAG);
        // With this behavior only the visible page's fragment reaches the resumed lifecycle state,
        // and off-screen pages stay at most started.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Both artist tabs use the same fragment class and differ only in the boolean passed to
        // newInstance: true for the first tab, false for the "Podcaster" tab.
        if (showPageArtist) {
            // add fragment
            pagerAdapter.addFragment(MyMusicArtistFragment.newInstance(true),
                    getString(R.string.artist));

            pagerAdapter.addFragment(MyMusicArtistFragment.newInstance(false),
                    "Podcaster");
        } else {
            // add fragment
            pagerAdapter.addFragment(MyMusicSongFragment.newInstance (
                    (showOfflineMode) ? true : false , false),
                    getString(R.string.song));

            pagerAdapter.addFragment(MyMusicSongFragment.newInstance (
                    (showOfflineMode) ? true : false , true),
                    getString(R.string.podcast));
        }

        // set adapter
        mViewPager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page from the page titles and keeps tab selection and pager
        // position in step.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // logging TAB click
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Three cases: with showPageArtist true, page 0 logs "Artis" and any other page
                // logs "Podcaster". With only showOfflineMode true, nothing is logged. With both
                // false, page 0 logs "Song" and the others log "Podcast".
                if(showPageArtist || showOfflineMode){
                    if(showPageArtist){
                        if(position == 0)
                            AnalyticsLogger.logTabClick("Artis", getToolbarTitle());
                        else
                            AnalyticsLogger.logTabClick("Podcaster", getToolbarTitle());
                    }
                }else{
                    if (position == 0) {
                        AnalyticsLogger.logTabClick("Song", getToolbarTitle());
                    } else {
                        AnalyticsLogger.logTabClick("Podcast", getToolbarTitle());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSingleClick(View view) {
    }

    @Override
    public void onHeaderLeftClick() {
        // The header's left button was set to a back icon in updateHeaderTitle, so it acts as back
        // navigation.
        getActivity().onBackPressed();
    }

    /**
     * The title follows the same precedence as the pages: artist first, then saved when in offline
     * mode, and favorite otherwise.
     */
    private void updateHeaderTitle() {
        toolbar.setHeaderLeftButton(R.drawable.ic_back_lm);
        if (showPageArtist) {
            toolbar.setHeaderTitle(getString(R.string.artist));
        } else if (showOfflineMode) {
            toolbar.setHeaderTitle(getString(R.string.saved));
        } else {
            toolbar.setHeaderTitle(getString(R.string.favorite));
        }
    }
    @Override
    public String getToolbarTitle() {
        // This title is also the screen name sent with the screen-view and tab-click logs. For
        // example, showPageArtist false with showOfflineMode true gives "Song Favorite", and
        // showPageArtist true gives "Artist" whatever showOfflineMode is.
        if (!showPageArtist && !showOfflineMode)
            return "Favorite";
        else if (!showPageArtist && showOfflineMode)
            return "Song Favorite";
        else
            return  "Artist";
    }

    @Override
    public void onFragmentResume() {
        // Assumes the first two child fragments are the two pager pages, in page order, and of the
        // class chosen by showPageArtist. Any exception, such as an index out of range or a failed
        // cast, is caught and only logged as "resume error".
        try {
            if (getChildFragmentManager().getFragments() != null) {
                if (!showPageArtist) {
                    ((MyMusicSongFragment) getChildFragmentManager().getFragments().get(0)).onFragmentResume();
                    ((MyMusicSongFragment) getChildFragmentManager().getFragments().get(1)).onFragmentResume();
                } else {
                    ((MyMusicArtistFragment) getChildFragmentManager().getFragments().get(0)).onFragmentResume();
                    ((MyMusicArtistFragment) getChildFragmentManager().getFragments().get(1)).onFragmentResume();
                }
            }
        } catch (Exception ex) {
            Logger.log(TAG, "resume error");
        }

    }

}
