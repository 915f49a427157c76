/*
 * Shows a home-screen banner carousel that loads its banners from a dynamic-section endpoint,
 * keeps the active and in-date ones, and pages through them on a timer. setSectionContent or
 * onRefresh starts a request; the response is filtered, bound to a fresh looping pager adapter and
 * indicator, and then the auto-scroll timer is armed. Two handlers run independently:
 * refreshHandler reloads the section after the section's refresh time, and autoScrollHandler posts
 * the page-advance tick. Both stop while the view is detached or, for refreshes, while paused, and
 * they restart on reattach. Clicking a banner opens either an in-app deep link or a web URL tagged
 * with a user hash.
 */
package com.obdato.musik.ui.section;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.VideoBanner;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LockableNestedScrollView;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.LoopPageChangeListener;
import unnamed.VideoBannerPagerAdapter;
import unnamed.SectionHelper;
import unnamed.DurationScroller;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.SectionApiType;
import unnamed.Refreshable;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.DateUtils2;
import unnamed.PreferenceManager;
import unnamed.GtmEvents;
import unnamed.SectionCallback;

/**
 * Auto-scrolling banner carousel with a page indicator; advances every 3 seconds.
 */
public class HomeSectionCarouselAutoView extends LinearLayout implements Refreshable {
    public static final String TAG = HomeSectionCarouselAutoView.class.getSimpleName();
    public static final int AUTO_SCROLL_INTERVAL_MS = 3000;
    @BindView(R.id.fragment_explore_for_you_ll_video_banner)
    LinearLayout mLlVideoBanner;
    @BindView(R.id.fragment_explore_for_you_rcy_video_banner)
    LMWrapContentViewpager mViewPagerVideoBanner;
    @BindView(R.id.banner_indicator)
    ViewPagerIndicator mIndicatorBanner;
    public SectionCallback eventListener;
    public SectionContent sectionContent;
    public MainActivity mainActivity;
    public Handler refreshHandler;
    public LockableNestedScrollView scrollView;
    /**
     * False while a request is in flight and true once it has finished, whether it succeeded or
     * failed; onAttachedToWindow uses it to decide whether to reschedule a refresh.
     */
    public boolean isLoaded;
    public Handler autoScrollHandler;
    /**
     * Holds no reference to itself, so a tick never schedules the next one; only
     * resetAutoScrollTimer posts it.
     */
    public Runnable autoScrollRunnable;
    public VideoBannerPagerAdapter adapter;
    /**
     * Set after the first non-empty banner list is filtered, so promotion-view and impression
     * events are logged once per view instance and not again on each refresh.
     */
    public boolean bannersFiltered = false;
    /**
     * Set by pauseAutoRefresh and read by scheduleRefresh, so a request already in flight while
     * paused does not schedule another refresh when it completes.
     */
    private boolean autoRefreshPaused;
    private boolean detachedFromWindow;
    /**
     * Kept so that the next bindBanners can remove the listener from the pager before adding a new
     * one; otherwise listeners would pile up with each refresh.
     */
    private LoopPageChangeListener mLoopListener;

    public HomeSectionCarouselAutoView(Context context) {
        super(context);
        init(context);
    }

    public HomeSectionCarouselAutoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeSectionCarouselAutoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeSectionCarouselAutoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setEventListener(SectionCallback listener) {
        eventListener = listener;
    }

