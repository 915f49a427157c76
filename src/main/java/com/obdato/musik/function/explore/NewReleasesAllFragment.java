/*
 * Shows new-release albums in a two-column grid and loads them from the ALBUM_NEW_RELEASE request
 * ten at a time. onSetup creates the empty albums list and setupViews hands the bound RecyclerView
 * to the base page class. setupRecycler then builds the grid, spacing and adapter and requests the
 * first page at offset 0. Each successful response is appended to the adapter in onPageLoaded, and
 * the adapter's load-more callback asks for the next offset through onLoadMore. Tapping an album
 * opens its detail fragment in the main container.
 */
package com.obdato.musik.function.explore;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.explore.adapter.NewReleasesAdapter;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BasePageFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.SpacingItemDecoration;

public class NewReleasesAllFragment extends BasePageFragment implements ModelResponseListener, OnLoadMoreListener, NewReleasesAdapter.OnAlbumClickListener {
    public static final String TAG = "NewReleasesAllFragment";

    @BindView(R.id.new_release_pager_rcv_content)
    RecyclerView mRcvContent;

    /**
     * Created in setupRecycler; onPageLoaded dereferences it, so a response can only be handled
     * after setupRecycler has run.
     */
    public NewReleasesAdapter adapter;
    /**
     * Created empty in onSetup and handed to the adapter in setupRecycler.
     */
    public PagingList<Album> albums;
    public final int startOffset = 0;
    /**
     * Sent as "limit" with every request: the first call asks for offset 0, limit 10, and later
     * calls use the offset passed to onLoadMore.
     */
    public final int pageSize = 10;

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_new_releases_pager;
    }

    @Override
    public void setupViews() {
        super.setRecyclerView(mRcvContent);
    }

    @Override
    public void setupRecycler() {
        // The loading indicator is shown here, and both onPageLoaded and onFailure2 hide it, so it
        // clears whether the request succeeds or fails.
        showLoading();
        mRcvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        SpacingItemDecoration decor = new SpacingItemDecoration(getContext(), R.dimen.size_6dp,
                R.dimen.size_0dp,
                R.dimen.size_6dp,
                R.dimen.size_8dp);
        mRcvContent.addItemDecoration(decor);
        // This fragment implements both OnLoadMoreListener and the adapter's OnAlbumClickListener,
        // and is passed in the constructor and again through setListener.
        adapter = new NewReleasesAdapter(mRcvContent, albums, true, this);
        adapter.setListener(this);
        mRcvContent.setAdapter(adapter);
        loadAlbums(startOffset, pageSize);
    }

    @Override
    public void onSetup() {
        albums = new PagingList<>();
    }

    /**
     * Called by the parent tab fragment when its tab button is pressed; it does nothing while
     * mRcvContent is unbound (null).
     */
    public void fadeIn(Context context) {
        if (mRcvContent != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade);
            mRcvContent.startAnimation(fadeIn);
        }
    }

    public void loadAlbums(int offset, int pageSize) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", pageSize);
        // The fragment is the response listener, so the result returns through onPageLoaded or
        // onFailure2.
        sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_NEW_RELEASE, new Object[]{}, params, this);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // The listener callbacks are shared by all request types, so only ALBUM_NEW_RELEASE
        // results are handled.
        if (requestType == ApiRequest.RequestType.ALBUM_NEW_RELEASE) {
            adapter.appendPage(pagingList);
            hideLoading();
        }
    }

    @Override
    public void onLoadMore(int offset) {
        loadAlbums(offset, pageSize);
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
        if (requestType == ApiRequest.RequestType.ALBUM_NEW_RELEASE) {
            hideLoading();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onSingleClick(View view) {
    }


    @Override
    public void onAlbumClick(Album album) {
        // Only the album id is passed to the detail fragment, which is opened in main_container
        // under AlbumFragment's TAG.
        openFragment(R.id.main_container, AlbumFragment.newInstance(album.getAlbumId()),
                AlbumFragment.TAG);
    }
}
