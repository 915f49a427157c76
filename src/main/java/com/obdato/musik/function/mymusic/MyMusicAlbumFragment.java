/*
 * Shows the user's albums in a paged RecyclerView list. In online mode they come from a server
 * request; in offline mode they come from a locally sorted list returned by
 * AppUtil.getSortedAlbums. Offline mode is chosen when there is no network connection or when
 * SessionManager reports a login. Each result page flows through bindAlbumList, which accumulates
 * it into albums, records tag-group start positions in tagIndexes when sorting by tags, and
 * appends the page to the adapter. A sort change clears the adapter, albums and tagIndexes
 * together before reloading, because tagIndexes holds positions into albums.
 */
package com.obdato.musik.function.mymusic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.mymusic.MyMusicSortDialog.ContentType;
import com.obdato.musik.function.mymusic.MyMusicSortDialog.SortField;
import com.obdato.musik.function.mymusic.MyMusicSortDialog.SortOrder;
import com.obdato.musik.function.mymusic.adapter.MyMusicAlbumLoadMoreAdapter;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.util.LMLinearLayoutManager;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.ModelResponseListener;
import unnamed.MyMusicHeaderFragment;
import unnamed.OnLoadMoreListener;
import unnamed.SessionManager;

public class MyMusicAlbumFragment extends MyMusicHeaderFragment
        implements ModelResponseListener {

    public static final String TAG = MyMusicAlbumFragment.class.getSimpleName();
    /**
     * Number of albums asked for per request, both for the first page and for each further page
     * requested through LoadPageListener.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.my_music_lv_album)
    RecyclerView mLvAlbum;
    @BindView(R.id.my_music_album_ll_empty_data)
    LinearLayout mLlAlbumListEmpty;
    @BindView(R.id.my_music_album_tv_empty_data)
    LMTextView mTvAlbumListEmpty;

    /**
     * Every album received since the last first page, in order. tagIndexes and computeIndexFromEnd
     * index into this list.
     */
    public PagingList<AlbumBrief> albums;
    public MyMusicAlbumLoadMoreAdapter adapter;
    public SortField sortType;
    public SortOrder sortOrder;

    public MyMusicSortDialog sortDialog;
    public Handler handler;
    /**
     * Positions in albums where a new tag group begins. The same list is also handed to the
     * adapter when it is built.
     */
    public List<Integer> tagIndexes;

    @Override
    public String getDefaultTitle() {
        return getString(R.string.artist_songs_album);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_my_music_album;
    }

    @Override
    public void setupViews() {
        setupScreenList();
    }

    @Override
    public void fetchContent() {
        // Offline mode is used when there is no network or when SessionManager.isLoggedIn() is
        // true. Only a connected session where isLoggedIn() is false loads from the server.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) {
            setOfflineModeAndRefresh(true);
        } else {
            setOfflineModeAndRefresh(false);
        }
    }

    @SuppressWarnings("unchecked")
    private void setupScreenList() {
        LMLinearLayoutManager layoutManager = new LMLinearLayoutManager(getHostActivity());
        mLvAlbum.setLayoutManager(layoutManager);

        albums = new PagingList<>();
        adapter = new MyMusicAlbumLoadMoreAdapter(mLvAlbum,
                albums,
                true,
                new LoadPageListener(this),
                (position, albumBrief) -> {
                    if ((DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn())
                            || AlbumOffline.findByAlbumId(albumBrief.getAlbumId()) != null) {
                        replaceFragment(R.id.main_container, AlbumFragment.newInstance(albumBrief.getAlbumId()), AlbumFragment.TAG);
                    }
                },
                getHostContext(),
                tagIndexes);
        headerView.setHeaderTitle(getString(R.string.albums).toUpperCase());
        mLvAlbum.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        setRecyclerView(mLvAlbum);
    }

    @Override
    public void onSetup() {
        sortType = SortField.ALBUM_NAME;
        sortOrder = SortOrder.ASC;

        handler = new Handler();
        tagIndexes = new ArrayList<>();
    }

    @Override
    public void onResumeView() {
        if (!DeviceUtils.hasNetworkConnection() || isOfflineMode() || SessionManager.isLoggedIn()) {
            resetAlbumList();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderBackClicked() {
        if (sortDialog == null) {
            sortDialog = new MyMusicSortDialog(getHostActivity(),
                    ContentType.ALBUM, new MyMusicSortDialog.SortListener() {
                        @Override
                        public void onSortChanged(SortField newType, SortOrder order) {
                            // Picking the current sort again returns early, so the list is not
                            // cleared and reloaded needlessly.
                            if (sortType == newType && sortOrder == order) {
                                return;
                            }

                            sortType = newType;
                            sortOrder = order;

                            // Adapter items, tag positions and accumulated albums are cleared
                            // together, since tagIndexes stores positions into albums and the
                            // reload starts again from the first page.
                            adapter.items.clear();
                            tagIndexes.clear();
                            albums.getDataList().clear();
                            adapter.notifyDataSetChanged();
                            mLvAlbum.setVisibility(View.VISIBLE);
                            reloadAlbums(isOfflineMode());
                        }
                    });
        }
        // show is posted to the main looper rather than called directly, so the dialog opens after
        // the current click handling returns.
        new Handler(Looper.getMainLooper()).post(sortDialog::show);
    }

    @Override
    public void onSingleClick(View view) {
    }

    @Override
    public void onInitialLoad() {
        showLoading();

        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) {
            setOfflineModeAndRefresh(true);
        }
        // fetchContent waits for the platform's medium animation time and is skipped if the view
        // has gone by then.
        new Handler().postDelayed(() -> {
            if (getView() == null) {
                return;
            }

            fetchContent();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public void showOnlineContent() {

        // Online content loads only under the same network-and-session check that requestAlbums
        // uses. Otherwise the list is hidden and the no-network message is shown.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) {
            mLvAlbum.setVisibility(View.GONE);
            mLlAlbumListEmpty.setVisibility(View.VISIBLE);
            mTvAlbumListEmpty.setText(getString(R.string.my_music_album_no_network));
        }
        else {
            mLlAlbumListEmpty.setVisibility(View.GONE);
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            tagIndexes.clear();
            reloadAlbums(isOfflineMode());
        }
    }

    @Override
    public void showOfflineContent() {
        mLlAlbumListEmpty.setVisibility(View.GONE);
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        tagIndexes.clear();
        reloadAlbums(isOfflineMode());
    }

    @Override
    public void onRetryClicked() {
        getHostActivity().onBackPressed();
    }

    // Maps an index within the latest page onto the accumulated album list.
    public final int computeIndexFromEnd(int indexForwards, int numAlbums) {
        // The page's items are the last numAlbums entries of albums, so this must run after the
        // page was appended. Example: albums holds 25 items after a 10-item page; indexForwards 3
        // gives 10 - 3 = 7 from the end, and 25 - 7 = 18, the fourth item of that page.
        int numFromEnd = numAlbums - indexForwards;
        return albums.getDataList().size() - numFromEnd;
    }

    public final void resetAlbumList() {
        if (adapter != null && adapter.items != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            bindAlbumList(AppUtil.getSortedAlbums(sortType, sortOrder == SortOrder.ASC));
        }
    }

    public final void bindAlbumList(PagingList<AlbumBrief> list) {
        // Loading is hidden even when list is null, so a null result ends the indicator without
        // changing the list.
        hideLoading();
        if (list == null) {
            return;
        }
        // The empty message shows only for an empty first page; an empty later page keeps the list
        // visible. The message text differs between offline and online mode.
        if (list.getTotalSize() == 0 && list.getOffset() == 0) {
            if (isOfflineMode()) {
                mTvAlbumListEmpty.setText(getString(R.string.my_music_album_offline_empty_data));
            } else {
                mTvAlbumListEmpty.setText(getString(R.string.my_music_album_empty_data));
            }

            mLlAlbumListEmpty.setVisibility(View.VISIBLE);
            mLvAlbum.setVisibility(View.GONE);
        } else {
            mLlAlbumListEmpty.setVisibility(View.GONE);
            mLvAlbum.setVisibility(View.VISIBLE);
        }



        // albums restarts on the first page and accumulates later pages, as the adapter does
        // through appendPage. collectTagHeaders reads albums, so it must run after this copy.
        if (list.getOffset() == 0) {
            albums = new PagingList<>();
        }
        albums.setOffset(list.getOffset());
        albums.setTotalSize(list.getTotalSize());
        albums.setSize(list.getSize());
        albums.getDataList().addAll(list.getDataList());


        if (sortType == SortField.TAGS) {
            collectTagHeaders(list);
        }
        adapter.appendPage(list);
        mLvAlbum.requestLayout();
    }

    // Records the positions where a new tag group starts.
    public final void collectTagHeaders(PagingList<AlbumBrief> page) {
        // Items that are null, not an AlbumBrief, or have an empty tag name are skipped. Each
        // remaining item is compared, trimmed and ignoring case, with the tag of the album at the
        // last recorded position, and a different tag records its index. Example: an empty albums
        // list receiving tags Rock, rock, Jazz records 0, skips the second item, and records 3 -
        // (3 - 2) = 2 for Jazz.
        for (int i = 0; i < page.getDataList().size(); i++) {
            Object item = page.getDataList().get(i);
            if (item == null || !(item instanceof AlbumBrief)) {
                continue;
            }

            AlbumBrief albumBrief = (AlbumBrief) item;
            if (TextUtils.isEmpty(albumBrief.getTagName())) {
                continue;
            }

            if (tagIndexes.size() > 0) {
                String lastTag = albums.getDataList().get(tagIndexes.get(tagIndexes.size() - 1)).getTagName().trim();
                if (!lastTag.equalsIgnoreCase(albumBrief.getTagName().trim())) {
                    int tagIndex = computeIndexFromEnd(i, page.getDataList().size());
                    if (tagIndex >= 0 && tagIndex < albums.getDataList().size()) {
                        tagIndexes.add(tagIndex);
                    }
                }
            } else {
                tagIndexes.add(computeIndexFromEnd(i, page.getDataList().size()));
            }
        }
    }

    @Override
    public void onModelLoaded(RequestType requestType,
                              BaseModel model) {
    }

    @Override
    public void onModelsLoaded(RequestType requestType,
                               BaseModel[] modelArray) {
    }

    @Override
    public void onMapLoaded(RequestType requestType, Map map) {
    }

    @Override
    public void onPageLoaded(RequestType requestType,
                             PagingList page) {
        // A response arriving after the view is gone is ignored, since bindAlbumList changes the
        // bound views.
        if (getView() == null) {
            return;
        }
        // Only ALBUM_CHECK_SAVE_ALL results are used. They are dropped in offline mode, so a late
        // server page does not mix into the local list.
        switch (requestType) {
            case ALBUM_CHECK_SAVE_ALL:
                if(isOfflineMode()){
                    break;
                }
                bindAlbumList(page);
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure2(RequestType RequestType,
                           ApiErrorResponse error) {
        if (getView() == null) {
            return;
        }
        switch (RequestType) {
            // A failed album request only ends the loading indicator; the list and the empty
            // message stay as they were.
            case ALBUM_CHECK_SAVE_ALL:
                hideLoading();
                break;
            default:
                break;
        }
    }

    public final void requestAlbums(int offset, int limit,
                                    SortField sort, SortOrder sortOrder) {

        // Without a network, or with isLoggedIn() true, no request is sent and only the loading
        // indicator is hidden.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) {
            hideLoading();
            return;
        }

        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("limit", limit);
        params.put("offset", offset);
        // Sort field and direction are sent as the lower-cased toString of each enum value.
        params.put("sortby", sort.toString().toLowerCase());
        params.put("dir", sortOrder.toString().toLowerCase());

        requestData(TAG, false, RequestType.ALBUM_CHECK_SAVE_ALL, new Object[0], params, this);
    }

    public final void reloadAlbums(boolean offlineMode) {
        // Offline mode rebuilds the whole list from AppUtil.getSortedAlbums. Online mode asks for
        // the first PAGE_SIZE albums from offset 0, and that result reaches bindAlbumList through
        // onPageLoaded.
        if (offlineMode) {
            resetAlbumList();
        } else {
            requestAlbums(0, PAGE_SIZE, sortType, sortOrder);
        }
        // The adapter's local flag is set to the mode used for this load, before any online
        // response can arrive.
        adapter.setLocal(offlineMode);
    }

    public class LoadPageListener implements OnLoadMoreListener {
        private final MyMusicAlbumFragment fragment;

        public LoadPageListener(final MyMusicAlbumFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore(final int pageOffset) {
            // Each load-more waits 500 ms on the fragment's handler and is dropped if the view has
            // gone. In offline mode the full sorted list is bound again rather than a page at
            // pageOffset.
            handler.postDelayed(() -> {
                if (fragment.getView() == null) {
                    return;
                }
                if (fragment.isOfflineMode()) {
                    fragment.bindAlbumList(
                            AppUtil.getSortedAlbums(fragment.sortType, fragment.sortOrder == SortOrder.ASC));
                } else {
                    fragment.requestAlbums(pageOffset, PAGE_SIZE,
                            fragment.sortType, fragment.sortOrder);
                }
            }, 500);
        }
    }
}
