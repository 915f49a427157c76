/*
 * Shows a paged list of newly released albums under a back button and a title. initViews creates
 * the list, the adapter and its callbacks, then loadAlbums shows the spinner and, half a second
 * later, sends an ALBUM_NEW_RELEASE request for the first 25 albums. Each reply reaches
 * onPageLoaded, which passes the page to the adapter, sets the ad placement and reveals the list.
 * Later pages of 10 come from the load-more callback. Taps turn an Album into an AlbumBrief, which
 * then opens a detail screen or a menu.
 */
package com.obdato.musik.ui.section;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.section.adapter.SectionAlbumAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AdsPlacement;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AlbumMenuDialog;
import unnamed.AppConstants;
import unnamed.BaseFragment;
import unnamed.BaseMultiFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;

/**
 * The fragment is its own response listener, since requestAlbums passes this to sendRequest. Only
 * onPageLoaded and onFailure act, and only for ALBUM_NEW_RELEASE.
 */
public class SectionAlbumFragment extends BaseFragment implements
        ModelResponseListener {
    /**
     * Passed to sendRequest as the request tag.
     */
    public static final String TAG = SectionAlbumFragment.class.getSimpleName();

    /**
     * The first request asks for offset 0 and 25 items, and each load-more asks for 10.
     */
    public static final int START_OFFSET = 0;
    public static final int INITIAL_PAGE_SIZE = 25;
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_playlist)
    RecyclerView recyclerViewPlaylist;

    /**
     * onPageLoaded and onFailure both dereference this, so it must exist before any reply arrives.
     * initViews assigns it before it calls loadAlbums.
     */
    public SectionAlbumAdapter adapter;
    /**
     * The same list instance is handed to the adapter, and onFailure checks whether it is empty to
     * decide whether to hide the screen.
     */
    public List<Album> albums;

    /**
     * The Android framework needs a public no-argument constructor to recreate a fragment.
     */
    public SectionAlbumFragment(){

    }

    public static SectionAlbumFragment newInstance(){
        return new SectionAlbumFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_section_playlist;
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void onFragmentStop() {

    }

    /**
     * Order matters here: albums and the adapter are built before loadAlbums runs, because the
     * request callbacks use adapter.
     */
    @Override
    public void initViews() {
        setBackButton(imageViewBack);
        textViewTitle.setText(getResourceString(R.string.new_releases_header_title));
        albums = new ArrayList<>();

        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new SectionAlbumAdapter(albums, recyclerViewPlaylist, nestedScrollViewContainer);
        recyclerViewPlaylist.setAdapter(adapter);
        adapter.setListener(new SectionAlbumAdapter.AlbumClickListener() {
            @Override
            public void onItemClick(int position, Album album) {
                openAlbumOrPodcast(createAlbumBrief(album));
            }

            @Override
            public void onMoreClick(int position, Album album, View anchorView) {
                showAlbumMenu(createAlbumBrief(album), anchorView);

            }

            @Override
            public void onLoadMore(int page) {
                // The page value is passed straight through as the offset, with PAGE_SIZE as the
                // limit.
                requestAlbums(page, PAGE_SIZE);
            }
        });

        loadAlbums();
    }

    @Override
    public void loadPreferences() {

    }

    @Override
    public void onSingleClick(View view) {
        // Only the back image reacts, and any other view id falls through the switch with no
        // effect.
        switch (view.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onRetryRequested() {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map valueMap) {

    }

    /**
     * The adapter gets the page's items together with their offset and total size. initAds and
     * showContent run on every page, not only the first.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        if(requestType == ApiRequest.RequestType.ALBUM_NEW_RELEASE){
            adapter.appendAlbums(pagingList.getDataList(),pagingList.getOffset(),pagingList.getTotalSize());
            adapter.initAds(AdsPlacement.BARU_RILIS);
            showContent();
        }
    }

    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // After a failure the adapter gets a null list with offset and total 0. The screen is
        // hidden only while albums is empty, so if it holds items the view stays as it is.
        if(requestType == ApiRequest.RequestType.ALBUM_NEW_RELEASE){
            adapter.appendAlbums(null,0,0);
            if(albums.isEmpty())
                hideContent();
        }
    }

    /**
     * Copies fifteen fields one by one from Album to AlbumBrief and gives the tag name an empty
     * value. Any other AlbumBrief field is left unset.
     */
    private AlbumBrief createAlbumBrief(Album album){
        AlbumBrief albumBrief = new AlbumBrief();
        albumBrief.setAlbumName(album.getAlbumName());
        albumBrief.setMainArtistName(album.getMainArtistName());
        albumBrief.setAlbumId(album.getAlbumId());
        albumBrief.setMainArtistId(album.getMainArtistId());
        albumBrief.setAlbumLImgPath(album.getAlbumLImgPath());
        albumBrief.setAlbumSImgPath(album.getAlbumSImgPath());
        albumBrief.setAlbumMImgPath(album.getAlbumMImgPath());
        albumBrief.setGenreId(album.getGenreId());
        albumBrief.setSeriesNo(album.getSeriesNo());
        albumBrief.setIssueDate(album.getIssueDate());
        albumBrief.setAdultYN(album.getAdultYN());
        albumBrief.setMainSongId(album.getMainSongId());
        albumBrief.setMainSongName(album.getMainSongName());
        albumBrief.setGenre(album.getGenre());
        albumBrief.setDomesticYN(album.getDomesticYN());
        albumBrief.setTagName("");
        return albumBrief;
    }

    /**
     * A podcast brief opens a PodcastPodcasterFragment, and anything else opens an AlbumFragment.
     * Both receive the album id and the same session title constant and are added to
     * main_container under the chosen tag.
     */
    private void openAlbumOrPodcast(AlbumBrief albumBrief) {
        BaseFragment albumDetailFragment;
        String fragmentTag;
        if (albumBrief.isPodcast()) {
            albumDetailFragment = PodcastPodcasterFragment.newInstance(
                    albumBrief.getAlbumId(), AppConstants.HOMEPAGE_SESSION_TITLE);
            // fragmentIndex++ gives every podcast screen its own tag, while album screens all share
            // AlbumFragment.TAG.
            fragmentTag = PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.fragmentIndex++;
        } else {
            albumDetailFragment = AlbumFragment.newInstance(
                    albumBrief.getAlbumId(), AppConstants.HOMEPAGE_SESSION_TITLE);
            fragmentTag = AlbumFragment.TAG;
        }
        addChildFragment(R.id.main_container, albumDetailFragment, fragmentTag);
    }

    /**
     * The menu dialog is anchored to the view that was tapped.
     */
    private void showAlbumMenu(AlbumBrief albumBrief, View anchorView) {
        (new AlbumMenuDialog(getHostActivity(), anchorView, albumBrief)).show();
    }

    /**
     * Hides both the spinner and the list, so neither is visible.
     */
    private void hideContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void loadAlbums() {
        showLoading();
        // new Handler() posts to the current thread's looper, and the first request runs 500 ms
        // after the spinner appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAlbums(START_OFFSET, INITIAL_PAGE_SIZE);
            }
        }, 500);
    }

    /**
     * The loading layout and the scroll container are switched as a pair, so here and in
     * showLoading exactly one of them is visible.
     */
    public void showContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Sends offset and limit as request parameters, for example offset 0 and limit 25 on first
     * load. The request type is ALBUM_NEW_RELEASE, the params array is empty and this fragment is
     * the listener.
     */
    public void requestAlbums(int offset, int limit) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("offset", offset);
        requestParams.put("limit", limit);
        sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_NEW_RELEASE, new Object[0], requestParams, this);
    }
}
