/*
 * Shows the "All" tab of search results and reacts to search requests broadcast inside the app.
 * While the screen is started, a receiver takes the keyword, query and suggestion id from each
 * search broadcast, cancels the previous call and runs loadSearchAll. A good response goes to
 * showSearchResult, which fills the top result and the related list. Any other response goes to
 * showSearchFailed, which loads a fallback list of top domestic songs. An artist best match also
 * fires album, top-hit song and playlist requests. Each of them refills its own section as its
 * page arrives through onPageLoaded or direct callbacks, or empties it through onFailure2. Taps on
 * items record search history and analytics before they open a screen, start playback or show a
 * menu.
 */
package com.obdato.musik.ui.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.obdato.musik.model.search_keyword.SearchKeywordResultV2;
import com.obdato.musik.model.search_keyword.SearchKeywordV2;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.friend.FriendFragment;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.search.adapter.SearchNoResultSongAdapter;
import com.obdato.musik.ui.search.adapter.SearchResultAlbumAdapter;
import com.obdato.musik.ui.search.adapter.SearchResultPlaylistAdapter;
import com.obdato.musik.ui.search.adapter.SearchResultRelatedToAdapter;
import com.obdato.musik.ui.search.adapter.SearchResultSongAdapter;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;
import com.lorvidor.sdk.data.RequestParams;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AlbumMenuDialog;
import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.ArtistAlbumsParams;
import unnamed.ArtistMenuPresenter;
import unnamed.ArtistTopHitSongParams;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PlaylistMenuDialog;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;
import unnamed.SongGenreLoader;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

/**
 * Implements ModelResponseListener so it can pass itself to every sendRequest call. The request
 * type given with each call then selects the branch taken in onPageLoaded and onFailure2. Because
 * of this, a new request type added here needs a matching case in both methods, or its result is
 * dropped silently.
 */
public class SearchResultAllFragment extends SongStateActivity implements ModelResponseListener {
    /**
     * Serves as the log tag and as the request tag handed to sendRequest and SongGenreLoader.
     */
    public static final String TAG = "SearchResultAllFragment";

    // Ids of the entries in the related-results sort menu
    public static final int SORT_BY_ARTIST = 0;
    public static final int SORT_BY_SONG = 1;
    public static final int SORT_BY_ALBUM = 2;
    public static final int SORT_BY_PLAYLIST = 3;
    public static final int SORT_BY_USER = 4;

    /**
     * Takes no arguments, because everything this screen shows arrives later through the search
     * broadcast. Until the first broadcast comes in, keyword, query and the artist fields keep
     * their defaults.
     */
    public static SearchResultAllFragment newInstance() {
        return new SearchResultAllFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_result_all;
    }

    /**
     * The top-result block is filled only when the best match is an artist. Its click and more
     * listeners are set again for each such result, so they always point at the newest artist.
     */
    @BindView(R.id.layout_top_result)
    LinearLayout layoutTopResult;
    @BindView(R.id.image_view_top_result)
    ImageView imageViewTopResult;
    @BindView(R.id.text_view_top_result_name)
    TextView textViewTopResultName;
    @BindView(R.id.text_view_top_result_desc)
    TextView textViewTopResultDesc;
    @BindView(R.id.image_view_top_result_more)
    ImageView imageViewTopResultMore;

    /**
     * The album and playlist rows scroll sideways and each gets a spacing decoration. The song,
     * related and no-result lists are vertical with nested scrolling turned off, so they move
     * together with their enclosing NestedScrollView instead of scrolling on their own.
     */
    @BindView(R.id.recycler_view_search_result_album)
    RecyclerView recyclerViewSearchResultAlbum;
    @BindView(R.id.recycler_view_search_result_song)
    RecyclerView recyclerViewSearchResultSong;
    @BindView(R.id.recycler_view_search_result_playlist)
    RecyclerView recyclerViewSearchResultPlaylist;

    @BindView(R.id.recycler_view_search_result_related_to)
    RecyclerView recyclerViewSearchResultRelatedTo;

    @BindView(R.id.recycler_view_search_no_result_song)
    RecyclerView recyclerViewSearchNoResultSong;

    /**
     * showSearchResult switches the artist, album, song and see-all titles between podcaster
     * wording and artist wording, using the podcaster flag of the best-match artist.
     */
    @BindView(R.id.text_view_search_result_artist_title)
    TextView textViewSearchResultArtistTitle;
    @BindView(R.id.text_view_search_result_song_title)
    TextView textViewSearchResultSongTitle;
    @BindView(R.id.text_view_search_result_album_title)
    TextView textViewSearchResultAlbumTitle;
    @BindView(R.id.text_view_search_result_playlist_title)
    TextView textViewSearchResultPlaylistTitle;

    /**
     * Opens the see-all songs screen with artistId, artistName and podcaster. It becomes visible
     * only after the top-hit request returns at least one song.
     */
    @BindView(R.id.text_view_search_result_song_see_all)
    TextView textViewSearchResultSongSeeAll;
    /**
     * Visible only for an artist best match. Any other best-match type hides it, and the related
     * list then carries the whole result.
     */
    @BindView(R.id.layout_all_result)
    ConstraintLayout layoutAllResult;
    @BindView(R.id.layout_related_to)
    ConstraintLayout layoutRelatedTo;
    @BindView(R.id.text_view_related_to)
    TextView textViewRelatedTo;
    @BindView(R.id.fab_related_to_sort)
    FloatingActionButton fabRelatedToSort;
    @BindView(R.id.card_view_related_to)
    CardView cardViewRelatedTo;

    /**
     * Shown only by showNoResult, and never at the same time as the all-results container.
     * hideResultContainers hides both while a new search is loading.
     */
    @BindView(R.id.nested_scroll_view_no_result_container)
    NestedScrollView nestedScrollViewNoResultContainer;

    @BindView(R.id.text_view_no_result_title)
    TextView textViewNoResultTitle;
    @BindView(R.id.text_view_no_result_desc)
    TextView textViewNoResultDesc;
    @BindView(R.id.card_view_search_no_result_song)
    CardView cardViewSearchNoResultSong;

    /**
     * Starts sendSearchTicket through recommendSearch. It is hidden for guests, in initViews.
     */
    @BindView(R.id.button_search_recommendation)
    Button buttonSearchRecommendation;

    public SearchNoResultSongAdapter noResultSongAdapter;

