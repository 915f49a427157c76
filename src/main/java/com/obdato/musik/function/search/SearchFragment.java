/*
 * Runs the music search screen. Typing shows stored history and server predictions, and a
 * submitted query sends one request per result section and fills the matching lists. In full mode
 * six requests (top result, artists, songs, albums, playlists, people) run together, and a genre
 * grid is shown while the bar is empty and unfocused. In add-song mode a single paged song request
 * feeds a list whose rows can be added to a target playlist. Section answers come back through the
 * ModelResponseListener callbacks: finishLoadingStep stops the loading strip when pendingRequests
 * reaches zero, and checkEmptyResults shows the no-result view once loadedCount reaches the
 * expected count. The mode must be fixed before onSetup, which builds only that mode's adapters;
 * tapped items open as child fragments and are saved to the offline history under a type code and
 * prefixed id that loadSearchHistory reads back.
 */
package com.obdato.musik.function.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tagmanager.DataLayer;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.SearchHistoryOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.album.AlbumOptionFragment;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.playlist.PlayListOptionsFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.function.search.adapter.AlbumAdapter;
import com.obdato.musik.function.search.adapter.ArtistAdapter;
import com.obdato.musik.function.search.adapter.PeopleAdapter;
import com.obdato.musik.function.search.adapter.PlaylistAdapter;
import com.obdato.musik.function.search.adapter.SearchGenresAdapter;
import com.obdato.musik.function.search.adapter.SearchHistoryAdapter;
import com.obdato.musik.function.search.adapter.SearchPredictionAdapter;
import com.obdato.musik.function.search.adapter.SongAdapter;
import com.obdato.musik.function.search.adapter.SongToAddAdapter;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.User;
import com.obdato.musik.model.search_keyword.SearchKeywordResultTop;
import com.obdato.musik.model.search_prediction.SearchPrediction;
import com.obdato.musik.model.search_prediction.SearchPredictionValue;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMExpandableHeightListView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.GeneratePlaylistImageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.Analytics;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GenreListParams;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.MelOnHelper;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.Permissions;
import unnamed.PermissionChecker;
import unnamed.PredictionRequestParams;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;
import unnamed.Logger;

/**
 * Universal search screen with prediction suggestions, genre browsing,
 * search history, and section listings (songs, artists, albums, playlists, people).
 * <p>
 * Has two modes: full search and "add song to playlist" mode.
 */
