/*
 * Shows the list of artists, or podcasters, followed by the user whose id LMApplication holds: one
 * request fetches the whole list and paging then happens locally. loadData requests everything at
 * once with a limit of 99999. onPageLoaded filters the result by podcasterMode, stores it in
 * artists and gives the adapter the first ten items. PagingScrollListener later hands the adapter
 * further ten-item slices of that same stored list as the nested scroll view asks for more. Each
 * row's overflow menu can unfollow or share; a successful unfollow removes the row at
 * selectedPosition and shows the empty view once no rows remain.
 */
package com.obdato.musik.ui.mymusic;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.mymusic.adapter.ArtistAdapter;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.MenuItem;
import unnamed.AppConfigCallback;
import unnamed.OnLoadMoreListener;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class MyMusicArtistFragment extends BaseFragment implements AppConfigCallback {

  public static final String TAG = "MyMusicArtistFragment";
  /**
   * Number of items the adapter receives in each slice, both for the first page and for every
   * load-more.
   */
  public static final int PAGE_SIZE = 10;
  public static String ARG_SHOW_ARTIST_KEY = "KEY_SHOW_ARTIST";
  public ArtistAdapter adapter;
  /**
   * The full filtered result of the last list request; getPage slices it and its size goes to the
   * adapter as the total count. It stays null until the first successful load.
   */
  public List<Object> artists;
  public List<Object> cachedItems;
  public Handler handler;
  /**
   * Adapter position of the row whose overflow menu was opened last; the unfollow success handler
   * removes this position, so it is recorded before the unfollow request is sent.
   */
  public int selectedPosition = 0;
  // deteksi apakah mode podcaster atau bukan
  public boolean podcasterMode = true;
  public boolean requesting = false;
  @BindView(R.id.recycler_view_artist)
  RecyclerView recyclerViewArtist;
  @BindView(R.id.nested_scroll)
  NestedScrollView mNestedScrollView;
  @BindView(R.id.artist_ll_empty_data)
  LinearLayout mLlArtistListEmpty;
  @BindView(R.id.card_rv_artist)
  CardView mCardRvArtist;
  @BindView(R.id.button_find_artist)
  LinearLayout mBtnFindArtis;
  @BindView(R.id.artis_tv_empty_data)
  LMTextView mTvArtistEmptyData;
  @BindView(R.id.tv_search_empty)
  LMTextView mTvSearchArtistEmptyData;

  // jika podcaster == true, maka artist
  public static MyMusicArtistFragment newInstance(boolean podcaster) {
    MyMusicArtistFragment fragment = new MyMusicArtistFragment();
    Bundle args = new Bundle();
    args.putBoolean(ARG_SHOW_ARTIST_KEY, podcaster);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void loadData() {
    // When online and not in offline mode, the loading indicator stays until onPageLoaded or
    // onFailure2 hides it. In the other two branches the same request is still issued, but the
    // indicator is hidden at once.
    if (DeviceUtils.hasNetworkConnection()) {
      if (!SessionManager.isOfflineMode()) {
        loadArtists(true);
      } else {
        loadArtists(false);
        hideLoading();
      }
    } else {
      loadArtists(false);
      hideLoading();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_my_music_artist;
  }

  @Override
  public String getSubtitle() {
    return null;
  }

  @Override
  public void initViews() {
    registerSingleClick(mBtnFindArtis);
    // The adapter starts empty; rows arrive through onDataLoaded, called from updateArtistList and
    // from the load-more listener.
    adapter = new ArtistAdapter(new ArrayList<>(), new ArtistAdapter.ArtistItemListener() {

      @Override
      public void onItemClick(int position, Object item) {
        // The cast holds because every list this fragment hands the adapter comes from
        // filterByPodcaster, which keeps only ArtistBrief instances.
        ArtistBrief artist = (ArtistBrief) item;
        openFragment(R.id.main_container, ArtistFragment.newInstanceById(artist.getArtistId(), "Search - Artist"), ArtistFragment.TAG);
      }

      @Override
      public void onMoreClick(int position, Object item, View view) {
        selectedPosition = position;
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        ArtistBrief artist = (ArtistBrief) item;
        // Menu ids 0 and 1 are the values onSelect switches on below, so the two must stay in
        // step.
        menuItems.add(new MenuItem(0, R.drawable.ic_clear_2, getString(R.string.un_follow)));
        menuItems.add(new MenuItem(1, R.drawable.ic_share_2, getString(R.string.share)));

        // The artist is captured from the enclosing call, so the chosen action applies to the row
        // that opened the menu.
        new MenuDialogHelper().showBottomDialog(getFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
          @Override
          public void onSelect(MenuItem menuItem) {
            switch (menuItem.getId()) {
              case 0:
                unfollowArtist(artist.getArtistId());
                AnalyticsLogger.logButtonClick("UnFollow", getToolbarTitle(), artist.getArtistName());
                break;
              case 1:
                AnalyticsLogger.logButtonClick("Share", getToolbarTitle(), artist.getArtistName());
                // The share link carries the artist id as its query parameter.
                shareArtist("https://www.media-app.example/shareArtist.do?artistId=" + artist.getArtistId(), artist);
                break;
            }
          }
        });
      }
    });
    // Scrolling is left to the surrounding NestedScrollView, which is also the view the adapter
    // watches to trigger load-more.
    recyclerViewArtist.setNestedScrollingEnabled(false);
    recyclerViewArtist.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    adapter.setLoadMore(true, mNestedScrollView, new PagingScrollListener(this));
    recyclerViewArtist.setAdapter(adapter);
  }

  public final void unfollowArtist(int artistId) {
    // The artist id travels in the path-argument array and the user id in the params; the outcome
    // returns to onModelLoaded or onFailure2, because this fragment is passed as the callback.
    RequestParams params = new ExtendedRequestParams();
    params.put("userId", LMApplication.getInstance().getUserId());
    requestApi(TAG, false, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[]{artistId}, params, this);
  }

  @Override
  public String getToolbarTitle() {
    return "Artist";
  }

  @Override
  public void readArguments() {
    // Created here so that PagingScrollListener has a handler to post its delayed page delivery
    // on; loading more before this runs would find it null.
    handler = new Handler();

    // Without arguments, podcasterMode keeps its default of true.
    if (getArguments() != null) {
      podcasterMode = getArguments().getBoolean(ARG_SHOW_ARTIST_KEY);
    }
  }

  @Override
  public void onScreenShown() {
    super.onScreenShown();
    AnalyticsTracker.trackOpenScreen(getContext(), getToolbarTitle(), AppConstants2.LAGUKU_SESSION_TITLE);
    AnalyticsLogger.logScreenView(getHostActivity(), getToolbarTitle(), TAG);
  }

  public final void shareArtist(String uri, ArtistBrief media) {
    String subject = String.format(
        AppUtil.getShareSubjectFormat(AppConstants2.ContentType.ARTIST),
        media.getArtistName());
    String photoUrl = "";
    // The large image path is preferred. The medium path is used when the large one is null or
    // empty, so the share still gets an image URL.
    if (!TextUtils.isEmpty(media.getArtistLImagePath())) {
      photoUrl = String.format("https://www.media-app.example/image.do?fileuid=%s", media.getArtistLImagePath());
    } else {
      photoUrl = String.format("https://www.media-app.example/image.do?fileuid=%s", media.getArtistMImgPath());
    }
    String text = media.getArtistName();
    // The share is sent with an empty description.
    String artistDesc = "";
    AppUtil.shareContent(getHostActivity(), subject, uri, photoUrl, text, artistDesc);
  }

  @Override
  public void onLeftButtonClick() {
    getParentActivity().onBackPressed();
  }

  @Override
  public void onRightButtonClick() {

  }

  @Override
  public void onModelLoaded(ApiRequest.RequestType rType, BaseModel model) {
    switch (rType) {
      case ARTIST_UN_FOLLOW:
        // Only the adapter row at the recorded position is removed; the stored artists list is
        // left as it was.
        adapter.removeItem(selectedPosition);
        // When the row count reaches zero, the card is swapped for the empty-state layout.
        if (adapter.getItemCount() == 0) {
          mLlArtistListEmpty.setVisibility(View.VISIBLE);
          mCardRvArtist.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType rType, BaseModel[] models) {

  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType rType, Map data) {

  }

  @Override
  public void onPageLoaded(ApiRequest.RequestType rType, PagingList pagingList) {
    switch (rType) {
      case MY_MUSIC_GET_ARTIST_NUMBER:
        // Because of the 99999 limit, the page returned here is the whole followed list; it is
        // filtered before being stored.
        updateArtistList(filterByPodcaster(pagingList.getDataList(), podcasterMode));
        hideLoading();
        break;
    }
  }

  @Override
  public void onFailure2(ApiRequest.RequestType rType, ApiErrorResponse error) {
    // Once the fragment's view is gone, failure callbacks do nothing.
    if (null != getView()) {
      switch (rType) {
        case ARTIST_UN_FOLLOW:
          ToastUtils.showToastText(getContext(), error.getMessage(), Toast.LENGTH_SHORT);
          break;
        // Both list-request types only need the loading indicator turned off.
        case TRENDING_ARTIST_FORCE_CACHE:
        case MY_MUSIC_GET_ARTIST_NUMBER:
          hideLoading();
          break;
      }
    }
  }

  @Override
  public void onSingleClick(View v) {

    // Button Find Artist
    switch (v.getId()) {
      case R.id.button_find_artist:
        openFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);

        // With podcasterMode true this logs "Search Artist", and with false it logs "Search
        // Podcaster", matching the list on screen.
        if (podcasterMode) {
          AnalyticsLogger.logButtonClickSimple("Search Artist", getToolbarTitle());
        } else {
          AnalyticsLogger.logButtonClickSimple("Search Podcaster", getToolbarTitle());
        }


        break;

    }
  }

  /**
   * Returns data from offset up to offset plus pageSize, clamped to the list end. With 23 items,
   * offset 20 and page size 10, endIndex is 30, clamped to 23, giving items 20 to 22. An offset
   * above data.size() makes subList throw IndexOutOfBoundsException. The result is a subList view
   * backed by data.
   */
  public final List<Object> getPage(List<Object> data, int offset, int pageSize) {
    int endIndex = offset + pageSize;
    return data.subList(offset, endIndex > data.size() ? data.size() : endIndex);
  }

  public void loadArtists(boolean force) {
    requesting = true;
    // Offset 0 and a limit of 99999 fetch everything in one call; all paging after that is local.
    requestArtistNumber(0, 99999);
  }

  public final void requestArtistNumber(int offset, int limit) {
    RequestParams params = new DefaultRequestParams();
    params.put("userId", LMApplication.getInstance().getUserId());
    params.put("limit", limit);
    params.put("offset", offset);
    requestApi(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_ARTIST_NUMBER, new Object[]{}, params, this);
  }

  /**
   * A non-empty list shows the card and gives the adapter the first PAGE_SIZE items, with the full
   * size as the total. A null or empty list shows the empty layout, with podcaster or artist texts
   * chosen by podcasterMode.
   */
  private void updateArtistList(List<Object> artists) {
    try {
      this.artists = artists;
      if (null != this.artists && this.artists.size() > 0) {
        int totalItemNum = this.artists.size();
        mCardRvArtist.setVisibility(View.VISIBLE);
        mLlArtistListEmpty.setVisibility(View.GONE);
        adapter.onDataLoaded(getPage(this.artists, 0, PAGE_SIZE), totalItemNum);
      } else {
        mCardRvArtist.setVisibility(View.GONE);
        mLlArtistListEmpty.setVisibility(View.VISIBLE);

        if (!podcasterMode) {
          mTvArtistEmptyData.setText(getString(R.string.mymusic_podcaster_empty));
          mTvSearchArtistEmptyData.setText(getString(R.string.search_podcaster));
        } else {
          mTvArtistEmptyData.setText(getString(R.string.mymusic_artis_empty));
          mTvSearchArtistEmptyData.setText(getString(R.string.find_artist));
        }

      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * Keeps only ArtistBrief entries and selects them by the inverse of the flag. With isPodcaster
   * true it keeps entries whose isPodcaster() is false; with false it keeps entries whose
   * isPodcaster() is true. So podcasterMode true yields the artist list. Entries of any other type
   * are dropped, and a null input list throws.
   */
  public final List<Object> filterByPodcaster(List<Object> artists, boolean isPodcaster) {
    List<Object> list = new ArrayList<>();
    for (Object o : artists) {
      if (o instanceof ArtistBrief) {
        if (!isPodcaster && ((ArtistBrief) o).isPodcaster()) {
          list.add(o);
        }

        if (isPodcaster && !((ArtistBrief) o).isPodcaster()) {
          list.add(o);
        }
      }
    }

    return list;
  }

  /**
   * As an inner class it reads the outer handler, artists and adapter directly; the fragment it is
   * given is used only for the view check.
   */
  public class PagingScrollListener implements OnLoadMoreListener {

    private final MyMusicArtistFragment fragment;

    public PagingScrollListener(final MyMusicArtistFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int offset) {
      // Delivery waits 500 ms and is skipped if the view is gone by then; as in updateArtistList,
      // the full list size is passed as the total.
      handler.postDelayed(() -> {
        if (fragment.getView() != null) {
          if (artists != null) {
            adapter.onDataLoaded(getPage(artists, offset, PAGE_SIZE), artists.size());
          }
        }
      }, 500);
    }
  }

}
