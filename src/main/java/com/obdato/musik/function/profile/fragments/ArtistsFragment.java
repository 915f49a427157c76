/*
 * Lists similar artists for the current user in a paged list and lets the user follow or unfollow
 * each one. loadData asks for the first PAGE_SIZE rows and onLoadMore asks for later ones. Every
 * page handed to onPageLoaded is passed to the adapter through applyList. A follow-button tap
 * picks follow or unfollow from the row's Y/N flag, and a Success reply flips that flag in the
 * adapter's items and redraws the list. Tapping a row opens that artist's fragment.
 */
package com.obdato.musik.function.profile.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Success;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.AnalyticsLogger;
import unnamed.ApiRequest;
import unnamed.ArtistListAdapter;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ExtendedRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;

public class ArtistsFragment extends BaseFragment
    implements ModelResponseListener, AdapterView.OnItemClickListener, OnLoadMoreListener {

  @BindView(R.id.people_to_follow_lv_artist)
  ListView mLvArtist;
  /**
   * Rows asked for in every similar-artist request, on the first load and on each load more.
   */
  public static final int PAGE_SIZE = 10;
  public static final String TAG = ArtistsFragment.class.getSimpleName();
  public ArtistListAdapter adapter;

  public ArtistsFragment() {
  }

  public static ArtistsFragment newInstance() {
    return new ArtistsFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.lm_fragment_people_to_follow_artist;
  }

  /**
   * Sends offset, limit and the current user id as parameters and the user id again as the
   * request's path argument; the reply comes back to this fragment's onPageLoaded or
   * onRequestFailed.
   */
  public final void requestSimilarArtists(int offset, int limit) {
    RequestParams params = new DefaultRequestParams();
    params.put("offset", Integer.valueOf(offset));
    params.put("limit", Integer.valueOf(limit));
    params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
    requestApi(TAG, false, ApiRequest.RequestType.SIMILAR_ARTIST,
        new Object[] {LMApplication.getInstance().getUserId()}, params, this);
  }

  @Override
  public void onCreateState() {

  }

  @Override
  public void setupList() {
    // The adapter starts with an empty PagingList and takes this fragment as its load-more
    // listener, while the inner listener decides per row whether to follow or unfollow.
    adapter = new ArtistListAdapter(getActivityContext(), mLvArtist,
        new PagingList<Artist>(), true, this, new ArtistListAdapter.OnFollowClickListener() {
      @Override
      public void onFollowClick(Artist artist, int position) {
        // Only a flag of N, in any case, leads to a follow, which is also logged to analytics; any
        // other value leads to an unfollow, which is not logged.
        if (artist.getFollowYn().equalsIgnoreCase("N")) {
          AnalyticsLogger.logFollow(false, " ", true, artist.getArtistName(), artist.getArtistId(), false, " ");
          followArtist(artist.getArtistId(), position);
        } else {
          unfollowArtist(artist.getArtistId(), position);
        }
      }
    });
    mLvArtist.setAdapter(adapter);
    mLvArtist.setOnItemClickListener(this);
  }

  @Override
  public void loadData() {
    // The loading state shown here is hidden again by onPageLoaded or onRequestFailed for the
    // similar-artist request.
    showLoading();
    requestSimilarArtists(0, PAGE_SIZE);
  }

  @Override
  public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {

  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

  }

  @Override
  public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {
    // Only similar-artist pages are handled; other request types pass through the switch with no
    // effect.
    switch (type) {
      case SIMILAR_ARTIST:
        applyList(response);
        hideLoading();
        break;
    }
  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType type, Map response) {

  }

  @Override
  public void onRequestFailed(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
    switch (type) {
      case SIMILAR_ARTIST:
        // A failed request only hides the loading state, leaving the rows the adapter already
        // holds.
        hideLoading();
        break;
    }
  }

  public final void applyList(PagingList list) {
    // A null page is ignored, so the current rows stay on screen.
    if (list == null) {
      return;
    }
    adapter.setData(list);
  }

  @Override
  public void setupListeners() {

  }

  @Override
  public void onSingleClick(View v) {

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions outside the adapter's items are ignored, so only real artist rows open an
    // ArtistFragment for that artist's id.
    if (adapter != null && adapter.items.size() > position && position >= 0) {
      addFragment(getContainerId(), ArtistFragment.newInstanceById(adapter.items
          .get(position).getArtistId()), ArtistFragment.TAG);
    }
  }

  public void onCleanup() {

  }

  @Override
  public void onLoadMore(int page) {
    // The value from the load-more listener is passed unchanged as the request offset.
    requestSimilarArtists(page, PAGE_SIZE);
  }

  public final void followArtist(int artistId, final int position) {
    RequestParams params = new ExtendedRequestParams();
    params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
    // Both callbacks hide the progress dialog, on failure as well as on success.
    requestApi(TAG, true, ApiRequest.RequestType.ARTIST_FOLLOW, new Object[] {artistId},
        params, new ModelResponseListener() {

          @Override
          public void onRequestFailed(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
            ArtistsFragment.this.hideProgressDialog();
          }

          @Override
          public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
            ArtistsFragment.this.hideProgressDialog();
            // Any reply that is not a Success leaves the row unchanged.
            if (response == null || !(response instanceof Success)) {
              return;
            }
            // position was captured at the tap, and the size check keeps a stale position from
            // indexing past the current items.
            if (adapter.items.size() > position) {
              adapter.items.get(position).setFollowYn("Y");
              adapter.notifyDataSetChanged();
            }
          }

          @Override
          public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

          }

          @Override
          public void onMapLoaded(ApiRequest.RequestType type, Map response) {

          }

          @Override
          public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

          }

        });

  }

  /**
   * Mirrors followArtist with the unfollow request type and no analytics call, setting the row's
   * flag back to N on success.
   */
  public final void unfollowArtist(int artistId, final int position) {
    RequestParams params = new ExtendedRequestParams();
    params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
    requestApi(TAG, true, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[] {artistId},
        params, new ModelResponseListener() {

          @Override
          public void onRequestFailed(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
            ArtistsFragment.this.hideProgressDialog();
          }

          @Override
          public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
            ArtistsFragment.this.hideProgressDialog();
            if (response == null || !(response instanceof Success)) {
              return;
            }
            if (adapter.items.size() > position) {
              adapter.items.get(position).setFollowYn("N");
              adapter.notifyDataSetChanged();
            }
          }

          @Override
          public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

          }

          @Override
          public void onMapLoaded(ApiRequest.RequestType type, Map response) {

          }

          @Override
          public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

          }

        });

  }
}
