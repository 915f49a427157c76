/*
 * Shows every playlist of one genre in a paged list. The genre arrives as a Parcelable argument,
 * and initViews sets the title, builds the adapter over a new list, and schedules the first
 * request half a second later behind a loading layout. Requests go through requestApi with this
 * fragment as the listener. onPageLoaded appends the received page to the adapter, and
 * onRequestFailed appends an empty one; both then swap the loading layout for the content. Later
 * pages are requested by the adapter through onLoadMore, and taps on an item or its overflow open
 * a detail screen or a menu dialog.
 */
package com.obdato.musik.ui.search;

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

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.search.adapter.SearchGenreDetailAllPlaylistPaginationAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.ModelResponseListener;
import unnamed.PagedRequestParams;
import unnamed.PlaylistMenuDialog;
import unnamed.SongStateActivity;

public class SearchGenreDetailAllPlaylistFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "SearchGenreDetailAllPlaylistFragment";
    public static final String KEY_GENRE = "par_genre";
    /**
     * The first request asks for 25 playlists starting at offset 0. Each later request asks for
     * 10, starting at the offset the adapter passes to onLoadMore.
     */
    public static final int INITIAL_OFFSET = 0;
    public static final int INITIAL_LIMIT = 25;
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

    /**
     * genre is set only from the arguments. The title copes with null, but requestPlaylists and
     * the item click read from genre directly, so loading needs a genre to be present.
     */
    public Genre genre;
    public SearchGenreDetailAllPlaylistPaginationAdapter adapter;
    /**
     * The list is created fresh in initViews and handed to the adapter's constructor.
     */
    public List<MixContent> playlists;

    public SearchGenreDetailAllPlaylistFragment() {

    }

    public static SearchGenreDetailAllPlaylistFragment newInstance(Genre genre) {
        SearchGenreDetailAllPlaylistFragment fragment = new SearchGenreDetailAllPlaylistFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_GENRE, genre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_genre_detail_all_playlist;
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentDestroyView() {

    }

    @Override
    public void onFragmentDestroy() {

    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack);

        // With no genre the title is empty. Otherwise the genre name is formatted into the string
        // resource.
        textViewTitle.setText((genre != null) ?
                getString(R.string.all_selected_s_playlist, genre.getGenreName()) : ""
        );

        playlists = new ArrayList<>();
        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        adapter = new SearchGenreDetailAllPlaylistPaginationAdapter(playlists, recyclerViewPlaylist, nestedScrollViewContainer);
        recyclerViewPlaylist.setAdapter(adapter);
        adapter.setListener(new SearchGenreDetailAllPlaylistPaginationAdapter.OnPlaylistActionListener() {
            @Override
            public void onLoadMore(int offset) {
                // Every request after the first uses PAGE_SIZE, whatever INITIAL_LIMIT is.
                requestPlaylists(offset, PAGE_SIZE);
            }

            @Override
            public void onItemClick(int position, MixContent content) {
                PlaylistDetailFragment playlistDetailFragment = PlaylistDetailFragment.newInstance(
                        content.getId(), content.getCreatorId(), "Search Song");
                // The genre name becomes the detail screen's search text, next to the "Search
                // Song" label passed above.
                playlistDetailFragment.setSearchText(genre.getGenreName());
                addChildFragment(
                        R.id.main_container,
                        playlistDetailFragment,
                        PlaylistDetailFragment.TAG);
            }

            @Override
            public void onMoreClick(int position, MixContent content, View view) {
                showContentMenu(content, view);
            }
        });

        // The first load is scheduled last, after the adapter and its listener exist, so the first
        // response has an adapter to append to.
        scheduleInitialLoad();
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // getParcelable returns null when the key is missing, which leaves genre null.
            genre = getArguments().getParcelable(KEY_GENRE);
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel output) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] outputs) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Only GENRE_DETAIL results are handled here. Any other request type is ignored.
        switch (requestType) {
            case GENRE_DETAIL:
                // The adapter gets the page items along with the server's offset and total size.
                // For example, a first page of 25 out of 40 arrives with offset 0 and total 40.
                adapter.appendItems(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
                // The content view replaces the loading layout once a page arrives.
                showScreenContent();
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onRequestFailed(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case GENRE_DETAIL:
                // A failed request reaches the adapter as a null page with offset 0 and total 0.
                // The content view is switched on here as well, so loading does not stay visible.
                adapter.appendItems(null, 0, 0);
                showScreenContent();
                break;
        }
    }

    private void scheduleInitialLoad() {
        showScreenLoading();
        // The Handler is tied to the calling thread's looper, which is the UI thread for
        // initViews. The request therefore starts there 500 ms later, and the loading layout stays
        // visible until a response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPlaylists(INITIAL_OFFSET, INITIAL_LIMIT);
            }
        }, 500);
    }

    /**
     * showScreenLoading and showScreenContent are the only places here that change the visibility
     * of these two views. They always set opposite states, so the two are never shown together.
     */
    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void requestPlaylists(int offset, int limit) {
        // Offset and limit are sent as request parameters, while the genre id is passed separately
        // as a path parameter.
        final RequestParams params = new PagedRequestParams();
        params.put("offset", offset);
        params.put("limit", limit);

        final Object[] pathParams = { genre.getGenreId() };

        // Results come back through this fragment's ModelResponseListener methods, keyed by
        // GENRE_DETAIL.
        requestApi(TAG, false, ApiRequest.RequestType.GENRE_DETAIL, pathParams, params, this);
    }

    /**
     * The menu is built from the playlist's id, creator id, name and large image path, and
     * anchored to the tapped view.
     */
    public final void showContentMenu(MixContent playlist, View anchorView) {
        final PlaylistMenuDialog dialog = new PlaylistMenuDialog(getHostActivity(), anchorView,
                playlist.getId(), playlist.getCreatorId(), playlist.getName(), playlist.getObjectLImgPath());
        dialog.show();
    }
}
