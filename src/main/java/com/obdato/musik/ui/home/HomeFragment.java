/*
 * Builds a home screen around the user's recently played songs and an optional overlay. initViews
 * registers the search bar and, when the list view exists, gives it a RecentSongAdapter. loadData
 * then shows the greeting, requests the recent songs (or settles them at once for guests) and
 * fetches the overlays. The public static accessors set the list and the loaded flag from outside
 * the fragment. showContentIfReady shows or hides the recent row only once recentlyPlayedLoaded is
 * set and the view still exists. onItemClick plays recentlyPlayedList, the same list the row was
 * filled from.
 */
package com.obdato.musik.ui.home;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.OverlayModel;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LockableNestedScrollView;
import com.obdato.musik.view.VideoBannerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.BaseFragment;
import unnamed.ImageUtils;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.RecentSongAdapter;
import unnamed.ScreenNames;
import unnamed.SongItemListener;

/**
 * The earlier home screen, before HomeDynamicSectionFragment built its sections from the server:
 * the greeting, the search bar, the user's recently played songs (RecentSongsCallback) and the
 * draggable overlay (DraggableImageCallback). HomeFragment_ViewBinding fills the fields below from
 * fragment_home; a view the layout lacks leaves its field null.
 */
public class HomeFragment extends BaseFragment implements SongItemListener<SongBrief> {

    public static final String TAG = "HomeFragment";
    /** How many recently played songs the row asks for. */
    public static final int RECENT_LIMIT = 10;

    public RelativeLayout mRootView;
    public FrameLayout layoutSearch;
    public ImageView imageViewProfile;
    public LockableNestedScrollView mTabContentContainer;
    public ImageView mImgBGHome;
    public ImageView mImgObjDangdut;
    public LMTextView textViewGreeting;
    public LMTextView mTextHistSongTitle;
    public LinearLayout mViewSearch;
    public LMWrapContentViewpager mViewpagerMiniPlaylist;
    public ViewPagerIndicator mIndicatorMiniPlaylist;
    public LinearLayout mLlNewRelease;
    public RecyclerView mRvNewRelease;
    public LMTextView mTvNewRelease;
    public RelativeLayout layoutNewRelease;
    public RecyclerView mRvRecentlyPlayed;
    public LMTextView mTextRecentlyPlayed;
    public RelativeLayout layoutRecentlyPlayed;
    public RecyclerView mRvRecommendedSong;
    public LMTextView mTextRecommendation;
    public RelativeLayout layoutRecommendedSong;
    public RecyclerView mRvRecommendedRadio;
    public LMTextView mTextRecommendationRadio;
    public RelativeLayout viewRadioRecommendation;
    public RecyclerView recyclerViewPodcastLive;
    public LMTextView textViewPodcastLive;
    public RelativeLayout layoutPodcastLive;
    public RecyclerView recyclerViewPodcast;
    public LMTextView textViewPodcast;
    public RelativeLayout layoutPodcast;
    public RelativeLayout layoutVideoLivePodcastList;
    public LMTextView textViewVideoLivePodcastList;
    public RecyclerView recyclerViewVideoLivePodcastList;
    public RecyclerView mRvPlaylistChoice;
    public LinearLayout mLlItemsMyPlaylist;
    public LinearLayout mLlPlaylistContainer;
    public RelativeLayout layoutPlaylistChoice;
    public RelativeLayout mLayoutUpgradePremium;
    public VideoBannerView mImgUpgradePremium;
    public LinearLayout mLlVideoBanner;
    public ViewPager mViewPagerVideoBanner;
    public ViewPagerIndicator mIndicatorBanner;
    public RecyclerView mRvOtherSong;
    public LMTextView mTvListenOtherSong;
    public CardView mCardOtherSong;
    public RelativeLayout layoutListenToOtherSong;
    public LinearLayout mLlSeeMoreSchedule;
    public ImageView mImgArrowDown;
    public ExpandableLayout mExpandLayout;
    public LMTextView mTextTimeImsak;
    public LMTextView mTextTimeSubuh;
    public LMTextView mTextTimeTerbit;
    public LMTextView mTextTimeDzuhur;
    public LMTextView mTextTimeAshar;
    public LMTextView mTextTimeMaghrib;
    public LMTextView mTextTimeIsya;
    public LMTextView mTextImsak;
    public LMTextView mTextSubuh;
    public LMTextView mTextTerbit;
    public LMTextView mTextDzuhur;
    public LMTextView mTextAshar;
    public LMTextView mTextMaghrib;
    public LMTextView mTextIsya;
    public LinearLayout mViewImsak;
    public LinearLayout mViewSubuh;
    public LinearLayout mViewTerbit;
    public LinearLayout mViewDzuhur;
    public LinearLayout mViewAshar;
    public LinearLayout mViewMaghrib;
    public LinearLayout mViewIsya;
    public LMTextView mTvTextTimeNote;
    public LMTextView mTvTextTimerPrayerDisplay;
    public LMTextView mTvTextTimerPrayerLocation;
    public ImageView mImgPrayerDisplay;
    public ImageView mImgViewAllAzan;
    public LMTextView mTextSeeAllSchedule;
    public ImageView mImgKaleidoskop;
    public RelativeLayout mLayoutKaleidoskopBanner;
    public ImageView mImgKaleidoskopBanner;
    public CardView mCardAdzan;
    public FrameLayout mContainerAdzan;
    public LinearLayout mLinearAds;

