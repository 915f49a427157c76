/*
 * Shows a scrollable list of radio stations, or of live podcast or video podcast schedules,
 * depending on two boolean arguments. loadData chooses a request from those flags, and each
 * response replaces `radioList` with the full result. The adapter then shows only the first 10
 * entries, and more slices of that same list are added as the nested scroll reaches the end. An
 * icon toggles between a one-column list and a two-column grid, which also changes the ad
 * placement the adapter loads. Tapping an item plays the whole stored list from that position
 * unless a shuffle dialog intercepts the tap.
 */
package com.obdato.musik.ui.radio;

import android.os.Bundle;
import android.os.Handler;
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
import com.obdato.musik.model.PagingListV3;
import com.obdato.musik.model.RadioModel;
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
import unnamed.OnLoadMoreListener;
import unnamed.PreferenceManager;
import unnamed.SpacingItemDecoration;

public class RadioListFragment extends BaseFragment implements ModelResponseListener {
    public static final String TAG = RadioListFragment.class.getSimpleName();
    /**
     * Taken from the arguments and shown in the toolbar only when non-null; a fragment made with
     * newInstance keeps the default toolbar title.
     */
    public String headerTitle;
    public static final String KEY_TITLE = "title";

    /**
     * Read from the arguments. The radio flag is checked before the video flag, so when both are
     * true the fragment behaves as the radio live podcast list.
     */
    public boolean radioLivePodcast;
    public boolean videoLivePodcast;

    public static final String KEY_RADIO_LIVE_PODCAST = "is_radio_live_podcast";
    public static final String KEY_VIDEO_LIVE_PODCAST = "is_video_live_podcast";

    public RadioListAdapter adapter;
    public static int instanceCount;
    /**
     * Holds the complete last result. The adapter receives slices of this list, and clicks play
     * from it by position.
     */
    public List<RadioModel> radioList = new ArrayList<>();

    @BindView(R.id.recycler_view_radio)
    RecyclerView mRvRadioList;
    @BindView(R.id.img_list_display)
    ImageView mImgRadioListDisplay;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;

    /**
     * Current layout mode. The icon handler flips it, and getSeeMoreType reads it to pick the ad
     * placement.
     */
    public boolean gridMode = false;

    public static RadioListFragment newInstance() {
        return new RadioListFragment();
    }

