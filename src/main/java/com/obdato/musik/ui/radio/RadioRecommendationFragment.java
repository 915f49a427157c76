/*
 * Shows a server-picked list of the most played radio stations, live podcasts or live video
 * podcasts, as a vertical list or a two-column grid with ads mixed in. Arguments set through
 * newInstance are copied into fields by initData, and those flags choose both the request tier and
 * the ad placement. The adapter is built in initViews, and loadData then sends the request; the
 * callback fills the adapter or hides the list. Tapping the display icon flips thumbnailMode and
 * rebuilds the layout manager, the spacing and the ads. Tapping an item plays the whole current
 * list from that position.
 */
package com.obdato.musik.ui.radio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.RadioRecommended;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.radio.adapter.RadioListAdapter;
import com.obdato.musik.ui.search.SearchFragment;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdsPlacement;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SpacingItemDecoration;

public class RadioRecommendationFragment extends BaseFragment implements ModelResponseListener {
    
    public static final String TAG = RadioRecommendationFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back by initData; the two must use the same
     * keys.
     */
    public static final String TITLE_KEY = "title";
    public static final String IS_RADIO_LIVE_PODCAST_KEY = "is_radio_live_podcast";
    public static final String IS_VIDEO_LIVE_PODCAST_KEY = "is_video_live_podcast";

    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
        
    /**
     * Starts empty and is replaced by the server items; the click handler passes this list to the
     * player, so its positions must match the adapter's.
     */
    public List<RadioModel> radios;
    /**
     * False means the vertical list, true means the two-column grid; the ad placement reads this
     * too.
     */
    public boolean thumbnailMode = false;
    public RadioListAdapter radioAdapter;
    public String title;
    public boolean isRadioLivePodcast;
    public boolean isVideoLivePodcast;

    @BindView(R.id.recycler_view_radio)
    RecyclerView mRvRadioList;

    @BindView(R.id.img_list_display)
    ImageView mImgRadioListDisplay;

    /**
     * Puts the values in the fragment arguments rather than in fields, so they are still there
     * when initData reads them.
     */
    public static RadioRecommendationFragment newInstance(String title, boolean isRadioLivePodcast, boolean isVideoLivePodcast) {
        RadioRecommendationFragment fragment = new RadioRecommendationFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putBoolean(IS_RADIO_LIVE_PODCAST_KEY, isRadioLivePodcast);
        args.putBoolean(IS_VIDEO_LIVE_PODCAST_KEY, isVideoLivePodcast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        radios = new ArrayList<>();

        // With no arguments, both flags stay false and title stays null, so the radio tier is
        // requested and the header is left unchanged.
        if (getArguments() != null) {
            title = getArguments().getString(TITLE_KEY);
            isRadioLivePodcast = getArguments().getBoolean(IS_RADIO_LIVE_PODCAST_KEY);
            isVideoLivePodcast = getArguments().getBoolean(IS_VIDEO_LIVE_PODCAST_KEY);
        }
    }

    @Override
    public void initViews() {
        setClickListeners(mImgRadioListDisplay);

        if (title != null)
            header.setHeaderTitle(title);

        initList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radio_recommendation;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()){
            case R.id.img_list_display: {
                // Flipped before setDisplayMode runs, so getSeeMoreType already sees the new mode
                // when ads are reloaded.
                thumbnailMode = !thumbnailMode;
                setDisplayMode(thumbnailMode);
                break;
            }
        }
    }

