/*
 * Builds a live-audio home screen that fills several horizontal rows (radio list, most-listened
 * radio, upcoming video and live podcasts, and their recommendation rows) plus an auto-sliding
 * banner pager, each from its own Retrofit call. Every load method enqueues a request, ignores the
 * answer if the fragment has lost its context, sets its own loaded flag on success and on failure,
 * binds the result (or null), and then asks finishLoadingIfReady whether all seven flags are set
 * so the loading view and pull-to-refresh spinner can be cleared. initViews must run first,
 * because it creates the adapters that the bind methods fill. While the page is shown, a Timer
 * refreshes the access token about once a minute and reloads everything. Taps on rows go through a
 * playback-restriction check, analytics, and then MainActivity's player.
 */
package com.obdato.musik.ui.radio;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.common.song.CommonHorizontalAdapter;
import com.obdato.musik.model.BannerRadio;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV3;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.RadioRecommended;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.ui.profile.ProfileActivity;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LockableNestedScrollView;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BannerPagerAdapter;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DurationScroller;
import unnamed.ImageUtils;
import unnamed.LoopPageChangeListener;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.ProfilePictureDownloadTask;
import unnamed.SpacingItemDecoration;

/**
 * Implements ModelResponseListener only to receive the user-profile result requested through the
 * base activity; the other listener callbacks are left empty.
 */
public class RadioFragment extends BaseFragment implements ModelResponseListener {
    public static final String TAG = "RadioFragment";

    /**
     * Pause in milliseconds between the moment auto-slide is (re)scheduled and the next automatic
     * banner move.
     */
    public static final int SLIDE_DELAY_MS = 3000;

    @BindView(R.id.image_view_profile)
    ImageView imageViewProfile;

    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;

    @BindView(R.id.view_search)
    LinearLayout mViewSearch;

    @BindView(R.id.text_recommendation_radio)
    LMTextView mTextRecommendationRadio;

    @BindView(R.id.view_radio_recommendation)
    RelativeLayout mViewRadioRecommendation;

    @BindView(R.id.rv_recommended_radio)
    RecyclerView mRvRecommendedRadio;

    @BindView(R.id.tv_radio_list)
    LMTextView mTextRadioList;

    @BindView(R.id.view_radio_list)
    RelativeLayout mViewRadioList;

    @BindView(R.id.rv_radio_list)
    RecyclerView mRvRadioList;

    @BindView(R.id.linear_banner)
    LinearLayout mLlRadioBanner;

    @BindView(R.id.banner_radio_viewpager)
    LMWrapContentViewpager mViewPagerRadioBanner;

    @BindView(R.id.banner_radio_indicator)
    ViewPagerIndicator mIndicatorBanner;

    @BindView(R.id.nestedScrollView)
    LockableNestedScrollView nestedScrollView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;

    @BindView(R.id.layout_live_podcast_list)
    RelativeLayout layoutLivePodcastList;

    @BindView(R.id.recycler_view_live_podcast_list)
    RecyclerView recyclerViewLivePodcastList;

    @BindView(R.id.text_view_live_podcast_list)
    LMTextView textViewLivePodcastList;

    @BindView(R.id.layout_live_podcast_recommendations)
    RelativeLayout layoutLivePodcastRecommendations;

    @BindView(R.id.recycler_view_live_podcast_recommendations)
    RecyclerView recyclerViewLivePodcastRecommendations;

    @BindView(R.id.text_view_live_podcast_recommendations)
    LMTextView textViewLivePodcastRecommendations;

    @BindView(R.id.layout_video_live_podcast_list)
    RelativeLayout layoutVideoLivePodcastList;

    @BindView(R.id.recycler_view_video_live_podcast_list)
    RecyclerView recyclerViewVideoLivePodcastList;

    @BindView(R.id.text_view_video_live_podcast_list)
    LMTextView textViewVideoLivePodcastList;

    @BindView(R.id.layout_video_live_podcast_recommendation)
    RelativeLayout layoutVideoLivePodcastRecommendation;

    @BindView(R.id.recycler_view_video_live_podcast_recommendation)
    RecyclerView recyclerViewVideoLivePodcastRecommendation;

    @BindView(R.id.text_view_video_live_podcast_recommendation)
    LMTextView textViewVideoLivePodcastRecommendation;

    /**
     * Holds the most recently bound non-empty video list; each of the two video bind methods
     * overwrites it.
     */
    public List<RadioModel> videoPodcastList = new ArrayList<>();
    public CommonHorizontalAdapter recommendedAdapter;
    public CommonHorizontalAdapter radioListAdapter;
    public CommonHorizontalAdapter videoPodcastAdapter;
    public CommonHorizontalAdapter videoRecommendationAdapter;

    /**
     * Recreated on every non-empty banner bind; the slide runnable and the banner click handler
     * read it to find the page count and the tapped banner.
     */
    public BannerPagerAdapter bannerAdapter;
    /**
     * Created lazily by restartAutoSlide on the thread that first calls it, so the slide runnable
     * runs on that thread's looper.
     */
    public Handler handler;
    /**
     * Replaced by setupAutoSlide on every banner bind; the runnable moves the pager one step and
     * does not post itself again.
     */
    public Runnable slideRunnable;

    /**
     * Seven per-section completion flags in all (five here, two declared further down); each
     * becomes true when its request finishes, whether it succeeded or not, and pull-to-refresh
     * sets them all back to false.
     */
    public boolean bannerLoaded;
    public boolean radioListLoaded;
    public boolean recommendedLoaded;
    public boolean videoPodcastLoaded;
    public boolean videoRecommendationLoaded;
    /**
     * The full radio result, which can be longer than the five items shown; radio-list taps index
     * into this list so the player gets every loaded station.
     */
    public List<RadioModel> radioList = new ArrayList<>();

    /**
     * Non-null only while a refresh schedule is running; stopRefreshTimer cancels it and sets it
     * back to null.
     */
    public Timer refreshTimer;

    /**
     * Kept so the next banner bind can detach the previous loop listener before adding a new one;
     * otherwise each minute's reload would stack another listener on the same pager.
     */
    private LoopPageChangeListener bannerPageChangeListener;

