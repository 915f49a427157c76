/*
 * Shows paged search results for playlists matching a keyword, opening a playlist on tap when the
 * device is online and an options screen from each row's options control. The keyword travels from
 * newInstance through the arguments bundle into keyword in readArguments, and initViews builds the
 * adapter, registers this fragment as its options listener and requests the first page. Pages come
 * back through onPageLoaded, and onLoadMore requests later pages from the offset it is given.
 */
package com.obdato.musik.function.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.playlist.PlayListOptionsFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.search.adapter.PlaylistAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.SongStateActivity;

public class PlaylistResultFragment extends SongStateActivity implements ModelResponseListener, OnLoadMoreListener,
        PlaylistAdapter.OptionsListener {

    public static final String TAG = PlaylistResultFragment.class.getSimpleName();
    public static final String KEY_WORD = "key_word";

    @BindView(R.id.lm_fragment_playlist_total_result_tv_title)
    LMTextView mTvResult;
    @BindView(R.id.lm_fragment_playlist_total_result_lv)
    ListView mLvPlaylist;

    public PlaylistAdapter adapter;
    public final int offset = 0;
    public final int pageSize = 10;
    public String keyword = "";

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_search_playlist_result;
    }

    @Override
    public void setupListeners() {
        mLvPlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectItem(position);
                // Without a connection the tap shows the unavailable dialog instead, so no
                // playlist screen opens and nothing is added to search history.
                if (DeviceUtils.hasNetworkConnection()) {
                    openPlaylist(position);
                } else {
                    showInternetUnavailableDialog();
                }

            }
        });

    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // Bundle.getString yields null when the key is missing, so keyword can become null
            // here.
            keyword = getArguments().getString(KEY_WORD);
        }
    }

    @Override
    public void initViews() {
        adapter = new PlaylistAdapter(getHostContext(), mLvPlaylist, new PagingList(), true, this, getActivity());
        // Rows report option taps back through onOptionsClick, which opens the options screen for
        // that position.
        adapter.setOptionsListener(this);
        mLvPlaylist.setAdapter(adapter);
        // The first request uses offset 0 and pageSize 10, so it asks for the first ten matches
        // with the keyword read in readArguments.
        loadPlaylists(pageSize, offset, keyword);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    private void selectItem(int position) {
        PlaylistBrief item = (PlaylistBrief) adapter.getItem(position);
    }

    private void openPlaylist(int position) {
        PlaylistBrief item = (PlaylistBrief) adapter.getItem(position);
        // The playlist screen gets both the playlist id and its creator id; history is written
        // after it is added, keyed by the "pl-" prefix and the playlist id.
        addChildFragment(R.id.main_container, PlaylistFragment.newInstance(item.getPlaylistId(),item.getCreatorId() ), PlaylistFragment.TAG);
        SearchHistory.saveItemToOffline("pl-" + item.getPlaylistId(), 2, item);

    }

    private void openOptions(int position) {
        // Skipped if the adapter has not yet been created in initViews.
        if (adapter != null) {
            // The search variant of the options screen gets a true flag alongside the playlist and
            // creator ids of the row at that position.
            boolean isSearch = true;
            addChildFragment(R.id.main_container,
                    PlayListOptionsFragment.newSearchInstance(((PlaylistBrief) adapter.getItem(position)).getPlaylistId(), ((PlaylistBrief) adapter.getItem(position)).getCreatorId(), isSearch), PlayListOptionsFragment.TAG);
        }

    }

    private String buildResultDescription(int total) {
        return String.format(getString(R.string.search_result_page_description_no_total), keyword);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] data) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {

        // Only non-empty SEARCH_KEYWORD_PLAYLIST pages reach the adapter and title; anything else
        // leaves the screen unchanged.
        if (type == ApiRequest.RequestType.SEARCH_KEYWORD_PLAYLIST && data != null && !data.getDataList().isEmpty()) {
            adapter.setData(data);
            mTvResult.setText(buildResultDescription(data.getTotalSize()));
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map data) {

    }

    @Override
    public void onFailure(ApiRequest.RequestType type, ApiErrorResponse error) {

    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {

    }


    @Override
    public void onSingleClick(View view) {

    }

    public static PlaylistResultFragment newInstance(String keyword) {
        PlaylistResultFragment fmTop = new PlaylistResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyword);
        fmTop.setArguments(bundle);
        return fmTop;
    }

    @Override
    public void onLoadMore(int off) {
        loadPlaylists(pageSize, off, keyword);
    }

    @Override
    public void onOptionsClick(int tag) {
        // The tag reported by the adapter is used as the row position.
        openOptions(tag);
    }

    /**
     * Limit, offset and keyword are passed in rather than read from fields, though both callers
     * pass pageSize and the current keyword.
     */
    private void loadPlaylists(int limit, int offset, String keyword) {
        RequestParams params = new DefaultRequestParams();

        params.put("limit", limit);
        params.put("offset", offset);
        params.put("keyword", keyword);
        params.put("userId", LMApplication.getInstance().getUserId());

        // Sent with this fragment as listener, so the response lands in onPageLoaded under the
        // playlist search type.
        sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_PLAYLIST, null, params, this);
    }

    @Override
    public int getDefaultExitAnim() {
        return AppConstants.SLIDE_BACK_ANIMS[1];
    }
}
