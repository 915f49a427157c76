/*
 * Shows a grid of artists similar to the artist in the arguments, and opens an artist's page when
 * a cell is tapped. initData creates the adapter and reads the artist, and initViews attaches the
 * adapter to the grid. loadData then requests ARTIST_SIMILAR with limit 10, offset 0 and the
 * artist's id. onPageLoaded fills the adapter and shows the grid, or hides it when the page is
 * null or empty. A failed request also hides the grid.
 */
package com.obdato.musik.function.artist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMExpandableHeightGridView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.ArtistSimilarAdapter;
import unnamed.BaseListFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;

public class ArtistSimilarFragment extends BaseListFragment implements ModelResponseListener {

    public static final String TAG = "ArtistSimilarFragment";
    public static final int PREVIEW_COUNT = 6;

    @BindView(R.id.artist_similar_artist_gv)
    LMExpandableHeightGridView mGvSimilarArtist;

    public ArtistSimilarAdapter adapter;
    public Artist artist;

    /**
     * The offset is final and 0, so only the first page, up to limit items, is ever requested.
     */
    public final int offset = 0;
    public int limit = 10;

    public static ArtistSimilarFragment newInstance(Artist artist) {
        ArtistSimilarFragment fragment = new ArtistSimilarFragment();
        Bundle args = new Bundle();
        args.putParcelable("artist", artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.lm_fragment_artist_similar_artist;
    }

    @Override
    public void initData() {
        adapter = new ArtistSimilarAdapter(ArtistSimilarFragment.this);
        if (getArguments() != null) {
            artist = getArguments().getParcelable("artist");
        }
    }

    @Override
    public void initViews() {
        refreshGrid();
    }

    private void refreshGrid() {
        setupGrid();
    }

    public final void setupGrid() {
        mGvSimilarArtist.setExpanded(true);
        mGvSimilarArtist.setItemExpanded(true);
        mGvSimilarArtist.setAdapter(adapter);
        mGvSimilarArtist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each opened page gets its own tag because the counter is post-incremented: with
                // instanceCount at 3, the tag is TAG plus "3" and the counter becomes 4.
                addChildFragment(R.id.main_container, ArtistFragment.newInstanceById(adapter.getItem(position).getArtistId()), ArtistFragment.TAG + ArtistFragment.instanceCount++);
            }
        });
    }

    /**
     * No request is sent here; only the adapter's shuffleArtists and refreshLayout act on the data
     * already held.
     */
    public void reload() {
        clearItems();
        refreshLayout();
    }

    public void clearItems() {
        adapter.shuffleArtists();
    }

    @Override
    public void loadData() {
        // Without an artist, no request is sent and the grid keeps its layout visibility.
        if (artist != null) {
            requestSimilarArtists(artist.getArtistId());
        }
    }

    public final void requestSimilarArtists(int artistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("artistId", artistId);
        // Unlike the follow calls, no path values are passed; the artist id is sent as a request
        // parameter.
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_SIMILAR, null, params, ArtistSimilarFragment.this);
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
        if (type == ApiRequest.RequestType.ARTIST_SIMILAR) {
            // The null check comes first, so getDataList is never called on a null page.
            if (pagingList == null || pagingList.getDataList().isEmpty()) {
                mGvSimilarArtist.setVisibility(View.GONE);
            } else {
                adapter.setArtists(pagingList.getDataList());
                refreshLayout();
                mGvSimilarArtist.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        // Failure is treated like an empty result: the grid is hidden and the layout is refreshed.
        if (type == ApiRequest.RequestType.ARTIST_SIMILAR) {
            mGvSimilarArtist.setVisibility(View.GONE);
            refreshLayout();
        }
    }
}