    /**
     * Clears the loading view and the swipe spinner only when every section has reported, so a
     * fast section cannot hide the loader while slower ones are still pending.
     */
    private void finishLoadingIfReady() {
        if (isAllLoaded()) {
            hideLoading();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Only works while the host is a MainActivity; any other host throws ClassCastException on the
     * cast.
     */
    private void openMainScreen(String deeplink) {
        ((MainActivity) getBaseActivity()).openDeepLink(deeplink);
    }

    /**
     * Binds the upcoming live-podcast rows. A null list hides the header, row and "see all"
     * container together; an empty list does the same, and a non-empty one also updates
     * livePodcastList, which live-podcast taps use to build the play queue.
     */
    private void bindLivePodcastList(List<RadioModel> radios) {

        if (radios == null) {
            recyclerViewLivePodcastList.setVisibility(View.GONE);
            textViewLivePodcastList.setVisibility(View.GONE);
            layoutLivePodcastList.setVisibility(View.GONE);
            return;
        }

        // Any exception from the adapter or views is printed and swallowed, so the row keeps
        // whatever visibility it had before.
        try {
            if (!radios.isEmpty()) {
                livePodcastList = radios;
                livePodcastAdapter.replaceItems(radios);
                recyclerViewLivePodcastList.setVisibility(View.VISIBLE);
                textViewLivePodcastList.setVisibility(View.VISIBLE);
                layoutLivePodcastList.setVisibility(View.VISIBLE);
            } else {
                recyclerViewLivePodcastList.setVisibility(View.GONE);
                textViewLivePodcastList.setVisibility(View.GONE);
                layoutLivePodcastList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same hide-or-show logic as the live-podcast row, for the upcoming video podcasts. On success
     * it stores the list in videoPodcastList and hands it to the video adapter.
     */
    private void bindVideoPodcastList(List<RadioModel> radios) {

        if (radios == null) {
            recyclerViewVideoLivePodcastList.setVisibility(View.GONE);
            textViewVideoLivePodcastList.setVisibility(View.GONE);
            layoutVideoLivePodcastList.setVisibility(View.GONE);
            return;
        }

        try {
            if (!radios.isEmpty()) {
                videoPodcastList = radios;
                videoPodcastAdapter.replaceItems(radios);
                recyclerViewVideoLivePodcastList.setVisibility(View.VISIBLE);
                textViewVideoLivePodcastList.setVisibility(View.VISIBLE);
                layoutVideoLivePodcastList.setVisibility(View.VISIBLE);
            } else {
                recyclerViewVideoLivePodcastList.setVisibility(View.GONE);
                textViewVideoLivePodcastList.setVisibility(View.GONE);
                layoutVideoLivePodcastList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the profile for offline use only when the loaded model really is a User; the
     * completion callback does nothing, so the call is fire-and-forget.
     */
    private void saveUserProfile(BaseModel baseModel) {

        if(baseModel instanceof User) {
            UserOffline.saveUserProfile((User) baseModel,new ProfilePictureDownloadTask.CompletionListener() {
                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * Prepares banner auto-sliding. It installs a DurationScroller into the pager so automatic
     * moves can run slower than the default, builds the runnable that advances one page, and
     * schedules its first run.
     */
    private void setupAutoSlide() {

        ViewPager autoSlideViewPager = mViewPagerRadioBanner;
        DurationScroller dScroller = new DurationScroller(autoSlideViewPager.getContext(), new AccelerateDecelerateInterpolator());

        // Swap the pager's private scroller so the slide speed can be controlled
        try {
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(autoSlideViewPager, dScroller);
        } catch (Exception e) {
            // If the field cannot be found or set, the error is only logged; the pager keeps its
            // own scroller and the duration calls below no longer change its speed.
            Logger.error(TAG, e.getMessage());
        }

        final RadioFragment me = this;
        slideRunnable = () -> {

            // Once the fragment's view is destroyed, the runnable cancels itself instead of
            // touching released views.
            if (me.getView() == null) {
                handler.removeCallbacks(slideRunnable);
                return;
            }

            me.getBaseActivity().runOnUiThread(() -> {
                // The slow 1000 ms duration is applied before the smooth scroll starts, and the
                // 100 ms duration after it is started, so only this automatic move is slow and
                // later scrolls that are not started here run quickly.
                dScroller.setScrollDuration(1000);
                if (null != mViewPagerRadioBanner && bannerAdapter != null && bannerAdapter.getCount() > 1) {
                    // Wraps around before the last two adapter positions. With getCount() of 5,
                    // items 0 to 2 advance by one, while item 3 or 4 jumps back to item 1 because
                    // 3 >= 5 - 2. With a count of 1 or less nothing moves.
                    if (me.mViewPagerRadioBanner.getCurrentItem() >= me.bannerAdapter.getCount() - 2) {
                        me.mViewPagerRadioBanner.setCurrentItem(1, true);
                    } else {
                        me.mViewPagerRadioBanner.setCurrentItem(me.mViewPagerRadioBanner.getCurrentItem() + 1, true);
                    }
                    dScroller.setScrollDuration(100);
                }
            });
        };

        // Schedules the first slide SLIDE_DELAY_MS from now and removes any copy of the current
        // runnable that is already pending.
        restartAutoSlide();
    }

    /**
     * True only when all seven sections have reported. userProfileLoaded is not part of this
     * check, so the profile request never holds up the loader.
     */
    private boolean isAllLoaded() {
        return bannerLoaded && radioListLoaded && recommendedLoaded && videoPodcastLoaded && videoRecommendationLoaded && livePodcastListLoaded && livePodcastRecommendationLoaded;
    }

    /**
     * Guests and missing users keep the layout's default image. Otherwise the picture is loaded
     * with lastUpdateImage as its key, so a changed photo replaces a cached one, and ic_profile is
     * used as the placeholder.
     */
    private void loadProfileImage() {

        UserOffline user = UserOffline.getCurrentUser();
        if (UserOffline.isGuest() || user==null)
            return ;

        ImageUtils.loadImageWithKeyAndPlaceholder(user.profilePictPath,imageViewProfile,user.lastUpdateImage,R.drawable.ic_profile);
    }

    public static RadioFragment newInstance() {
        return new RadioFragment();
    }

    /**
     * Fetches one radio's details behind a progress dialog and starts playing it in the full
     * player. Each branch first checks that the fragment still has a context, because the dialog
     * and the string resources need one.
     */
    private void openLiveRadio(int radioId) {

        AppUtil.showProgressDialog(getBaseActivity());

        ApiHelper.fetchRadioDetail(radioId, new ApiHelper.ResponseListener<RadioModel>() {
            @Override
            public void onFailure(Call<RadioModel> call, Throwable t) {
                if (getContext() == null) return;

                AppUtil.dismissProgressDialog(getBaseActivity());

                // Retrofit reports connection problems as IOException, so those get the "internet
                // unavailable" dialog. Every other throwable shows its own message, or a generic
                // one when the message is null.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null,
                            null
                    );
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok),
                            null,
                            null
                    );
                }
            }

            @Override
            public void onResponse(Call<RadioModel> call, Response<RadioModel> response) {
                if (getContext() == null) return;

                AppUtil.dismissProgressDialog(getBaseActivity());

                if (response.isSuccessful()) {
                    RadioModel radioModel = response.body();
                    ((MainActivity) getBaseActivity()).playRadio(radioModel, true, "Search Song");
                    ((MainActivity) getBaseActivity()).showFullPlayer();
                } else {
                    ApiErrorResponse error = NetworkClients.parseError(response);
                    // Prefers the parsed error's message and falls back to its error message; the
                    // same dialog is shown whether or not an error code is present.
                    String errorMessage = error.getMessage() != null ? error.getMessage() : error.getErrorMessage();

                    if (error.getCode() != null) {
                        AppDialogs.showInformationAfterSave(getBaseActivity(),
                                getString(R.string.dialog_title_error),
                                errorMessage,
                                getString(R.string.dialog_bt_ok),
                                null,
                                null
                        );
                    } else {
                        AppDialogs.showInformationAfterSave(getBaseActivity(),
                                getString(R.string.dialog_title_error),
                                errorMessage,
                                getString(R.string.dialog_bt_ok),
                                null,
                                null
                        );
                    }
                }
            }
        });
    }

    /**
     * Passes the inverse of the premium-validity check to MainActivity, so true means the user is
     * not, or no longer, premium. Hosts that are not MainActivity are skipped.
     */
    private void updatePlayerVisibility() {
        boolean isNotPremium = !UserOffline.isPremiumNotExpired();

        if (getBaseActivity() instanceof MainActivity) {
            ((MainActivity) getBaseActivity()).updatePremiumState(isNotPremium);
        }
    }

    /**
     * Handles a tap in the radio row. It returns early when MainActivity restricts playback, logs
     * the card for analytics, and then queues the whole radioList starting at the tapped position.
     * Because the displayed items are the first five of radioList in the same order, tapping
     * position 3 with 12 loaded stations starts at the fourth station with all 12 queued.
     */
    private void onRadioListItemClick(RecyclerView.Adapter adapter, BaseModel model, int position) {

        if (((MainActivity) getBaseActivity()).isPlaybackRestricted(true, null, null, null, "Homepage")) {
            return;
        }

        if (model instanceof RadioModel) {
            final RadioModel radio = (RadioModel) model;
            AnalyticsLogger.logCardClickWithScreen(radio.getName(), radio.getDesc(), getScreenName());
            AnalyticsLogger.logRadioCardClick(radio.getName(), radio.getDesc(), getScreenName());
        }

        ((MainActivity) getBaseActivity()).playRadioList(radioList, position, "Homepage");
        ((MainActivity) getBaseActivity()).showFullPlayer();
    }

    /**
     * Same flow as the radio row, but the queue is just what the recommendation adapter currently
     * holds, so the position maps directly onto it.
     */
    private void onRecommendedRadioClick(RecyclerView.Adapter adapter, BaseModel model, int position) {
        if (((MainActivity) getBaseActivity()).isPlaybackRestricted(true, null, null, null, "Homepage")) {
            return;
        }

        if (model instanceof RadioModel) {
            final RadioModel radio = (RadioModel) model;
            AnalyticsLogger.logCardClickWithScreen(radio.getName(), radio.getDesc(), getScreenName());
            AnalyticsLogger.logRadioCardClick(radio.getName(), radio.getDesc(), getScreenName());
        }

        ((MainActivity) getBaseActivity()).playRadioList(recommendedAdapter.getItems(), position, "Homepage");
        ((MainActivity) getBaseActivity()).showFullPlayer();
    }

    /**
     * Logs only the generic card-click event, without the radio-specific one, and then plays the
     * video adapter's current items from the tapped position.
     */
    private void onVideoPodcastClick(RecyclerView.Adapter adapter, BaseModel model, int position) {

        if (((MainActivity) getBaseActivity()).isPlaybackRestricted(true, null, null, null, "Homepage")) return;

        if (model instanceof RadioModel) {
            final RadioModel radio = (RadioModel) model;
            AnalyticsLogger.logCardClickWithScreen(radio.getName(), radio.getDesc(), getScreenName());
        }

        ((MainActivity) getBaseActivity()).playRadioList(videoPodcastAdapter.getItems(), position, "Homepage");
        ((MainActivity) getBaseActivity()).showFullPlayer();

    }

    /**
     * Same as the video-podcast tap, using the video recommendation adapter's items as the queue.
     */
    private void onVideoRecommendationClick(RecyclerView.Adapter adapter, BaseModel model, int position) {

        if (((MainActivity) getBaseActivity()).isPlaybackRestricted(true, null, null, null, "Homepage")) return;

        if (model instanceof RadioModel) {
            final RadioModel radio = (RadioModel) model;
            AnalyticsLogger.logCardClickWithScreen(radio.getName(), radio.getDesc(), getScreenName());
        }

        ((MainActivity) getBaseActivity()).playRadioList(videoRecommendationAdapter.getItems(), position, "Homepage");
        ((MainActivity) getBaseActivity()).showFullPlayer();

    }

    /**
     * Swaps in a different search-bar background only when AppUtil.isDangdutTheme() is true;
     * otherwise the layout's drawable stays.
     */
    private void applySearchBackground() {

        if (AppUtil.isDangdutTheme()) {
            mViewSearch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_searchbar_dangdut));
        }
    }

    /**
     * Creates the recommendation adapter that bindRecommendedRadio later fills. The row scrolls
     * horizontally with spacing on every side, and it has no item animator, so replaceItems
     * refreshes the row without change animations.
     */
    private void setupRecommendedRadio() {
        recommendedAdapter = new CommonHorizontalAdapter<>(getBaseActivity(), this::onRecommendedRadioClick);
        mRvRecommendedRadio.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                getBaseActivity(),
                R.dimen.size_4dp,
                R.dimen.size_12dp,
                R.dimen.size_4dp,
                R.dimen.size_12dp
        );

        mRvRecommendedRadio.addItemDecoration(spacingItemDecoration);
        mRvRecommendedRadio.setItemAnimator(null);
        mRvRecommendedRadio.setAdapter(recommendedAdapter);
    }

    /**
     * Must run before any bind method, because each bind calls replaceItems on one of the adapters
     * created here.
     */
    private void setupAllLists() {
        setupRecommendedRadio();
        setupRadioList();
        setupVideoPodcastList();
        setupVideoRecommendation();
        setupLivePodcastList();
        setupLivePodcastRecommendation();
    }

    /**
     * Sets up the upcoming video-podcast row the same way as the other rows, so
     * bindVideoPodcastList can fill videoPodcastAdapter.
     */
    private void setupVideoPodcastList() {
        videoPodcastAdapter = new CommonHorizontalAdapter<>(getBaseActivity(), this::onVideoPodcastClick);
        recyclerViewVideoLivePodcastList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                getBaseActivity(),
                R.dimen.size_4dp,
                R.dimen.size_12dp,
                R.dimen.size_4dp,
                R.dimen.size_12dp
        );

        recyclerViewVideoLivePodcastList.addItemDecoration(spacingItemDecoration);
        recyclerViewVideoLivePodcastList.setItemAnimator(null);
        recyclerViewVideoLivePodcastList.setAdapter(videoPodcastAdapter);

    }

    /**
     * cancel stops further runs, and purge drops cancelled tasks from the timer's queue. Setting
     * the field to null lets startRefreshTimer create a fresh Timer, since a cancelled one cannot
     * schedule again.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * All four transitions use the immediate fade animations, so entering, leaving and back
     * navigation look the same.
     */
    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getPopEnterAnimation() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnimation() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lm_radio;
    }

    @Override
    public void initViews() {
        // Routes taps on the profile image, the search bar and each section header container to
        // the base fragment's click handling, which ends in onSingleClick below.
        registerClickViews(layoutSearch, imageViewProfile, mViewRadioList, mViewRadioRecommendation, layoutLivePodcastList, layoutVideoLivePodcastList, layoutVideoLivePodcastRecommendation, layoutLivePodcastRecommendations, layoutLivePodcastRecommendations);

        setupAllLists();
        applySearchBackground();

        swipeRefreshLayout.setColorSchemeResources(R.color.color703094);

        // A manual pull clears every section flag before reloading, so the spinner stays on until
        // all seven requests have finished again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bannerLoaded = false;
                radioListLoaded = false;
                recommendedLoaded = false;
                videoPodcastLoaded = false;
                videoRecommendationLoaded = false;
                livePodcastListLoaded = false;
                livePodcastRecommendationLoaded = false;
                loadAllContent();
            }
        });


        // Requests the banner ad for the MENU_LIVE placement once per view setup. The success path
        // draws it only if the fragment is still attached and the ad container still exists.
        AdsManager.getInstance().loadBannerAds(AdsPlacement.MENU_LIVE, new AdLoadCallback() {
            @Override
            public void onSuccess(AdsPlacement placement, ConfigIndividualAds response) {
                if (getContext() == null || mLinearAds == null) {
                    return;
                }
                AdsManager.getInstance().showBanner(mLinearAds,response.getAdUnit(),AdSize.BANNER);
            }

            @Override
            public void onFailure(String adUnit) {
                AdLoadCallback.super.onFailure(adUnit);
            }
        });
    }