    /**
     * A new instance is created on every screen start. It is registered then and unregistered on
     * screen stop, so a stopped screen ignores search broadcasts.
     */
    public BroadcastReceiver searchReceiver;
    /**
     * Holds only the most recent search-all call, so the receiver can cancel it when a new search
     * arrives. Both callbacks check isCanceled, so a late answer to a replaced search is dropped.
     */
    private Call<SearchKeywordV2> searchCall;
    /**
     * The last response that reached showSearchResult. The sort menu and sendSearchFeedback both
     * read it. It stays null until a search succeeds, and in that state every sort option does
     * nothing.
     */
    public SearchKeywordV2 searchResult;
    /**
     * The same instance backs relatedToAdapter. Code only clears and refills it and then calls
     * notifyDataSetChanged.
     */
    public List<BaseModel> relatedToList;
    public SearchResultRelatedToAdapter relatedToAdapter;
    /**
     * Starts empty. The receiver overwrites it with the broadcast extra, which getStringExtra
     * returns as null when the extra is absent. It is then sent as it is with the search-all call.
     */
    public String suggestId = "";
    @BindView(R.id.nested_scroll_view_all_result_container)
    NestedScrollView nestedScrollViewAllResultContainer;
    @BindView(R.id.view_seeall_album)
    LinearLayout mViewSeeAllAlbum;
    @BindView(R.id.view_seeall_playlist)
    LinearLayout mViewSeeAllPlaylist;
    /**
     * The last scroll milestone that was reported: 0, 25, 50, 75 or 100.
     */
    public int scrollPercent = 0;
    /**
     * limit and offset are sent with every search-all call. Nothing in this class changes them, so
     * every search asks for the first 100 results.
     */
    public int limit = 100;
    public int offset = 0;
    /**
     * podcaster, artistName and artistId are copied from an artist best match in showSearchResult
     * and passed to the see-all screens. Until such a result arrives they hold false, null and 0.
     */
    public boolean podcaster;
    public String artistName;
    public int artistId;
    public List<PlaylistBrief> playlistList;
    public SearchResultPlaylistAdapter playlistAdapter;
    public List<AlbumBrief> albumList;
    public SearchResultAlbumAdapter albumAdapter;
    public List<SongBrief> songList;
    public SearchResultSongAdapter songAdapter;
    /**
     * Read once in initViews and used only in the analytics events of the open methods.
     */
    public int userId;
    /**
     * keyword is sent to the search and playlist requests and used in titles, analytics and the
     * recommendation ticket. query is used only in the search-click logs.
     */
    public String keyword;
    public String query;
    /**
     * The same instance backs noResultSongAdapter and is handed whole to playSongList, so the
     * tapped position indexes into this list.
     */
    public List<BaseSongModel> noResultSongList;

    /**
     * Builds the five lists and their adapters and routes item clicks to the open, play and menu
     * methods. Each list field is created once here and handed to its adapter. Later code only
     * clears and refills these same lists before notifying, which keeps the adapters and the
     * fields in step.
     */
    @Override
    public void initViews() {
        setClickListeners(textViewSearchResultSongSeeAll, fabRelatedToSort, buttonSearchRecommendation, mViewSeeAllAlbum, mViewSeeAllPlaylist);

        // Read once here, so a later change of user is not reflected in the analytics events sent
        // from this screen.
        userId = LMApplication.getInstance().getUserId();
        albumList = new ArrayList<>();
        albumAdapter = new SearchResultAlbumAdapter(albumList);
        albumAdapter.setOnItemClickListener(new SearchResultAlbumAdapter.AlbumClickListener() {
            @Override
            public void onItemClick(int position, AlbumBrief item) {
                openAlbum(item, true);
            }
        });

        // A horizontal, non-reversed layout makes album cards scroll sideways.
        LinearLayoutManager llm = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSearchResultAlbum.setLayoutManager(llm);
        // The playlist row below gets an identical decoration, so the two horizontal rows have the
        // same spacing.
        SpacingItemDecoration siz = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewSearchResultAlbum.addItemDecoration(siz);
        recyclerViewSearchResultAlbum.setAdapter(albumAdapter);

        songList = new ArrayList<>();
        songAdapter = new SearchResultSongAdapter(songList);
        songAdapter.setListener(new SearchResultSongAdapter.SongItemListener() {
            @Override
            public void onMoreClick(int position, SongBrief item, View view) {
                showSongMenu(item, view);
            }

            @Override
            public void onItemClick(int position, SongBrief item) {
                // playSong records history and analytics and applies the access gates. The
                // search-click log that follows it runs even when playSong refused playback.
                playSong(item, true);

                AnalyticsLogger.logSearchClick(query, keyword, "All", item.getArtistName());
            }
        });
        // With nested scrolling off, the list grows to its full height inside the scroll
        // container. The scroll-depth tracking below then measures the whole page.
        recyclerViewSearchResultSong.setNestedScrollingEnabled(false);
        recyclerViewSearchResultSong.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewSearchResultSong.setAdapter(songAdapter);

        playlistList = new ArrayList<>();
        playlistAdapter = new SearchResultPlaylistAdapter(playlistList);
        playlistAdapter.setOnItemClickListener(new SearchResultPlaylistAdapter.PlaylistClickListener() {
            @Override
            public void onItemClick(int position, PlaylistBrief item) {
                openPlaylist(item, true);
            }
        });
        // A fresh manager is needed here, because a RecyclerView LayoutManager can be attached to
        // only one RecyclerView at a time.
        llm = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSearchResultPlaylist.setLayoutManager(llm);
        siz = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewSearchResultPlaylist.addItemDecoration(siz);
        recyclerViewSearchResultPlaylist.setAdapter(playlistAdapter);

        relatedToList = new ArrayList<>();
        relatedToAdapter = new SearchResultRelatedToAdapter(relatedToList);
        relatedToAdapter.setListener(new SearchResultRelatedToAdapter.RelatedToItemListener() {
            @Override
            public void onMoreClick(int position, BaseModel item, View view) {
                // Related items may be search wrappers or plain briefs. showRelatedItemMenu and
                // openRelatedItem unwrap them before choosing what to do.
                showRelatedItemMenu(item, view);
            }

            @Override
            public void onItemClick(int position, BaseModel item) {
                openRelatedItem(item);
            }
        });
        recyclerViewSearchResultRelatedTo.setNestedScrollingEnabled(false);
        recyclerViewSearchResultRelatedTo.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewSearchResultRelatedTo.setAdapter(relatedToAdapter);

        noResultSongList = new ArrayList<>();
        noResultSongAdapter = new SearchNoResultSongAdapter(noResultSongList);
        noResultSongAdapter.setOnSongActionListener(new SearchNoResultSongAdapter.OnSongActionListener() {
            @Override
            public void onMoreClick(int position, BaseSongModel item, View view) {
                // The fallback songs share the same song menu as the result songs, because
                // showSongMenu accepts any BaseSongModel.
                showSongMenu(item, view);
            }

            @Override
            public void onItemClick(int position, BaseSongModel item) {
                // Free songs go through the same gates as playSong before the whole fallback list
                // starts at the tapped position. Non-free songs never play from here. Depending on
                // UserOffline.isGuest(), the user gets the login-required dialog or the payment screen.
                if (AppUtil.isFreeSong(item.getPremiumYN())) {
                    if (((MainActivity)getHostActivity()).isSmartShuffleAvailable()) {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                        return;
                    }

                    // Passes the whole fallback list and the tapped song's genre, but no single
                    // song. A true return means the dialog has taken over, and nothing plays here.
                    if (((MainActivity)getHostActivity()).showSmartShuffleDialog(false, null, noResultSongList, item.getGenreName(), "Search Song")) {
                        return;
                    }

                    ((MainActivity)getHostActivity()).playSongList(noResultSongList, position, "Search Song");
                    // Logged only after playSongList was called. The early returns above skip this
                    // log.
                    AnalyticsLogger.logSearchClick(query, keyword, "All", item.getArtistName());
                } else {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    }
                }
            }
        });
        recyclerViewSearchNoResultSong.setNestedScrollingEnabled(false);
        recyclerViewSearchNoResultSong.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewSearchNoResultSong.setAdapter(noResultSongAdapter);

        // Hidden under the same UserOffline.isGuest() condition that sends non-free song taps to the
        // login-required dialog.
        if (UserOffline.isGuest()) {
            buttonSearchRecommendation.setVisibility(View.GONE);
        } else {
            buttonSearchRecommendation.setVisibility(View.VISIBLE);
        }

        nestedScrollViewAllResultContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try {
                    // Worked example: a child bottom of 3000 px in a 1000 px view leaves 2000 px
                    // to scroll. At scrollY 1000 the ratio is 0.5, which gives 50, and that is
                    // reported. Only the exact values 25, 50, 75 and 100 report, so a fling that
                    // jumps past one reports nothing for it. Once 100 is stored, every later
                    // milestone hit reports 100 again. When the content fits the view, the double
                    // division gives NaN or infinity instead of throwing. The catch covers
                    // getChildAt(0) returning null.
                    double contentHeight = v.getChildAt(0).getBottom();
                    double totalHeight = v.getHeight();
                    double container_height = contentHeight - totalHeight;
                    double positionRV = v.getScrollY();
                    double percentage = positionRV / container_height;

                    int calc_percentage = (int)(percentage * 100);
                    if (calc_percentage == 100 || calc_percentage == 75 || calc_percentage == 50 || calc_percentage == 25) {
                        if (scrollPercent == 100) {
                            AnalyticsTracker.trackScrollDepth(getContext(), scrollPercent, "Search Song", AppConstants2.HOMEPAGE_SESSION_TITLE);
                        } else {
                            scrollPercent = calc_percentage;
                            AnalyticsTracker.trackScrollDepth(getContext(), scrollPercent, "Search Song", AppConstants2.HOMEPAGE_SESSION_TITLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The receiver must be created before it is registered, because registerSearchReceiver does
     * nothing when the field is null.
     */
    @Override
    public void onScreenStart() {
        createSearchReceiver();
        registerSearchReceiver();
    }

    /**
     * After this, search broadcasts no longer reach the screen. A search sent while the screen is
     * stopped is not replayed on the next start.
     */
    @Override
    public void onScreenStop() {
        unregisterSearchReceiver();
    }

    /**
     * Handles the clicks registered in initViews. The see-all screens receive the artist fields
     * copied from the last artist best match, or their defaults if there has been none. The album
     * and playlist see-all screens also get the keyword.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.text_view_search_result_song_see_all:
                addChildFragment(R.id.main_container, SearchSeeAllSongsFragment.newInstance(artistId, artistName, podcaster), 	SearchSeeAllSongsFragment.TAG);
                break;
            case R.id.view_seeall_album:
                addChildFragment(R.id.main_container, SearchSeeAllAlbumFragment.newInstance(artistId, artistName, podcaster, keyword), SearchSeeAllAlbumFragment.TAG);
                break;
            case R.id.view_seeall_playlist:
                addChildFragment(R.id.main_container, SearchSeeAllPlaylistFragment.newInstance(artistId, artistName, podcaster, keyword), 	SearchSeeAllPlaylistFragment.TAG);
                break;
            case R.id.button_search_recommendation:
                recommendSearch();
                break;
            case R.id.fab_related_to_sort:
                showSortMenu(view);
                break;
        }
    }

	
    public void onNoOp() {
        
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        if (getView() == null) return;
    }
	
	@Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
        
    }
	
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] list) {

    }

    /**
     * Every sendRequest in this class passes this fragment as the listener, and the request type
     * picks the section to refill. The getView check drops pages that arrive after the view is
     * gone, because each update method writes to the bound views.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        if (getView() == null) return;

        switch (requestType) {
            case SEARCH_KEYWORD_PLAYLIST:
                updatePlaylistList(pagingList);

                break;

            case ARTIST_ALBUMS:
                updateAlbumList(pagingList);

                break;

            case ARTIST_TOP_HIT_SONG:
                updateSongList(pagingList);

                break;

            case LM_TOP_40_INDONESIA:
                updateTop40List(pagingList);

                break;
        }
    }

    /**
     * A failed section request clears that section's list and hides its title, its see-all control
     * and its recycler. This is the same state an empty page produces in the update methods. A
     * failed top-40 request hides the fallback song card but still calls showNoResult, so the
     * not-found text stays visible without songs. The SEARCH_KEYWORD branch broadcasts the
     * failure, sets the not-found texts and then loads the top-40 list, as showSearchFailed does.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (getView() == null) return;

        switch (requestType) {
            case SEARCH_KEYWORD:
                // setPackage limits delivery of the broadcast to this app's own package.
                Intent intent = new Intent();
                intent.setPackage(getHostActivity().getPackageName());
                intent.setAction("com.obdato.musik.action.search_result");
                intent.putExtra("com.obdato.musik.extra.search_fail", true);
                getHostActivity().sendBroadcast(intent);

                textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, keyword));
                textViewNoResultDesc.setText(getResString(R.string.try_recommending_this_keyword));

                loadTop40Indonesia();
                break;

            case LM_TOP_40_INDONESIA:
                noResultSongList.clear();
                noResultSongAdapter.notifyDataSetChanged();

                cardViewSearchNoResultSong.setVisibility(View.GONE);
                recyclerViewSearchNoResultSong.setVisibility(View.GONE);

                showNoResult();
                break;

            case ARTIST_TOP_HIT_SONG:
                songList.clear();
                songAdapter.notifyDataSetChanged();

                textViewSearchResultSongTitle.setVisibility(View.GONE);
                recyclerViewSearchResultSong.setVisibility(View.GONE);
                textViewSearchResultSongSeeAll.setVisibility(View.GONE);
                break;

            case ARTIST_ALBUMS:
                albumList.clear();
                albumAdapter.notifyDataSetChanged();

                textViewSearchResultAlbumTitle.setVisibility(View.GONE);
                mViewSeeAllAlbum.setVisibility(View.GONE);
                recyclerViewSearchResultAlbum.setVisibility(View.GONE);
                break;

            case SEARCH_KEYWORD_PLAYLIST:
                playlistList.clear();
                playlistAdapter.notifyDataSetChanged();

                textViewSearchResultPlaylistTitle.setVisibility(View.GONE);
                mViewSeeAllPlaylist.setVisibility(View.GONE);
                recyclerViewSearchResultPlaylist.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {}

    @Override
    public void onRightButtonClick() {}

    @Override
    public void onRefresh() {}

    /**
     * Replaces the list rather than appending to it, so the section always shows the latest page
     * only. An empty page hides the title, the see-all control and the row, so no empty row is
     * left on screen. Both the ARTIST_ALBUMS page and loadAlbumsByArtist feed this method.
     */
    private void updateAlbumList(PagingList pagingList) {
        albumList.clear();
        albumList.addAll(pagingList.getDataList());
        albumAdapter.notifyDataSetChanged();

        if (!pagingList.getDataList().isEmpty()) {
            textViewSearchResultAlbumTitle.setVisibility(View.VISIBLE);
            recyclerViewSearchResultAlbum.setVisibility(View.VISIBLE);
            mViewSeeAllAlbum.setVisibility(View.VISIBLE);
        } else {
            textViewSearchResultAlbumTitle.setVisibility(View.GONE);
            mViewSeeAllAlbum.setVisibility(View.GONE);
            recyclerViewSearchResultAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Fed by the top-hit request, which asks for 5 songs. The see-all text becomes visible only
     * when at least one song came back, so the songs see-all screen cannot open from an empty
     * section.
     */
    private void updateSongList(PagingList pagingList) {
        songList.clear();
        songList.addAll(pagingList.getDataList());
        songAdapter.notifyDataSetChanged();

        if (!pagingList.getDataList().isEmpty()) {
            textViewSearchResultSongTitle.setVisibility(View.VISIBLE);
            recyclerViewSearchResultSong.setVisibility(View.VISIBLE);
            textViewSearchResultSongSeeAll.setVisibility(View.VISIBLE);
        } else {
            textViewSearchResultSongTitle.setVisibility(View.GONE);
            recyclerViewSearchResultSong.setVisibility(View.GONE);
            textViewSearchResultSongSeeAll.setVisibility(View.GONE);
        }
    }

    /**
     * The network is checked first, so offline users get the dialog and no ticket task is started.
     * checkSession runs before the ticket is built.
     */
    private void recommendSearch() {
        if (!DeviceUtils.hasNetworkConnection()) {
            showInternetUnavailableDialog();

            return;
        }

        AppUtil.checkSession(getHostActivity());
        sendSearchTicket();
    }

    /**
     * Reads the context and the stored push id on the main thread, then builds and posts the
     * ticket on the thread-pool executor. doInBackground reports failure by returning the
     * exception rather than throwing it. onPostExecute then runs on the main thread and shows
     * either the success dialog or an error toast. If the context was already null when the task
     * started, nothing is posted and null is returned.
     */
    @SuppressLint("StaticFieldLeak")
    private void sendSearchTicket() {
        final Context context = getContext();
        // Falls back to an empty string when no push id has been stored, and the ticket is still
        // sent.
        final String fcmId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                JSONObject body = new JSONObject();
                try {
                    if (context == null) return null;

                    ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    UserOffline user = UserOffline.getCurrentUser();

                    // Uses a fixed channel code when the SDK has no client bean.
                    String channelCd = (clientBean != null ? clientBean.getChannelCd() : "CH0065");

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo internet = connectivityManager.getActiveNetworkInfo();
                    // Only a connected mobile network is reported as LTE, anything else as WIFI
                    boolean useMobileData = internet != null && internet.isConnected() && ConnectivityManager.TYPE_MOBILE == internet.getType();

                    // If getCurrentUser returns null, reading its fields throws a
                    // NullPointerException. The catch below returns it, and it ends in the error
                    // toast.
                    body.put("req_email", user.email);
                    body.put("req_name", user.nickname);
                    body.put("req_user_id", user.userId);

                    // A stored boolean preference chooses whether speedyId or msisdn is sent as
                    // req_msisdn.
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
                        body.put("req_msisdn", user.speedyId);
                    } else {
                        body.put("req_msisdn", user.msisdn);
                    }

                    body.put("title", "Rekomendasi Semua Tidak Ditemukan");
                    // The searched keyword goes into the ticket body. The title and tags are fixed
                    // strings.
                    body.put("body", keyword);
                    body.put("tags", "Test");
                    body.put("fcm_id", fcmId);
                    body.put("channel_cd", channelCd);
                    body.put("app_version", "5.18.0");
                    body.put("conn_type", (useMobileData) ? "LTE" : "WIFI");
                    String offlineBearerToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

                    Map<String, String> headers = new HashMap<>();
                    headers.put("access_token", offlineBearerToken);
                    String sendTicketResponse = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), "https://mapi.music-service.example/lmapi/du/desk/ticket/post", body, headers);
                    // A response that is not JSON throws here. A JSON response without a true
                    // success field becomes an exception that carries the raw response text. Both
                    // end in the catch and reach showErrorToast.
                    JSONObject sendTicketJson = new JSONObject(sendTicketResponse);
                    boolean success = sendTicketJson.optBoolean("success");

                    if (!success) {
                        throw new Exception("Server response: " + sendTicketResponse);
                    }
                }
                catch (Exception exception) {
                    return exception;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Exception e) {
                // Skips all UI work when the fragment is no longer attached by the time the task
                // finishes.
                if (getContext() == null) return;

                AppUtil.hideProgress(getHostActivity());

                if (e == null) {
                    showRecommendationSuccess();
                } else {
                    showErrorToast(e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A plain Dialog with no title and a transparent window background, so only the content of its
     * layout is drawn.
     */
    private void showRecommendationSuccess() {
        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_search_recommendation_success);
        dialog.show();
    }

    /**
     * Asks for the first 25 domestic top songs. The answer comes back through onPageLoaded to
     * updateTop40List, or through onFailure2, and both paths end in showNoResult.
     */
    private void loadTop40Indonesia() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", 0);
        params.put("limit", 25);
        params.put("domestic", "Y");

        sendRequest(TAG, false, ApiRequest.RequestType.LM_TOP_40_INDONESIA, null, params, this);
    }

    /**
     * Replaces the playlist row the same way updateAlbumList does. An empty page hides the title,
     * the see-all control and the row.
     */
    public final void updatePlaylistList(PagingList pagingList) {
        playlistList.clear();
        playlistList.addAll(pagingList.getDataList());
        playlistAdapter.notifyDataSetChanged();

        if (!pagingList.getDataList().isEmpty()) {
            textViewSearchResultPlaylistTitle.setVisibility(View.VISIBLE);
            recyclerViewSearchResultPlaylist.setVisibility(View.VISIBLE);
            mViewSeeAllPlaylist.setVisibility(View.VISIBLE);
        } else {
            textViewSearchResultPlaylistTitle.setVisibility(View.GONE);
            recyclerViewSearchResultPlaylist.setVisibility(View.GONE);
            mViewSeeAllPlaylist.setVisibility(View.GONE);
        }
    }

    /**
     * The list is refilled at once, but the adapter is notified only when the genre loader calls
     * back. The card visibility and showNoResult also wait for that callback. So after a failed
     * search, the no-result container appears only when the loader finishes.
     */
    public final void updateTop40List(PagingList pagingList) {
        noResultSongList.clear();
        noResultSongList.addAll(pagingList.getDataList());

        new SongGenreLoader<BaseSongModel>(TAG, getHostActivity(), ApiRequest.RequestType.LM_TOP_40_INDONESIA, noResultSongList).loadGenres((requestType, models) -> {
            noResultSongAdapter.notifyDataSetChanged();

            if (!noResultSongList.isEmpty()) {
                cardViewSearchNoResultSong.setVisibility(View.VISIBLE);
                recyclerViewSearchNoResultSong.setVisibility(View.VISIBLE);
            } else {
                cardViewSearchNoResultSong.setVisibility(View.GONE);
                recyclerViewSearchNoResultSong.setVisibility(View.GONE);
            }

            showNoResult();
        });
    }

    /**
     * Each screen start replaces the field with a new receiver, after the previous one was
     * unregistered in onScreenStop.
     */
    private void createSearchReceiver() {
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is compared case-insensitively. The previous search's request is
                // cancelled and both containers are hidden first, so its results do not show
                // while the new one loads. keyword and suggestId must be set before loadSearchAll,
                // which reads them.
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search")) {
                    if (searchCall != null) {
                        searchCall.cancel();
                    }
                    hideResultContainers();
                    keyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
                    query = intent.getStringExtra("com.obdato.musik.extra.search_query");
                    suggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");

                    loadSearchAll();
                }
            }
        };
    }

    /**
     * Calls the search endpoint directly through Retrofit, sending the stored access token as a
     * Bearer header. The call is kept in searchCall so a newer search can cancel it. A response
     * counts as failed when it is unsuccessful, has no data items, or has a best match with an
     * empty type. For example, a body with an empty data list goes to showSearchFailed even when
     * its best match is an artist.
     */
    public final void loadSearchAll() {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        (searchCall = service.getSearchAll("Bearer " + accessToken, keyword, suggestId, limit, offset)).enqueue(new Callback<SearchKeywordV2>() {
            @Override
            public void onResponse(Call<SearchKeywordV2> call, Response<SearchKeywordV2> response) {
                // onResponse checks getContext while onFailure checks getView. Both also check
                // isCanceled, so a replaced search changes nothing.
                if (getContext() == null || call.isCanceled()) return;

                if (response.isSuccessful()) {
                    boolean noResult = response.body().getData() == null || response.body().getData().isEmpty();

                    if ((response.body().getBestMatch() != null && TextUtils.isEmpty(response.body().getBestMatch().getType())) || noResult) {
                        showSearchFailed();
                        return;
                    }

                    showSearchResult(response.body());
                } else {
                    showSearchFailed();
                }
            }

            @Override
            public void onFailure(Call<SearchKeywordV2> call, Throwable t) {
                if (getView() == null || call.isCanceled()) return;

                showSearchFailed();
            }
        });
    }

    /**
     * Starts three independent requests, and they may answer in any order. Each one refills only
     * its own section. The playlists are searched by keyword, not by artist id.
     */
    public final void loadArtistDetails(int artistId) {
        loadAlbumsByArtist(artistId);
        loadArtistTopHits(artistId);
        loadPlaylists();
    }

    /**
     * The playlist search is sent with the keyword and the current user id, asking for the first
     * 25. Its answer is routed by SEARCH_KEYWORD_PLAYLIST.
     */
    private void loadPlaylists() {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", 25);
        params.put("offset", 0);
        params.put("keyword", keyword);
        params.put("userId", LMApplication.getInstance().getUserId());

        sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_PLAYLIST, null, params, this);
    }

    public final void loadArtistPlaylists(int artistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", 25);
        params.put("offset", 0);
        params.put("artistId", artistId);

        sendRequest(TAG, false, ApiRequest.RequestType.TOP_ARTIST_PLAYLIST, null, params, this);
    }

    /**
     * Asks for the artist's top 5 songs. The answer is routed by ARTIST_TOP_HIT_SONG to
     * updateSongList.
     */
    public final void loadArtistTopHits(int artistId) {
        RequestParams params = new ArtistTopHitSongParams();
        params.put("limit", 5);
        params.put("artistId", artistId);

        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_TOP_HIT_SONG, null, params, this);
    }

