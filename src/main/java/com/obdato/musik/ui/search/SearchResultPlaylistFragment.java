/*
 * Shows playlist search results for a keyword that arrives by broadcast, loads further pages as
 * the list asks for them, and falls back to a recommended-playlist panel when a search finds
 * nothing. initData creates and registers the receiver. Each search broadcast cancels the previous
 * Retrofit call, clears both lists and calls searchPlaylists from offset zero. An empty or failed
 * search fills the no-result text and requests EVENT_CONTENT through requestApi, whose answer
 * returns through onModelLoaded or onFailure2. Tapping a row saves search history, sends a
 * tag-manager event and opens playlist detail, while the recommendation button posts a ticket from
 * a background task.
 */
package com.obdato.musik.ui.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tagmanager.DataLayer;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultPlaylistAdapter;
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

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PlaylistMenuDialog;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

/**
 * Registers itself as the ModelResponseListener for requestApi calls, so the recommendation
 * request made in fetchEventPlaylists is answered through the on*Loaded and onFailure2 methods
 * below.
 */
public class SearchResultPlaylistFragment extends SongStateActivity implements
        ModelResponseListener {

    /**
     * Used as the tag for the EVENT_CONTENT request and for the log lines written by the receiver
     * helpers.
     */
    public static final String TAG = "SearchResultPlaylistFragment";
    public static final int DEFAULT_OFFSET = 0;
    /**
     * PAGE_SIZE rows are asked for on the first page of every new search.
     */
    public static final int PAGE_SIZE = 25;
    /**
     * Each load-more request from the main adapter asks for this many rows, starting at the offset
     * the adapter passes to onLoadMore.
     */
    public static final int LOAD_MORE_PAGE_SIZE = 10;

    /**
     * Read once in initData. fetchEventPlaylists compares it with the English language string to
     * choose its lang parameter. It stays null if reading the preference throws.
     */
    public String appLanguage;
    /**
     * Backing list given to the main adapter. After adapter.appendItems, its size decides whether
     * the result container or the no-result panel is shown.
     */
    public List<PlaylistBrief> playlists;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_playlist)
    RecyclerView recyclerViewPlaylist;
    public SearchTabResultPlaylistAdapter adapter;

    @BindView(R.id.nested_scroll_view_no_result_container)
    NestedScrollView nestedScrollViewNoResultContainer;
    @BindView(R.id.text_view_no_result_title)
    TextView textViewNoResultTitle;
    @BindView(R.id.text_view_no_result_desc)
    TextView textViewNoResultDesc;
    @BindView(R.id.button_search_recommendation)
    Button buttonSearchRecommendation;

    @BindView(R.id.card_view_search_no_result)
    CardView cardViewSearchNoResult;
    @BindView(R.id.recycler_view_search_no_result)
    RecyclerView recyclerViewSearchNoResult;
    /**
     * Second adapter, for the recommended playlists in the no-result panel. Only
     * showEventPlaylists fills it, and its onLoadMore does nothing, so it never pages.
     */
    public SearchTabResultPlaylistAdapter noResultAdapter;
    public List<PlaylistBrief> noResultPlaylists;

    /**
     * Keyword sent to the search API. It is also used in the not-found title, the tag-manager
     * event and the body of the recommendation ticket.
     */
    public String searchKeyword;
    /**
     * Used only for AnalyticsLogger.logSearchClick. It is replaced with each search broadcast.
     */
    public String searchQuery;
    /**
     * Starts as an empty string and is overwritten by each search broadcast. getStringExtra yields
     * null when that extra is absent.
     */
    public String suggestId = "";

    public BroadcastReceiver searchReceiver;
    /**
     * Latest search call, whether a first page or a load-more page, kept so the receiver can
     * cancel it when a new keyword arrives.
     */
    private Call<PagingListV2<PlaylistBrief>> searchCall;

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_result_playlist;
    }

    @Override
    public void initData() {
        // Wrapped so that a failing preference read only leaves appLanguage null and does not stop
        // the receiver from being set up.
        try {
            appLanguage = PreferenceManager.getInstance()
                                           .getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The receiver must exist before registration, because registerSearchReceiver silently
        // skips a null receiver.
        createSearchReceiver();
        registerSearchReceiver();
    }

    @Override
    public void initViews() {
        // Routes taps on the recommendation button to onSingleClick.
        setSingleClickListener(buttonSearchRecommendation);

        playlists = new ArrayList<>();
        // Nested scrolling is turned off so the list scrolls with its surrounding
        // NestedScrollView. The same scroll view is handed to the adapter.
        recyclerViewPlaylist.setNestedScrollingEnabled(false);
        recyclerViewPlaylist.setFocusable(false);
        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new SearchTabResultPlaylistAdapter(playlists,
                                                     recyclerViewPlaylist,
                                                     nestedScrollViewContainer,
                                                     new SearchTabResultPlaylistAdapter.OnPlaylistActionListener() {
                                                         @Override
                                                         public void onLoadMore(int offset) {
                                                             searchPlaylists(LOAD_MORE_PAGE_SIZE,
                                                                             offset,
                                                                             searchKeyword);
                                                         }

                                                         @Override
                                                         public void onItemClick(int position,
                                                                                 PlaylistBrief item) {
                                                             // Rows from the main result list save history and
                                                             // also log a search click tagged "Playlist".
                                                             selectPlaylist(item, true);
                                                             AnalyticsLogger.logSearchClick(
                                                                     searchQuery,
                                                                     searchKeyword,
                                                                     "Playlist",
                                                                     item.getPlaylistName()
                                                             );
                                                         }

                                                         @Override
                                                         public void onMoreClick(int position,
                                                                                 PlaylistBrief item,
                                                                                 View view) {
                                                             showPlaylistMenu(item, view);
                                                         }
                                                     });
        recyclerViewPlaylist.setAdapter(adapter);

        noResultPlaylists = new ArrayList<>();
        recyclerViewSearchNoResult.setNestedScrollingEnabled(false);
        recyclerViewSearchNoResult.setFocusable(false);
        recyclerViewSearchNoResult.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        noResultAdapter = new SearchTabResultPlaylistAdapter(noResultPlaylists,
                                                             recyclerViewSearchNoResult,
                                                             nestedScrollViewNoResultContainer,
                                                             new SearchTabResultPlaylistAdapter.OnPlaylistActionListener() {
                                                                 @Override
                                                                 public void onLoadMore(int offset) {

                                                                 }

                                                                 @Override
                                                                 public void onItemClick(int position,
                                                                                         PlaylistBrief item) {
                                                                     // Recommended rows save history like search hits but
                                                                     // log no search click.
                                                                     selectPlaylist(item, true);
                                                                 }

                                                                 @Override
                                                                 public void onMoreClick(int position,
                                                                                         PlaylistBrief item,
                                                                                         View view) {
                                                                     showPlaylistMenu(item, view);
                                                                 }
                                                             });
        recyclerViewSearchNoResult.setAdapter(noResultAdapter);

        // Guests get no recommendation button. sendRecommendationTicket builds its request from
        // the current user's email, name, id and number.
        if (UserOffline.isGuest()) {
            buttonSearchRecommendation.setVisibility(View.GONE);
        } else {
            buttonSearchRecommendation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadData() {
        //NO-OP
    }

    @Override
    public void onSingleClick(View view) {
        // The recommendation button is the only view registered for single clicks here.
        switch (view.getId()) {
            case R.id.button_search_recommendation:
                onRecommendationClick();
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // A response that arrives after the view is gone is dropped, because every branch touches
        // bound views.
        if (getView() == null) {
            return;
        }
        switch (requestType) {
            case EVENT_CONTENT:
                // The no-result container is shown even when the recommendation list is empty. In
                // that case showEventPlaylists has already hidden the card, leaving only the
                // not-found text and the button.
                showEventPlaylists((EventPlaylist) model);
                showNoResultContainer();
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        //NO-OP
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        if (getView() == null) {
            return;
        }
        switch (requestType) {
            // Handles a page delivered through requestApi the same way the Retrofit onResponse in
            // searchPlaylists does, but without sending the feedback broadcast.
            case SEARCH_KEYWORD_PLAYLIST:
                adapter.appendItems(pagingList.getDataList(),
                                    pagingList.getOffset(),
                                    pagingList.getTotalSize());
                if (playlists.size() > 0) {
                    showResultContainer();
                } else {
                    textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, searchKeyword));
                    textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_playlist));
                    fetchEventPlaylists();
                }
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
        //NO-OP
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        if (getView() == null) {
            return;
        }
        switch (requestType) {
            case SEARCH_KEYWORD_PLAYLIST:
                // Appends nothing with a total of zero, the same call onFailure makes, before
                // switching to the recommendation fallback.
                adapter.appendItems(null, 0, 0);
                textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, searchKeyword));
                textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_playlist));
                fetchEventPlaylists();
                break;
            case EVENT_CONTENT:
                // A failed recommendation fetch hides the card and its list but still shows the
                // no-result container, so the not-found text and the button stay visible.
                cardViewSearchNoResult.setVisibility(View.GONE);
                recyclerViewSearchNoResult.setVisibility(View.GONE);
                showNoResultContainer();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void releaseData() {
        // Balances the registration done in initData.
        unregisterSearchReceiver();
    }

    /**
     * Requests recommended playlists for the current user, with the user id as the only path
     * argument. The lang value is "en-foryou" only when appLanguage equals the English language
     * string. Every other language gets "id-foryou". The limit is a literal 25, not PAGE_SIZE.
     */
    private void fetchEventPlaylists() {
        int userId = LMApplication.getInstance()
                                     .getUserId();
        Object[] args = new Object[]{userId};
        RequestParams params = new DefaultRequestParams();
        if (appLanguage.equals(MelOnSDK.Language.ENGLISH.toString())) {
            params.put("lang", "en-foryou");
        } else {
            params.put("lang", "id-foryou");
        }
        params.put("limit", 25);
        requestApi(TAG,
           false,
           ApiRequest.RequestType.EVENT_CONTENT,
           args,
           params,
           this);
    }

    /**
     * Created once in initData. The same instance is registered and later unregistered.
     */
    private void createSearchReceiver() {
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A new search cancels the request still in flight, clears both adapters and hides
                // both containers before the request goes out, so rows from the last keyword never
                // mix with the new page. Paging restarts at DEFAULT_OFFSET with PAGE_SIZE rows.
                if (action != null && action.equalsIgnoreCase("com.obdato.musik.action.search")) {
                    if (searchCall != null) {
                        searchCall.cancel();
                    }
                    adapter.clearItems();
                    noResultAdapter.clearItems();
                    resetResultViews();
                    // The keyword, query and suggestion id are all replaced together. Any of them
                    // becomes null when its extra is missing from the intent.
                    searchKeyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
                    searchQuery = intent.getStringExtra("com.obdato.musik.extra.search_query");
                    suggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");
                    searchPlaylists(PAGE_SIZE, DEFAULT_OFFSET, searchKeyword);
                }
            }
        };
    }

    /**
     * On API 34 and later the receiver is registered as not exported, so only broadcasts from this
     * app reach it. Any registration error is logged and not rethrown.
     */
    private void registerSearchReceiver() {
        try {
            if (searchReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.obdato.musik.action.search");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getHostActivity().registerReceiver(searchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(searchReceiver, filter);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
    }

    /**
     * unregisterReceiver throws for a receiver that was never registered. That exception is caught
     * and logged as a warning, so releaseData never fails.
     */
    private void unregisterSearchReceiver() {
        try {
            if (searchReceiver != null) {
                getHostActivity().unregisterReceiver(searchReceiver);
            }
        } catch (Exception ex) {
            Logger.warn(TAG, ex.getMessage());
        }
    }

    public static SearchResultPlaylistFragment newInstance() {
        return new SearchResultPlaylistFragment();
    }

    /**
     * Replaces the recommendation list: it clears the adapter, then appends every item with a
     * total equal to the item count. The card and list are shown only when at least one item
     * exists. For example, zero items hide both.
     */
    public final void showEventPlaylists(final EventPlaylist playlists) {
        noResultAdapter.clearItems();
        List<PlaylistBrief> eventPlaylist = playlists.getPlaylistBriefs()
                                                     .getDataList();
        noResultAdapter.appendItems(eventPlaylist, 0, eventPlaylist.size());
        if (eventPlaylist.size() > 0) {
            cardViewSearchNoResult.setVisibility(View.VISIBLE);
            recyclerViewSearchNoResult.setVisibility(View.VISIBLE);
        } else {
            cardViewSearchNoResult.setVisibility(View.GONE);
            recyclerViewSearchNoResult.setVisibility(View.GONE);
        }
    }

    /**
     * Both callers pass true for saveHistory. The history key is "pl-" followed by the playlist
     * id, so id 42 is stored as "pl-42".
     */
    private void selectPlaylist(PlaylistBrief playlist, boolean saveHistory) {
        if (saveHistory) {
            SearchHistory.saveItemToOffline("pl-" + playlist.getPlaylistId(),
                                            2,
                                            playlist);
        }

        // GTM - Search Playlist
        GtmEvents.sendEvent(getHostActivity(),
                            "searchplaylist",
                            DataLayer.mapOf("searchquery",
                                            searchKeyword,
                                            "playlist_title",
                                            playlist.getPlaylistName(),
                                            "activeuser",
                                            GtmEvents.getActiveUserStatus(),
                                            "userID",
                                            LMApplication.getInstance()
                                                         .getUserId(),
                                            "clientId",
                                            AppUtil.getClientId(),
                                            "appVersion",
                                            DeviceUtils.getVersionName(),
                                            "playlist_created_by",
                                            GtmEvents.getPlaylistCreator(playlist.getNickName(),
                                                                         playlist.getCreatorId()),
                                            "metricsearchplaylist",
                                            1,
                                            "loginType",
                                            GtmEvents.getLoginType(),
                                            "screenName",
                                            "Search Song",
                                            "previousScreenName",
                                            "Daftar Putar Detail"));

        // open playlist detail
        addChildFragment(R.id.main_container,
                         PlaylistDetailFragment.newInstance(playlist.getPlaylistId(),
                                                            playlist.getCreatorId(),
                                                            "Search Song"),
                         PlaylistDetailFragment.TAG);
    }

    /**
     * Opens the per-row menu dialog, anchored on the tapped view, with the playlist's id, creator,
     * name, image path and creator nickname.
     */
    private void showPlaylistMenu(PlaylistBrief playlist, View view) {
        PlaylistMenuDialog playlistMenuDialog = new PlaylistMenuDialog(getHostActivity(),
                                                                       view,
                                                                       playlist.getPlaylistId(),
                                                                       playlist.getCreatorId(),
                                                                       playlist.getPlaylistName(),
                                                                       playlist.getPlaylistLImgPath());
        playlistMenuDialog.setCreatorNickname(playlist.getCreatorNickname());
        playlistMenuDialog.show();
    }

    /**
     * The network check comes first, so the loading dialog appears only when a ticket is actually
     * sent. onPostExecute dismisses it.
     */
    private void onRecommendationClick() {
        if (!DeviceUtils.hasNetworkConnection()) {
            showInternetUnavailableDialog();
        } else {
            AppUtil.showLoadingDialog(getHostActivity());
            sendRecommendationTicket();
        }
    }

    /**
     * Scrolls both containers to the top and hides them both. Nothing is visible until the next
     * response chooses one of them.
     */
    private void resetResultViews() {
        nestedScrollViewContainer.scrollTo(0, 0);
        nestedScrollViewNoResultContainer.scrollTo(0, 0);
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    // Broadcasts up to three top playlist names as a JSON array
    public final void sendSearchFeedback() {
        Intent intent = new Intent();
        intent.setAction("com.obdato.musik.action.search_feedback");
        // The JSON array is built by hand. JSONObject.quote escapes each name. Two playlists A and
        // B give [{"playlist_name":"A"}, {"playlist_name":"B"}], and an empty list gives [].
        StringBuilder topResults = new StringBuilder();
        topResults.append("[");
        // i and j advance together, so the loop stops after three rows or at the end of the list.
        // It always reports the first rows of the whole list, even after a load-more page.
        for (int i = 0, j = 0; i < playlists.size() && j < 3; i++, j++) {
            PlaylistBrief playlist = playlists.get(i);
            if (j > 0) {
                topResults.append(", ");
            }
            topResults.append("{\"")
                      .append("playlist_name")
                      .append("\":")
                      .append(JSONObject.quote(playlist.getPlaylistName()))
                      .append("}");
        }
        topResults.append("]");
        intent.putExtra("com.obdato.musik.extra.search_top_result_playlist", topResults.toString());
        // Setting the package limits delivery of the feedback broadcast to receivers inside this
        // app.
        intent.setPackage(getHostActivity().getPackageName());
        getHostActivity().sendBroadcast(intent);
    }

    private void searchPlaylists(final int limit,
                                 final int offset,
                                 final String keyword) {
        // The stored access token is sent in Bearer form in the search request.
        String token = "Bearer " + PreferenceManager.getInstance()
                                                   .getStringOrDefault(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN,
                                                      "");
        Call<PagingListV2<PlaylistBrief>> call =
                NetworkClients.createServiceNoCache(ApiInterface.class)
                              .getSearchPlaylist(token,
                                                 keyword,
                                                 limit,
                                                 offset);
        // Stored before enqueue so that a broadcast arriving before the response can still cancel
        // this call.
        searchCall = call;
        call.enqueue(new Callback<PagingListV2<PlaylistBrief>>() {
            @Override
            public void onResponse(Call<PagingListV2<PlaylistBrief>> call,
                                   Response<PagingListV2<PlaylistBrief>> response) {
                // Retrofit delivers this callback later, and the fragment may have lost its
                // context by then, or a new search may have cancelled the call. Returning early
                // skips any view access.
                if (getContext() == null || call.isCanceled()) {
                    return;
                }
                // A non-success HTTP response is handled as a failed request and sends no feedback
                // broadcast.
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                PagingListV2<PlaylistBrief> pagedPlaylists = response.body();
                // The adapter receives this page's rows, the offset from the page metadata and the
                // server's total, which it can use for later load-more offsets.
                adapter.appendItems(pagedPlaylists.getDataList(), pagedPlaylists.getPageable().getOffset(), pagedPlaylists.getTotal());
                if (playlists.size() > 0) {
                    showResultContainer();
                } else {
                    textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, searchKeyword));
                    textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_playlist));
                    fetchEventPlaylists();
                }
                // Sent after every successful page, load-more pages included, but only once the
                // list and container have been updated.
                sendSearchFeedback();
            }

            @Override
            public void onFailure(Call<PagingListV2<PlaylistBrief>> call, Throwable t) {
                if (getContext() == null || call.isCanceled()) {
                    return;
                }
                // Appends nothing with a total of zero, the same call onFailure2 makes, before the
                // checks below.
                adapter.appendItems(null, 0, 0);
                // Playlists already shown stay; the no-result panel is only for a search with none.
                if (playlists.size() > 0) {
                    return;
                }
                // The title and description views are checked for null before use.
                if (textViewNoResultTitle != null && textViewNoResultDesc != null) {
                    // An empty or null keyword gets the generic not-found title instead of the
                    // formatted one.
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, searchKeyword));
                    } else {
                        textViewNoResultTitle.setText(getStringResource(R.string.search_results_not_found));
                    }
                    textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_playlist));
                    fetchEventPlaylists();
                }
            }
        });
    }

    /**
     * Exactly one of the two containers is visible after this call, as after showResultContainer.
     */
    private void showNoResultContainer() {
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.VISIBLE);
    }

    private void showResultContainer() {
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    private void showRecommendationSuccessDialog() {
        // The dialog is built inside a runnable posted to the main looper, so it is created on the
        // UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Dialog searchSendTicketDialog = new Dialog(getHostActivity());
            searchSendTicketDialog.requestWindowFeature(1);
            Window window = searchSendTicketDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            searchSendTicketDialog.setContentView(R.layout.lm5_dialog_search_recommendation_success);
            searchSendTicketDialog.show();
        });
    }

    /**
     * The anonymous AsyncTask keeps a reference to the fragment, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private void sendRecommendationTicket() {
        // The context and FCM token are read on the calling thread before the task starts. The
        // background code then uses these captured values.
        final Context context = getContext();
        String fcmToken = PreferenceManager.getInstance().getStringOrDefault(PreferenceManager.PrefKey.FCM, "");
        new AsyncTask<Void, Void, Exception>() {
            @Override
            public Exception doInBackground(Void... params) {
                JSONObject postData = new JSONObject();
                try {
                    if (context == null) {
                        return null;
                    }
                    ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    UserOffline user = UserOffline.getCurrentUser();
                    String appVersion = "5.18.0";
                    String channelId = "CH0065";
                    boolean isMsisdn = false;
                    if (clientBean != null) {
                        // The channel code from the client bean replaces the default channel id
                        // whenever that bean is present.
                        channelId = clientBean.getChannelCd();
                    }
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    // conn_type is "LTE" only when the active network is connected mobile. Wi-Fi,
                    // other types and no connection all send "WIFI".
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        isMsisdn = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
                    }
                    postData.put("req_email", user.email);
                    postData.put("req_name", user.nickname);
                    postData.put("req_user_id", user.userId);
                    // When this boolean preference is set, the user's speedyId is sent as
                    // req_msisdn. Otherwise the msisdn is sent.
                    if (PreferenceManager.getInstance()
                                         .getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
                        postData.put("req_msisdn", user.speedyId);
                    } else {
                        postData.put("req_msisdn", user.msisdn);
                    }
                    postData.put("title", "Rekomendasi Playlist Tidak Ditemukan");
                    postData.put("body", searchKeyword);
                    postData.put("tags",
                                 "Test");
                    postData.put("fcm_id", fcmToken);
                    postData.put("channel_cd", channelId);
                    postData.put("app_version", appVersion);
                    postData.put("conn_type",
                                 isMsisdn ? "LTE" : "WIFI");
                    // This request carries the token raw in an "access_token" header, unlike the
                    // Bearer form used for search.
                    String accessToken = PreferenceManager.getInstance()
                                                          .getStringOrDefault(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN,
                                                             "");
                    Map<String, String> headers = new HashMap<>();
                    headers.put("access_token", accessToken);
                    String responseString = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(),
                                                           "https://mapi.music.example/du/desk/ticket/post",
                                                           postData,
                                                           headers);
                    // A body that is not valid JSON, or one whose "success" is not true, becomes
                    // an exception. In the second case the raw response text is in the message
                    // that reaches showErrorToast.
                    JSONObject response = new JSONObject(responseString);
                    if (!response.optBoolean("success")) {
                        throw new Exception("Server response: " + responseString);
                    }
                    return null;
                } catch (Exception e) {
                    // Errors are returned, not thrown, so onPostExecute on the main thread decides
                    // between the success dialog and the error toast.
                    return e;
                }
            }

            @Override
            public void onPostExecute(Exception e) {
                // If the fragment has lost its context, the task stops without dismissing the
                // loading dialog or showing any result.
                if (getContext() == null) {
                    return;
                }
                AppUtil.dismissLoadingDialog(getHostActivity());
                if (e == null) {
                    showRecommendationSuccessDialog();
                } else {
                    showErrorToast(e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
