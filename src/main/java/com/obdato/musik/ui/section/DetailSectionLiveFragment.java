/*
 * Lists live radio or podcast items for one dynamic section, in either a one-column list or a
 * two-column grid. initArguments reads the SectionContent and initViews wires the header title,
 * the click handler and the load-more scrolling. loadContent then asks for the first page, and the
 * adapter's load-more callback asks for the rest. handleResponse decodes one of three JSON shapes,
 * chosen by the section's API object, and appends the items to radios. It then passes them to the
 * adapter and reloads ads for the placement chosen by resolveSeeMoreType. Failures and
 * unrecognised API objects only hide the loading state.
 */
package com.obdato.musik.ui.section;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.PagingListV3;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.RadioRecommended;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.radio.adapter.RadioListAdapter;
import com.obdato.musik.ui.search.SearchFragment;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import unnamed.NetworkClients;
import unnamed.SectionApiType;
import unnamed.SectionHelper;
import unnamed.SpacingItemDecoration;
import unnamed.PreferenceManager;

public class DetailSectionLiveFragment extends BaseFragment {

  public static final String TAG = "DetailSectionLiveFragment";

  //Section Content
  public SectionContent sectionContent;

  public static final String SECTION_CONTENT_KEY = "section_content_key";

  public static final int PAGE_SIZE_DEFAULT  = 0;
  /**
   * This is the limit for every request, both the first page from loadContent and each load-more
   * page.
   */
  public static final int PAGE_SIZE          = 10;

  @BindView(R.id.recycler_view_radio)
  RecyclerView mRvRadioList;
  @BindView(R.id.img_list_display)
  ImageView mImgRadioListDisplay;
  @BindView(R.id.nested_scroll)
  NestedScrollView nestedScroll;

  /**
   * Holds the items of every page received so far. The click handler passes this list with the
   * tapped position to playSongList, and resolveSeeMoreType reads its first item.
   */
  public List<RadioModel> radios = new ArrayList<>();

  public RadioListAdapter adapter;

  /**
   * Flipped by the display button before setGridMode runs, and also read by resolveSeeMoreType to
   * choose between thumbnail and list ad placements.
   */
  public boolean gridMode = false;
  public static int Instance = 0;

  public static DetailSectionLiveFragment newInstance(SectionContent sectionContent) {
    DetailSectionLiveFragment fragment = new DetailSectionLiveFragment();

    Bundle bundle = new Bundle();
    bundle.putParcelable(SECTION_CONTENT_KEY, sectionContent);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public int getContentLayoutResId() {
    return R.layout.fragment_radio_list;
  }

  @Override
  public void initArguments() {
    if(getArguments() != null){
      sectionContent = getArguments().getParcelable(SECTION_CONTENT_KEY);
    }
  }

  @Override
  public void initViews() {
    setSingleClickListener(mImgRadioListDisplay);

    // When the helper returns null, the header keeps whatever title it already had.
    String title = SectionHelper.getHeaderText(getHostActivity(), sectionContent.getHeaders());
    if (title != null) {
      headerView.setHeaderTitle(title);
    }

    adapter = new RadioListAdapter(new RadioListAdapter.OnRadioClickListener() {
      @Override
      public void onRadioClick(int position, RadioModel data) {
        // If the smart shuffle dialog is shown, which is signalled by a true return, playback and
        // the radio player are skipped for this tap.
        if(((MainActivity) getHostActivity()).showSmartShuffleDialog(true, null, null, null, "Homepage"))
          return;

        ((MainActivity) getHostActivity()).playSongList(radios, position, "Homepage");
        ((MainActivity) getHostActivity()).showRadioPlayer();
      }
    });
    // The number the adapter reports is passed straight through as the offset argument of
    // requestPage.
    adapter.setLoadMoreScroll(true, nestedScroll, new OnLoadMoreListener() {
      @Override
      public void onLoadMore(int page) {
        requestPage(PAGE_SIZE, page);
      }
    });
    mRvRadioList.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));