    /**
     * Runs every time the page becomes visible. Offline, it shows the offline view titled with the
     * page title and skips everything else, including the refresh timer. Online, it loads the
     * profile picture, starts the once-a-minute refresh, updates premium state, and immediately
     * loads the two video rows and the two live-podcast rows. The banner, radio list and radio
     * recommendations wait for the timer's first run about one second later.
     */
    @Override
    public void onPageShown() {
        super.onPageShown();
        if (AppUtil.isDangdutTheme()) {
            getBaseActivity().setStatusBarColor(R.color.color_day_394BAC_night_22293b);
        }
        if (!DeviceUtils.hasNetworkConnection()) {
            showOfflineView(getPageTitle());
            return;
        }
        loadProfileImage();
        startRefreshTimer();
        updatePlayerVisibility();
        loadVideoPodcastList(5, 0);
        loadVideoRecommendation(5, 0);
        loadLivePodcastList();
        loadLivePodcastRecommendation();
        AnalyticsLogger.logScreenView(getBaseActivity(), "Nimbus Audio Live", TAG);
    }

    public void onTabReselected() {

    }

    @Override
    public void onRetryClick() {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagedUserData) {

    }

    /**
     * Only the USER_PROFILE result is handled: it marks the profile as loaded and saves it when it
     * is a User; every other request type is ignored.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        switch (requestType) {
            case USER_PROFILE:
                userProfileLoaded = true;
                saveUserProfile(baseModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModel) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map mappedModels) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }

    @Override
    public void refreshContent() {// Coba refresh token, lalu muat ulang semua konten
        // Both outcomes reload all content, so a failed token refresh still triggers a reload with
        // whatever token is stored.
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                loadAllContent();
            }

            @Override
            public void onError(Call call, Throwable error, ApiErrorResponse errorResponse) {
                loadAllContent();
            }
        });
    }

    /**
     * Creates the adapter for the radio row, which shows at most five stations; taps are handled
     * by onRadioListItemClick.
     */
    public final void setupRadioList() {

        radioListAdapter = new CommonHorizontalAdapter<>(getBaseActivity(), this::onRadioListItemClick);
        mRvRadioList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                getBaseActivity(),
                R.dimen.size_4dp,
                R.dimen.size_12dp,
                R.dimen.size_4dp,
                R.dimen.size_12dp
        );

