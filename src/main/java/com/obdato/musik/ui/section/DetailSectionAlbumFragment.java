/*
 * Shows a vertical list of albums for one dynamic section, whose SectionContent comes from the
 * fragment arguments. initArguments reads that content. initViews then builds the adapter over
 * mAlbums and schedules the first page, and the adapter's load-more callback asks for more pages
 * from the current size onward. A response is parsed only when the section's API object is ALBUM.
 * Any other object, HTTP error, parse error or network failure instead makes an empty append to
 * the adapter and hides the screen when mAlbums holds nothing. Item taps and the more button both
 * work on an AlbumBrief copy of the tapped album.
 */
package com.obdato.musik.ui.section;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.section.adapter.SectionAlbumAdapter;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdsPlacement;
import unnamed.AlbumMenuDialog;
import unnamed.AppConstants;
import unnamed.Logger;
import unnamed.PreferenceManager;
import unnamed.NetworkClients;
import unnamed.SectionApiType;
import unnamed.SectionHelper;
import unnamed.SongStateActivity;

public class DetailSectionAlbumFragment extends SongStateActivity {

  public static final String TAG = "DetailSectionAlbumFragment";

  /**
   * newInstance stores the SectionContent under this key and initArguments reads it back, so both
   * must use the same constant.
   */
  public static final String SECTION_CONTENT_KEY = "section_content_key";

  /**
   * The first request uses PAGE_SIZE at INITIAL_OFFSET; later pages use LIST_PAGE_SIZE. For
   * example, if the adapter reports 25 items, the next call is requestPage(10, 25).
   */
  public static final int INITIAL_OFFSET = 0;
  public static final int PAGE_SIZE = 25;
  public static final int LIST_PAGE_SIZE = 10;

  @BindView(R.id.image_view_back)
  ImageView imageViewBack;
  @BindView(R.id.text_view_title)
  TextView textViewTitle;
  @BindView(R.id.layout_loading)
  FrameLayout layoutLoading;
  @BindView(R.id.nested_scroll_view_container)
  NestedScrollView nestedScrollViewContainer;
  @BindView(R.id.recycler_view_playlist)
  RecyclerView recyclerViewPlaylist;

  /**
   * This stays null when the fragment has no arguments. initViews and formSectionRequest read it
   * without a check, so the fragment must be created through newInstance.
   */
  public SectionContent mSectionContent;
  public List<Album> mAlbums;
  public SectionAlbumAdapter mAdapter;

  public static int Instance = 0;

  public static DetailSectionAlbumFragment newInstance(SectionContent sectionContent) {
    DetailSectionAlbumFragment fragment = new DetailSectionAlbumFragment();
    Bundle args = new Bundle();
    args.putParcelable(SECTION_CONTENT_KEY, sectionContent);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.lm5_fragment_section_playlist;
  }

  @Override
  public void initArguments() {
    if (getArguments() != null) {
      mSectionContent = getArguments().getParcelable(SECTION_CONTENT_KEY);
    }
  }

  @Override
  public void onDataRefresh() {

  }

  /**
   * The adapter and its listener must exist before requestFirstPage runs, because every response
   * path calls mAdapter.
   */
  @Override
  public void initViews() {
    setSingleClickListener(imageViewBack);

    String headerTitle = SectionHelper.getHeaderText(getHostActivity(), mSectionContent.getHeaders());
    textViewTitle.setText(headerTitle);

    mAlbums = new ArrayList<>();
    recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    // The adapter gets the same list that the failure paths later test with isEmpty. Through
    // onLoadMore it reports the size that becomes the next offset.
    mAdapter = new SectionAlbumAdapter(mAlbums, recyclerViewPlaylist, nestedScrollViewContainer);
    recyclerViewPlaylist.setAdapter(mAdapter);
    mAdapter.setListener(new SectionAlbumAdapter.AlbumClickListener() {
      @Override
      public void onLoadMore(int currentSize) {
        requestPage(LIST_PAGE_SIZE, currentSize);
      }

      @Override
      public void onMoreClick(int position, Album album, View view) {
        // The menu dialog and openDetailFragment both take an AlbumBrief, so the tapped Album is
        // converted first.
        showMenu(copyToBrief(album), view);
      }

      @Override
      public void onItemClick(int position, Album album) {
        openDetailFragment(copyToBrief(album));
      }
    });

    requestFirstPage();
  }

  @Override
  public void initListeners() {

  }

  @Override
  public void loadData() {

  }

  @Override
  public void onRightButtonClick() {

  }

  @Override
  public void onLeftButtonClick() {

  }

  /**
   * Only the back image is registered in initViews, so that is the only id handled here.
   */
  @Override
  public void onSingleClick(View v) {
    switch (v.getId()) {
      case R.id.image_view_back:
        getHostActivity().onBackPressed();
        break;
    }
  }

  /**
   * Podcast screens get a tag with an incrementing index, so each one added gets a distinct tag.
   * Album screens all share the fixed AlbumFragment.TAG.
   */
  private void openDetailFragment(AlbumBrief album) {
    if (album.isPodcast()) {
      addChildFragment(R.id.main_container, PodcastPodcasterFragment
          .newInstance(album.getAlbumId(), AppConstants.HOMEPAGE_SESSION_TITLE), PodcastPodcasterFragment.TAG
          + PodcastPodcasterFragment.fragmentIndex++);
    } else {
      addChildFragment(R.id.main_container, AlbumFragment
          .newInstance(album.getAlbumId(), AppConstants.HOMEPAGE_SESSION_TITLE), AlbumFragment.TAG);
    }
  }

