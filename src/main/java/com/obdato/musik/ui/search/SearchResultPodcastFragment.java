/*
 * Shows podcast search results for the keyword carried by an in-app search broadcast, pages
 * through them, plays a chosen episode or offers options for it, and lets a signed-in user ask for
 * a podcast that was not found. A receiver registered in onScreenStart and unregistered in
 * onScreenStop cancels any pending search, resets the list and requests the first 25 items; later
 * pages of 10 are requested through the adapter's onLoadMore callback. Each result page goes to
 * the adapter, which holds songList, and the size of songList then decides between the results
 * container and the empty-state layout. A successful page also broadcasts the top three results.
 * The recommendation button posts a support ticket off the UI thread and reports the outcome in a
 * dialog or a toast.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultPodcastAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;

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
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;

public class SearchResultPodcastFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "SearchResultPodcastFragment";
    /**
     * The first request for a keyword asks for 25 items from offset 0, and each load-more asks for
     * 10 at the offset the adapter supplies.
     */
    public static final int INITIAL_LOAD_SIZE = 25;
    public static final int LOAD_MORE_SIZE = 10;
    public static final int DEFAULT_OFFSET = 0;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.layout_search_empty)
    LinearLayout layoutSearchEmpty;
    @BindView(R.id.recycler_view_podcast)
    RecyclerView recyclerViewPodcast;
    @BindView(R.id.text_view_no_result_title)
    TextView textViewNoResultTitle;
    @BindView(R.id.text_view_no_result_desc)
    TextView textViewNoResultDesc;
    @BindView(R.id.button_search_recommendation)
    Button buttonSearchRecommendation;
    public String suggestId = "";
    public SearchTabResultPodcastAdapter adapter;
    /**
     * query is only used in the analytics call on item click. keyword is what the requests, the
     * empty-state title and the recommendation ticket body use.
     */
    public String query, keyword;
    public BroadcastReceiver searchReceiver;
    /**
     * Kept so that a new search broadcast can cancel the request still in flight; it is reassigned
     * on every load, including load-more.
     */
    private Call<PagingListV2<SongBrief>> searchCall;
    /**
     * Passed to the adapter in initViews; the size checks after each page read this same list to
     * choose between showing results and showing the empty state.
     */
    public List<SongBrief> songList;

    public SearchResultPodcastFragment() {
    }

    /**
     * Each onScreenStart builds a new receiver and stores it in searchReceiver, which is the field
     * onScreenStop unregisters.
     */
    private void createSearchReceiver() {
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is matched case-insensitively, and intents with no action are
                // ignored.
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search")) {
                    // The request still in flight is cancelled, and old results are cleared and
                    // both containers hidden before the new load, so stale rows or a stale empty
                    // state never show while the request is pending.
                    if (searchCall != null) {
                        searchCall.cancel();
                    }
                    adapter.clearItems();
                    nestedScrollViewContainer.scrollTo(0, 0);
                    nestedScrollViewContainer.setVisibility(View.GONE);
                    layoutSearchEmpty.setVisibility(View.GONE);
                    // An extra that is missing from the intent leaves its field null.
                    keyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
                    query = intent.getStringExtra("com.obdato.musik.extra.search_query");
                    suggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");
                    loadSearchPodcasts(INITIAL_LOAD_SIZE, DEFAULT_OFFSET, keyword);
                }
            }
        };
    }

    public static SearchResultPodcastFragment newInstance() {
        return new SearchResultPodcastFragment();
    }

    /**
     * No ticket is attempted without a network. Otherwise the progress dialog shown here is hidden
     * again in the task's onPostExecute.
     */
    private void onRecommendClick() {
        if (!DeviceUtils.hasNetworkConnection()) {
            showInternetUnavailableDialog();
        } else {
            AppUtil.showProgressDialog(getHostActivity());
            sendRecommendationTicket();
        }
    }

    private void registerSearchReceiver() {
        // Registration errors are only logged, so a failed registration simply means search
        // broadcasts go unheard.
        try {
            if (searchReceiver != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.obdato.musik.action.search");
                // On Android 14 and later, a receiver registered at runtime must declare an export
                // flag. RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getHostActivity()
                            .registerReceiver(searchReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(searchReceiver, intentFilter);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void sendRecommendationTicket() {
        // The context and the FCM token are captured on the UI thread before the task starts. The
        // background work then uses these captured values plus singletons.
        Context context = getContext();

        String fcmToken =
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        // Runs on the thread-pool executor rather than the default serial one, so it does not
        // queue behind other AsyncTasks.
        new AsyncTask<Void, Void, Exception>() {
            @Override
            public Exception doInBackground(Void... voids) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A null context ends the work before any request is built.
                    if (context == null) return null;

                    ClientBean client = MelOnSDK.getInstance().getClientMapi();
                    UserOffline user = UserOffline.getCurrentUser();
                    // A fixed channel code is used when the SDK returns no client.
                    String channel = client == null ? "CH0065" : client.getChannelCd();
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // Reported as mobile only when the active network is connected and of mobile
                    // type. Wi-Fi, any other type or no active network all send WIFI below.
                    boolean isMobileData = false;
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            isMobileData = true;
                        }
                    }

                    jsonObject.put("req_email", user.email);
                    jsonObject.put("req_name", user.nickname);
                    jsonObject.put("req_user_id", user.userId);
                    // The subscriber-number field takes speedyId when the IS_USER_INDIHOME
                    // preference is true, and msisdn otherwise.
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)){
                        jsonObject.put("req_msisdn", user.speedyId);
                    }else{
                        jsonObject.put("req_msisdn", user.msisdn);
                    }
                    jsonObject.put("title", "Rekomendasi Podcast Tidak Ditemukan");
                    // The ticket body is the searched keyword, read from the field at the time the
                    // task runs.
                    jsonObject.put("body", keyword);
                    jsonObject.put("tags", "Test");
                    jsonObject.put("fcm_id", fcmToken);
                    jsonObject.put("channel_cd", channel);
                    jsonObject.put("app_version", "5.18.0");
                    jsonObject.put("conn_type", isMobileData ? "LTE" : "WIFI");

                    String bearerToken =
                            PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                    Map<String, String> queryParams = new HashMap<>();
                    // The bearer token is sent as the access_token query parameter.
                    queryParams.put("access_token", bearerToken);
                    String response = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(),
                            "https://mapi.example/lmapi/du/desk/ticket/post", jsonObject, queryParams);
                    JSONObject responseJson = new JSONObject(response);
                    // optBoolean yields false when the key is missing, so a reply without success
                    // true becomes an exception carrying the raw response and follows the same
                    // path as a network error.
                    if (!responseJson.optBoolean("success")) {
                        throw new Exception("Server response: " + response);
                    }
                } catch (Exception e) {
                    // Errors are returned rather than thrown, so onPostExecute on the UI thread
                    // can choose between the toast and the success dialog.
                    return e;
                }

                return null;
            }

            @Override
            public void onPostExecute(Exception e) {
                // Skips all UI work if the fragment detached while the request was running.
                if (getContext() == null) return;
                AppUtil.hideProgressDialog(getHostActivity());
                if (e != null) {
                    showErrorToast(e);
                } else {
                    showRecommendationSuccess();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showRecommendationSuccess() {
        Dialog dialog = new Dialog(getHostActivity());
        // No title and a transparent window background, so only the inflated layout's own drawing
        // is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_search_recommendation_success);
        dialog.show();
    }

    private void unregisterSearchReceiver() {
        try {
            if (searchReceiver != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // that exception is caught below and logged as a warning.
                getHostActivity().unregisterReceiver(searchReceiver);
            }
        } catch (Exception e) {
            Logger.logWarning(TAG, e.getMessage());
        }
    }

    @Override
    public void initViews() {
        // Hooks the button to onSingleClick, which dispatches by view id.
        setOnSingleClickListener(buttonSearchRecommendation);
        songList = new ArrayList<>();
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does the scrolling. Making it non-focusable stops it from taking focus
        // inside the container.
        recyclerViewPodcast.setNestedScrollingEnabled(false);
        recyclerViewPodcast.setFocusable(false);
        recyclerViewPodcast.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter =
                new SearchTabResultPodcastAdapter(songList, recyclerViewPodcast, nestedScrollViewContainer,
                        new SearchTabResultPodcastAdapter.PodcastItemListener() {
                            @Override
                            public void onLoadMore(int offset) {
                                // The adapter supplies the next offset. For example, after the
                                // first page of 25 from offset 0, an offset of 25 produces a
                                // request for 10 items starting at 25 for the current keyword.
                                loadSearchPodcasts(LOAD_MORE_SIZE, offset, keyword);
                            }

                            @Override
                            public void onItemClick(int position, SongBrief song) {
                                // Passing autoPlay true also saves the item to search history. The
                                // click is then logged under the Podcast category along with both
                                // query and keyword.
                                playSong(song, true);
                                AnalyticsLogger.logSearchClick(query, keyword, "Podcast", song.getArtistName());
                            }

                            @Override
                            public void onMoreClick(int position, SongBrief item, View view) {
                                showSongOptions(item, view);
                            }
                        });
        recyclerViewPodcast.setAdapter(adapter);
        // Guests cannot send a recommendation ticket, so the button is hidden for them.
        if (UserOffline.isGuest()) {
            buttonSearchRecommendation.setVisibility(View.GONE);
        } else {
            buttonSearchRecommendation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList result) {
        // Handles results delivered through the listener interface. Nothing happens once the view
        // is gone, and only the podcast keyword request type is acted on.
        if (getView() != null) {
            switch (requestType) {
                case SEARCH_KEYWORD_PODCAST:
                    // The page offset and total from the paging result go to the adapter along
                    // with the converted list, in the same way as the Retrofit path in
                    // loadSearchPodcasts.
                    adapter.appendPage(AppUtil.toSongList(((PagingList<SongBrief>) result).getDataList()), result.getOffset(),
                            result.getTotalSize());
                    if (songList.size() > 0) {
                        nestedScrollViewContainer.setVisibility(View.VISIBLE);
                    } else {
                        textViewNoResultTitle.setText(formatString(R.string.s_not_found, keyword));
                        textViewNoResultDesc.setText(resolveString(R.string.try_recommending_this_podcast));
                        layoutSearchEmpty.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        if (getView() != null) {
            switch (requestType) {
                case SEARCH_KEYWORD_PODCAST:
                    // Unlike the Retrofit failure path, this one shows the empty state even when
                    // earlier pages are already listed.
                    adapter.appendPage(null, 0, 0);
                    textViewNoResultTitle.setText(formatString(R.string.s_not_found, keyword));
                    textViewNoResultDesc.setText(resolveString(R.string.try_recommending_this_podcast));
                    layoutSearchEmpty.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map values) {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_result_podcast;
    }

    @Override
    public String getToolbarTitle() {
        return "Podcast Search Result";
    }

    /**
     * The receiver exists only between onScreenStart and onScreenStop, so searches broadcast while
     * the screen is stopped are not received.
     */
    @Override
    public void onScreenStart() {
        createSearchReceiver();
        registerSearchReceiver();
    }

    @Override
    public void onPause3() {
    }

    @Override
    public void onSingleClick(View v) {
        // Only the recommendation button is registered for single clicks in initViews; any other
        // id falls through without action.
        switch (v.getId()) {
            case R.id.button_search_recommendation:
                onRecommendClick();
                break;
        }
    }

    @Override
    public void onScreenStop() {
        unregisterSearchReceiver();
    }

    /**
     * The call is stored in searchCall before enqueue so the search receiver can cancel it. Each
     * load replaces the stored call, so only the latest request can be cancelled. The header is
     * "Bearer " followed by an empty string when no token is stored.
     */
    public final void loadSearchPodcasts(int pageSize, int offset, String searchWord) {
        (searchCall = NetworkClients.createServiceNoCache(ApiInterface.class)
                .getSearchPodcast(
                        "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN,""),
                        searchWord, pageSize, offset
                ))
                .enqueue(new Callback<PagingListV2<SongBrief>>() {
                    @Override
                    public void onResponse(Call<PagingListV2<SongBrief>> call, Response<PagingListV2<SongBrief>> response) {
                        // A response that arrives after detach, or after a new search cancelled
                        // the call, is dropped before any view is touched.
                        if (getContext() == null || call.isCanceled()) return;
                        // A non-successful HTTP response is handled as a failed request.
                        if (response.isSuccessful()) {
                            PagingListV2<SongBrief> pagingList = response.body();
                            // The offset comes from the pageable part of the body and the total
                            // from the body itself.
                            adapter.appendPage(AppUtil.toSongList(pagingList.getDataList()), pagingList.getPageable().getOffset(), pagingList.getTotal());
                            if (songList.size() > 0) {
                                nestedScrollViewContainer.setVisibility(View.VISIBLE);
                            } else {
                                textViewNoResultTitle.setText(formatString(R.string.s_not_found, keyword));
                                textViewNoResultDesc.setText(resolveString(R.string.try_recommending_this_podcast));
                                layoutSearchEmpty.setVisibility(View.VISIBLE);
                            }
                            // Feedback is sent after every successful page, including load-more
                            // pages and empty results, and it reads the first three entries of
                            // songList.
                            sendSearchFeedback();
                        } else {
                            // The synthetic exception only routes the response to onFailure, which
                            // does not read its message.
                            onFailure(call, new Exception("HTTP " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<PagingListV2<SongBrief>> call, Throwable t) {
                        if (getContext() == null || call.isCanceled()) return;
                        // A failed load-more still sends the adapter an empty page before the size
                        // check below.
                        adapter.appendPage(null, 0, 0);
                        // Episodes already shown stay; the empty state is only for a search with none.
                        if (songList.size() > 0) return;
                        textViewNoResultTitle.setText(formatString(R.string.s_not_found, keyword));
                        textViewNoResultDesc.setText(resolveString(R.string.try_recommending_this_podcast));
                        layoutSearchEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * With autoPlay true, the song is saved to search history first, under "so-" followed by the
     * song id, even if playback is then blocked.
     */
    public final void playSong(SongBrief song, boolean autoPlay) {
        if (autoPlay) {
            SearchHistory.saveItemToOffline("so-" + song.getSongId(), 0, song);
        }
        // The checks run in order and the first match wins. Premium content for a user without
        // active premium sends guests to login and everyone else to payment. Next, active playback
        // without subscriber permission opens payment, and so does available smart shuffle. The
        // song is played directly, with keyword as both search term and label, only when
        // showSmartShuffleDialog returns false.
        if (!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumContent(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
        } else if (((MainActivity) getHostActivity()).isPlaybackActive() && !AppUtil.isSubscriberAllowed()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
        } else if (((MainActivity) getHostActivity()).isSmartShuffleAvailable()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
        } else if (
                !((MainActivity) getHostActivity()).showSmartShuffleDialog(false, song, null, song.getGenreName(),
                        "Search Song")
        ) {
            ((MainActivity) getHostActivity())
                    .playSongWithDetails(song, true, "Search Song", keyword, "search", keyword);
        }
    }

    public final void showSongOptions(SongBrief song, View v) {
        // The dialog is built for this song with the "Search Song" source label, and only its
        // add-to-playlist callback acts.
        SongMenuDialog songMenuDialog = new SongMenuDialog(
                getHostActivity(),
                song,
                "Search Song",
                false,
                "Search Song",
                true);
        songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onMenuItemSelected(MenuItem menuItem) {

            }

            public void onOptionSelected(int position) {

            }

            public void onOptionAction(int position) {

            }

            @Override
            public void onQueueChanged(int position, boolean isChecked) {

            }

            public void onOptionDismissed(int position) {

            }

            public void onSecondaryAction() {

            }

            // Opens the add-to-playlist screen in the main container for this song. When that
            // screen reports done, the host shows an added-to-playlist confirmation.
            @Override
            public void onAddToPlaylist() {
                PlaylistAddToFragment nextFragment =
                        PlaylistAddToFragment.newInstance(song.getSongId(), song, getToolbarTitle());
                nextFragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity) getHostActivity())
                                .showIconMessage(R.drawable.ic_check_notification,
                                        resolveString(R.string.added_to_playlist));
                    }
                });
                showFragment(R.id.main_container, nextFragment, PlaylistAddToFragment.TAG);
            }

            public void onCancel() {

            }
        });
        songMenuDialog.show();
    }

    // Broadcasts the first three results as a JSON array string
    public final void sendSearchFeedback() {
        Intent intent = new Intent();
        intent.setAction("com.obdato.musik.action.search_feedback");
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        int count = 0;
        // i and count advance together, so count stops the loop after three items. Fewer songs
        // give fewer entries, and an empty list produces []. With five results, the extra holds
        // three objects such as {"podcast_name":"A", "artist_name":"B"}, separated by ", ".
        for (int i = 0; i < songList.size() && count < 3; i++, count++) {
            SongBrief podcast = songList.get(i);
            if (count > 0) {
                builder.append(", ");
            }
            builder.append("{");
            // JSONObject.quote adds the surrounding quotes and escapes characters such as quotes
            // and backslashes, which keeps the hand-built array valid JSON.
            builder.append("\"podcast_name\":").append(JSONObject.quote(podcast.getSongName()));
            builder.append(", ");
            builder.append("\"artist_name\":").append(JSONObject.quote(podcast.getArtistName()));
            builder.append("}");
        }
        builder.append("]");
        intent.putExtra("com.obdato.musik.extra.search_top_result_podcast", builder.toString());
        // Setting this app's package as the target means the broadcast is delivered only to
        // receivers inside this app.
        intent.setPackage(getHostActivity().getPackageName());
        getHostActivity().sendBroadcast(intent);
    }
}