    @Override
    public void loadData() {
        requestRecommended();
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map response) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

    }

    public static int counter;
    /**
     * Null stands for a failed or unsuccessful request, and an empty or missing item list is
     * treated the same way: the list is hidden and the adapter keeps its earlier contents.
     */
    private void showRecommended(RadioRecommended recommended) {
        if (recommended == null) {
            mRvRadioList.setVisibility(View.GONE);
            return;
        }

        List<RadioModel> items = recommended.getRadios();
        try {
            if (items == null || items.isEmpty()) {
                mRvRadioList.setVisibility(View.GONE);
                return;
            }

            // radios and the adapter are given the same list, so a click position indexes into
            // what is on screen.
            radios = items;
            radioAdapter.replaceRadios(radios);
            // Ads are loaded only after the items are in place, using the placement for the
            // current type and mode.
            radioAdapter.loadAds(getSeeMoreType());

            mRvRadioList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestRecommended() {
        // Request list of the most played/listened content
        String timeZone = TimeZone.getDefault().getID();
        // Uses the cached service from NetworkClients.
        ApiInterface service = NetworkClients.createCachedService(ApiInterface.class, true);
        // If no token is stored, the header becomes just "Bearer " followed by the empty default.
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        // isRadioLivePodcast is checked first: with both flags true the tier is
        // MOST_LISTENED_PODCAST_LIVE, and with both false it is MOST_LISTENED_RADIO.
        String tier = isRadioLivePodcast ? "MOST_LISTENED_PODCAST_LIVE" : isVideoLivePodcast ? "MOST_VIEWED_VIDEO_PODCAST_LIVE" : "MOST_LISTENED_RADIO";
        service.geRecommendedRadio(accessToken, tier, timeZone).enqueue(new Callback<RadioRecommended>() {
            @Override
            public void onResponse(Call<RadioRecommended> call, Response<RadioRecommended> response) {
                // A null context means the fragment is no longer attached, so the views are left
                // alone and hideLoading is skipped.
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    RadioRecommended recommended = response.body();
                    showRecommended(recommended);
                } else {
                    // A non-2xx response is handled like an empty result.
                    showRecommended(null);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<RadioRecommended> call, Throwable throwable) {
                if (getContext() == null) return;
                // A network or parsing failure also hides the list before the loading indicator is
                // removed.
                showRecommended(null);
                hideLoading();
            }
        });
    }

    private void setupRecyclerView() {
        radioAdapter = new RadioListAdapter(new RadioListAdapter.OnRadioClickListener() {
            @Override
            public void onRadioClick(int position, RadioModel radioModel) {
                // When showSmartShuffleDialog returns true, it takes over and nothing is played.
                if (((MainActivity) getHostActivity()).showSmartShuffleDialog(true, null, null, null, "Homepage"))
                    return;

                ((MainActivity) getHostActivity()).playSongList(radios, position, "Homepage");
                ((MainActivity) getHostActivity()).showRadioPlayer();
            }
        });
        // The list layout and 16dp spacing match the starting value of thumbnailMode, which is
        // false.
        mRvRadioList.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        // Spacing sizes are dimension resource ids, not pixel values.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_0dp);
        mRvRadioList.addItemDecoration(itemDecoration);
        mRvRadioList.setItemAnimator(null);
        mRvRadioList.setAdapter(radioAdapter);
    }

    private void initList() {
        setupRecyclerView();
    }

    @Override
    public void onLeftButtonClick() {
        // The left header button goes back through the host activity.
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {
        // The right header button opens search inside the main container.
        addChildFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
    }

    private void setDisplayMode(boolean thumbnail) {
        if (thumbnail) {
            GridLayoutManager layoutManager = new GridLayoutManager(this.getHostActivity(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 2 take both columns and all others take one; for example,
                    // a type 2 item after an odd number of single items starts a new row on its
                    // own.
                    return radioAdapter.getItemViewType(position) == 2 ? 2 : 1;
                }
            });
            mRvRadioList.setLayoutManager(layoutManager);
            mImgRadioListDisplay.setImageDrawable(AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_radio_list_grid));
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_8dp, R.dimen.size_8dp, R.dimen.size_8dp, R.dimen.size_8dp);
            // Existing decorations are removed first so that the new spacing does not add to the
            // old spacing.
            for (int i = 0; i < mRvRadioList.getItemDecorationCount(); i++) {
                mRvRadioList.removeItemDecorationAt(i);
            }
            mRvRadioList.addItemDecoration(itemDecoration);
            // Grid mode and ads are updated together, and the adapter is set again so its items
            // are laid out by the new manager.
            radioAdapter.setGridMode(true);
            radioAdapter.loadAds(getSeeMoreType());
            mRvRadioList.setAdapter(radioAdapter);
        } else {
            // List mode restores the layout and 16dp spacing used by setupRecyclerView.
            mRvRadioList.setLayoutManager(new LinearLayoutManager(this.getHostActivity(), RecyclerView.VERTICAL, false));
            mImgRadioListDisplay.setImageDrawable(AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_radio_list));
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_0dp);
            for (int i = 0; i < mRvRadioList.getItemDecorationCount(); i++) {
                mRvRadioList.removeItemDecorationAt(i);
            }
            mRvRadioList.addItemDecoration(itemDecoration);
            radioAdapter.setGridMode(false);
            radioAdapter.loadAds(getSeeMoreType());
            mRvRadioList.setAdapter(radioAdapter);
        }

        mRvRadioList.setAdapter(radioAdapter);
    }

    /**
     * Picks the ad placement from the content type and the display mode; for example, radio in
     * grid mode gives SEE_MORE_REKOMENDASI_RADIO_THUMBNAIL. Both podcast flags map to the same
     * podcast placements.
     */
    private AdsPlacement getSeeMoreType() {
        if (isRadioLivePodcast) {
            if(thumbnailMode){
                return AdsPlacement.SEE_MORE_REKOMENDASI_PODCAST_LIVE_THUMBNAIL;
            } else {
                return AdsPlacement.SEE_MORE_REKOMENDASI_PODCAST_LIVE_LIST;
            }
        } else if (isVideoLivePodcast) {
            if(thumbnailMode){
                return AdsPlacement.SEE_MORE_REKOMENDASI_PODCAST_LIVE_THUMBNAIL;
            } else {
                return AdsPlacement.SEE_MORE_REKOMENDASI_PODCAST_LIVE_LIST;
            }
        } else {
            if(thumbnailMode){
                return AdsPlacement.SEE_MORE_REKOMENDASI_RADIO_THUMBNAIL;
            } else {
                return AdsPlacement.SEE_MORE_REKOMENDASI_RADIO_LIST;
            }
        }
    }
}
