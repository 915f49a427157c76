/*
 * Shows a two-column grid of new-release albums, requested with domesticYN set to "Y" and ten
 * albums per page. onSetup creates the empty list, setupViews gives the RecyclerView to the base
 * page class, and setupRecycler builds the grid and adapter before requesting offset 0.
 * onPageLoaded appends each returned page to the adapter, and onLoadMore requests further offsets
 * with the same filter. Tapping an album opens its detail fragment.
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

public class NewReleasesIndonesiaFragment extends BasePageFragment implements NewReleasesAdapter.OnAlbumClickListener, ModelResponseListener, OnLoadMoreListener {
    public static final String TAG = "NewReleasesIndonesiaFragment";

    @BindView(R.id.new_release_pager_rcv_content)
    RecyclerView mRcvContent;

    /**
     * Created in setupRecycler and used by onPageLoaded, so responses are handled only after
     * setupRecycler has run.
     */
    public NewReleasesAdapter adapter;
    public PagingList<Album> albums;
    public final int startOffset = 0;
    /**
     * Sent as "limit"; the first request is offset 0, limit 10.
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
    public void onSetup() {
        albums = new PagingList<>();
    }

    @Override
    public void setupRecycler() {
        // Unlike the All page, this method does not call showLoading, though onPageLoaded and
        // onFailure2 still call hideLoading.
        mRcvContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
        SpacingItemDecoration decor = new SpacingItemDecoration(getContext(), R.dimen.size_6dp,
                R.dimen.size_0dp,
                R.dimen.size_6dp,
                R.dimen.size_8dp);
        mRcvContent.addItemDecoration(decor);
        // This fragment is both the load-more listener and the album-click listener, passed in the
        // constructor and again through setListener.
        adapter = new NewReleasesAdapter(mRcvContent, albums, true, this);
        adapter.setListener(this);
        mRcvContent.setAdapter(adapter);
        loadAlbums(startOffset, pageSize);
    }

    public void loadAlbums(int offset, int pageSize) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", pageSize);
        // This flag, with value "Y", is the only request parameter that differs from the other two
        // pages.
        params.put("domesticYN","Y");
        // The request is sent under NewReleasesAllFragment's TAG rather than this class's own TAG.
        sendRequest(NewReleasesAllFragment.TAG, false, ApiRequest.RequestType.ALBUM_NEW_RELEASE, new Object[]{}, params, this);
    }

    /**
     * Called from the parent tab fragment's button handler; it does nothing while mRcvContent is
     * unbound.
     */
    public void fadeIn(Context context) {
        if (mRcvContent != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade);
            mRcvContent.startAnimation(fadeIn);
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // The callbacks are shared across request types, so only ALBUM_NEW_RELEASE is handled.
        if (requestType == ApiRequest.RequestType.ALBUM_NEW_RELEASE) {
            adapter.appendPage(pagingList);
            hideLoading();
        }
    }

    @Override
    public void onLoadMore(int offset) {
        // Keeps the same page size and domesticYN filter for every further page.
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
        // Opens the album's detail page by id in main_container.
        openFragment(R.id.main_container, AlbumFragment.newInstance(album.getAlbumId()),
                AlbumFragment.TAG);
    }
}