    public void setScrollViewContent(LockableNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setSectionContent(SectionContent sectionContent) {
        this.sectionContent = sectionContent;
        // Loads straight away; loadBanners reads the API path from sectionContent, so this must be
        // called before onRefresh.
        loadBanners();
    }

    @Override
    public void onRefresh() {
        loadBanners();
    }

    @Override
    public void resumeAutoRefresh() {
        autoRefreshPaused = false;
        // Reloads immediately instead of waiting a full interval, but only for sections that have
        // a positive refresh time.
        if (sectionContent != null && sectionContent.getRefreshTime() > 0) {
            onRefresh();
        }
    }

    @Override
    public void pauseAutoRefresh() {
        autoRefreshPaused = true;
        // Removes every pending refresh. A request that is already running still completes, but
        // its scheduleRefresh call returns early because of the pause flag.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isDataLoaded() {
        return isLoaded;
    }

    private void init(Context context) {
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
        // Prefers the inflater service from the view's context and falls back to
        // LayoutInflater.from if that service is missing.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // Inflated with attachToRoot true so the carousel views become children of this
        // LinearLayout; ButterKnife.bind needs them in place to find their ids.
        inflater.inflate(R.layout.lm5_layout_home_section_carousel_auto, this, true);
        ButterKnife.bind(this);
        // Created on every construction path; pauseAutoRefresh and onDetachedFromWindow call it
        // without a null check.
        refreshHandler = new Handler();
    }

    private void scheduleRefresh() {
        if (autoRefreshPaused || detachedFromWindow) return;
        if (sectionContent != null && sectionContent.getRefreshTime() > 0) {
            // Clearing first keeps at most one refresh pending. For example, a refresh time of
            // 60000 reloads the section one minute after the response that scheduled it.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, sectionContent.getRefreshTime());
        }
    }

    private void loadBanners() {
        // Marked as not loaded until the callback runs, so isDataLoaded reports false while the
        // request is in flight.
        isLoaded = false;
        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);
        // The stored access token defaults to empty, which still yields a "Bearer " header.
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        String url = SectionHelper.buildSectionUrl(mainActivity, sectionContent.getApiPath(), sectionContent.isApiPagingSupport(), 10, 0);
        Call<ResponseBody> sectionDataCall = apiService.getDynamicSection(url, token);
        sectionDataCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getContext() == null) return;

