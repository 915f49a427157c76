/*
 * Shows radio search results for a keyword that arrives by an in-app broadcast, loads further
 * pages as the user scrolls, and when nothing matches shows most-listened radios plus a button
 * that files a "recommend this keyword" ticket. onCreate builds and registers the search receiver.
 * Each received search cancels the pending request, clears both adapters, hides both containers
 * and requests the first page through requestSearchRadios. A successful page either reveals the
 * result container or leads through requestRecommendedRadios to updateNoResultList, which ends by
 * revealing the no-result container. searchKeyword, searchCall and the two backing lists are
 * shared by the receiver, the network callbacks and the load-more listener, and the receiver is
 * unregistered in onScreenDestroyView.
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

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV3;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.RadioRecommended;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.search.adapter.SearchTabResultRadioAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.Logger;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class SearchResultRadioFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "SearchResultRadioFragment";

    /**
     * The first page asks for 25 items from offset 0. Each load-more asks for 10 items, using the
     * adapter's current size as the offset, so a full first page is followed by size 10 at offset
     * 25.
     */
    public static final int PAGE_SIZE = 25;
    public static final int LOAD_MORE_PAGE_SIZE = 10;
    public static final int START_OFFSET = 0;

    public String language;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.recycler_view_playlist)
    RecyclerView recyclerViewRadio;

    @BindView(R.id.nested_scroll_view_no_result_container)
    NestedScrollView nestedScrollViewNoResultContainer;

    @BindView(R.id.card_view_search_no_result)
    CardView cardViewSearchNoResult;

    @BindView(R.id.recycler_view_search_no_result)
    RecyclerView recyclerViewSearchNoResult;

    @BindView(R.id.text_view_no_result_title)
    TextView textViewNoResultTitle;

    @BindView(R.id.text_view_no_result_desc)
    TextView textViewNoResultDesc;

    @BindView(R.id.button_search_recommendation)
    Button buttonSearchRecommendation;

    /**
     * Set by each search broadcast and reused by load-more requests, the no-result title, the
     * recommendation ticket body and the playback source label.
     */
    public String searchKeyword;

    public BroadcastReceiver searchReceiver;
    /**
     * Only the most recent search request is held here, and load-more requests overwrite it too.
     * The receiver cancels it so a response for an older keyword is not appended after the lists
     * are cleared.
     */
    private Call<PagingListV3<RadioModel>> searchCall;
    public String searchQuery;
    public String searchSuggestId = "";

    /**
     * Backs adapterRadio. Its size, read right after appendPage, decides between the result view
     * and the no-result fallback.
     */
    public List<RadioModel> radioList;
    public SearchTabResultRadioAdapter adapterRadio;

    /**
     * Backs adapterNoResult, which shows recommended radios only when a search finds nothing.
     */
    public List<RadioModel> noResultList;
    public SearchTabResultRadioAdapter adapterNoResult;

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] items) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel item) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map items) {

    }

    @Override
    public void onApiNoOp() {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse apiError) {

    }

    @Override
    public void onApiDone() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_result_radio;
    }

    /**
     * A failure to read the language preference is only printed and leaves language null. The
     * receiver must exist before registration, because registerSearchReceiver does nothing when
     * searchReceiver is null.
     */
    @Override
    public void onCreate() {
        try {
            language = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        createSearchReceiver();
        registerSearchReceiver();
    }

    /**
     * Both lists use the same adapter type and the same click handling, but only the main list
     * loads more on scroll. Nested scrolling is turned off on each RecyclerView so that its
     * enclosing NestedScrollView does the scrolling.
     */
    @Override
    public void initViews() {
        setupButton(buttonSearchRecommendation);

        radioList = new ArrayList<>();
        recyclerViewRadio.setNestedScrollingEnabled(false);
        recyclerViewRadio.setFocusable(false);
        recyclerViewRadio.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapterRadio = new SearchTabResultRadioAdapter(radioList, recyclerViewRadio, nestedScrollViewContainer, new SearchTabResultRadioAdapter.RadioItemListener() {
            @Override
            public void onLoadMore(int currentSize) {
                // currentSize becomes the offset, so each load continues from the last item
                // already shown.
                requestSearchRadios(LOAD_MORE_PAGE_SIZE, currentSize, searchKeyword);
            }

            @Override
            public void onItemClick(int position, RadioModel item) {
                playRadio(item, true);
            }

            @Override
            public void onMoreClick(int position, RadioModel item, View view) {
                onRadioMoreClick(item, view);
            }
        });
        recyclerViewRadio.setAdapter(adapterRadio);

        noResultList = new ArrayList<>();
        recyclerViewSearchNoResult.setNestedScrollingEnabled(false);
        recyclerViewSearchNoResult.setFocusable(false);
        recyclerViewSearchNoResult.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapterNoResult = new SearchTabResultRadioAdapter(noResultList, recyclerViewSearchNoResult, nestedScrollViewNoResultContainer, new SearchTabResultRadioAdapter.RadioItemListener() {
            @Override
            public void onLoadMore(int currentSize) {

            }

            @Override
            public void onItemClick(int position, RadioModel item) {
                playRadio(item, true);
            }

            @Override
            public void onMoreClick(int position, RadioModel item, View view) {
                onRadioMoreClick(item, view);
            }
        });
        recyclerViewSearchNoResult.setAdapter(adapterNoResult);

        // Guests never see the recommendation button, so only signed-in users can reach
        // submitRecommendation.
        if (UserOffline.isGuest()) {
            buttonSearchRecommendation.setVisibility(View.GONE);
        }
        else {
            buttonSearchRecommendation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSingleClick(View view) {
        // The recommendation button is the only view routed here.
        if (view.getId() == R.id.button_search_recommendation) {
            submitRecommendation();
        }
    }

    public final void onRadioMoreClick(RadioModel radioModel, View buttonView) {

    }

    /**
     * The receiver registered in onCreate is released when the view is torn down. Searches
     * broadcast after that point are not received.
     */
    @Override
    public void onScreenDestroyView() {
        unregisterSearchReceiver();
    }

    public void setTitleView() {

    }

    public static SearchResultRadioFragment newInstance() {
        return new SearchResultRadioFragment();
    }

    /**
     * The network check comes before the progress dialog, so an offline tap opens only the
     * connectivity dialog. When online, the progress dialog is hidden later in the ticket task's
     * onPostExecute.
     */
    private void submitRecommendation() {
        if (!DeviceUtils.hasNetworkConnection()) {
            showInternetUnavailableDialog();
            return;
        }

        AppUtil.showProgressDialog(getHostActivity());
        sendRecommendationTicket();
    }

    private void createSearchReceiver() {
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action string is matched case-insensitively, and intents without an action
                // are ignored.
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search")) {
                    // Cancelling first matters: the cancelled call's onFailure sees isCanceled()
                    // and returns. Without that, the old keyword could still trigger the no-result
                    // fallback.
                    if (searchCall != null) {
                        searchCall.cancel();
                    }
                    adapterRadio.clearItems();
                    adapterNoResult.clearItems();

                    resetScrollViews();

                    searchKeyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
                    searchQuery = intent.getStringExtra("com.obdato.musik.extra.search_query");
                    // The extras are read without defaults, so any of them may be null if the
                    // sender omits it.
                    searchSuggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");

                    requestSearchRadios(PAGE_SIZE, START_OFFSET, searchKeyword);
                }
            }
        };
    }

    /**
     * Both containers stay hidden until a response decides which one to show, so nothing stale is
     * visible while a search is loading.
     */
    private void resetScrollViews() {
        nestedScrollViewContainer.scrollTo(0, 0);
        nestedScrollViewNoResultContainer.scrollTo(0, 0);

        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    private void registerSearchReceiver() {
        try {
            if(searchReceiver != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.obdato.musik.action.search");

                // From Android 14, a receiver registered at runtime must declare whether it is
                // exported. RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, which is
                // where the search action is sent from.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getHostActivity().registerReceiver(searchReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                }
                else {
                    getHostActivity().registerReceiver(searchReceiver, intentFilter);
                }
            }
        }
        catch (Exception e) {
            // A registration failure is only logged, and the fragment then receives no searches.
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * Builds an uncached search request sorted by name ascending. The bearer token comes from
     * preferences and defaults to an empty string. The call is stored in searchCall before it is
     * enqueued so that a new search can cancel it.
     */
    public final void requestSearchRadios(int pageSize, int offset, String searchKeyword) {
        Call<PagingListV3<RadioModel>> call = NetworkClients.createServiceNoCache(ApiInterface.class)
                .getSearchRadio("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                        pageSize, offset, searchKeyword, "name", "ASC");
        searchCall = call;

        call.enqueue(new Callback<PagingListV3<RadioModel>>() {
            @Override
            public void onResponse(Call<PagingListV3<RadioModel>> call, Response<PagingListV3<RadioModel>> response) {
                // A null context means the fragment is no longer attached, so no views are
                // touched.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    PagingListV3<RadioModel> pagingList = response.body();
                    // The adapter receives the server's offset and total size together with the
                    // page items.
                    adapterRadio.appendPage(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());

                    // When the list is still empty after appending, the keyword is treated as not
                    // found. The title is set now, and the container switch happens once the
                    // recommendations come back.
                    if (radioList.size() > 0) {
                        showResultContainer();
                    }
                    else {
                        textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, SearchResultRadioFragment.this.searchKeyword));
                        textViewNoResultDesc.setText(getStringById(R.string.try_recommending_this_keyword));
                        requestRecommendedRadios();
                    }

                    // send search feedback
                    broadcastSearchFeedback();
                }
                else {
                    // Non-2xx responses are passed to onFailure with a synthetic exception, so
                    // HTTP errors and transport errors take the same fallback path.
                    onFailure(call, new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<PagingListV3<RadioModel>> call, Throwable t) {
                if (getContext() == null || call.isCanceled()) {
                    return;
                }

                adapterRadio.appendPage(null, 0, 0);
                // If items are already showing, for example after a failed load-more, they are
                // kept and the view does not switch to no-result.
                if (radioList.size() > 0) {
                    return;
                }

                if (textViewNoResultTitle != null && textViewNoResultDesc != null) {
                    // TextUtils.isEmpty treats null and "" alike, so a missing keyword falls back
                    // to the generic not-found title.
                    if (!TextUtils.isEmpty(SearchResultRadioFragment.this.searchKeyword)) {
                        textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, SearchResultRadioFragment.this.searchKeyword));
                    }
                    else {
                        textViewNoResultTitle.setText(getStringById(R.string.search_results_not_found));
                    }

                    textViewNoResultDesc.setText(getStringById(R.string.try_recommending_this_keyword));
                    requestRecommendedRadios();
                }
            }
        });
    }

    /**
     * Requests the most-listened radios through the cached service, passing the device's time zone
     * ID such as "Asia/Jakarta". Every outcome ends in updateNoResultList.
     */
    private void requestRecommendedRadios() {
        String timeZone = TimeZone.getDefault().getID();

        Call<RadioRecommended> call = NetworkClients.createCachedService(ApiInterface.class, true)
                .geRecommendedRadio("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
                        "MOST_LISTENED_RADIO", timeZone);

        call.enqueue(new Callback<RadioRecommended>() {
            @Override
            public void onResponse(Call<RadioRecommended> call, Response<RadioRecommended> response) {
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    RadioRecommended pagingList = response.body();
                    updateNoResultList(pagingList.getRadios());
                }
                else {
                    // Both a non-success response and a transport failure pass null, which hides
                    // the recommendation card but still shows the no-result titles.
                    updateNoResultList(null);
                }
            }

            @Override
            public void onFailure(Call<RadioRecommended> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }

                updateNoResultList(null);
            }
        });
    }

    /**
     * Posts the ticket off the main thread. doInBackground returns null for success or the caught
     * exception, and onPostExecute, which runs on the main thread, turns that into a dialog or a
     * toast.
     */
    @SuppressLint("StaticFieldLeak")
    private void sendRecommendationTicket() {
        // The context and FCM token are captured on the main thread before the background work
        // starts.
        final Context context = this.getContext();
        final String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

        AsyncTask<Void, Void, Exception> task = new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... voids) {
                final JSONObject object = new JSONObject();
                try {
                    if (context == null) {
                        return null;
                    }

                    final ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    final UserOffline user = UserOffline.getCurrentUser();
                    // When the SDK has no client object, a fixed channel code is sent instead.
                    final String channelCode = clientBean == null ? "CH0065" : clientBean.getChannelCd();

                    final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo netInfo = connManager.getActiveNetworkInfo();

                    boolean isMobile = false;
                    // The connection is reported as mobile only when a connected network is of the
                    // mobile type. In every other case, including no connection, it is sent as
                    // "WIFI".
                    if ((netInfo != null) && netInfo.isConnected()) {
                        isMobile = (netInfo.getType() == ConnectivityManager.TYPE_MOBILE);
                    }

                    object.put("req_email", user.email);
                    object.put("req_name", user.nickname);
                    object.put("req_user_id", user.userId);
                    // When the user-type flag in preferences is set, the msisdn field carries
                    // speedyId instead of msisdn.
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
                        object.put("req_msisdn", user.speedyId);
                    }
                    else {
                        object.put("req_msisdn", user.msisdn);
                    }
                    object.put("title", "Rekomendasi Radio Tidak Ditemukan");
                    object.put("body", searchKeyword);
                    object.put("tags", "Test");
                    object.put("fcm_id", fcmToken);
                    object.put("channel_cd", channelCode);
                    object.put("app_version", "5.18.0");
                    object.put("conn_type", isMobile ? "LTE" : "WIFI");

                    String bearerToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

                    Map<String, String> queryMap = new HashMap<>();
                    // The token goes as an access_token query parameter, not as a header.
                    queryMap.put("access_token", bearerToken);

                    String response = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), "https://mapi.musicstream.example/lmapi/du/desk/ticket/post",
                            object, queryMap);
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a JSON "success" of true counts as success. Any other reply is wrapped
                    // with its raw text, and a reply that is not JSON also ends up as a returned
                    // exception.
                    if (jsonObject.optBoolean("success")) {
                        return null; // success
                    }
                    else {
                        throw new Exception("Server response: " + response);
                    }
                } catch (Exception ex) {
                    return ex;
                }
            }

            @Override
            protected void onPostExecute(Exception exception) {
                if (getContext() == null) {
                    return;
                }

                AppUtil.hideProgressDialog(getHostActivity());
                if (exception == null) {
                    showRecommendSuccessDialog();
                }
                else {
                    showErrorToast(exception);
                }
            }
        };

        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts playback with the source label "Search Song" and the current keyword, then opens the
     * radio player. The host activity must be a MainActivity or the casts throw.
     */
    public final void playRadio(RadioModel radioModel, boolean isNeedConfirmation) {
        ((MainActivity) getHostActivity()).playSongWithSource(radioModel, true, "Search Song", searchKeyword);
        ((MainActivity) getHostActivity()).showRadioPlayer();
    }

    /**
     * A null list means the recommendation request failed, and the card is hidden. A non-null list
     * replaces the previous contents, and an empty one also hides the card. In both cases the
     * no-result container is shown at the end.
     */
    public final void updateNoResultList(List<RadioModel> items) {
        if (items == null) {
            cardViewSearchNoResult.setVisibility(View.GONE);
            recyclerViewSearchNoResult.setVisibility(View.GONE);
        }
        else {
            adapterNoResult.clearItems();
            adapterNoResult.appendPage(items, START_OFFSET, items.size());

            if (items.size() > 0) {
                cardViewSearchNoResult.setVisibility(View.VISIBLE);
                recyclerViewSearchNoResult.setVisibility(View.VISIBLE);
            }
            else {
                cardViewSearchNoResult.setVisibility(View.GONE);
                recyclerViewSearchNoResult.setVisibility(View.GONE);
            }
        }

        showNoResultContainer();
    }

    private void showNoResultContainer() {
        nestedScrollViewContainer.setVisibility(View.GONE);
        nestedScrollViewNoResultContainer.setVisibility(View.VISIBLE);
    }

    private void showResultContainer() {
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
        nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    }

    /**
     * Sends an app-local broadcast describing up to the first three results as a JSON-style array,
     * for example two radios give [{"radio_name":"A"}, {"radio_name":"B"}] and no results give
     * "[]". Setting the package keeps the intent inside this app.
     */
    public final void broadcastSearchFeedback() {
        Intent intent = new Intent();
        intent.setAction("com.obdato.musik.action.search_feedback");

        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("[");
        int jLimit = radioList.size();
        int k = 0;
        for (int j=0; j<jLimit; j++) {
            // k goes up by exactly one per item, so the loop stops after three entries.
            if (k >= 3) {
                break;
            }

            RadioModel radioModel = radioList.get(j);
            if (k > 0) {
                resultBuilder.append(", ");
            }
            resultBuilder.append("{\"").append("radio_name").append("\":\"").append(radioModel.getName()).append("\"}");

            k++;
        }
        resultBuilder.append("]");

        intent.putExtra("com.obdato.musik.extra.search_top_result_radio", resultBuilder.toString());
        intent.setPackage(getHostActivity().getPackageName());
        getHostActivity().sendBroadcast(intent);
    }

    private void showRecommendSuccessDialog() {
        // The dialog is built on the main looper so it is safe to call from any thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Dialog dialog = new Dialog(getHostActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.lm5_dialog_search_recommendation_success);
            dialog.show();
        });
    }

    private void unregisterSearchReceiver() {
        try {
            if(searchReceiver != null) {
                // Unregistering a receiver that is not registered throws. Here that is caught and
                // only logged as a warning.
                getHostActivity().unregisterReceiver(searchReceiver);
            }
        }
        catch (Exception exc) {
            Logger.warn(TAG, exc.getMessage());
        }
    }
}
