/*
 * Lists the user's saved albums in a RecyclerView, paging them from the server with
 * ALBUM_CHECK_SAVE_ALL requests or reading them from local storage when there is no network.
 * onInitialLoad shows loading and, after a short delay, calls loadContent, which calls loadData,
 * which picks showOnlineAlbums or showLocalAlbums. Server pages come back through onPageLoaded
 * into showAlbums, which toggles the empty state and hands the data to the adapter. Later pages
 * are requested by LoadMoreListener through requestSavedAlbumsPage, using the handler created in
 * initData. Each item's menu either deletes the album through AlbumSaveController, which removes
 * the row at deletePosition in onActionDone, or shares it.
 */
package com.obdato.musik.ui.mymusic;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.album.AlbumSaveController;
import com.obdato.musik.function.mymusic.MyMusicSortDialog;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.mymusic.adapter.AlbumAdapter;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class MyMusicAlbumFragment extends BaseFragment implements ModelResponseListener, AlbumSaveController.AlbumSaveListener{
    public static final String TAG = MyMusicAlbumFragment.class.getSimpleName();
    /**
     * Used as the limit for the first request and for every page requested by LoadMoreListener.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.recycler_view_album)
    RecyclerView recyclerViewAlbum;

    @BindView(R.id.cardview_recycler_album)
    CardView mcardViewRvAlbum;

    @BindView(R.id.album_tv_empty_data)
    LMTextView mTvAlbumListEmpty;

    @BindView(R.id.album_ll_empty_data)
    LinearLayout mLlAlbumListEmpty;


    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.button_find_album)
    LinearLayout mBtnFindAlbum;

    public AlbumAdapter adapter;
    public List<Object> items;
    /**
     * Set to album name ascending in initData. Sent lowercased as the "sortby" and "dir" request
     * parameters, and also used to order the local list.
     */
    public MyMusicSortDialog.SortField sortField;
    public MyMusicSortDialog.SortOrder sortOrder;

    /**
     * Created in initData. LoadMoreListener posts its delayed page requests on it, so initData
     * must run before any load-more is triggered.
     */
    public Handler handler;

    /**
     * Set to true by loadData when there is no network. This class never sets it back to false, so
     * later loadData calls keep showing the local list.
     */
    public boolean offlineMode = false;

    public AlbumSaveController albumRemover;

    /**
     * Holds the position of the item whose menu was opened most recently. onActionDone removes the
     * row at this position.
     */
    public int deletePosition  = 0;

    public static MyMusicAlbumFragment newInstance() {
        return new MyMusicAlbumFragment();
    }

    // Lets LoadMoreListener request the next page
    public static void requestSavedAlbumsPage(MyMusicAlbumFragment fragment, int offset, int size) {
        fragment.requestSavedAlbums(offset, size);
    }

    @Override
    public void initData() {
        sortField = MyMusicSortDialog.SortField.ALBUM_NAME;
        sortOrder = MyMusicSortDialog.SortOrder.ASC;
        handler = new Handler();
        // The fragment is passed both as the first argument and as the AlbumSaveListener, so
        // delete results arrive in onActionDone and onActionResult here.
        albumRemover = new AlbumSaveController(this, TAG, 0, this);

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void onInitialLoad() {
        showLoading();
        // Waits the platform's medium animation time before loading. The view check skips the load
        // if the fragment's view was destroyed during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return; // fragment is removed
                }

                loadContent();
            }
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel dataModel) {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_my_music_album;
    }

    @Override
    public void initViews() {
        GtmEvents.trackOpenScreen(getContext(), "Album Tersimpan", AppConstants2.LAGUKU_SESSION_TITLE);
        registerSingleClick(mBtnFindAlbum);
        adapter = new AlbumAdapter(new ArrayList<>(), new AlbumAdapter.AlbumItemListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Podcast albums open the podcaster screen with a tag made unique by incrementing
                // nextId. Regular albums open AlbumFragment under a fixed tag.
                final AlbumBrief albumBrief = (AlbumBrief) item;
                // check if current album is podcast -> open PodcastPodcaster fragment
                if(albumBrief.isPodcast()){
                    addChildFragment(R.id.main_container,
                            PodcastPodcasterFragment.newInstance(albumBrief.getAlbumId(),getToolbarTitle()),
                            PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
                }
                else{
                    addChildFragment(R.id.main_container,
                            AlbumFragment.newInstance(albumBrief.getAlbumId(),
                                    getToolbarTitle()), AlbumFragment.TAG);
                }
            }

            @Override
            public void onMoreClick(final int position, Object item, View anchor) {
                ArrayList<MenuItem> menuItems = new ArrayList<>();
                final AlbumBrief albumBrief = (AlbumBrief) item;
                // Recorded before the menu is shown, because the delete result arrives later
                // through onActionDone.
                deletePosition = position;
                menuItems.add(new MenuItem(0, R.drawable.ic_clear_2, getString(R.string.delete_album)));
                menuItems.add(new MenuItem(1, R.drawable.ic_share_2, getString(R.string.share)));
                new MenuDialogHelper().showBottomDialog(getFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
                    @Override
                    public void onSelect(MenuItem selectedItem) {
                        // The share link is built from the album id before the switch, so it is
                        // built for every selection.
                        String shareURL = "https://www.musicapp.example/shareAlbum.do?albumId=" + albumBrief.getAlbumId();
                        switch (selectedItem.getId()) {
                            case 0:
                                // The id and name must be set before requestAction. The name is
                                // read back for the toast in onActionDone.
                                albumRemover.setItemId(albumBrief.getAlbumId());
                                albumRemover.setAlbumName(albumBrief.getAlbumName());
                                albumRemover.requestAction();
                                GtmEvents.trackFollowAlbum(getContext(), albumBrief, false);
                                break;
                            case 1:
                                shareAlbum(shareURL, albumBrief);
                                break;
                        }
                    }
                });
            }
        });
        // Nested scrolling is off because scrolling happens in mNestedScrollView, which is also
        // the view passed to setLoadMore to detect when to load more.
        recyclerViewAlbum.setNestedScrollingEnabled(false);
        recyclerViewAlbum.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter.setLoadMore(true, mNestedScrollView, new LoadMoreListener(this));
        recyclerViewAlbum.setAdapter(adapter);
    }
        @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] dataModels) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {

        // Responses can arrive after the view is destroyed, and touching bound views then would
        // fail, so they are dropped.
        if (getView() == null) {
            return; // fragment is removed
        }

        switch (requestType) {
            // Only a failed saved-albums request hides the loading indicator; failures of other
            // request types are ignored.
            case ALBUM_CHECK_SAVE_ALL:
                hideLoading();
                break;
        }
    }

    public final void shareAlbum(String url, AlbumBrief albumBrief) {
        // The title fills the album share format with album name and main artist. Only the last
        // argument of shareContent replaces a null artist name with an empty string.
        String shareTitle = String.format(AppUtil.getShareTextFormat(AppConstants2.ContentType.ALBUM), albumBrief.getAlbumName(), albumBrief.getMainArtistName());
        String shareImageUrl = String.format("https://www.musicapp.example/image.do?fileuid=%s", albumBrief.getAlbumLImgPath());
        AppUtil.shareContent(getHostActivity(), shareTitle, url, shareImageUrl, albumBrief.getAlbumName(), albumBrief.getMainArtistName() != null ? albumBrief.getMainArtistName() : "");
    }

    /**
     * The decision uses the network check and the offlineMode field. No network forces offlineMode
     * on, and then the local list is shown.
     */
    public void loadData(boolean isOnline) {
        if (!DeviceUtils.hasNetworkConnection()) {
            offlineMode = true;
        }

        if (offlineMode) {
            showLocalAlbums();
        } else {
            showOnlineAlbums();
        }
    }

    public final void showOnlineAlbums() {
        // The empty state is hidden and the list shown before the request, so the old empty
        // message is not visible while the first page loads.
        mLlAlbumListEmpty.setVisibility(View.GONE);
        recyclerViewAlbum.setVisibility(View.VISIBLE);
        requestSavedAlbums(0, PAGE_SIZE);
    }

    public final void showLocalAlbums() {
        // Does nothing before initViews has created the adapter. Otherwise it clears the rows and
        // shows the locally saved albums sorted by the current field, ascending when sortOrder is
        // ASC.
        if (adapter != null) {
            if (adapter != null) {
                adapter.clearItems();
                PagingList pagingList = AppUtil.getLocalSavedAlbums(sortField, (sortOrder == MyMusicSortDialog.SortOrder.ASC));
                showAlbums(pagingList);
            }
        }
    }

    private void showAlbums(PagingList pagingList) {
        hideLoading();

        // A null list only hides the loading indicator and leaves the current rows and empty state
        // unchanged.
        if (pagingList == null) {
            return;
        }

        // The empty message appears only for a first page with total size 0. A later page, for
        // example offset 10 with total 0, goes to the adapter without switching to the empty
        // state.
        if (pagingList.getTotalSize() == 0 && pagingList.getOffset() == 0) {
            mLlAlbumListEmpty.setVisibility(View.VISIBLE);
            mcardViewRvAlbum.setVisibility(View.GONE);
            mTvAlbumListEmpty.setText(getString(R.string.mymusic_album_empty));
        } else {
            mLlAlbumListEmpty.setVisibility(View.GONE);
            mcardViewRvAlbum.setVisibility(View.VISIBLE);
        }

        // Every non-null list, including an empty first page, is passed to the adapter together
        // with its total size.
        adapter.onDataLoaded(pagingList.getDataList(), pagingList.getTotalSize());
        mcardViewRvAlbum.requestLayout();
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        if (getView() == null) {
            return; // fragment is removed
        }

        switch (requestType) {
            case ALBUM_CHECK_SAVE_ALL:
                showAlbums(pagingList);
                hideLoading();
                break;
        }
    }

    private void requestSavedAlbums(int offset, int size) {
        // With no network or with session offline mode, no request is sent and loading is hidden.
        // A load-more in that state therefore just stops.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            // offline
            hideLoading();
            return;
        }

        RequestParams param = new DefaultRequestParams();
        param.put("userId", LMApplication.getInstance().getUserId());

        // For example, offset 10 with size 10 asks for the second page. The sort parameters are
        // the lowercased text of the enum values.
        param.put("limit", size);
        param.put("offset", offset);
        param.put("sortby", sortField.toString().toLowerCase());
        param.put("dir", sortOrder.toString().toLowerCase());

        // The fragment is the response listener, and its onPageLoaded and onFailure2 handle the
        // ALBUM_CHECK_SAVE_ALL result.
        executeRequest(TAG,
                false,
                ApiRequest.RequestType.ALBUM_CHECK_SAVE_ALL, new Object[]{},
                param,
                this);
    }

    @Override
    public void loadContent() {
        // Online, loading stays visible until the response hides it. With network but session
        // offline mode, loadData still picks the online path, and requestSavedAlbums then returns
        // early after hiding loading.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            loadData(true);
        } else {
            // offline
            loadData(false);
            hideLoading();
        }
    }

    @Override
    public String getHeaderSubtitle() {
        return null;
    }

    @Override
    public void onHeaderLeftClick() {
        getParentActivity().onBackPressed();
    }

    public void onSavedState(boolean isSaved) {

    }

    @Override
    public void onFragmentResume() {
        // Each resume reapplies the themed status bar color and logs a screen view.
        super.onFragmentResume();

        if (AppUtil.isDayNightThemeEnabled()) {
            getHostActivity().setStatusBarColor(R.color.color_day_ffffff_night_20253d);
        }

        AnalyticsLogger.logScreenView(getHostActivity(), getToolbarTitle(), TAG);
    }

    @Override
    public void onSingleClick(View view) {
        // The find-album button is registered in initViews. It opens search in the main container.
        if (view.getId() == R.id.button_find_album) {
            //open search fragment
            addChildFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
            AnalyticsLogger.logButtonClickSimple("Search Album", getToolbarTitle());
        }
    }

    @Override
    public void onActionResult(ApiErrorResponse response) {
        // Any failed delete shows the same short error toast, and the list is left unchanged.
        ToastUtils.showToastText(getContext(), "Terjadi kesalahan, Coba lagi!!",
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onActionDone(BaseModel response) {
        ToastUtils.showToastText(getContext(), albumRemover.getAlbumName() + " Terhapus",
                Toast.LENGTH_SHORT);
        // Removes the row at the position stored when the menu opened. Removing the last row
        // switches to the same empty state that showAlbums uses.
        adapter.removeItem(deletePosition);
        if(adapter.getItemCount() == 0){

            mLlAlbumListEmpty.setVisibility(View.VISIBLE);
            mcardViewRvAlbum.setVisibility(View.GONE);
            mTvAlbumListEmpty.setText(getString(R.string.mymusic_album_empty));
        }
    }

    @Override
    public void onSaveResult(ApiErrorResponse response) {

    }

    @Override
    public void onSaved(BaseModel response) {

    }

    @Override
    public void onCheckResult(ApiErrorResponse response) {

    }
}
