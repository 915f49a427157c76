/*
 * Lets the user search songs by keyword and add each result to a playlist or remove it from the
 * playlist. Typing schedules a suggestion request after a 600 ms pause, and the matching "song"
 * suggestions are shown. A picked suggestion or the keyboard's search action runs a paged keyword
 * search. Result rows call back to add or remove one song; the playlist request's reply arrives in
 * onModelLoaded or onFailure2, which update songIds, refresh that row, regenerate the playlist
 * image, sync the playlist and notify the PlaylistChangeListener. Four content containers are
 * switched so at most one is visible, with a separate loading overlay on top.
 */
package com.obdato.musik.ui.playlist;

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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.search_prediction.SearchPrediction;
import com.obdato.musik.model.search_prediction.SearchPredictionValue;
import com.obdato.musik.ui.playlist.adapter.PlaylistSearchAdapter;
import com.obdato.musik.ui.search.adapter.SearchPredictionAdapter;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class PlaylistSearchFragment extends SongStateActivity implements ModelResponseListener {

    @BindView(R.id.edit_text_search)
    LMEditText editTextSearch;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.image_view_clear)
    ImageView imageViewClear;
    @BindView(R.id.layout_no_history_container)
    LinearLayout layoutNoHistoryContainer;
    @BindView(R.id.nested_scroll_view_prediction_container)
    NestedScrollView nestedScrollViewPredictionContainer;
    @BindView(R.id.recycler_view_search_prediction)
    RecyclerView recyclerViewSearchPrediction;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_playlist_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_no_result_container)
    NestedScrollView nestedScrollViewNoResultContainer;
    public static final String TAG = "PlaylistSearchFragment";
    public static final String KEYWORD_KEY = "keyword";
    public static final String SUGGEST_ID_KEY = "suggest_id";
    /**
     * The term sent by searchSongs; it is set only by the search action or a picked suggestion,
     * not by each keystroke.
     */
    public String keyword;
    public final int FIRST_OFFSET = 0;
    /**
     * Number of songs asked for per request, used for the first page and for each load-more.
     */
    public final int SEARCH_PAGE_SIZE = 25;
    public SearchPredictionAdapter predictionAdapter;
    /**
     * Created in readArguments and shared by the text watcher and the search action, which post or
     * cancel the delayed suggestion request on it.
     */
    public Handler handler;
    /**
     * Holds the suggestions shown now; it is the list the prediction adapter was built with, so it
     * is cleared and refilled in place, never replaced.
     */
    public List<SearchPredictionValue> filteredPredictions;
    /**
     * The last non-empty suggestion list from the server; filterPrediction picks from it.
     */
    public List<SearchPredictionValue> allPredictions;
    /**
     * The same list object is handed to searchAdapter, and the result views are chosen from its
     * emptiness after the adapter's addSongs runs.
     */
    public List<SongBrief> searchResults;
    public PlaylistSearchAdapter searchAdapter;
    /**
     * Document id of the picked suggestion; any edit to the text resets it to "".
     */
    public String suggestDocId = "";
    /**
     * Read once, when the object is constructed, and used as a path value for the add and remove
     * requests.
     */
    public int userId = LMApplication.getInstance().getUserId();
    public int playlistId;
    /**
     * Song ids already in the playlist, taken from the arguments; the same list is handed to
     * searchAdapter, so changing it and then notifying a row lets that row be drawn against the
     * new membership.
     */
    public ArrayList<Integer> songIds;
    public int selectedPosition;
    /**
     * These two fields keep the row and song of the add or remove in flight; the success handlers
     * read them once the reply arrives.
     */
    public SongBrief selectedSong;
    public PlaylistChangeListener playlistChangeListener;
    /**
     * Suggestions asked for per request; filterPrediction shows at most 7 of them.
     */
    public final int PREDICTION_PAGE_SIZE = 10;

    public interface PlaylistChangeListener {
        void onPlaylistChanged();
    }

    public static PlaylistSearchFragment newInstance() {
        return new PlaylistSearchFragment();
    }

    /**
     * The only factory that sets arguments; with newInstance, readArguments leaves playlistId at 0
     * and songIds unset.
     */
    public static PlaylistSearchFragment newInstanceWithSongs(int playlistId, ArrayList<Integer> songIds) {
        final PlaylistSearchFragment playlistSearchFragment = new PlaylistSearchFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("playlistId", playlistId);
        bundle.putIntegerArrayList("songIds", songIds);
        playlistSearchFragment.setArguments(bundle);
        return playlistSearchFragment;
    }

    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // MelOnHelper.cancelRequests is called before every change to the text.
            MelOnHelper.cancelRequests();
        }

        @Override
        public void onTextChanged(final CharSequence text, int i, int i1, int i2) {
            // Any edit means the text no longer matches a picked suggestion, so its doc id is
            // dropped.
            suggestDocId = "";
            if (TextUtils.isEmpty(text)) {
                imageViewClear.setVisibility(View.GONE);
            } else {
                imageViewClear.setVisibility(View.VISIBLE);

                // Removing the pending runnable before posting a new one means only the last
                // keystroke inside a 600 ms pause sends a request: typing "a", "ab", "abc" quickly
                // sends one request, for "abc".
                handler.removeCallbacksAndMessages(null);

                // debounce the prediction request while typing
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The request uses the text as it stood for this change.
                        loadSuggestions(text.toString());
                    }
                }, 600);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().isEmpty()) {
                // Empty text brings back the default container.
                showDummyView();
            }
        }
    };

    @Override
    public void initViews() {
        setOnSingleClickListener(imageViewBack, imageViewClear);

        editTextSearch.addTextChangedListener(searchTextWatcher);

        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    // Gaining focus clears the hint and shows the default container; losing focus
                    // restores the hint only when the field is empty.
                    if (b) {
                        editTextSearch.setHint("");
                        showDummyView();
                    } else {
                        if (TextUtils.isEmpty(editTextSearch.getText())) {
                            editTextSearch.setHint(getString(R.string.search_songs_albums_and_more));
                            showDummyView();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG + e.getMessage());
                }
            }
        });

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and is handled by the platform.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = editTextSearch.getText().toString();
                    editTextSearch.clearFocus();
                    AppUtil.hideKeyboard(getBaseActivity(), editTextSearch);
                    // the suggestions still due for the typed text would cover the results
                    handler.removeCallbacksAndMessages(null);
                    executeSearchKeywordTask();
                    return true;
                }
                return false;
            }
        });

        // initiate predictions view
        filteredPredictions = new ArrayList<>();
        allPredictions = new ArrayList<>();
        predictionAdapter = new SearchPredictionAdapter(filteredPredictions);
        predictionAdapter.setOnPredictionClickListener(new SearchPredictionAdapter.OnPredictionClickListener() {
            @Override
            public void onItemClick(int position, SearchPredictionValue searchPredictionValue) {
                // The watcher is taken off while the text is replaced, so onTextChanged does not
                // reset suggestDocId or schedule a new suggestion request for the picked text. It
                // is added back only after the doc id has been stored and the search started.
                editTextSearch.removeTextChangedListener(searchTextWatcher);
                keyword = searchPredictionValue.getSuggest();
                editTextSearch.clearFocus();
                editTextSearch.setText(searchPredictionValue.getSuggest());
                suggestDocId = searchPredictionValue.getDocId();
                executeSearchKeywordTask();
                editTextSearch.addTextChangedListener(searchTextWatcher);
            }
        });
        recyclerViewSearchPrediction.setNestedScrollingEnabled(false);
        recyclerViewSearchPrediction.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerViewSearchPrediction.setAdapter(predictionAdapter);

        // initiate song searches view
        searchResults = new ArrayList<>();
        recyclerViewSearch.setNestedScrollingEnabled(false);
        // Leaving the list unfocusable keeps focus from moving off the search field into the
        // results.
        recyclerViewSearch.setFocusable(false);
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        searchAdapter = new PlaylistSearchAdapter(searchResults, songIds, recyclerViewSearch, nestedScrollViewContainer);
        searchAdapter.setListener(new PlaylistSearchAdapter.SearchItemListener() {
            @Override
            public void onLoadMore(int index) {
                // The adapter supplies the offset of the next page, and each load-more asks for
                // another 25 songs.
                loadSearchSongs(SEARCH_PAGE_SIZE, index);
            }

            @Override
            public void onItemClick(int position, SongBrief songBrief) {
                // Tapping a row and tapping its add control both add the song.
                addSongToPlaylist(position, songBrief);
            }

            @Override
            public void onAddClick(int position, SongBrief songBrief) {
                addSongToPlaylist(position, songBrief);
            }

            @Override
            public void onRemoveClick(int position, SongBrief songBrief) {
                removeSongFromPlaylist(position, songBrief);
            }
        });

        recyclerViewSearch.setAdapter(searchAdapter);

        showDummyView();
    }

    private void loadSuggestions(final String key) {
        // Builds a bearer header from the stored access token, falling back to "" when none is
        // stored, and asks for 10 suggestions starting at offset 0.
        ApiInterface api = NetworkClients.createService(ApiInterface.class);

        PreferenceManager pref = PreferenceManager.getInstance();
        String authHeader = "Bearer " + pref.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        api.getSearchPrediction(authHeader, key, PREDICTION_PAGE_SIZE, 0).enqueue(new Callback<SearchPrediction>() {
            @Override
            public void onResponse(Call<SearchPrediction> call, Response<SearchPrediction> response) {
                // A reply that arrives after the screen has lost its context is dropped before any
                // view is touched.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    // The body is sent through the same handler as the other requests' replies,
                    // under SEARCH_PREDICTION.
                    onModelLoaded(ApiRequest.RequestType.SEARCH_PREDICTION, response.body());
                }
            }

            @Override
            public void onFailure(Call<SearchPrediction> call, Throwable t) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_playlist_search;
    }

    private void requestRemoveSongs(int[] songId, int playlistId) {
        RequestParams requestParams = new DefaultRequestParams();
        // The ids are joined into one value by AppUtil.joinIds, so several songs could go in a
        // single request; this screen always sends one.
        requestParams.put("removeSongId", AppUtil.joinIds(songId));

        // The reply comes back to this object as listener, as PLAYLIST_EDIT in onModelLoaded or
        // onFailure2; userId and playlistId fill the request's path values in that order.
        executeApiRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_EDIT, new Object[]{userId, playlistId}, requestParams, this);
    }

    /**
     * Runs only after the server reports Success, so songIds changes only once the playlist has
     * changed.
     */
    private void onSongAdded() {
        AppUtil.dismissProgressDialog(getBaseActivity());
        songIds.add(selectedSong.getSongId());
        searchAdapter.notifyItemChanged(selectedPosition);
        ((PlaylistManageActivity) getBaseActivity()).showNotification(R.drawable.ic_check_notification, getStringResource(R.string.added_to_playlist));

        // set playlist changed
        if (playlistChangeListener != null) {
            playlistChangeListener.onPlaylistChanged();
        }
    }

    private void removeSongFromPlaylist(int position, SongBrief songBrief) {
        // The progress dialog stays up until onModelLoaded or onFailure2 dismisses it for this
        // request.
        AppUtil.showProgressDialog(getBaseActivity());
        selectedPosition = position;
        selectedSong = songBrief;

        requestRemoveSongs(new int[]{songBrief.getSongId()}, playlistId);
    }

    private void onSongRemoved() {
        AppUtil.dismissProgressDialog(getBaseActivity());
        // Integer.valueOf makes this remove the id by value; with a plain int the list would
        // remove whatever sits at that index.
        songIds.remove(Integer.valueOf(selectedSong.getSongId()));
        searchAdapter.notifyItemChanged(selectedPosition);
        ((PlaylistManageActivity) getBaseActivity()).showNotification(R.drawable.ic_minus_notification, getStringResource(R.string.removed_from_playlist));

        // set playlist changed
        if (playlistChangeListener != null) {
            playlistChangeListener.onPlaylistChanged();
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void readArguments() {
        // The handler is made here, and the text watcher and search action both need it, so this
        // must run before any text is entered.
        handler = new Handler();

        if (getArguments() != null) {
            playlistId = getArguments().getInt("playlistId");
            songIds = getArguments().getIntegerArrayList("songIds");
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                // With the field focused, back first clears and leaves the search; only when it is
                // not focused does it leave the screen.
                if (editTextSearch.hasFocus()) {
                    editTextSearch.setText("");
                    editTextSearch.clearFocus();
                    AppUtil.hideKeyboard(getBaseActivity(), editTextSearch);
                } else {
                    getBaseActivity().onBackPressed();
                }
                break;
            case R.id.image_view_clear:
                // Clearing the text also brings back the default container through the text
                // watcher.
                editTextSearch.setText("");
                editTextSearch.requestFocus();
                AppUtil.showKeyboard(getBaseActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Shows only the empty-history container, the state used for empty text and for focus changes.
     */
    public final void showDummyView() {
        layoutNoHistoryContainer.setVisibility(View.VISIBLE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    /**
     * Hides all four content containers; used while a search loads and when no suggestion matches.
     */
    private void hideAllContainers() {
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    private void showSuggestions() {
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    public final void showSearchResult() {
        // Scrolls back to the top so a new result list starts at its first row.
        nestedScrollViewContainer.scrollTo(0, 0);
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    private void showNoResult() {
        nestedScrollViewNoResultContainer.scrollTo(0, 0);
        layoutNoHistoryContainer.setVisibility(View.GONE);
        nestedScrollViewPredictionContainer.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The loading overlay is separate from the four containers and is switched on its own.
     */
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            layoutLoading.setVisibility(View.VISIBLE);
        } else {
            layoutLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Compares case-insensitively against the suggestions already chosen, so "Love" and "love"
     * count as the same.
     */
    private boolean songExistsInList(String songName) {
        for (SearchPredictionValue song : filteredPredictions) {
            if (song.getSuggest().toLowerCase().equals(songName.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the shown suggestions from allPredictions using the current field text, which may
     * differ from the text the request was sent for. An entry is kept when its text is not empty,
     * contains the key ignoring case, is not yet chosen and has type "song"; the loop stops at 7.
     * For key "lov" and entries "Love Me" (song), "love me" (song) and "Lover" (album), only "Love
     * Me" is kept.
     */
    private void filterPrediction() {
        filteredPredictions.clear();
        if (TextUtils.isEmpty(editTextSearch.getText().toString())) {
            // With an empty field no suggestion is shown, and the method returns before updating
            // the adapter or the containers.
            return;
        }

        String key = editTextSearch.getText().toString().toLowerCase();

        for (SearchPredictionValue allPrediction : allPredictions) {
            String suggest = allPrediction.getSuggest();
            if (!TextUtils.isEmpty(suggest) && suggest.toLowerCase().contains(key) && !songExistsInList(allPrediction.getSuggest())) {
                if (allPrediction.getType().equalsIgnoreCase("song")) {
                    filteredPredictions.add(allPrediction);
                }
            } else {
                continue;
            }
            // The count is checked only after a matching entry, since non-matching ones skip to
            // the next entry.
            if (filteredPredictions.size() >= 7) {
                break;
            }
        }
        predictionAdapter.notifyDataSetChanged();
        if (filteredPredictions.size() > 0) {
            showSuggestions();
        } else {
            hideAllContainers();
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case SEARCH_KEYWORD_SONG:
                // The page is passed to the adapter with its offset and total.
                searchAdapter.addSongs(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());

                showLoading(false);

                if (!searchResults.isEmpty()) {
                    // Only the first page, offset 0, switches to the result view; later pages
                    // extend the list already on screen.
                    if (pagingList.getOffset() == 0) {
                        showSearchResult();
                    }
                } else {
                    showNoResult();
                }
                break;
        }
    }

    public void requestAddSongs(int[] songId, int playlistId) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("newSongId", AppUtil.joinIds(songId));

        executeApiRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_ADD_SONGS, new Object[]{userId, playlistId}, requestParams, this);
    }

    /**
     * One add or remove is tracked at a time through selectedPosition and selectedSong, with the
     * progress dialog shown while it runs.
     */
    private void addSongToPlaylist(int position, SongBrief songBrief) {
        AppUtil.showProgressDialog(getBaseActivity());
        selectedPosition = position;
        selectedSong = songBrief;

        requestAddSongs(new int[]{songBrief.getSongId()}, playlistId);
    }

    public void onReselected() {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case PLAYLIST_ADD_SONGS:
                if (model instanceof Success) {
                    onSongAdded();
                    // After a successful add, the playlist image is regenerated and the playlist
                    // synced; neither call's reply changes this screen.
                    generatePlaylistImage(playlistId);
                    ApiHelper.syncPlaylist(playlistId, null);
                } else {
                    // Anything other than Success only ends the progress dialog, so songIds and
                    // the row stay as they were.
                    AppUtil.dismissProgressDialog(getBaseActivity());
                }
                break;
            case PLAYLIST_EDIT:
                if (model instanceof Success) {
                    onSongRemoved();
                    generatePlaylistImage(playlistId);
                    ApiHelper.syncPlaylist(playlistId, null);
                } else {
                    AppUtil.dismissProgressDialog(getBaseActivity());
                }
                break;
            case SEARCH_PREDICTION:
                if (model instanceof SearchPrediction) {
                    SearchPrediction predictionBody = (SearchPrediction) model;
                    if (!predictionBody.isError()) {
                        // An empty suggestion list keeps the previous allPredictions, but the
                        // filter still runs against the current text.
                        if (predictionBody.getListValue().size() > 0) {
                            allPredictions.clear();
                            allPredictions.addAll(predictionBody.getListValue());
                        }
                        filterPrediction();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case PLAYLIST_EDIT:
                AppUtil.dismissProgressDialog(getBaseActivity());
                break;
            case PLAYLIST_ADD_SONGS:
                AppUtil.dismissProgressDialog(getBaseActivity());
                break;
            // A failed keyword search ends loading and shows the no-result container, whatever
            // page was asked for.
            case SEARCH_KEYWORD_SONG:
                showLoading(false);
                showNoResult();
                break;
            default:
                break;
        }
    }

    private void executeSearchKeywordTask() {
        // With no keyword the search is not run and the views stay as they are.
        if (DeviceUtils.isEmptyString(keyword)) { // validate required
            return;
        }

        MelOnHelper.cancelRequests();

        hideAllContainers();

        showLoading(true);

        // Clearing the shared list and notifying the adapter empties the old results before page
        // one is requested.
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();

        loadSearchSongs(SEARCH_PAGE_SIZE, FIRST_OFFSET);
    }

    public final void loadSearchSongs(int size, int index) {
        // Without a network connection, or in offline mode, a toast is shown, loading ends and no
        // request is sent.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            ToastUtils.showToastText(getBaseActivity(), getStringResource(R.string.error_internet_unavailable_message), Toast.LENGTH_SHORT);
            showLoading(false);
            // Only a failed first page changes to the no-result view; for a load-more the rows
            // already shown stay.
            if (index == FIRST_OFFSET) {
                showNoResult();
            }
        } else {
            searchSongs(size, index);
        }
    }

    public final void searchSongs(int size, int index) {
        ApiInterface api = NetworkClients.createService(ApiInterface.class);

        PreferenceManager pref = PreferenceManager.getInstance();
        String authHeader = "Bearer " + pref.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        api.getSearchSong(authHeader, keyword, size, index).enqueue(new Callback<PagingListV2<SongBrief>>() {
            @Override
            public void onResponse(Call<PagingListV2<SongBrief>> call, Response<PagingListV2<SongBrief>> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    List<SongBrief> list = response.body().getDataList();
                    // The offset comes from the reply's pageable data, not from the index sent;
                    // offset 0 is what switches to the result view.
                    int offset = response.body().getPageable().getOffset();
                    int totalSize = response.body().getTotal();

                    searchAdapter.addSongs(list, offset, totalSize);

                    showLoading(false);

                    if (!searchResults.isEmpty()) {
                        if (offset == 0) {
                            showSearchResult();
                        }
                    } else {
                        // An empty result list at any offset shows the no-result container.
                        showNoResult();
                    }
                } else {
                    // An unsuccessful reply shows no result for the first page and for later pages
                    // alike.
                    showLoading(false);

                    showNoResult();
                }
            }

            @Override
            public void onFailure(Call<PagingListV2<SongBrief>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }

                showLoading(false);

                showNoResult();
            }
        });
    }

    /**
     * Asks the server to regenerate the playlist image for the current user and the given
     * playlist, and only logs the outcome; the screen does not change.
     */
    private void generatePlaylistImage(final int id) {
        retrofit2.Callback<String> callback = new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String message = response.body();
                    Logger.debug(TAG, message);
                } else {
                    ApiErrorResponse errorResponse = NetworkClients.parseError(response);

                    String message;

                    // On an error reply, the parsed message is logged when present, and the error
                    // message field otherwise.
                    if (errorResponse.getMessage() != null) {
                        message = errorResponse.getMessage();
                    } else {
                        message = errorResponse.getErrorMessage();
                    }
                    Logger.debug(TAG, message);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.debug(TAG, t.getMessage());
            }
        };

        PreferenceManager pref = PreferenceManager.getInstance();
        String authHeader = "Bearer " + pref.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        ApiInterface apiService = NetworkClients.createService(ApiInterface.class);
        apiService.generateImage(authHeader, LMApplication.getInstance().getUserId(), id).enqueue(callback);
    }

    /**
     * The listener may be null; it is called after each successful add or remove.
     */
    public void setPlaylistChangeListener(PlaylistChangeListener listener) {
        this.playlistChangeListener = listener;
    }
}
