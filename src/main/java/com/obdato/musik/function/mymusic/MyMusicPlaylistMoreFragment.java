/*
 * Shows one user's playlists, either those they created or those they follow, in a paged list that
 * is filled from the server when online or from the offline store otherwise. A reset or sort
 * change clears the shared list state and loads page offset 0. The list then scrolls into
 * onLoadMore for the next offset. Each page, from requestPlaylists via onPageLoaded or from
 * loadPage, goes through showPage. showPage appends to the playlists list and the tag indexes,
 * which the adapter receives at creation, and then hands the page to the adapter. Playlist detail
 * screens opened from the list report renames, deletions and closes back here, and the fragment
 * passes each change on to an optional update listener.
 */
package com.obdato.musik.function.mymusic;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.mymusic.adapter.MyMusicPlaylistMoreAdapter;
import com.obdato.musik.function.playlist.PlayListOptionsFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.util.LMLinearLayoutManager;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestBody;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.MyMusicHeaderFragment;
import unnamed.OnLoadMoreListener;

public class MyMusicPlaylistMoreFragment extends MyMusicHeaderFragment implements ModelResponseListener, OnLoadMoreListener,
        MyMusicPlaylistMoreAdapter.PlaylistActionListener {
    // Constants
    public static final String TAG = "MyMusicPlaylistMoreFragment";
    /**
     * Used as the limit for every page request, both to the server and to the offline store.
     */
    public static final int PAGE_SIZE = 10;
    public static final String ARG_PLAYLIST_TYPE = "type_playlist";

    // Bind UIs
    @BindView(R.id.my_music_palylist_lv_created)
    RecyclerView mLvPlaylistCreated;

    @BindView(R.id.my_music_playlist_ll_empty_data)
    LinearLayout mLlPlaylistEmpty;

    @BindView(R.id.my_music_playlist_tv_empty_data)
    LMTextView mTvPlaylistEmpty;

    // Objects, Variables
    public PlaylistType playlistType;
    public MyMusicPlaylistMoreAdapter adapter;
    public MyMusicSortDialog.SortField sortBy;
    public MyMusicSortDialog.SortOrder sortDirection;
    public MyMusicSortDialog sortDialog;
    public MyMusicSortDialog.SortListener sortListener;
    public PagingList<PlaylistBrief> playlists;
    /**
     * Positions in the playlists data list where a new tag group starts; only filled while sorting
     * by tags.
     */
    public List<Integer> tagIndexes;
    public Handler handler;
    public PlaylistUpdateListener updateListener;

    /**
     * The type is stored in the arguments rather than a field so that initHelpers can read it back
     * from getArguments.
     */
    public static MyMusicPlaylistMoreFragment newInstance(PlaylistType playlistType) {
        MyMusicPlaylistMoreFragment frag = new MyMusicPlaylistMoreFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PLAYLIST_TYPE, playlistType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_my_music_more_playlist;
    }

    @Override
    public String getTitle() {
        return getString(R.string.playlists_cap);
    }

    @Override
    public void initHelpers() {
        handler = new Handler();
        playlists = new PagingList<>();
        tagIndexes = new ArrayList<>();
        playlistType = PlaylistType.TYPE_CREATED;
        // Without an argument, the fragment falls back to created playlists.
        if (getArguments() != null && getArguments().containsKey(ARG_PLAYLIST_TYPE)) {
            playlistType = (PlaylistType) getArguments().get(ARG_PLAYLIST_TYPE);
        }

        // Setup Sort View
        sortBy = MyMusicSortDialog.SortField.PLAYLIST_TITLE;
        sortDirection = MyMusicSortDialog.SortOrder.ASC;
        sortListener = new MyMusicSortDialog.SortListener() {
            @Override
            public void onSortChanged(MyMusicSortDialog.SortField sort, MyMusicSortDialog.SortOrder sortDir) {
                // Picking the current sort again does nothing, so the list is not reloaded for no
                // change.
                if (sortBy == sort && sortDirection == sortDir) {
                    return;
                }
                sortBy = sort;
                sortDirection = sortDir;
                // Adapter items, paged data and tag indexes are all cleared, so the new order
                // starts from offset 0 with no stale rows or group headers.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                playlists.getDataList().clear();
                tagIndexes.clear();

                if (isOfflineMode()) {
                    loadPage(0);
                }
                else {
                    requestPlaylists(sortBy, sortDirection, 0, PAGE_SIZE);
                }
            }
        };

        sortDialog = new MyMusicSortDialog(getHostActivity(), MyMusicSortDialog.ContentType.PLAYLIST, sortListener);
    }

    /**
     * Reloads the data once the medium animation time has passed, if the view still exists.
     */
    @Override
    public void onRefresh() {
        // Waits for the medium animation duration before reloading, and skips the reload if the
        // view has been destroyed in the meantime.
        new Handler().postDelayed(() -> {
            if (getView() == null) {
                return;
            }
            loadData();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public void initViews() {
        if (playlistType == PlaylistType.TYPE_CREATED) {
            headerView.setHeaderTitle(getString(R.string.playlist_created).toUpperCase());
        }
        else {
            headerView.setHeaderTitle(getString(R.string.playlist_following).toUpperCase());
        }

        // Init list view
        LMLinearLayoutManager layoutManager = new LMLinearLayoutManager(getHostActivity());
        mLvPlaylistCreated.setLayoutManager(layoutManager);

        // Init adapter
        adapter = new MyMusicPlaylistMoreAdapter(getHostActivity(), mLvPlaylistCreated, playlists, true, this, tagIndexes);
        adapter.setListener(this);
        mLvPlaylistCreated.setAdapter(adapter);
        super.setRecyclerView(mLvPlaylistCreated);
    }

    @Override
    public void onRightButtonClick() {
        // Rebuilds the dialog only if it is missing; initHelpers normally creates it first.
        if (sortDialog == null) {
            sortDialog = new MyMusicSortDialog(getAttachedActivity(), MyMusicSortDialog.ContentType.PLAYLIST, sortListener);
        }
        sortDialog.show();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Falls back to offline mode when the device has lost its connection, even if the user did
        // not choose offline mode.
        if (!DeviceUtils.hasNetworkConnection() || isOfflineMode()) {
            setOfflineModeAndRefresh(true);
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        disableFocus();
        // Without a network, the spinner is hidden and offline mode is switched on; with one,
        // offline mode is switched off and the spinner stays up until a page or a failure arrives.
        if (!DeviceUtils.hasNetworkConnection()) {
            hideProgress();
            setOfflineModeAndRefresh(true);
            return;
        }
        setOfflineModeAndRefresh(false);
        showProgress();
    }

    private void disableFocus() {
        mLvPlaylistCreated.setFocusable(false);
    }

    @Override
    public void showOfflineContent() {
        mLlPlaylistEmpty.setVisibility(View.GONE);
        resetAndReload();
    }

    @Override
    public void showOnlineContent() {
        // Online mode without a connection shows the no-network message in place of the list and
        // loads nothing.
        if (!DeviceUtils.hasNetworkConnection()) {
            mLlPlaylistEmpty.setVisibility(View.VISIBLE);
            mTvPlaylistEmpty.setText(getString(R.string.my_music_playlist_no_network));
            mLvPlaylistCreated.setVisibility(View.GONE);
            return;
        }
        mLlPlaylistEmpty.setVisibility(View.GONE);
        resetAndReload();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onLeftButtonClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {

    }

    @Override
    public void onPlaylistClick(PlaylistBrief playlistBrief) {
        // The detail screen's callbacks keep this list in sync: a rename updates names in place,
        // and a delete removes the row.
        PlaylistFragment fragment = PlaylistFragment.newInstance(playlistBrief.getPlaylistId(), playlistBrief.getCreatorId());
        fragment.setOptionsListener(new PlayListOptionsFragment.DeleteListener() {

            @Override
            public void onPlaylistSelected(int playlistId,String playlistName,boolean repeat) {
                //rename item
                applyPlaylistRename(playlistId, playlistName);
            }

            @Override
            public void onPlaylistDeleted(int playlistId) {
                refreshItem(playlistId);
            }
        });
        fragment.setCloseListener(new PlaylistFragment.PlaylistCloseListener() {
            @Override
            public void onPlaylistClosed(int playlistId) {
                // A close can arrive after this fragment's view is gone, so that path checks for a
                // view before touching the adapter.
                refreshItemIfAttached(playlistId);
            }

        });
        addChildFragment(R.id.main_container, fragment, PlaylistFragment.TAG);
    }

    @Override
    public void onLoadMore(int lastPosition) {
        // Each load is delayed by 500 ms and dropped if the view no longer exists; lastPosition is
        // used directly as the next offset.
        handler.postDelayed(() -> {
            if (getView() == null) {
                return;
            }
            if (isOfflineMode()) {
                loadPage(lastPosition);
            }
            else {
                requestPlaylists(sortBy, sortDirection, lastPosition, PAGE_SIZE);
            }
        }, 500);
    }

    @Override
    public void onTagClick(PlaylistBrief playlistBrief) {
        // Do nothing
    }

    ///////////////////////////////////////////////////////////////////////////
    // Local Utils
    ///////////////////////////////////////////////////////////////////////////

    private int toListIndex(int existingIndex, int total) {
        return playlists.getDataList().size() - (total - existingIndex);
    }

    /**
     * Records the list index of each item whose tag differs, after trimming and ignoring case,
     * from the tag of the last recorded header. Items with an empty tag are skipped.
     */
    private void collectTagHeaders(PagingList newPage){
        for (int i = 0; i < newPage.getDataList().size(); i++) {
            Object item = newPage.getDataList().get(i);
            if (item != null && item instanceof PlaylistBrief) {
                PlaylistBrief playlistBrief = (PlaylistBrief) item;
                if (!TextUtils.isEmpty(playlistBrief.getTagName())) {
                    if (tagIndexes.size() > 0) {
                        if (!playlists.getDataList().get(tagIndexes.get(tagIndexes.size() - 1)).getTagName().trim()
                                .equalsIgnoreCase(playlistBrief.getTagName().trim())) {
                            int tagIndex = toListIndex(i, newPage.getDataList().size());
                            if (tagIndex >= 0 && tagIndex < playlists.getDataList().size()) {
                                tagIndexes.add(tagIndex);
                            }
                        }
                    }
                    else {
                        // The first tagged item always opens a group, and unlike later headers it
                        // is added without a range check.
                        tagIndexes.add(toListIndex(i, newPage.getDataList().size()));
                    }
                }
            }
        }
    }

    public enum PlaylistType {
        TYPE_CREATED,
        TYPE_FOLLOWING;

        public static PlaylistType[] getAllTypes() {
            return new PlaylistType[]{TYPE_CREATED, TYPE_FOLLOWING};
        }
    }

    /**
     * Receives a playlist id from the delete callback and passes it straight to
     * adapter.removePlaylist, then tells the update listener.
     */
    public final void refreshItem(final int originPosition) {
        adapter.removePlaylist(originPosition);
        if (updateListener != null) {
            updateListener.update();
        }
    }

    public interface PlaylistUpdateListener{
        void update();
    }

    public PlaylistUpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(PlaylistUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public final void refreshItemIfAttached(final int position) {
        if (getView() == null) {
            return;
        }

        adapter.removePlaylist(position);
        if (updateListener != null) {
            updateListener.update();
        }
    }

    /**
     * Clears the data, the tag headers and the adapter before loading offset 0 from the current
     * source. It then tells the adapter whether the rows come from local storage.
     */
    public final void resetAndReload() {
        playlists.getDataList().clear();
        tagIndexes.clear();
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        adapter.items.clear();
        adapter.notifyDataSetChanged();
        playlists.getDataList().clear();

        if(isOfflineMode()) {
            loadPage(0);
        }else{
            requestPlaylists(sortBy,sortDirection,0,PAGE_SIZE);
        }

        adapter.setLocalMode(isOfflineMode());
    }

    /**
     * Renames every adapter item with a matching id and skips null entries. The update listener is
     * notified even when the adapter is missing or empty.
     */
    public final void applyPlaylistRename(int playlistId,String playlistName) {
        if (adapter != null && !adapter.items.isEmpty()) {
            for (final PlaylistBrief pb : adapter.items) {
                if (pb == null) {
                    continue;
                }
                if (pb.getPlaylistId() == playlistId) {
                    pb.setPlaylistName(playlistName);
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (updateListener != null) {
            updateListener.update();
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse err) {
        // Only the two playlist requests stop the spinner; other request types are ignored here.
        switch (type){
            case MY_MUSIC_PLAYLISIT_CREATED:
            case PLAYLIST_GET_FOLLOWING:
                hideProgress();
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList page) {
        switch (type) {
            case MY_MUSIC_PLAYLISIT_CREATED:
            case PLAYLIST_GET_FOLLOWING:
                // Server pages are dropped while in offline mode, so a late online response is not
                // appended to the local list.
                if(isOfflineMode()) break;
                showPage(page);
                hideProgress();
                break;
        }
    }

    /**
     * Enum names are lower-cased for the query, for example PLAYLIST_TITLE becomes
     * "playlist_title" and ASC becomes "asc".
     */
    public final void requestPlaylists(MyMusicSortDialog.SortField sort, MyMusicSortDialog.SortOrder sortDir, int offset, int limit) {
        RequestParams params = new DefaultRequestBody();
        params.put("sortby", sort.toString().toLowerCase());
        params.put("dir", sortDir.toString().toLowerCase());
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));
        // Created playlists take the user id as a request argument; following playlists send it as
        // a "userId" parameter with no arguments.
        if (playlistType == PlaylistType.TYPE_CREATED) {
            requestApi(TAG, false, ApiRequest.RequestType.MY_MUSIC_PLAYLISIT_CREATED, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
            return;
        }
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_GET_FOLLOWING, new Object[]{}, params, this);
    }

    public final void showPage(PagingList page) {
        if (page == null) return;
        // The empty message shows only when the first page (offset 0) reports a total of 0; a
        // later empty page leaves the list as it is.
        if(page.getTotalSize()==0 && page.getOffset()==0){
            if(isOfflineMode()) {
                mTvPlaylistEmpty.setText(getString(R.string.my_music_playlist_offline_empty_data));
            }else{
                mTvPlaylistEmpty.setText(getString(R.string.my_music_playlist_empty_data));
            }
            mLlPlaylistEmpty.setVisibility(View.VISIBLE);
            mLvPlaylistCreated.setVisibility(View.GONE);
        }else{
            mLlPlaylistEmpty.setVisibility(View.GONE);
            mLvPlaylistCreated.setVisibility(View.VISIBLE);
        }
        // The paging fields take the latest page's size, total and offset, while the data list
        // grows by appending.
        playlists.setSize(page.getDataList().size());
        playlists.setTotalSize(page.getTotalSize());
        playlists.setOffset(page.getOffset());
        playlists.getDataList().addAll(page.getDataList());
        // Tag headers are computed after addAll, because toListIndex counts back from the list's
        // new size.
        if (sortBy == MyMusicSortDialog.SortField.TAGS) {
            collectTagHeaders(page);
        }
        adapter.appendPage(page);
        mLvPlaylistCreated.requestLayout();
    }

    // Loads a page of the locally stored playlists: type 1 for created, type 2 for following
    public final void loadPage(final int lastPosition) {
        // The offline query always orders by title, with only the direction following the current
        // sort; type code 1 selects created playlists and 2 selects following ones.
        if (playlistType == PlaylistType.TYPE_CREATED) {
            PagingList mockPage = AppUtil.getOfflinePlaylists(MyMusicSortDialog.SortField.PLAYLIST_TITLE,
                    sortDirection == MyMusicSortDialog.SortOrder.ASC, 1, lastPosition, PAGE_SIZE);
            showPage(mockPage);
        }else{
            PagingList mockPage = AppUtil.getOfflinePlaylists(MyMusicSortDialog.SortField.PLAYLIST_TITLE,
                    sortDirection == MyMusicSortDialog.SortOrder.ASC, 2, lastPosition, PAGE_SIZE);
            showPage(mockPage);
        }

    }
}