    // List-mode spacing; setGridMode applies these same values again when the grid is turned off.
    SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
        getHostActivity(),
        R.dimen.size_16dp,
        R.dimen.size_16dp,
        R.dimen.size_16dp,
        R.dimen.size_0dp);
    mRvRadioList.addItemDecoration(spacingItemDecoration);

    // With a null item animator, RecyclerView shows item changes without animation.
    mRvRadioList.setItemAnimator(null);
    mRvRadioList.setAdapter(adapter);
  }

  @Override
  public void onSingleClick(View v) {
    switch (v.getId()) {
      case R.id.img_list_display:
        gridMode = !gridMode;
        setGridMode(gridMode);
        break;

    }
  }

  /**
   * The left header button goes back and the right one opens the search screen as a child
   * fragment.
   */
  @Override
  public void onLeftButtonClick() {
    getHostActivity().onBackPressed();
  }

  @Override
  public void onRightButtonClick() {
    addChildFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
  }

  @Override
  public String getScreenName() {
    return null;
  }

  @Override
  public void loadContent() {
    requestPage(PAGE_SIZE, 0);
  }

  /**
   * Each switch replaces the layout manager, the display icon and the spacing decoration. It also
   * sets the adapter's grid flag, reloads ads and attaches the adapter again.
   */
  private void setGridMode(boolean gridMode) {
    if (gridMode) {
      GridLayoutManager mGridLayoutManager = new GridLayoutManager(getHostActivity(), 2);
      // Span sizes count against the two columns set above, so 2 fills a whole row and 1 takes
      // half of it.
      mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // Items of view type 2 take the whole row
          switch (adapter.getItemViewType(position)) {
            case 2:
              return 2;
            default:
              return 1;
          }
        }
      });
      mRvRadioList.setLayoutManager(mGridLayoutManager);
      mImgRadioListDisplay.setImageDrawable(AppUtil.getDrawable(getHostActivity(), R.drawable.ic_radio_list_grid));

      SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
          getHostActivity(),
          R.dimen.size_8dp,
          R.dimen.size_8dp,
          R.dimen.size_8dp,
          R.dimen.size_8dp);
      // Old decorations are removed before the new spacing is added, so the list and grid spacing
      // do not pile up across toggles.
      if (mRvRadioList.getItemDecorationCount() > 0) {
        for (int i=0; i<mRvRadioList.getItemDecorationCount(); i++) {
          mRvRadioList.removeItemDecorationAt(i);
        }
      }

      mRvRadioList.addItemDecoration(spacingItemDecoration);
      adapter.setGridMode(true);
      // gridMode has already been flipped in onSingleClick, so resolveSeeMoreType sees the new
      // mode when it picks the placement.
      adapter.loadAds(resolveSeeMoreType());
      mRvRadioList.setAdapter(adapter);

    } else {
      mRvRadioList.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
      mImgRadioListDisplay.setImageDrawable(AppUtil.getDrawable(getHostActivity(), R.drawable.ic_radio_list));

      SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(
          getHostActivity(),
          R.dimen.size_16dp,
          R.dimen.size_16dp,
          R.dimen.size_16dp,
          R.dimen.size_0dp);
      if (mRvRadioList.getItemDecorationCount()>0) {
        for (int i=0; i<mRvRadioList.getItemDecorationCount(); i++) {
          mRvRadioList.removeItemDecorationAt(i);
        }
      }

      mRvRadioList.addItemDecoration(spacingItemDecoration);
      adapter.setGridMode(false);
      adapter.loadAds(resolveSeeMoreType());
      mRvRadioList.setAdapter(adapter);
    }

    mRvRadioList.setAdapter(adapter);
  }

  private Call<ResponseBody> formSectionRequest(int limit, int offset){
    ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
    String bearerKey = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
    return apiInterface.getDynamicSection(
        SectionHelper.buildApiPath(getHostActivity(), sectionContent.getApiPath(),
            sectionContent.isApiPagingSupport(), limit, offset),
        bearerKey
    );
  }

  /**
   * Both callbacks are skipped once the fragment has no context. On an HTTP error, a body or parse
   * exception, or a network failure, only the loading state is hidden and the adapter gets no new
   * data.
   */
  public final void requestPage(int limit, int offset){
    formSectionRequest(limit, offset)
        .enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if(getContext() != null){
              if(response.isSuccessful()){
                try{
                  String jsonResponse = response.body().string();
                  handleResponse(jsonResponse);

                }catch (Exception e){
                  Logger.log(TAG, e.getMessage());
                  hideLoading();
                }
              }else{
                hideLoading();
              }
            }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            if(getContext() != null){
              Logger.log(TAG, t.getMessage());
              hideLoading();
            }
          }
        });
  }

  /**
   * There are three response shapes. UPCOMING_SCHEDULE_LIVE is a bare JSON array, LIST_LIVE is a
   * PagingListV3 that carries a total size, and RECOMMENDATION_LIVE is a RadioRecommended object
   * holding the radios.
   */
  public final void handleResponse(String response){
    if(sectionContent.getApiObject().equals(SectionApiType.UPCOMING_SCHEDULE_LIVE.name())){
      Type vLineItemType = new TypeToken<List<RadioModel>>() {
      }.getType();
      List<RadioModel> playlistModelList = new GsonBuilder().create().fromJson(response, vLineItemType);
      radios.addAll(playlistModelList);
      // A bare list has no total, so its own size is passed as the total. For example, seven
      // scheduled items give setPageData(list, 7).
      adapter.setPageData(playlistModelList, playlistModelList.size());
      adapter.loadAds(resolveSeeMoreType());

      hideLoading();
    }else if(sectionContent.getApiObject().equals(SectionApiType.LIST_LIVE.name())){
      Type vLineItemType = new TypeToken<PagingListV3<RadioModel>>() {
      }.getType();
      PagingListV3<RadioModel> playlistModelList = new GsonBuilder().create().fromJson(response, vLineItemType);
      radios.addAll(playlistModelList.getDataList());
      // Here the server's total size is passed, which can exceed the number of items loaded so
      // far.
      adapter.setPageData(playlistModelList.getDataList(), playlistModelList.getTotalSize());
      adapter.loadAds(resolveSeeMoreType());

      hideLoading();
    }else if(sectionContent.getApiObject().equals(SectionApiType.RECOMMENDATION_LIVE.name())){
      Gson gson = new GsonBuilder().create();
      RadioRecommended radioRecommended = gson.fromJson(response, RadioRecommended.class);

      radios.addAll(radioRecommended.getRadios());
      adapter.setPageData(radioRecommended.getRadios(), radioRecommended.getRadios().size());
      adapter.loadAds(resolveSeeMoreType());

      hideLoading();
    }else{
      hideLoading();
    }
  }

  /**
   * An empty or null radios list gives the default radio-list placement. Otherwise the API object
   * picks the placement family, and the first item's radio type, compared ignoring case, splits
   * podcast from radio. gridMode then picks thumbnail or list. For example, LIST_LIVE with a first
   * item of type "video_podcast_live" in grid mode gives SEE_MORE_PODCAST_THUMBNAIL.
   */
  private AdsPlacement resolveSeeMoreType(){
    if(radios == null || radios.isEmpty()){
      return AdsPlacement.SEE_MORE_DAFTAR_RADIO_LIST;
    }

    // Only the first item is checked, so a page that mixes radio and podcast items gets the
    // placement of whichever type comes first.
    RadioModel radioModel = radios.get(0);

    if(sectionContent.getApiObject().equals(SectionApiType.UPCOMING_SCHEDULE_LIVE.name())){
      if(radioModel.getRadioType().equalsIgnoreCase("PODCAST_LIVE")
          || radioModel.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")){
        if(gridMode){
          return AdsPlacement.SEE_MORE_PODCAST_THUMBNAIL;
        }else{
          return AdsPlacement.SEE_MORE_PODCAST_LIST;
        }
      }else{
        if(gridMode){
          return AdsPlacement.SEE_MORE_DAFTAR_RADIO_THUMBNAIL;
        }else{
          return AdsPlacement.SEE_MORE_DAFTAR_RADIO_LIST;
        }
      }
    }else if(sectionContent.getApiObject().equals(SectionApiType.LIST_LIVE.name())){
      if(radioModel.getRadioType().equalsIgnoreCase("PODCAST_LIVE")
          || radioModel.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")){
        if(gridMode){
          return AdsPlacement.SEE_MORE_PODCAST_THUMBNAIL;
        }else{
          return AdsPlacement.SEE_MORE_PODCAST_LIST;
        }
      }else{
        if(gridMode){
          return AdsPlacement.SEE_MORE_DAFTAR_RADIO_THUMBNAIL;
        }else{
          return AdsPlacement.SEE_MORE_DAFTAR_RADIO_LIST;
        }
      }
    }else if(sectionContent.getApiObject().equals(SectionApiType.RECOMMENDATION_LIVE.name())){
      // Recommendation sections use their own placements; a podcast-type first item maps to the
      // podcast-live recommendation placements.
      if(radioModel.getRadioType().equalsIgnoreCase("PODCAST_LIVE")
          || radioModel.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")){
        if(gridMode){
          return AdsPlacement.SEE_MORE_REKOMENDASI_PODCAST_LIVE_THUMBNAIL;
        }else{
          return AdsPlacement.SEE_MORE_REKOMENDASI_PODCAST_LIVE_LIST;
        }
      }else{
        if(gridMode){
          return AdsPlacement.SEE_MORE_REKOMENDASI_RADIO_THUMBNAIL;
        }else{
          return AdsPlacement.SEE_MORE_REKOMENDASI_RADIO_LIST;
        }
      }
    }else{
      // Any other API object falls back to the same default placement used for an empty list.
      return AdsPlacement.SEE_MORE_DAFTAR_RADIO_LIST;
    }
  }
}
