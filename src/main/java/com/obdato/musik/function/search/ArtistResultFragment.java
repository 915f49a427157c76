/*
 * Lists artists that match a search keyword, one page at a time, and opens an artist's screen when
 * a row is tapped. newInstance puts the keyword in the arguments bundle and readArguments reads it
 * back. loadData builds the adapter over an empty list and asks for the first page, onLoadMore
 * asks for later pages, and onPageLoaded hands each non-empty SEARCH_KEYWORD_ARTIST page to the
 * adapter and updates the title. Each tapped artist is also saved to the offline search history.
 */
package com.obdato.musik.function.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.search.adapter.ArtistAdapter;
import com.obdato.musik.model.ArtistBrief;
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
import unnamed.SongStateActivity;
import unnamed.ApiErrorResponse;
import unnamed.OnLoadMoreListener;
import unnamed.ModelResponseListener;

public class ArtistResultFragment extends SongStateActivity implements ModelResponseListener, OnLoadMoreListener {
    @BindView(R.id.lm_fragment_artist_total_result_lv_artists)
    ListView mLvArtists;
    @BindView(R.id.lm_fragment_artist_total_result_tv_title)
    LMTextView mTvResult;

    public ArtistAdapter adapter;
    public static final String TAG30 = "ArtistResultFragment";
    public static final String KEY_WORD = "key_word";

    /**
     * Used only for the first request; later pages take their offset from the index given to
     * onLoadMore.
     */
    public final int offset = 0;
    public final int pageSize = 10;

    public String keyWord = "";

    public static ArtistResultFragment newInstance(String keyword) {
        ArtistResultFragment fragment = new ArtistResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_WORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_search_artist_result;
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
        // With no header, the tapped position matches the adapter index, so openArtistAt and
        // getItemAtPosition read the same artist.
        mLvArtists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openArtistAt(ArtistResultFragment.this, i);

                //save to search history (offline)
                ArtistBrief artist = (ArtistBrief) mLvArtists.getItemAtPosition(i);
                // Only a found artist is saved, under "ar-" plus the artist id.
                if (artist != null) {
                    SearchHistory.saveItemToOffline("ar-" + artist.getArtistId(),
                            3, artist);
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
        // The adapter is created here rather than in setupViews, so it exists only after loadData.
        adapter = new ArtistAdapter(getHostContext(), mLvArtists, new PagingList<ArtistBrief>(), true, this, getActivity());
        mLvArtists.setAdapter(adapter);
        requestArtists(pageSize, offset, keyWord);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onLoadMore(int pageIndex) {
        requestArtists(pageSize, pageIndex, keyWord);
    }

    /**
     * Sends limit, offset, keyword and the signed-in user's id as a SEARCH_KEYWORD_ARTIST request;
     * the reply arrives in onPageLoaded.
     */
    public final void requestArtists(int pageSize, int offset, String keyWord) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(pageSize));
        params.put("offset", Integer.valueOf(offset));
        params.put("keyword", keyWord);
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        requestData(TAG30, false, ApiRequest.RequestType.SEARCH_KEYWORD_ARTIST, null, params, this);
    }


    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Null or empty pages and other request types are skipped, leaving the title unchanged.
        if (requestType == ApiRequest.RequestType.SEARCH_KEYWORD_ARTIST && pagingList != null && !pagingList.getDataList().isEmpty()) {
            adapter.setData(pagingList);
            mTvResult.setText(getResultDescription(pagingList.getTotalSize()));
        }
    }

    private String getResultDescription(int totalResult) {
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

    public static void openArtistAt(ArtistResultFragment resultFragment, int i) {
        resultFragment.openArtist(i);
    }

    public final void openArtist(int i) {
        // Casts the row at position i and opens that artist by id in main_container.
        ArtistBrief item = (ArtistBrief) adapter.getItem(i);
        addChildFragment(R.id.main_container, ArtistFragment.newInstanceById(item.getArtistId()),
                ArtistFragment.TAG);
    }
}