  private void showMenu(AlbumBrief albumBrief, View view) {
    AlbumMenuDialog albumMenuDialog = new AlbumMenuDialog(getHostActivity(), view, albumBrief);
    albumMenuDialog.show();
  }

  /**
   * Copies the album's fields one by one into a new AlbumBrief; the tag name is not taken from the
   * album but set to an empty string.
   */
  private AlbumBrief copyToBrief(Album album) {
    AlbumBrief brief = new AlbumBrief();
    brief.setAlbumName(album.getAlbumName());
    brief.setMainArtistName(album.getMainArtistName());
    brief.setAlbumId(album.getAlbumId());
    brief.setMainArtistId(album.getMainArtistId());
    brief.setAlbumLImgPath(album.getAlbumLImgPath());
    brief.setAlbumSImgPath(album.getAlbumSImgPath());
    brief.setAlbumMImgPath(album.getAlbumMImgPath());
    brief.setGenreId(album.getGenreId());
    brief.setSeriesNo(album.getSeriesNo());
    brief.setIssueDate(album.getIssueDate());
    brief.setAdultYN(album.getAdultYN());
    brief.setMainSongId(album.getMainSongId());
    brief.setMainSongName(album.getMainSongName());
    brief.setGenre(album.getGenre());
    brief.setDomesticYN(album.getDomesticYN());
    brief.setTagName("");
    return brief;
  }

  /**
   * The body is only decoded when the section's API object equals the name of
   * SectionApiType.ALBUM. Any other value is handled like a failed request.
   */
  private void bindResponse(String response) {
    if (mSectionContent.getApiObject().equals(SectionApiType.ALBUM.name())) {
      Type vLineItemType = new TypeToken<PagingList<Album>>() {
      }.getType();
      PagingList<Album> pagingListMusicRadio = new GsonBuilder().create().fromJson(response, vLineItemType);
      // The page's offset and total size go to the adapter together with its items. Ads are then
      // set up for the BARU_RILIS placement and the list is shown.
      mAdapter.appendAlbums(pagingListMusicRadio.getDataList(), pagingListMusicRadio.getOffset(), pagingListMusicRadio.getTotalSize());
      mAdapter.initAds(AdsPlacement.BARU_RILIS);
      showScreenContent();
    } else {
      mAdapter.appendAlbums(null, 0, 0);
      if (mAlbums.isEmpty()) {
        hideContent();
      }
    }

  }

  /**
   * The loading layout is shown at once. The first request starts 500 ms later, on the looper of
   * the thread that created this Handler.
   */
  private void requestFirstPage() {
    showScreenLoading();
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        requestPage(PAGE_SIZE, INITIAL_OFFSET);
      }
    }, 500);
  }

  /**
   * Both callbacks do nothing once getContext() is null, so a response that arrives after the
   * fragment is detached never touches the views.
   */
  private void requestPage(int limit, int offset) {
    formSectionRequest(limit, offset).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (getContext() != null) {
          if (response.isSuccessful()) {
            try {
              // Errors from reading the body and errors thrown while parsing in bindResponse both
              // reach the catch below, which takes the same empty-append path as a failed request.
              String jsonResponse = response.body().string();
              bindResponse(jsonResponse);
            } catch (Exception e) {
              Logger.log(TAG, e.getMessage());
              mAdapter.appendAlbums(null, 0, 0);
              if (mAlbums.isEmpty()) {
                hideContent();
              }
            }
          } else {
            mAdapter.appendAlbums(null, 0, 0);
            if (mAlbums.isEmpty()) {
              hideContent();
            }
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (getContext() != null) {
          Logger.log(TAG, t.getMessage());
          mAdapter.appendAlbums(null, 0, 0);
          if (mAlbums.isEmpty()) {
            hideContent();
          }
        }
      }
    });
  }

  /**
   * Each call creates a new no-cache service. It builds the authorization value from the stored
   * access token and lets SectionHelper form the path from the section's API path, its paging
   * flag, the limit and the offset.
   */
  private Call<ResponseBody> formSectionRequest(int limit, int offset) {
    ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
    String bearerKey = "Bearer " + PreferenceManager.getInstance()
        .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
    return apiInterface.getDynamicSection(
        SectionHelper.buildApiPath(getHostActivity(), mSectionContent.getApiPath(),
            mSectionContent.isApiPagingSupport(), limit, offset),
        bearerKey);
  }

  /**
   * Unlike showScreenContent, this leaves both the loading layout and the list container hidden.
   */
  private void hideContent() {
    layoutLoading.setVisibility(View.GONE);
    nestedScrollViewContainer.setVisibility(View.GONE);
  }

  private void showScreenContent() {
    layoutLoading.setVisibility(View.GONE);
    nestedScrollViewContainer.setVisibility(View.VISIBLE);
  }

  private void showScreenLoading() {
    layoutLoading.setVisibility(View.VISIBLE);
    nestedScrollViewContainer.setVisibility(View.GONE);
  }
}