    /**
     * Stores the title and both flags in the fragment's arguments, so readArguments can restore
     * them.
     */
    public static RadioListFragment newInstanceWithArgs(String title, boolean podcastLivePodcast, boolean videoLivePodcast) {
        RadioListFragment fragment = new RadioListFragment();

        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_RADIO_LIVE_PODCAST, podcastLivePodcast);
        args.putBoolean(KEY_VIDEO_LIVE_PODCAST, videoLivePodcast);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radio_list;
    }

    @Override
    public void readArguments() {
        // If there are no arguments, the title stays null and both flags stay false, which leads
        // loadData to fetch the plain radio list.
        if (getArguments() != null) {
            headerTitle = getArguments().getString(KEY_TITLE);
            radioLivePodcast = getArguments().getBoolean(KEY_RADIO_LIVE_PODCAST);
            videoLivePodcast = getArguments().getBoolean(KEY_VIDEO_LIVE_PODCAST);
        }
    }

    @Override
    public void onViewCreated() {
        registerSingleClick(mImgRadioListDisplay);
        if (headerTitle != null) {
            toolbar.setHeaderTitle(headerTitle);
        }
        setupScreenViews();
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    private void setupScreenViews() {
        setupScreenAdapter();
    }

    private void setupScreenAdapter() {
        // A click stops early when showSmartShuffleDialog returns true. Otherwise the whole
        // `radioList` is handed to the player with the clicked position and the "Homepage" source
        // label, and then the radio player is opened.
        adapter = new RadioListAdapter(new RadioListAdapter.OnRadioClickListener() {
            @Override
            public void onRadioClick(int position, RadioModel model) {
                if (((MainActivity) getHostActivity()).showSmartShuffleDialog(true, null, null, null, "Homepage"))
                    return;
                ((MainActivity) getHostActivity()).playSongList(radioList, position, "Homepage");
                ((MainActivity) getHostActivity()).showRadioPlayer();
            }
        });
        // Load-more is driven by the nested scroll view rather than the recycler view. It serves
        // pages from the list already in memory instead of calling the network again.
        adapter.setLoadMoreScroll(true, nestedScroll, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final int nextPage) {
                // A Handler made with no arguments posts to the current thread's looper. The 400
                // ms delay defers the append; the next-page value is used as the start index of a
                // 10-item slice, and the full list size is passed along as the total.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setPageData(sliceRadios(nextPage, 10), radioList.size());

                    }
                }, 400);
            }
        });

        // The first setup is the vertical list layout, matching the initial `gridMode` of false.
        mRvRadioList.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_0dp);
        mRvRadioList.addItemDecoration(spacingItemDecoration);
        mRvRadioList.setItemAnimator(null);
        mRvRadioList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Radio live podcasts take priority over video live podcasts, and each loads an upcoming
        // schedule by type key. The plain radio case asks for the first page (page 0) of up to 100
        // entries.
        if (radioLivePodcast)
            loadUpcomingSchedule("PODCAST_LIVE");
        else if (videoLivePodcast)
            loadUpcomingSchedule("VIDEO_PODCAST_LIVE");
        else
            fetchRadioPage(100, 0);
    }

    /**
     * Rebuilds the layout manager, icon, spacing and ad placement for the chosen mode. The ad
     * placement comes from getSeeMoreType, which reads the `gridMode` field rather than this
     * parameter, so callers must update the field first, as onSingleClick does.
     */
    public final void switchDisplayMode(boolean gridMode) {
        RecyclerView.LayoutManager layoutManager;
        if (gridMode) {
            GridLayoutManager glm = new GridLayoutManager(getHostActivity(), 2);
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items whose view type is 2 take both columns, and every other item takes one
                    // column of the two.
                    return (adapter.getItemViewType(position) != 2) ? 1 : 2;
                }
            });
            layoutManager = glm;
            mRvRadioList.setLayoutManager(layoutManager);
            mImgRadioListDisplay.setImageDrawable(AppUtil.loadDrawable(getHostActivity(), R.drawable.ic_radio_list_grid));

            SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_8dp, R.dimen.size_8dp, R.dimen.size_8dp, R.dimen.size_8dp);
            // Decorations are removed before the new spacing is added, so that spacings from
            // earlier mode switches do not pile up.
            if (mRvRadioList.getItemDecorationCount() > 0) {
                for (int i = 0; i < mRvRadioList.getItemDecorationCount(); i++) {
                    mRvRadioList.removeItemDecorationAt(i);
                }
            }
            mRvRadioList.addItemDecoration(spacingItemDecoration);
            adapter.setGridMode(true);
            // The ads are reloaded because the placement differs between the thumbnail and list
            // layouts.
            adapter.loadAds(getSeeMoreType());
            mRvRadioList.setAdapter(adapter);
        } else {
            layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
            mRvRadioList.setLayoutManager(layoutManager);
            mImgRadioListDisplay.setImageDrawable(AppUtil.loadDrawable(getHostActivity(), R.drawable.ic_radio_list));

            SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_16dp, R.dimen.size_0dp);
            if (mRvRadioList.getItemDecorationCount() > 0) {
                for (int i = 0; i < mRvRadioList.getItemDecorationCount(); i++) {
                    mRvRadioList.removeItemDecorationAt(i);
                }
            }
            mRvRadioList.addItemDecoration(spacingItemDecoration);
            adapter.setGridMode(false);
            adapter.loadAds(getSeeMoreType());
            mRvRadioList.setAdapter(adapter);
        }

        mRvRadioList.setAdapter(adapter);
    }

    /**
     * Maps the content type and layout mode to an ad placement. The two podcast flags share one
     * pair of placements, and plain radio has its own pair. For example, a video live podcast list
     * in grid mode returns SEE_MORE_PODCAST_THUMBNAIL.
     */
    public final AdsPlacement getSeeMoreType() {
        if (radioLivePodcast) {
            if (gridMode) {
                return AdsPlacement.SEE_MORE_PODCAST_THUMBNAIL;
            } else {
                return AdsPlacement.SEE_MORE_PODCAST_LIST;
            }
        } else if (videoLivePodcast) {
            if (gridMode) {
                return AdsPlacement.SEE_MORE_PODCAST_THUMBNAIL;
            } else {
                return AdsPlacement.SEE_MORE_PODCAST_LIST;
            }
        } else if (gridMode) {
            return AdsPlacement.SEE_MORE_DAFTAR_RADIO_THUMBNAIL;
        } else {
            return AdsPlacement.SEE_MORE_DAFTAR_RADIO_LIST;
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.img_list_display: {
                // The field is flipped before switchDisplayMode runs, so getSeeMoreType already
                // sees the new mode while reloading ads.
                gridMode = !gridMode;
                switchDisplayMode(gridMode);
                break;
            }
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] results) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList page) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {

    }

    @Override
    public void onRightButtonClick() {
        addChildFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map results) {
    }

    /**
     * Requests upcoming entries for the given type key through the cached service. The request
     * sends the stored bearer token (an empty string if none is saved) and the device's default
     * time zone ID. The whole response list is passed to showRadioList, and an error or failure is
     * passed as null.
     */
    public final void loadUpcomingSchedule(String key) {
        String timezone = TimeZone.getDefault().getID();
        NetworkClients.createCachedService(ApiInterface.class, true)
                .getRadioByUpcomingSchedule("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), key, timezone)
                .enqueue(new Callback<List<RadioModel>>() {
                    @Override
                    public void onResponse(Call<List<RadioModel>> call, Response<List<RadioModel>> response) {
                        // Returns early once the fragment is detached, so callbacks that arrive
                        // late do not touch views or the adapter.
                        if (getContext() == null) return;

                        if (response.isSuccessful()) {
                            List<RadioModel> httpResult = response.body();
                            showRadioList(httpResult);
                        } else {
                            showRadioList(null);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<List<RadioModel>> call, Throwable t) {
                        if (getContext() == null) return;

                        showRadioList(null);
                        hideLoading();
                    }
                });
    }

    /**
     * A null list hides the recycler. A non-empty list becomes `radioList`; its first 10 items are
     * shown and ads are loaded. An empty list also hides the recycler. Any exception is printed
     * and does not propagate.
     */
    private void showRadioList(List<RadioModel> radioList) {

        if (radioList == null) {
            mRvRadioList.setVisibility(View.GONE);
            return;
        }

        try {
            if (radioList != null && !radioList.isEmpty()) {
                this.radioList = radioList;
                adapter.replaceRadios(sliceRadios(0, 10));
                adapter.loadAds(getSeeMoreType());
                mRvRadioList.setVisibility(View.VISIBLE);
            } else {
                mRvRadioList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page sorted by name in ascending order, using the uncached service. The type
     * string follows the same priority as loadData; since loadData calls this only when both flags
     * are false, that path sends "RADIO".
     */
    private void fetchRadioPage(int size, int page) {
        String timezone = TimeZone.getDefault().getID();
        NetworkClients.createServiceNoCache(ApiInterface.class)
                .getListRadio("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), page, size, "name","ASC",radioLivePodcast? "PODCAST_LIVE" : videoLivePodcast ? "VIDEO_PODCAST_LIVE" : "RADIO", timezone)
                .enqueue(new Callback<PagingListV3<RadioModel>>() {
                    @Override
                    public void onResponse(Call<PagingListV3<RadioModel>> call, Response<PagingListV3<RadioModel>> response) {
                        if (getContext() == null) return;

                        if (response.isSuccessful()) {
                            PagingListV3<RadioModel> httpResult = response.body();
                            showPagingResult(httpResult);
                        } else {
                            showPagingResult(null);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<PagingListV3<RadioModel>> call, Throwable t) {
                        if (getContext() == null) return;

                        showPagingResult(null);
                        hideLoading();
                    }
                });
    }

    /**
     * Only the page's data list is kept, so the paging totals are ignored here, and local slicing
     * handles later pages.
     */
    private void showPagingResult(PagingListV3<RadioModel> httpResult) {
        if (httpResult == null) {
            mRvRadioList.setVisibility(View.GONE);
            return;
        }

        List<RadioModel> radioList = httpResult.getDataList();

        try {
            if (radioList != null && !radioList.isEmpty()) {
                this.radioList = radioList;
                adapter.replaceRadios(sliceRadios(0, 10));
                adapter.loadAds(getSeeMoreType());
                mRvRadioList.setVisibility(View.VISIBLE);
            } else {
                mRvRadioList.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches a further server page with the same sort, type and time zone as fetchRadioPage. The
     * result goes straight to the adapter with the server's total size and does not update
     * `radioList`.
     */
    public final void fetchMoreRadios(int size, int page) {
        String timezone = TimeZone.getDefault().getID();
        NetworkClients.createServiceNoCache(ApiInterface.class)
                .getListRadio("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), page, size,"name","ASC",radioLivePodcast? "PODCAST_LIVE" : videoLivePodcast ? "VIDEO_PODCAST_LIVE" : "RADIO", timezone)
                .enqueue(new Callback<PagingListV3<RadioModel>>() {
                    @Override
                    public void onResponse(Call<PagingListV3<RadioModel>> call, Response<PagingListV3<RadioModel>> response) {
                        if (getContext() == null) return;

                        if (!response.isSuccessful()) {
                            // On an error, null data is passed with the adapter's current item
                            // count as the total.
                            adapter.setPageData(null, adapter.getItemCount());
                            return;
                        }

                        PagingListV3<RadioModel> radioList = response.body();
                        List<RadioModel> mRadioList = radioList.getDataList();
                        try {
                            adapter.setPageData(mRadioList, radioList.getTotalSize());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<PagingListV3<RadioModel>> call, Throwable t) {
                        if (getContext() == null) return;

                        adapter.setPageData(null, adapter.getItemCount());
                    }
                });
    }

    /**
     * Returns a view of `radioList` from `from` up to 10 further items, cut at the list end. With
     * 25 items, (0, 10) gives indices 0–9 and (20, 10) gives 20–24. `from` must not exceed the
     * list size, or subList throws. The returned view is backed by `radioList`.
     */
    public final List<RadioModel> sliceRadios(int from, int size) {
        int end = from + size;
        int to = end > radioList.size() ? radioList.size() : end;
        return radioList.subList(from, to);
    }

}
