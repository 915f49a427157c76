/*
 * Lists albums that match a search keyword, one page at a time, and opens an album or its options
 * from a row. newInstance puts the keyword in the arguments bundle and readArguments reads it
 * back. loadData builds the adapter over an empty list, attaches it and asks for the first page,
 * onLoadMore asks for later pages, and onPageLoaded hands each non-empty SEARCH_KEYWORD_ALBUM page
 * to the adapter and updates the title. Opening an album also saves it to the offline search
 * history.
 */
package com.obdato.musik.function.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.album.AlbumOptionFragment;
import com.obdato.musik.function.search.adapter.AlbumAdapter;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.SongStateActivity;
import unnamed.ApiErrorResponse;
import unnamed.OnLoadMoreListener;
import unnamed.ModelResponseListener;

public class AlbumResultFragment extends SongStateActivity implements ModelResponseListener, OnLoadMoreListener, AlbumAdapter.AlbumItemListener {
    @BindView(R.id.lm_fragment_album_total_result_lv_album)
    ListView mLvAlbum;
    @BindView(R.id.lm_fragment_album_total_result_tv_title)
    LMTextView mTvResult;

    public AlbumAdapter adapter;

    public static final String TAG29 = "AlbumResultFragment";
    public static final String KEY_WORD = "key_word";

    /**
     * Used only for the first request; later pages take their offset from the index given to
     * onLoadMore.
     */
    public final int offset = 0;
    public final int pageSize = 10;

    /**
     * Stays empty until readArguments finds arguments; it is used in every request and in the
     * title text.
     */
    public String keyWord = "";

    public static AlbumResultFragment newInstance(String keyWord) {
        AlbumResultFragment fragment = new AlbumResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_search_album_result;
    }

    @Override
    public void onBackClicked() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onHeaderBackClicked() {

    }

    @Override
    public int getDefaultExitAnim() {
        return AppConstants.SLIDE_FORWARD_ANIMS[1];
    }

    @Override
    public void setupViews() {
        // The list has no header, so the tapped position goes straight to the adapter as an index.
        // The album opens only while a network connection is available; otherwise a dialog is
        // shown.
        mLvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                previewAlbumAt(AlbumResultFragment.this, i);
                if (DeviceUtils.hasNetworkConnection()) {
                    openAlbumAt(AlbumResultFragment.this, i);
                } else {
                    showInternetUnavailableDialog();
                }

            }
        });
    }

    @Override
    public void readArguments() {
        if (getArguments() != null)
            keyWord = getArguments().getString(KEY_WORD);
    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    @Override
    public void loadData() {
        // The adapter is created here, not in setupViews, so it is null until loadData runs;
        // openAlbumOptions checks for that.
        adapter = new AlbumAdapter(getHostContext(), mLvAlbum, new PagingList<AlbumBrief>(), true, this, getActivity());
        adapter.setListener(this);
        mLvAlbum.setAdapter(adapter);
        // The arguments are page size first and offset second, matching the order of
        // requestAlbums' parameters.
        requestAlbums(pageSize, offset, keyWord);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onAlbumOptionsClick(int adapterPosition) {
        openAlbumOptions(adapterPosition);
    }

    @Override
    public void onLoadMore(int pageIndex) {
        requestAlbums(pageSize, pageIndex, keyWord);
    }

    /**
     * Sends limit, offset, keyword and the signed-in user's id as a SEARCH_KEYWORD_ALBUM request;
     * the reply arrives in onPageLoaded.
     */
    public final void requestAlbums(int pageSize, int offset, String keyWord) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(pageSize));
        params.put("offset", Integer.valueOf(offset));
        params.put("keyword", keyWord);
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        requestData(TAG29, false, ApiRequest.RequestType.SEARCH_KEYWORD_ALBUM, null, params, this);
    }


    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Null or empty pages and other request types are skipped, so when a search finds nothing
        // the title keeps its earlier text.
        if (requestType == ApiRequest.RequestType.SEARCH_KEYWORD_ALBUM && pagingList != null && !pagingList.getDataList().isEmpty()) {
            adapter.setData(pagingList);
            mTvResult.setText(getResultDescription(pagingList.getTotalSize()));
        }
    }

    public final String getResultDescription(int totalResult) {
        // Fills the keyword into the search_result_page_description_no_total string.
        return String.format(getString(R.string.search_result_page_description_no_total), keyWord);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map maps) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }

    /**
     * Static entry used by the click listener; it passes the position on to the instance method.
     */
    public static void openAlbumAt(AlbumResultFragment resultFragment, int i) {
        resultFragment.openAlbum(i);
    }

    /**
     * Opens the album in main_container, then saves it to the offline search history under "al-"
     * plus the album id.
     */
    public final void openAlbum(int i) {
        AlbumBrief item = (AlbumBrief) adapter.getItem(i);
        addChildFragment(R.id.main_container, AlbumFragment.newInstance(item.getAlbumId()),
                AlbumFragment.TAG);
        //save to search history (offline)
        SearchHistory.saveItemToOffline("al-" + item.getAlbumId(),
                1, item);
    }

    public final void openAlbumOptions(int i) {
        // Guards the time before loadData has created the adapter.
        if (adapter == null)
            return;

        AlbumBrief item = (AlbumBrief) adapter.getItem(i);
        addChildFragment(R.id.main_container, AlbumOptionFragment.newInstance(item.getAlbumId(), true),
                AlbumOptionFragment.TAG4);
    }

    public static void previewAlbumAt(AlbumResultFragment resultFragment, int i) {
        resultFragment.previewAlbum(i);
    }

    public final void previewAlbum(int i) {
        AlbumBrief item = (AlbumBrief) adapter.getItem(i);
    }
}
