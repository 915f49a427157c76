/*
 * Shows the playlists matched by a search keyword as a paged list, reusing the album screen's
 * layout and views. initData copies the arguments and creates the handler, then initView builds
 * the title and the adapter and starts the first load. Requests go through sendRequest with this
 * fragment as the listener. Results come back in onPageLoaded or onFailure2, and only the
 * SEARCH_KEYWORD_PLAYLIST type is acted on. Tapping a row saves it to search history, logs an
 * analytics event and opens the playlist detail screen.
 */
package com.obdato.musik.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tagmanager.DataLayer;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.search.adapter.SearchSeeAllPlaylistAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsTracker;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.PlaylistMenuDialog;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class SearchSeeAllPlaylistFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = SearchSeeAllPlaylistFragment.class.getSimpleName();
    /**
     * Argument keys shared by newInstance and initData; both must use the same strings.
     */
    public static final String ARG_ARTIST_ID = "artist_id";
    public static final String ARG_ARTIST_NAME = "artist_name";
    public static final String ARG_IS_ARTIST_PODCASTER = "is_artist_podcaster";
    public static final String ARG_SEARCH_KEYWORD = "search_keyword";

    /**
     * The first request asks for 25 playlists at offset 0, and each scroll-triggered request asks
     * for 10 at the offset the adapter supplies.
     */
    public static final int INITIAL_PAGE_SIZE = 25;
    public static final int LOAD_MORE_PAGE_SIZE = 10;
    public static final int INITIAL_OFFSET = 0;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    /**
     * Bound from the layout shared with the album screen, which is why the list keeps the album id
     * and field name.
     */
    @BindView(R.id.recycler_view_album)
    RecyclerView recyclerViewAlbum;

    public int artistId;
    public String artistName;
    public boolean isArtistPodcaster;
    public String searchKeyword;
    /**
     * Created in initData; it delays load-more requests, so it must exist before the adapter asks
     * for more.
     */
    public Handler handler;
    public SearchSeeAllPlaylistAdapter playlistAdapter;
    /**
     * Given to the adapter at construction; later pages arrive through onLoadComplete.
     */
    public List<PlaylistBrief> playlistList;

    /**
     * Stores all four values before calling setArguments, and initData reads them back by the same
     * keys.
     */
    public static SearchSeeAllPlaylistFragment newInstance(int artistId,
                                                           String artistName,
                                                           boolean isArtistPodcaster,
                                                           String keyword) {
        SearchSeeAllPlaylistFragment fragment = new SearchSeeAllPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARTIST_ID, artistId);
        args.putString(ARG_ARTIST_NAME, artistName);
        args.putBoolean(ARG_IS_ARTIST_PODCASTER, isArtistPodcaster);
        args.putString(ARG_SEARCH_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        // This is the same layout SearchSeeAllAlbumFragment uses, so the bound view ids match that
        // screen.
        return R.layout.fragment_search_see_all_album;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        setClickListener(imageViewBack);

        // The title uses the playlist wording whether or not the artist is a podcaster, and it is
        // cleared when there is no name.
        if (artistName != null) {
            textViewTitle.setText(formatString(R.string.all_playlist_of_s, artistName));
        } else {
            textViewTitle.setText("");
        }

        playlistList = new ArrayList<>();

        recyclerViewAlbum.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        playlistAdapter = new SearchSeeAllPlaylistAdapter(playlistList, new SearchSeeAllPlaylistAdapter.PlaylistItemListener() {
            @Override
            public void onMoreClick(int position, PlaylistBrief playlistBrief, View view) {
                showPlaylistMenu(playlistBrief, view);
            }

            @Override
            public void onItemClick(int position, PlaylistBrief playlistBrief) {
                // Passing true makes the tap also save the playlist to history and send the
                // tracking event.
                openPlaylist(playlistBrief, true);
            }
        });
        // Gives the adapter the scroll container and a listener that it calls with the offset of
        // the next page.
        playlistAdapter.setLoadMore(true, nestedScrollViewContainer, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int offset) {
                // Requests 500 ms later. For example, an offset of 25 asks for 10 more playlists
                // starting at 25.
                SearchSeeAllPlaylistFragment.this.handler.postDelayed(() -> {
                    // The view may be gone by the time this runs
                    if (getView() == null) {
                        return;
                    }
                    requestPlaylists(offset, LOAD_MORE_PAGE_SIZE);
                }, 500);
            }
        });
        recyclerViewAlbum.setAdapter(playlistAdapter);

        // Called after the adapter is attached, so the first page has an adapter to land in.
        loadInitialPlaylists();
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                // The back arrow and the left button both defer to the host activity's back
                // handling.
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onStateRefresh() {

    }

    public void onStateReset() {

    }

    @Override
    public void initData() {
        // Bound to the calling thread's looper, so delayed load-more work runs on that thread.
        handler = new Handler();

        if (getArguments() != null) {
            artistId = getArguments().getInt(ARG_ARTIST_ID);
            artistName = getArguments().getString(ARG_ARTIST_NAME);
            isArtistPodcaster = getArguments().getBoolean(ARG_IS_ARTIST_PODCASTER);
            searchKeyword = getArguments().getString(ARG_SEARCH_KEYWORD);
        }
    }

    private void openPlaylist(PlaylistBrief playlistBrief, boolean saveOffline) {
        // Here both the history save and the analytics event depend on saveOffline. The key is the
        // prefix plus the playlist id, so playlist 7 gives "pl-7", stored with item type 2.
        if (saveOffline) {
            // Save item to offline
            String key = "pl-" + playlistBrief.getPlaylistId();
            SearchHistory.saveItemToOffline(key, 2, playlistBrief);

            // Send tracking data
            AnalyticsTracker.sendEvent(getHostActivity(), "searchplaylist", DataLayer.mapOf(
                    "searchquery", searchKeyword,
                    "playlist_title", playlistBrief.getPlaylistName(),
                    "activeuser", AnalyticsTracker.getActiveUserStatus(),
                    "userID", LMApplication.getInstance().getUserId(),
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "playlist_created_by", AnalyticsTracker.getPlaylistCreator(playlistBrief.getNickName(), playlistBrief.getCreatorId()),
                    "metricsearchplaylist", 1,
                    "loginType", AnalyticsTracker.getLoginType(),
                    "screenName", "Search Song",
                    "previousScreenName", "Daftar Putar Detail"
            ));
        }

        // Opens the detail screen with the playlist id and creator id under a fixed tag, whatever
        // saveOffline was.
        addChildFragment(R.id.main_container,
                PlaylistDetailFragment.newInstance(playlistBrief.getPlaylistId(), playlistBrief.getCreatorId(), "Search Song"),
                PlaylistDetailFragment.TAG);
    }

    private void showPlaylistMenu(PlaylistBrief playlistBrief, View anchor) {
        // The menu is built from the playlist's id, creator id, name and image path, and the
        // creator nickname is set separately before it is shown.
        PlaylistMenuDialog playlistMenuDialog = new PlaylistMenuDialog(getHostActivity(), anchor, playlistBrief.getPlaylistId(),
                playlistBrief.getCreatorId(), playlistBrief.getPlaylistName(), playlistBrief.getPlaylistLImgPath());
        playlistMenuDialog.setCreatorNickname(playlistBrief.getCreatorNickname());
        playlistMenuDialog.show();
    }

    private void loadInitialPlaylists() {
        // Shows the loading overlay until onPageLoaded or onFailure2 replaces it.
        showScreenLoading();

        // A new Handler, not the field, schedules the first page 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPlaylists(INITIAL_OFFSET, INITIAL_PAGE_SIZE);
            }
        }, 500);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the overlay without showing the list, then raises a short toast.
     */
    private void showError(String errorMessage) {
        layoutLoading.setVisibility(View.GONE);
        ToastUtils.showToastText(getContext(), errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * Builds the limit, offset, keyword and user id parameters and sends a SEARCH_KEYWORD_PLAYLIST
     * request; the first call, for example, sends limit 25 and offset 0. The reply arrives
     * asynchronously in onPageLoaded or onFailure2 on this listener.
     */
    public final void requestPlaylists(int offset, int pageSize) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(pageSize));
        params.put("offset", Integer.valueOf(offset));
        params.put("keyword", searchKeyword);
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_PLAYLIST, null, params, this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Skips results that arrive after the view is destroyed, when the bound views may already
        // be cleared.
        if (getView() == null) {
            return;
        }
        switch (requestType) {
            case SEARCH_KEYWORD_PLAYLIST:
                // Passes the page's items and the server's total size to the adapter, then shows
                // the list.
                playlistAdapter.onLoadComplete(pagingList.getDataList(), pagingList.getTotalSize());
                showScreenContent();
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
        if (getView() == null) {
            return;
        }
        switch (requestType) {
            case SEARCH_KEYWORD_PLAYLIST:
                // The toast needs a context even while a view still exists, hence this second
                // guard.
                if (getContext() == null) {
                    return;
                }
                // Ends the pending load with no items and a total equal to the rows already shown,
                // then hides the overlay and shows the toast.
                playlistAdapter.onLoadComplete(null, playlistAdapter.getItemCount());
                showError("Failed load data");
                break;
        }
    }
}
