/*
 * Shows a list of playlists that is fetched once in a single batch and then revealed page by page
 * from memory. initViews sets up the adapter and its callbacks, and scheduleRequest sends an
 * EVENT_CONTENT request with the user id, a lang value chosen from the saved app language and a
 * limit of 100. handlePlaylistResponse stores the returned briefs in playlists and gives the
 * adapter the first 25. Each load-more waits 400 ms and takes another 10 from that same list, so
 * scrolling starts no further requests. Item taps open a playlist detail screen, and the more
 * button opens a menu dialog.
 */
package com.obdato.musik.ui.section;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.section.adapter.SectionPlaylistAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.BaseFragment;
import unnamed.BaseMultiFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.PlaylistMenuDialog;
import unnamed.PreferenceManager;

/**
 * Only onModelLoaded and onFailure react, and only to EVENT_CONTENT.
 */
public class SectionPlaylistFragment extends BaseFragment implements
        ModelResponseListener {
    public static final String TAG = SectionPlaylistFragment.class.getSimpleName();

    /**
     * The first slice is 25 items from offset 0, and each later slice is 10 items.
     */
    public static final int START_OFFSET = 0;
    public static final int INITIAL_PAGE_SIZE = 25;
    public static final int PAGE_SIZE = 10;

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

    public SectionPlaylistAdapter adapter;
    /**
     * Holds the full reply in memory. The adapter is built with a separate empty list and receives
     * subList views of this one.
     */
    public List<PlaylistBrief> playlists;
    /**
     * Set in loadPreferences. requestPlaylists calls equals on it, so it must be non-null by the
     * time the request runs.
     */
    public String language;

    public static SectionPlaylistFragment newInstance(){
        return new SectionPlaylistFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_section_playlist;
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void onFragmentStop() {

    }

    @Override
    public void initViews() {
        setBackButton(imageViewBack);
        textViewTitle.setText(getResourceString(R.string.playlist_choice));
        playlists = new ArrayList<>();
        // This is the adapter's own starting list, which is separate from playlists.
        List<PlaylistBrief> list=new ArrayList<>();
        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new SectionPlaylistAdapter(list, recyclerViewPlaylist, nestedScrollViewContainer);
        recyclerViewPlaylist.setAdapter(adapter);
        adapter.setListener(new SectionPlaylistAdapter.PlaylistClickListener() {
            @Override
            public void onItemClick(int position, PlaylistBrief playlist) {
                PlaylistDetailFragment playlistFragment = PlaylistDetailFragment.newInstance(playlist.getPlaylistId(), playlist.getCreatorId(), AppConstants.HOMEPAGE_SESSION_TITLE);
                addChildFragment(R.id.main_container, playlistFragment, PlaylistDetailFragment.TAG);
            }

            @Override
            public void onMoreClick(int position, PlaylistBrief playlist, View anchorView) {
                showPlaylistMenu(playlist, anchorView);
            }

            @Override
            public void onLoadMore(int page) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 400 ms the adapter gets up to PAGE_SIZE items starting at page,
                        // page + PAGE_SIZE as the offset and the stored count as the total. For
                        // example, page 25 with 60 stored gives items 25 to 34, offset 35 and
                        // total 60.
                        adapter.appendPlaylists(getPlaylistPage(page, PAGE_SIZE), page + PAGE_SIZE, playlists.size());
                    }
                }, 400);
            }
        });

        scheduleRequest();
    }

    @Override
    public void loadPreferences() {
        // An exception is printed and swallowed, which leaves language at its previous value.
        try {
            PreferenceManager pm = PreferenceManager.getInstance();
            language = pm.getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onRetryRequested() {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Only EVENT_CONTENT replies are handled, and the model is cast to EventPlaylist.
        switch (requestType) {
            case EVENT_CONTENT:
                handlePlaylistResponse((EventPlaylist) model);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map valueMap) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case EVENT_CONTENT:
                // The adapter gets a null list with offset and total 0, and both the spinner and
                // the list are hidden.
                adapter.appendPlaylists(null,0,0);
                showEmpty();
                break;
        }
    }

    private void requestPlaylists() {
        // The user id is the only entry of the params array.
        Object[] params = new Object[]{
                LMApplication.getInstance().getUserId()
        };
        RequestParams requestParams = new DefaultRequestParams();
        // ENGLISH selects en-foryou, and every other language value gets id-foryou. Up to 100
        // playlists are requested.
        if (language.equals(MelOnSDK.Language.ENGLISH.toString()))
            requestParams.put("lang", "en-foryou");
        else
            requestParams.put("lang", "id-foryou");
        requestParams.put("limit",100);
        sendRequest(TAG, false, ApiRequest.RequestType.EVENT_CONTENT, params, requestParams, this);
    }

    /**
     * The dialog receives the playlist's id, creator id, name and large image path, and is
     * anchored at the tapped view.
     */
    private void showPlaylistMenu(PlaylistBrief playlistBrief, View anchorView) {
        (new PlaylistMenuDialog(getHostActivity(), anchorView, playlistBrief.getPlaylistId(),
                playlistBrief.getCreatorId(), playlistBrief.getPlaylistName(), playlistBrief.getPlaylistLImgPath())).show();
    }

    /**
     * Show no content view.
     */
    private void showEmpty() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the loading view and starts the API request after a short delay.
     */
    private void scheduleRequest() {
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPlaylists();
            }
        }, 500);
    }

    /**
     * Show main view.
     */
    public void showContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner and hides the list.
     */
    public void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void handlePlaylistResponse(EventPlaylist Model) {
        // Only a non-null model with a non-null brief list holding at least one item is used.
        // Anything else is shown as empty.
        if (Model != null && Model.getPlaylistBriefs() != null && Model.getPlaylistBriefs().getDataList().size() > 0) {

            for (int i = 0;i<Model.getPlaylistBriefs().getDataList().size();i++){
                if(Model.getPlaylistBriefs().getDataList().size()> i){
                    // Each item is inserted at index i, so the reply lands at the front of
                    // playlists in its own order, ahead of anything already stored. For example,
                    // stored [X] and reply [A, B] give [A, B, X].
                    playlists.add(i,Model.getPlaylistBriefs().getDataList().get(i));
                }
            }

            // The adapter first gets at most 25 items from offset 0, with the full stored count as
            // the total. For example, 40 stored gives items 0 to 24 and total 40.
            adapter.appendPlaylists(getPlaylistPage(START_OFFSET, INITIAL_PAGE_SIZE), START_OFFSET,playlists.size());
            showContent();
        } else {
            adapter.appendPlaylists(null,0,0);
            showEmpty();
        }
    }

    /**
     * Returns the items of playlists from offset up to offset + size, with the end clamped to the
     * list size. For example, offset 20 and size 10 with 25 stored gives items 20 to 24. The
     * result is a subList backed by playlists, not a copy. offset must lie between 0 and the list
     * size, or subList throws IndexOutOfBoundsException.
     */
    public final List<PlaylistBrief> getPlaylistPage(int offset, int size) {
        int end = offset + size;

        if (end > playlists.size())
            end = playlists.size();

        return playlists.subList(offset, end);
    }
}