    /**
     * new Handler() binds to the Looper of the thread that creates the fragment, so work posted
     * through getUiHandler runs on that thread.
     */
    public Handler uiHandler = new Handler();
    public List<SongBrief> recentlySongs;
    /**
     * The list that the recent row shows and that onItemClick plays from; it is set through
     * setRecentlyPlayedList.
     */
    public List<SongBrief> recentlyPlayedList;
    /**
     * Stays false until the recent-song load is settled, either directly for guests or through
     * setRecentlyPlayedLoaded. showContentIfReady does nothing while it is false.
     */
    public boolean recentlyPlayedLoaded;
    public RecentSongAdapter<SongBrief> recentAdapter;

    public static Handler getUiHandler(HomeFragment fragment) {
        return fragment.uiHandler;
    }

    /**
     * Returns null while the fragment has no view, before creation or after destruction, so
     * callers must check the result.
     */
    public static View findChildView(HomeFragment fragment, int id) {
        return fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    public static List<SongBrief> getRecentlySongs(HomeFragment fragment) {
        return fragment.recentlySongs;
    }

    public static void setRecentlySongs(HomeFragment fragment, List<SongBrief> songs) {
        fragment.recentlySongs = songs;
    }

    public static void setRecentlyPlayedLoaded(HomeFragment fragment, boolean loaded) {
        fragment.recentlyPlayedLoaded = loaded;
    }

    public static void setRecentlyPlayedList(HomeFragment fragment, List<SongBrief> songs) {
        fragment.recentlyPlayedList = songs;
    }

    /**
     * Once the recently played songs are in, the loading state ends and their row shows them; an
     * empty or failed load hides the row.
     */
    public static void showContentIfReady(HomeFragment fragment) {
        // Calling this early is harmless: nothing changes until the flag is set and the view
        // exists, and a later call does the work.
        if (!fragment.recentlyPlayedLoaded || fragment.getView() == null) {
            return;
        }
        fragment.hideLoading();
        List<SongBrief> songs = fragment.recentlyPlayedList;
        // A null list counts as empty; for example, a guest's first load finds the flag true and
        // no list set, so the row is hidden.
        boolean empty = songs == null || songs.isEmpty();
        if (fragment.layoutRecentlyPlayed != null) {
            fragment.layoutRecentlyPlayed.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (!empty && fragment.recentAdapter != null) {
            fragment.recentAdapter.replaceSongs(songs, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public String getScreenName() {
        return ScreenNames.HOME;
    }

    @Override
    public void initViews() {
        // registerSingleClick routes taps on the search bar to onSingleClick.
        registerSingleClick(layoutSearch);
        if (mRvRecentlyPlayed != null) {
            // The adapter starts empty so showContentIfReady can fill it later. If the list view
            // is absent, recentAdapter stays null, which showContentIfReady checks.
            recentAdapter = new RecentSongAdapter<>(getHostActivity(), new java.util.ArrayList<>(), null, this);
            mRvRecentlyPlayed.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            mRvRecentlyPlayed.setAdapter(recentAdapter);
        }
    }

    /**
     * Guests have no listening history, so their row is settled at once without a request.
     */
    @Override
    public void loadData() {
        showGreeting();
        if (UserOffline.isGuest()) {
            recentlyPlayedLoaded = true;
            showContentIfReady(this);
        } else {
            // The stored access token is sent with a "Bearer " prefix.
            String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
            // Uses a client without a cache, so each load asks the server again. At most
            // RECENT_LIMIT songs are requested, and the callback receives this fragment.
            NetworkClients.createServiceNoCache(ApiInterface.class)
                    .getLatestListen(token, LMApplication.getInstance().getUserId(), RECENT_LIMIT)
                    .enqueue(new RecentSongsCallback(this));
        }
        // Fetched for guests and signed-in users alike, independently of the recent-song request.
        fetchOverlay();
    }

    public final void showGreeting() {
        UserOffline user = UserOffline.getCurrentUser();
        // Falls back to the default name when there is no current user, the user is a guest or the
        // nickname is empty; otherwise hi_s is formatted with the nickname.
        String name = user == null || UserOffline.isGuest() || TextUtils.isEmpty(user.nickname)
                ? getStringRes(R.string.sobat_langit_musik) : user.nickname;
        if (textViewGreeting != null) {
            textViewGreeting.setText(getFormattedString(R.string.hi_s, name));
        }
    }

    /**
     * The first deep-link overlay with a picture floats over the content; a tap opens its link.
     */
    public final void fetchOverlay() {
        ApiHelper.getOverlays(new ApiHelper.ApiCallback<List<OverlayModel>>() {
            @Override
            public void onSuccess(Call<List<OverlayModel>> call, Response<List<OverlayModel>> response) {
                // The answer is dropped if the fragment is no longer attached to a context or the
                // body is null.
                if (getContext() == null || response.body() == null) {
                    return;
                }
                for (OverlayModel overlay : response.body()) {
                    // Loads the first overlay whose type is DEEPLINK in any letter case and that
                    // has an image. The return ends the loop there, so at most one overlay is
                    // loaded.
                    if ("DEEPLINK".equalsIgnoreCase(overlay.getOverlayType()) && !TextUtils.isEmpty(overlay.getImage())) {
                        ImageUtils.loadBitmap(overlay.getImage(), new DraggableImageCallback(HomeFragment.this,
                                view -> ((MainActivity) getHostActivity()).openDeeplink(overlay.getValue())));
                        return;
                    }
                }
            }

            @Override
            public void onError(Call<List<OverlayModel>> call, Throwable t, ApiErrorResponse apiErrorResponse) {
            }
        });
    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.layout_search) {
            // The search screen goes into main_container, the same container this fragment's host
            // uses.
            addFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
        }
    }

    /**
     * Plays the whole recentlyPlayedList from the tapped position. This matches the row because
     * the adapter was filled from that same list.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, SongBrief song, int position) {
        ((MainActivity) getHostActivity()).playSongList(recentlyPlayedList, position, ScreenNames.HOME);
    }
}
