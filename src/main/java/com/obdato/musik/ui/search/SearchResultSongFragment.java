/*
 * Shows song results for a keyword that arrives by broadcast and pages them from memory. When
 * nothing is found it shows a fallback top-songs list and a button that files a recommendation.
 * registerListeners builds and registers the receiver. Each search action cancels the pending
 * call, clears the list and requests up to 1000 songs in one call. Podcasts are dropped, the first
 * 25 songs go to the adapter, and each load-more adds 10 from memory. An empty or failed search
 * sets the no-result texts and asks requestApi for top songs, which return through onPageLoaded or
 * onFailure2. The receiver uses views and the adapter, so initViews has to run before a broadcast
 * arrives.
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
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.search.adapter.SearchNoResultSongAdapter;
import com.obdato.musik.ui.search.adapter.SearchTabResultSongAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;
import com.lorvidor.sdk.data.RequestParams;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.AnalyticsLogger;
import unnamed.DefaultMethodStubs;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;
import unnamed.SongGenreLoader;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;

/**
 * Passing `this` to requestApi makes the base request machinery report back through onPageLoaded
 * and onFailure2. Host activity access, child fragments, string helpers and the lifecycle hooks
 * overridden below come from SongStateActivity.
 */
public class SearchResultSongFragment extends SongStateActivity implements ModelResponseListener {
  public static final String TAG = "SearchResultSongFragment";

  public static final int DEFAULT_OFFSET = 0;
  public static final int LOAD_MORE_SIZE = 10;
  /**
   * The literals 25 (first page and top-songs limit) and 10 (load-more step) used below have the
   * same values as PAGE_SIZE and LOAD_MORE_SIZE.
   */
  public static final int PAGE_SIZE = 25;
  @BindView(R.id.button_search_recommendation)
  Button buttonSearchRecommendation;
  @BindView(R.id.card_view_search_no_result)
  CardView cardViewSearchNoResult;
  @BindView(R.id.nested_scroll_view_container)
  NestedScrollView nestedScrollViewContainer;
  @BindView(R.id.nested_scroll_view_no_result_container)
  NestedScrollView nestedScrollViewNoResultContainer;
  @BindView(R.id.recycler_view_search_no_result)
  RecyclerView recyclerViewSearchNoResult;
  @BindView(R.id.recycler_view_song)
  RecyclerView recyclerViewSong;
  @BindView(R.id.text_view_no_result_desc)
  TextView textViewNoResultDesc;
  @BindView(R.id.text_view_no_result_title)
  TextView textViewNoResultTitle;
  /**
   * noResultAdapter is built on the same list instance as noResultSongs, so refilling that list
   * and calling notifyDataSetChanged redraws it.
   */
  public SearchNoResultSongAdapter noResultAdapter;
  public List<BaseSongModel> noResultSongs;
  public String keyword;
  public String query;
  public BroadcastReceiver searchReceiver;
  /**
   * Kept so that a newer search can cancel this call; both callbacks ignore a call once it is
   * cancelled.
   */
  private Call<PagingListV2<SongBrief>> searchCall;
  /**
   * Holds the whole podcast-free result set; the adapter only ever receives sublists of it.
   */
  public List<SongBrief> songs;
  public SearchTabResultSongAdapter songAdapter;
  public String suggestId = "";

  /**
   * Clamps the end index to the list size, e.g. size 30, offset 25, count 10 gives end 35, clamped
   * to 30, so five songs. subList returns a view backed by songs, not a copy. An offset above the
   * size makes subList throw IndexOutOfBoundsException.
   */
  private List<SongBrief> getSubSongs(int offset, int count) {
    count += offset;
    if (count > this.songs.size()) {
      count = this.songs.size();
    }

    return this.songs.subList(offset, count);
  }

