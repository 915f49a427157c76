/*
 * Runs the search screen: genre and podcast tiles while the box is empty and unfocused, saved
 * history when it gains focus, server predictions while typing, and result tabs after a search.
 * Setup follows a fixed order: initData reads the arguments and registers the result receiver,
 * initViews wires the box and the lists, and 500 ms later the pager is built and the genre list is
 * loaded. Applying the genres then opens an argument genre and replays an argument keyword. A
 * search goes out as an in-package broadcast, and result and top-result broadcasts come back to
 * one receiver. That receiver hides the loading overlay and starts a delayed feedback popup, which
 * is capped per day through preferences and can post a feedback ticket from a background task.
 */
package com.obdato.musik.ui.search;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.material.tabs.TabLayout;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.SearchHistoryOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.feedback.FeedbackSubmitFragment;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.obdato.musik.model.search_prediction.SearchPrediction;
import com.obdato.musik.model.search_prediction.SearchPredictionValue;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.friend.FriendFragment;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.podcast.PodcastGenreFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.search.adapter.SearchGenresAdapter;
import com.obdato.musik.ui.search.adapter.SearchHistoryAdapter;
import com.obdato.musik.ui.search.adapter.SearchPredictionAdapter;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;

import core.data.OkHttpHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.SpacingItemDecoration;
import unnamed.SongMenuDialog;
import unnamed.AdLoadCallback;
import unnamed.MelOnHelper;
import unnamed.AdsPlacement;
import unnamed.ScreenTracker;
import unnamed.TextHelper;
import unnamed.SearchPagerAdapter;
import unnamed.AppDialogs;
import unnamed.AdsManager;
import unnamed.AppsFlyerTracker;
import unnamed.AlbumMenuDialog;
import unnamed.ApiRequest;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.ArtistMenuPresenter;
import unnamed.PlaylistMenuDialog;
import unnamed.SongStateActivity;
import unnamed.SessionUtils;
import unnamed.AppUtils2;
import unnamed.ScreenNames;
import unnamed.ApiError;
import unnamed.Analytics;
import unnamed.PreferenceManager;
import unnamed.AnalyticsTracker;
import unnamed.AppConfigCallback;
import unnamed.MenuItem;

/**
 * The fields below are shared by the text watcher, the focus, editor and click listeners, the
 * handlers, the Retrofit callbacks and the broadcast receiver. By the usual Android rules all of
 * these run on the main thread. Only doInBackground of the feedback task runs off it, and it reads
 * only values captured before it starts.
 */
public class SearchFragment extends SongStateActivity implements AppConfigCallback {

    /**
     * Used as the log tag and as the screen class sent with screen-view events.
     */
    public static final String TAG = "SearchFragment";

    /** The same tag and tag counters under the names other screens use. */


    public static final String GENRE_EN_KEY = "genre_en";
    /**
     * Argument keys, read once in initData. newInstanceWithGenre fills the two genre keys and
     * newInstanceWithKeyword fills the keyword key.
     */
    public static final String GENRE_ID_KEY = "genre_id";
    public static final String KEYWORD_KEY = "keyword";

    public static final String SUGGEST_ID_KEY = "suggest_id";
    public static int instanceCounter;
    /**
     * Palette for the genre tiles. applyGenres replaces each genre's colour with a random pick
     * from these 21 entries, so a tile can get a different colour each time the list is applied,
     * and two tiles can share a colour.
     */
    public final String[] genreColors = {
            "#0c5bed", "#f8d07d", "#0b3695", "#f5d2d2", "#eceff6",
            "#99e3f6", "#89d77b", "#beb9e8", "#0947e4", "#53e409",
            "#e40909", "#a309e4", "#e83400", "#ffb71b", "#4089f2",
            "#69f7a2", "#fc8865", "#1f5699", "#f7522d", "#bc2502", "#e83400"
    };

