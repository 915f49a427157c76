/*
 * Shows album search results for a keyword that arrives by an in-app broadcast, pages more results
 * in as the list scrolls, and falls back to a list of new-release albums when a search finds
 * nothing. The broadcast receiver is created and registered in initData and unregistered in
 * releaseData. Each broadcast cancels the running search, clears both lists and starts a new
 * first-page request through Retrofit. An empty result asks for new releases through requestApi,
 * and onPageLoaded or onFailure2 turn that answer into the no-result panel. Signed-in users can
 * also send the failed keyword as an album recommendation from a background task.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tagmanager.DataLayer;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultAlbumAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;
import com.lorvidor.sdk.data.RequestParams;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AlbumMenuDialog;
import unnamed.AnalyticsTracker;
import unnamed.Analytics;
import unnamed.AppConfigCallback;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.ScreenNames;
import unnamed.SongStateActivity;

public class SearchResultAlbumFragment extends SongStateActivity implements AppConfigCallback {
    public static final String TAG = SearchResultAlbumFragment.class.getSimpleName();
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Limit for the first page of a new search; later pages use LOAD_MORE_SIZE.
     */
    public static final int PAGE_SIZE = 25;
    public SearchTabResultAlbumAdapter noResultAdapter, albumAdapter;
    /**
     * Both are read from the search broadcast's extras: searchKeyword is sent to the API and shown
     * in the not-found text, and searchQuery is only passed to Analytics.logSearchClick.
     */
    public String searchKeyword,searchQuery;
    public List<AlbumBrief> noResultAlbums;
    /**
     * Backing list handed to albumAdapter at construction; the empty-or-not checks after each page
     * read its size.
     */
    public List<AlbumBrief> albums;
    public static final int LOAD_MORE_SIZE = 10;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.nested_scroll_view_no_result_container)
    NestedScrollView nestedScrollViewNoResultContainer;
    @BindView(R.id.recycler_view_album)
    RecyclerView recyclerViewAlbum;
    @BindView(R.id.recycler_view_search_no_result)
    RecyclerView recyclerViewSearchNoResult;
    @BindView(R.id.card_view_search_no_result)
    CardView cardViewSearchNoResult;
    @BindView(R.id.text_view_no_result_title)
    TextView textViewNoResultTitle;
    @BindView(R.id.text_view_no_result_desc)
    TextView textViewNoResultDesc;
    @BindView(R.id.button_search_recommendation)
    Button buttonSearchRecommendation;

    public BroadcastReceiver searchReceiver;
    public String searchSuggestId = "";
    /**
     * Latest search request, kept so that a newer broadcast can cancel it before starting its own.
     */
    private Call<PagingListV2<AlbumBrief>> searchCall;

    /**
     * Asks for 25 domestic new releases from offset 0. The answer comes back to this object
     * through onPageLoaded or onFailure2 with type ALBUM_NEW_RELEASE_FORCE_CACHE.
     */
    private void loadNewReleaseAlbums(){
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("offset", 0);
        requestParams.put("limit", 25);
        requestParams.put("domesticYN", "Y");
        requestApi(TAG, false,
                ApiRequest.RequestType.ALBUM_NEW_RELEASE_FORCE_CACHE, null, requestParams, this);
    }

    @Override
    public void onRefresh() {

    }

    public static SearchResultAlbumFragment newInstance(){
        return new SearchResultAlbumFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_result_album;
    }

    @Override
    public void initViews() {
        registerSingleClick(buttonSearchRecommendation);

        // Both lists are built before their adapters so that each adapter gets its own list and
        // the size checks elsewhere see what it holds.
        albums = new ArrayList<>();
        recyclerViewAlbum.setNestedScrollingEnabled(false);
        recyclerViewAlbum.setFocusable(false);
        recyclerViewAlbum.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter calls onLoadMore with the count it already shows, which becomes the next
        // offset. After a first page of 25, the next request is for 10 albums from offset 25, then
        // 10 from offset 35.
        albumAdapter = new SearchTabResultAlbumAdapter(albums, recyclerViewAlbum, nestedScrollViewContainer, new SearchTabResultAlbumAdapter.AlbumActionListener() {
            @Override
            public void onLoadMore(int currentCounts) {
                searchAlbums(LOAD_MORE_SIZE, currentCounts, searchKeyword);
            }

            @Override
            public void onMoreClick(int position, AlbumBrief album, View anchorView) {
                showAlbumMenu(album, anchorView);
            }

            @Override
            public void onItemClick(int position, AlbumBrief album) {
                openAlbum(album, true);
                Analytics.logSearchClick(searchQuery, searchKeyword, "Album", album.getAlbumName());
            }
        });
        recyclerViewAlbum.setAdapter(albumAdapter);

        noResultAlbums = new ArrayList<>();
        recyclerViewSearchNoResult.setNestedScrollingEnabled(false);
        recyclerViewSearchNoResult.setFocusable(false);
        recyclerViewSearchNoResult.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The fallback list has no paging, so its onLoadMore does nothing, and its clicks skip the
        // search-click analytics that the main list sends.
        noResultAdapter = new SearchTabResultAlbumAdapter(noResultAlbums, recyclerViewSearchNoResult, nestedScrollViewNoResultContainer, new SearchTabResultAlbumAdapter.AlbumActionListener() {
            @Override
            public void onLoadMore(int currentCounts) {

            }

            @Override
            public void onMoreClick(int position, AlbumBrief album, View anchorView) {
                showAlbumMenu(album, anchorView);
            }

            @Override
            public void onItemClick(int position, AlbumBrief album) {
                openAlbum(album, true);
            }
        });
        recyclerViewSearchNoResult.setAdapter(noResultAdapter);

        // Guests never see the recommendation button, so onRecommendClick is only reached by
        // signed-in users.
        if (UserOffline.isGuest()) {
            buttonSearchRecommendation.setVisibility(View.GONE);
        } else {
            buttonSearchRecommendation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the album's detail screen inside R.id.main_container. When isSaveToOffline is true,
     * the album is first stored in search history under the key "al-" plus its id.
     */
    private void openAlbum(AlbumBrief album, boolean isSaveToOffline){
        if(isSaveToOffline) {
            SearchHistory.saveItemToOffline(
                    "al-" + album.getAlbumId(),
                    1,
                    album);
        }


        // Analytics: album selected from search results
        AnalyticsTracker.sendEvent(getHostActivity(),
                "searchalbum",
                DataLayer.mapOf(
                        "searchquery", searchKeyword,
                        "album_title", album.getAlbumName(),
                        "activeuser", AnalyticsTracker.getActiveUserStatus(),
                        "userID", LMApplication.getInstance().getUserId(),
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", AnalyticsTracker.getLoginType(),
                        "screenName", "Search Song",
                        "previousScreenName", ScreenNames.HOMEPAGE_SESSION_TITLE,
                        "metricsearchalbum", 1
                )
        );

        // Podcast albums go to the podcaster screen, which gets a tag with a counter that rises on
        // each opening so that every instance has its own tag. Other albums always reuse the
        // single AlbumFragment tag.
        if (album.isPodcast()) {
            addChildFragment(R.id.main_container,
                    PodcastPodcasterFragment.newInstance(album.getAlbumId(), "Search Song"),
                    PodcastPodcasterFragment.TAG + (PodcastPodcasterFragment.instanceCount++));
        } else {
            addChildFragment(R.id.main_container,
                    AlbumFragment.newInstance(album.getAlbumId(), "Search Song"),
                    AlbumFragment.TAG);
        }
    }

    private void showAlbumMenu(AlbumBrief album, View anchorView){
        AlbumMenuDialog albumMenuDialog = new AlbumMenuDialog(getHostActivity(), anchorView, album);
        albumMenuDialog.show();
    }

    /**
     * Scrolls both panels back to the top before hiding them, so the next result set does not open
     * partway down an old list.
     */
    private void hideResults(){
        nestedScrollViewContainer.scrollTo(0,0);
        nestedScrollViewNoResultContainer.scrollTo(0,0);
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    public final void showResults(){
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    /**
     * Requests one page of albums for the query, using the stored bearer token (an empty token
     * when none is saved), and keeps the call in searchCall. Each callback returns early if the
     * screen has no context or the call was cancelled. That is how the answer to an older search,
     * cancelled by a newer broadcast, is dropped.
     */
    private void searchAlbums(final int pageSize, int offset, String query){
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        Call<PagingListV2<AlbumBrief>> call = service.getSearchAlbum("Bearer " +
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                query, pageSize, offset);
        searchCall = call;
        call.enqueue(new Callback<PagingListV2<AlbumBrief>>() {
            @Override
            public void onResponse(@NonNull Call<PagingListV2<AlbumBrief>> call, @NonNull Response<PagingListV2<AlbumBrief>> response) {
                if(getContext() == null || call.isCanceled()){
                    return;
                }

                // A non-2xx response takes the same path as a network error, with the HTTP status
                // in the exception message.
                if(!response.isSuccessful()){
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }

                PagingListV2<AlbumBrief> pagingList = response.body();
                // The adapter gets the server's offset and total with the items, and the main
                // panel appears only when the list holds at least one album. A first page with no
                // albums leads to the not-found text and the new-release fallback instead.
                albumAdapter.appendItems(pagingList.getDataList(), pagingList.getPageable().getOffset(), pagingList.getTotal());
                if(albums.size() > 0) {
                    showResults();
                }
                else {
                    textViewNoResultTitle.setText(getFormattedStringResource(R.string.s_not_found, searchKeyword));
                    textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_album));
                    loadNewReleaseAlbums();
                }

                // Feedback is sent after every successful page, including load-more pages and
                // empty results.
                sendSearchFeedback();
            }

            @Override
            public void onFailure(@NonNull Call<PagingListV2<AlbumBrief>> call, @NonNull Throwable t) {
                if(getContext() == null || call.isCanceled()){
                    return;
                }

                // An empty page (null list, offset 0, total 0) is handed to the adapter before the
                // rest of the failure handling runs.
                albumAdapter.appendItems(null, 0, 0);
                // Albums already shown stay; the no-result panel is only for a search with none.
                if(albums.size() > 0){
                    return;
                }
                if(textViewNoResultTitle == null || textViewNoResultDesc == null){
                    return;
                }

                // With a blank keyword there is nothing to quote, so a generic not-found title is
                // used in place of the formatted one.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    textViewNoResultTitle.setText(getFormattedStringResource(R.string.s_not_found, searchKeyword));
                } else {
                    textViewNoResultTitle.setText(getStringResource(R.string.search_results_not_found));
                }

                textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_album));
                loadNewReleaseAlbums();
            }
        });
    }

    /**
     * The opposite of showResults: only the fallback panel is visible, whatever the fallback list
     * holds.
     */
    private void showNoResults(){
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {
        createSearchReceiver();
        registerSearchReceiver();
    }

    public final void createSearchReceiver() {
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is compared ignoring case, and intents with no action are ignored.
                if(intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search")){
                    // Cancelling first makes the older request's callbacks return early, so its
                    // results cannot be appended to the new search's list.
                    if (searchCall != null) {
                        searchCall.cancel();
                    }
                    albumAdapter.clearItems();
                    noResultAdapter.clearItems();
                    hideResults();
                    searchKeyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
                    searchQuery = intent.getStringExtra("com.obdato.musik.extra.search_query");
                    searchSuggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");

                    // A new search always starts at offset 0 with PAGE_SIZE results.
                    searchAlbums(PAGE_SIZE, DEFAULT_OFFSET, searchKeyword);
                }
            }
        };
    }

    /**
     * On API level 34 and higher the receiver is registered with RECEIVER_NOT_EXPORTED, so only
     * broadcasts from this app reach it. Older levels use the two-argument overload. Registration
     * errors are only logged, which leaves the screen without search updates.
     */
    public final void registerSearchReceiver() {
        try {
            if (searchReceiver != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.obdato.musik.action.search");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getHostActivity().registerReceiver(searchReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(searchReceiver, intentFilter);
                }
            }
        } catch (Exception ex) {
            Logger.debug(TAG, ex.toString());
        }
    }

    /**
     * Registered and unregistered on the host activity, not on this object's own context. An error
     * here, such as unregistering a receiver that was never registered, is logged and ignored.
     */
    public final void unregisterSearchReceiver() {
        try {
            if (searchReceiver != null) {
                getHostActivity().unregisterReceiver(searchReceiver);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex.getMessage());
        }
    }

    /**
     * Broadcasts the names of the first three albums at most as a JSON array string, limited to
     * this app's package. For two albums named A and B the extra is [{"album_name":"A"},
     * {"album_name":"B"}], and for none it is [].
     */
    public final void sendSearchFeedback(){
        Intent intent = new Intent();
        intent.setAction("com.obdato.musik.action.search_feedback");
        int maxTop = 3;
        int clicked = 0;
        int counter = 0;
        StringBuilder data = new StringBuilder("[");
        while (counter < albums.size() && clicked < maxTop) {
            AlbumBrief model = albums.get(counter);
            if (clicked > 0) {
                data.append(", ");
            }
            clicked++;
            String valueElement = "{" +
                    "\"album_name\":" +
                    JSONObject.quote(String.valueOf(model.getAlbumName())) +
                    "}";
            data.append(valueElement);
            counter++;
        }

        data.append("]");
        intent.putExtra("com.obdato.musik.extra.search_top_result_album", data.toString());
        intent.setPackage(getHostActivity().getPackageName());
        getHostActivity().sendBroadcast(intent);
    }

    @Override
    public void releaseData() {
        unregisterSearchReceiver();
    }

    public void onPostInit() {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel object) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map contentValues) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] objects) {

    }

    public void onTabReselected() {

    }

    @Override
    public void onSingleClick(View view) {
        // Only the recommendation button is registered for single clicks in initViews, so other
        // ids fall through with no action.
        switch (view.getId()){
            case R.id.button_search_recommendation:
                onRecommendClick();
                break;
        }
    }

    /**
     * Checks for a connection before showing the loading indicator. With no network, the
     * unavailable dialog shows and no request starts, so no loading indicator is left on screen.
     */
    public final void onRecommendClick(){
        if(!DeviceUtils.hasNetworkConnection()){
            showInternetUnavailableDialog();
            return;
        }

        AppUtil.showLoading(getHostActivity());
        sendRecommendation();

    }

    /**
     * Posts a support ticket that names the keyword no album was found for. Work runs on the
     * thread pool executor so that it does not queue behind other AsyncTasks. Every error is
     * returned, not thrown, and onPostExecute reports it on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public final void sendRecommendation() {
        // The context is read on the calling thread before the task starts, since the background
        // thread has it only through this captured value.
        Context context = getContext();
        new AsyncTask<Void, Void, Exception>(){
            @Override
            protected Exception doInBackground(Void... voids) {
                JSONObject postJSONObject = new JSONObject();
                try {
                    if(context == null){return null;}

                    String fcm = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
                    ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    UserOffline userOffline = UserOffline.getCurrentUser();
                    // Default channel code, used only when the SDK has no client bean.
                    String channelCode = "CH0065";
                    if (clientBean != null)
                        channelCode = clientBean.getChannelCd();

                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // Only a connected active network of the mobile type counts as LTE; any other
                    // state, including no active network, is reported as WIFI.
                    boolean isOnMobile = false;
                    if (networkInfo != null
                            && networkInfo.isConnected()
                            && networkInfo.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
                        isOnMobile = true;
                    }

                    postJSONObject.put("req_email", userOffline.email);
                    postJSONObject.put("req_name", userOffline.nickname);
                    postJSONObject.put("req_user_id", userOffline.userId);

                    // A preference flag decides whether the speedyId or the MSISDN of the current
                    // user is sent as req_msisdn.
                    boolean isUserIndiHome = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
                    if (isUserIndiHome) {
                        postJSONObject.put("req_msisdn", userOffline.speedyId);
                    } else {
                        postJSONObject.put("req_msisdn", userOffline.msisdn);
                    }

                    postJSONObject.put("title", "Rekomendasi Album Tidak Ditemukan");
                    postJSONObject.put("body", searchKeyword);
                    postJSONObject.put("tags", "Test");
                    postJSONObject.put("fcm_id", fcm);
                    postJSONObject.put("channel_cd", channelCode);
                    postJSONObject.put("app_version", "5.18.0");
                    postJSONObject.put("conn_type", isOnMobile ? "LTE" : "WIFI");

                    String urlApiString = "https://mapi.musicservice.example/lmapi/du/";
                    String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                    String accessTokenString = "access_token";

                    String urlPostDesk = urlApiString + "desk/ticket/post";

                    OkHttpClient client = OkHttpHelper.createAuthenticatedClient();
                    Map<String, String> queryParams = new HashMap<>();
                    queryParams.put(accessTokenString, accessToken);
                    // The access token goes in the query string, not in a header. The reply must
                    // be a JSON object whose success field is true. Any other reply becomes an
                    // exception carrying the raw response text.
                    String response = OkHttpHelper.postJsonWithQuery(client, urlPostDesk, postJSONObject, queryParams);
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.optBoolean("success")) {
                        return null;
                    }

                    throw new Exception("Server response: " + response);
                } catch (Exception ex) {
                    return ex;
                }
            }

            @Override
            protected void onPostExecute(Exception e) {
                // If the screen has lost its context by the time the task ends, the result is
                // dropped and the loading indicator is not hidden by this task.
                if(getContext() == null){return;}

                AppUtil.hideLoading(getHostActivity());
                if (e == null) {
                    showRecommendationSuccess();
                } else {
                    showErrorToast(e);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The dialog has no title and a transparent window background, so only the layout's own
     * content shows.
     */
    public final void showRecommendationSuccess() {
        final Dialog popup = new Dialog(getHostActivity());
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window wind = popup.getWindow();
        if (wind != null)
            wind.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popup.setContentView(R.layout.lm5_dialog_search_recommendation_success);
        popup.show();
    }

    /**
     * Error callback for requests made through requestApi. Its SEARCH_KEYWORD_ALBUM branch matches
     * the search failure path: an empty page, then the not-found text, then the new-release
     * fallback.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        if(getView() == null){
            return;
        }
        switch (requestType){
            case SEARCH_KEYWORD_ALBUM:
                albumAdapter.appendItems(null, 0, 0);
                textViewNoResultTitle.setText(getFormattedStringResource(R.string.s_not_found, searchKeyword));
                textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_album));
                loadNewReleaseAlbums();
                break;
            // When the fallback also fails, the recommendation card and list are hidden. The
            // no-result panel is still shown, so the not-found title and the recommendation button
            // stay visible.
            case ALBUM_NEW_RELEASE_FORCE_CACHE:
                cardViewSearchNoResult.setVisibility(View.GONE);
                recyclerViewSearchNoResult.setVisibility(View.GONE);
                showNoResults();
                break;
        }
    }

    /**
     * Success callback for requestApi. Its SEARCH_KEYWORD_ALBUM branch mirrors the Retrofit
     * success path, except that offset and total come from PagingList and no search feedback is
     * sent.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList dataPage) {
        if(getView() == null){
            return;
        }
        switch (requestType){
            case SEARCH_KEYWORD_ALBUM:
                albumAdapter.appendItems(dataPage.getDataList(), dataPage.getOffset(), dataPage.getTotalSize());
                if(albums.size() > 0) {
                    showResults();
                }
                else {
                    textViewNoResultTitle.setText(getFormattedStringResource(R.string.s_not_found, searchKeyword));
                    textViewNoResultDesc.setText(getStringResource(R.string.try_recommending_this_album));
                    loadNewReleaseAlbums();
                }
                break;
            case ALBUM_NEW_RELEASE_FORCE_CACHE:
                // This local albums hides the field of the same name. It holds the full Album
                // models of the fallback request, not the search results.
                List<Album> albums = dataPage.getDataList();
                updateNoResultAlbums(albums);
                showNoResults();
                break;
        }


    }

    /**
     * Replaces the fallback list's contents with briefs made from the given albums, with the total
     * set to their count, so nothing more is paged in. The card and list appear only when at least
     * one album was converted.
     */
    public final void updateNoResultAlbums(List<Album> albums){
        noResultAdapter.clearItems();
        List<AlbumBrief> albumBriefs = new ArrayList<>();
        for(Album album : albums){
            albumBriefs.add(toAlbumBrief(album));
        }
        noResultAdapter.appendItems(albumBriefs, DEFAULT_OFFSET, albumBriefs.size());
        if(albumBriefs.size() > 0){
            cardViewSearchNoResult.setVisibility(View.VISIBLE);
            recyclerViewSearchNoResult.setVisibility(View.VISIBLE);
        }
        else{
            cardViewSearchNoResult.setVisibility(View.GONE);
            recyclerViewSearchNoResult.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the fields the brief shares with the full album model. The tag name is always set to
     * the empty string, since Album offers no value for it here.
     */
    public final AlbumBrief toAlbumBrief(Album album){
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
}
