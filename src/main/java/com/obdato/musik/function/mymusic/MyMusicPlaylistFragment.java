/*
 * Shows the user's playlists in one of two modes: two capped preview lists (created and followed
 * playlists) inside a scroll view, or a single recycler list filled from a local query.
 * loadContent picks the mode from network state and the session check; refreshContent then either
 * queries locally or starts a request chain. In that chain the created-list callback, on success
 * or failure, requests the followed list, and that list's callback settles section and empty-state
 * visibility. Child screens opened from here set pendingRefresh, and onFragmentResumed re-requests
 * after a delay when it is set.
 */
package com.obdato.musik.function.mymusic;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.mymusic.adapter.MyMusicPlaylistAdapter;
import com.obdato.musik.function.mymusic.adapter.MyMusicPlaylistMoreAdapter;
import com.obdato.musik.function.option.PlaylistNewFragment;
import com.obdato.musik.function.playlist.PlayListOptionsFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.view.LMExpandableHeightListView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestBody;
import unnamed.DeviceUtils;
import unnamed.MyMusicHeaderFragment;
import unnamed.AppUtil;
import unnamed.SessionManager;
import unnamed.ModelResponseListener;

public class MyMusicPlaylistFragment
    extends MyMusicHeaderFragment
    implements ModelResponseListener, MyMusicPlaylistMoreAdapter.PlaylistActionListener, PlaylistNewFragment.PlaylistCreatedListener {
  /**
   * Passed as the tag of every request sent from this fragment.
   */
  public static final String TAG = MyMusicPlaylistFragment.class.getSimpleName();
  @BindView(R.id.my_music_palylist_lv_created) LMExpandableHeightListView mLvPlaylistCreated;
  @BindView(R.id.my_music_playlist_lv_following) LMExpandableHeightListView mLvPlaylistFollowing;
  @BindView(R.id.my_music_playlist_scroll) ScrollView mScroll;
  @BindView(R.id.my_music_playlist_ll_created) View mLLCreated;
  @BindView(R.id.my_music_playlist_ll_following) View mLLFollowing;
  @BindView(R.id.my_music_playlist_tv_created) View mTvCreated;
  @BindView(R.id.my_music_playlist_tv_following) View mTvFollowing;
  @BindView(R.id.my_music_playlist_btn_more_created) ImageView mBtnMoreCreated;
  @BindView(R.id.my_music_playlist_btn_more_following) ImageView mBtnMoreFollowing;
  @BindView(R.id.my_music_playlist_ll_empty_data) View mLlEmpty;
  @BindView(R.id.my_music_playlist_tv_empty_data) LMTextView mTvEmpty;
  @BindView(R.id.my_music_lv_playlist_offline) RecyclerView mLvPlaylistOffline;
  /**
   * Both the limit sent with each online request and the threshold for the more button: a total of
   * 5 hides it, a total of 6 shows it.
   */
  public static final int PREVIEW_COUNT = 5;
  /**
   * Created once in initAdapter and passed to the adapters; later updates clear and refill these
   * same instances, and item clicks index into them by position.
   */
  public List<PlaylistBrief> createdPlaylists;
  public List<PlaylistBrief> followingPlaylists;
  public MyMusicPlaylistAdapter createdAdapter;
  public MyMusicPlaylistAdapter followingAdapter;
  /**
   * Rebuilt on every setupListViews call, so each loadContent gives the offline list a fresh
   * adapter.
   */
  public MyMusicPlaylistMoreAdapter offlineAdapter;
  /**
   * Set by callbacks from child screens; onFragmentResumed consumes it by re-requesting the
   * created list on its online branch and then resetting it.
   */
  public boolean pendingRefresh;

  @Override
  public int getLayoutRes() {
    return R.layout.lm_fragment_my_music_playlist;
  }

  @Override
  public String getTitle() {
    return getString(R.string.playlists_cap);
  }

  @Override
  public void onLeftButtonClick() {
    getBaseActivity().onBackPressed();
  }

  /**
   * Registers this fragment as the creation listener, so a new playlist marks pendingRefresh
   * instead of reloading at once.
   */
  @Override
  public void onRightButtonClick() {
    PlaylistNewFragment newFragment = new PlaylistNewFragment();
    newFragment.setOnCreatedListener(this);
    addChildFragment(R.id.main_container, newFragment, PlaylistNewFragment.TAG);
  }

  @Override
  public void onPlaylistCreated() {
    // Flagged only while the view exists; the reload itself waits for the next resume.
    if (getView() != null) {
      pendingRefresh = true;
    }
  }

  @Override
  public void onPlaylistClick(PlaylistBrief item) {
    PlaylistFragment f = PlaylistFragment.newInstance(item.getPlaylistId(), item.getCreatorId());
    f.setOptionsListener(new PlayListOptionsFragment.DeleteListener() {
      @Override
      public void onPlaylistDeleted(int playlistId) {
        offlineAdapter.removePlaylist(playlistId);
      }

      @Override
      public void onPlaylistSelected(int playlistId, String playlistName, boolean publicable) {
        // Renames every item whose id matches, skipping null entries, then redraws the whole list
        // once.
        if (offlineAdapter != null && !offlineAdapter.items.isEmpty()) {
          for (PlaylistBrief brief : offlineAdapter.items) {
            if (brief != null && brief.getPlaylistId() == playlistId) {
              brief.setPlaylistName(playlistName);
            }
          }
          offlineAdapter.notifyDataSetChanged();
        }
      }
    });
    f.setCloseListener(new PlaylistFragment.PlaylistCloseListener() {
      @Override
      public void onPlaylistClosed(int playlistId) {
        if (getView() != null) {
          pendingRefresh = true;
        }
      }
    });
    addChildFragment(R.id.main_container, f, PlaylistFragment.TAG);
  }

  @Override
  public void onTagClick(PlaylistBrief item) {
    /* empty */
  }

  /**
   * Re-attaches adapters on each call, then picks the mode: with a connection and isLoggedIn false
   * it passes false to setOfflineModeAndRefresh and stops; otherwise it passes true and also calls
   * loadData.
   */
  @Override
  public void loadContent() {
    setupListViews();
    if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
      setOfflineModeAndRefresh(false);
      return;
    }
    setOfflineModeAndRefresh(true);
    loadData();
  }

  @Override
  public void showOnlineContent() {
    if (!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) {
      mLLCreated.setVisibility(View.GONE);
      mLLFollowing.setVisibility(View.GONE);
      mLlEmpty.setVisibility(View.VISIBLE);
      mLvPlaylistOffline.setVisibility(View.GONE);
      mTvEmpty.setText(getString(R.string.my_music_playlist_no_network));
      return;
    }
    mLlEmpty.setVisibility(View.GONE);
    refreshContent();
  }

  @Override
  public void showOfflineContent() {
    mLlEmpty.setVisibility(View.GONE);
    refreshContent();
  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType type, Map map) {

  }

  @Override
  public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {

  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] model) {

  }

  @Override
  public void onRefresh() {
    // Shows the loader, then reloads after the platform's medium animation time; the view check
    // drops the reload if the view was destroyed during the wait.
    showLoading();
    new Handler().postDelayed(() -> {
      if (getView() == null) {
        return;
      }
      loadContent();
    }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
  }

  /**
   * Reads playlists from local storage sorted by title and hands the result straight to the
   * offline adapter.
   */
  public final void requestOfflinePlaylists() {
    applyOfflineList(AppUtil.queryPlaylists(MyMusicSortDialog.SortField.PLAYLIST_TITLE, true));
  }

  /**
   * A section title and its more button both open the full list of that type; the child's update
   * callback marks pendingRefresh.
   */
  @Override
  public void onSingleClick(View view) {
    MyMusicPlaylistMoreFragment f = null;
    switch (view.getId()) {
      case R.id.my_music_playlist_tv_created:
      case R.id.my_music_playlist_btn_more_created:
        f = MyMusicPlaylistMoreFragment.newInstance(MyMusicPlaylistMoreFragment.PlaylistType.TYPE_CREATED);
        break;
      case R.id.my_music_playlist_tv_following:
      case R.id.my_music_playlist_btn_more_following:
        f = MyMusicPlaylistMoreFragment.newInstance(MyMusicPlaylistMoreFragment.PlaylistType.TYPE_FOLLOWING);
        break;
      default:
        break;
    }
    // f stays null for any other view id, so nothing opens.
    if (f != null) {
      f.setUpdateListener(new MyMusicPlaylistMoreFragment.PlaylistUpdateListener() {
        @Override
        public void update() {
          pendingRefresh = true;
        }
      });
      addChildFragment(R.id.main_container, f, MyMusicPlaylistMoreFragment.TAG);
    }
  }

  @Override
  public void setupViews() {
    // Registers the four header views for clicks and gives the base class the recycler and scroll
    // view it observes.
    setClickListeners(mTvCreated, mTvFollowing, mBtnMoreCreated, mBtnMoreFollowing);
    super.setRecyclerView(mLvPlaylistOffline);
    super.setObservedGroup(mScroll);
  }

  @Override
  public void initAdapter() {
    // Only creates the lists and the preview adapters; setupListViews attaches them to the list
    // views later.
    followingPlaylists = new ArrayList<>();
    createdPlaylists = new ArrayList<>();
    createdAdapter = new MyMusicPlaylistAdapter(createdPlaylists);
    followingAdapter = new MyMusicPlaylistAdapter(followingPlaylists);
  }

  private void setupListViews() {
    mLvPlaylistCreated.setAdapter(createdAdapter);
    mLvPlaylistFollowing.setAdapter(followingAdapter);
    mLvPlaylistFollowing.setExpanded(true);
    mLvPlaylistCreated.setExpanded(true);
    mLvPlaylistCreated.setFocusable(false);
    mLvPlaylistFollowing.setFocusable(false);
    // Opens the detail screen for the playlist at the clicked position; a delete or rename inside
    // it re-requests the created list, and closing it marks pendingRefresh.
    mLvPlaylistCreated.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        PlaylistFragment f = PlaylistFragment.newInstance(createdPlaylists.get(position).getPlaylistId(),
            createdPlaylists.get(position).getCreatorId());
        f.setOptionsListener(new PlayListOptionsFragment.DeleteListener() {
          @Override
          public void onPlaylistDeleted(int playlistId) {
            requestCreatedPlaylists();
          }

          @Override
          public void onPlaylistSelected(int playlistId, String playlistName, boolean publicable) {
            requestCreatedPlaylists();
          }
        });
        f.setCloseListener(new PlaylistFragment.PlaylistCloseListener() {
          @Override
          public void onPlaylistClosed(int playlistId) {
            pendingRefresh = true;
          }
        });
        addChildFragment(R.id.main_container, f, PlaylistFragment.TAG);
      }
    });
    // Wires the same callbacks as the created list, so a change here re-requests the created list,
    // which then chains to the followed list from its callback.
    mLvPlaylistFollowing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        PlaylistFragment f = PlaylistFragment.newInstance(followingPlaylists.get(position).getPlaylistId(),
            followingPlaylists.get(position).getCreatorId());
        f.setOptionsListener(new PlayListOptionsFragment.DeleteListener() {
          @Override
          public void onPlaylistDeleted(int playlistId) {
            requestCreatedPlaylists();
          }

          @Override
          public void onPlaylistSelected(int playlistId, String playlistName, boolean publicable) {
            requestCreatedPlaylists();
          }
        });
        f.setCloseListener(new PlaylistFragment.PlaylistCloseListener() {
          @Override
          public void onPlaylistClosed(int playlistId) {
            pendingRefresh = true;
          }
        });
        addChildFragment(R.id.main_container, f, PlaylistFragment.TAG);
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
    mLvPlaylistOffline.setLayoutManager(layoutManager);
    // A new adapter over an empty paging list in local mode; this fragment receives its click
    // callbacks.
    offlineAdapter = new MyMusicPlaylistMoreAdapter(getAttachedContext(),
        mLvPlaylistOffline, new PagingList<>(), false, null, new ArrayList<>());
    mLvPlaylistOffline.setAdapter(offlineAdapter);
    offlineAdapter.setListener(this);
    offlineAdapter.setLocalMode(true);
  }

  @Override
  public void onFragmentResumed() {
    // After the medium animation delay, either switches to offline mode and refreshes, or redraws
    // both previews and, if a child flagged a change, re-requests once and clears the flag.
    new Handler().postDelayed(() -> {
      if (getView() == null) {
        return;
      }
      if (!DeviceUtils.hasNetworkConnection() || isOfflineMode() || SessionManager.isLoggedIn()) {
        setOfflineModeAndRefresh(true);
      } else {
        createdAdapter.notifyDataSetChanged();
        followingAdapter.notifyDataSetChanged();
        if (pendingRefresh) {
          requestCreatedPlaylists();
          pendingRefresh = false;
        }
      }
    }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
  }

  @Override
  public void onPageLoaded(ApiRequest.RequestType type, PagingList model) {
    // Responses that arrive in offline mode are ignored.
    if (isOfflineMode()) {
      return;
    }
    switch (type) {
      // The created-list result is applied first and then triggers the followed-list request, so
      // visibility is final only after the second response.
      case MY_MUSIC_PLAYLISIT_CREATED:
        applyCreatedList(model);
        requestFollowingPlaylists();
        loadData();
        break;
      case PLAYLIST_GET_FOLLOWING:
        applyFollowingList(model);
        loadData();
        updateOnlineSections();
        break;
      default:
        break;
    }
  }

  @Override
  public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
    // A failed created request still moves on to the followed request; a failed followed request
    // settles visibility with whatever the lists already hold.
    if (isOfflineMode()) {
      return;
    }
    switch (type) {
      case MY_MUSIC_PLAYLISIT_CREATED:
        requestFollowingPlaylists();
        loadData();
        break;
      case PLAYLIST_GET_FOLLOWING:
        updateOnlineSections();
        break;
      default:
        break;
    }
  }

  /**
   * Asks for the first PREVIEW_COUNT created playlists; the current user's id goes in the argument
   * array.
   */
  public final void requestCreatedPlaylists() {
    RequestParams requestParams = new DefaultRequestBody();
    requestParams.put("limit", Integer.valueOf(PREVIEW_COUNT));
    requestData(TAG, false, ApiRequest.RequestType.MY_MUSIC_PLAYLISIT_CREATED, new Object[]{LMApplication.getInstance().getUserId()}, requestParams, this);
  }

  /**
   * Same limit, but here the user id goes in the request body and the argument array is empty.
   */
  public final void requestFollowingPlaylists() {
    RequestParams requestParams = new DefaultRequestBody();
    requestParams.put("limit", Integer.valueOf(PREVIEW_COUNT));
    requestParams.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
    requestData(TAG, false, ApiRequest.RequestType.PLAYLIST_GET_FOLLOWING, new Object[0], requestParams, this);
  }

  /**
   * A null or empty result clears the list and hides the section without redrawing the adapter.
   * Otherwise a totalSize of 5 drops the title's click listener and hides the button (INVISIBLE
   * keeps its space), while 12 re-registers the title and shows it; the page's items then replace
   * the list.
   */
  public final void applyCreatedList(PagingList model) {
    if (model == null || model.getDataList().size() == 0) {
      createdPlaylists.clear();
      mLLCreated.setVisibility(View.GONE);
      return;
    }
    mLLCreated.setVisibility(View.VISIBLE);
    if (model.getTotalSize() <= PREVIEW_COUNT) {
      mTvCreated.setOnClickListener(null);
      mBtnMoreCreated.setVisibility(View.INVISIBLE);
    } else {
      setClickListeners(mTvCreated);
      mBtnMoreCreated.setVisibility(View.VISIBLE);
    }
    createdPlaylists.clear();
    createdPlaylists.addAll(model.getDataList());
    createdAdapter.notifyDataSetChanged();
    mScroll.setVisibility(View.VISIBLE);
  }

  /**
   * Same rules as applyCreatedList, applied to the followed section.
   */
  public final void applyFollowingList(PagingList model) {
    if (model == null || model.getDataList().size() == 0) {
      followingPlaylists.clear();
      mLLFollowing.setVisibility(View.GONE);
      return;
    }
    mLLFollowing.setVisibility(View.VISIBLE);
    if (model.getTotalSize() <= PREVIEW_COUNT) {
      mTvFollowing.setOnClickListener(null);
      mBtnMoreFollowing.setVisibility(View.INVISIBLE);
    } else {
      setClickListeners(mTvFollowing);
      mBtnMoreFollowing.setVisibility(View.VISIBLE);
    }
    followingPlaylists.clear();
    followingPlaylists.addAll(model.getDataList());
    followingAdapter.notifyDataSetChanged();
    mScroll.setVisibility(View.VISIBLE);
  }

  public final void refreshContent() {
    // Offline: hides the scroll view, empties and reloads the offline adapter from the local
    // query, then updates the empty state at once because the query returns its result directly.
    if (isOfflineMode()) {
      mScroll.setVisibility(View.GONE);
      mLvPlaylistOffline.setVisibility(View.VISIBLE);
      offlineAdapter.items.clear();
      offlineAdapter.notifyDataSetChanged();
      requestOfflinePlaylists();
      updateOnlineSections();
    } else {
      // Online: shows the scroll view and starts the request chain with the created list.
      mScroll.setVisibility(View.VISIBLE);
      mLvPlaylistOffline.setVisibility(View.GONE);
      createdAdapter.notifyDataSetChanged();
      followingAdapter.notifyDataSetChanged();
      requestCreatedPlaylists();
    }
  }

  public final void applyOfflineList(PagingList model) {
    // A null query result leaves the current offline list as it is.
    if (model == null) {
      return;
    }
    offlineAdapter.refreshPage(model);
    mLvPlaylistOffline.requestLayout();
  }

  /**
   * Runs the empty-state check that matches the current mode.
   */
  private void updateOnlineSections() {
    if (!isOfflineMode()) {
      updateOnlineEmptyState();
    } else {
      updateOfflineEmptyState();
    }
  }

  public final void updateOfflineEmptyState() {
    // With no items, the offline message replaces the list; otherwise the list is shown and the
    // empty view hidden.
    if (offlineAdapter.items.size() == 0) {
      mTvEmpty.setText(getString(R.string.my_music_playlist_offline_empty_data));
      mLlEmpty.setVisibility(View.VISIBLE);
      mLvPlaylistOffline.setVisibility(View.GONE);
    } else {
      mLlEmpty.setVisibility(View.GONE);
      mLvPlaylistOffline.setVisibility(View.VISIBLE);
    }
  }

  public final void updateOnlineEmptyState() {
    // With both lists empty, the message follows the same network and session check as
    // loadContent; otherwise each section is shown only when its list has items.
    if (createdPlaylists.size() == 0 && followingPlaylists.size() == 0) {
      if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
        mTvEmpty.setText(getString(R.string.my_music_playlist_empty_data));
      } else {
        mTvEmpty.setText(getString(R.string.my_music_playlist_offline_empty_data));
      }
      mLlEmpty.setVisibility(View.VISIBLE);
      mLLCreated.setVisibility(View.GONE);
      mLLFollowing.setVisibility(View.GONE);
    } else {
      mLlEmpty.setVisibility(View.GONE);
      if (createdPlaylists.size() == 0) {
        mLLCreated.setVisibility(View.GONE);
      } else {
        mLLCreated.setVisibility(View.VISIBLE);
      }
      if (followingPlaylists.size() == 0) {
        mLLFollowing.setVisibility(View.GONE);
      } else {
        mLLFollowing.setVisibility(View.VISIBLE);
      }
    }
  }
}
