/*
 * Shows the popular songs of one genre in a paged list. The genre arrives as a parcelable
 * argument. initViews builds the adapter and starts a delayed fetch, and onPageLoaded fills the
 * shared songBriefs list. One request asks for up to 1000 songs, and paging is then done locally
 * by slicing songBriefs with getSongSubList: 25 rows at first and 10 per load-more. A tapped row
 * passes access checks before the whole songBriefs list goes to the host MainActivity for
 * playback.
 */
package com.obdato.musik.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.search.adapter.SearchGenreDetailAllSongPaginationAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.GtmEvents;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;

/**
 * Acts as its own ModelResponseListener, so the request sent in requestSongs reports back to
 * onPageLoaded or onFailure2 here.
 */
public class SearchGenreDetailAllSongFragment extends SongStateActivity implements ModelResponseListener{

    /**
     * Passed as the request tag to sendRequest.
     */
    public static final String TAG145 = "SearchGenreDetailAllSongFragment";

    /**
     * START_OFFSET and PAGE_SIZE are passed to requestSongs, which does not send them. PAGE_SIZE
     * also sizes the first slice shown in onPageLoaded.
     */
    public static final int START_OFFSET = 0;
    public static final int PAGE_SIZE = 25;
    public static final int LOAD_MORE_SIZE = 10;
    /**
     * Bundle key shared by newInstance, which writes the genre, and readArguments, which reads it.
     */
    public static final String ARG_GENRE = "par_genre";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_song)
    RecyclerView recyclerViewSong;

    public Genre genre;
    /**
     * Full fetched song list. It is the source for every adapter slice and the list handed to
     * playback. It is created empty in initViews and refilled in onPageLoaded.
     */
    public List<SongBrief> songBriefs;
    public SearchGenreDetailAllSongPaginationAdapter songPaginationAdapter;

    public static SearchGenreDetailAllSongFragment newInstance(Genre genre) {
        final SearchGenreDetailAllSongFragment fragment = new SearchGenreDetailAllSongFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_GENRE, genre);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {
        // Without arguments, for example when not built through newInstance, genre stays null. The
        // title then stays empty and requestSongs would dereference null.
        if (getArguments() != null) {
            genre = getArguments().getParcelable(ARG_GENRE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_genre_detail_all_song;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        // Only the back arrow is registered, so onSingleClick only has that id to handle.
        setSingleClickListener(imageViewBack);

        textViewTitle.setText(genre != null ? getString(R.string.all_popular_s_songs, genre.getGenreName()) : "");
        // Screen tracking is skipped when the genre or its name is missing or empty.
        if (genre != null && !TextUtils.isEmpty(genre.getGenreName())) {
            GtmEvents.trackOpenScreen(getContext(), String.format(" Playlist - %s Popular", genre.getGenreName()), String.format("Search Song by Genre - %s", genre.getGenreName()));
        }

        songBriefs = new ArrayList<>();

        // The adapter gets its own empty list. This class feeds it only through appendItems, while
        // songBriefs keeps the full set.
        final List<SongBrief> songBriefPages = new ArrayList<>();
        recyclerViewSong.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        songPaginationAdapter = new SearchGenreDetailAllSongPaginationAdapter(songBriefPages, recyclerViewSong, nestedScrollViewContainer);
        recyclerViewSong.setAdapter(songPaginationAdapter);
        songPaginationAdapter.setListener(new SearchGenreDetailAllSongPaginationAdapter.OnSongActionListener() {
            @Override
            public void onLoadMore(final int offset) {
                // The adapter supplies the next offset, and the slice is appended after 400 ms on
                // this thread's looper. With 30 songs and offset 25, it appends songs 25 to 29,
                // passes 35 as the next offset and 30 as the total.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        songPaginationAdapter.appendItems(getSongSubList(offset, LOAD_MORE_SIZE), offset + LOAD_MORE_SIZE, songBriefs.size());
                    }
                }, 400);
            }

            @Override
            public void onItemClick(int index, SongBrief song) {
                playSong(index, song);
            }

            @Override
            public void onMoreClick(int position, SongBrief songModel, View moreView) {
                showSongOptions(songModel, moreView);
            }
        });

        loadInitialSongs();
    }

    private void showSongOptions(final BaseSongModel songModel, final View button) {
        // Of all the menu callbacks below, only add-to-playlist does anything; the rest have empty
        // bodies.
        final SongMenuDialog songMenuDialog = new SongMenuDialog(getHostActivity(), songModel, "Search Song", button, "Search Song");
        songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {

            @Override
            public void onSongRemoved(int index) {

            }

            @Override
            public void onAddToPlaylist() {
                // Opens the add-to-playlist screen over main_container. Its done callback casts
                // the host to MainActivity to show a confirmation.
                final PlaylistAddToFragment fragment = PlaylistAddToFragment.newInstance(songModel.getSongId(), songModel, getScreenName());
                fragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getStringSafe(R.string.added_to_playlist));
                    }
                });
                addFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
            }

            public void onDismissed() {

            }

            @Override
            public void onQueueChanged(int listId, boolean isAdded) {

            }

            @Override
            public void onSongSaved(int id) {

            }

            public void onCancelled() {

            }

            @Override
            public void onMenuItemSelected(final MenuItem item) {
            }

            public void onPositionChanged(int oldPosition) {
            }
        });
        songMenuDialog.showMenu();
    }

    private void loadInitialSongs() {
        // The loading layer is shown first, and the request is sent 500 ms later.
        showScreenLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestSongs(START_OFFSET, PAGE_SIZE);
            }
        }, 500);
    }

    private void showScreenContent() {
        // showScreenContent and showScreenLoading switch between the loading layer and the scroll
        // container, so only one of them is visible at a time.
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
        // Only the genre recommendation request is handled; other request types fall through with
        // no effect.
        switch (type) {
            case POPULAR_GENRE_RECOMMENDATION:
                // The list is cleared before adding, so a repeated response replaces the songs
                // instead of duplicating them.
                songBriefs.clear();
                songBriefs.addAll(pagingList.getDataList());
                // Only the first PAGE_SIZE songs reach the adapter; the next offset is PAGE_SIZE
                // and the total is the fetched size.
                songPaginationAdapter.appendItems(getSongSubList(0, PAGE_SIZE), PAGE_SIZE, songBriefs.size());
                showScreenContent();
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] resultModel) {
    }

    @Override
    public void onScreenHidden() {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
        switch (type) {
            case POPULAR_GENRE_RECOMMENDATION:
                // On failure the adapter gets no items, offset 0 and total 0, and the content is
                // revealed so the loading layer does not stay up.
                songPaginationAdapter.appendItems(null, 0, 0);
                showScreenContent();
                break;
        }
    }

    @Override
    public void onScreenShown() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                // The back arrow delegates to the host activity's back handling.
                getHostActivity().onBackPressed();
                break;
        }
    }

    public final void playSong(int position, SongBrief songBrief) {
        // An unplayable song is not played. Guests get the login dialog, and signed-in users get
        // the payment screen with a message.
        if (!AppUtil.isPlayable(songBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }

        // When the host reports smart shuffle as available, the payment screen opens and nothing
        // plays.
        if (((MainActivity)getHostActivity()).isSmartShuffleAvailable()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // The smart shuffle dialog gets the full songBriefs list and the tapped song's genre name.
        // If it is shown, it takes over and normal playback is skipped.
        boolean shown = ((MainActivity)getHostActivity()).showSmartShuffleDialog(false,null,songBriefs, songBrief.getGenreName(), "Search Song");
        if (shown) {
            return;
        }
        ((MainActivity)getHostActivity()).playSongList(songBriefs, position, "Search Song");
    }

    // Fetches all songs of the genre at once; paging is done locally over the result.
    public final void requestSongs(int offset, int limit) {
        final RequestParams params = new DefaultRequestParams();
        // The offset and limit parameters are not used. The request always asks for up to 1000
        // songs of the genre, and genre must be non-null here.
        params.put("limit", Integer.valueOf(1000));
        params.put("genreTagId", genre.getGenreId());
        sendRequest(TAG145, false, ApiRequest.RequestType.POPULAR_GENRE_RECOMMENDATION, null, params, this);
    }

    public final List<SongBrief> getSongSubList(int offset, int size) {
        // The end of the slice is clamped to the list size. With 30 songs, offset 25 and size 10,
        // the end of 35 becomes 30 and five songs are returned.
        int endOffset = offset + size;
        if (endOffset > songBriefs.size()) {
            endOffset = songBriefs.size();
        }
        // Returns a view backed by songBriefs, not a copy. An offset greater than the list size
        // makes subList throw IndexOutOfBoundsException.
        return songBriefs.subList(offset, endOffset);
    }
}