    public final void loadArtistAlbums(int artistId) {
        RequestParams params = new ArtistAlbumsParams();
        params.put("limit", 0);
        params.put("artistId", artistId);

        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_ALBUMS, null, params, this);
    }

    /**
     * Calls Retrofit directly for the first 10 albums, so the page goes straight to
     * updateAlbumList instead of through onPageLoaded. Unsuccessful responses and transport
     * failures both clear the album section, the same way the ARTIST_ALBUMS failure does in
     * onFailure2. The call is not stored, so a new search does not cancel it.
     */
    public final void loadAlbumsByArtist(int artistId) {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        service.getAlbumsByArtist("Bearer " + accessToken, artistId, 10, 0).enqueue(new Callback<PagingList<AlbumBrief>>() {
            @Override
            public void onResponse(Call<PagingList<AlbumBrief>> call, Response<PagingList<AlbumBrief>> response) {
                if (getContext() == null) return;

                if (response.isSuccessful()) {
                    PagingList<AlbumBrief> pagingList = response.body();
                    updateAlbumList(pagingList);
                } else {
                    albumList.clear();
                    albumAdapter.notifyDataSetChanged();

                    textViewSearchResultAlbumTitle.setVisibility(View.GONE);
                    mViewSeeAllAlbum.setVisibility(View.GONE);
                    recyclerViewSearchResultAlbum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PagingList<AlbumBrief>> call, Throwable t) {
                if (getContext() == null) return;

                albumList.clear();
                albumAdapter.notifyDataSetChanged();

                textViewSearchResultAlbumTitle.setVisibility(View.GONE);
                mViewSeeAllAlbum.setVisibility(View.GONE);
                recyclerViewSearchResultAlbum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called by the receiver before a new search, so the previous result does not stay on screen
     * while the request runs.
     */
    private void hideResultContainers() {
        nestedScrollViewAllResultContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    /**
     * Scrolls to the top before showing, so each new result starts at the top. The related-to
     * heading is formatted with the current keyword.
     */
    private void showAllResult() {
        nestedScrollViewAllResultContainer.scrollTo(0,0);
        textViewRelatedTo.setText(String.format(getString(R.string.related_to_s), keyword));
        nestedScrollViewAllResultContainer.setVisibility(View.VISIBLE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    /**
     * Also resets scroll to the top and hides the all-results container, so the two containers are
     * never visible together.
     */
    private void showNoResult() {
        nestedScrollViewNoResultContainer.scrollTo(0,0);
        nestedScrollViewAllResultContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.VISIBLE);
    }

    /**
     * History keys pair a prefix with a type number for each kind of item: so-/0 for songs, al-/1
     * for albums, pl-/2 for playlists, ar-/3 for artists and pe-/4 for users. The event is sent
     * whether or not history is updated.
     */
    private void openAlbum(AlbumBrief album, boolean updateHistory) {
        if (updateHistory) {
            String key = "al-" + album.getAlbumId();
            SearchHistory.saveItemToOffline(key, 1, album);
        }

        AnalyticsTracker.sendEvent(getHostActivity(), "searchalbum", DataLayer.mapOf("searchquery", keyword, "album_title", album.getAlbumName(), "activeuser", AnalyticsTracker.getActiveUserStatus(), "userID", userId, "clientId", AppUtil.getClientId(), "appVersion", DeviceUtils.getVersionName(), "loginType", AnalyticsTracker.getLoginType(), "screenName", "Search Song", "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE, "metricsearchalbum", 1));

        if (album.isPodcast()) {
            // Podcast screens get a counter-suffixed tag, so each opening has a distinct tag.
            // Album screens reuse the fixed AlbumFragment.TAG.
            addChildFragment(R.id.main_container, PodcastPodcasterFragment.newInstance(album.getAlbumId(), "Search Song"), PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.tagCounter++);
        } else {
            addChildFragment(R.id.main_container, AlbumFragment.newInstance(album.getAlbumId(), "Search Song"), AlbumFragment.TAG);
        }
    }

    private void openArtist(ArtistBrief artist, boolean updateHistory) {
        if (updateHistory) {
            String key = "ar-" + artist.getArtistId();
            SearchHistory.saveItemToOffline(key, 3, artist);
        }

        AnalyticsTracker.sendEvent(getHostActivity(), "searchartist", DataLayer.mapOf("searchquery", keyword, "artist_name", artist.getArtistName(), "original_menu_come_from", "Search Song", "activeuser", AnalyticsTracker.getActiveUserStatus(), "userID", userId, "clientId", AppUtil.getClientId(), "appVersion", DeviceUtils.getVersionName(), "loginType", AnalyticsTracker.getLoginType(), "screenName", "Search - Artist", "previousScreenName", "Search Song", "metricsearchartist", 1));

        // Unlike the album and playlist screens, which get the fixed "Search Song" source, the
        // artist screen gets getScreenName() as its source.
        addChildFragment(R.id.main_container, ArtistFragment.newInstanceById(artist.getArtistId(), getScreenName()), ArtistFragment.TAG);
    }

    private void openPlaylist(PlaylistBrief playlist, boolean updateHistory) {
        if (updateHistory) {
            String key = "pl-" + playlist.getPlaylistId();
            SearchHistory.saveItemToOffline(key, 2, playlist);
        }

        AnalyticsTracker.sendEvent(getHostActivity(), "searchplaylist", DataLayer.mapOf("searchquery", keyword, "playlist_title", playlist.getPlaylistName(), "activeuser", AnalyticsTracker.getActiveUserStatus(), "userID", userId, "clientId", AppUtil.getClientId(), "appVersion", DeviceUtils.getVersionName(), "playlist_created_by", AnalyticsTracker.getPlaylistCreator(playlist.getNickName(), playlist.getCreatorId()), "metricsearchplaylist", 1, "loginType", AnalyticsTracker.getLoginType(), "screenName", "Search Song", "previousScreenName", "Daftar Putar Detail"));

        // The playlist screen needs both the playlist id and the creator id.
        addChildFragment(R.id.main_container, PlaylistDetailFragment.newInstance(playlist.getPlaylistId(), playlist.getCreatorId(), "Search Song"), PlaylistDetailFragment.TAG);
    }

    /**
     * Unwraps a search wrapper to the brief named by its type, compared case-insensitively. An
     * unknown type leaves the wrapper in place, it matches none of the instanceof checks, and the
     * tap does nothing. Plain briefs skip the unwrap, such as the best-match item that
     * showSearchResult puts first. A User is reachable only as a plain model, because the unwrap
     * has no user branch. Every path records search history.
     */
    public final void openRelatedItem(BaseModel item) {
        if (item instanceof SearchKeywordResultV2) {
            SearchKeywordResultV2 keywordResult = (SearchKeywordResultV2) item;

            if (keywordResult.getType().equalsIgnoreCase("song")) {
                item = ((SearchKeywordResultV2) item).getSongBrief();
            } else if (keywordResult.getType().equalsIgnoreCase("artist")) {
                item = ((SearchKeywordResultV2) item).getArtistBrief();
            } else if (keywordResult.getType().equalsIgnoreCase("album")) {
                item = ((SearchKeywordResultV2) item).getAlbumBrief();
            } else if (keywordResult.getType().equalsIgnoreCase("playlist")) {
                item = ((SearchKeywordResultV2) item).getPlaylistBrief();
            }
        }

        if (item instanceof ArtistBrief) {
            openArtist((ArtistBrief) item, true);
        }

        if (item instanceof SongBrief) {
            playSong((SongBrief) item, true);
        }

        if (item instanceof AlbumBrief) {
            openAlbum((AlbumBrief) item, true);
        }

        if (item instanceof PlaylistBrief) {
            openPlaylist((PlaylistBrief) item, true);
        }

        if (item instanceof User) {
            openUserProfile((User) item, true);
        }
    }

    /**
     * History and analytics are recorded before any gate, so they are written even when playback
     * is then refused. The song is playable when UserOffline.isPremiumNotExpired() is true or the song is not
     * premium. Otherwise UserOffline.isGuest() chooses between the login-required dialog and the payment
     * screen.
     */
    private void playSong(SongBrief song, boolean updateHistory) {
        if (updateHistory) {
            String key = "so-" + song.getSongId();
            SearchHistory.saveItemToOffline(key, 0, song);
        }

        AnalyticsTracker.trackSearchSong(getHostActivity(), "searchsong", "metricsearchsong", keyword, song, "Search Song", AppConstants2.HOMEPAGE_SESSION_TITLE);

        if (UserOffline.isPremiumNotExpired() || !AppUtil.isPremiumSong(song.getPremiumYN())) {
            // While playback is already active, isPlayAllowed decides whether another song may
            // start. If it may not, the payment screen opens instead.
            if (((MainActivity)getHostActivity()).isPlaybackActive() && !AppUtil.isPlayAllowed()) {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                return;
            }

            if (((MainActivity)getHostActivity()).isSmartShuffleAvailable()) {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                return;
            }

            // Passes the single song and no list, the reverse of the fallback-list tap. A true
            // return means the dialog handles the request.
            if (((MainActivity)getHostActivity()).showSmartShuffleDialog(false, song, null, song.getGenreName(), "Search Song")) {
                return;
            }

            ((MainActivity)getHostActivity()).playSongWithDetails(song, true, "Search Song", keyword, "search", keyword);
        } else {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
        }
    }

    /**
     * The only open method that sends no analytics event. The friend screen tag gets a counter
     * suffix, so each profile opening is distinct.
     */
    private void openUserProfile(User user, boolean updateHistory) {
        if (updateHistory) {
            String key = "pe-" + user.getUserId();
            SearchHistory.saveItemToOffline(key, 4, user);
        }

        addChildFragment(R.id.main_container, FriendFragment.newInstance(user.getUserId()), FriendFragment.TAG + FriendFragment.tagCounter++);
    }

    /**
     * Every option rebuilds the related list from the stored searchResult in the same way. A song,
     * album or playlist best match goes first, then all data items. The options differ only in the
     * tag sent to logTagClick. An artist best match is never added to the list, which matches
     * showSearchResult. Nothing happens before a search has succeeded.
     */
    public final void showSortMenu(View view) {
        ArrayList<MenuItem> menu = new ArrayList<>();
        menu.add(new MenuItem(SORT_BY_ARTIST, R.drawable.ic_artist_outlined, getResString(R.string.artist)));
        menu.add(new MenuItem(SORT_BY_SONG, R.drawable.ic_song_outlined_2, getResString(R.string.song)));
        menu.add(new MenuItem(SORT_BY_ALBUM, R.drawable.ic_album_outlined, getResString(R.string.album)));
        menu.add(new MenuItem(SORT_BY_PLAYLIST, R.drawable.ic_playlist_outlined, getResString(R.string.playlist)));
        menu.add(new MenuItem(SORT_BY_USER, R.drawable.ic_sort_by_user, getResString(R.string.user)));

        MenuDialogHelper dialogHelper = new MenuDialogHelper();
        // The selection callback runs once a menu entry is chosen, and it switches on the ids
        // defined at the top of the class.
        dialogHelper.showBottomDialog(getFragmentManager(), menu, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem item) {
                switch (item.getId()) {
                    case SORT_BY_ARTIST:
                        if (searchResult != null) {
                            AnalyticsTracker.logTagClick(getHostActivity(), keyword, "artist", "Search - More Button", "Search Song");
                            relatedToList.clear();
                            if (searchResult.getBestMatch() != null) {
                                SearchKeywordResultV2 topResult = searchResult.getBestMatch();

                                if (topResult != null) {
                                    switch (topResult.getType()) {
                                        case "song":
                                            relatedToList.add(topResult.getSongBrief());
                                            break;

                                        case "album":
                                            relatedToList.add(topResult.getAlbumBrief());
                                            break;

                                        case "playlist":
                                            relatedToList.add(topResult.getPlaylistBrief());
                                            break;
                                    }
                                }
                            }
                            relatedToList.addAll(searchResult.getData());
                            relatedToAdapter.notifyDataSetChanged();
                        }

                        break;

                    case SORT_BY_SONG:
                        if (searchResult != null) {
                            AnalyticsTracker.logTagClick(getHostActivity(), keyword, "song", "Search - More Button", "Search Song");
                            relatedToList.clear();
                            if (searchResult.getBestMatch() != null) {
                                SearchKeywordResultV2 topResult = searchResult.getBestMatch();

                                if (topResult != null) {
                                    switch (topResult.getType()) {
                                        case "song":
                                            relatedToList.add(topResult.getSongBrief());
                                            break;

                                        case "album":
                                            relatedToList.add(topResult.getAlbumBrief());
                                            break;

                                        case "playlist":
                                            relatedToList.add(topResult.getPlaylistBrief());
                                            break;
                                    }
                                }
                            }
                            relatedToList.addAll(searchResult.getData());
                            relatedToAdapter.notifyDataSetChanged();
                        }
                        break;

                    case SORT_BY_ALBUM:
                        if (searchResult != null) {
                            AnalyticsTracker.logTagClick(getHostActivity(), keyword, "album", "Search - More Button", "Search Song");
                            relatedToList.clear();
                            if (searchResult.getBestMatch() != null) {
                                SearchKeywordResultV2 topResult = searchResult.getBestMatch();

                                if (topResult != null) {
                                    switch (topResult.getType()) {
                                        case "song":
                                            relatedToList.add(topResult.getSongBrief());
                                            break;

                                        case "album":
                                            relatedToList.add(topResult.getAlbumBrief());
                                            break;

                                        case "playlist":
                                            relatedToList.add(topResult.getPlaylistBrief());
                                            break;
                                    }
                                }
                            }
                            relatedToList.addAll(searchResult.getData());
                            relatedToAdapter.notifyDataSetChanged();
                        }
                        break;

                    case SORT_BY_PLAYLIST:
                        if (searchResult != null) {
                            AnalyticsTracker.logTagClick(getHostActivity(), keyword, "playlist", "Search - More Button", "Search Song");
                            relatedToList.clear();
                            if (searchResult.getBestMatch() != null) {
                                SearchKeywordResultV2 topResult = searchResult.getBestMatch();

                                if (topResult != null) {
                                    switch (topResult.getType()) {
                                        case "song":
                                            relatedToList.add(topResult.getSongBrief());
                                            break;

                                        case "album":
                                            relatedToList.add(topResult.getAlbumBrief());
                                            break;

                                        case "playlist":
                                            relatedToList.add(topResult.getPlaylistBrief());
                                            break;
                                    }
                                }
                            }
                            relatedToList.addAll(searchResult.getData());
                            relatedToAdapter.notifyDataSetChanged();
                        }
                        break;

                    case SORT_BY_USER:
                        if (searchResult != null) {
                            relatedToList.clear();
                            AnalyticsTracker.logTagClick(getHostActivity(), keyword, "user", "Search - More Button", "Search Song");
                            if (searchResult.getBestMatch() != null) {
                                SearchKeywordResultV2 topResult = searchResult.getBestMatch();

                                if (topResult != null) {
                                    switch (topResult.getType()) {
                                        case "song":
                                            relatedToList.add(topResult.getSongBrief());
                                            break;

                                        case "album":
                                            relatedToList.add(topResult.getAlbumBrief());
                                            break;

                                        case "playlist":
                                            relatedToList.add(topResult.getPlaylistBrief());
                                            break;
                                    }
                                }
                            }
                            relatedToList.addAll(searchResult.getData());
                            relatedToAdapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        });
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, for example after
     * registration failed. The catch only logs the message, so stopping the screen goes on.
     */
    private void unregisterSearchReceiver() {
        try	{
            if (searchReceiver != null) {
                getHostActivity().unregisterReceiver(searchReceiver);
            }
        }
        catch (Exception e)	{
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Only the search action is filtered, so the receiver hears none of the result or feedback
     * broadcasts this class sends. On SDK 34 and later it is registered as not exported, so only
     * broadcasts from this app reach it.
     */
    private void registerSearchReceiver() {
        try {
            if (searchReceiver != null) {
                IntentFilter searchFilter = new IntentFilter();
                searchFilter.addAction("com.obdato.musik.action.search");

                if (Build.VERSION.SDK_INT >= 34) {
                    getHostActivity().registerReceiver(searchReceiver, searchFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(searchReceiver, searchFilter);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * Stores the response, then builds the related list. An artist best match fills the top-result
     * block, sets the section titles, copies the artist fields for the see-all screens and starts
     * loadArtistDetails. Any other best match hides the artist block and becomes the first related
     * row. All data items follow it. The method then shows the all-results container, sends the
     * success broadcast and calls sendSearchFeedback. Input that is not a SearchKeywordV2 is
     * ignored.
     */
    public final void showSearchResult(BaseModel baseModel) {
        if (baseModel instanceof SearchKeywordV2) {
            this.searchResult = (SearchKeywordV2) baseModel;
            SearchKeywordResultV2 topResult = searchResult.getBestMatch();
            relatedToList.clear();

            if (topResult != null) {
                if (TextUtils.isEmpty(topResult.getType())) {
                    return;
                }

                if (topResult.getType().equals("artist")) {
                    layoutAllResult.setVisibility(View.VISIBLE);
                    ArtistBrief artist = topResult.getArtistBrief();
                    // Night mode picks the placeholder and error drawables used while the artist
                    // image loads or when it fails.
                    ImageUtils.loadImageOrFileUid(artist.getArtistSImgPath(), imageViewTopResult, DrawableResult.create().placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile).error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));
                    textViewTopResultName.setText(artist.getArtistName());

                    if (artist.isPodcaster()) {
                        textViewTopResultDesc.setText(getResString(R.string.podcaster));
                        textViewSearchResultArtistTitle.setText(getResString(R.string.podcaster));
                        textViewSearchResultAlbumTitle.setText(getResString(R.string.podcast_album));
                        textViewSearchResultSongTitle.setText(getResString(R.string.episode));
                        textViewSearchResultSongSeeAll.setText(getResString(R.string.see_all_episodes));
                    } else {
                        textViewTopResultDesc.setText(getResString(R.string.artist));
                        textViewSearchResultArtistTitle.setText(getResString(R.string.artist));
                        textViewSearchResultAlbumTitle.setText(getResString(R.string.album));
                        textViewSearchResultSongTitle.setText(getResString(R.string.song));
                        textViewSearchResultSongSeeAll.setText(getResString(R.string.see_all_songs));
                    }

                    textViewSearchResultArtistTitle.setVisibility(View.VISIBLE);

                    layoutTopResult.setVisibility(View.VISIBLE);
                    // The listener captures this result's artist. The next artist result replaces
                    // both listeners, so taps open the newest one.
                    layoutTopResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArtistBrief topResultArtist = artist;
                            openArtist(topResultArtist, true);

                            AnalyticsLogger.logSearchClick(query, keyword, "All", topResultArtist.getArtistName());
                        }
                    });

                    imageViewTopResultMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArtistBrief topResultArtist = artist;
                            showArtistMenu(topResultArtist, imageViewTopResultMore);
                        }
                    });

                    artistId = artist.getArtistId();
                    artistName = artist.getArtistName();
                    podcaster = artist.isPodcaster();
                    loadArtistDetails(artist.getArtistId());
                } else {
                    layoutAllResult.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(topResult.getType())) {
                        return;
                    }

                    // Only song, album and playlist best matches join the related list here. Any
                    // other type adds nothing, and the data items are still listed.
                    switch (topResult.getType()) {
                        case "song":
                            relatedToList.add(topResult.getSongBrief());
                            break;

                        case "album":
                            relatedToList.add(topResult.getAlbumBrief());
                            break;

                        case "playlist":
                            relatedToList.add(topResult.getPlaylistBrief());
                            break;
                    }
                }
            } else {
                // With no best match, the artist title and the top-result block are hidden, and
                // the related list holds only data items.
                textViewSearchResultArtistTitle.setVisibility(View.GONE);

                layoutTopResult.setVisibility(View.GONE);
            }

            relatedToList.addAll(searchResult.getData());
            relatedToAdapter.notifyDataSetChanged();
            // The related section and its card are shown every time. loadSearchAll only lets
            // responses with at least one data item reach this method.
            layoutRelatedTo.setVisibility(View.VISIBLE);
            cardViewRelatedTo.setVisibility(View.VISIBLE);

            showAllResult();
            // The success broadcast is sent only after the all-results container is visible.
            Intent intent = new Intent();
            intent.setAction("com.obdato.musik.action.search_result");
            intent.putExtra("com.obdato.musik.extra.search_success", true);
            intent.setPackage(getHostActivity().getPackageName());
            getHostActivity().sendBroadcast(intent);

            sendSearchFeedback();
        }
    }

    /**
     * The failure broadcast is sent before the view null checks, so listeners learn of the failure
     * even when the views are gone. An empty or null keyword gets the generic not-found title. The
     * no-result container is not shown here. It appears once the top-40 request answers.
     */
    public final void showSearchFailed() {
        Intent intent = new Intent();
        intent.setAction("com.obdato.musik.action.search_result");
        intent.putExtra("com.obdato.musik.extra.search_fail", true);
        intent.setPackage(getHostActivity().getPackageName());
        getHostActivity().sendBroadcast(intent);

        if (textViewNoResultTitle == null || textViewNoResultDesc == null) return;

        if (!TextUtils.isEmpty(keyword)) {
            textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, keyword));
        } else {
            textViewNoResultTitle.setText(getResString(R.string.search_results_not_found));
        }
        textViewNoResultDesc.setText(getResString(R.string.try_recommending_this_keyword));

        loadTop40Indonesia();
    }

    /**
     * Builds a JSON-style array string by hand and broadcasts it within the app: the best match
     * first, then data items, three entries at most. Example: an artist best match "A", followed
     * by a song "S" by "B" and two albums, gives [{"artist_name":"A"}, {"song_name":"S",
     * "artist_name":"B"}, {"album_name":"X"}]. The loop stops before the second album.
     */
    public final void sendSearchFeedback() {
        int resultCount = 0;
        Intent resultIntent = new Intent();
        resultIntent.setAction("com.obdato.musik.action.search_feedback");
        StringBuilder searchTopResult = new StringBuilder();

        searchTopResult.append("[");

        if (searchResult != null && searchResult.getBestMatch() != null) {
            SearchKeywordResultV2 topResult = searchResult.getBestMatch();

            switch (topResult.getType()) {
                case "artist":
                    searchTopResult.append("{\"artist_name\":\"");
                    searchTopResult.append(topResult.getArtistBrief().getArtistName());
                    searchTopResult.append("\"}");
                    break;

                case "song":
                    searchTopResult.append("{\"song_name\":\"");
                    searchTopResult.append(topResult.getSongBrief().getSongName());
                    searchTopResult.append("\", \"artist_name\":\"");
                    searchTopResult.append(topResult.getSongBrief().getArtistName());
                    searchTopResult.append("\"}");
                    break;

                case "album":
                    searchTopResult.append("{\"album_name\":\"");
                    searchTopResult.append(topResult.getAlbumBrief().getAlbumName());
                    searchTopResult.append("\"}");
                    break;

                case "playlist":
                    searchTopResult.append("{\"playlist_name\":\"");
                    searchTopResult.append(topResult.getPlaylistBrief().getPlaylistName());
                    searchTopResult.append("\"}");
                    break;
            }

            // The best match takes one of the three slots whenever it exists.
            resultCount++;
        }

        // At most three entries in total, the best match included
        if (searchResult != null && searchResult.getData() != null) {
            for (int i = 0; i < searchResult.getData().size(); i++) {
                if (resultCount >= 3) break;

                BaseModel baseModel = searchResult.getData().get(i);
                BaseModel model = baseModel;

                // The separator depends only on the count, so it goes before every entry except
                // the first.
                if (resultCount > 0) {
                    searchTopResult.append(", ");
                }

                if (model instanceof SearchKeywordResultV2) {
                    SearchKeywordResultV2 result = (SearchKeywordResultV2) model;

                    switch (result.getType()) {
                        case "artist":
                            searchTopResult.append("{\"artist_name\":\"");
                            searchTopResult.append(result.getArtistBrief().getArtistName());
                            searchTopResult.append("\"}");
                            break;

                        case "song":
                            searchTopResult.append("{\"song_name\":\"");
                            searchTopResult.append(result.getSongBrief().getSongName());
                            searchTopResult.append("\", \"artist_name\":\"");
                            searchTopResult.append(result.getSongBrief().getArtistName());
                            searchTopResult.append("\"}");
                            break;

                        case "album":
                            searchTopResult.append("{\"album_name\":\"");
                            searchTopResult.append(result.getAlbumBrief().getAlbumName());
                            searchTopResult.append("\"}");
                            break;

                        case "playlist":
                            searchTopResult.append("{\"playlist_name\":\"");
                            searchTopResult.append(result.getPlaylistBrief().getPlaylistName());
                            searchTopResult.append("\"}");
                            break;
                    }
                }
                resultCount++;
            }
        }

        searchTopResult.append("]");

        resultIntent.putExtra("com.obdato.musik.extra.search_top_result_all", searchTopResult.toString());
        resultIntent.setPackage(getHostActivity().getPackageName());
        getHostActivity().sendBroadcast(resultIntent);
    }

    /**
     * Uses the same case-insensitive unwrap as openRelatedItem, then picks the menu by the class
     * of the brief. An unknown wrapper type shows nothing.
     */
    public final void showRelatedItemMenu(BaseModel item, View view) {
        if (item instanceof SearchKeywordResultV2) {
            SearchKeywordResultV2 keywordResult = (SearchKeywordResultV2) item;

            if (keywordResult.getType().equalsIgnoreCase("song")) {
                item = ((SearchKeywordResultV2) item).getSongBrief();
            } else if (keywordResult.getType().equalsIgnoreCase("artist")) {
                item = ((SearchKeywordResultV2) item).getArtistBrief();
            } else if (keywordResult.getType().equalsIgnoreCase("album")) {
                item = ((SearchKeywordResultV2) item).getAlbumBrief();
            } else if (keywordResult.getType().equalsIgnoreCase("playlist")) {
                item = ((SearchKeywordResultV2) item).getPlaylistBrief();
            }
        }

        if (item instanceof ArtistBrief) {
            showArtistMenu((ArtistBrief) item, view);
        }

        if (item instanceof SongBrief) {
            showSongMenu((SongBrief) item, view);
        }

        if (item instanceof AlbumBrief) {
            showAlbumMenu((AlbumBrief) item, view);
        }

        if (item instanceof PlaylistBrief) {
            showPlaylistMenu((PlaylistBrief) item, view);
        }

        if (item instanceof User) {
            showUserMenu((User) item, view);
        }
    }

    private void showAlbumMenu(AlbumBrief album, View view) {
        new AlbumMenuDialog(getHostActivity(), view, album).show();
    }

    private void showArtistMenu(ArtistBrief artist, View view) {
        // The presenter receives both the artist id and the full artist brief.
        ArtistMenuPresenter presenter = new ArtistMenuPresenter(getHostActivity(), view, artist.getArtistId(), artist);
        presenter.showMenu();
    }

    private void showPlaylistMenu(PlaylistBrief playlist, View view) {
        // The creator id, name, large image path and creator nickname all come from the playlist
        // brief.
        PlaylistMenuDialog dialog = new PlaylistMenuDialog(getHostActivity(), view, playlist.getPlaylistId(), playlist.getCreatorId(), playlist.getPlaylistName(), playlist.getPlaylistLImgPath());
        dialog.setCreatorNickname(playlist.getCreatorNickname());
        dialog.show();
    }

    /**
     * Users have no menu here. A toast with the user's nickname is all that is shown.
     */
    private void showUserMenu(User user, View view) {
        ToastUtils.show(getHostActivity(), user.getNickname(), 0);
    }

    /**
     * Accepts any BaseSongModel, so the result songs and the fallback top-40 songs share this
     * menu. Adding to a playlist opens PlaylistAddToFragment as a child fragment. When it reports
     * done, the host activity shows a check message.
     */
    private void showSongMenu(BaseSongModel song, View view) {
        SongMenuDialog dialog = new SongMenuDialog(getHostActivity(), song, "Search Song", view, "Search Song");
        dialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onMenuItemSelected(MenuItem menuItem) {

            }

            public void onAddToQueue(int position) {

            }

            @Override
            public void onSongRemoved(int position) {

            }

            @Override
            public void onQueueChanged(int position, boolean visible) {

            }

            public void onShare(int position) {

            }

            public void onDownload() {

            }

            public void onCancel() {

            }

            @Override
            public void onAddToPlaylist() {
                // The add screen gets the song id, the song model and the current screen name.
                PlaylistAddToFragment fragment = PlaylistAddToFragment.newInstance(song.getSongId(), song, getScreenName());
                fragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getResString(R.string.added_to_playlist));
                    }
                });
                addChildFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
            }
        });
        dialog.showMenu();
    }
}
