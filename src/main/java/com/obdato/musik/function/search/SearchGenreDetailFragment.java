/*
 * Shows one search genre: a header with the genre's image and name, and a two-column grid of
 * playlists and albums for that genre, loaded page by page. The Genre arrives as a parcelable
 * argument and onSetup reads it. setupViews builds the grid and sends the first GENRE_DETAIL
 * request, and fetchContent fills the header. Each page result arrives in onPageLoaded or
 * onFailure2, and later pages are requested through onLoadMore with the offset it is given.
 * Tapping a tile opens a playlist or album screen, and the play button opens the same screens with
 * their play options set.
 */
package com.obdato.musik.function.search;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.search.adapter.MixContentAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.util.LMGridLayoutManager;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.GenreDetailParams;
import unnamed.DeviceUtils;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.SessionManager;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

public class SearchGenreDetailFragment extends BaseFragment
        implements MixContentAdapter.MixContentListener,
        OnLoadMoreListener,
        ModelResponseListener {

    public static final String TAG = SearchGenreDetailFragment.class.getName();

    /**
     * Bundle key under which newInstance stores the Genre and onSetup reads it back.
     */
    public static final String ARG_GENRE = "par_genre";

    public static final int INITIAL_OFFSET = 0;
    /**
     * Used for the first request and for every load-more request, so each GENRE_DETAIL call asks
     * for at most 10 items.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.genre_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.genre_img_cover_photo)
    ImageView mIvCoverPhoto;
    @BindView(R.id.genre_img_photo)
    ImageView mIvPhoto;
    @BindView(R.id.genre_tv_title)
    TextView mTvTitle;
    @BindView(R.id.genre_rv_mix_content)
    RecyclerView mRvMixContent;

    /**
     * Starts as the empty list handed to the adapter in setupViews; each loaded page then replaces
     * this reference (see onPageLoaded).
     */
    public PagingList<MixContent> mixContents;
    public MixContentAdapter mixAdapter;

    /**
     * Null until onSetup finds the argument; bindGenreHeader skips its work while this is null,
     * but loadMixContents and both click handlers read it directly.
     */
    public Genre genre;

    /**
     * Stores the genre in the argument bundle, where onSetup picks it up and where it is kept
     * across fragment recreation.
     */
    public static SearchGenreDetailFragment newInstance(Genre genre) {
        SearchGenreDetailFragment instance = new SearchGenreDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_GENRE, genre);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.lm_fragment_search_genre_detail;
    }

    @Override
    public String getDefaultTitle() {
        return null;
    }

    @Override
    public void onSetup() {
        // Without arguments the genre stays null.
        if (getArguments() != null) {
            genre = getArguments().getParcelable(ARG_GENRE);
        }
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void fetchContent() {
        // Only the header is filled here; the first page of grid content is requested from
        // setupViews.
        bindGenreHeader();
    }

    @Override
    public void setupViews() {
        setupAppBarListener();

        // Two tiles per row.
        mRvMixContent.setLayoutManager(new LMGridLayoutManager(getHostActivity(), 2));

        mixContents = new PagingList<>();
        mixAdapter = new MixContentAdapter(mRvMixContent, mixContents, true, this);
        mixAdapter.setListener(this, getHostActivity());

        RecyclerView.ItemDecoration itemDecoration =
                new SpacingItemDecoration(getHostActivity(), R.dimen.size_13dp, R.dimen.size_7dp,
                        R.dimen.size_13dp, R.dimen.size_20dp);
        mRvMixContent.addItemDecoration(itemDecoration);
        mRvMixContent.setAdapter(mixAdapter);
        // First page, offset 0 and limit 10; genre must already be set, because loadMixContents
        // reads its id.
        loadMixContents(INITIAL_OFFSET, PAGE_SIZE);
        super.setRecyclerView(mRvMixContent);
    }

    public final void bindGenreHeader() {
        // With no genre or no view the method does nothing, and the header views keep their layout
        // state.
        if (genre != null && getView() != null) {

            String genreImageUrl;
            // The stored path is turned into a full URL with AppUtil.buildImageUrl only when there
            // is a network connection and no logged-in session; in every other case the path goes
            // to the loader unchanged.
            if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
                genreImageUrl = AppUtil.buildImageUrl(genre.getGenreLImgPath());
            } else {
                genreImageUrl = genre.getGenreLImgPath();
            }

            // Asks for a square bitmap whose two sides both equal the _140sdp dimension in pixels.
            int size = getResources().getDimensionPixelSize(R.dimen._140sdp);
            ImageUtils.loadBitmapWithCallback(genreImageUrl, size, size, new ImageUtils.BitmapCallback() {
                @Override
                public void onLoadSucceeded(String path, Bitmap bitmap) {
                    onCoverLoaded(path, bitmap);
                }

                @Override
                public void onLoadFailed(String path) {
                    onCoverLoadFailed();
                }
            });

            // The header title is trimmed; the collapsed toolbar title set in setupAppBarListener
            // uses the untrimmed name.
            mTvTitle.setText(genre.getGenreName().trim());
        }
    }

    /**
     * The same bitmap fills the small photo and the cover, and the cover is made visible again in
     * case an earlier failure hid it. getView and each field are checked because the callback may
     * run after unbind has nulled the bound fields; any exception is logged by message and not
     * rethrown.
     */
    private void onCoverLoaded(String path, Bitmap bitmap) {
        try {
            if (getView() != null) {
                if (mIvPhoto != null) {
                    mIvPhoto.setImageBitmap(bitmap);
                }
                if (mIvCoverPhoto != null) {
                    mIvCoverPhoto.setVisibility(View.VISIBLE);
                    mIvCoverPhoto.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Fallback: a placeholder for the small photo, and the cover is removed from the layout (GONE)
     * instead of being left empty.
     */
    private void onCoverLoadFailed() {
        if (mIvPhoto != null) {
            mIvPhoto.setImageResource(R.drawable.placeholder_m);
        }
        if (mIvCoverPhoto != null) {
            mIvCoverPhoto.setVisibility(View.GONE);
        }
    }

    private void setupAppBarListener() {
        // The toolbar turns solid only when the bar is fully collapsed. With a total scroll range
        // of 300 px, an offset of -300 gives 300 and shows the background and genre name, while
        // -299 or 0 keeps it transparent and untitled.
        AppBarLayout.OnOffsetChangedListener listener = (appBarLayout, verticalOffset) -> {
            // Offset events are ignored while the inherited toolbar is null.
            if (toolbar == null) {
                return;
            }

            int offset = Math.abs(verticalOffset);
            if (offset == appBarLayout.getTotalScrollRange()) {
                toolbar.setBackgroundResource(R.color.common_bg_song_page);
                toolbar.setHeaderTitle(genre != null ? genre.getGenreName() : "");
            } else {
                toolbar.setBackgroundResource(android.R.color.transparent);
                toolbar.setHeaderTitle("");
            }
        };
        mAppBar.addOnOffsetChangedListener(listener);
    }

    ///////////////////////////////////////////////////////////////////////////
    // DATA
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onLoadMore(int offset) {
        // The limit stays at PAGE_SIZE; the offset is whatever the caller passes, so advancing it
        // is the caller's job.
        loadMixContents(offset, PAGE_SIZE);
    }

    private void loadMixContents(int offset, int limit) {
        // Offset and limit go in the request params, and the genre id is the single path argument.
        // The result comes back to this fragment's ModelResponseListener methods.
        RequestParams params = new GenreDetailParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));
        requestData(TAG, false, ApiRequest.RequestType.GENRE_DETAIL, new Object[]{genre.getGenreId()}, params, this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Adapter Mix Listener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClick(MixContent mixContent, int position) {
        // An item with no type cannot be routed, so a content error toast is shown instead of
        // navigating.
        if (TextUtils.isEmpty(mixContent.getType())) {
            ToastUtils.showToastText(getContext(), resolveString(R.string.content_error),
                    Toast.LENGTH_SHORT);
            return;
        }

        // Go to detail
        String type = mixContent.getType();
        // pl opens a PlaylistFragment and al an AlbumFragment; any other type does nothing.
        switch (type) {
            case "pl":
                // The genre name becomes the playlist's source name.
                String referer = genre.getGenreName();

                PlaylistFragment playlistFragment = PlaylistFragment.newInstance(mixContent.getId(),
                        mixContent.getCreatorId());
                playlistFragment.setSourceName(referer);
                addChildFragment(R.id.main_container, playlistFragment, PlaylistFragment.TAG);

                break;
            case "al":
                AlbumFragment albumFragment = AlbumFragment.newInstance(mixContent.getId());
                addChildFragment(R.id.main_container, albumFragment, AlbumFragment.TAG);
                break;
        }
    }

    /**
     * Routes the same way as onItemClick, but each screen is built in its play variant: the
     * playlist with the extra flags false and true, and the album through newInstanceWithPlay with
     * true. Only a null type returns early; an empty type matches no case and does nothing.
     */
    @Override
    public void onPlayClick(MixContent mixContent, int position) {
        // Go to detail and play
        String type = mixContent.getType();
        if (type == null) {
            return;
        }
        switch (type) {
            case "pl":
                String referer = genre.getGenreName();

                PlaylistFragment playlistFragment = PlaylistFragment.newInstance(mixContent.getId(),
                        mixContent.getCreatorId(), false, true);
                playlistFragment.setSourceName(referer);
                addChildFragment(R.id.main_container, playlistFragment, PlaylistFragment.TAG);

                break;
            case "al":
                AlbumFragment albumFragment =
                        AlbumFragment.newInstanceWithPlay(mixContent.getId(), true);
                addChildFragment(R.id.main_container, albumFragment, AlbumFragment.TAG);
                break;
        }
    }

    @Override
    public void onHeaderBackClicked() {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case GENRE_DETAIL:
                // The field now refers to the page just received rather than the list built in
                // setupViews. That page is passed to appendPage, and notifyDataLoaded follows.
                this.mixContents = pagingList;
                mixAdapter.appendPage(this.mixContents);
                notifyDataLoaded();
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // A failed page still calls notifyDataLoaded, as the success path does, but appends
        // nothing; other request types are ignored.
        switch (requestType) {
            case GENRE_DETAIL:
                notifyDataLoaded();
                break;
        }
    }
}
