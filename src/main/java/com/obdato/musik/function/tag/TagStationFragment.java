/*
 * Shows tag-station playlists in a two-column paged grid and plays a playlist when its image or
 * play icon is tapped. loadData requests the first page, and the adapter's onLoadMore callback
 * requests later ones. Each tag-station reply reaches onPageLoaded, which appends the page to both
 * tagStationList and the adapter and then hides the loading indicator. A tap starts a second
 * request for that playlist's songs. Its own listener records selectedPlaylist and passes the
 * songs to playPlaylistSongs, which builds a queue and hands it to LMHomeActivity.
 */
package com.obdato.musik.function.tag;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.tag.adapter.TagStationPlaylistAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongQueue;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.ToastUtils;

public class TagStationFragment extends BaseFragment implements OnLoadMoreListener, TagStationPlaylistAdapter.PlaylistClickListener, ModelResponseListener {
    public static final String TAG = "TagStationFragment";
    public static final int PAGE_SIZE = 10;
    /**
     * Accumulates the items of every loaded page, plus the paging counters of the latest page. It
     * is a separate list from the one the adapter displays.
     */
    public PagingList<PlaylistBrief> tagStationList;
    public TagStationPlaylistAdapter adapter;

    @BindView(R.id.tag_station_rv)
    RecyclerView mTagStationRv;

    public static final String KEY_FROM_SCREEN = "from_screen";
    /**
     * Stays 0 when the fragment has no arguments, and 0 is handled like any screen other than
     * SCREEN_FROM_MAIN.
     */
    public int fromScreen;

    public static final int SCREEN_FROM_MAIN = 1;
    public static final int SCREEN_FROM_PLAYLIST = 2;

    public PlaylistBrief selectedPlaylist;


    public static TagStationFragment newInstance(int from_screen) {
        TagStationFragment fragment = new TagStationFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_FROM_SCREEN, from_screen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent.
            fromScreen = getArguments().getInt(KEY_FROM_SCREEN);
        }
        tagStationList = new PagingList<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_tag_station;
    }

    @Override
    public void initViews() {
        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        mTagStationRv.setLayoutManager(lm);
        // The adapter starts with its own empty list, not tagStationList, and appendTagStations
        // fills both. This fragment serves as its load-more listener and its click listener.
        // VIEW_TYPE_ITEM2 is 1, the display mode for which the adapter shows the scrap text.
        adapter = new TagStationPlaylistAdapter(mTagStationRv, new PagingList<PlaylistBrief>(), true, this, this, TagStationPlaylistAdapter.VIEW_TYPE_ITEM2);
        mTagStationRv.setAdapter(adapter);

        // Only the main screen keeps the header's default left button. Elsewhere it becomes a back
        // arrow, which matches the branch in onLeftButtonClick.
        if (fromScreen != SCREEN_FROM_MAIN) {
            headerView.setHeaderLeftButton(R.drawable.header_btn_back);
        }

        super.setRecyclerView(mTagStationRv);
    }

    @Override
    public void loadData() {
        requestTagStations(0, PAGE_SIZE);
    }

    @Override
    public void onLoadMore(int offset) {
        requestTagStations(offset, PAGE_SIZE);
    }

    @Override
    public void onItemClick(int position, PlaylistBrief item) {

    }

    @Override
    public void onImageClick(int position, PlaylistBrief playlist) {
        requestPlaylistSongs(playlist);
    }

    @Override
    public void onLeftButtonClick() {
        if (fromScreen == SCREEN_FROM_MAIN) {
            // The cast requires the host to be LMHomeActivity; any other host throws
            // ClassCastException here.
            LMHomeActivity activity = (LMHomeActivity) getBaseActivity();
            activity.openDrawer();
        } else {
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.tag_station_header_title);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType req, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType req, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType req, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType req, PagingList pagingList) {
        // Only the tag-station request is handled; any other request type passes through the
        // switch with no effect.
        switch (req) {
            case TAG_STATION:
                appendTagStations(pagingList);
                // Runs even when pagingList is null, because appendTagStations just returns in
                // that case, so the indicator never stays up.
                hideLoading();
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType req, ApiErrorResponse errorResp) {
        switch (req) {
            case TAG_STATION:
                // A failed page request only hides the indicator. It shows no message and appends
                // nothing.
                hideLoading();
                break;
        }
    }

    @Override
    public void onSingleClick(View v) {

    }

    // =====================================================
    // METHODS
    // =====================================================

    private void requestTagStations(int pageIndex, int pageSize) {
        // The first argument is sent as an offset, not a page number. loadData passes 0 and
        // onLoadMore passes the adapter's offset, each with limit PAGE_SIZE = 10.
        RequestParams params = new DefaultRequestParams();
        params.put("limit", pageSize);
        params.put("offset", pageIndex);
        requestApi(TAG, false, ApiRequest.RequestType.TAG_STATION, null, params, this);
    }

    public final void appendTagStations(PagingList paging) {
        if (paging == null) {
            return;
        }
        // The counters are overwritten by each page while the items accumulate. After pages at
        // offsets 0 and 10, the list holds up to 20 items and reports offset 10.
        tagStationList.setOffset(paging.getOffset());
        tagStationList.setTotalSize(paging.getTotalSize());
        tagStationList.setSize(paging.getSize());
        tagStationList.getDataList().addAll(paging.getDataList());
        adapter.appendPage(paging);
    }

    public final void requestPlaylistSongs(final PlaylistBrief playlistBrief) {
        RequestParams params = new DefaultRequestParams();
        // The limit is the playlist's total song count, so one request asks for the whole
        // playlist.
        params.put("limit", playlistBrief.getTotalSongCnt());
        // The path arguments go in this order: creator id, then playlist id.
        // Each request has its own listener, which holds the playlist that was tapped, so a reply
        // builds its queue with that playlist's details. A failed request plays nothing and shows
        // no message.
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_OWNER, new Object[]{playlistBrief.getCreatorId(), playlistBrief.getPlaylistId()}, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType req, BaseModel model) {
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType req, BaseModel[] models) {
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType req, Map map) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType req, PagingList pagingList) {
                selectedPlaylist = playlistBrief;
                playPlaylistSongs(pagingList);
            }
        });
    }

    public final void playPlaylistSongs(PagingList songPaging) {
        // A null reply or one with no songs ends with a toast and plays nothing.
        if (songPaging == null || songPaging.getDataList().size() == 0) {
            ToastUtils.showToastText(getActivityContext(), getString(R.string.playlist_is_empty), Toast.LENGTH_SHORT);
            return;
        }

        // The queue is built from the playlist stored by the request's listener, not from the
        // response.
        SongQueue songQueue = AppUtil.createSongQueue(selectedPlaylist, songPaging.getDataList());

        // Playback goes through the host activity, so this cast has the same LMHomeActivity
        // requirement as onLeftButtonClick.
        LMHomeActivity activity = (LMHomeActivity) getBaseActivity();
        activity.playSingleSong(songQueue);
    }

}
