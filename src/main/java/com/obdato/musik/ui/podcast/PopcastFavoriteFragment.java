/*
 * Screen for a favourite podcast list: a header image and description above a vertical song list,
 * all inside one nested scroll view. initData builds the SongListAdapter before initViews attaches
 * it, so the base class must call these in that order. The adapter starts with its own empty list
 * and uses this fragment as its item action listener; no request is sent from this class. On
 * resume the fragment switches to its no-connection view when there is no network or offline mode
 * is on.
 */
package com.obdato.musik.ui.podcast;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.OnItemActionListener;
import unnamed.OnLoadMoreListener;
import unnamed.SessionManager;
import unnamed.SongListAdapter;

public class PopcastFavoriteFragment extends BaseFragment implements ModelResponseListener, OnItemActionListener<SongBrief> {

    public static final String TAG = PopcastFavoriteFragment.class.getSimpleName();
    public static final int PAGE_SIZE = 30;
    public static final int DEFAULT_LIMIT = 25;

    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScroll;
    @BindView(R.id.img_popcast)
    ImageView mImgTophitPopcast;
    @BindView(R.id.textview_popcast_description)
    LMTextView mTextPopcasttDesc;
    @BindView(R.id.recycler_view_popcast)
    RecyclerView mRvPopcast;

    public int pageIndex;
    public List<BaseSongModel> songs;
    public SongListAdapter songAdapter;

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_popcast_favorite;
    }

    @Override
    public void initData() {
        initScreenAdapter();
    }

    @Override
    public void initViews() {
        // The list's scrolling is left to the outer NestedScrollView, and the list is made
        // non-focusable so it cannot take focus.
        mRvPopcast.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        mRvPopcast.setNestedScrollingEnabled(false);
        mRvPopcast.setFocusable(false);

        // Load-more watches the outer scroll view, since the list itself does not scroll.
        songAdapter.setupLoadMore(true, mNestedScroll, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage) {

                if (getView() == null) {
                    return;
                }
            }
        });

        mRvPopcast.setAdapter(songAdapter);
    }

    private void initScreenAdapter() {
        songs = new ArrayList<>();
        // The adapter gets a new empty list of its own, separate from the songs field.
        songAdapter = new SongListAdapter(getHostActivity(), new ArrayList<BaseSongModel>(), null, this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public String getNoConnectionTitle() {
        return null;
    }

    @Override
    public void onResumeCheck() {
        // Either condition is enough to switch views. The title passed on is whatever
        // getNoConnectionTitle returns, which here is null.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showNoConnectionView();
            setNoConnectionTitle(getNoConnectionTitle());
        }
    }

    @Override
    public void onBackClicked() {
        // Back goes straight to the base activity's back handling.
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel data) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map dataMap) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] components) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, SongBrief item, int actionId) {

    }

    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, SongBrief item, int actionId) {

    }

    @Override
    public void onItemMoreClick(RecyclerView.Adapter adapter, SongBrief item, int actionId) {

    }
}