  private void initSearchReceiver() {
    this.searchReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // The action is matched ignoring case, and intents without an action are skipped.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("com.obdato.musik.action.search")) {
          // A request still in flight belongs to the last keyword, so it is cancelled.
          if (SearchResultSongFragment.this.searchCall != null) {
            SearchResultSongFragment.this.searchCall.cancel();
          }
          // Clearing the adapter and hiding both containers removes the old results until the new
          // response picks which container to show.
          SearchResultSongFragment.this.songAdapter.clear();
          SearchResultSongFragment.this.resetScroll();
          SearchResultSongFragment.this.keyword = intent.getStringExtra("com.obdato.musik.extra.search_keyword");
          SearchResultSongFragment.this.query = intent.getStringExtra("com.obdato.musik.extra.search_query");
          SearchResultSongFragment.this.suggestId = intent.getStringExtra("com.obdato.musik.extra.search_suggest_id");
          // A limit of 1000 at offset 0 fetches the whole result set in one request, so paging
          // afterwards never hits the network.
          SearchResultSongFragment.this.requestSearchSongs(1000, 0, SearchResultSongFragment.this.keyword);
        }

      }
    };
  }

  public static SearchResultSongFragment newInstance() {
    return new SearchResultSongFragment();
  }

  /**
   * The loading indicator shown here is hidden in onPostExecute of sendRecommendation once the
   * post finishes.
   */
  private void onRecommendClick() {
    if (!DeviceUtils.hasNetworkConnection()) {
      this.showInternetUnavailableDialog();
    } else {
      AppUtil.showLoading(this.getHostActivity());
      this.sendRecommendation();
    }

  }

  /**
   * Copies the page into the shared list, then lets SongGenreLoader fill in genres before the
   * adapter refreshes. The card and list are shown only when songs exist, but the no-result
   * container is shown in both cases.
   */
  private void onTopSongsLoaded(PagingList pagingList) {
    this.noResultSongs.clear();
    this.noResultSongs.addAll(pagingList.getDataList());
    (new SongGenreLoader(TAG, this.getHostActivity(), ApiRequest.RequestType.LM_TOP_40_INDONESIA, this.noResultSongs)).loadGenres(
            new SongGenreLoader.GenreLoadedListener() {
              public void onGenreLoadComplete(ApiRequest.RequestType type, List loadedSongs) {
                SearchResultSongFragment.this.noResultAdapter.notifyDataSetChanged();
                if (!SearchResultSongFragment.this.noResultSongs.isEmpty()) {
                  SearchResultSongFragment.this.cardViewSearchNoResult.setVisibility(View.VISIBLE);
                  SearchResultSongFragment.this.recyclerViewSearchNoResult.setVisibility(View.VISIBLE);
                } else {
                  SearchResultSongFragment.this.cardViewSearchNoResult.setVisibility(View.GONE);
                  SearchResultSongFragment.this.recyclerViewSearchNoResult.setVisibility(View.GONE);
                }

                SearchResultSongFragment.this.showNoResultContainer();
              }
            });
  }

  /**
   * Only onAddToPlaylist and onMarkListened do any work. Adding to a playlist opens
   * PlaylistAddToFragment as a child in main_container and shows a confirmation message when it
   * reports done.
   */
  private void openSongMenu(final BaseSongModel song, View anchor) {
    SongMenuDialog menuDialog = new SongMenuDialog(this.getHostActivity(), song, "Search Song", anchor, "Search Song");
    menuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
      @Override
      public void onMenuItemSelected(MenuItem menuItem) {
      }

      @Override
      public void onSongSaved(int position) {
      }

      public void onItemUnliked(int position) {
      }

      @Override
      public void onQueueChanged(int position, boolean checked) {
      }

      @Override
      public void onOfflineRemoved(int position) {
      }

      public void onDismiss() {
      }

      @Override
      public void onAddToPlaylist() {
        final PlaylistAddToFragment playlistFragment = PlaylistAddToFragment.newInstance(song.getSongId(), song, SearchResultSongFragment.this.getToolbarTitle());
        playlistFragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
          @Override
          public void onDone() {
            ((MainActivity)SearchResultSongFragment.this.getHostActivity()).showIconMessage(R.drawable.ic_check_notification, SearchResultSongFragment.this.getStringResource(R.string.added_to_playlist));
          }
        });
        SearchResultSongFragment.this.addChildFragment(R.id.main_container, playlistFragment, PlaylistAddToFragment.TAG);
      }

      @Override
      public void onMarkListened(Song selectedSong) {
        DefaultMethodStubs.logDefaultCall(this, selectedSong);
      }

      public void onCancel() {
      }
    });
    menuDialog.showMenu();
  }

  /**
   * History entries are keyed "so-" plus the song id. Checks run in order: a premium-only song for
   * a user without active premium sends guests to login and others to payment. Next, active
   * playback with playback not allowed goes to payment. Then an available smart shuffle goes to
   * payment. Otherwise the smart shuffle dialog may take over, and only when it returns false is
   * the song played and the search event logged.
   */
  private void playSong(SongBrief song, boolean saveToHistory) {
    if (saveToHistory) {
      SearchHistory.saveItemToOffline("so-" + song.getSongId(), 0, song);
    }

    boolean isPremium;
    if (UserOffline.isPremiumNotExpired()) {
      isPremium = true;
    } else {
      isPremium = false;
    }

    if (!isPremium && AppUtil.isPremiumOnly(song.getPremiumYN())) {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(this.getHostActivity(), null);
            return;
        }
      SessionUtils.openPaymentScreen(this.getHostActivity(), this.getString(R.string.login_error_indihome_message5));
    } else if (((MainActivity)this.getHostActivity()).isPlaybackActive() && !AppUtil.isPlaybackAllowed()) {
      SessionUtils.openPaymentScreen(this.getHostActivity(), this.getString(R.string.login_error_indihome_message5));
    } else if (((MainActivity)this.getHostActivity()).isSmartShuffleAvailable()) {
      SessionUtils.openPaymentScreen(this.getHostActivity(), this.getString(R.string.login_error_indihome_message5));
    } else {
      if (!((MainActivity)this.getHostActivity()).showSmartShuffleDialog(false, song, null, song.getGenreName(), "Search Song")) {
        ((MainActivity)this.getHostActivity()).playSongWithDetails(song, true, "Search Song", this.keyword, "search", this.keyword);
        GtmEvents.logSearchSong(this.getHostActivity(), "searchsong", "metricsearchsong", this.keyword, song, "Search Song", AppConstants2.SCREEN_SEARCH_SONG);
      }
    }
  }

  /**
   * On API 34 and above a runtime receiver must carry an export flag; RECEIVER_NOT_EXPORTED limits
   * it to this app's own broadcasts. Any exception is only logged, which leaves searches
   * unhandled. The null check means nothing is registered unless initSearchReceiver ran first.
   */
  private void registerSearchReceiver() {
    try {
      if (this.searchReceiver != null) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obdato.musik.action.search");
        if (Build.VERSION.SDK_INT >= 34) {
          this.getHostActivity().registerReceiver(this.searchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
          this.getHostActivity().registerReceiver(this.searchReceiver, filter);
        }
      }
    } catch (Exception e) {
      Logger.debug(TAG, e.toString());
    }

  }

  /**
   * Builds a JSON ticket from the current user, the keyword and the connection type, then posts it
   * with the access token as a query parameter. The background step returns null on success or
   * when there is no context. Any failure comes back as an Exception for onPostExecute to handle
   * on the main thread.
   */
  @SuppressLint("StaticFieldLeak")
  private void sendRecommendation() {
    // The context is captured when the task is created, so the background step does not touch the
    // fragment's lifecycle.
    final Context context = this.getContext();
    (new AsyncTask<Void, Void, Exception>() {
      @Override
      public Exception doInBackground(Void... params) {
          JSONObject object = new JSONObject();
        JSONObject responseJson;
        try {
          if (context == null) {
            return null;
          }

          String fcmId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
          ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
          UserOffline user = UserOffline.getCurrentUser();
            String channelCD;
            boolean isMobile;

          // Without a client bean a fixed channel code is sent instead of the bean's own.
          if (clientBean == null) {
            channelCD = "CH0065";
          } else {
            channelCD = clientBean.getChannelCd();
          }

          // "connectivity" is Context.CONNECTIVITY_SERVICE, and type 0 is
          // ConnectivityManager.TYPE_MOBILE, so only a connected mobile network sets isMobile.
          NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
          if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == 0) {
            isMobile = true;
          } else {
            isMobile = false;
          }

          object.put("req_email", user.email);
          object.put("req_name", user.nickname);
          object.put("req_user_id", user.userId);
          // When this boolean preference is set, user.speedyId is sent as req_msisdn; otherwise
          // user.msisdn is sent.
          if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
            object.put("req_msisdn", user.speedyId);
          } else {
            object.put("req_msisdn", user.msisdn);
          }

          object.put("title", "Rekomendasi Lagu Tidak Ditemukan");
          object.put("body", SearchResultSongFragment.this.keyword);
          object.put("tags", "Test");
          object.put("fcm_id", fcmId);
          object.put("channel_cd", channelCD);
          object.put("app_version", "5.18.0");
          String connType;
          // Any non-mobile state, including no active network, is reported as "WIFI".
          if (isMobile) {
            connType = "LTE";
          } else {
            connType = "WIFI";
          }

          object.put("conn_type", connType);
          String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
          Map<String, String> queryParams = new HashMap<>();

          queryParams.put("access_token", accessToken);
          String responseBody = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), "https://mapi.example/api/du/desk/ticket/post", object, queryParams);
          responseJson = new JSONObject(responseBody);
          // A body whose success field is missing or false counts as failure; the raw body goes
          // into the message shown by showErrorToast.
          if (!responseJson.optBoolean("success")) {
              StringBuilder message = new StringBuilder();
              message.append("Server response: ");
            message.append(responseBody);
            throw new Exception(message.toString());

          }

          return null;
        } catch (Exception e) {
          // The exception is returned, not thrown, so onPostExecute on the main thread decides
          // between the success dialog and an error toast.
          return e;
        }
      }

      @Override
      public void onPostExecute(Exception error) {
        // UI work is skipped when the fragment is no longer attached by the time the post
        // completes.
        if (SearchResultSongFragment.this.getContext() != null) {
          AppUtil.hideLoading(SearchResultSongFragment.this.getHostActivity());
          if (error == null) {
            SearchResultSongFragment.this.showRecommendationDialog();
          } else {
            SearchResultSongFragment.this.showErrorToast(error);
          }

        }
      }
    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  /**
   * Scrolls both containers to the top and hides them both; the next search response makes one of
   * them visible again.
   */
  private void resetScroll() {
    this.nestedScrollViewContainer.scrollTo(0, 0);
    this.nestedScrollViewNoResultContainer.scrollTo(0, 0);
      this.nestedScrollViewContainer.setVisibility(View.GONE);
      this.nestedScrollViewNoResultContainer.setVisibility(View.GONE);
  }

  /**
   * Requests the first 25 domestic top songs. The answer arrives through onPageLoaded or
   * onFailure2 with LM_TOP_40_INDONESIA.
   */
  private void loadTopSongs() {
    RequestParams params = new DefaultRequestParams();
    params.put("offset", 0);
    params.put("limit", 25);
    params.put("domestic", "Y");
    this.requestApi(TAG, false, ApiRequest.RequestType.LM_TOP_40_INDONESIA, null, params, this);
  }

  /**
   * The header is "Bearer " plus the stored token, or just "Bearer " when none is stored. The call
   * is saved in searchCall before enqueue so a later broadcast can cancel it.
   */
  private void requestSearchSongs(int limit, int offset, String searchKeyword) {
    String authorization = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
    (this.searchCall = NetworkClients.createServiceNoCache(ApiInterface.class).getSearchSong(authorization, searchKeyword, limit, offset)).enqueue(new Callback<PagingListV2<SongBrief>>() {
      @Override
      public void onFailure(Call<PagingListV2<SongBrief>> call, Throwable t) {
        // Results are ignored after the fragment detaches or when a newer search cancelled this
        // call.
        if (SearchResultSongFragment.this.getContext() != null && !call.isCanceled()) {
          SearchResultSongFragment.this.songAdapter.addSongs(null, 0, 0);
          if (SearchResultSongFragment.this.textViewNoResultTitle != null && SearchResultSongFragment.this.textViewNoResultDesc != null) {
            // The title names the keyword when there is one and falls back to a generic not-found
            // text otherwise.
            if (!TextUtils.isEmpty(SearchResultSongFragment.this.keyword)) {
              TextView titleView = SearchResultSongFragment.this.textViewNoResultTitle;
              SearchResultSongFragment fragment = SearchResultSongFragment.this;
              titleView.setText(fragment.getFormattedString(R.string.s_not_found, fragment.keyword));
            } else {
              SearchResultSongFragment.this.textViewNoResultTitle.setText(SearchResultSongFragment.this.getStringResource(R.string.search_results_not_found));
            }

            SearchResultSongFragment.this.textViewNoResultDesc.setText(SearchResultSongFragment.this.getStringResource(R.string.try_recommending_this_song));
            // Top songs are requested only when both no-result text views are bound.
            SearchResultSongFragment.this.loadTopSongs();
          }

        }
      }

      @Override
      public void onResponse(Call<PagingListV2<SongBrief>> call, Response<PagingListV2<SongBrief>> response) {
        if (SearchResultSongFragment.this.getContext() != null && !call.isCanceled()) {
          if (response.isSuccessful()) {
            // The previous results are replaced, and podcasts are filtered out before paging.
            SearchResultSongFragment.this.songs.clear();
            Iterator<SongBrief> iterator = response.body().getDataList().iterator();

            while(iterator.hasNext()) {
              SongBrief song = iterator.next();
              if (!song.isPodcast()) {
                SearchResultSongFragment.this.songs.add(song);
              }
            }

            // The adapter gets the first page plus the full total. With 60 results it receives
            // songs 0 to 24 with total 60, and the first load-more at offset 25 adds 25 to 34.
            SearchResultSongFragment.this.songAdapter.addSongs(SearchResultSongFragment.this.getSubSongs(0, 25), 0, SearchResultSongFragment.this.songs.size());
            if (SearchResultSongFragment.this.songs.size() > 0) {
              SearchResultSongFragment.this.showResultsContainer();
            } else {
              TextView titleView = SearchResultSongFragment.this.textViewNoResultTitle;
              SearchResultSongFragment fragment = SearchResultSongFragment.this;
              titleView.setText(fragment.getFormattedString(R.string.s_not_found, fragment.keyword));
              SearchResultSongFragment.this.textViewNoResultDesc.setText(SearchResultSongFragment.this.getStringResource(R.string.try_recommending_this_song));
              SearchResultSongFragment.this.loadTopSongs();
            }

            // Feedback is broadcast after every successful response, including one with no songs.
            SearchResultSongFragment.this.broadcastSearchFeedback();
          } else {
            TextView titleView = SearchResultSongFragment.this.textViewNoResultTitle;
            SearchResultSongFragment fragment = SearchResultSongFragment.this;
            titleView.setText(fragment.getFormattedString(R.string.s_not_found, fragment.keyword));
            SearchResultSongFragment.this.textViewNoResultDesc.setText(SearchResultSongFragment.this.getStringResource(R.string.try_recommending_this_song));
            SearchResultSongFragment.this.loadTopSongs();
          }

        }
      }
    });
  }

  /**
   * The two containers are mutually exclusive; each of these helpers shows one and hides the
   * other.
   */
  private void showNoResultContainer() {
    this.nestedScrollViewContainer.setVisibility(View.GONE);
    this.nestedScrollViewNoResultContainer.setVisibility(View.VISIBLE);
  }

  private void showResultsContainer() {
    this.nestedScrollViewContainer.setVisibility(View.VISIBLE);
    this.nestedScrollViewNoResultContainer.setVisibility(View.GONE);
  }

  private void showRecommendationDialog() {
    Dialog dialog = new Dialog(this.getHostActivity());
    // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, and the
    // transparent background lets the layout draw its own shape.
    dialog.requestWindowFeature(1);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(0));
    }

    dialog.setContentView(R.layout.lm5_dialog_search_recommendation_success);
    dialog.show();
  }

  /**
   * An exception here, such as IllegalArgumentException for a receiver that was never registered,
   * is logged and otherwise ignored.
   */
  private void unregisterSearchReceiver() {
    try {
      if (this.searchReceiver != null) {
        this.getHostActivity().unregisterReceiver(this.searchReceiver);
      }

    } catch (Exception e) {
      Logger.error(TAG, e.getMessage());
    }
  }

  @Override
  public void onRetry() {
  }

  public void onNetworkRestored() {
  }

  @Override
  public int getLayoutResId() {
    return R.layout.lm5_fragment_search_result_song;
  }

  @Override
  public void onReload() {
  }

  @Override
  public void initViews() {
    // Routes clicks on the recommend button to onSingleClick.
    this.setSingleClickListener(this.buttonSearchRecommendation);
    this.songs = new ArrayList<>();
    List<SongBrief> initialSongs = new ArrayList<>();
    // Nested scrolling is off because the enclosing NestedScrollView scrolls the whole list.
    this.recyclerViewSong.setNestedScrollingEnabled(false);
    this.recyclerViewSong.setFocusable(false);
    this.recyclerViewSong.setLayoutManager(new LinearLayoutManager(this.getHostActivity()));
    this.songAdapter = new SearchTabResultSongAdapter(initialSongs, this.recyclerViewSong, this.nestedScrollViewContainer, new SearchTabResultSongAdapter.SongActionListener() {
      @Override
      public void onLoadMore(final int offset) {
        (new Handler()).postDelayed(new Runnable() {
          @Override
          public void run() {
            SearchResultSongFragment.this.songAdapter.addSongs(SearchResultSongFragment.this.getSubSongs(offset, 10), offset + 10, SearchResultSongFragment.this.songs.size());
          }
        }, 400L);
      }

      @Override
      public void onItemClick(int position, SongBrief song) {
        SearchResultSongFragment.this.playSong(song, true);
        // The click is logged with both the raw query and the keyword under the category "Lagu".
        AnalyticsLogger.logSearchClick(SearchResultSongFragment.this.query, SearchResultSongFragment.this.keyword,
                "Lagu", song.getArtistName());
      }

      @Override
      public void onMoreClick(int position, SongBrief song, View view) {
        SearchResultSongFragment.this.openSongMenu(song, view);
      }
    });
    this.recyclerViewSong.setAdapter(this.songAdapter);
    ArrayList<BaseSongModel> topSongs = new ArrayList<>();
    // The fallback list and its adapter share one list instance, which onTopSongsLoaded and
    // onFailure2 rely on.
    this.noResultSongs = topSongs;
    this.noResultAdapter = new SearchNoResultSongAdapter(topSongs);
    this.noResultAdapter.setOnSongActionListener(new SearchNoResultSongAdapter.OnSongActionListener() {
      @Override
      public void onItemClick(int position, BaseSongModel model) {
          // Playable songs first check smart shuffle availability (payment screen), then let the
          // smart shuffle dialog take over. Otherwise the whole fallback list is played from the
          // tapped position. Non-playable songs send guests to login and others to payment.
          if( AppUtil.isPlayable(model.getPremiumYN())){
              if (((MainActivity) getHostActivity()).isSmartShuffleAvailable()) {
                  SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                  return;
              }
              if (((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, noResultSongs, model.getGenreName(), "Search Song")) {
                  return;
              }
              ((MainActivity) getHostActivity()).playSongList(noResultSongs, position, "Search Song");
          }else{
              if (UserOffline.isGuest()) {
                  SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                  return;
              }
              SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
          }
      }

      @Override
      public void onMoreClick(int position, BaseSongModel model, View view) {
        SearchResultSongFragment.this.openSongMenu(model, view);
      }
    });
    this.recyclerViewSearchNoResult.setNestedScrollingEnabled(false);
    this.recyclerViewSearchNoResult.setLayoutManager(new LinearLayoutManager(this.getHostActivity()));
    this.recyclerViewSearchNoResult.setAdapter(this.noResultAdapter);
    // Guests never see the recommend button, so sendRecommendation only runs for signed-in users.
    if (UserOffline.isGuest()) {
        this.buttonSearchRecommendation.setVisibility(View.GONE);
      } else {
        this.buttonSearchRecommendation.setVisibility(View.VISIBLE);
      }
  }

  @Override
  public void registerListeners() {
    // The receiver must be created before it is registered, because registerSearchReceiver skips a
    // null receiver.
    this.initSearchReceiver();
    this.registerSearchReceiver();
  }

  @Override
  public void loadData() {
  }

  @Override
  public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
    // Responses after the view is destroyed are dropped, since the views below would no longer be
    // valid.
    if (this.getView() != null) {
      switch (type) {
        // A failed top-songs load empties the fallback list and hides its card, but still shows
        // the no-result container with its texts and button.
        case LM_TOP_40_INDONESIA:
          this.noResultSongs.clear();
          this.noResultAdapter.notifyDataSetChanged();
          this.cardViewSearchNoResult.setVisibility(View.GONE);
          this.recyclerViewSearchNoResult.setVisibility(View.GONE);
          this.showNoResultContainer();
          break;

        // Same fallback as the search call's failure path: empty the results, set the not-found
        // texts and load top songs instead.
        case SEARCH_KEYWORD_SONG:
          this.songAdapter.addSongs((List) null, 0, 0);
          this.textViewNoResultTitle.setText(this.getFormattedString(R.string.s_not_found, this.keyword));
          this.textViewNoResultDesc.setText(this.getStringResource(R.string.try_recommending_this_song));
          this.loadTopSongs();
      }
    }

  }

  @Override
  public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType type, Map map) {
  }

  /**
   * Ignored when the view is gone. LM_TOP_40_INDONESIA fills the fallback list, and
   * SEARCH_KEYWORD_SONG mirrors the search call's success path without sending the feedback
   * broadcast.
   */
  @Override
  public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
    if (this.getView() != null) {
      switch (type) {
        case LM_TOP_40_INDONESIA:
          this.onTopSongsLoaded(pagingList);
          break;

        case SEARCH_KEYWORD_SONG:
          this.songs.clear();
          Iterator iterator = pagingList.getDataList().iterator();

          while(iterator.hasNext()) {
            SongBrief song = (SongBrief)iterator.next();
            if (!song.isPodcast()) {
              this.songs.add(song);
            }
          }

          this.songAdapter.addSongs(this.getSubSongs(0, 25), 0, this.songs.size());
          if (this.songs.size() > 0) {
            this.showResultsContainer();
          } else {
            this.textViewNoResultTitle.setText(this.getFormattedString(R.string.s_not_found, this.keyword));
            this.textViewNoResultDesc.setText(this.getStringResource(R.string.try_recommending_this_song));
            this.loadTopSongs();
          }
      }
    }

  }

  @Override
  public void onSingleClick(View view) {
    if (view.getId() == R.id.button_search_recommendation) {
      this.onRecommendClick();
    }

  }

  /**
   * Pairs with registerListeners, so each view lifetime registers and unregisters the receiver
   * once.
   */
  @Override
  public void onScreenDestroyView() {
    this.unregisterSearchReceiver();
  }

  // Broadcasts the first three non-podcast results as a JSON array.
  public final void broadcastSearchFeedback() {
    // At most three entries are written, and JSONObject.quote escapes and wraps each name. Two
    // songs give "[{...}, {...}]" and none give "[]". setPackage keeps the broadcast inside this
    // app.
    Intent intent = new Intent();
    intent.setAction("com.obdato.musik.action.search_feedback");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("[");
    int added = 0;

    int index;
    SongBrief song;
    for(index = 0; index < this.songs.size() && added < 3; ++index) {
      song = this.songs.get(index);
      if (!song.isPodcast()) {
        if (added > 0) {
          stringBuilder.append(", ");

        }
        stringBuilder.append("{\"artist_name\":");
        stringBuilder.append(JSONObject.quote(song.getArtistName()));
        stringBuilder.append(", \"song_name\":");
        stringBuilder.append(JSONObject.quote(song.getSongName()));
        stringBuilder.append("}");
        ++added;
      }
    }

    stringBuilder.append("]");
    intent.putExtra("com.obdato.musik.extra.search_top_result_song", stringBuilder.toString());
    intent.setPackage(this.getHostActivity().getPackageName());
    this.getHostActivity().sendBroadcast(intent);
  }
}
