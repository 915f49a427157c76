/*
 * Shows every album of one artist from a search result as a list that grows page by page. initData
 * reads the artist id, name, podcaster flag and search keyword from the arguments and creates the
 * handler. initView then relies on those fields to build the title and the adapter, and it starts
 * the first load. Each page is fetched by requestAlbums and handed to the adapter through
 * onLoadComplete. Tapping a row saves it to search history, sends an analytics event and opens
 * either an album screen or a podcaster screen.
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
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.search.adapter.SearchSeeAllAlbumAdapter;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AlbumMenuDialog;
import unnamed.AnalyticsTracker;
import unnamed.AppConstants;
import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.NetworkClients;
import unnamed.OnLoadMoreListener;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class SearchSeeAllAlbumFragment extends SongStateActivity {

    public static final String TAG = SearchSeeAllAlbumFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back by initData; both sides must use the same
     * key.
     */
    public static final String ARG_ARTIST_ID = "artist_id";
    public static final String ARG_ARTIST_NAME = "artist_name";
    public static final String ARG_IS_ARTIST_PODCASTER = "is_artist_podcaster";
    public static final String ARG_SEARCH_KEYWORD = "search_keyword";

    /**
     * The first request asks for 25 albums at offset 0, and every later scroll-triggered request
     * asks for 10 at the offset the adapter supplies.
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
    @BindView(R.id.recycler_view_album)
    RecyclerView recyclerViewAlbum;

    /**
     * Copied from the arguments in initData; they keep the Java defaults (0, null, false) when no
     * arguments were set.
     */
    public int artistId;
    public String artistName;
    public boolean isArtistPodcaster;
    public String searchKeyword;
    /**
     * Created in initData and used to delay load-more requests, so it must exist before the
     * adapter's load-more callback fires.
     */
    public Handler handler;
    public SearchSeeAllAlbumAdapter albumAdapter;
    /**
     * The same list instance is given to the adapter, which receives later pages through
     * onLoadComplete.
     */
    public List<AlbumBrief> albumList;

    /**
     * Packs the four values into the argument bundle, and initData unpacks them by the same keys
     * after the fragment is created.
     */
    public static SearchSeeAllAlbumFragment newInstance(int artistId,
                                                        String artistName,
                                                        boolean isArtistPodcaster,
                                                        String keyword) {
        SearchSeeAllAlbumFragment fragment = new SearchSeeAllAlbumFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARTIST_ID, artistId);
        args.putString(ARG_ARTIST_NAME, artistName);
        args.putBoolean(ARG_IS_ARTIST_PODCASTER, isArtistPodcaster);
        fragment.setArguments(args);
        args.putString(ARG_SEARCH_KEYWORD, keyword);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        // The layout supplies the back button, title, loading overlay, scroll container and list
        // that the view binding assigns to the fields above.
        return R.layout.fragment_search_see_all_album;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        setClickListener(imageViewBack);

        // With no artist name the title is cleared instead of formatting a null into the string,
        // and the podcaster flag picks the podcast wording.
        if (artistName != null) {
            if (isArtistPodcaster) {
                textViewTitle.setText(formatString(R.string.all_album_podcast_of_s, artistName));
            } else {
                textViewTitle.setText(formatString(R.string.all_album_of_s, artistName));
            }
        } else {
            textViewTitle.setText("");
        }

        albumList = new ArrayList<>();

        // A LinearLayoutManager built this way lays the rows out vertically.
        recyclerViewAlbum.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        albumAdapter = new SearchSeeAllAlbumAdapter(albumList, new SearchSeeAllAlbumAdapter.AlbumItemListener() {
            @Override
            public void onItemClick(int position, AlbumBrief albumBrief) {
                // Passes true so the tapped album is also saved to the offline search history.
                onAlbumItemClicked(albumBrief, true);
            }

            @Override
            public void onMoreClick(int position, AlbumBrief albumBrief, View view) {
                showAlbumMenu(albumBrief, view);
            }
        });
        // Hands the adapter the NestedScrollView together with the listener it calls with the
        // offset of the next page.
        albumAdapter.setLoadMore(true, nestedScrollViewContainer, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int offset) {
                // Waits 500 ms before requesting. For example, if the adapter reports offset 25,
                // the request asks for 10 albums starting at 25.
                SearchSeeAllAlbumFragment.this.handler.postDelayed(() -> {
                    // The view may be gone by the time this runs
                    if (getView() == null) {
                        return;
                    }
                    requestAlbums(artistId,
                            offset,
                            LOAD_MORE_PAGE_SIZE);
                }, 500);
            }
        });
        recyclerViewAlbum.setAdapter(albumAdapter);

        // The first page is requested only after the adapter is attached, so onLoadComplete has an
        // adapter to fill.
        loadAlbums();
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                // The back arrow and the left toolbar button both leave the screen through the
                // host activity's back handling.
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
        // A Handler created with no arguments is bound to the looper of the thread running
        // initData, so posted load-more work runs on that thread.
        handler = new Handler();

        // Without arguments all four fields keep their defaults, and the title ends up empty.
        if (getArguments() != null) {
            artistId = getArguments().getInt(ARG_ARTIST_ID);
            artistName = getArguments().getString(ARG_ARTIST_NAME);
            isArtistPodcaster = getArguments().getBoolean(ARG_IS_ARTIST_PODCASTER);
            searchKeyword = getArguments().getString(ARG_SEARCH_KEYWORD);
        }
    }

    private void onAlbumItemClicked(AlbumBrief albumBrief, boolean saveOffline) {
        // The offline key joins a prefix with the album id, so album 42 becomes "al-42", stored
        // with item type 1. The analytics event below is sent whether or not this branch runs.
        if (saveOffline) {
            // Save item to offline
            String key = "al-" + albumBrief.getAlbumId();
            SearchHistory.saveItemToOffline(key, 1, albumBrief);
        }

        // Send tracking data
        AnalyticsTracker.sendEvent(getHostActivity(), "searchalbum", DataLayer.mapOf(
                "searchquery", searchKeyword,
                "album_title", albumBrief.getAlbumName(),
                "activeuser", AnalyticsTracker.getActiveUserStatus(),
                "userID", LMApplication.getInstance().getUserId(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", AnalyticsTracker.getLoginType(),
                "screenName", "Search Song",
                "previousScreenName", AppConstants.HOMEPAGE_SESSION_TITLE,
                "metricsearchalbum", 1
        ));

        // Podcast albums open the podcaster screen under a tag with a counter suffix that grows on
        // each open, so every instance gets its own tag. Normal albums reuse the fixed
        // AlbumFragment tag.
        if (albumBrief.isPodcast()) {
            addChildFragment(R.id.main_container,
                    PodcastPodcasterFragment.newInstance(albumBrief.getAlbumId(), "Search Song"),
                    PodcastPodcasterFragment.TAG + (PodcastPodcasterFragment.nextId++));
        } else {
            addChildFragment(R.id.main_container,
                    AlbumFragment.newInstance(albumBrief.getAlbumId(), "Search Song"),
                    AlbumFragment.TAG);
        }
    }

    private void showAlbumMenu(AlbumBrief albumBrief, View anchor) {
        // The album menu is anchored on the view passed from the row's more-button click.
        new AlbumMenuDialog(getHostActivity(), anchor, albumBrief).show();
    }

    private void loadAlbums() {
        // Hides the list and shows the loading overlay until the first response calls
        // showScreenContent or showError.
        showScreenLoading();

        // Uses a new Handler on the current thread rather than the field, and fires the first
        // request 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAlbums(artistId, INITIAL_OFFSET, INITIAL_PAGE_SIZE);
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
     * Only hides the loading overlay without making the list container visible, then shows the
     * message as a short toast.
     */
    private void showError(String errorMessage) {
        layoutLoading.setVisibility(View.GONE);
        ToastUtils.showToastText(getContext(), errorMessage, Toast.LENGTH_SHORT);
    }

    /**
     * Fetches one page of the artist's albums by artist id, passing the stored bearer token to the
     * call. The search keyword is not sent. The call runs asynchronously, and its result reaches
     * the adapter in the callbacks below.
     */
    public final void requestAlbums(int artistId, int offset, int pageSize) {
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        Call<PagingList<AlbumBrief>> ac = api.getAlbumsByArtist("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), artistId, pageSize, offset);
        ac.enqueue(new Callback<PagingList<AlbumBrief>>() {
            @Override
            public void onResponse(Call<PagingList<AlbumBrief>> call, Response<PagingList<AlbumBrief>> response) {
                // The response can arrive after the fragment is detached; with no context, the
                // view updates and the toast are skipped.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    PagingList<AlbumBrief> pagingList = response.body();
                    // Hands the page's items and the server's total size to the adapter, then
                    // reveals the list in place of the loading overlay.
                    albumAdapter.onLoadComplete(pagingList.getDataList(), pagingList.getTotalSize());
                    showScreenContent();
                } else {
                    // On an HTTP error it reports no items and a total equal to the rows already
                    // shown, which ends the pending load with nothing added.
                    albumAdapter.onLoadComplete(null, albumAdapter.getItemCount());
                    showError("Failed load data");
                }
            }

            @Override
            public void onFailure(Call<PagingList<AlbumBrief>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }

                // Network and conversion failures get the same handling as an unsuccessful HTTP
                // response.
                albumAdapter.onLoadComplete(null, albumAdapter.getItemCount());
                showError("Failed load data");
            }
        });
    }
}