                if (response.isSuccessful()) {
                    try {
                        // Reading or parsing the body can throw, including when body() is null;
                        // any exception is caught below and hides the banner block.
                        String responseBody = response.body().string();
                        handleBannerResponse(responseBody);
                    } catch (Exception e) {
                        Logger.error(TAG, e.getMessage());
                        mLlVideoBanner.setVisibility(GONE);
                    }
                } else {
                    mLlVideoBanner.setVisibility(GONE);
                }
                // Reached on success, on an HTTP error and on a parse error, so the listener is
                // notified exactly once for each completed response.
                isLoaded = true;
                if (eventListener != null) {
                    eventListener.onSectionLoaded();
                }
                // schedule the next auto refresh
                scheduleRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike a response, a failure does not schedule another refresh; the cycle
                // continues only through onRefresh, resumeAutoRefresh or a reattach while loaded.
                if (getContext() == null) return;
                Logger.error(TAG, t.getMessage());
                mLlVideoBanner.setVisibility(GONE);
                isLoaded = true;
                if (eventListener != null) {
                    eventListener.onSectionLoaded();
                }
            }
        });
    }

    private void handleBannerResponse(String responseBody) {
        // Only sections whose API object matches the BANNER type name are parsed, as a paged list
        // of VideoBanner; any other type hides the block.
        if (sectionContent.getApiObject().equals(SectionApiType.BANNER.name())) {
            Gson gson = new GsonBuilder().create();
            Type listType = new TypeToken<PagingList<VideoBanner>>() {
            }.getType();
            PagingList<VideoBanner> banners = gson.fromJson(responseBody, listType);
            bindBanners(banners);
        } else {
            mLlVideoBanner.setVisibility(GONE);
        }
    }

    private void bindBanners(PagingList<VideoBanner> banners) {
        List<VideoBanner> videoBannerListT = filterBanners(banners);
        // Filtering can reject every banner, and in that case nothing is bound and the timer is
        // not armed.
        if (videoBannerListT.isEmpty()) {
            mLlVideoBanner.setVisibility(GONE);
            return;
        }

        // A new adapter is built on every successful load. Its touch callbacks pause the tick
        // while a finger is down and restart the full interval when it lifts.
        adapter = new VideoBannerPagerAdapter(videoBannerListT, new VideoBannerPagerAdapter.BannerListener() {
            @Override
            public void onUp() {
                resetAutoScrollTimer();
            }

            @Override
            public void onDown() {
                if (autoScrollHandler != null) {
                    autoScrollHandler.removeCallbacks(autoScrollRunnable);
                }
            }

            @Override
            public void onClick() {
                if (adapter != null) {
                    // The banner is resolved from the pager's current item at click time, and that
                    // same position is passed to the tracking and analytics calls.
                    openBannerLink(adapter.getBanner(mViewPagerVideoBanner.getCurrentItem()));
                    GtmEvents.trackPromotionClick(
                            getContext(),
                            adapter.getBanner(mViewPagerVideoBanner.getCurrentItem()),
                            mViewPagerVideoBanner.getCurrentItem()
                    );
                    AnalyticsLogger.logBannerImpression("bannerClick", adapter.getBanner(mViewPagerVideoBanner.getCurrentItem()), mViewPagerVideoBanner.getCurrentItem());
                    VideoBanner selectedBanner =
                            adapter.getBanner(mViewPagerVideoBanner.getCurrentItem());

                    if (selectedBanner != null) {
                        AnalyticsLogger.logBannerClick(
                                selectedBanner.getBannerName(),
                                "Home Dashboard Screen",
                                String.valueOf(mViewPagerVideoBanner.getCurrentItem())
                        );
                    }
                }
            }
        });

        // The offscreen limit equals the real banner count, so every real page stays created while
        // the user pages through them.
        mViewPagerVideoBanner.setOffscreenPageLimit(adapter.getRealCount());
        mViewPagerVideoBanner.setAdapter(adapter);
        if (mLoopListener != null) {
            mViewPagerVideoBanner.removeOnPageChangeListener(mLoopListener);
        }
        LoopPageChangeListener loopListener = new LoopPageChangeListener(mViewPagerVideoBanner);
        mLoopListener = loopListener;
        mViewPagerVideoBanner.addOnPageChangeListener(loopListener);
        // The indicator gets the real count and the loop listener, not the adapter's looping
        // count, so its dots match the banners themselves.
        mIndicatorBanner.setupViewPager(mViewPagerVideoBanner, adapter.getRealCount(), loopListener);

        mIndicatorBanner.setListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection restarts the countdown, and this is how an automatic advance
                // arms the following tick.
                resetAutoScrollTimer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLlVideoBanner.setVisibility(VISIBLE);
        // One banner shows no dots; two or more show the indicator.
        mIndicatorBanner.setVisibility(adapter.getRealCount() > 1 ? VISIBLE : GONE);

        // The listener returns false so the pager still handles the gesture; lifting a finger only
        // restarts the countdown.
        mViewPagerVideoBanner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    resetAutoScrollTimer();
                }
                return false;
            }
        });

        if (scrollView != null) {
            // Also replaces any touch listener already set on the shared scroll view, so scrolling
            // the page and then lifting also delays the next tick.
            scrollView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        resetAutoScrollTimer();
                    }
                    return false;
                }
            });
        }
        
        // Runs last, after the adapter and listeners exist, because the tick reads adapter and the
        // pager's current item.
        setupAutoScroll();
    }

    private List<VideoBanner> filterBanners(PagingList<VideoBanner> banners) {
        List<VideoBanner> validBannerList = new ArrayList<>();
        if (banners == null || banners.getDataList() == null || banners.getDataList().size() == 0) {
            return validBannerList;
        }

        for (VideoBanner banner : banners.getDataList()) {
            // Keeps banners whose status is "A" in any case and for which DateUtils2 reports the
            // current time inside the open-to-close range. The logged position is the count after
            // adding, so the third kept banner is logged as 3.
            if ("A".equalsIgnoreCase(banner.getStatus()) && DateUtils2.isNowInHourRange(banner.getOpenDate(), banner.getCloseDate())) {
                validBannerList.add(banner);
                if (!bannersFiltered) {
                    GtmEvents.trackPromotionView(getContext(), banner, validBannerList.size());
                    AnalyticsLogger.logBannerImpression("bannerView", banner, validBannerList.size());
                }
            }
            // Checked after every input banner, so the loop stops once seven banners are kept and
            // later entries are never examined.
            if (validBannerList.size() >= 7) {
                break;
            }
        }

        bannersFiltered = true;
        return validBannerList;
    }

    private void openDeepLink(String deeplink) {
        // Requires the view to have been built with a MainActivity context, since that is the only
        // place mainActivity is set.
        mainActivity.handleDeepLink(deeplink);
    }

    private void setupAutoScroll() {
        final DurationScroller scroller = new DurationScroller(mViewPagerVideoBanner.getContext(), new AccelerateDecelerateInterpolator());
        try {
            // Replaces ViewPager's private scroller by reflection so that the scroll duration can
            // be changed. If this fails, a warning is logged and the default scroller stays in
            // use.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(mViewPagerVideoBanner, scroller);
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }

        autoScrollRunnable = () -> {
            // The move runs through the activity's UI thread because it changes the pager.
            mainActivity.runOnUiThread(() -> {
                scroller.setScrollDuration(1000);

                if (mViewPagerVideoBanner != null && adapter != null && adapter.getCount() > 1) {
                    // With getCount() of 5, current items 3 and 4 jump back to 1, and items 0 to 2
                    // move forward by one.
                    if (mViewPagerVideoBanner.getCurrentItem() >= adapter.getCount() - 2) {
                        // past the last slide: wrap around to position 1
                        mViewPagerVideoBanner.setCurrentItem(1, true);
                    } else {
                        mViewPagerVideoBanner.setCurrentItem(mViewPagerVideoBanner.getCurrentItem() + 1, true);
                    }
                    // The 1000 setting is made just before the timed step and 100 after it, so
                    // that step and any later page change are given different durations.
                    scroller.setScrollDuration(100);
                }
            });
        };

        resetAutoScrollTimer();
    }

    public void resetAutoScrollTimer() {
        // The handler is created lazily on the first call. Removing the pending tick before
        // posting keeps repeated touches from queuing several advances.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        } else {
            autoScrollHandler = new Handler();
        }
        // While detached this only cancels, so no tick is posted until onAttachedToWindow resets
        // the timer.
        if (!detachedFromWindow) {
            autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared first, because scheduleRefresh and resetAutoScrollTimer both return early while
        // the view is detached.
        detachedFromWindow = false;
        if (isLoaded) {
            scheduleRefresh();
        }
        // A non-null runnable means bindBanners has completed setup at least once, so there is a
        // carousel to resume.
        if (autoScrollRunnable != null) {
            resetAutoScrollTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending auto refreshes and the autoscroll tick once the view leaves the window.
        detachedFromWindow = true;
        // Clears every message on the refresh handler; a request already in flight can still
        // complete, but its reschedule is skipped while detached.
        refreshHandler.removeCallbacksAndMessages(null);
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        }
    }

    public final void openBannerLink(VideoBanner banner) {
        if (banner == null || TextUtils.isEmpty(banner.getHtmlLinkUrl())) {
            return;
        }

        String bannerLinkUrl = banner.getHtmlLinkUrl();
        // App-scheme links go to the activity's deep-link handling; every other URL is opened as a
        // web page.
        if (bannerLinkUrl.startsWith("langitmusik://")) {
            openDeepLink(bannerLinkUrl);
            return;
        }

        int userId = LMApplication.getInstance().getUserId();
        String hashKey = String.valueOf(userId);
        // The user id is wrapped in the token salt on both sides before hashing; for user id 42
        // the key is the salt, then "42", then the salt again. The hash is sent as the "ut" query
        // parameter.
        String key = AppUtil.getTokenSalt() + hashKey + AppUtil.getTokenSalt();
        String ut = AppUtil.hash(key);
        Uri uri = Uri.parse(bannerLinkUrl).buildUpon()
                .appendQueryParameter("ut", ut)
                .build();

        AppUtil.openUrl(mainActivity, uri.toString());
    }
}