public class SearchFragment extends SongStateActivity implements TextWatcher, ModelResponseListener,
        SongAdapter.OptionsListener, OnLoadMoreListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, AlbumAdapter.AlbumItemListener, PlaylistAdapter.OptionsListener,
        SongToAddAdapter.OnSongAddListener, SearchGenresAdapter.GenreClickListener,
        SearchPredictionAdapter.PredictionClickListener, TextView.OnEditorActionListener {

    // Result section sizes
    public int albumTotal, artistTotal, songTotal, playlistTotal, peopleTotal;

    /** Key for passing suggest_id between search requests */
    public static final String SUGGEST_ID_KEY = "suggest_id";

    /**
     * Offset sent with all six section requests, so they always ask for the first page;
     * searchSongsPage takes its own offset parameter, which shadows this field.
     */
    public final int offset = 0;

    /** Result count above which a section offers a "see all" view */
    public static final int MIN_SECTION_COUNT = 3;

    /**
     * Tag passed to every sendRequest call and put in front of logged focus errors.
     */
    public static final String TAG = "SearchFragment";
    /**
     * Minimum gap between two toasts of one kind, and between two no-result views. The checks use
     * a strict greater-than, so with the last toast at 10000 ms, one at 13500 ms is skipped and
     * one at 13501 ms is shown.
     */
    public static final int TOAST_INTERVAL_MS = 3500;

    // Search configuration
    public final int pageSize = MIN_SECTION_COUNT;
    /**
     * Sent as suggest_id in the six section requests. onTextChanged empties it on each focused
     * edit, and a tapped or applied prediction sets it to that prediction's doc id, so only a
     * query taken from a prediction carries one.
     */
    public String suggestId = "";
    /**
     * Answers still awaited for the current search: startSearch sets it to 6 or 1, and
     * finishLoadingStep takes one off per answer and stops the loading strip when it reaches 0.
     */
    public int pendingRequests = 0;
    /**
     * Only read and written through isFromPlaylist and setFromPlaylist in this class.
     */
    public boolean fromPlaylistFlag;
    /**
     * Chooses between the full search screen and the add-song list. It has to be set before
     * onSetup, which builds only the chosen mode's views and adapters.
     */
    public boolean addSongMode;
    /**
     * Read from the arguments in initData; with a non-empty searchKeyword, onSetup writes the
     * keyword into the search bar.
     */
    public boolean deeplinkFlag = false;
    /**
     * Limits the connection-limited toast to one per search; performSearch clears it before
     * sending requests.
     */
    public boolean connectionLimitNotified = false;
    /**
     * False for the first page of an add-song search and true for load-more pages, so updateSongs
     * knows whether to clear the list before adding the page.
     */
    public boolean appendSongResults;
    /**
     * Answers counted by checkEmptyResults since the last performSearch; the no-result check runs
     * when it equals 6, or 1 in add-song mode.
     */
    public int loadedCount = 0;
    /**
     * The query the section requests send. It is set from the bar on the keyboard search action,
     * from a tapped prediction, or from the deep-link arguments.
     */
    public String searchKeyword;

    /**
     * Ids already in the target playlist, handed to SongToAddAdapter. handleAddSongResult appends
     * each newly added song to this same list, and a non-null list from newAddSongInstance is
     * stored as given, not copied.
     */
    public List<Integer> existingSongIds;

    /**
     * Built in initData from the host activity; the voice icon starts listening through it, and
     * the answer arrives in onActivityResult.
     */
    public Permissions voiceSearchHelper;

    // Bundle keys for deep links
    public static final String FLAG_DEEPLINK_KEY = "flag_deeplink";
    /**
     * Argument key for the deep-link keyword, which initData reads into searchKeyword.
     */
    public static final String SEARCH_KEY = "search_key";
    /**
     * Key of the query in the GTM data layer map that openArtist pushes.
     */
    public static final String SEARCH_QUERY_KEY = "searchquery";
    /**
     * Request parameter name for the query in every section request and song-page request.
     */
    public static final String KEYWORD_KEY = "keyword";

    /**
     * Times of the last toast or no-result view of each kind, in milliseconds since the epoch.
     * Starting at 0 lets the first one of each kind always pass the interval check.
     */
    public long lastNoInternetToastTime = 0L;
    public long lastConnectionLimitToastTime = 0L;
    public long lastNoResultTime = 0L;

    // Views
    @BindView(R.id.ic_search) ImageView mIvSearchIcon;
    @BindView(R.id.search_separate_line) View mSearchLine;
    @BindView(R.id.search_separate_line_loading) LinearLayout mSearchLineLoading;
    @BindView(R.id.ll_search_results_container) LinearLayout mLLSearchResultsContainer;
    @BindView(R.id.ll_search_no_result_container) LinearLayout mLlSearchNoResultContainer;
    @BindView(R.id.search_genre_rv) RecyclerView mRvGenre;
    @BindView(R.id.ll_view_history_result) LinearLayout mLlViewHistoryResult;
    @BindView(R.id.ll_view_no_history) LinearLayout mLlViewNoHistory;
    @BindView(R.id.ll_prediction_container) LinearLayout mLlViewPredictionContainer;
    @BindView(R.id.menu_search_bar) LMEditText mSearchBar;
    @BindView(R.id.tv_clear_search_history) LMTextView mTvClear;
    @BindView(R.id.rv_search_history) RecyclerView mRvHistory;
    @BindView(R.id.rv_search_prediction) RecyclerView mRvSearchPrediction;
    @BindView(R.id.search_genre_tv) LMTextView mTvSearchGenre;
    @BindView(R.id.ll_view_genre_container) LinearLayout mLlViewGenreContainer;
    @BindView(R.id.search_voice_icon) ImageView mIvVoice;
    @BindView(R.id.tv_no_result_title) LMTextView mTvNoResultTitle;

    // Top result views
    @BindView(R.id.search_ll_top_result) LinearLayout mLlTopResult;
    @BindView(R.id.search_top_result_img) ImageView mIvTopResult;
    @BindView(R.id.search_top_result_rounded_img) CircleImageView mIvRoundTopResult;
    @BindView(R.id.search_top_result_tv_name) LMTextView mTvTopResultName;
    @BindView(R.id.search_top_result_tv_des) LMTextView mTvTopResultDes;
    @BindView(R.id.search_top_result_tv_nsp) View mTopResultNsp;
    @BindView(R.id.search_top_result_img_options) View mIvTopResultOption;
    @BindView(R.id.search_top_result_iv_rec_count) View mIvTopResultCount;
    @BindView(R.id.search_top_result_ll_rec_des) View mLlTopResultDes;

    // Navigation arrows for "see all" sections
    @BindView(R.id.search_header_songs_iv_navigation) ImageView mIvSongsNaviga;
    @BindView(R.id.search_header_artists_iv_navigation) ImageView mIvAritstsNaviga;
    @BindView(R.id.search_header_people_iv_navigation) ImageView mIvPeoplesNaviga;
    @BindView(R.id.search_header_albums_iv_navigation) ImageView mIvAlbumsNaviga;
    @BindView(R.id.search_header_playlists_iv_navigation) ImageView mIvPlaylistsNaviga;

    // Expandable list views for results
    @BindView(R.id.search_expan_lv_artist_section) LMExpandableHeightListView mLvArtist;
    @BindView(R.id.search_expan_lv_song_section) LMExpandableHeightListView mLvSong;
    @BindView(R.id.search_expan_lv_album_section) LMExpandableHeightListView mLvAlbum;
    @BindView(R.id.search_expan_lv_playlist_section) LMExpandableHeightListView mLvPlaylist;
    @BindView(R.id.search_expan_lv_people_section) LMExpandableHeightListView mLvPeople;

    // Song-to-add mode views
    @BindView(R.id.search_song_to_add_result_lv_songs) ListView mSongToAddResultLvSongs;
    @BindView(R.id.search_ll_song_to_add_result_container) LinearLayout mLlSongToAddResultContainer;
    @BindView(R.id.search_all_result_container) ScrollView mAllResultContainer;
    @BindView(R.id.search_song_to_add_result_tv_title) LMTextView mSongToAddResultTvTitle;

    // Section header layouts (shown/hidden based on results)
    @BindView(R.id.lm_search_rl_header_artist) RelativeLayout mRlHeaderArtist;
    @BindView(R.id.lm_search_rl_header_song) RelativeLayout mRlHeaderSong;
    @BindView(R.id.lm_search_rl_header_album) RelativeLayout mRlHeaderAlbum;
    @BindView(R.id.lm_search_rl_header_playlist) RelativeLayout mRlHeaderPlaylist;
    @BindView(R.id.lm_search_rl_header_people) RelativeLayout mRlHeaderPeople;

    /**
     * Holds the result sections; clearResults hides it, and the first section or top-result answer
     * after that shows it again.
     */
    @BindView(R.id.search_ll_result_container) LinearLayout mLlContainer;

    // Adapters
    public ArtistAdapter artistAdapter;
    public AlbumAdapter albumAdapter;
    public SongAdapter songAdapter;
    public PlaylistAdapter playlistAdapter;
    public PeopleAdapter peopleAdapter;
    /**
     * SearchGenresAdapter is built on this same list object, so updateGenres refills it in place
     * and then notifies the adapter instead of replacing it.
     */
    public List<Genre> genres;
    public SearchGenresAdapter genresAdapter;
    public SearchPredictionAdapter predictionAdapter;
    public SearchHistoryAdapter historyAdapter;

    /**
     * Shown suggestions. SearchPredictionAdapter holds this same list, so updatePredictionList
     * clears and refills it before notifying.
     */
    public List<SearchPredictionValue> filteredPredictions;
    /**
     * Last non-empty prediction list from the server; an answer with an empty list leaves it as it
     * was.
     */
    public List<SearchPredictionValue> allPredictions;

    public Animation slideInAnimation;
    public Animation searchLoadingAnimation;
    /**
     * Search bar text size in pixels, first taken from the layout and then lowered by
     * fitSearchBarTextSize; onTextChanged restores it when the bar is emptied.
     */
    public float defaultTextSize;

    // Song-to-add mode fields
    public SongToAddAdapter songToAddAdapter;
    /**
     * Playlist that songs are added to in add-song mode; onAddClick does nothing while it is null.
     */
    public Playlist targetPlaylist;
    /**
     * Song of the add request in flight. It is set before the request because handleAddSongResult
     * and the success dialog read it.
     */
    public SongBrief pendingSong;

    @BindView(R.id.no_internet_warning_container) LinearLayout noInternetWarningContainer;
    @BindView(R.id.no_internet_warning_tv_content) LMTextView noInternetWarningTvContent;
    @BindView(R.id.content_container) LinearLayout contentContainer;
    /**
     * Tells whether showNoInternetWarning or hideNoInternetWarning ran last.
     */
    public boolean noInternetShown;

    /**
     * Creates a new instance for deep link search.
     *
     * @param isDeeplink   whether this was triggered via deep link
     * @param searchKeyword the search keyword from the deep link
     * @return configured SearchFragment
     */
    public static SearchFragment newInstance(boolean isDeeplink, String searchKeyword) {
        // The flag and keyword travel in the arguments Bundle and are read back in initData.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(FLAG_DEEPLINK_KEY, isDeeplink);
        args.putString(SEARCH_KEY, searchKeyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new instance for adding songs to the given playlist.
     */
    public static SearchFragment newAddSongInstance(boolean addSongMode, Playlist playlist, List<Integer> songIds) {
        SearchFragment fragment = new SearchFragment();
        // Mode, playlist and ids are set on the fields directly, with no arguments Bundle, so
        // initData leaves deeplinkFlag false and searchKeyword null for this instance.
        fragment.setAddSongMode(addSongMode);
        fragment.targetPlaylist = playlist;
        // A null id list becomes an empty list, so existingSongIds is never null for an instance
        // made here.
        fragment.existingSongIds = songIds == null ? new ArrayList<>() : songIds;
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_search;
    }

    @Override
    public void initData() {
        // onSetup later starts slideInAnimation on the search line, and its end listener shows the
        // genre grid unless the bar has focus by then.
        voiceSearchHelper = new Permissions(getHostActivity());
        slideInAnimation = AnimationUtils.loadAnimation(getHostContext(), R.anim.slide_in_left);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override public void onAnimationEnd(Animation animation) {
                showGenreView();
            }
        });
        // A linear interpolator gives the loading animation a constant speed.
        searchLoadingAnimation = AnimationUtils.loadAnimation(getHostContext(), R.anim.search_loading);
        searchLoadingAnimation.setInterpolator(new LinearInterpolator());

        // Only instances made by newInstance carry arguments; the other factory leaves the fields
        // untouched here.
        if (getArguments() != null) {
            deeplinkFlag = getArguments().getBoolean(FLAG_DEEPLINK_KEY);
            searchKeyword = getArguments().getString(SEARCH_KEY);
        }
    }

    @Override
    public void onSetup() {
        // Sizing runs before any listener is attached; it measures the hint string and changes the
        // bar's paint size.
        adjustSearchBarText();
        setClickListeners(
                mIvAritstsNaviga,
                mIvSongsNaviga,
                mIvAlbumsNaviga,
                mIvPlaylistsNaviga,
                mIvPeoplesNaviga,
                mIvVoice,
                mLlViewPredictionContainer,
                mTvClear
        );

        // The fragment listens to its own search bar for edits, focus changes and the keyboard
        // action; predictions and searches start from these three callbacks or from prediction
        // taps.
        mSearchBar.addTextChangedListener(this);
        mSearchBar.setOnFocusChangeListener(this);
        mSearchBar.setOnEditorActionListener(this);

        // Full mode: all results scroll inside mAllResultContainer and the song-to-add list is
        // hidden.
        if (!addSongMode) {
            mSearchBar.setHint(getString(R.string.explore_search));

            mAllResultContainer.setVisibility(View.VISIBLE);
            mLlSongToAddResultContainer.setVisibility(View.GONE);


            // Each section list is expanded to its full height inside the scroll view and uses
            // this fragment as its item-click listener; onItemClick tells the lists apart by their
            // ids.
            artistAdapter = new ArtistAdapter(getHostContext(), mLvArtist, new PagingList<ArtistBrief>(), false, this);

            mLvArtist.setExpanded(true);
            mLvArtist.setAdapter(artistAdapter);
            mLvArtist.setOnItemClickListener(this);

            songAdapter = new SongAdapter(getHostContext(), mLvSong, new PagingList<SongBrief>(), false, this);
            songAdapter.setOptionsListener(this);
            mLvSong.setExpanded(true);
            mLvSong.setAdapter(songAdapter);
            mLvSong.setOnItemClickListener(this);

            albumAdapter = new AlbumAdapter(getHostContext(), mLvAlbum, new PagingList<AlbumBrief>(), false, this);
            albumAdapter.setListener(this);
            mLvAlbum.setExpanded(true);
            mLvAlbum.setAdapter(albumAdapter);
            mLvAlbum.setOnItemClickListener(this);

            playlistAdapter = new PlaylistAdapter(getHostContext(), mLvPlaylist, new PagingList<PlaylistBrief>(), false, this);
            playlistAdapter.setOptionsListener(this);
            mLvPlaylist.setExpanded(true);
            mLvPlaylist.setAdapter(playlistAdapter);
            mLvPlaylist.setOnItemClickListener(this);

            peopleAdapter = new PeopleAdapter(getHostContext(), mLvPeople, new PagingList<User>(), false, this);
            mLvPeople.setExpanded(true);
            mLvPeople.setAdapter(peopleAdapter);
            mLvPeople.setOnItemClickListener(this);

            // Genres show in a two-column grid that stays empty until the GENRE_LIST answer
            // arrives.
            genres = new ArrayList<>();
            genresAdapter = new SearchGenresAdapter(genres);
            genresAdapter.setListener(this);
            mRvGenre.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));
            SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getHostActivity(),
                    R.dimen.size_9dp,
                    R.dimen.size_7dp,
                    R.dimen.size_9dp,
                    R.dimen.size_8dp);
            mRvGenre.addItemDecoration(spacingItemDecoration);
            mRvGenre.setAdapter(genresAdapter);

            // The genre grid is handed to the base class and the two other containers are detached
            // from it; updateSongs later moves this to the results scroll view.
            super.setRecyclerView(mRvGenre);
            super.detachListViewListener(mSongToAddResultLvSongs);
            super.detachGroupListener(mAllResultContainer);

        } else {
            // Add-song mode: only the song list is visible and only songToAddAdapter exists, so
            // the section adapters and genre list stay null.
            mSearchBar.setHint(getString(R.string.menu_search_song));

            mAllResultContainer.setVisibility(View.GONE);
            mLlSongToAddResultContainer.setVisibility(View.VISIBLE);

            // The adapter is built with the same existingSongIds list that handleAddSongResult
            // later extends.
            songToAddAdapter = new SongToAddAdapter(getHostContext(),
                    mSongToAddResultLvSongs,
                    new PagingList<SongBrief>(),
                    true,
                    this, this.existingSongIds, this);
            mSongToAddResultLvSongs.setAdapter(songToAddAdapter);
            mSongToAddResultLvSongs.setOnItemClickListener(this);


            // The song list is registered with the base class, and the results scroll view and
            // genre grid are detached from it.
            super.setListView(mSongToAddResultLvSongs);
            super.detachGroupListener(mAllResultContainer);
            super.detachRecyclerScrollListener(mRvGenre);

        }

        // Prediction list and adapter are built in both modes.
        filteredPredictions = new ArrayList<>();
        allPredictions = new ArrayList<>();
        predictionAdapter = new SearchPredictionAdapter(filteredPredictions);
        predictionAdapter.setListener(this);
        mRvSearchPrediction.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        mRvSearchPrediction.setAdapter(predictionAdapter);

        // Starting this animation leads to showGenreView through the end listener set in initData.
        mSearchLine.startAnimation(slideInAnimation);
        // The loading strip is made twice the screen width, e.g. 2160 px on a display 1080 px
        // wide.
        Display display = getHostActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        mSearchLineLoading.getLayoutParams().width = width * 2;
        mSearchLineLoading.requestLayout();

        // A deep link only fills the bar; no search request is started here.
        if (deeplinkFlag && !DeviceUtils.isEmptyString(searchKeyword)) {
            mSearchBar.setText(searchKeyword);
        }

        // Genres are loaded only in full mode, the only mode with a genre grid.
        if (!addSongMode) {
            loadGenres();
        }
    }

    @Override
    public void onResumeView() {
        // No connection and offline mode show the same warning, named after the search tab in
        // upper case; only an online, non-offline state hides it.
        if (!DeviceUtils.hasNetworkConnection()) {
            showNoInternetWarning(getString(R.string.bottom_navigation_menu_search).toUpperCase());
        } else {
            if (SessionManager.isOfflineMode()) {
                showNoInternetWarning(getString(R.string.bottom_navigation_menu_search).toUpperCase());
            } else {
                hideNoInternetWarning();
            }
        }
    }

    public void hideNoInternetWarning() {
        // Each view is null-checked before use, so this can be called while views are not bound.
        noInternetShown = false;
        if (noInternetWarningContainer != null) noInternetWarningContainer.setVisibility(View.GONE);
        if (contentContainer != null) contentContainer.setVisibility(View.VISIBLE);
    }

    public boolean isNoInternetShown() {
        return noInternetShown;
    }

    /**
     * True while the search bar holds a query.
     */
    public boolean isSearching() {
        // False before binding or with an empty bar, true from one character on.
        return mSearchBar != null && mSearchBar.getText() != null && mSearchBar.getText().length() > 0;
    }

    public void showNoInternetWarning(String tabName) {
        // The flag is set before the views are touched; the content is hidden and the warning
        // shown, with a generic page text when tabName is empty.
        noInternetShown = true;
        if (contentContainer != null) contentContainer.setVisibility(View.GONE);
        if (noInternetWarningContainer != null) {
            if (noInternetWarningTvContent != null) {
                if (TextUtils.isEmpty(tabName)) {
                    noInternetWarningTvContent.setText(R.string.no_internet_warning_this_page);
                } else {
                    noInternetWarningTvContent.setText(getString(R.string.no_internet_warning, tabName));
                }
            }
            noInternetWarningContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPauseView() { }

    @Override
    public void onScreenStop() {
        // Stops the loading strip and closes the keyboard when the screen stops; the keyboard call
        // needs the fragment's view for its window token.
        if (mSearchLineLoading != null) {
            mSearchLineLoading.clearAnimation();
        }
        if (getView() != null) {
            hideKeyboard(getHostContext());
        }
    }

    /**
     * Starts the search operation.
     */
    public final void startSearch() {
        // An empty or null keyword sends nothing and leaves the screen as it is.
        if (DeviceUtils.isEmptyString(searchKeyword)) {
            return;
        }

        hideHistory();

        // MelOnHelper.cancelRequests runs before the new requests go out, as it also does before
        // every edit.
        MelOnHelper.cancelRequests();

        hidePrediction();
        showSearchResults();
        // Set before performSearch so each answer counts down from the right number: six section
        // requests in full mode, one song page in add-song mode.
        pendingRequests = !addSongMode ? 6 : 1;

        if (mSearchLineLoading != null) {
            mSearchLineLoading.startAnimation(searchLoadingAnimation);
        }
        // The loading strip replaces the plain search line until finishLoadingStep reaches zero or
        // performSearch finds no connection.
        setLoadingVisible(true);

        // Both analytics calls run after performSearch returns, also when it returned early for
        // lack of a connection.
        performSearch();
        trackSearch(searchKeyword);
        logFacebookSearch();
    }

    /**
     * Switches between the search bar loading indicator and the normal search line.
     *
     * @param show true to show loading, false to show normal line
     */
    public final void setLoadingVisible(boolean show) {
        // Does nothing when the fragment has no view.
        if (getView() == null) {
            return;
        }
        if (show) {
            mSearchLine.setVisibility(View.GONE);
            mSearchLineLoading.setVisibility(View.VISIBLE);
        } else {
            mSearchLine.setVisibility(View.VISIBLE);
            mSearchLineLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a Facebook SDK search event.
     */
    public final void logFacebookSearch() {
        // Sends the query as the fb_search_string parameter of a fb_mobile_search event through
        // the Facebook SDK App Events logger.
        Bundle params = new Bundle();
        params.putString("fb_search_string", searchKeyword);
        AppEventsLogger logger = AppEventsLogger.newLogger(getContext());
        logger.logEvent("fb_mobile_search", params);
    }

    /**
     * Tracks search analytics.
     */
    public final void trackSearch(String keyword) {
        // Sends searchKeyword to AnalyticsLogger and to Analytics as a Search event.
        AnalyticsLogger.logSearch(searchKeyword);
        Analytics.trackEvent("Search", "Search", searchKeyword);
    }

    /**
     * Performs search across all categories: top results, artists, songs, albums, playlists, people.
     */
    public final void performSearch() {
        // Without a connection, or in offline mode, no request is sent: a throttled toast appears
        // and the loading strip is stopped.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            notifyNoInternet();
            mSearchLineLoading.clearAnimation();
            setLoadingVisible(false);
            return;
        }

        // Counters for this search start fresh: at most one connection-limited toast, and
        // loadedCount counted from zero.
        connectionLimitNotified = false;
        loadedCount = 0;

        // The six requests are independent and may answer in any order; each answer is routed by
        // its request type.
        if (!addSongMode) {
            searchTopResults();
            searchArtists();
            searchSongs();
            searchAlbums();
            searchPlaylists();
            searchPeople();
        } else {
            // First page of the add-song list: 10 songs from offset 0, which replace whatever the
            // list held.
            appendSongResults = false;
            searchSongsPage(10, 0, searchKeyword);

        }
    }

    /**
     * Searches for top results matching the keyword.
     */
    public final void searchTopResults() {
        // Limit 3 and offset 0 ask for the first three matches; the user id and suggest_id go with
        // the keyword.
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(pageSize));
        params.put("offset", Integer.valueOf(offset));
        params.put(KEYWORD_KEY, searchKeyword);
        params.put(SUGGEST_ID_KEY, suggestId);
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_TOP, null, params, this);
    }

    /**
     * Searches for artists matching the keyword.
     */
    public final void searchArtists() {

            // Same parameters as the top-result request; only the request type differs, and it
            // routes the answer to updateArtists.
            RequestParams params = new DefaultRequestParams();
            params.put("limit", Integer.valueOf(pageSize));
            params.put("offset", Integer.valueOf(offset));
            params.put(KEYWORD_KEY, searchKeyword);
            params.put(SUGGEST_ID_KEY, suggestId);
            params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
            sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_ARTIST, null, params, this);


    }

    /**
     * Searches for songs matching the keyword.
     */
    public final void searchSongs() {

            // Same parameters again; the SEARCH_KEYWORD_SONG type sends the answer to updateSongs,
            // which in full mode fills songAdapter.
            RequestParams params = new DefaultRequestParams();
            params.put("limit", Integer.valueOf(pageSize));
            params.put("offset", Integer.valueOf(offset));
            params.put(KEYWORD_KEY, searchKeyword);
            params.put(SUGGEST_ID_KEY, suggestId);
            params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
            sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_SONG, null, params, this);

    }

    /**
     * Searches for albums matching the keyword.
     */
    public final void searchAlbums() {

            // Same parameters; the answer goes to updateAlbums.
            RequestParams params = new DefaultRequestParams();
            params.put("limit", Integer.valueOf(pageSize));
            params.put("offset", Integer.valueOf(offset));
            params.put(KEYWORD_KEY, searchKeyword);
            params.put(SUGGEST_ID_KEY, suggestId);
            params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
            sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_ALBUM, null, params, this);

    }

    /**
     * Searches for playlists matching the keyword.
     */
    public final void searchPlaylists() {

            // Same parameters; the answer goes to updatePlaylists.
            RequestParams params = new DefaultRequestParams();
            params.put("limit", Integer.valueOf(pageSize));
            params.put("offset", Integer.valueOf(offset));
            params.put(KEYWORD_KEY, searchKeyword);
            params.put(SUGGEST_ID_KEY, suggestId);
            params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
            sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_PLAYLIST, null, params, this);

    }

    /**
     * Searches for people matching the keyword.
     */
    public final void searchPeople() {

            // Same parameters; the answer goes to updatePeople, completing the six requests that
            // pendingRequests expects.
            RequestParams params = new DefaultRequestParams();
            params.put("limit", Integer.valueOf(pageSize));
            params.put("offset", Integer.valueOf(offset));
            params.put(KEYWORD_KEY, searchKeyword);
            params.put(SUGGEST_ID_KEY, suggestId);
            params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
            sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_PEOPLE, null, params, this);

    }

    /**
     * Loads genres for the browse grid.
     */
    public final void loadGenres() {
        // Genre list in the language named by the genre_lang string; its answer comes back through
        // onPageLoaded as GENRE_LIST.
        RequestParams params = new GenreListParams();
        params.put("lang", getString(R.string.genre_lang));

        sendRequest(TAG, false, ApiRequest.RequestType.GENRE_LIST, null, params, this);
    }

    /** Requests search prediction suggestions for the current keyword. */
    public final void requestPredictions(String searchKeyword) {
        // Prediction request with the raw typed text as q and no suggest_id or user id; the answer
        // arrives through onModelLoaded as SEARCH_PREDICTION.
        RequestParams params = new PredictionRequestParams();
        params.put("q", searchKeyword);

        sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_PREDICTION, null, params, this);
    }

    /**
     * Adjusts the search bar text size to fit the available width.
     */
    public final void adjustSearchBarText() {
        // Grab the default from XML
        defaultTextSize = mSearchBar.getTextSize();

        // If view isn't laid out yet, wait until the first layout
        if (mSearchBar.getWidth() == 0) {
            // Before the first layout the width is 0, which would make the fitting loop shrink the
            // text down to 1 px, so fitting waits for a posted run after layout; the null check
            // covers a view unbound by then.
            mSearchBar.post(() -> {
                if (mSearchBar != null) {
                    fitSearchBarTextSize();
                    mSearchBar.requestLayout();
                }
            });
        } else {
            fitSearchBarTextSize();
            mSearchBar.requestLayout();
        }
    }

    /**
     * Shrinks the search bar text size until it fits within the view width.
     */
    public final void fitSearchBarTextSize() {
        try {
            // Fits the hint string, not the typed text, to the bar width by stepping the paint
            // size down 1 px at a time.
            Paint paint = mSearchBar.getPaint();
            float textSize = paint.getTextSize();
            Rect bounds = new Rect();

            String text = getResources().getString(R.string.explore_search);

            // The loop measures at the current size and only then lowers it, so at exit the paint
            // is one step below the last size that fitted. Example: starting at 48 px, if the text
            // first fits at 40 px the loop leaves 39.
            do {
                paint.getTextBounds(text, 0, text.length(), bounds);
                textSize -= 1f;
                paint.setTextSize(textSize);
            } while (bounds.width() >= mSearchBar.getWidth() && textSize > 0f);

            // Undoes that extra step, giving 40 in the example, and keeps the result as
            // defaultTextSize; if nothing fits, the loop stops at 0 and the size becomes 1 px.
            textSize += 1f;
            paint.setTextSize(textSize);
            defaultTextSize = textSize;
        } catch (Exception e) {
            // Failures only print a stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest.RequestType type, ApiErrorResponse error) {
        // Nothing is updated once the view is gone; otherwise each failure, of any request type,
        // ends one loading step and counts toward checkEmptyResults.
        if (getView() == null) {
            return;
        }
        finishLoadingStep();

        // A failed section is emptied and its header hidden, so rows of an earlier query do not
        // stay on screen.
        switch (type) {
            case SEARCH_KEYWORD_TOP:
                mLlTopResult.setVisibility(View.GONE);
                break;
            case SEARCH_KEYWORD_ARTIST:
                artistAdapter.items.clear();
                artistAdapter.setData(new PagingList<ArtistBrief>());
                mRlHeaderArtist.setVisibility(View.GONE);
                break;
            case SEARCH_KEYWORD_SONG:
                // In add-song mode songAdapter is null, so only the header is hidden and the add
                // list keeps its rows.
                if (!addSongMode) {
                    songAdapter.items.clear();
                    songAdapter.setData(new PagingList<SongBrief>());
                }
                mRlHeaderSong.setVisibility(View.GONE);
                break;
            case SEARCH_KEYWORD_ALBUM:
                albumAdapter.items.clear();
                albumAdapter.setData(new PagingList<AlbumBrief>());
                mRlHeaderAlbum.setVisibility(View.GONE);
                break;
            case SEARCH_KEYWORD_PLAYLIST:
                playlistAdapter.items.clear();
                playlistAdapter.setData(new PagingList<PlaylistBrief>());
                mRlHeaderPlaylist.setVisibility(View.GONE);
                break;
            case SEARCH_KEYWORD_PEOPLE:
                peopleAdapter.items.clear();
                peopleAdapter.setData(new PagingList<User>());
                mRlHeaderPeople.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // A failure shows the connection-limited toast, at most once per search.
        notifyConnectionLimited();
        checkEmptyResults();
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map extra) {
        // nothing
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {
        // Only the top result, prediction and add-song answers are handled as single models; other
        // types are ignored here.
        switch (type) {
            case SEARCH_KEYWORD_TOP:
                // The view check sits in this case only; prediction and add-song answers are
                // handled with or without a view.
                if (getView() == null) {
                    break;
                }
                finishLoadingStep();
                // An answer that holds no item (no id key) comes as the request's own model: no top result.
                showTopResult(data instanceof SearchKeywordResultTop ? null : data);
                // The first answer after clearResults makes the results container visible again.
                if (mLlContainer.getVisibility() == View.GONE) {
                    mLlContainer.setVisibility(View.VISIBLE);
                }
                checkEmptyResults();
                break;
            case SEARCH_PREDICTION:
                handlePredictionResponse(data);
                break;
            case PLAYLIST_ADD_SONGS:
                handleAddSongResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList data) {
        if (getView() == null) {
            return;
        }

        // Any page answer shows the results container that clearResults hid.
        if (mLlContainer.getVisibility() == View.GONE) {
            mLlContainer.setVisibility(View.VISIBLE);
        }

        // Runs before the type switch, so the GENRE_LIST answer also ends a loading step and is
        // counted by checkEmptyResults.
        finishLoadingStep();

        switch (type) {
            case SEARCH_KEYWORD_ARTIST:
                updateArtists(data);
                break;
            case SEARCH_KEYWORD_SONG:
                updateSongs(data);
                break;
            case SEARCH_KEYWORD_ALBUM:
                updateAlbums(data);
                break;
            case SEARCH_KEYWORD_PLAYLIST:
                updatePlaylists(data);
                break;
            case SEARCH_KEYWORD_PEOPLE:
                updatePeople(data);
                break;
            case GENRE_LIST:
                updateGenres(data);
                break;
            default:
                break;
        }

        checkEmptyResults();
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
        // nothing
    }

    @Override
    public void onDataCleared() {
        // nothing
    }

    @Override
    public void onLoadMore(int index) {
        // Load-more pages only in add-song mode: the index is sent as the offset of a 10-song page
        // that updateSongs appends.
        if (addSongMode) {
            appendSongResults = true;
            searchSongsPage(10, index, searchKeyword);
        }
    }

    /**
     * Loads a page of song search results for the song-add mode.
     */
    public final void searchSongsPage(int limit, int offset, String keyword) {
        // Unlike the section requests this sends no suggest_id, and its limit and offset come from
        // the caller.
        RequestParams params = new DefaultRequestParams();

        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));
        params.put(KEYWORD_KEY, keyword);
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        sendRequest(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_SONG, null, params, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before each change to the text, so any loading strip of a previous search stops as
        // soon as the text is edited.
        MelOnHelper.cancelRequests();
        mSearchLineLoading.clearAnimation();
        setLoadingVisible(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while the bar is unfocused, such as the setText in onPredictionClick, send no
        // prediction request and keep suggestId.
        if (s == null || !mSearchBar.isFocused()) {
            return;
        }

        // Emptied bar: the fitted text size returns (unit 0 is pixels), loading stops, all results
        // are cleared and predictions hidden.
        if (TextUtils.isEmpty(s)) {
            mSearchBar.setTextSize(0, defaultTextSize);

            mSearchLineLoading.clearAnimation();
            setLoadingVisible(false);

            clearResults();
            hidePrediction();
        } else {
            // Typed text uses size 16 while the hint keeps the fitted size; suggestId is cleared
            // because the text no longer matches a chosen prediction.
            mSearchBar.setFontSize(16.0F);
            suggestId = "";
            // Cached predictions are shown again at once and replaced when the new answer arrives.
            updatePredictionList();
            requestPredictions(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // After each edit an empty bar shows the history or its empty view and hides the no-result
        // view; any text hides the history.
        if (s.toString().isEmpty()) {
            showHistoryOrEmpty();
            mLlSearchNoResultContainer.setVisibility(View.GONE);
        } else {
            hideHistory();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action starts a search; the keyword is read from the bar before
        // focus is cleared and the keyboard hidden.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword = mSearchBar.getText().toString();
            mSearchBar.clearFocus();
            hideKeyboard(getHostActivity());
            startSearch();
            return true;
        }
        // Other actions return false, so the default handling still runs.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus clears the hint and switches to input state with history; losing it with
        // an empty bar restores the hint and the genre grid, and losing it with text changes
        // nothing.
        try {
            if (mSearchBar != null) {
                if (hasFocus) {
                    mSearchBar.setHint("");
                    resetSearchBar();
                    return;
                } else if (TextUtils.isEmpty(mSearchBar.getText())) {
                    mSearchBar.setHint(getString(R.string.explore_search));
                    showGenreView();
                }
            }
        } catch (Exception e) {
            // Errors are only logged, with TAG in front of the message.
            Logger.logError(TAG + e.getMessage());
        }
    }

    /**
     * Checks if all search requests have completed and shows "no results" if appropriate.
     */
    public final synchronized void checkEmptyResults() {
        // Called once per section answer or failure; synchronized keeps the increment and the
        // comparison together.
        loadedCount++;
        Logger.logDebug(TAG, "count " + loadedCount);

        // For NORMAL SEARCH: Wait for 6 requests
        // For ADD SONG MODE: Wait for only 1 request

        int requiredRequests = (!addSongMode) ? 6 : 1;

        // The check runs only when the count equals the expected number, so it fires once per
        // count from zero: in full mode on the sixth answer, success or failure.
        if (loadedCount == requiredRequests) {

            if (isResultEmpty()) {
                long currentTime = System.currentTimeMillis();

                // Even with all sections empty, the no-result view is skipped if one was shown
                // within the last 3500 ms.
                if (currentTime - lastNoResultTime > TOAST_INTERVAL_MS) {
                    lastNoResultTime = currentTime;
                    showNoResult();
                }
            }
        }
    }

    /**
     * Decrements the pending request counter and updates loading UI.
     */
    public void finishLoadingStep() {
        // At zero the loading strip stops and a view of results is logged for the keyword.
        pendingRequests--;
        if (pendingRequests == 0) {
            mSearchLineLoading.clearAnimation();
            setLoadingVisible(false);
            AnalyticsLogger.logViewSearchResults(searchKeyword);
        }
    }

    /**
     * Shows a "connection limited" toast once per search, throttled by time.
     */
    public final synchronized void notifyConnectionLimited() {
        // The flag allows one toast per search, and the time check keeps toasts of successive
        // searches more than 3500 ms apart.
        if (!connectionLimitNotified && System.currentTimeMillis() - lastConnectionLimitToastTime > TOAST_INTERVAL_MS) {
            connectionLimitNotified = true;
            lastConnectionLimitToastTime = System.currentTimeMillis();
            showToast(getHostActivity(), getStringSafe(R.string.search_notify_connection_limited), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows a "no internet" toast, throttled by time.
     */
    public final synchronized void notifyNoInternet() {
        // Only the time check applies, so each blocked search more than 3500 ms after the last
        // toast shows it again.
        if (System.currentTimeMillis() - lastNoInternetToastTime > TOAST_INTERVAL_MS) {
            lastNoInternetToastTime = System.currentTimeMillis();
            showToast(getHostActivity(), getStringSafe(R.string.error_internet_unavailable_message), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows a centered toast.
     */
    public final void showToast(Context context, String text, int duration) {
        // The toast is centered on screen, and its message text too when the toast has a view.
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A text toast has no view of its own from Android 11 on (targetSdk 30 and above).
        TextView messageView = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(Gravity.CENTER);
        }
        try {
            // A failure to show the toast is ignored.
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the no-results view with the search keyword.
     */
    public final void showNoResult() {
        // The keyword is shown in double quotes, e.g. the query love shows as "love".
        mTvNoResultTitle.setText("\"" + searchKeyword + "\"");
        showNoResultView();
    }

    /**
     * Returns true if all search result sections are empty.
     */
    public final boolean isResultEmpty() {
        // Full mode: empty when all five section adapters hold no items and the top result is not
        // on screen; isShown is false unless the view and all its ancestors are visible.
        if (!addSongMode) {
            return albumAdapter.items.isEmpty()
                    && artistAdapter.items.isEmpty()
                    && peopleAdapter.items.isEmpty()
                    && playlistAdapter.items.isEmpty()
                    && songAdapter.items.isEmpty()
                    && !mLlTopResult.isShown();
        } else {
            // Add-song mode looks at the song list only.
            return songToAddAdapter.items.isEmpty();
        }
    }

    /**
     * Shows the no-results container and hides the results container.
     */
    public final void showNoResultView() {
        mLlSearchNoResultContainer.setVisibility(View.VISIBLE);
        mLLSearchResultsContainer.setVisibility(View.GONE);
    }

    /**
     * Clears all result sections.
     */
    public final void clearResults() {
        // Skipped without a view; each adapter's items are cleared and then given a fresh empty
        // PagingList.
        if (getView() == null) {
            return;
        }
        if (!addSongMode) {
            mLlContainer.setVisibility(View.GONE);

            artistAdapter.items.clear();
            artistAdapter.setData(new PagingList<ArtistBrief>());

            songAdapter.items.clear();
            songAdapter.setData(new PagingList<SongBrief>());

            albumAdapter.items.clear();
            albumAdapter.setData(new PagingList<AlbumBrief>());

            playlistAdapter.items.clear();
            playlistAdapter.setData(new PagingList<PlaylistBrief>());

            peopleAdapter.items.clear();
            peopleAdapter.setData(new PagingList<User>());
        } else {
            // Add-song mode empties only the title and the song list.
            mSongToAddResultTvTitle.setText("");

            songToAddAdapter.items.clear();
            songToAddAdapter.setData(new PagingList<SongBrief>());
        }
    }


    /**
     * Updates artists section with search results.
     */
    public final void updateArtists(PagingList data) {
        // The total is the server's total size, not the up to three rows shown. The see-all arrow
        // appears above 3: total 3 hides it, 4 shows it, and openArtistResults uses the same test.
        artistTotal = data.getTotalSize();
        if (artistTotal > MIN_SECTION_COUNT) {
            mIvAritstsNaviga.setVisibility(View.VISIBLE);
        } else {
            mIvAritstsNaviga.setVisibility(View.GONE);
        }
        artistAdapter.items.clear();
        artistAdapter.setData(data);

        // The header follows the returned rows, not the total.
        if (!data.getDataList().isEmpty()) {
            if (mRlHeaderArtist.getVisibility() == View.GONE) {
                mRlHeaderArtist.setVisibility(View.VISIBLE);
            }
        } else {
            mRlHeaderArtist.setVisibility(View.GONE);
        }
    }

    /**
     * Updates songs section with search results.
     */
    public final void updateSongs(PagingList data) {
        // Full mode applies the same total and header rules as updateArtists.
        if (!addSongMode) {
            songTotal = data.getTotalSize();
            if (songTotal > MIN_SECTION_COUNT) {
                mIvSongsNaviga.setVisibility(View.VISIBLE);
            } else {
                mIvSongsNaviga.setVisibility(View.GONE);
            }

            songAdapter.items.clear();
            songAdapter.setData(data);

            if (!data.getDataList().isEmpty()) {
                if (mRlHeaderSong.getVisibility() == View.GONE) {
                    mRlHeaderSong.setVisibility(View.VISIBLE);
                }
            } else {
                mRlHeaderSong.setVisibility(View.GONE);
            }

            // After songs arrive, the base class is pointed at the results scroll view instead of
            // the genre grid.
            super.setObservedGroup(mAllResultContainer);
            super.detachRecyclerScrollListener(mRvGenre);
            super.detachListViewListener(mSongToAddResultLvSongs);
        } else {
            // The title shows the server's total and the keyword.
            mSongToAddResultTvTitle.setText(getString(R.string.search_result_page_description, Integer.valueOf(data.getTotalSize()), searchKeyword));

            // The first page replaces the list; load-more pages are added to it.
            if (!appendSongResults) {
                songToAddAdapter.items.clear();
            }
            songToAddAdapter.setData(data);
            // The song list is registered again with the base class, with the other two containers
            // detached.
            super.detachGroupListener(mAllResultContainer);
            super.detachRecyclerScrollListener(mRvGenre);
            super.setListView(mSongToAddResultLvSongs);
        }
    }

    /**
     * Updates the genre grid.
     */
    public final void updateGenres(PagingList data) {
        // Replaces the genres in place and shows the genre title.
        genres.clear();
        genres.addAll(data.getDataList());
        genresAdapter.notifyDataSetChanged();
        mTvSearchGenre.setVisibility(View.VISIBLE);
    }

    /**
     * Updates albums section with search results.
     */
    public final void updateAlbums(PagingList data) {
        // Same arrow, list and header rules as updateArtists, for albums.
        albumTotal = data.getTotalSize();
        if (albumTotal > MIN_SECTION_COUNT) {
            mIvAlbumsNaviga.setVisibility(View.VISIBLE);
        } else {
            mIvAlbumsNaviga.setVisibility(View.GONE);
        }
        albumAdapter.items.clear();
        albumAdapter.setData(data);
        if (!data.getDataList().isEmpty()) {
            if (mRlHeaderAlbum.getVisibility() == View.GONE) {
                mRlHeaderAlbum.setVisibility(View.VISIBLE);
            }
        } else {
            mRlHeaderAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Updates playlists section with search results.
     */
    public final void updatePlaylists(PagingList data) {
        // Same rules for playlists; openPlaylistResults repeats the above-3 test.
        playlistTotal = data.getTotalSize();
        if (playlistTotal > MIN_SECTION_COUNT) {
            mIvPlaylistsNaviga.setVisibility(View.VISIBLE);
        } else {
            mIvPlaylistsNaviga.setVisibility(View.GONE);
        }
        playlistAdapter.items.clear();
        playlistAdapter.setData(data);
        if (!data.getDataList().isEmpty()) {
            if (mRlHeaderPlaylist.getVisibility() == View.GONE) {
                mRlHeaderPlaylist.setVisibility(View.VISIBLE);
            }
        } else {
            mRlHeaderPlaylist.setVisibility(View.GONE);
        }
    }

    /**
     * Updates people section with search results.
     */
    public final void updatePeople(PagingList data) {
        // Same rules for people; openPeopleResults repeats the above-3 test.
        peopleTotal = data.getTotalSize();
        if (peopleTotal > MIN_SECTION_COUNT) {
            mIvPeoplesNaviga.setVisibility(View.VISIBLE);
        } else {
            mIvPeoplesNaviga.setVisibility(View.GONE);
        }
        peopleAdapter.items.clear();
        peopleAdapter.setData(data);
        if (!data.getDataList().isEmpty()) {
            if (mRlHeaderPeople.getVisibility() == View.GONE) {
                mRlHeaderPeople.setVisibility(View.VISIBLE);
            }
        } else {
            mRlHeaderPeople.setVisibility(View.GONE);
        }
    }

    /**
     * Handles prediction response by updating the prediction list.
     */
    public final void handlePredictionResponse(BaseModel data) {
        // Answers of another type or marked as errors are ignored; an empty list keeps the earlier
        // predictions and still rebuilds the shown list.
        if (data instanceof SearchPrediction) {
            SearchPrediction searchPrediction = (SearchPrediction) data;
            if (!searchPrediction.isError()) {
                if (searchPrediction.getListValue().size() > 0) {
                    allPredictions.clear();
                    allPredictions.addAll(searchPrediction.getListValue());
                }
                updatePredictionList();
            }
        }
    }

    /**
     * Rebuilds the shown prediction list from the received predictions, skipping duplicates.
     */
    public final void updatePredictionList() {
        // The results container is made visible before the empty-bar check, so it shows even when
        // the method returns early.
        mLLSearchResultsContainer.setVisibility(View.VISIBLE);

        filteredPredictions.clear();

        if (TextUtils.isEmpty(mSearchBar.getText().toString())) {
            return;
        }

        // The lowered keyword only goes to the adapter; the list itself is not filtered by it.
        String keyword = mSearchBar.getText().toString().toLowerCase();

        for (SearchPredictionValue prediction : allPredictions) {
            if (TextUtils.isEmpty(prediction.getSuggest())) {
                continue;
            }

            // Duplicates are dropped without regard to case and the first one is kept: Love
            // followed by love leaves one entry.
            if (!containsSuggestion(prediction.getSuggest())) {
                filteredPredictions.add(prediction);
            }
        }

        predictionAdapter.setKeyword(keyword);
        predictionAdapter.notifyDataSetChanged();

        // The container shows only when at least one suggestion is left.
        if (filteredPredictions.size() > 0) {
            showPredictionView();
        } else {
            hidePrediction();
        }
    }

    /**
     * Displays the prediction suggestions container.
     */
    public final void showPredictionView() {
        mLlViewPredictionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true if the suggestion text is already in the shown prediction list.
     */
    public final boolean containsSuggestion(String suggestionText) {
        // Compares against the shown list built so far.
        for (SearchPredictionValue prediction : filteredPredictions) {
            if (prediction.getSuggest().toLowerCase().equals(suggestionText.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    // Adapter listeners
    @Override
    public void onOptionsClick(int position) {
        // Playlist options need a connection; offline, a dialog is shown instead.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showNoInternetDialog();
        } else {
            showPlaylistOptions(position);
        }
    }

    @Override
    public void onPredictionClick(int position, SearchPredictionValue prediction) {
        // Focus is cleared before setText so onTextChanged returns early and sends no prediction
        // request; suggestId is set afterwards and goes with the section requests.
        searchKeyword = prediction.getSuggest();
        mSearchBar.clearFocus();
        mSearchBar.setText(prediction.getSuggest());
        suggestId = prediction.getDocId();
        startSearch();
    }

    @Override
    public void onApplyClick(int position, SearchPredictionValue prediction) {
        // Puts the suggestion into the bar without searching. Requesting focus first switches to
        // input state through onFocusChange, so the edit is handled as typed text: it requests new
        // predictions and empties suggestId, which is why the doc id is set after setText. The
        // final clearFocus, with text present, leaves the genre grid hidden.
        mSearchBar.requestFocus();
        mSearchBar.setText(prediction.getSuggest());
        suggestId = prediction.getDocId();
        mSearchBar.clearFocus();
    }

    @Override
    public void onAlbumOptionsClick(int position) {
        // Album options need a connection; offline, a dialog is shown instead.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showNoInternetDialog();
        } else {
            showAlbumOptions(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are told apart by the list that was clicked, and each branch reads its item from
        // the matching adapter.
        switch (parent.getId()) {
            case R.id.search_expan_lv_artist_section:
                // artist
                openArtist(position);
                // The history key is a type prefix plus the item id, with type code 3 for artists:
                // artist 42 is stored as ar-42. fillHistoryItem reads the same codes back.
                ArtistBrief artistBrief = (ArtistBrief) artistAdapter.getItem(position);
                if (artistBrief != null) {
                    SearchHistory.saveItemToOffline("ar-" + artistBrief.getArtistId(), 3, artistBrief);
                }
                break;

            case R.id.search_expan_lv_song_section:
                // song
                SongBrief songBrief = (SongBrief) songAdapter.getItem(position);
                // Nothing happens, not even the GTM event, when the position has no song.
                if (songBrief == null) {
                    return;
                }

                // log GTM events
                GtmEvents.pushSongEvent(getHostActivity(), "searchsong", "metricsearchsong", searchKeyword, songBrief, "Search Song", AppConstants2.SEARCH_SONG_SOURCE);

                // Exclusive songs need premium: guests get the login dialog, others the payment
                // screen, and nothing plays.
                if (!UserOffline.isPremium() && AppUtil.isExclusivePremium(((SongBrief) songAdapter.getItem(position)).getPremiumYN())) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
                    }
                    return;
                }

                // While isPlaybackActive is true and isIndihomeEligible is false the song does not
                // play either, with the same split between guests and others.
                if (((LMHomeActivity) getHostActivity()).isPlaybackActive() && !AppUtil.isIndihomeEligible()) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    }
                    return;
                }

                ((LMHomeActivity) getHostActivity()).playSong(songAdapter.getItem(position), false, "Search Song");
                // Songs go to history only after passing both checks and starting playback, as
                // code 0 with the so- prefix.
                SearchHistory.saveItemToOffline("so-" + songBrief.getSongId(), 0, songBrief);
                break;

            case R.id.search_expan_lv_album_section:
                // album
                openAlbum(position);
                AlbumBrief albumBrief = (AlbumBrief) albumAdapter.getItem(position);
                if (albumBrief != null) {
                    // Albums use code 1 and the al- prefix.
                    SearchHistory.saveItemToOffline("al-" + albumBrief.getAlbumId(), 1, albumBrief);
                }
                break;

            case R.id.search_expan_lv_playlist_section:
                // playlist
                openPlaylist(position);
                PlaylistBrief playlistBrief = (PlaylistBrief) playlistAdapter.getItem(position);
                if (playlistBrief != null) {
                    // Playlists use code 2 and the pl- prefix.
                    SearchHistory.saveItemToOffline("pl-" + playlistBrief.getPlaylistId(), 2, playlistBrief);
                }
                break;

            case R.id.search_expan_lv_people_section:
                // people
                openProfile(position);
                User user = (User) peopleAdapter.getItem(position);
                if (user != null) {
                    // People use code 4 and the pe- prefix.
                    SearchHistory.saveItemToOffline("pe-" + user.getUserId(), 4, user);
                }
                break;

            // The add-song list plays a tapped row after the same two checks, but records no
            // history and no GTM event.
            case R.id.search_song_to_add_result_lv_songs:
                // song
                if (!UserOffline.isPremium() && AppUtil.isExclusivePremium(((SongBrief) songToAddAdapter.getItem(position)).getPremiumYN())) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
                    }
                    return;
                }

                if (((LMHomeActivity) getHostActivity()).isPlaybackActive() && !AppUtil.isIndihomeEligible()) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    }
                    return;
                }

                ((LMHomeActivity) getHostActivity()).playSong(songToAddAdapter.getItem(position), false, "Search Song");
                break;
        }
    }

    @Override
    public void onSingleClick(View v) {

        // Header arrows open the full list of a section; each open method repeats the above-3
        // test.
        switch (v.getId()) {
            case R.id.search_header_songs_iv_navigation:
                openSongResults();
                break;

            case R.id.search_header_artists_iv_navigation:
                openArtistResults();
                break;

            case R.id.search_header_albums_iv_navigation:
                openAlbumResults();
                break;

            case R.id.search_header_playlists_iv_navigation:
                openPlaylistResults();
                break;

            case R.id.search_header_people_iv_navigation:
                openPeopleResults();
                break;

            case R.id.search_voice_icon:
                // A second tap while listening starts nothing.
                if (!voiceSearchHelper.isListening()) {
                    voiceSearchHelper.startListening(this);
                }
                break;
            case R.id.ll_prediction_container:
                // Tapping the prediction container closes it.
                hidePrediction();
                break;
            case R.id.tv_clear_search_history:
                // The list and views change only when the database reports the rows removed.
                if (SearchHistoryOffline.removeAll()) {
                    historyAdapter.clearHistories();
                    mLlViewHistoryResult.setVisibility(View.GONE);
                    mLlViewNoHistory.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onGenreClick(int position, Genre genre) {
        // Genre detail opens in the main container above this screen.
        addChildFragment(R.id.main_container, SearchGenreDetailFragment.newInstance(genre), SearchGenreDetailFragment.TAG);
    }

    /** The speech recogniser's answer (voiceSearchHelper.startListening): its best guess names the song to look up. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognized means RESULT_OK with at least one entry, and the first entry is passed on; a
        // failed or cancelled recognition still opens the voice screen, with false and a null
        // text.
        if (requestCode == Permissions.REQUEST_VOICE_SEARCH) {
            java.util.List<String> heard = data == null ? null : data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS);
            boolean recognized = resultCode == Activity.RESULT_OK && heard != null && !heard.isEmpty();
            addChildFragment(R.id.main_container, SearchVoiceFragment.newInstance(recognized, recognized ? heard.get(0) : null, null, null),
                    SearchVoiceFragment.TAG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission answers go to PermissionChecker.verifyPermissions; nothing else in this class
        // reacts to them.
        PermissionChecker.verifyPermissions(grantResults);
    }

    /**
     * Opens the songs section expanded view.
     */
    public final void openSongResults() {
        // Same threshold as the arrow: more than 3 songs in total.
        if (songTotal > MIN_SECTION_COUNT) {
            addChildFragment(R.id.main_container, SongResultFragment.newInstance(searchKeyword), SongResultFragment.TAG);
        }
    }

    /**
     * Opens the artists section expanded view.
     */
    public final void openArtistResults() {
        if (artistTotal > MIN_SECTION_COUNT) {
            addChildFragment(R.id.main_container, ArtistResultFragment.newInstance(searchKeyword), ArtistResultFragment.TAG);
        }
    }

    /**
     * Opens the albums section expanded view.
     */
    public final void openAlbumResults() {
        if (albumTotal > MIN_SECTION_COUNT) {
            addChildFragment(R.id.main_container, AlbumResultFragment.newInstance(searchKeyword), AlbumResultFragment.TAG);
        }
    }

    /**
     * Opens the playlists section expanded view.
     */
    public final void openPlaylistResults() {
        if (playlistTotal > MIN_SECTION_COUNT) {
            addChildFragment(R.id.main_container, PlaylistResultFragment.newInstance(searchKeyword), PlaylistResultFragment.TAG);
        }
    }

    /**
     * Opens the people section expanded view.
     */
    public final void openPeopleResults() {
        if (peopleTotal > MIN_SECTION_COUNT) {
            addChildFragment(R.id.main_container, PeopleResultFragment.newInstance(searchKeyword), PeopleResultFragment.TAG);
        }
    }

    public boolean isFromPlaylist() {
        return fromPlaylistFlag;
    }

    public void setFromPlaylist(boolean fromPlaylistFlag) {
        this.fromPlaylistFlag = fromPlaylistFlag;
    }

    /** Returns true if this fragment is in "add song to playlist" mode. */
    public boolean isAddSongMode() {
        return addSongMode;
    }

    public void setAddSongMode(boolean addSongMode) {
        this.addSongMode = addSongMode;
    }

    @Override
    public void onSongOptionsClick(int position) {
        // Song options need a connection; offline, a dialog is shown instead.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showNoInternetDialog();
        } else {
            showSongOptions(position);
        }
    }

    /**
     * Shows the options dialog for a song.
     */
    public final void showSongOptions(int position) {
        try {
            // Any exception ends the call without a dialog.
            SongBrief songBrief = (SongBrief) songAdapter.getItem(position);
            LMSongOptionDialog options = new LMSongOptionDialog(getHostActivity(), songBrief, "Search Song");
            options.show();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Navigates to the album detail fragment.
     */
    public final void openAlbum(int position) {
        // Nothing opens when the position has no item.
        AlbumBrief brief = (AlbumBrief) albumAdapter.getItem(position);
        if (brief == null) {
            return;
        }
        addChildFragment(R.id.main_container, AlbumFragment.newInstance(brief.getAlbumId()), AlbumFragment.TAG);
    }

    /**
     * Navigates to the artist detail fragment.
     */
    public final void openArtist(int position) {
        // The GTM event carries the query, the artist name and a metric of 1, and is pushed before
        // the artist screen opens.
        ArtistBrief brief = (ArtistBrief) artistAdapter.getItem(position);
        if (brief == null) {
            return;
        }
        // log GTM events
        GtmEvents.pushEvent(getHostActivity(), "searchartist",
                DataLayer.mapOf(SEARCH_QUERY_KEY, searchKeyword, "artist_name", brief.getArtistName(), "metricsearchartist", 1));
        addChildFragment(R.id.main_container, ArtistFragment.newInstanceById(brief.getArtistId()), ArtistFragment.TAG);
    }

    /**
     * Navigates to the playlist detail fragment.
     */
    public final void openPlaylist(int position) {
        PlaylistBrief brief = (PlaylistBrief) playlistAdapter.getItem(position);
        if (brief == null) {
            return;
        }
        // The playlist screen gets the creator id as well as the playlist id.
        addChildFragment(R.id.main_container,
                PlaylistFragment.newInstance(brief.getPlaylistId(), brief.getCreatorId()),
                PlaylistFragment.TAG);
    }

    /**
     * Navigates to the profile fragment.
     */
    public final void openProfile(int position) {
        User user = (User) peopleAdapter.getItem(position);
        if (user == null) {
            return;
        }
        addChildFragment(R.id.main_container, ProfileFragment.newInstance(user.getUserId()), ProfileFragment.TAG);
    }

    /**
     * Shows the album options dialog.
     */
    private void showAlbumOptions(int position) {
        // Opens the album options fragment with true as second argument, the same call
        // openItemOptionsDetail makes for a top-result album.
        AlbumBrief albumBrief = (AlbumBrief) albumAdapter.getItem(position);
        addChildFragment(R.id.main_container,
                AlbumOptionFragment.newInstance(albumBrief.getAlbumId(), true),
                AlbumOptionFragment.TAG);
    }

    /**
     * Shows the playlist options dialog.
     */
    private void showPlaylistOptions(int position) {
        PlaylistBrief playlistBrief = (PlaylistBrief) playlistAdapter.getItem(position);
        addChildFragment(R.id.main_container,
                PlayListOptionsFragment.newSearchInstance(playlistBrief.getPlaylistId(), playlistBrief.getCreatorId(), true),
                PlayListOptionsFragment.TAG);
    }

    /**
     * Displays the top result section with the given data.
     */
    public final void showTopResult(BaseModel data) {
        // A null model, as passed for an answer without an item, hides the block.
        if (data == null) {
            mLlTopResult.setVisibility(View.GONE);
        } else {
            String topDescript = null;
            String path = null;
            String topResultName = null;
            // Count icon, description row and both click listeners are reset first, so nothing of
            // the previous top result carries over.
            mIvTopResultCount.setVisibility(View.GONE);
            mLlTopResultDes.setVisibility(View.GONE);
            mIvTopResultOption.setOnClickListener(null);
            mLlTopResult.setOnClickListener(null);

            // Artists use the round image and have no description.
            if (data instanceof ArtistBrief) {
                ArtistBrief topResult = (ArtistBrief) data;
                path = topResult.getArtistSImgPath();
                ImageUtils.loadArtistProfile(path, mIvRoundTopResult);
                mIvRoundTopResult.setVisibility(View.VISIBLE);
                mIvTopResult.setVisibility(View.GONE);
                topResultName = topResult.getArtistName();
                mTopResultNsp.setVisibility(View.GONE);
            } else if (data instanceof SongBrief) {
                SongBrief topResult = (SongBrief) data;

                ImageUtils.loadSongImage(topResult.getSongId(), mIvTopResult);
                topResultName = topResult.getSongName();
                topDescript = topResult.getArtistName();
                // The extra marker shows only when isRbtEnabled accepts the song's flag.
                mTopResultNsp.setVisibility(AppUtil.isRbtEnabled(topResult.getRbtYN()) ? View.VISIBLE : View.GONE);

                mIvTopResult.setVisibility(View.VISIBLE);
                mIvRoundTopResult.setVisibility(View.GONE);
            } else {
                // Albums, playlists and people share the square image, loaded by path or file uid.
                mTopResultNsp.setVisibility(View.GONE);
                if (data instanceof AlbumBrief) {
                    AlbumBrief topResult = (AlbumBrief) data;
                    path = topResult.getAlbumSImgPath();
                    topResultName = topResult.getAlbumName();
                    topDescript = topResult.getMainArtistName();
                }
                if (data instanceof PlaylistBrief) {
                    PlaylistBrief topResult = (PlaylistBrief) data;

                    path = topResult.getPlaylistSImgPath();
                    topResultName = topResult.getPlaylistName();
                    // A playlist's description is its recommend count as text, e.g. 12 becomes
                    // "12", with the count icon shown beside it.
                    topDescript = String.valueOf(topResult.getRecommendCnt());
                    mIvTopResultCount.setVisibility(View.VISIBLE);
                }
                // People get no description, so the description row stays hidden.
                if (data instanceof User) {
                    User topResult = (User) data;

                    path = topResult.getProfilePictPath();
                    topResultName = topResult.getNickname();
                }
                ImageUtils.loadUrlOrFileUid(path, mIvTopResult);
                mIvTopResult.setVisibility(View.VISIBLE);
                mIvRoundTopResult.setVisibility(View.GONE);
            }

            mTvTopResultName.setText(topResultName);
            mTvTopResultDes.setText(topDescript);
            // The description row shows only for a non-null description.
            if (topDescript != null) {
                mLlTopResultDes.setVisibility(View.VISIBLE);
            }
            mLlTopResult.setVisibility(View.VISIBLE);
            setupTopResultClicks(data);
        }
    }

    /**
     * Configures click listeners on the top result item.
     */
    public final void setupTopResultClicks(BaseModel topResult) {
        // The whole block opens the item; the options button is hidden for people and artists,
        // which have no branch in openItemOptionsDetail.
        mLlTopResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchItemDetail(topResult);
            }
        });

        if ((topResult instanceof User) || (topResult instanceof ArtistBrief)) {
            mIvTopResultOption.setVisibility(View.GONE);
        } else {
            mIvTopResultOption.setVisibility(View.VISIBLE);
            mIvTopResultOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openItemOptionsDetail(topResult);
                }
            });
        }
    }

    /**
     * Shows the appropriate detail screen or plays a song based on the top result type.
     */
    public final void openSearchItemDetail(BaseModel brief) {
        // Each type opens its screen and is saved to history with the same prefix and code as in
        // onItemClick; the checks are separate ifs, one per type.
        if (brief instanceof ArtistBrief) {
            ArtistBrief artistBrief = (ArtistBrief) brief;
            // Artist, album and profile tags get a counter suffix that grows on each use, the tag
            // plus 0 and then plus 1, so repeated openings get different tags; playlists keep a
            // fixed tag.
            addChildFragment(R.id.main_container,
                    ArtistFragment.newInstanceById(artistBrief.getArtistId()),
                    ArtistFragment.TAG + (ArtistFragment.instanceCount++));
            SearchHistory.saveItemToOffline("ar-" + artistBrief.getArtistId(), 3, artistBrief);
        }
        if (brief instanceof SongBrief) {
            // Only the exclusive-premium check runs for a top-result song, and it sends guests to
            // the payment screen as well; playback state is not checked here.
            if (!UserOffline.isPremium() && AppUtil.isExclusivePremium(((SongBrief) brief).getPremiumYN())) {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
                return;
            }
            ((LMHomeActivity) getHostActivity()).playSong(brief, false, "Search Song");
            SongBrief songBrief = (SongBrief) brief;
            SearchHistory.saveItemToOffline("so-" + songBrief.getSongId(), 0, songBrief);
        }
        if (brief instanceof AlbumBrief) {
            AlbumBrief albumBrief = (AlbumBrief) brief;
            addChildFragment(R.id.main_container,
                    AlbumFragment.newInstance(albumBrief.getAlbumId()),
                    AlbumFragment.TAG + (AlbumFragment.fragmentCount++));
            SearchHistory.saveItemToOffline("al-" + albumBrief.getAlbumId(), 1, albumBrief);
        }
        if (brief instanceof PlaylistBrief) {
            PlaylistBrief playlistBrief = (PlaylistBrief) brief;
            addChildFragment(R.id.main_container,
                    PlaylistFragment.newInstance(playlistBrief.getPlaylistId(), playlistBrief.getCreatorId()),
                    PlaylistFragment.TAG);
            SearchHistory.saveItemToOffline("pl-" + playlistBrief.getPlaylistId(), 2, playlistBrief);
        }
        if (brief instanceof User) {
            User user = (User) brief;
            // A profile replaces the container content instead of being added on top of it.
            replaceFragment(R.id.main_container, ProfileFragment.newInstance(user.getUserId()),
                    ProfileFragment.TAG + (ProfileFragment.instanceCounter++), true);
            SearchHistory.saveItemToOffline("pe-" + user.getUserId(), 4, user);
        }
    }

    /**
     * Shows the appropriate options dialog based on the brief type.
     */
    public final void openItemOptionsDetail(BaseModel brief) {
        // Exceptions are swallowed, so a failing dialog or fragment just does nothing.
        try {
            if (brief instanceof SongBrief) {
                new LMSongOptionDialog(getHostActivity(), (SongBrief) brief, "Search Song").show();
                return;
            }
            if (brief instanceof AlbumBrief) {
                addChildFragment(R.id.main_container,
                        AlbumOptionFragment.newInstance(((AlbumBrief) brief).getAlbumId(), true),
                        AlbumOptionFragment.TAG);
                return;
            }
            if (brief instanceof PlaylistBrief) {
                addChildFragment(R.id.main_container,
                        PlayListOptionsFragment.newSearchInstance(((PlaylistBrief) brief).getPlaylistId(),
                                ((PlaylistBrief) brief).getCreatorId(), true),
                        PlayListOptionsFragment.TAG);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Switches from the genre browse view to search input state and shows the history.
     */
    public final void resetSearchBar() {
        // Hides the genre grid and search icon and indents the text by 24 dp in pixels: density
        // 2.0 gives 48.5, which the cast cuts to 48.
        mLlViewGenreContainer.setVisibility(View.GONE);
        mIvSearchIcon.setVisibility(View.GONE);
        int paddingLeft = (int) (getResources().getDisplayMetrics().density * 24 + 0.5f);
        mSearchBar.setPadding(paddingLeft, 0, 0, 0);
        // The keyboard is toggled with SHOW_FORCED before the history is shown.
        toggleSoftKeyboard(getHostActivity());
        showHistoryOrEmpty();
    }

    /**
     * Shows the genre browse grid, hides results and prediction views.
     */
    public final void showGenreView() {
        // Skipped while the bar has focus, so the slide-in animation ending during input does not
        // bring the grid back.
        if (mSearchBar.hasFocus()) {
            return;
        }
        mLlViewGenreContainer.setVisibility(View.VISIBLE);
        mLLSearchResultsContainer.setVisibility(View.GONE);
        mLlSearchNoResultContainer.setVisibility(View.GONE);
        hideHistory();
        mIvSearchIcon.setVisibility(View.VISIBLE);
        // Padding goes back to 0, undoing the 24 dp indent of resetSearchBar.
        mSearchBar.setPadding(0, 0, 0, 0);
    }


    /**
     * Shows the results container and hides the no-results container.
     */
    public final void showSearchResults() {
        // Called by startSearch before the requests go out.
        mLlSearchNoResultContainer.setVisibility(View.GONE);
        mLLSearchResultsContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the history container views.
     */
    public final void hideHistory() {
        // Hides both the history list and its empty view.
        mLlViewNoHistory.setVisibility(View.GONE);
        mLlViewHistoryResult.setVisibility(View.GONE);
    }

    /**
     * Hides the prediction container.
     */
    public final void hidePrediction() {
        // Called by searches, emptied bars, and taps on the container.
        mLlViewPredictionContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard.
     */
    public final void hideKeyboard(Context context) {
        // Needs the fragment's view for the window token; without a view it does nothing.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getView() != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Toggles the soft keyboard visibility.
     */
    public final void toggleSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Enter uses refresh_in and pop-enter uses refresh_out.
     */
    @Override
    public int getEnterAnim() {
        return R.anim.refresh_in;
    }

    @Override
    public int getPopEnterAnim() {
        return R.anim.refresh_out;
    }

    @Override
    public void onBackRequested() { }

    /**
     * Loads the search history list from the database.
     */
    public final List<SearchHistory> loadSearchHistory() {
        // Each stored row becomes a SearchHistory with its type and id; rows for which fromJson
        // returns null, or with an unknown type, are still listed with only those two fields.
        List<SearchHistoryOffline> offlineHistories = SearchHistoryOffline.getAll();
        List<SearchHistory> searchHistories = new ArrayList<>();
        if (offlineHistories != null && !offlineHistories.isEmpty()) {
            for (SearchHistoryOffline offline : offlineHistories) {
                SearchHistory history = new SearchHistory();
                history.setType(offline.type);
                history.setId(offline.itemId);

                fillHistoryItem(history, offline.type, offline.content);
                searchHistories.add(history);
            }
        }

        return searchHistories;
    }

    /**
     * Fills the history item with data deserialized from JSON based on type.
     */
    public final void fillHistoryItem(SearchHistory history, int type, String content) {
        // Type codes match those saved by onItemClick and openSearchItemDetail: 0 song, 1 album, 2
        // playlist, 3 artist, 4 people.
        switch (type) {
            case 0:
                SongBrief songBrief = AppUtil.fromJson(content, SongBrief.class);
                if (songBrief != null) {
                    history.setTypeName(getString(R.string.song));
                    history.setName(songBrief.getSongName());
                    history.setArtistName(songBrief.getArtistName());
                    // Stored song rows carry no image path, so one is formatted from the song id.
                    history.setPathImage(String.format("https://images.example/imageSong.do?songId=%s", String.valueOf(songBrief.getSongId())));
                    history.setData(songBrief);
                }
                break;

            case 1:
                AlbumBrief albumBrief = AppUtil.fromJson(content, AlbumBrief.class);
                if (albumBrief != null) {
                    history.setTypeName(getString(R.string.album));
                    history.setName(albumBrief.getAlbumName());
                    history.setArtistName(albumBrief.getMainArtistName());
                    history.setPathImage(albumBrief.getAlbumSImgPath());
                    history.setData(albumBrief);
                }
                break;

            case 2:
                PlaylistBrief playlistBrief = AppUtil.fromJson(content, PlaylistBrief.class);
                if (playlistBrief != null) {
                    history.setTypeName(getString(R.string.playlist));
                    history.setName(playlistBrief.getPlaylistName());
                    history.setPathImage(playlistBrief.getPlaylistSImgPath());
                    history.setData(playlistBrief);
                }
                break;

            case 3:
                ArtistBrief artistBrief = AppUtil.fromJson(content, ArtistBrief.class);
                if (artistBrief != null) {
                    history.setTypeName(getString(R.string.artist));
                    // Artist and people rows put their name in artistName, not in name.
                    history.setArtistName(artistBrief.getArtistName());
                    history.setPathImage(artistBrief.getArtistSImgPath());
                    history.setData(artistBrief);
                }
                break;

            case 4:
                User user = AppUtil.fromJson(content, User.class);
                if (user != null) {
                    history.setTypeName(getString(R.string.search_peoples_section));
                    history.setArtistName(user.getNickname());
                    history.setPathImage(user.getProfilePictPath());
                    history.setData(user);
                }
                break;
        }
    }

    /**
     * Sets up the search history RecyclerView with item click handlers.
     */
    public final void setupHistoryList() {
        // A new adapter is built on each call, which happens each time showHistoryOrEmpty finds
        // stored rows.
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setListener(new SearchHistoryAdapter.HistoryClickListener() {
            @Override
            public void onRemoveClick(int position, SearchHistory object) {
                // The row leaves the list only after the database delete succeeds; removing the
                // last row shows the empty view.
                if (SearchHistoryOffline.removeById(object.getId())) {
                    historyAdapter.removeHistory(position);
                    if (historyAdapter.getItemCount() == 0) {
                        mLlViewNoHistory.setVisibility(View.VISIBLE);
                        mLlViewHistoryResult.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onItemClick(int position, SearchHistory history) {
                // Opens by stored type with fixed tags and saves no history again; a song plays
                // through playSongWithChecks.
                BaseModel data = (BaseModel) history.getData();

                switch (history.getType()) {
                    case 0:
                        if (data instanceof SongBrief) {
                            playSongWithChecks((SongBrief) history.getData());
                        }
                        break;

                    case 1:
                        if (data instanceof AlbumBrief) {
                            addChildFragment(R.id.main_container,
                                    AlbumFragment.newInstance(((AlbumBrief) data).getAlbumId()),
                                    AlbumFragment.TAG);
                        }
                        break;

                    case 2:
                        if (data instanceof PlaylistBrief) {
                            addChildFragment(R.id.main_container,
                                    PlaylistFragment.newInstance(((PlaylistBrief) data).getPlaylistId(),
                                            ((PlaylistBrief) data).getCreatorId()),
                                    PlaylistFragment.TAG);
                        }
                        break;

                    case 3:
                        if (data instanceof ArtistBrief) {
                            addChildFragment(R.id.main_container,
                                    ArtistFragment.newInstanceById(((ArtistBrief) data).getArtistId()),
                                    ArtistFragment.TAG);
                        }
                        break;

                    case 4:
                        if (data instanceof User) {
                            addChildFragment(R.id.main_container,
                                    ProfileFragment.newInstance(((User) data).getUserId()),
                                    ProfileFragment.TAG);
                        }
                        break;
                }
            }
        });

        mRvHistory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvHistory.setAdapter(historyAdapter);
    }

    /**
     * Plays a song with premium and indihome checks.
     */
    public final void playSongWithChecks(SongBrief songBrief) {
        // Same two checks as a tapped section song, then playback with Search Song as source.
        if (!UserOffline.isPremium() && AppUtil.isExclusivePremium(songBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
            return;
        }

        if (((LMHomeActivity) getHostActivity()).isPlaybackActive() && !AppUtil.isIndihomeEligible()) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }

        ((LMHomeActivity) getHostActivity()).playSong(songBrief, false, "Search Song");
    }

    /**
     * Shows the history list or the empty-history view when the search bar is empty.
     */
    public final void showHistoryOrEmpty() {
        // Acts only while the bar is empty: no stored history shows the no-history view, otherwise
        // the list is rebuilt and filled.
        if (mSearchBar.getText().toString().isEmpty()) {
            List<SearchHistory> histories = loadSearchHistory();
            if (histories.isEmpty()) {
                mLlViewNoHistory.setVisibility(View.VISIBLE);
            } else {
                setupHistoryList();

                mLlViewHistoryResult.setVisibility(View.VISIBLE);
                historyAdapter.setHistories(histories);
            }
        }
    }

    @Override
    public void onAddClick(SongBrief song) {

        // Ignores a null song or a missing target playlist.
        if (song == null || targetPlaylist == null) {
            return;
        }

        // Exclusive songs cannot be added without premium; guests go to the payment screen too.
        if (!UserOffline.isPremium() && AppUtil.isExclusivePremium(song.getPremiumYN())) {
            SessionUtils.openPaymentScreen(getHostActivity(),
                    getString(R.string.subscription_upgrade_to_add_to_playlist_exclusive_song));
            return;
        }

        // pendingSong is set before the request because the answer handler reads it.
        pendingSong = song;
        addSongToPlaylist(song.getSongId(), targetPlaylist.getPlaylistId());
        // Analytics are logged when the request is sent, before its answer.
        AnalyticsLogger.logAddBriefToPlaylist(song, targetPlaylist.getPlaylistName());
    }

    /**
     * Sends a request to add a song to a playlist.
     */
    public void addSongToPlaylist(int songId, int playlistId) {
        // The new song id is the only parameter; the user id and playlist id go in the Object
        // array, user first.
        RequestParams params = new DefaultRequestParams();
        params.put("newSongId", Integer.valueOf(songId));

        sendRequest(TAG, true, ApiRequest.RequestType.PLAYLIST_ADD_SONGS, new Object[]{LMApplication.getInstance().getUserId(), playlistId}, params, this);
    }

    /**
     * Handles the response from the add-song-to-playlist API call.
     * <p>
     * On success: adds song to existing list, notifies adapter, returns result OK,
     * generates playlist image via MelOnSDK and shows success dialog.
     * Otherwise: shows failure toast.
     *
     * @param data the API response
     */
    public final void handleAddSongResult(BaseModel data) {
        // Only a Success model counts; any other answer shows the failure toast.
        if (data instanceof Success) {
            if (pendingSong != null) {
                // The id goes into the list the adapter was built with, and the adapter then
                // redraws.
                existingSongIds.add(Integer.valueOf(pendingSong.getSongId()));
                songToAddAdapter.notifyDataSetChanged();
            }
            // RESULT_OK is delivered before the image work starts.
            deliverResult(getResultRequestCode(), Activity.RESULT_OK, null);
            // A missing target playlist sends -1 as id; both image callbacks end the same way,
            // hiding loading and showing the success dialog.
            MelOnSDK.getInstance().GeneratePlaylistImage(LMApplication.getInstance().getUserId(),
                    (targetPlaylist != null) ? targetPlaylist.getPlaylistId() : -1, new GeneratePlaylistImageHandler() {
                        @Override
                        public void onGeneratePlaylistImageFailed(String message, int status) {
                            hideLoading();
                            showPlaylistUpdateDialog(getHostActivity(), pendingSong, targetPlaylist);
                        }


                        @Override
                        public void onGeneratePlaylistImageSuccessfull() {
                            hideLoading();
                            showPlaylistUpdateDialog(getHostActivity(), pendingSong, targetPlaylist);
                        }
                    });
        } else {
            ToastUtils.showToastText(getHostActivity(),
                    getStringSafe(R.string.add_song_to_playlist_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows a custom dialog with success message after adding a song to playlist.
     */
    public final void showPlaylistUpdateDialog(Activity mContext, SongBrief addedSong, Playlist playlist) {
        // Needs an activity and the added song; a missing playlist gives an empty name in the
        // message.
        if (mContext == null || addedSong == null) return;

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_playlist_update_success);

        LMTextView tvMessage = (LMTextView) dialog.findViewById(R.id.subscription_pop_up_upgrade_success_tv);

        String songName = addedSong.getSongName();
        String playlistName = (playlist != null) ? playlist.getPlaylistName() : "";
        // The message is formatted with the song name and the playlist name.
        String message = formatString(R.string.playlist_add_success, songName, playlistName);
        tvMessage.setText(message);
        dialog.show();
    }

}
