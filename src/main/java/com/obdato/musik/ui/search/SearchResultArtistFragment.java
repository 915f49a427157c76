/*
 * Shows artist search results for a keyword that arrives by broadcast, paging them in through a
 * Retrofit call, and falls back to a recommendation list and a "send recommendation" ticket when
 * nothing is found. The search receiver is created and registered at screen start and unregistered
 * at stop. Each search broadcast cancels the pending call, clears both adapters, hides both
 * containers and asks for the first page. After each page the artists list, which the artist
 * adapter was built with, is checked. A non-empty list shows the result container; an empty list
 * or a failed first page starts requestRecommendations, whose reply comes back through the
 * ModelResponseListener callbacks and then shows the no-result container. After a successful page,
 * up to three artist names are broadcast back inside the app.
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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.tagmanager.DataLayer;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultArtistAdapter;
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
import unnamed.ArtistMenuPresenter;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.Logger;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class SearchResultArtistFragment extends SongStateActivity implements ModelResponseListener {
  public static final String TAG = "SearchResultArtistFragment";
  public static final int START_OFFSET = 0;
  /**
   * The first request after a broadcast asks for 25 items at offset 0; each load-more asks for 10
   * more at the current list size, e.g. 25 shown gives 10 at offset 25.
   */
  public static final int INITIAL_PAGE_SIZE = 25;
  public static final int LOAD_MORE_PAGE_SIZE = 10;

  @BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;
  @BindView(R.id.recycler_view_artist) RecyclerView recyclerViewArtist;
  @BindView(R.id.nested_scroll_view_no_result_container) NestedScrollView nestedScrollViewNoResultContainer;
  @BindView(R.id.card_view_search_no_result) CardView cardViewSearchNoResult;
  @BindView(R.id.recycler_view_search_no_result) RecyclerView recyclerViewSearchNoResult;
  @BindView(R.id.text_view_no_result_title) TextView textViewNoResultTitle;
  @BindView(R.id.text_view_no_result_desc) TextView textViewNoResultDesc;
  @BindView(R.id.button_search_recommendation) Button buttonSearchRecommendation;

  public SearchTabResultArtistAdapter artistAdapter;
  /**
   * Passed to artistAdapter in setupViews; its size is read right after appendItems to decide
   * between the result and no-result views.
   */
  public List<ArtistBrief> artists;

  public SearchTabResultArtistAdapter noResultAdapter;
  public List<ArtistBrief> noResultArtists;

  /**
   * keyword is the searched text, quoted in the no-result title and sent as the ticket body;
   * searchQuery goes only to click analytics.
   */
  public String keyword;
  public String searchQuery;
  public String suggestId = "";
  public BroadcastReceiver searchReceiver;
  /**
   * Replaced by every request, load-more included, so a new search broadcast can cancel whichever
   * call is still pending.
   */
  private Call<PagingListV2<ArtistBrief>> searchCall;

  public static SearchResultArtistFragment newInstance() {
    return new SearchResultArtistFragment();
  }

  /**
   * Builds a new receiver on each call; onScreenStart calls this before registering, so the
   * receiver registered is always the latest one.
   */
  private void createSearchReceiver() {
    searchReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // The action is compared ignoring case, and an intent without an action is ignored.
        if (intent.getAction() != null &&
            intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search")) {
          // A request still in flight belongs to the last keyword, so it is cancelled.
          if (searchCall != null) {
            searchCall.cancel();
          }
          // Clear Adapter
          artistAdapter.clearItems();
          // Both lists are emptied and both containers hidden before the new request, so nothing
          // from the old keyword stays visible until a reply picks a container.
          noResultAdapter.clearItems();

          // Views
          clearResultScroll();

          // Param
          keyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
          searchQuery = intent.getStringExtra("com.obdato.musik.extra.search_query");
          suggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");

          // Search
          requestSearchArtists(INITIAL_PAGE_SIZE, START_OFFSET, keyword);
        }
      }
    };
  }


  ////////////////////////////////////
  // * APIs
  ////////////////////////////////////

  private void requestSearchArtists(int pageSize, int offset, String keyword) {
    ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
    // The call is stored in searchCall before it is enqueued so a later broadcast can cancel it;
    // the offset argument is also what onFailure uses to tell a failed load-more from a failed
    // first page.
    String header = "Bearer " + PreferenceManager.getInstance()
        .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

    (searchCall = api.getSearchArtist(header, keyword, pageSize, offset)).enqueue(new Callback<PagingListV2<ArtistBrief>>() {
      @Override
      public void onResponse(Call<PagingListV2<ArtistBrief>> call, Response<PagingListV2<ArtistBrief>> response) {
        // The reply can arrive after the fragment is detached, or after a new search cancelled
        // the call; in that case it is dropped.
        if (getContext() == null || call.isCanceled()) {
          return;
        }

        // An unsuccessful HTTP status is handled as a failed request.
        if (response.isSuccessful()) {
          // The page's items, its pageable offset and its total are all handed to the adapter
          // together.
          PagingListV2<ArtistBrief> headerData = response.body();

          artistAdapter.appendItems(headerData.getDataList(), headerData.getPageable().getOffset(), headerData.getTotal());

          // Zero here means the keyword found nothing; the no-result container is not made visible
          // on this path but only once recommendations load or fail in onModelsLoaded or
          // onFailure2.
          if (artists.size() > 0) {
            showResultContainers();
          } else {
            // Show No Result
            textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, SearchResultArtistFragment.this.keyword));
            textViewNoResultDesc.setText(getResourceString(R.string.try_recommending_this_artist));

            // Load Recommendation
            requestRecommendations();
          }

          // Sent after every successful page, including load-more pages and empty results, which
          // send "[]".
          sendTopResultsBroadcast();
        } else {
          // Routes non-2xx replies through the same failure handling, with the HTTP status code in
          // the exception message.
          onFailure(call, new Exception("HTTP " + response.code()));
        }
      }

      @Override
      public void onFailure(Call<PagingListV2<ArtistBrief>> call, Throwable t) {
        // Handle Artist Fail
        if (getContext() == null || call.isCanceled()) {
          return;
        }

        // A failed later page keeps the shown results and only ends loading at the current size.
        if (offset > START_OFFSET) {
          // Example: a load-more at offset 25 fails with 25 shown, giving appendItems(null, 25,
          // 25), so the total passed equals the current size.
          artistAdapter.appendItems(null, offset, artists.size());
          return;
        }

        // A failed first page empties the adapter with a total of 0.
        artistAdapter.appendItems(null, START_OFFSET, 0);

        // unbind in the view binding sets these fields to null, so a reply after the view is gone
        // stops here before setText.
        if (textViewNoResultTitle == null || textViewNoResultDesc == null) {
          return;
        }

        // A keyword such as "Sheila" gives the formatted not-found title; an empty or null keyword
        // gives the generic one.
        if (! TextUtils.isEmpty(SearchResultArtistFragment.this.keyword)) {
          textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, SearchResultArtistFragment.this.keyword));
        } else {
          textViewNoResultTitle.setText(getResourceString(R.string.search_results_not_found));
        }

        textViewNoResultDesc.setText(getResourceString(R.string.try_recommending_this_artist));

        // Load Recommendation
        requestRecommendations();
      }
    });
  }

  public final void requestRecommendations() {
    RequestParams params = new DefaultRequestParams();
    // Asks for 25 recommendations under the QUIZ_SOLO request type, with this fragment as
    // listener, so the reply comes back through onModelsLoaded or onFailure2.
    params.put("limit", INITIAL_PAGE_SIZE);

    requestApi(TAG, false, ApiRequest.RequestType.QUIZ_SOLO, null, params, this);
  }

  private void onRecommendClick() {
    // When offline, only the dialog is shown; no loading dialog is opened and no ticket is sent.
    if (! DeviceUtils.hasNetworkConnection()) {
      showInternetUnavailableDialog();
      return;
    }

    // Send Recommendation
    AppUtil.showLoadingDialog(getBaseActivity());
    // The loading dialog opened here is dismissed in onPostExecute, after the ticket has been
    // posted or has failed.
    submitNoResultTicket();
  }

  /**
   * The anonymous task holds a reference to the fragment; the lint warning for that is suppressed,
   * and onPostExecute checks the fragment's context before touching the UI.
   */
  @SuppressLint("StaticFieldLeak")
  private void submitNoResultTicket() {
    // The context is captured on the UI thread for the connectivity lookup in the background; the
    // task runs on the thread-pool executor, not the default serial one.
    final Context context = getContext();

    (new AsyncTask<Void, Void, Exception>() {
      @Override
      public Exception doInBackground(Void... voids) {
        JSONObject json = new JSONObject();

        try {
          if (context == null) {
            // Without a context nothing is posted, and null is returned, the same value as
            // success.
            return null;
          }

          String pushIdFcm = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
          ClientBean client = MelOnSDK.getInstance().getClientMapi();
          UserOffline user = UserOffline.getCurrentUser();

          // When no client bean is available, a fixed channel code is sent.
          String channelCd = client == null ? "CH0065" : client.getChannelCd();
          int isConnMobile = 0;
          ConnectivityManager connectivityManager =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

          // isConnMobile becomes 1 only for a connected mobile network; Wi-Fi, other types or no
          // network leave it 0.
          if ((activeNetwork != null && activeNetwork.isConnected())) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
              isConnMobile = 1;
            }
          }

          json.put("req_email", user.email);
          json.put("req_name", user.nickname);
          json.put("req_user_id", user.userId);

          // The msisdn field takes speedyId when the IS_USER_INDIHOME preference is true, and
          // msisdn otherwise.
          if (PreferenceManager.getInstance().getBoolean(
              PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
            json.put("req_msisdn", user.speedyId);
          } else {
            json.put("req_msisdn", user.msisdn);
          }

          json.put("title", "Rekomendasi Artis Tidak Ditemukan");
          json.put("body", keyword);
          json.put("tags", "Test");
          json.put("fcm_id", pushIdFcm);
          json.put("channel_cd", channelCd);
          json.put("app_version", "5.18.0");
          // 1 is sent as "LTE" and 0 as "WIFI".
          json.put("conn_type", (isConnMobile != 0) ? "LTE" : "WIFI");

          String apiUrl = "https://mapi.musicapp.example/lmapi/du/desk/ticket/post";
          String token = PreferenceManager.getInstance()
              .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
          Map<String,String> params = new HashMap<>();
          // The bearer token is sent as the access_token query parameter, not as a header.
          params.put("access_token", token);

          String response = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), apiUrl, json, params);
          JSONObject respJson = new JSONObject(response);

          // A reply whose success field is missing or false becomes an exception carrying the
          // whole response body.
          if (! respJson.optBoolean("success")) {
            throw new Exception("Server response: " + response);
          }
        } catch (Exception ex) {
          // Any exception from building the JSON, posting or parsing the reply is returned, not
          // thrown, so onPostExecute can report it on the UI thread.
          return ex;
        }

        return null; // Success
      }

      @Override
      public void onPostExecute(Exception ex) {
        // If the fragment is detached, it returns before dismissing the dialog or showing a
        // result.
        if (SearchResultArtistFragment.this.getContext() == null) {
          return;
        }

        AppUtil.dismissLoadingDialog(getBaseActivity());

        if (ex == null) {
          showRecommendationSuccessDialog();
        } else {
          // A null result counts as success; any returned exception is shown as an error toast.
          showErrorToast(ex);
        }
      }
    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public final void updateNoResultList(BaseModel[] items) {
    List<ArtistBrief> list = new ArrayList<>();

    for (BaseModel item : items) {
      // Each item is cast to ArtistBrief, so an item of any other model type throws
      // ClassCastException.
      list.add((ArtistBrief)item);
    }

    // The items are appended as one complete page: offset 0 and total equal to the count, e.g. 4
    // items gives appendItems(list, 0, 4).
    noResultAdapter.appendItems(list, START_OFFSET, list.size());

    // The card and its list are shown only when at least one recommendation came back.
    if (list.size() > 0) {
      cardViewSearchNoResult.setVisibility(View.VISIBLE);
      recyclerViewSearchNoResult.setVisibility(View.VISIBLE);
    } else {
      cardViewSearchNoResult.setVisibility(View.GONE);
      recyclerViewSearchNoResult.setVisibility(View.GONE);
    }
  }

  private void openArtistPage(ArtistBrief artist, boolean isMetric) {
    if (isMetric) {
      // The history key is "ar-" plus the artist id, e.g. id 123 gives "ar-123".
      SearchHistory.saveItemToOffline("ar-" + artist.getArtistId(), 3, artist);
    }

    // DataLayer.mapOf takes alternating keys and values, so each pair below must stay in
    // key-then-value order.
    Map<String, Object> vars = DataLayer.mapOf(
        "searchquery", keyword,
        "artist_name", artist.getArtistName(),
        "original_menu_come_from", "Search Song",
        "activeuser", GtmEvents.getActiveUserStatus(),
        "userID", LMApplication.getInstance().getUserId(),
        "clientId", AppUtil.getClientId(),
        "appVersion", DeviceUtils.getVersionName(),
        "loginType", GtmEvents.getLoginType(),
        "screenName", "Search - Artist",
        "previousScreenName", "Search Song",
        "metricsearchartist", 1);
    GtmEvents.sendEvent(getBaseActivity(), "searchartist", vars);

    // The artist page opens only after the event is sent, and it gets the current toolbar title.
    addFragment(R.id.main_container,
            ArtistFragment.newInstanceById(artist.getArtistId(), getToolbarTitle()), ArtistFragment.TAG);
  }

  private void showArtistPopupMenu(ArtistBrief artist, View view) {
    new ArtistMenuPresenter(getBaseActivity(), view, artist.getArtistId(), artist).showMenu();
  }

  private void clearResultScroll() {
    // Both containers go back to the top and are hidden; the next reply decides which one becomes
    // visible.
    nestedScrollViewContainer.scrollTo(0, 0);
    nestedScrollViewNoResultContainer.scrollTo(0, 0);

    nestedScrollViewContainer.setVisibility(View.GONE);
    nestedScrollViewNoResultContainer.setVisibility(View.GONE);
  }

  private void showResultContainers() {
    // Each show method makes exactly one of the two containers visible.
    nestedScrollViewNoResultContainer.setVisibility(View.GONE);
    nestedScrollViewContainer.setVisibility(View.VISIBLE);
  }

  private void showNoResultContainers() {
      nestedScrollViewContainer.setVisibility(View.GONE);
      nestedScrollViewNoResultContainer.setVisibility(View.VISIBLE);
  }


  ////////////////////////////////////
  // * BroadCast
  ////////////////////////////////////

  private void registerSearchReceiver() {
    try {
      // Nothing is registered if createSearchReceiver has not run; registration errors are logged,
      // not rethrown.
      if (searchReceiver != null) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obdato.musik.action.search");

        // From Android 14, a receiver registered in code for app broadcasts must state whether it
        // is exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          getBaseActivity().registerReceiver(searchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
          getBaseActivity().registerReceiver(searchReceiver, filter);
        }
      }
    } catch (Exception ex) {
      Logger.debug(TAG, ex.toString());
    }
  }

  private void unregisterSearchReceiver() {
    try {
      if (searchReceiver != null) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and logged here.
        getBaseActivity().unregisterReceiver(searchReceiver);
      }
    } catch (Exception ex) {
      Logger.error(TAG, ex.getMessage());
    }
  }

  public final void sendTopResultsBroadcast() {
    Intent gSendIntent = new Intent();
    gSendIntent.setAction("com.obdato.musik.action.search_feedback");

    StringBuilder jsonArrayBuilder = new StringBuilder();
    jsonArrayBuilder.append("[");
    // i and n both advance by one per pass, so the loop stops after min(size, 3) items; e.g. 5
    // artists give 3 entries.
    for (int i = 0, n = 0; i < artists.size() && n < 3; i++, n++) {
      ArtistBrief item = artists.get(i);

      // A separator goes before every entry except the first, so one artist gives
      // [{"artist_name":"A"}].
      if (i > 0) {
        jsonArrayBuilder.append(", ");
      }

      // JSONObject.quote escapes quotes and control characters; a null name becomes the text
      // "null".
      jsonArrayBuilder.append("{\"artist_name\":")
          .append(JSONObject.quote(String.valueOf(item.getArtistName()))).append("}");
    }
    jsonArrayBuilder.append("]");

    gSendIntent.putExtra("com.obdato.musik.extra.search_top_result_artist",
        jsonArrayBuilder.toString());
    // Setting the package keeps delivery inside this app.
    gSendIntent.setPackage(getBaseActivity().getPackageName());

    getBaseActivity().sendBroadcast(gSendIntent);
  }

  private void showRecommendationSuccessDialog() {
    Dialog dialog = new Dialog(getBaseActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (dialog.getWindow() != null) {
      // A transparent window background lets the layout draw its own shape without the default
      // dialog frame.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    dialog.setContentView(R.layout.lm5_dialog_search_recommendation_success);
    dialog.show();
  }

  ////////////////////////////////////
  // * LifeCycle
  ////////////////////////////////////

  @Override
  public int getLayoutId() {
    return R.layout.lm5_fragment_search_result_artist;
  }

  @Override
  public void setupViews() {
    // The button's clicks arrive through onSingleClick.
    registerClickViews(buttonSearchRecommendation);

    // Artist
    artists = new ArrayList<>();
    // Nested scrolling is off so the enclosing NestedScrollView does the scrolling, and the list
    // is kept from taking focus inside it.
    recyclerViewArtist.setNestedScrollingEnabled(false);
    recyclerViewArtist.setFocusable(false);
    recyclerViewArtist.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    artistAdapter = new SearchTabResultArtistAdapter(artists, recyclerViewArtist,
        nestedScrollViewContainer, new SearchTabResultArtistAdapter.OnArtistActionListener() {
      @Override
      public void onLoadMore(int currentListSize) {
        // The adapter passes its current size, which becomes the offset, e.g. 35 shown asks for 10
        // at offset 35.
        requestSearchArtists(LOAD_MORE_PAGE_SIZE, currentListSize, keyword);
      }

      @Override
      public void onMoreClick(int position, ArtistBrief item, View view) {
        showArtistPopupMenu(item, view);
      }

      @Override
      public void onItemClick(int position, ArtistBrief item) {
        openArtistPage(item, true);
        // Analytics are logged after the artist page has been opened, with the raw query and the
        // searched keyword.
        AnalyticsLogger.logSearchClick(
            searchQuery,
            keyword,
            "Artist",
            item.getArtistName()
        );
      }
    });
    recyclerViewArtist.setAdapter(artistAdapter);

    // No Result
    noResultArtists = new ArrayList<>();
    recyclerViewSearchNoResult.setNestedScrollingEnabled(false);
    recyclerViewSearchNoResult.setFocusable(false);
    recyclerViewSearchNoResult.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    // The recommendation list uses the same adapter type, but it ignores load-more and logs no
    // click analytics; item clicks still save search history.
    noResultAdapter = new SearchTabResultArtistAdapter(noResultArtists, recyclerViewSearchNoResult,
        nestedScrollViewNoResultContainer,
        new SearchTabResultArtistAdapter.OnArtistActionListener() {
      @Override
      public void onLoadMore(int currentListSize) {
        // No Load More at No Result
      }

      @Override
      public void onMoreClick(int position, ArtistBrief item, View view) {
        showArtistPopupMenu(item, view);
      }

      @Override
      public void onItemClick(int position, ArtistBrief item) {
        openArtistPage(item, true);
      }
    });
    recyclerViewSearchNoResult.setAdapter(noResultAdapter);

    // Handle Guest User
    if (UserOffline.isGuest()) {
      buttonSearchRecommendation.setVisibility(View.GONE);
    } else {
      buttonSearchRecommendation.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void loadData() {

  }

  @Override
  public void onSingleClick(View view) {
    switch (view.getId()) {
      // Only the recommendation button is handled; other views are ignored.
      case R.id.button_search_recommendation: onRecommendClick(); break;
    }
  }

  @Override
  public void onScreenStart() {
    // Paired with onScreenStop, so search broadcasts are heard only while the screen is started.
    createSearchReceiver();
    registerSearchReceiver();
  }

  @Override
  public void onScreenStop() {
    unregisterSearchReceiver();
  }


  ////////////////////////////////////
  // * Service Call
  ////////////////////////////////////

  @Override
  public void onRequestStart() {
  }

  public void onRequestEnd() {
  }

  public void onRequestCancelled() {
  }

  @Override
  public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
  }

  @Override
  public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
    // Replies that arrive after the view is destroyed are ignored.
    if (getView() == null) {
      return;
    }

    switch (type) {
      case QUIZ_SOLO:
        // Recommendations failed: hide the list and show the no result view
        cardViewSearchNoResult.setVisibility(View.GONE);
        recyclerViewSearchNoResult.setVisibility(View.GONE);
        showNoResultContainers();
        break;
      case SEARCH_KEYWORD_ARTIST:
        // Handle Artist Fail
        artistAdapter.appendItems(null, 0, 0);

        textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, keyword));
        textViewNoResultDesc.setText(getResourceString(R.string.try_recommending_this_artist));

        // Load Recommendation
        requestRecommendations();
        break;
    }
  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {
    if (getView() == null) {
      return;
    }

    switch (type) {
      case QUIZ_SOLO:
        updateNoResultList(response);
        // The no-result container becomes visible here, after the recommendation list is filled.
        showNoResultContainers();
        break;
    }
  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType type, Map map) {
  }

  @Override
  public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {
    if (getView() == null) {
      return;
    }

    switch (type) {
      case SEARCH_KEYWORD_ARTIST:
        // This follows the same show-or-recommend logic as onResponse, using PagingList's offset
        // and total size, but it sends no top-results broadcast.
        artistAdapter.appendItems(response.getDataList(), response.getOffset(), response.getTotalSize());
        if (artists.size() > 0) {
          showResultContainers();
        } else {
          // Show No Result
          textViewNoResultTitle.setText(getFormattedString(R.string.s_not_found, keyword));
          textViewNoResultDesc.setText(getResourceString(R.string.try_recommending_this_artist));

          // Load Recommendation
          requestRecommendations();
        }
        break;
    }
  }
}