    public static final int DEFAULT_INT = 0;
    public static final int PAGE_SIZE = 10;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.edit_text_search)
    LMEditText editTextSearch;
    @BindView(R.id.image_view_clear)
    ImageView imageViewClear;
    @BindView(R.id.nested_scroll_view_genre_container)
    NestedScrollView nestedScrollViewGenreContainer;
    @BindView(R.id.recycler_view_search_genre)
    RecyclerView recyclerViewSearchGenre;
    @BindView(R.id.recycler_view_search_genre_2)
    RecyclerView recyclerViewSearchGenre2;
    @BindView(R.id.recycler_view_search_podcast)
    RecyclerView recyclerViewSearchPodcast;
    @BindView(R.id.tab_layout_search)
    TabLayout tabLayoutSearch;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.layout_no_history_container)
    LinearLayout layoutNoHistoryContainer;
    /**
     * Runs the two-stage feedback timer. searchRunnable and feedbackRunnable are its pending
     * stages, and typing, pausing, destroying the view and rescheduling all remove both stages
     * from this handler.
     */
    public Handler delayHandler;
    /**
     * First stage, posted 3000 ms after a result broadcast. When it runs it creates
     * feedbackRunnable and posts it 800 ms later, so the popup appears about 3.8 s after the
     * results arrive.
     */
    public Runnable searchRunnable;
    public Runnable feedbackRunnable;
    public SearchGenresAdapter genreAdapter;
    /**
     * Backing list held by genreAdapter. applyGenres clears and refills it in place so the adapter
     * keeps seeing the same list object.
     */
    public List<Genre> genres;
    public SearchGenresAdapter podcastGenreAdapter;
    /**
     * Backing list of podcastGenreAdapter, filled only by loadCachedGenres from the cached genre
     * JSON.
     */
    public List<Genre> podcastGenres;
    @BindView(R.id.nested_scroll_view_history_container)
    NestedScrollView nestedScrollViewHistoryContainer;
    @BindView(R.id.recycler_view_search_history)
    RecyclerView recyclerViewSearchHistory;
    public SearchHistoryAdapter historyAdapter;
    /**
     * Document id of a tapped prediction, sent with the search broadcast. It is set just before
     * performSearchAction and reset to empty right after, so typed and argument searches send an
     * empty id.
     */
    public String suggestId = "";
    public String genreEn;
    public String genreId;
    /**
     * Debounces prediction requests. Each keystroke removes every pending message before posting a
     * new 400 ms fetch, so only the last text typed within that window is sent to the server.
     */
    public Handler mainHandler;
    /**
     * Last non-empty text typed while searches were not suppressed. It is sent with keyword, and
     * the two differ after a prediction tap: typing 'ad' and tapping 'adele' leaves query 'ad' and
     * keyword 'adele'. It stays null if the box was only filled from arguments.
     */
    public String query;
    /**
     * The term actually searched. It comes from the box on the keyboard search action, from a
     * tapped prediction, or from the arguments, and it is also read by the analytics events and
     * the whole feedback flow.
     */
    public String keyword;
    @BindView(R.id.nested_scroll_view_prediction_container)
    NestedScrollView nestedScrollViewPredictionContainer;
    @BindView(R.id.recycler_view_search_prediction)
    RecyclerView recyclerViewSearchPrediction;
    @BindView(R.id.view_pager_search_result)
    ViewPager viewPagerSearchResult;
    @BindView(R.id.text_view_clear)
    TextView textViewClear;
    public SearchPredictionAdapter predictionAdapter;
    public List<SearchPredictionValue> predictions;
    /**
     * allPredictions holds the last non-empty server reply. predictions is the filtered,
     * de-duplicated subset that predictionAdapter shows, refilled by filterPredictions.
     */
    public List<SearchPredictionValue> allPredictions;
    /**
     * Raised around programmatic setText calls so onTextChanged neither fetches predictions nor
     * overwrites query. It is a plain flag, so it must be lowered right after each such call.
     */
    public boolean suppressSearch;
    public boolean isGuest;
    public int userId;
    public BroadcastReceiver searchResultReceiver;
    /**
     * Top-result JSON arrays, one per tab, taken from the feedback broadcast. Each field is
     * replaced only when its extra is present, so a broadcast that omits a tab keeps that tab's
     * older value.
     */
    public String allTopResult;
    public String songTopResult;
    public String artistTopResult;
    public String playlistTopResult;
    public String podcastTopResult;
    public String albumTopResult;
    public String radioTopResult;
    public String userTopResult;
    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;

    /**
     * Builds a screen that searches for keyword once the genre list has been applied; see
     * applyKeywordArgument.
     */
    public static SearchFragment newInstanceWithKeyword(String keyword) {
        SearchFragment fragment = new SearchFragment();

        Bundle arg = new Bundle();

        arg.putString(KEYWORD_KEY, keyword);

        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * Builds a screen that opens a matching genre detail once the genre list is loaded. Both
     * values must be non-null, or openGenreFromArgs does nothing.
     */
    public static SearchFragment newInstanceWithGenre(String genreName, String genreId) {
        SearchFragment fragment = new SearchFragment();

        Bundle arg = new Bundle();

        arg.putString(GENRE_EN_KEY, genreName);
        arg.putString(GENRE_ID_KEY, genreId);

        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search;
    }

    @Override
    public void applyTheme() {
        if (AppUtils2.isDarkMode()) {
            getHostActivity().setStatusBarColorRes(R.color.color_day_ffffff_night_20253d);
        }

        Analytics.logScreenView(getHostActivity(), "Search Screen", TAG);

        AnalyticsTracker.trackOpenScreen(getContext(), getToolbarTitle(), ScreenNames.HOMEPAGE);
    }

    @Override
    public String getToolbarTitle() {
        return "Search Song";
    }

    @Override
    public void initData() {
        // The handlers are created before the receiver is registered, since a result broadcast can
        // start the feedback timer on delayHandler.
        mainHandler = new Handler();
        delayHandler = new Handler();

        if (getArguments() != null) {
            genreEn = getArguments().getString(GENRE_EN_KEY);
            genreId = getArguments().getString(GENRE_ID_KEY);
            keyword = getArguments().getString(KEYWORD_KEY);
        }

        // The receiver is registered on the host activity, not the fragment, so it stays live
        // until onScreenDestroyView unregisters it.
        createSearchReceiver();
        registerSearchReceiver();
    }

    /**
     * Create a BroadcastReceiver for search result and top result broadcasts
     */
    public final void createSearchReceiver() {
        // One receiver handles two actions. A result broadcast with a success or fail flag hides
        // the loading overlay and shows the tabs. Any result broadcast whose fail flag is absent
        // or false starts the feedback timer. A feedback broadcast copies each top-result extra
        // that is present into its field.
        searchResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search_result")) {
                        if (intent.getBooleanExtra("com.obdato.musik.extra.search_success", false)) {
                            setLoadingVisible(false);
                            showResultTabs();
                        }

                        // A true fail flag ends loading the same way as success but does not start
                        // the feedback timer.
                        if (intent.getBooleanExtra("com.obdato.musik.extra.search_fail", false)) {
                            setLoadingVisible(false);
                            showResultTabs();
                        } else {
                            // Schedule delayed feedback popup
                            scheduleFeedbackDialog();
                        }
                    }

                    // These fields are read when the feedback timer fires, about 3.8 s after a
                    // result broadcast, so only values stored before then affect the popup.
                    if (intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search_feedback")) {
                        // Get top results from intent for feedback comparison
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_all") != null) {
                            allTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_all");
                        }
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_song") != null) {
                            songTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_song");
                        }
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_artist") != null) {
                            artistTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_artist");
                        }
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_playlist") != null) {
                            playlistTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_playlist");
                        }
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_podcast") != null) {
                            podcastTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_podcast");
                        }
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_album") != null) {
                            albumTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_album");
                        }
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_radio") != null) {
                            radioTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_radio");
                        }
                        if (intent.getStringExtra("com.obdato.musik.extra.search_top_result_user") != null) {
                            userTopResult = intent.getStringExtra("com.obdato.musik.extra.search_top_result_user");
                        }
                    }
                }
            }
        };
    }

    /**
     * Register the BroadcastReceiver to listen for search results
     */
    public final void registerSearchReceiver() {
        try {
            if (searchResultReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.obdato.musik.action.search_result");
                filter.addAction("com.obdato.musik.action.search_feedback");

                // From API 34 a runtime receiver must declare whether it is exported.
                // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, and older versions
                // use the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getHostActivity().registerReceiver(searchResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(searchResultReceiver, filter);
                }
            }
        } catch (Exception e) {
            // A failed registration is only logged. Without the receiver, a search sent over the
            // network never hides the loading overlay, because only the receiver does that on the
            // network path.
            Logger.debug(TAG, e.toString());
        }
    }

    @Override
    public void initViews() {
        setOnSingleClickListeners(imageViewBack, imageViewClear, textViewClear);
        applyTabColors();
        loadBannerAds();

        userId = LMApplication.getInstance().getUserId();
        isGuest = UserOffline.isGuest();

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit cancels the requests tracked by MelOnHelper and both feedback stages,
                // so no popup appears for a term the user is already changing.
                MelOnHelper.cancelRequests();
                
                // Cancel any scheduled feedback dialog when user starts typing
                if (delayHandler != null && searchRunnable != null) {
                    delayHandler.removeCallbacks(searchRunnable);
                }
                
                if (delayHandler != null && feedbackRunnable != null) {
                    delayHandler.removeCallbacks(feedbackRunnable);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getContext() == null) {
                    // The fragment is no longer attached to the context
                    return;
                }

                // Empty text only hides the clear icon, and afterTextChanged then switches to
                // history. Non-empty text shows the icon and, unless suppressed, reschedules the
                // prediction fetch.
                if (TextUtils.isEmpty(s)) {
                    imageViewClear.setVisibility(View.GONE);
                } else {
                    imageViewClear.setVisibility(View.VISIBLE);
                    if (suppressSearch) {
                        return;
                    }

                    // Typing 'a', 'ad' and 'ade' less than 400 ms apart clears the first two
                    // posts, so only 'ade' is fetched.
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchSearchPredictions(s.toString());
                        }
                    }, 400);

                    // query is updated at once, while the fetch waits for the delay.
                    query = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, by typing or through setText(""), switches to history even
                // when the box has no focus.
                if (s.toString().isEmpty()) {
                    showHistoryLayout();
                }
            }
        });

        // Gaining focus always shows history. Losing it returns to the genre layout only when the
        // box is empty, so a submitted search keeps its result tabs after the keyboard closes.
        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        editTextSearch.setHint("");
                        showHistoryLayout();
                    } else {
                        if (TextUtils.isEmpty(editTextSearch.getText())) {
                            editTextSearch.setHint(getString(R.string.search_songs_albums_and_more));
                            showGenreLayout();
                        }
                    }
                } catch (Exception e) {
                    Logger.warn(TAG + e.getMessage());
                }
            }
        });

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView pTextView, int pActionID, KeyEvent pKeyEvent) {
                // Only the keyboard's search action is consumed, and other actions return false so
                // default handling runs. An empty box leaves keyword unchanged, so the previous
                // keyword is searched again, and nothing happens if there is none.
                if (pActionID == EditorInfo.IME_ACTION_SEARCH) {
                    if (editTextSearch != null && !TextUtils.isEmpty(editTextSearch.getText())) {
                        keyword = editTextSearch.getText().toString();
                    }
                    // Focus is cleared before searching. The prediction callback checks focus, so
                    // a reply that arrives later does not cover the results.
                    editTextSearch.clearFocus();
                    AppUtils2.hideKeyboard(getHostActivity(), editTextSearch);
                    // the predictions still due for the typed text would cover the results
                    mainHandler.removeCallbacksAndMessages(null);

                    performSearchAction();

                    Analytics.logSearchQuery(keyword, getToolbarTitle());
                    ScreenTracker.trackSearch(getContext(), keyword);
                    AppsFlyerTracker.logSearchSong(getContext(), keyword);

                    return true;
                }
                return false;
            }
        });

        genres = new ArrayList<>();
        genreAdapter = new SearchGenresAdapter(genres);
        Analytics.logScreenView(getHostActivity(),"Music Recommendations Screen", TAG);
        genreAdapter.setOnGenreClickListener(new SearchGenresAdapter.OnGenreClickListener() {
            @Override
            public void onGenreClick(int position, Genre genre) {
                AnalyticsTracker.trackCategoryChoice(getContext(), genre.getGenreName(), "Search", getToolbarTitle(), ScreenNames.HOMEPAGE, "Rekomendasi Musik");
                Analytics.logMusicRecommendations(genre.getGenreName());
                addChildFragment(R.id.main_container, SearchGenreDetailFragment.newInstance(genre), SearchGenreDetailFragment.TAG_GENRE_DETAIL);
                Analytics.logCategorySearch(genre.getGenreName(), getToolbarTitle());
            }
        });

        recyclerViewSearchGenre.setNestedScrollingEnabled(false);
        recyclerViewSearchGenre.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));
        // Both genre grids use two columns and share this one 6dp spacing decoration.
        SpacingItemDecoration bw = new SpacingItemDecoration(getHostActivity(), R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp);
        recyclerViewSearchGenre.addItemDecoration(bw);
        recyclerViewSearchGenre.setAdapter(genreAdapter);

        podcastGenres = new ArrayList<>();
        podcastGenreAdapter = new SearchGenresAdapter(podcastGenres);
        podcastGenreAdapter.setOnGenreClickListener(new SearchGenresAdapter.OnGenreClickListener() {
            @Override
            public void onGenreClick(int position, Genre genre) {
                AnalyticsTracker.trackCategoryChoice(getContext(), genre.getGenreName(), "Search", getToolbarTitle(), ScreenNames.HOMEPAGE, "Rekomendasi Podcast");
                // Whichever tile is tapped, its Genre object is overwritten with this fixed id and
                // name before the podcast genre screen opens, so every tile leads to the same
                // genre. The change is made on the list item itself.
                genre.setGenreId("110012");
                genre.setGenreName("Cerita Cinta");
                addChildFragment(R.id.main_container, PodcastGenreFragment.newInstance(genre), PodcastGenreFragment.TAG);
            }
        });

        recyclerViewSearchPodcast.setNestedScrollingEnabled(false);
        recyclerViewSearchPodcast.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));
        recyclerViewSearchPodcast.addItemDecoration(bw);
        recyclerViewSearchPodcast.setAdapter(podcastGenreAdapter);

        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onItemClick(int position, SearchHistory history) {
                Object model = history.getData();
                // Types 0 to 4 stand for song, album, playlist, artist and user, matching the
                // types written by the open methods and read by bindHistoryItem. The instanceof
                // checks skip rows whose stored JSON did not parse, because bindHistoryItem then
                // never sets their data.
                switch (history.getType()) {
                    case 0:
                        if (model instanceof SongBrief) {
                            // false: reopening from history does not save the item to history
                            // again.
                            openSong((SongBrief) model, false);
                        }

                        break;
                    case 1:
                        if (model instanceof AlbumBrief) {
                            openAlbum((AlbumBrief) model, false);
                        }

                        break;
                    case 2:
                        if (model instanceof PlaylistBrief) {
                            openPlaylist((PlaylistBrief) model, false);
                        }

                        break;
                    case 3:
                        if (model instanceof ArtistBrief) {
                            openArtist((ArtistBrief) model, false);
                        }

                        break;
                    case 4:
                        if (model instanceof User) {
                            openUser((User) model, false);
                        }
                        break;
                }
            }

            @Override
            public void onRemoveClick(int position, SearchHistory history) {
                // The row leaves the adapter only after the database delete succeeds. When the
                // last row is gone, showHistoryLayout reloads and switches to the empty-history
                // view.
                if (SearchHistoryOffline.removeById(history.getId())) {
                    historyAdapter.removeAt(position);

                    if (historyAdapter.getItemCount() == 0) {
                        showHistoryLayout();
                    }
                }
            }
        });
        recyclerViewSearchHistory.setNestedScrollingEnabled(false);
        recyclerViewSearchHistory.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewSearchHistory.setAdapter(historyAdapter);

        predictions = new ArrayList<>();
        allPredictions = new ArrayList<>();
        predictionAdapter = new SearchPredictionAdapter(predictions);
        predictionAdapter.setOnPredictionClickListener(new SearchPredictionAdapter.OnPredictionClickListener() {
            @Override
            public void onItemClick(int position, SearchPredictionValue value) {
                keyword = value.getSuggest();

                if (editTextSearch.getText() != null) {
                    Analytics.logSearchSuggestionClick(editTextSearch.getText().toString(), keyword);
                }

                editTextSearch.clearFocus();

                // With suppressSearch raised, setText neither fetches predictions for the
                // suggestion nor touches query, so the broadcast carries the typed text and the
                // chosen suggestion side by side.
                suppressSearch = true;
                editTextSearch.setText(value.getSuggest());
                suppressSearch = false;
                // suggestId is set for this single call and cleared right after, because
                // performSearchAction reads it synchronously when it builds the broadcast.
                suggestId = value.getDocId();

                performSearchAction();

                suggestId = "";
            }
        });
        recyclerViewSearchPrediction.setNestedScrollingEnabled(false);
        recyclerViewSearchPrediction.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewSearchPrediction.setAdapter(predictionAdapter);

        // The pager and genre loading start 500 ms later; everything that needs the genre list
        // runs from there.
        delayLoadResultTabs();
    }

    /**
     * Unregisters the receiver and cancels both feedback timers, so no popup or result update
     * reaches a fragment whose view is gone.
     */
    @Override
    public void onScreenDestroyView() {
        unregisterSearchReceiver();
        
        // Cancel any pending feedback runnables
        if (delayHandler != null && searchRunnable != null) {
            delayHandler.removeCallbacks(searchRunnable);
        }
        if (delayHandler != null && feedbackRunnable != null) {
            delayHandler.removeCallbacks(feedbackRunnable);
        }
    }

    @Override
    public void onPause() {
        // Pausing drops the feedback popup for the current search. Only the receiver starts the
        // timer in this class, so a search whose results arrived before the pause gets no popup
        // after resume.
        super.onPause();
        
        // Cancel any pending handlers when fragment is paused
        if (delayHandler != null && searchRunnable != null) {
            delayHandler.removeCallbacks(searchRunnable);
        }
        if (delayHandler != null && feedbackRunnable != null) {
            delayHandler.removeCallbacks(feedbackRunnable);
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                // With focus, back clears the box and drops focus instead of leaving the screen.
                // setText("") runs before clearFocus: the text watcher shows history first, then
                // the focus listener sees an empty box and shows the genres.
                if (editTextSearch.hasFocus()) {
                    editTextSearch.setText("");
                    editTextSearch.clearFocus();
                    AppUtils2.hideKeyboard(getHostActivity(), editTextSearch);
                } else {
                    getHostActivity().onBackPressed();
                }
                break;
            case R.id.image_view_clear:
                // Clearing also refocuses the box, so the text watcher and the focus listener each
                // switch to history.
                editTextSearch.setText("");
                editTextSearch.requestFocus();
                AppUtils2.showKeyboard(getHostActivity());
                break;
            case R.id.text_view_clear:
                // The adapter and layout change only if the database delete succeeded.
                if (SearchHistoryOffline.removeAll()) {
                    historyAdapter.clear();

                    showHistoryLayout();
                }
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType endpoint, ApiError error) {
        // nothing
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType endpoint, BaseModel model) {
        // nothing
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType endpoint, Map map) {
        // nothing
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType endpoint, BaseModel[] models) {
        // nothing
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType endpoint, PagingList pagingList) {
        // nothing
    }

    @Override
    public void onRefresh() {
        // nothing
    }

    @Override
    public void onLeftButtonClick() {
        // nothing
    }

    @Override
    public void onRightButtonClick() {
        // nothing
    }

    private void hideAllLayouts() {
        nestedScrollViewGenreContainer.setVisibility(View.GONE);
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        tabLayoutSearch.setVisibility(View.GONE);
        viewPagerSearchResult.setVisibility(View.GONE);
    }

    /**
     * Setup and show ads
     */
    private void loadBannerAds() {
        // The banner is added only if, when the ad config arrives, the fragment is still attached
        // and the ad container is bound.
        AdsManager.getInstance().loadBannerAds(AdsPlacement.REKOMENDASI_GENRE, new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdsPlacement placement, ConfigIndividualAds configIndividualAds) {
                if (getContext() != null && mLinearAds != null) {
                    AdsManager.getInstance().showBanner(mLinearAds, configIndividualAds.getAdUnit(), AdSize.BANNER);
                }
            }
        });
    }

    private void showGenreLayout() {
        // typed text keeps its layout, as on losing focus: a genre list that loads late leaves the user's search on screen
        if (editTextSearch.length() > 0) {
            return;
        }
        // Six views make up the layout states, and each show method sets all six, so no state
        // depends on the one before it.
        nestedScrollViewGenreContainer.setVisibility(View.VISIBLE);
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        tabLayoutSearch.setVisibility(View.GONE);
        viewPagerSearchResult.setVisibility(View.GONE);
    }

    private void showHistoryLayout() {
        // History is reloaded from the database on every call, so items saved by the open methods
        // appear the next time the box gains focus. The tab strip stays visible in both branches.
        List<SearchHistory> histories = loadSearchHistory();

        if (!histories.isEmpty()) {
            historyAdapter.setHistories(histories);

            nestedScrollViewGenreContainer.setVisibility(View.GONE);
            layoutNoHistoryContainer.setVisibility(View.GONE);
            nestedScrollViewHistoryContainer.setVisibility(View.VISIBLE);
            nestedScrollViewPredictionContainer.setVisibility(View.GONE);
            tabLayoutSearch.setVisibility(View.VISIBLE);
            viewPagerSearchResult.setVisibility(View.GONE);
        } else {
            nestedScrollViewGenreContainer.setVisibility(View.GONE);
            layoutNoHistoryContainer.setVisibility(View.VISIBLE);
            nestedScrollViewHistoryContainer.setVisibility(View.GONE);
            nestedScrollViewPredictionContainer.setVisibility(View.GONE);
            tabLayoutSearch.setVisibility(View.VISIBLE);
            viewPagerSearchResult.setVisibility(View.GONE);
        }
    }

    private void showPredictionLayout() {
        nestedScrollViewGenreContainer.setVisibility(View.GONE);
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.VISIBLE);
        tabLayoutSearch.setVisibility(View.VISIBLE);
        viewPagerSearchResult.setVisibility(View.GONE);
    }

    /**
     * Shows only the tab strip with the pager hidden. It is used while a search is loading and
     * when no prediction matches the text.
     */
    private void showNoResultsLayout() {
        nestedScrollViewGenreContainer.setVisibility(View.GONE);
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        tabLayoutSearch.setVisibility(View.VISIBLE);
        viewPagerSearchResult.setVisibility(View.GONE);
    }

    private void showResultTabs() {
        nestedScrollViewGenreContainer.setVisibility(View.GONE);
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        tabLayoutSearch.setVisibility(View.VISIBLE);
        viewPagerSearchResult.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the given list into genres, turns empty image paths into null and assigns colours,
     * then refreshes the grid. The later steps need the filled list: podcast tiles, the genre
     * layout, the argument genre and the argument keyword, in that order. The keyword search runs
     * last, so its layout replaces the genre layout shown just before.
     */
    public final void applyGenres(List<Genre> genres) {
        this.genres.clear();
        this.genres.addAll(genres);

        for (Genre genre : this.genres) {
            if (genre.getGenreLImgPath().isEmpty()) {
                genre.setGenreLImgPath(null);
            }

            if (genre.getGenreMImgPath().isEmpty()) {
                genre.setGenreMImgPath(null);
            }

            if (genre.getGenreSImgPath().isEmpty()) {
                genre.setGenreSImgPath(null);
            }

            // A new Random is made for each genre. It picks an index from 0 to 20 in the palette
            // and replaces any colorHex that came with the source JSON.
            int randomIndex = new Random().nextInt(genreColors.length);
            genre.setColorHex(genreColors[randomIndex]);
        }

        genreAdapter.notifyDataSetChanged();
        // the podcast tiles, from the genre list that the fetch left in the cache
        loadCachedGenres();

        // Returns early when the box already has text, so a late genre list leaves a typed search
        // on screen.
        showGenreLayout();

        openGenreFromArgs();

        applyKeywordArgument();
    }

    /**
     * Tab text and indicator colours change only in dark mode; in light mode the layout's own
     * colours stay.
     */
    private void applyTabColors(){
        if (AppUtils2.isDarkMode()) {
            tabLayoutSearch.setTabTextColors(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_7B849A), ContextCompat.getColor(getContext(), R.color.color2aa047));
            tabLayoutSearch.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.color2aa047));
        }
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            layoutLoading.setVisibility(View.VISIBLE);
        } else {
            layoutLoading.setVisibility(View.GONE);
        }
    }

    /**
     * An empty reply leaves allPredictions as it was, so the last non-empty list is filtered again
     * against the current text. An error reply or a body of another type changes nothing.
     */
    private void handlePredictionResponse(BaseModel model) {
        if (model instanceof SearchPrediction) {
            SearchPrediction prediction = (SearchPrediction) model;

            if (!prediction.isError()) {
                if (prediction.getListValue().size() > 0) {
                    allPredictions.clear();
                    allPredictions.addAll(prediction.getListValue());
                }

                filterPredictions();
            }
        }
    }

    /**
     * Requests up to 10 predictions from offset 0 using the saved bearer token. Failures are
     * dropped silently and the current layout stays.
     */
    private void fetchSearchPredictions(String text) {
        String bearer = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        ApiInterface service = NetworkClients.createService(ApiInterface.class);
        Call<SearchPrediction> call = service.getSearchPrediction("Bearer " + bearer, text, 10, 0);
        call.enqueue(new Callback<SearchPrediction>() {
            @Override
            public void onResponse(Call<SearchPrediction> call, Response<SearchPrediction> response) {
                // a submitted search clears focus; a reply arriving after it must not cover the results
                if (getContext() != null && response.isSuccessful() && editTextSearch.hasFocus()) {
                    handlePredictionResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<SearchPrediction> call, Throwable t) {
            }
        });
    }

    /**
     * Keeps suggestions that contain the trimmed, lower-cased box text, dropping empty suggestions
     * and case-insensitive duplicates. For example, box ' Ade' and replies 'Adele', 'ADELE',
     * 'Sade' give 'ade', and 'Adele' and 'Sade' are kept. Lower-casing uses the default locale.
     */
    private void filterPredictions() {
        predictions.clear();

        if (TextUtils.isEmpty(editTextSearch.getText().toString())) {
            return;
        }

        String keyword = editTextSearch.getText().toString().trim().toLowerCase();

        for (SearchPredictionValue prediction : allPredictions) {
            if (TextUtils.isEmpty(prediction.getSuggest()) || !prediction.getSuggest().toLowerCase().contains(keyword)) {
                continue;
            }

            if (!hasSuggestion(prediction.getSuggest())) {
                predictions.add(prediction);
            }
        }

        predictionAdapter.notifyDataSetChanged();

        // A reply with no matching suggestion shows the bare tab strip instead of an empty
        // prediction list.
        if (predictions.size() > 0) {
            showPredictionLayout();
        } else {
            showNoResultsLayout();
        }
    }

    /**
     * A linear scan over the kept predictions, so filtering is quadratic in the reply size, which
     * stays small for the 10 items requested.
     */
    private boolean hasSuggestion(String suggest) {
        for (SearchPredictionValue value : predictions) {
            if (value.getSuggest().toLowerCase().equals(suggest.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the database order and returns an empty list, never null, when nothing is stored;
     * showHistoryLayout relies on that for its isEmpty check.
     */
    private List<SearchHistory> loadSearchHistory() {
        List<SearchHistoryOffline> offlines = SearchHistoryOffline.getAll();
        List<SearchHistory> histories = new ArrayList<>();

        if (offlines != null && !offlines.isEmpty()) {
            for (SearchHistoryOffline offline : offlines) {
                SearchHistory history = new SearchHistory();
                history.setType(offline.type);
                // This id is what onRemoveClick later passes to SearchHistoryOffline.removeById.
                history.setId(offline.itemId);
                bindHistoryItem(history, offline.type, offline.content);
                histories.add(history);
            }
        }

        return histories;
    }

    /**
     * Parses the stored JSON into the model for its type and fills the display fields. An unknown
     * type or content that does not parse leaves the row with only its type and id. Artist and
     * user rows fill artistName rather than name.
     */
    private void bindHistoryItem(SearchHistory history, int type, String content) {
        switch (type) {
            case 0:
                SongBrief song = AppUtils2.fromJson(content, SongBrief.class);
                if (song != null) {
                    history.setTypeName(getString(R.string.song));
                    history.setName(song.getSongName());
                    history.setArtistName(song.getArtistName());
                    // Song rows build their image address from the song id instead of reading a
                    // stored image path.
                    history.setPathImage(String.format("https://www.streaming.example/imageSong.do?songId=%s", String.valueOf(song.getSongId())));
                    history.setData(song);
                }
                break;
            case 1:
                AlbumBrief album = AppUtils2.fromJson(content, AlbumBrief.class);
                if (album != null) {
                    history.setTypeName(getString(R.string.album));
                    history.setName(album.getAlbumName());
                    history.setArtistName(album.getMainArtistName());
                    history.setPathImage(album.getAlbumSImgPath());
                    history.setData(album);
                }
                break;
            case 2:
                PlaylistBrief playlist = AppUtils2.fromJson(content, PlaylistBrief.class);
                if (playlist != null) {
                    history.setTypeName(getString(R.string.playlist));
                    history.setName(playlist.getPlaylistName());
                    history.setPathImage(playlist.getPlaylistSImgPath());
                    history.setData(playlist);
                }
                break;
            case 3:
                ArtistBrief artist = AppUtils2.fromJson(content, ArtistBrief.class);
                if (artist != null) {
                    history.setTypeName(getString(R.string.artist));
                    history.setArtistName(artist.getArtistName());
                    history.setPathImage(artist.getArtistSImgPath());
                    history.setData(artist);
                }
                break;
            case 4:
                User user = AppUtils2.fromJson(content, User.class);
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
     * Saves to history only when opened from results, then sends the search-song event and runs
     * the playback checks in order. Each check that shows a dialog returns before playback. The
     * host is cast to MainActivity without a check, so this screen must be hosted there.
     */
    public final void openSong(SongBrief song, boolean fromSearchResult) {
        if (fromSearchResult) {
            SearchHistory.saveItemToOffline("so-" + song.getSongId(), 0, song);
        }

        AnalyticsTracker.trackSearchSongEvent(getHostActivity(), "searchsong", "metricsearchsong", keyword, song, "Search Song", ScreenNames.HOMEPAGE);

        // A premium song for a signed-in user never plays from here: one dialog or the other is
        // shown and the method returns. Guests and non-premium songs go on to the host's session
        // and login check.
        if(!UserOffline.isGuest() && AppUtils2.isPremium(song.getPremiumYN())){
            if(UserOffline.isIndihomeUser()){
                SessionUtils.showSubscriptionDialog(getHostActivity(), null);
                return;
            }else{
                SessionUtils.showLoginErrorDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
                return;
            }
        } else {
            if(((MainActivity) getHostActivity()).isIndihomeSession() && !AppUtils2.isLoggedIn()){
                SessionUtils.showLoginErrorDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
                return;
            }
        }
        if(((MainActivity) getHostActivity()).isRestrictedPlayback()){
            SessionUtils.showLoginErrorDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }
        // A true return means the host showed its dialog and takes over. Otherwise the song plays
        // with keyword passed as its search context.
        if(((MainActivity) getHostActivity()).showSmartShuffleDialog(false, song, null, song.getGenreName(), "Search Song"))
            return;

        ((MainActivity) getHostActivity()).playSongWithDetails(song, true, "Search Song", keyword, "search", keyword);
    }

    /**
     * Only onAddToPlaylist does anything: it opens the playlist picker as a child screen and shows
     * a check message when the picker reports done.
     */
    public final void showSongMenu(BaseSongModel song, View anchorView) {
        SongMenuDialog songMenuDialog = new SongMenuDialog(getHostActivity(), song, "Search Song", anchorView, "Search Song");
        songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onMenuItemSelected(MenuItem item) {
                // nothing
            }

            @Override
            public void onSongRemoved(int index) {
                // nothing
            }

            @Override
            public void onOfflineRemoved(int index) {
                // nothing
            }

            @Override
            public void onQueueChanged(int index, boolean isAdd) {
                // nothing
            }

            public void onItemShared(int index) {
                // nothing
            }

            public void onDismiss() {
                // nothing
            }

            @Override
            public void onAddToPlaylist() {
                PlaylistAddToFragment playlistAddToFragment = PlaylistAddToFragment.newInstance(song.getSongId(), song, getToolbarTitle());
                playlistAddToFragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getStringById(R.string.added_to_playlist));
                    }
                });
                addChildFragment(R.id.main_container, playlistAddToFragment, PlaylistAddToFragment.TAG);
            }

            public void onPlayNext() {
                // nothing
            }
        });
        songMenuDialog.show();
    }

    /**
     * The history key prefix and type go together as bindHistoryItem expects: 'al-' with type 1.
     * Podcast albums open the podcaster screen under a tag made unique by its shared counter, and
     * other albums open under the fixed album tag.
     */
    public final void openAlbum(AlbumBrief album, boolean fromSearchResult) {
        if (fromSearchResult) {
            SearchHistory.saveItemToOffline("al-" + album.getAlbumId(), 1, album);
        }

        AnalyticsTracker.sendEvent(getHostActivity(),
                "searchalbum",
                DataLayer.mapOf("searchquery", keyword,
                        "album_title", album.getAlbumName(),
                        "activeuser", AnalyticsTracker.getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtils2.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", AnalyticsTracker.getLoginType(),
                        "screenName", "Search Song",
                        "previousScreenName", ScreenNames.HOMEPAGE,
                        "metricsearchalbum", 1));

        if (album.isPodcast()) {
            addChildFragment(R.id.main_container, PodcastPodcasterFragment.newInstance(album.getAlbumId(), "Search Song"), PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
        } else {
            addChildFragment(R.id.main_container, AlbumFragment.newInstance(album.getAlbumId(), "Search Song"), AlbumFragment.TAG);
        }
    }

    /**
     * Saved under the 'pl-' prefix with type 2, the pair bindHistoryItem reads back as a playlist.
     */
    public final void openPlaylist(PlaylistBrief playlist, boolean fromSearchResult) {
        if (fromSearchResult) {
            SearchHistory.saveItemToOffline("pl-" + playlist.getPlaylistId(), 2, playlist);
        }

        AnalyticsTracker.sendEvent(getHostActivity(),
                "searchplaylist",
                DataLayer.mapOf("searchquery", keyword,
                        "playlist_title", playlist.getPlaylistName(),
                        "activeuser", AnalyticsTracker.getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtils2.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "playlist_created_by", AnalyticsTracker.getPlaylistCreator(playlist.getNickName(), playlist.getCreatorId()),
                        "metricsearchplaylist", 1,
                        "loginType", AnalyticsTracker.getLoginType(),
                        "screenName", "Search Song",
                        "previousScreenName", "Daftar Putar Detail"));

        addChildFragment(R.id.main_container, PlaylistDetailFragment.newInstance(playlist.getPlaylistId(), playlist.getCreatorId(), "Search Song"), PlaylistDetailFragment.TAG);
    }
    
    public final void showPlaylistMenu(PlaylistBrief playlistBrief, View anchorView) {
        PlaylistMenuDialog prl = new PlaylistMenuDialog(getHostActivity(), anchorView,  playlistBrief.getPlaylistId(), playlistBrief.getCreatorId(), playlistBrief.getPlaylistName(), playlistBrief.getPlaylistLImgPath());
        prl.setCreatorNickname(playlistBrief.getCreatorNickname());
        prl.show();
    }

    private void showAlbumMenu(AlbumBrief album, View button) {
        new AlbumMenuDialog(getHostActivity(), button, album).show();
    }

    public final void showArtistMenu(ArtistBrief artist, View button){
        new ArtistMenuPresenter(getHostActivity(), button, artist.getArtistId(), artist).showMenu();
    }

    /**
     * Saved under 'pe-' with type 4. The friend screen's tag gets FriendFragment's counter, so
     * several profiles can be stacked.
     */
    public final void openUser(User user, boolean fromSearchResult) {
        if (fromSearchResult) {
            SearchHistory.saveItemToOffline("pe-" + user.getUserId(), 4, user);
        }

        addChildFragment(R.id.main_container, FriendFragment.newInstance(user.getUserId()), FriendFragment.TAG + FriendFragment.sCounter++);
    }
    
    public final void openGenericNickname(User user, View anchor){
        LogUtils.showToastText(getHostActivity(), user.getNickname(), Toast.LENGTH_SHORT);
    }

    /**
     * Saved under 'ar-' with type 3, then the artist screen opens under its fixed tag.
     */
    public final void openArtist(ArtistBrief artist, boolean fromSearchResult) {
        if (fromSearchResult) {
            SearchHistory.saveItemToOffline("ar-" + artist.getArtistId(), 3, artist);
        }
        AnalyticsTracker.sendEvent(getHostActivity(),
                "searchartist",
                DataLayer.mapOf("searchquery", keyword,
                        "artist_name", artist.getArtistName(),
                        "original_menu_come_from", "Search Song",
                        "activeuser", AnalyticsTracker.getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtils2.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", AnalyticsTracker.getLoginType(),
                        "screenName", "Search - Artist",
                        "previousScreenName", "Search Song",
                        "metricsearchartist", 1));
        addChildFragment(R.id.main_container, ArtistFragment.newInstanceById(artist.getArtistId(), getToolbarTitle()), ArtistFragment.TAG);
    }

    /**
     * Uses genreEn when the app language preference is English, which is also the default when the
     * preference is unset, and genreId otherwise. It then looks for a genre whose id equals that
     * value; no match opens nothing. Each opened detail gets a tag suffixed from the detail
     * screen's counter.
     */
    public final void openGenreFromArgs() {
        if (genreEn == null || genreId == null) {
            return;
        }

        String genreToFind;
        if (PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG, MelOnSDK.Language.ENGLISH.toString()).equalsIgnoreCase(MelOnSDK.Language.ENGLISH.toString())) {
            genreToFind = genreEn;
        } else {
            genreToFind = genreId;
        }

        Genre targetGenre = null;
        for (Genre genre : genres) {
            if (genre.getGenreId().equals(genreToFind)) {
                targetGenre = genre;
                break;
            }
        }

        if (targetGenre != null) {
            AnalyticsTracker.trackCategoryChoice(getContext(), targetGenre.getGenreName(), "Search", getToolbarTitle(), ScreenNames.HOMEPAGE, "Rekomendasi Musik");
            Analytics.logMusicRecommendations(targetGenre.getGenreName());
            addChildFragment(R.id.main_container, SearchGenreDetailFragment.newInstance(targetGenre), SearchGenreDetailFragment.TAG_GENRE_DETAIL + SearchGenreDetailFragment.instanceCounter++);
        }
    }

    public final void applyKeywordArgument() {
        // typed text is the user's own search, already sent: a genre list that loads after it doesn't send it again
        if (keyword == null || editTextSearch.length() > 0) {
            return;
        }

        // Dropping focus first while the box is empty makes the focus listener show genres, not
        // history. The suppressed setText then fills the box without a prediction fetch. keyword
        // is kept, so it stays the searched term for analytics and feedback.
        editTextSearch.clearFocus();
        suppressSearch = true;
        editTextSearch.setText(keyword);
        suppressSearch = false;
        performSearchAction();
    }

    /**
     * Builds the pager 500 ms after the views, on a fresh handler that no teardown cancels.
     * isAdded guards against a fragment removed meanwhile. An offscreen limit of 7 keeps up to
     * seven pages on each side of the current one alive. Genre loading starts only after the pager
     * exists.
     */
    private void delayLoadResultTabs() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getChildFragmentManager(), getContext());
                    viewPagerSearchResult.setAdapter(searchPagerAdapter);
                    viewPagerSearchResult.setOffscreenPageLimit(7);
                    tabLayoutSearch.setupWithViewPager(viewPagerSearchResult);

                    loadGenreList();
                }
            }
        }, 500);
    }

    /**
     * Requests up to 999 genres in the language given by the genre_lang string resource. Failures
     * are ignored and leave both grids empty.
     */
    private void fetchGenres() {
        if (getContext() == null) {
            return;
        }
        
        String lang = getContext().getString(R.string.genre_lang);
        String bearer = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        ApiInterface service = NetworkClients.createCachedService(ApiInterface.class, true);
        Call<PagingList<Genre>> call = service.getGenreList("Bearer " + bearer, lang, 999, 0);
        call.enqueue(new Callback<PagingList<Genre>>() {
            @Override
            public void onResponse(Call<PagingList<Genre>> call, Response<PagingList<Genre>> response) {
                if (getContext() != null && response.isSuccessful()) {
                    applyGenres(response.body().getDataList());
                }
            }

            @Override
            public void onFailure(Call<PagingList<Genre>> call, Throwable t) {
            }
        });
    }

    /**
     * A null parse leaves the podcast grid as it was. A parsed list replaces it and shows the
     * genre layout again, which is skipped while the box has text.
     */
    public final void loadCachedGenres() {
        String json = NetworkUtils.getCachedGenreJson();
        PagingList pagingList = (PagingList<Genre>) ApiRequest.RequestType.GENRE_LIST.getParser().parse(json);
        if (pagingList != null) {
            podcastGenres.clear();
            podcastGenres.addAll(pagingList.getDataList());
            podcastGenreAdapter.notifyDataSetChanged();
            showGenreLayout();
        }
    }

    public final void loadGenreList() {
        String json = NetworkUtils.getSavedGenreJson();

        // Built-in genre list; a saved list equal to it is fetched from the API again
        String forceDummy = PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.APP_LANG, MelOnSDK.Language.ENGLISH.toString())
                .equalsIgnoreCase(MelOnSDK.Language.ENGLISH.toString())
                ? "{   \"dataList\": [     {       \"genreId\": \"3585\",       \"genreName\": \"INDIE\",       \"orderNum\": null,       \"genreDesc\": \"Songs collection from musicians with independent spirit.\",       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_indie.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_indie.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_indie.png\",       \"colorHex\": \"#f8d07d\"     },     {       \"genreId\": \"3587\",       \"genreName\": \"RELIGIOUS\",       \"orderNum\": null,       \"genreDesc\": \"A collection of heart-warming religious playlists.\",       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_religious.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_religious.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_religious.png\",       \"colorHex\": \"#0b3695\"     },     {       \"genreId\": \"3589\",       \"genreName\": \"DANGDUT\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_dangdut.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_dangdut.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_dangdut.png\",       \"colorHex\": \"#f5d2d2\"     },     {       \"genreId\": \"3591\",       \"genreName\": \"INDONESIA TRADITIONAL\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_indotradisional.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_indotradisional.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_indotradisional.png\",       \"colorHex\": \"#eceff6\"     },     {       \"genreId\": \"3593\",       \"genreName\": \"POP INDONESIA\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_popindonesia.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_popindonesia.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_popindonesia.png\",       \"colorHex\": \"#99e3f6\"     },     {       \"genreId\": \"3595\",       \"genreName\": \"POP INTERNATIONAL\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_popinternational.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_popinternational.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_popinternational.png\",       \"colorHex\": \"#89d77b\"     },     {       \"genreId\": \"4324\",       \"genreName\": \"PODCAST\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_podcast.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_podcast.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_podcast.png\",       \"colorHex\": \"#beb9e8\"     }   ],   \"totalSize\": 7,   \"size\": 7,   \"offset\": 0 }"
                : "{   \"dataList\": [     {       \"genreId\": \"3584\",       \"genreName\": \"INDIE\",       \"orderNum\": null,       \"genreDesc\": \"Kumpulan karya dari musisi dengan semangat independen.\",       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_indie.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_indie.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_indie.png\",       \"colorHex\": \"#f8d07d\"     },     {       \"genreId\": \"3586\",       \"genreName\": \"RELIGI\",       \"orderNum\": null,       \"genreDesc\": \"Kumpulan playlist religi yang menyejukan hati.\",       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_religious.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_religious.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_religious.png\",       \"colorHex\": \"#0b3695\"     },     {       \"genreId\": \"3588\",       \"genreName\": \"DANGDUT\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_dangdut.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_dangdut.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_dangdut.png\",       \"colorHex\": \"#f5d2d2\"     },     {       \"genreId\": \"3590\",       \"genreName\": \"TRADISIONAL INDONESIA\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_indotradisional.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_indotradisional.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_indotradisional.png\",       \"colorHex\": \"#eceff6\"     },     {       \"genreId\": \"3592\",       \"genreName\": \"POP INDONESIA\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_popindonesia.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_popindonesia.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_popindonesia.png\",       \"colorHex\": \"#99e3f6\"     },     {       \"genreId\": \"3594\",       \"genreName\": \"POP INTERNATIONAL\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_popinternational.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_popinternational.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_popinternational.png\",       \"colorHex\": \"#89d77b\"     },     {       \"genreId\": \"4323\",       \"genreName\": \"PODCAST\",       \"orderNum\": null,       \"genreDesc\": null,       \"genreLImgPath\": \"https://img-bucket.media.example/genre/gen_img_podcast.png\",       \"genreMImgPath\": \"https://img-bucket.media.example/genre/gen_img_podcast.png\",       \"genreSImgPath\": \"https://img-bucket.media.example/genre/gen_img_podcast.png\",       \"colorHex\": \"#beb9e8\"     }   ],   \"totalSize\": 7,   \"size\": 7,   \"offset\": 0 }";

        // A saved list is applied without any request. No saved list, or one equal to this
        // language's built-in list, triggers fetchGenres. The comparison is exact string equality,
        // so any difference at all, even whitespace, makes the saved list count as real.
        if (json == null || json.equals(forceDummy)) {
            fetchGenres();
        } else {
            PagingList pagingList = (PagingList<Genre>) ApiRequest.RequestType.GENRE_LIST.getParser().parse(json);
            if (pagingList != null) {
                applyGenres(pagingList.getDataList());
            }
        }
    }

    public final void performSearchAction() {
        // Returns when DeviceUtils.isEmptyString holds for keyword, so neither loading nor a
        // broadcast starts.
        if (DeviceUtils.isEmptyString(keyword)) {
            return;
        }

        MelOnHelper.cancelRequests();
        // While loading, only the tab strip and the loading overlay show. The receiver later
        // reveals the pager, or the offline branch below hides the overlay.
        showNoResultsLayout();

        setLoadingVisible(true);

        if (DeviceUtils.hasNetworkConnection() && !NetworkUtils.isOfflineMode()) {
            // Broadcast the search request; results come back through the search receiver
            Intent intent = new Intent();
            // setPackage limits delivery to receivers in this app. The results come back as
            // separate broadcasts to searchResultReceiver rather than as a reply.
            intent.setPackage(getHostActivity().getPackageName());
            intent.setAction("com.obdato.musik.action.search");
            intent.putExtra("com.obdato.musik.extra.search_keyword", keyword);
            // query can differ from keyword, or be null when the search came from the arguments.
            intent.putExtra("com.obdato.musik.extra.search_query", query);
            intent.putExtra("com.obdato.musik.extra.search_suggest_id", suggestId);
            getHostActivity().sendBroadcast(intent);
            return;
        }

        setLoadingVisible(false);

        AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Search Song");
    }

    /**
     * Schedule feedback dialog to show after a delay
     * This allows user to see search results before feedback popup appears
     */
    public final void scheduleFeedbackDialog() {
        // Don't show if no keyword
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }

        // Remove any existing pending runnable
        if (delayHandler != null && searchRunnable != null) {
            delayHandler.removeCallbacks(searchRunnable);
        }

        if (delayHandler != null && feedbackRunnable != null) {
            delayHandler.removeCallbacks(feedbackRunnable);
        }

        // Create feedback runnable
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // Check if fragment is still attached
                if (getContext() == null) {
                    return;
                }

                feedbackRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) return;

                        // keyword is read when this stage runs, not when it was scheduled. The
                        // popup shows only if none of the active tab's first three results matches
                        // and the daily limits allow it, and the keyword is recorded as soon as
                        // the popup shows, before any answer.
                        if (!containsTopResult(keyword)) {
                            if (shouldShowFeedbackPopup(keyword)) {
                                saveSearchKeywordFeedback(keyword);
                                AppDialogs.showYesNo(getContext(),
                                        getString(R.string.feedback),
                                        getString(R.string.feedback_search_message),
                                        getString(R.string.dialog_bt_yes),
                                        getString(R.string.dialog_bt_no),
                                        new AppDialogs.ConfirmCallback() {
                                            @Override
                                            public void onCancel() {
                                                // Cancelling opens the feedback form with the
                                                // keyword, the tab title and that tab's top-result
                                                // JSON. Confirming sends a ticket straight away
                                                // through requestSearchFeedback.
                                                addChildFragment(R.id.main_container, FeedbackSearchFragment.newInstance(keyword, "Tidak", getCurrentTabText(), getActiveTopResultKeyword()), FeedbackSubmitFragment.TAG);
                                            }

                                            @Override
                                            public void onConfirm() {
                                                requestSearchFeedback();
                                            }
                                        });
                            }
                        }
                    }
                };

                delayHandler.postDelayed(feedbackRunnable, 800);
            }
        };

        // Schedule the runnable to run after 3 seconds
        delayHandler.postDelayed(searchRunnable, 3000);
    }

    /**
     * Check if feedback popup should be shown based on:
     * - Display count less than 2 per day
     * - Keyword not already shown today
     */
    public final boolean shouldShowFeedbackPopup(String keyword) {
        // The date uses the default locale and time zone. On the first call of a new day it resets
        // the count and the keyword list and stores today's date, even when this call returns
        // false.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String lastDate = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FEEDBACK_POPUP_LAST_DATE, "");

        if (!today.equals(lastDate)) {
            // New day, reset count
            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.FEEDBACK_POPUP_DAILY_COUNT, 0);
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.FEEDBACK_POPUP_KEYWORDS_TODAY, "");
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.FEEDBACK_POPUP_LAST_DATE, today);
        }

        int dailyCount = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.FEEDBACK_POPUP_DAILY_COUNT, 0);
        // Two popups a day at most, counted by saveSearchKeywordFeedback.
        if (dailyCount >= 2) {
            return false; // Daily limit reached
        }

        // Check if keyword already shown today
        String shownKeywordsJson = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FEEDBACK_POPUP_KEYWORDS_TODAY, "");
        String normalizedKeyword = TextHelper.Companion.normalizeKeyword(keyword);

        // A substring test on the comma-joined list: a normalised keyword that is part of one
        // already stored, such as 'ade' within 'adele', counts as shown. An empty normalised
        // keyword always counts as shown.
        return !shownKeywordsJson.contains(normalizedKeyword);
    }

    /**
     * Save the displayed keyword to daily keywords list
     */
    public final void saveSearchKeywordFeedback(String keyword) {
        // Relies on shouldShowFeedbackPopup having reset the list and count for today. For
        // example, a list 'adele' with count 1 plus 'sade' becomes 'adele,sade' with count 2,
        // which blocks further popups that day.
        String normalizedKeyword = TextHelper.Companion.normalizeKeyword(keyword);

        // Get current keywords list
        String shownKeywordsJson = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FEEDBACK_POPUP_KEYWORDS_TODAY, "");

        // Simple approach: append to string with delimiter
        String newShownKeywords;
        if (shownKeywordsJson.isEmpty()) {
            newShownKeywords = normalizedKeyword;
        } else {
            newShownKeywords = shownKeywordsJson + "," + normalizedKeyword;
        }

        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.FEEDBACK_POPUP_KEYWORDS_TODAY, newShownKeywords);

        // Increment daily count
        int dailyCount = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.FEEDBACK_POPUP_DAILY_COUNT, 0);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.FEEDBACK_POPUP_DAILY_COUNT, dailyCount + 1);
    }

    /**
     * Check if any of the first three top results of the active tab match the current keyword
     * @param keyword The current search keyword
     * @return true if keyword found in any of those top results, false otherwise
     */
    public final boolean containsTopResult(String keyword) {
        String json = getActiveTopResultKeyword();
        
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        
        try {
            JSONArray topResults = new JSONArray(json);
            int limit = Math.min(3, topResults.length());
            
            for (int i = 0; i < limit; i++) {
                JSONObject item = topResults.getJSONObject(i);
                String val = "";
                boolean foundField = false;
                
                // Each item gives one text from the first name field found, in this order. Songs
                // use 'artist song' when an artist is present, so {artist_name:'Adele',
                // song_name:'Hello'} gives 'Adele Hello'. Items with none of these fields, or with
                // a blank value, are skipped.
                if (item.has("song_name")) {
                    foundField = true;
                    String artist = item.has("artist_name") ? item.optString("artist_name", "") + " " : "";
                    val = artist + item.optString("song_name", "");
                } else if (item.has("artist_name")) {
                    foundField = true;
                    val = item.optString("artist_name", "");
                } else if (item.has("playlist_name")) {
                    foundField = true;
                    val = item.optString("playlist_name", "");
                } else if (item.has("album_name")) {
                    foundField = true;
                    val = item.optString("album_name", "");
                } else if (item.has("podcast_name")) {
                    foundField = true;
                    val = item.optString("podcast_name", "");
                } else if (item.has("user_name")) {
                    foundField = true;
                    val = item.optString("user_name", "");
                } else if (item.has("radio_name")) {
                    foundField = true;
                    val = item.optString("radio_name", "");
                }
                
                if (foundField && !val.trim().isEmpty()) {
                    // Only the first three items are ever tested; a match lower in the list does
                    // not count.
                    if (TextHelper.Companion.containsIgnoreCase(keyword, val)) {
                        return true; // Found! (Scope covers only Top 3)
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON is logged and treated as no match, so the popup can still show.
            Logger.error(TAG, "Error parsing top results JSON: " + e.getMessage());
        }
        
        return false; // No match found
    }
    
    /**
     * Maps the current tab title, lower-cased and in either of its two listed spellings, to the
     * stored top-result JSON. An unknown title or a missing value gives the empty string; this
     * method never returns null.
     */
    public final String getActiveTopResultKeyword() {
        String tabText = getCurrentTabText();
        if (tabText == null) return "";
        String tab = tabText.toLowerCase();
        
        switch(tab) {
            case "song":
            case "lagu":
                return songTopResult != null ? songTopResult : "";
            case "artis":
            case "artist":
                return artistTopResult != null ? artistTopResult : "";
            case "playlist":
                return playlistTopResult != null ? playlistTopResult : "";
            case "album":
                return albumTopResult != null ? albumTopResult : "";
            case "podcast":
                return podcastTopResult != null ? podcastTopResult : "";
            case "radio":
                return radioTopResult != null ? radioTopResult : "";
            case "user":
            case "pengguna":
                return userTopResult != null ? userTopResult : "";
            case "semua":
            case "all":
                return allTopResult != null ? allTopResult : "";
            default:
                return "";
        }
    }

    /**
     * Unregister the BroadcastReceiver when fragment is destroyed
     */
    public final void unregisterSearchReceiver() {
        try {
            if (searchResultReceiver != null) {
                // unregisterReceiver throws when the receiver was never registered, for example
                // after a failed registration. The exception is logged and teardown goes on.
                getHostActivity().unregisterReceiver(searchResultReceiver);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void requestSearchFeedback() {
        // Offline, it shows the no-internet dialog and sends nothing; the popup has already been
        // counted for the day.
        if (!DeviceUtils.hasNetworkConnection()) {
            showInternetUnavailableDialog();
            return;
        }

        AppUtils2.hideKeyboardStub(getHostActivity());

        sendFeedbackTicket(keyword);
    }

    /**
     * Send feedback ticket via API asynchronously
     * 
     * @param keyword The search keyword that needs feedback
     */
    @SuppressLint("StaticFieldLeak")
    public final void sendFeedbackTicket(String keyword) {
        // Context, FCM id, tab name and top results are read on the calling thread before the task
        // starts. A missing context ends the task without an error; a missing current user ends
        // it with one.
        Context context = getContext();
        // The token, tab title and top-result JSON are captured on the main thread, because the
        // task body runs in the background and must not read the tab layout.
        String fcmId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        String tabName = getCurrentTabText();
        String val = getActiveTopResultKeyword() != null ? getActiveTopResultKeyword() : "[]";

        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... voids) {
                try {
                    JSONObject body = new JSONObject();
                    
                    // A detached context ends the task with no error, so onPostExecute neither
                    // logs nor shows anything.
                    if (context == null) {
                        return null;
                    }
                    
                    ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    UserOffline user = UserOffline.getCurrentUser();
                    // A missing client bean falls back to a fixed channel code.
                    String channelCd = clientBean == null ? "CH0065" : clientBean.getChannelCd();
                    
                    // Check connection type
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // An active mobile connection is reported as LTE. Anything else, including no
                    // active network, is reported as WIFI.
                    boolean isMobile = activeNetwork != null &&
                            activeNetwork.isConnected() &&
                            activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
                    
                    // Returned rather than thrown, but the catch below returns any thrown
                    // exception too, so both reach onPostExecute the same way.
                    if (user == null) {
                        return new Exception("No current user");
                    }

                    // The ticket text states the answer given, the active tab and its top-result
                    // JSON, and ends with an empty feedback field.
                    final String message = "Feedback Search Sudah Sesuai : Ya, Tab Aktif : " + tabName + ", Top Result : " + val + ", Feedback : ";

                    body.put("req_email", user.email);
                    body.put("req_name", user.nickname);
                    body.put("req_user_id", user.userId);

                    // The phone field comes from speedyId or msisdn, chosen by a stored boolean
                    // preference.
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
                        body.put("req_msisdn", user.speedyId);
                    } else {
                        body.put("req_msisdn", user.msisdn);
                    }
                    
                    String title = "Feedback Search Keyword " + keyword;
                    body.put("title", title);
                    body.put("body", message);
                    body.put("tags", "Test");
                    body.put("fcm_id", fcmId);
                    body.put("channel_cd", channelCd);
                    body.put("app_version", "5.18.0");
                    body.put("conn_type", isMobile ? "LTE" : "WIFI");

                    String url = "https://api.streaming.example/lmapi/du/desk/ticket/post";

                    String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

                    Map<String, String> queryParams = new HashMap<>();
                    // The bearer token goes in the access_token query parameter, not in a header.
                    queryParams.put("access_token", token);

                    // Runs synchronously on the task's thread. A body that is not JSON, or one
                    // whose success field is missing or false, becomes the returned error.
                    String responseBody = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), url, body, queryParams);

                    JSONObject responseJson = new JSONObject(responseBody);
                    boolean success = responseJson.optBoolean("success");

                    if (!success) {
                        throw new Exception("Server response: " + responseBody);
                    }

                    return null; // Success
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception error) {
                // Nothing is shown if the fragment has detached since the task started. Errors are
                // only logged, and success shows the host's confirmation.
                if (getContext() == null) {
                    return;
                }

                if (error != null) {
                    Logger.error(TAG, String.valueOf(error.getMessage()));
                    return;
                }

                AppUtils2.showFeedbackSuccess(getHostActivity());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Get current tab text from TabLayout
     * @return Current tab text or empty string
     */
    public final String getCurrentTabText() {
        // setupWithViewPager keeps tab and page indices aligned, so the pager's current item
        // selects the tab. With no tab at that index the result is empty, and
        // getActiveTopResultKeyword then returns the empty string.
        int currentPosition = viewPagerSearchResult.getCurrentItem();
        TabLayout.Tab currentTab = tabLayoutSearch.getTabAt(currentPosition);
        if (currentTab != null) {
            return currentTab.getText().toString();
        }
        return "";
    }
}
