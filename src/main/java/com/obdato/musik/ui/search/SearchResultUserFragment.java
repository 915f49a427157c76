/*
 * Shows people who match a search and lets the user open a profile or, when nothing matches, file
 * a recommendation request. A broadcast receiver is created and registered in initData and
 * unregistered when the view is destroyed. Each search broadcast clears the list and requests the
 * first page, and the adapter asks for further pages through onLoadMore. Page results and failures
 * arrive through the listener methods, which fill the shared users list, switch between the result
 * container and the empty layout, and broadcast up to three top nicknames as feedback. The
 * recommendation button posts a ticket on a background task and reports the outcome in a dialog or
 * a toast.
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
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.friend.FriendFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultUserAdapter;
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

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

/**
 * User search result fragment.
 */
public class SearchResultUserFragment extends SongStateActivity
    implements ModelResponseListener {

    public static final String TAG = "SearchResultUserFragment";

    /**
     * A new search always starts at offset 0 and asks for 25 users; each later page that the
     * adapter asks for requests 10.
     */
    public static final int START_OFFSET = 0;
    public static final int INITIAL_PAGE_SIZE = 25;
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.layout_search_empty)
    LinearLayout layoutSearchEmpty;
    @BindView(R.id.recycler_view_user)
    RecyclerView recyclerViewUser;
    @BindView(R.id.text_view_no_result_title)
    TextView textViewNoResultTitle;
    @BindView(R.id.text_view_no_result_desc)
    TextView textViewNoResultDesc;
    @BindView(R.id.button_search_recommendation)
    Button buttonSearchRecommendation;

    /**
     * keyword and query come from the latest search broadcast; keyword is reused for every later
     * page request, so load-more follows the newest search.
     */
    public String keyword;
    public String query;
    public String suggestId = "";
    public BroadcastReceiver searchReceiver;
    public SearchTabResultUserAdapter adapter;
    /**
     * Created in initViews and handed to the adapter's constructor; onPageLoaded and onFailure2
     * choose between results and the empty state by this list's size.
     */
    public List<User> users;

    public static SearchResultUserFragment newInstance() {
        return new SearchResultUserFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_result_user;
    }

    @Override
    public void initViews() {
        this.setSingleClickListener(buttonSearchRecommendation);
        users = new ArrayList<>();

        // Nested scrolling is turned off so the list scrolls with the outer container, which the
        // adapter also receives.
        recyclerViewUser.setNestedScrollingEnabled(false);
        recyclerViewUser.setFocusable(false);
        recyclerViewUser.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new SearchTabResultUserAdapter(users, recyclerViewUser, nestedScrollViewContainer,
                new SearchTabResultUserAdapter.UserActionListener() {
                    @Override
                    public void onLoadMore(int offset) {
                        requestUserPage(PAGE_SIZE, offset, keyword);
                    }

                    @Override
                    public void onItemClick(int position, User item) {
                        // Opening a profile also stores the user in search history, then the click
                        // is reported to both analytics sinks with the current keyword and query.
                        openUserProfile(item, true);
                        AnalyticsTracker.trackSearchResultClick(getContext(), item.getNickname(), keyword,
                                "Search Song", AppConstants2.HOMEPAGE_SESSION_TITLE);
                        AnalyticsLogger.logSearchResult(query, keyword, "User", item.getNickname());
                    }

                    @Override
                    public void onMoreClick(int position, User item, View view) {
                        showNicknameToast(item, view);
                    }
                });
        recyclerViewUser.setAdapter(adapter);
        // Guests cannot see the recommendation button, so they cannot start a recommendation from
        // this screen.
        if (UserOffline.isGuest()) {
            buttonSearchRecommendation.setVisibility(View.GONE);
        } else {
            buttonSearchRecommendation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Order matters: registerSearchReceiver skips registration while searchReceiver is still null.
        createSearchReceiver();
        registerSearchReceiver();
    }

    @Override
    public void applyTheme() {
        // Not implemented
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.button_search_recommendation:
                recommendUser();
                break;
        }
    }

    private void createSearchReceiver() {
        // A receiver registered without a handler runs on the main thread, so it can touch views
        // and the adapter directly.
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is compared ignoring case, and an intent without an action is
                // ignored.
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(
                        "com.obdato.musik.action.search")) {
                    // Old results are cleared and both the result container and the empty layout
                    // are hidden, so nothing shows until the first page or a failure for the new
                    // keyword arrives.
                    adapter.clear();
                    nestedScrollViewContainer.scrollTo(0, 0);
                    nestedScrollViewContainer.setVisibility(View.GONE);
                    layoutSearchEmpty.setVisibility(View.GONE);

                    keyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
                    query = intent.getStringExtra("com.obdato.musik.extra.search_query");
                    suggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");
                    // Example: a broadcast with keyword "ana" requests 25 users from offset 0.
                    requestUserPage(INITIAL_PAGE_SIZE, START_OFFSET, keyword);
                }
            }
        };
    }

    @Override
    public void onScreenDestroyView() {
        // The receiver goes with the view: search broadcasts no longer reach this fragment.
        unregisterSearchReceiver();
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList dataList) {
        // A response that arrives after the view was destroyed is dropped, since the bound view
        // fields may already be cleared.
        if (getView() == null) {
            return;
        }

        switch (requestType) {
            case SEARCH_KEYWORD_PEOPLE:
                // The adapter receives the page together with its offset and the total size
                // reported by the server.
                adapter.addUsers(dataList.getDataList(), dataList.getOffset(), dataList.getTotalSize());
                // This check runs after every page, so a load-more page also shows the container
                // again; an empty first page shows the not-found text with the keyword instead.
                if (users.size() > 0) {
                    nestedScrollViewContainer.setVisibility(View.VISIBLE);
                } else {
                    textViewNoResultTitle.setText(formatString(R.string.s_not_found, keyword));
                    textViewNoResultDesc.setText(getLocalizedString(R.string.try_recommending_this_user));
                    layoutSearchEmpty.setVisibility(View.VISIBLE);
                }
                //Send user as top search result
                sendSearchFeedback();
                break;

            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] response) {
        // Not implemented
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, java.util.Map map) {
        // Not implemented
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {
        // Not implemented
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (getView() == null) {
            return;
        }
        switch (requestType) {
            case SEARCH_KEYWORD_PEOPLE:
                // A failed request with no users shown shows the same empty state as a search with
                // no users.
                adapter.addUsers(null, 0, 0);
                // After a failed load-more, the users already shown stay visible; only an empty
                // list switches to the not-found layout.
                if (users.isEmpty()) {
                    textViewNoResultTitle.setText(formatString(R.string.s_not_found, keyword));
                    textViewNoResultDesc.setText(getLocalizedString(R.string.try_recommending_this_user));
                    layoutSearchEmpty.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void registerSearchReceiver() {
        try {
            if (searchReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.obdato.musik.action.search");
                // From API level 34 (UPSIDE_DOWN_CAKE) a receiver registered at runtime must
                // declare whether it is exported; RECEIVER_NOT_EXPORTED lets only broadcasts from
                // this app reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // The receiver is registered on the host activity, so unregisterSearchReceiver
                    // must use the same activity.
                    getHostActivity().registerReceiver(searchReceiver, filter,
                            Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(searchReceiver, filter);
                }
            }
        } catch (Exception e) {
            // Registration failures are only logged; the fragment then receives no searches.
            Logger.debug(TAG, e.toString());
        }
    }

    /**
     * Broadcasts, to this app's package only, a JSON array holding the nicknames of at most the
     * first three users in the list. Example: users A, B, C, D give [{"user_name":"A"},
     * {"user_name":"B"}, {"user_name":"C"}]; an empty list gives [].
     */
    public final void sendSearchFeedback() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.obdato.musik.action.search_feedback");
        StringBuilder sb = new StringBuilder();
        final int MAX_SEARCH_FEEDBACK = 3;
        int feedbackCount = 0;
        int index = 0;
        sb.append("[");
        while (index < users.size() && feedbackCount < MAX_SEARCH_FEEDBACK) {
            User user = users.get(index);
            if (feedbackCount > 0) {
                sb.append(", ");
            }
            sb.append("{\"user_name\":");
            // JSONObject.quote adds the surrounding quotes and escapes characters such as quotes
            // and backslashes, which keeps the array valid JSON.
            sb.append(JSONObject.quote(user.getNickname()));
            sb.append("}");

            feedbackCount++;
            index++;
        }
        sb.append("]");
        broadcastIntent.putExtra("com.obdato.musik.extra.search_top_result_user", sb.toString());
        broadcastIntent.setPackage(getHostActivity().getPackageName());
        getHostActivity().sendBroadcast(broadcastIntent);
    }

    private void unregisterSearchReceiver() {
        try {
            if (searchReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered, for instance when
                // registration failed; that exception is logged and ignored.
                getHostActivity().unregisterReceiver(searchReceiver);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onLeftButtonClick() {
    }

    public void onNetworkError() {
    }

    /**
     * Builds the people-search parameters with the current user's id and sends them with this
     * fragment as the listener, so the reply arrives in onPageLoaded or onFailure2 as
     * SEARCH_KEYWORD_PEOPLE.
     */
    public final void requestUserPage(int pageSize, int offset, String keyword) {
        RequestParams searchPeopleParams = new DefaultRequestParams();
        searchPeopleParams.put("limit", pageSize);
        searchPeopleParams.put("offset", offset);
        searchPeopleParams.put("keyword", keyword);
        searchPeopleParams.put("userId", LMApplication.getInstance().getUserId());

        requestApi(TAG, false, ApiRequest.RequestType.SEARCH_KEYWORD_PEOPLE,
                null, searchPeopleParams, SearchResultUserFragment.this);
    }

    private void recommendUser() {
        // Without a connection a dialog is shown and no loading indicator is started.
        if (!DeviceUtils.hasNetworkConnection()) {
            showInternetUnavailableDialog();
            return;
        }
        // The loading indicator started here is hidden in the task's onPostExecute.
        AppUtil.showLoading(getHostActivity());
        sendRecommendationTicket();
    }

    @SuppressLint("StaticFieldLeak")
    private void sendRecommendationTicket() {

        final Context context = getContext();
        // The task returns null on success and the failure otherwise, so onPostExecute can pick
        // the dialog or the toast from one value.
        AsyncTask<Void, Void, Exception> task = new AsyncTask<Void, Void, Exception>() {

            @Override
            public Exception doInBackground(Void... voids) {
                JSONObject bodyParam = new JSONObject();
                Exception messageException = null;
                try {
                    if(context == null) return null;
                    final String mEmail;
                    final String mFcmId;
                    final String mMsisdn;
                    final String mNickname;
                    final String mUserId;
                    PreferenceManager p = PreferenceManager.getInstance();
                    mFcmId = p .getString(PreferenceManager.PrefKey.FCM, "");

                    ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    UserOffline user = UserOffline.getCurrentUser();
                    // If the SDK has no client bean, a fixed channel code is sent instead.
                    String mChannelCd = clientBean == null ? "CH0065" : clientBean.getChannelCd();

                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    // The connection counts as mobile only when an active network is connected and
                    // of mobile type; every other case, including no network, is reported as WIFI
                    // below.
                    boolean isMobile = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;

                    mEmail = user.email;
                    mNickname = user.nickname;
                    mUserId = String.valueOf(user.userId);
                    // When this preference flag is set, the phone-number field is filled from the
                    // user's speedyId instead of msisdn.
                    if(PreferenceManager.getInstance() .getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
                        mMsisdn = user.speedyId;
                    }
                    else {
                        mMsisdn = user.msisdn;
                    }
                    bodyParam.put("req_email", mEmail);
                    bodyParam.put("req_name", mNickname);
                    bodyParam.put("req_user_id", mUserId);
                    bodyParam.put("req_msisdn", mMsisdn);
                    bodyParam.put("title", "Rekomendasi User Tidak Ditemukan");
                    bodyParam.put("body", keyword);
                    bodyParam.put("tags", "Test");
                    bodyParam.put("fcm_id", mFcmId);
                    bodyParam.put("channel_cd", mChannelCd);
                    bodyParam.put("app_version", "5.18.0");
                    bodyParam.put("conn_type", isMobile ? "LTE" : "WIFI");

                    // The stored bearer token travels as the access_token query parameter, not in
                    // the body.
                    String bearer = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

                    Map<String, String> queryParam = new HashMap<>();
                    queryParam.put("access_token", bearer);
                    String url = "https://api.streaming.example/lmapi/du/desk/ticket/post";

                    String responseString = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), url, bodyParam, queryParam);

                    // Parse the JSON response to check for "success": true
                    JSONObject jsonResponse = new JSONObject(responseString);
                    // optBoolean yields false when success is missing or not a true value, so such
                    // replies become an exception that carries the raw response.
                    if (jsonResponse.optBoolean("success")) {
                        messageException = null;
                    } else {
                        messageException = new Exception("Server response: " + responseString);
                    }
                } catch (Exception e) {
                    // Any failure, such as a network error or a non-JSON reply that makes the
                    // JSONObject constructor throw, is returned rather than thrown.
                    messageException = e;
                }
                return messageException;
            }

            @Override
            public void onPostExecute(final Exception e) {
                // onPostExecute runs on the main thread; when the fragment is no longer attached,
                // it returns before touching the host activity.
                if(getContext() == null)return;
                AppUtil.hideLoading(getHostActivity());

                if (e == null) {
                    showRecommendationSuccessDialog();
                } else {
                    showErrorToast(e);

                }

            }

        };
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showRecommendationSuccessDialog() {
        Dialog dialogRecommendationSuccess = new Dialog(getHostActivity());
        // The title feature must be requested before setContentView, or the window call fails.
        dialogRecommendationSuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialogRecommendationSuccess.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogRecommendationSuccess.setContentView(R.layout.lm5_dialog_search_recommendation_success);
        dialogRecommendationSuccess.show();
    }

    private void openUserProfile(User user, boolean fromSearch) {
        // Only opens that come from a search are saved; the one caller here passes true.
        if (fromSearch) {
            // The history key is "pe-" followed by the user id, so opening the same user again
            // uses the same key.
            SearchHistory.saveItemToOffline("pe"
                    + "-" + user.getUserId(), 4, user);
        }

        // The post-incremented counter gives each opened profile a distinct fragment tag: TAG
        // plus 0, then 1, and so on.
        addChildFragment(R.id.main_container,
                FriendFragment.newInstance(user.getUserId()),
                FriendFragment.TAG + FriendFragment.sCounter++);
    }

    private void showNicknameToast(User user, View view) {
        ToastUtils.showToastText(getHostActivity(), user.getNickname(), Toast.LENGTH_SHORT);
    }
}