        mRvRadioList.addItemDecoration(spacingItemDecoration);
        mRvRadioList.setItemAnimator(null);
        mRvRadioList.setAdapter(radioListAdapter);
    }

    /**
     * Set to false before the profile request and to true when its result arrives; it is not part
     * of isAllLoaded.
     */
    public boolean userProfileLoaded;

    /**
     * Guests have no profile to fetch. For signed-in users the request goes through the base
     * activity with the current user id, and the result comes back to onModelLoaded.
     */
    private void loadUserProfile() {
        if(UserOffline.isGuest()) return;

        userProfileLoaded = false;

        getBaseActivity().requestApi(TAG, false, ApiRequest.RequestType.USER_PROFILE,new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(),this);
    }

    /**
     * Requests a page of banners sorted by creation date, oldest first, through the cached
     * service. A failure or unsuccessful response binds null, which hides the banner block, and
     * still marks the section as loaded.
     */
    public final void loadBannerList(int limit, int offset) {

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);

        Call<PagingListV3<BannerRadio>> call = apiService.getBannerRadio(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                limit,
                offset,
                "createdDate",
                "ASC"
        );

        call.enqueue(new Callback<PagingListV3<BannerRadio>>() {
            @Override
            public void onFailure(Call<PagingListV3<BannerRadio>> call, Throwable t) {
                if (getContext() == null) return;
                bannerLoaded = true;
                bindBannerList(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<PagingListV3<BannerRadio>> call, Response<PagingListV3<BannerRadio>> response) {
                if (getContext() == null) return;

                bannerLoaded = true;

                if (response.isSuccessful()) {
                    PagingListV3<BannerRadio> pagedData = response.body();
                    bindBannerList(pagedData);
                } else {
                    bindBannerList(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * Requests radio stations of type RADIO sorted by name ascending, with the device's time-zone
     * id. The call receives offset before limit, which is the reverse of getBannerRadio's order.
     * loadAllContent asks for up to 100 stations even though the row shows five, so taps can queue
     * the full list.
     */
    public final void loadRadioList(int limit, int offset) {

        String timeZone = TimeZone.getDefault().getID();

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);

        Call<PagingListV3<RadioModel>> call = apiService.getListRadio(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                offset,
                limit,
                "name",
                "ASC",
                "RADIO",
                timeZone);

        call.enqueue(new Callback<PagingListV3<RadioModel>>() {
            @Override
            public void onFailure(Call<PagingListV3<RadioModel>> call, Throwable t) {
                if (getContext() == null) return;

                radioListLoaded = true;
                bindRadioList(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<PagingListV3<RadioModel>> call, Response<PagingListV3<RadioModel>> response) {
                if (getContext() == null) return;

                radioListLoaded = true;

                if (response.isSuccessful()) {
                    PagingListV3<RadioModel> pagedData = response.body();
                    bindRadioList(pagedData);
                } else {
                    bindRadioList(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * Pages through PODCAST_LIVE stations by name, using the same endpoint and argument order as
     * loadRadioList, and binds the page through bindLivePodcastPage. It sets the same
     * livePodcastListLoaded flag that loadLivePodcastList uses.
     */
    public final void loadLivePodcastPage(int limit, int offset) {

        String timeZone = java.util.TimeZone.getDefault().getID();

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);
        Call<PagingListV3<RadioModel>> call = apiService.getListRadio(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                offset,
                limit,
                "name",
                "ASC",
                "PODCAST_LIVE",
                timeZone
        );

        call.enqueue(new Callback<PagingListV3<RadioModel>>() {
            @Override
            public void onFailure(Call<PagingListV3<RadioModel>> call, Throwable t) {
                if (getContext() == null) return;

                livePodcastListLoaded = true;
                bindLivePodcastPage(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<PagingListV3<RadioModel>> call, Response<PagingListV3<RadioModel>> response) {
                if (getContext() == null) return;

                livePodcastListLoaded = true;

                if (response.isSuccessful()) {
                    PagingListV3<RadioModel> pagedData = response.body();
                    bindLivePodcastPage(pagedData);
                } else {
                    bindLivePodcastPage(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * Unwraps a paged result into the live-podcast row. A null page, a null list or an empty list
     * hides the row; a non-empty one replaces both livePodcastList and the adapter contents.
     */
    public final void bindLivePodcastPage(PagingListV3<RadioModel> pagedData) {

        if (pagedData == null) {
            recyclerViewLivePodcastList.setVisibility(View.GONE);
            textViewLivePodcastList.setVisibility(View.GONE);
            layoutLivePodcastList.setVisibility(View.GONE);
            return;
        }

        List<RadioModel> radios = pagedData.getDataList();

        try {
            if (radios != null && !radios.isEmpty()) {
                livePodcastList = radios;
                livePodcastAdapter.replaceItems(radios);
                recyclerViewLivePodcastList.setVisibility(View.VISIBLE);
                textViewLivePodcastList.setVisibility(View.VISIBLE);
                layoutLivePodcastList.setVisibility(View.VISIBLE);
            } else {
                recyclerViewLivePodcastList.setVisibility(View.GONE);
                textViewLivePodcastList.setVisibility(View.GONE);
                layoutLivePodcastList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches live podcasts by upcoming schedule for the device time zone. The endpoint returns a
     * plain list, not a page, so the result goes to bindLivePodcastList.
     */
    private void loadLivePodcastList() {

        String timeZone = java.util.TimeZone.getDefault().getID();

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);
        Call<List<RadioModel>> call = apiService.getRadioByUpcomingSchedule(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                "PODCAST_LIVE",
                timeZone
        );

        call.enqueue(new Callback<List<RadioModel>>() {
            @Override
            public void onFailure(Call<List<RadioModel>> call, Throwable t) {
                if (getContext() == null) return;

                livePodcastListLoaded = true;
                bindLivePodcastList(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<List<RadioModel>> call, Response<List<RadioModel>> response) {
                if (getContext() == null) return;

                livePodcastListLoaded = true;

                if (response.isSuccessful()) {
                    List<RadioModel> radios = response.body();
                    bindLivePodcastList(radios);
                } else {
                    bindLivePodcastList(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * A null page, a null list or an empty list hides the radio section. Otherwise the whole list
     * is kept in radioList and only the first five are shown. With 12 stations the adapter gets
     * subList(0, 5); with 3 it gets all three.
     */
    public final void bindRadioList(PagingListV3<RadioModel> pagedData) {

        if (pagedData == null) {
            mRvRadioList.setVisibility(View.GONE);
            mTextRadioList.setVisibility(View.GONE);
            mViewRadioList.setVisibility(View.GONE);
            return;
        }

        List<RadioModel> radios = pagedData.getDataList();

        try {
            if (radios != null && !radios.isEmpty()) {
                radioList = radios;
                int maxItems = 5;
                // subList returns a view backed by radios, not a copy, so the displayed items stay
                // in the same order as radioList.
                List<RadioModel> displayList = radios.size() > maxItems ? radios.subList(0, maxItems) : radios;
                radioListAdapter.replaceItems(displayList);
                mRvRadioList.setVisibility(View.VISIBLE);
                mTextRadioList.setVisibility(View.VISIBLE);
                mViewRadioList.setVisibility(View.VISIBLE);
            } else {
                mRvRadioList.setVisibility(View.GONE);
                mTextRadioList.setVisibility(View.GONE);
                mViewRadioList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getScreenName() {
        return "Nimbus Audio Live";
    }

    /**
     * These two flags complete the set of seven checked by isAllLoaded; they are reset by
     * pull-to-refresh together with the other five.
     */
    public boolean livePodcastListLoaded;

    public boolean livePodcastRecommendationLoaded;

    /**
     * Creates the live-podcast adapter. Taps are handled by onLivePodcastClick, which plays from
     * livePodcastList rather than from the adapter's items.
     */
    public final void setupLivePodcastList() {
        livePodcastAdapter = new CommonHorizontalAdapter<>(getBaseActivity(), this::onLivePodcastClick);
        recyclerViewLivePodcastList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                getBaseActivity(),
                R.dimen.size_4dp,
                R.dimen.size_12dp,
                R.dimen.size_4dp,
                R.dimen.size_12dp
        );

        recyclerViewLivePodcastList.addItemDecoration(spacingItemDecoration);
        recyclerViewLivePodcastList.setItemAnimator(null);
        recyclerViewLivePodcastList.setAdapter(livePodcastAdapter);

    }

    /**
     * Filled by bindLivePodcastRecommendation; its current items become the play queue when one of
     * them is tapped.
     */
    public CommonHorizontalAdapter livePodcastRecommendationAdapter;
    public CommonHorizontalAdapter livePodcastAdapter;
    /**
     * Replaced with the latest non-empty live-podcast result from either bind path;
     * onLivePodcastClick uses it as the play queue.
     */
    public List<RadioModel> livePodcastList = new ArrayList<>();

    /**
     * Sets up the live-podcast recommendation row in the same horizontal, spaced, unanimated style
     * as the other rows.
     */
    public final void setupLivePodcastRecommendation() {
        livePodcastRecommendationAdapter = new CommonHorizontalAdapter<>(getBaseActivity(), this::onLivePodcastRecommendationClick);
        recyclerViewLivePodcastRecommendations.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                getBaseActivity(),
                R.dimen.size_4dp,
                R.dimen.size_12dp,
                R.dimen.size_4dp,
                R.dimen.size_12dp
        );

        recyclerViewLivePodcastRecommendations.addItemDecoration(spacingItemDecoration);
        recyclerViewLivePodcastRecommendations.setItemAnimator(null);
        recyclerViewLivePodcastRecommendations.setAdapter(livePodcastRecommendationAdapter);
    }

    /**
     * Fetches VIDEO_PODCAST_LIVE stations by upcoming schedule. The request carries only the
     * token, the type and the time zone; the two int parameters are not sent.
     */
    private void loadVideoPodcastList(int offset, int limit) {

        String timeZone = java.util.TimeZone.getDefault().getID();

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);
        Call<List<RadioModel>> call = apiService.getRadioByUpcomingSchedule(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                "VIDEO_PODCAST_LIVE",
                timeZone
        );

        call.enqueue(new Callback<List<RadioModel>>() {
            @Override
            public void onFailure(Call<List<RadioModel>> call, Throwable t) {
                if (getContext() == null) return;

                videoPodcastLoaded = true;
                bindVideoPodcastList(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<List<RadioModel>> call, Response<List<RadioModel>> response) {
                if (getContext() == null) return;

                videoPodcastLoaded = true;

                if (response.isSuccessful()) {
                    List<RadioModel> videoPodcasts = response.body();
                    bindVideoPodcastList(videoPodcasts);
                } else {
                    bindVideoPodcastList(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * Creates the adapter for the most-viewed video podcast row, filled by
     * bindVideoRecommendation.
     */
    public final void setupVideoRecommendation() {
        videoRecommendationAdapter = new CommonHorizontalAdapter<>(getBaseActivity(), this::onVideoRecommendationClick);
        recyclerViewVideoLivePodcastRecommendation.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
                getBaseActivity(),
                R.dimen.size_4dp,
                R.dimen.size_12dp,
                R.dimen.size_4dp,
                R.dimen.size_12dp
        );

        recyclerViewVideoLivePodcastRecommendation.addItemDecoration(spacingItemDecoration);
        recyclerViewVideoLivePodcastRecommendation.setItemAnimator(null);
        recyclerViewVideoLivePodcastRecommendation.setAdapter(videoRecommendationAdapter);
    }

    /**
     * Asks the recommendation endpoint for MOST_VIEWED_VIDEO_PODCAST_LIVE in the device time zone,
     * marks the section as loaded on every outcome, and binds the body or null.
     */
    public final void loadVideoRecommendation(int offset, int limit) {

        String timeZone = java.util.TimeZone.getDefault().getID();

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);
        Call<RadioRecommended> call = apiService.geRecommendedRadio(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                "MOST_VIEWED_VIDEO_PODCAST_LIVE",
                timeZone
        );

        call.enqueue(new Callback<RadioRecommended>() {
            @Override
            public void onFailure(Call<RadioRecommended> call, Throwable t) {
                if (getContext() == null) return;

                videoRecommendationLoaded = true;
                bindVideoRecommendation(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<RadioRecommended> call, Response<RadioRecommended> response) {
                if (getContext() == null) return;

                videoRecommendationLoaded = true;

                if (response.isSuccessful()) {
                    RadioRecommended radioRecommended = response.body();
                    bindVideoRecommendation(radioRecommended);
                } else {
                    bindVideoRecommendation(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * A null wrapper, a null list or an empty list hides the recommendation row; a non-empty list
     * fills the adapter and also replaces videoPodcastList.
     */
    public final void bindVideoRecommendation(RadioRecommended recommended) {

        if (recommended == null) {
            recyclerViewVideoLivePodcastRecommendation.setVisibility(View.GONE);
            textViewVideoLivePodcastRecommendation.setVisibility(View.GONE);
            layoutVideoLivePodcastRecommendation.setVisibility(View.GONE);
            return;
        }

        List<RadioModel> radios = recommended.getRadios();

        try {
            if (radios != null && !radios.isEmpty()) {
                videoPodcastList = radios;
                videoRecommendationAdapter.replaceItems(radios);
                recyclerViewVideoLivePodcastRecommendation.setVisibility(View.VISIBLE);
                textViewVideoLivePodcastRecommendation.setVisibility(View.VISIBLE);
                layoutVideoLivePodcastRecommendation.setVisibility(View.VISIBLE);
            } else {
                recyclerViewVideoLivePodcastRecommendation.setVisibility(View.GONE);
                textViewVideoLivePodcastRecommendation.setVisibility(View.GONE);
                layoutVideoLivePodcastRecommendation.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles a tap in the live-podcast row. After the restriction check it logs both the generic
     * and the podcast-specific card events, then queues livePodcastList from the tapped position.
     */
    private void onLivePodcastClick(RecyclerView.Adapter adapter, BaseModel model, int position) {

        if (((MainActivity) getBaseActivity()).isPlaybackRestricted(true, null, null, null, "Homepage")) {
            return;
        }

        if (model instanceof RadioModel) {
            final RadioModel radio = (RadioModel) model;
            AnalyticsLogger.logCardClickWithScreen(radio.getName(), radio.getDesc(), getScreenName());
            AnalyticsLogger.logPodcastCardClick(radio.getName(), radio.getDesc(), getScreenName());
        }

        ((MainActivity) getBaseActivity()).playRadioList(livePodcastList, position, "Homepage");
        ((MainActivity) getBaseActivity()).showFullPlayer();
    }

    /**
     * Same as the live-podcast tap, but the queue is the recommendation adapter's current items.
     */
    private void onLivePodcastRecommendationClick(RecyclerView.Adapter adapter, BaseModel model, int position) {

        if (((MainActivity) getBaseActivity()).isPlaybackRestricted(true, null, null, null, "Homepage")) {
            return;
        }

        if (model instanceof RadioModel) {
            final RadioModel radio = (RadioModel) model;
            AnalyticsLogger.logCardClickWithScreen(radio.getName(), radio.getDesc(), getScreenName());
            AnalyticsLogger.logPodcastCardClick(radio.getName(), radio.getDesc(), getScreenName());
        }

        ((MainActivity) getBaseActivity()).playRadioList(livePodcastRecommendationAdapter.getItems(), position, "Homepage");
        ((MainActivity) getBaseActivity()).showFullPlayer();
    }

    /**
     * Shows or hides the live-podcast recommendation row depending on whether the wrapper holds
     * any radios. This path stores no list field, because taps read the adapter directly.
     */
    public final void bindLivePodcastRecommendation(RadioRecommended recommended) {

        if (recommended == null) {
            recyclerViewLivePodcastRecommendations.setVisibility(View.GONE);
            textViewLivePodcastRecommendations.setVisibility(View.GONE);
            layoutLivePodcastRecommendations.setVisibility(View.GONE);
            return;
        }

        List<RadioModel> radios = recommended.getRadios();

        try {
            if (radios != null && !radios.isEmpty()) {
                livePodcastRecommendationAdapter.replaceItems(radios);
                recyclerViewLivePodcastRecommendations.setVisibility(View.VISIBLE);
                textViewLivePodcastRecommendations.setVisibility(View.VISIBLE);
                layoutLivePodcastRecommendations.setVisibility(View.VISIBLE);
            } else {
                recyclerViewLivePodcastRecommendations.setVisibility(View.GONE);
                textViewLivePodcastRecommendations.setVisibility(View.GONE);
                layoutLivePodcastRecommendations.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the radio recommendation row under the same rules: a null wrapper, a null list or an
     * empty list hides the header, row and container together.
     */
    public final void bindRecommendedRadio(RadioRecommended recommended) {

        if (recommended == null) {
            mRvRecommendedRadio.setVisibility(View.GONE);
            mTextRecommendationRadio.setVisibility(View.GONE);
            mViewRadioRecommendation.setVisibility(View.GONE);
            return;
        }

        List<RadioModel> radios = recommended.getRadios();

        try {
            if (radios != null && !radios.isEmpty()) {
                recommendedAdapter.replaceItems(radios);
                mRvRecommendedRadio.setVisibility(View.VISIBLE);
                mTextRecommendationRadio.setVisibility(View.VISIBLE);
                mViewRadioRecommendation.setVisibility(View.VISIBLE);
            } else {
                mRvRecommendedRadio.setVisibility(View.GONE);
                mTextRecommendationRadio.setVisibility(View.GONE);
                mViewRadioRecommendation.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests MOST_LISTENED_RADIO recommendations for the device time zone and binds them to the
     * radio recommendation row.
     */
    private void loadRecommendedRadio() {
        String timeZone = java.util.TimeZone.getDefault().getID();

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);
        Call<RadioRecommended> call = apiService.geRecommendedRadio(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                "MOST_LISTENED_RADIO",
                timeZone
        );

        call.enqueue(new Callback<RadioRecommended>() {
            @Override
            public void onFailure(Call<RadioRecommended> call, Throwable t) {
                if (getContext() == null) return;

                recommendedLoaded = true;
                bindRecommendedRadio(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<RadioRecommended> call, Response<RadioRecommended> response) {
                if (getContext() == null) return;

                recommendedLoaded = true;

                if (response.isSuccessful()) {
                    RadioRecommended radioRecommended = response.body();
                    bindRecommendedRadio(radioRecommended);
                } else {
                    bindRecommendedRadio(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * Requests MOST_LISTENED_PODCAST_LIVE recommendations and binds them to the live-podcast
     * recommendation row, marking the section as loaded on every outcome.
     */
    public final void loadLivePodcastRecommendation() {
        String timeZone = java.util.TimeZone.getDefault().getID();

        ApiInterface apiService = NetworkClients.createCachedService(ApiInterface.class, true);
        Call<RadioRecommended> call = apiService.geRecommendedRadio(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                "MOST_LISTENED_PODCAST_LIVE",
                timeZone
        );

        call.enqueue(new Callback<RadioRecommended>() {
            @Override
            public void onFailure(Call<RadioRecommended> call, Throwable t) {
                if (getContext() == null) return;

                livePodcastRecommendationLoaded = true;
                bindLivePodcastRecommendation(null);
                finishLoadingIfReady();
            }

            @Override
            public void onResponse(Call<RadioRecommended> call, Response<RadioRecommended> response) {
                if (getContext() == null) return;

                livePodcastRecommendationLoaded = true;

                if (response.isSuccessful()) {
                    RadioRecommended radioRecommended = response.body();
                    bindLivePodcastRecommendation(radioRecommended);
                } else {
                    bindLivePodcastRecommendation(null);
                }

                finishLoadingIfReady();
            }
        });
    }

    /**
     * Starts all eight requests at once; they finish in any order. The seven section loads each
     * set their flag, and the last one to finish lets finishLoadingIfReady clear the loader. The
     * profile request only affects userProfileLoaded.
     */
    public final void loadAllContent() {
        loadUserProfile();
        loadRadioList(100, 0);
        loadRecommendedRadio();
        loadBannerList(5, 0);
        loadVideoPodcastList(5, 0);
        loadVideoRecommendation(5, 0);
        loadLivePodcastList();
        loadLivePodcastRecommendation();
    }

    /**
     * Stops any earlier timer first, so at most one schedule runs. The first run comes after 1000
     * ms, then one every 60000 ms. The task runs on the Timer's own thread and skips the refresh
     * once the fragment has no context.
     */
    public void startRefreshTimer() {
        stopRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getContext() != null) {
                    refreshContent();
                }
            }
        }, 1000, 60000);
    }

    /**
     * Dispatches taps on the registered views. The profile image opens sign-in for guests and the
     * profile screen for everyone else, each with its own request code (1001 and 1002). Each
     * header container opens a list or recommendation fragment in main_container, with a title
     * string and two booleans: true then false for the live-podcast screens, and false then true
     * for the video ones.
     */
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_profile:
                if(UserOffline.isGuest()) {
                    startActivityForResult(new Intent(getBaseActivity(), AuthenticationActivity.class),1001);
                } else {
                    startActivityForResult(new Intent(getContext(), ProfileActivity.class),1002);
                }
                break;
            case R.id.view_radio_list:
                addFragment(R.id.main_container, RadioListFragment.newInstance(), RadioListFragment.TAG);
                break;
            case R.id.view_radio_recommendation:
                addFragment(R.id.main_container, RadioRecommendationFragment.newInstance(getString(R.string.radio_recommendations), false, false), RadioRecommendationFragment.TAG);
                break;
            case R.id.layout_search:
                AnalyticsLogger.logSearchBarMenuClick(getScreenName(), "Nimbus Audio Radio Main Player");
                addFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
                break;
            case R.id.layout_live_podcast_list:
                addFragment(R.id.main_container, RadioListFragment.newInstanceWithArgs(getString(R.string.live_podcast_list), true, false), RadioListFragment.TAG);
                break;
            case R.id.layout_live_podcast_recommendations:
                addFragment(R.id.main_container, RadioRecommendationFragment.newInstance(getString(R.string.live_podcast_recommendations), true, false), RadioRecommendationFragment.TAG);
                break;
            case R.id.layout_video_live_podcast_list:
                addFragment(R.id.main_container, RadioListFragment.newInstanceWithArgs(getString(R.string.video_live_podcast_list), false, true), RadioListFragment.TAG);
                break;
            case R.id.layout_video_live_podcast_recommendation:
                addFragment(R.id.main_container, RadioRecommendationFragment.newInstance(getString(R.string.video_live_podcast_recommendations), false, true), RadioRecommendationFragment.TAG);
                break;
        }
    }

    @Override
    public String getPageTitle() {
        // Upper-cases the localized title using the device's default locale.
        return getString(R.string.live).toUpperCase();
    }

    @Override
    public void onBackClick(){
        getBaseActivity().onBackPressed();
    }

    /**
     * Stopping the timer here keeps hidden pages from refreshing every minute; onPageShown starts
     * it again.
     */
    @Override
    public void onPageHidden() {
        super.onPageHidden();
        stopRefreshTimer();
    }

    /**
     * Opens a banner's action. Banners without an action do nothing. Actions in the app's own
     * scheme are treated as live-radio links when the part after the live prefix is a number, so a
     * suffix of 42 opens radio 42. Any other in-app action fails to parse and goes to the
     * deep-link handler. Actions in any other scheme open as an external URL with a ut query
     * parameter added.
     */
    public final void openBannerRadio(BannerRadio bannerRadio){
        if(bannerRadio == null || TextUtils.isEmpty(bannerRadio.getAction())) return;

        AnalyticsLogger.logButtonClickSimple(bannerRadio.getBtnCaption(), getScreenName());

        final String action = bannerRadio.getAction();
        if(action.startsWith("nimbusaudio://")) {
            try {
                // replace removes every occurrence of the live prefix, not just the leading one;
                // if what remains is not an integer, NumberFormatException sends the original
                // action to the deep-link handler.
                openLiveRadio(Integer.parseInt(bannerRadio.getAction().replace("nimbusaudio://live/", "")));
            } catch (NumberFormatException e) {
                openMainScreen(action);
            }
        } else {
            final int userId = LMApplication.getInstance().getUserId();
            // The ut value is AppUtil.hash applied to the salt, the user id, and the salt again,
            // so the opened page receives a value tied to the signed-in user.
            final String uth = AppUtil.hash(AppUtil.getHashSalt() + String.valueOf(userId) + AppUtil.getHashSalt());
            Uri uri = Uri.parse(action).buildUpon()
                    .appendQueryParameter("ut", uth)
                    .build();
            AppUtil.openUrl(getBaseActivity(), uri.toString());
        }
    }

    /**
     * Rebuilds the banner carousel on every successful load. A null page, a null list or an empty
     * list hides the whole block. Otherwise a new adapter, loop listener and indicator setup
     * replace the previous ones, and auto-slide is set up again.
     */
    public final void bindBannerList(PagingListV3<BannerRadio> pagedData) {
        if(pagedData == null) {
            mLlRadioBanner.setVisibility(View.GONE);
            return;
        }

        List<BannerRadio> bannerRadios = pagedData.getDataList();
        if(bannerRadios != null && !bannerRadios.isEmpty()) {
            // Touch callbacks pause auto-slide while a banner is pressed (onDown), restart it on
            // release (onUp), and on a click open the banner at the pager's current position.
            bannerAdapter = new BannerPagerAdapter(bannerRadios, new BannerPagerAdapter.BannerTouchListener() {

                @Override
                public void onDown() {
                    if (handler != null) {
                        handler.removeCallbacks(slideRunnable);
                    }
                }

                @Override
                public void onClick() {
                    if(bannerAdapter == null)
                        return;

                    final BannerRadio bannerRadio = bannerAdapter.getBannerAt(mViewPagerRadioBanner.getCurrentItem());
                    openBannerRadio(bannerRadio);
                }

                @Override
                public void onUp() {
                    restartAutoSlide();
                }
            });
            // Keeps as many pages alive as there are real banners, so swiping through the loop
            // does not recreate banner views.
            mViewPagerRadioBanner.setOffscreenPageLimit(bannerAdapter.getRealCount());
            mViewPagerRadioBanner.setAdapter(bannerAdapter);

            if (bannerPageChangeListener != null) {
                mViewPagerRadioBanner.removeOnPageChangeListener(bannerPageChangeListener);
            }
            LoopPageChangeListener pageChangeListener = new LoopPageChangeListener(mViewPagerRadioBanner);
            bannerPageChangeListener = pageChangeListener;
            mViewPagerRadioBanner.addOnPageChangeListener(pageChangeListener);

            // The indicator gets the real banner count and the same loop listener the pager uses;
            // its onPageSelected restarts the slide delay, and that is how the next automatic move
            // is scheduled after each page change.
            mIndicatorBanner.setupViewPager(mViewPagerRadioBanner, bannerAdapter.getRealCount(), pageChangeListener);
            mIndicatorBanner.setListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    restartAutoSlide();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            mLlRadioBanner.setVisibility(View.VISIBLE);
            // A single banner needs no page dots, so the indicator shows only when there are at
            // least two real banners.
            mIndicatorBanner.setVisibility(bannerAdapter.getRealCount() > 1 ? View.VISIBLE : View.GONE);
            // Both touch listeners return false, so the pager and the scroll view still handle the
            // gesture themselves; they only restart the slide delay when a finger is lifted.
            mViewPagerRadioBanner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        restartAutoSlide();
                    }
                    return false;
                }
            });

            nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        restartAutoSlide();
                    }
                    return false;
                }
            });

            setupAutoSlide();
        } else {
            mLlRadioBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Drops any pending slide and schedules the current runnable SLIDE_DELAY_MS later, so touches
     * and page changes restart the full delay instead of stacking extra slides. The first call
     * also creates the handler on the current thread.
     */
    public void restartAutoSlide() {
        if (handler != null) handler.removeCallbacks(slideRunnable);
        else handler = new Handler();
        handler.postDelayed(slideRunnable, SLIDE_DELAY_MS);
    }

}
