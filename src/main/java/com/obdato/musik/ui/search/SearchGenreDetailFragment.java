/*
 * Shows a genre's detail screen in three sections: a horizontal row of popular songs, a horizontal
 * row of playlists, and a vertical list of other songs, each filled by its own API request.
 * initViews builds one adapter per section over lists the fragment owns, then waits 500 ms before
 * sending the three requests with this fragment as the callback. onPageLoaded and onRequestFailed
 * each refill or hide one section and set that section's loaded flag. The loading overlay gives
 * way to the scroll container only once all three flags are set. Song taps pass a playability
 * check, a blocking check and an interception check before the host MainActivity plays the list.
 */
package com.obdato.musik.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.search.adapter.SearchGenreDetailOtherSongAdapter;
import com.obdato.musik.ui.search.adapter.SearchGenreDetailPlaylistAdapter;
import com.obdato.musik.ui.search.adapter.SearchGenreDetailSongAdapter;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.PagedRequestParams;
import unnamed.PlaylistSelectionHelper;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import unnamed.ApiErrorResponse;
import unnamed.AnalyticsTracker;
import unnamed.AppConfigCallback;
import unnamed.AppUtil;
import unnamed.MenuItem;

/**
 * Implements AppConfigCallback because every requestApi call below passes this fragment as the
 * receiver of page, failure and other responses.
 */
public class SearchGenreDetailFragment extends SongStateActivity implements AppConfigCallback {
    public static final String TAG = "SearchGenreDetailFragment";
    /** Counts the detail screens opened, so each gets its own fragment tag. */
    public static int counter;
    /** The same tag and tag counters under the names other screens use. */
    public static final String TAG_GENRE_DETAIL = TAG;
    public static int instanceCounter;

    /**
     * Key under which newInstance stores the Genre and readArguments reads it back.
     */
    public static final String ARG_GENRE = "par_genre";
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Serves two purposes: the limit of the genre detail (playlist) request, and the number of
     * popular songs shown in the horizontal row by getSongPage.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.text_view_popular_songs)
    TextView textViewPopularSongs;
    @BindView(R.id.text_view_popular_songs_see_all)
    TextView textViewPopularSongsSeeAll;
    @BindView(R.id.text_view_selected_playlist)
    TextView textViewSelectedPlaylist;
    @BindView(R.id.text_view_selected_playlist_see_all)
    TextView textViewSelectedPlaylistSeeAll;

    @BindView(R.id.recycler_view_song)
    RecyclerView recyclerViewSong;
    @BindView(R.id.recycler_view_playlist)
    RecyclerView recyclerViewPlaylist;
    @BindView(R.id.recycler_view_other_song)
    RecyclerView recyclerViewOtherSong;

    @BindView(R.id.ll_popular_song)
    LinearLayout llPopularSong;
    @BindView(R.id.ll_selected_playlist)
    LinearLayout llSelectedPlaylist;
    @BindView(R.id.ll_other_song)
    LinearLayout llOtherSong;

    /**
     * Stays null when the fragment has no arguments. The three request methods call
     * genre.getGenreId(), so a genre must be present before the delayed load runs.
     */
    public Genre genre;
    public SearchGenreDetailSongAdapter songAdapter;
    public SearchGenreDetailPlaylistAdapter playlistAdapter;
    public SearchGenreDetailOtherSongAdapter otherSongAdapter;

    /**
     * Holds the full popular-song response, up to the 1000 requested, and is the list handed to
     * playback.
     */
    public List<SongBrief> popularSongs;
    /**
     * Holds only the first page of popularSongs and is the list songAdapter displays. Since the
     * page starts at offset 0, a row position is also the same index in popularSongs.
     */
    public List<SongBrief> popularSongPage;
    /**
     * Filled from the GENRE_DETAIL response and shown by playlistAdapter.
     */
    public List<MixContent> playlists;
    /**
     * Filled from the OTHER_SONG_RECOMMENDATION response. It is both the displayed list and the
     * playback list for the vertical section.
     */
    public List<SongBrief> otherSongs;

    /**
     * One flag per request, each set to true on either success or failure. showContentIfLoaded
     * reveals the screen only when all three are true.
     */
    public boolean genreDetailLoaded;
    public boolean popularSongsLoaded;
    public boolean otherSongsLoaded;


    public SearchGenreDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the genre as a Parcelable argument so that readArguments can restore it.
     */
    public static SearchGenreDetailFragment newInstance(Genre genre) {
        SearchGenreDetailFragment fragment = new SearchGenreDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GENRE, genre);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_genre_detail;
    }

    @Override
    public void readArguments() {
        // Without arguments, genre stays null, and initViews sets the title and section headers to
        // empty strings.
        if (getArguments() != null) {
            genre = getArguments().getParcelable(ARG_GENRE);
        }
    }

    @Override
    public void initViews() {

        // Routes taps on the back arrow and both "see all" labels to onSingleClick.
        setOnSingleClickViews(imageViewBack, textViewPopularSongsSeeAll, textViewSelectedPlaylistSeeAll);

        if (genre != null && !TextUtils.isEmpty(genre.getGenreName())) {
            AnalyticsTracker.trackScreenView(getContext(), String.format("Search Song by Genre - %s", genre.getGenreName()), "Search Song");
            genre.getGenreName().equalsIgnoreCase("PODCAST");
        }

        textViewTitle.setText(genre != null ? genre.getGenreName() : "");
        textViewPopularSongs.setText(genre != null ? getString(R.string.popular_s_songs, genre.getGenreName()) : "");
        textViewSelectedPlaylist.setText(genre != null ? getString(R.string.selected_s_playlist, genre.getGenreName()) : "");

        // The lists are created here, before their adapters, so that each adapter and its update
        // method share one instance. The update methods clear and refill these lists in place,
        // which keeps the adapters' references valid.
        popularSongs = new ArrayList<>();
        popularSongPage = new ArrayList<>();
        songAdapter = new SearchGenreDetailSongAdapter(popularSongPage);
        songAdapter.setListener(new SearchGenreDetailSongAdapter.SongClickListener() {
            @Override
            public void onItemClick(int position, SongBrief songBrief) {
                // The checks run in this order: premium playability, then a host-level block, then
                // interception. A song that is not playable sends guests to the login dialog and
                // signed-in users to a message dialog.
                if (!AppUtil.isSongPlayable(songBrief.getPremiumYN())) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginDialog(getHostActivity(), null);
                    } else {
                        SessionUtils.showMessageDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    }
                    return;
                }

                // Even a playable song is refused with the same message when the host reports
                // playback as blocked.
                if (((MainActivity) getHostActivity()).isPlaybackBlocked()) {
                    SessionUtils.showMessageDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    return;
                }

                // When interceptPlayback returns true, the host has taken over, so nothing is
                // played and no click is tracked.
                if (((MainActivity) getHostActivity()).interceptPlayback(
                        false,
                        null,
                        popularSongs,
                        songBrief.getGenreName(),
                        "Search Song")) {
                    return;
                }

                ((MainActivity) getHostActivity()).playSongList(popularSongs, position, "Search Song");

                // The click is tracked only after playback starts, using the popular-songs header
                // text as the section label.
                AnalyticsTracker.trackItemClick(getContext(), songBrief, "null",genre.getGenreName(), "Search Song",String.format("Search Song by Genre - %s", genre.getGenreName()),"Search Song",genre != null ? getString(R.string.popular_s_songs, genre.getGenreName()) : "");
            }
        });

        // The song row and the playlist row each get their own horizontal layout manager and their
        // own spacing decoration instance.
        recyclerViewSong.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        RecyclerView.ItemDecoration spacing = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewSong.addItemDecoration(spacing);
        recyclerViewSong.setAdapter(songAdapter);

        playlists = new ArrayList<>();
        playlistAdapter = new SearchGenreDetailPlaylistAdapter(playlists);
        playlistAdapter.setListener(new SearchGenreDetailPlaylistAdapter.PlaylistClickListener() {
            @Override
            public void onItemVisible(MixContent playlist, int position) {
                // Forwards each playlist item that becomes visible, with its position, to
                // PlaylistSelectionHelper.
                PlaylistSelectionHelper.onPlaylistSelected(this, playlist, position);
            }

            @Override
            public void onItemClick(int position, MixContent playlist) {

                AnalyticsTracker.trackItemClick(getContext(), null, playlist.getName(), genre.getGenreName(), "Search Song",String.format("Search Song by Genre - %s", genre.getGenreName()),"Search Song",genre != null ? getString(R.string.selected_s_playlist, genre.getGenreName()) : "");

                // Opens the playlist's detail screen in main_container, passing the playlist id,
                // the creator id and a genre-based screen name, then attaches the genre name.
                PlaylistDetailFragment detailPlaylistFragment = PlaylistDetailFragment.newInstance(playlist.getId(), playlist.getCreatorId(), String.format("Search Song by Genre - %s", genre.getGenreName()));
                detailPlaylistFragment.setGenreName(genre.getGenreName());
                showFragment(R.id.main_container, detailPlaylistFragment, PlaylistDetailFragment.TAG);

            }
        });

        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        RecyclerView.ItemDecoration spacing2 = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewPlaylist.addItemDecoration(spacing2);
        recyclerViewPlaylist.setAdapter(playlistAdapter);

        otherSongs = new ArrayList<>();
        otherSongAdapter = new SearchGenreDetailOtherSongAdapter(otherSongs);
        otherSongAdapter.setListener(new SearchGenreDetailOtherSongAdapter.OtherSongClickListener() {
            @Override
            public void onMoreClick(int position, SongBrief songBrief, View view) {
                // The overflow button opens the song menu, anchored at the tapped view.
                showSongMenu(songBrief, view);
            }

            @Override
            public void onItemClick(int position, SongBrief songBrief) {
                playSong(position, songBrief);
            }
        });

        // Nested scrolling is turned off so the vertical list scrolls together with the enclosing
        // NestedScrollView rather than on its own.
        recyclerViewOtherSong.setNestedScrollingEnabled(false);
        recyclerViewOtherSong.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewOtherSong.setAdapter(otherSongAdapter);

        scheduleDataLoad();
    }

    /**
     * Shows the loading overlay at once, then after 500 ms resets the three flags and sends the
     * three requests. Resetting the flags just before the requests makes showContentIfLoaded wait
     * for these responses.
     */
    private void scheduleDataLoad() {
        showScreenLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                genreDetailLoaded = false;
                popularSongsLoaded = false;
                otherSongsLoaded = false;
                // The three responses can arrive in any order, since each callback handles only
                // its own section and flag.
                requestGenreDetail(DEFAULT_OFFSET, PAGE_SIZE);
                requestPopularGenreRecommendation();
                requestOtherSongRecommendation();
            }
        }, 500);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Acts as the single gate that swaps the overlay for content. A response arriving while other
     * flags are still false only updates its own section.
     */
    private void showContentIfLoaded() {
        if (genreDetailLoaded && popularSongsLoaded && otherSongsLoaded) {
            showScreenContent();
        }
    }

    /**
     * Of the menu callbacks, only add-to-playlist does any work. It opens PlaylistAddToFragment
     * for the song and shows a "added to playlist" notification when that screen reports done.
     * onMarkListened defers to the interface's default behaviour, and the other callbacks are
     * empty.
     */
    private void showSongMenu(BaseSongModel songModel, View view) {
        final SongMenuDialog songMenuDialog = new SongMenuDialog(getHostActivity(), songModel, "Search Song", view, "Search Song");
        songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onAddToPlaylist() {
                PlaylistAddToFragment playlistAddToFragment = PlaylistAddToFragment.newInstance(songModel.getSongId(), songModel, getScreenName());
                playlistAddToFragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity) getHostActivity()).showNotification(R.drawable.ic_check_notification, getStringResource(R.string.added_to_playlist));
                    }
                });
                showFragment(R.id.main_container, playlistAddToFragment, PlaylistAddToFragment.TAG);
            }

            @Override
            public void onMenuItemSelected(MenuItem menuItem) {

            }

            public void onTypeSelected(int type) {

            }

            public void onSongTypeSelected(int songTypeParameter) {

            }

            @Override
            public void onQueueChanged(int reportType, boolean isOffline) {

            }

            public void onPositionSelected(int position) {

            }

            public void onDismiss() {

            }

            @Override
            public void onMarkListened(Song selectSong) {
                SongMenuDialog.MenuActionListener.super.onMarkListened(selectSong);
            }

            public void onClose() {

            }
        });
        songMenuDialog.showMenu();
    }

    /**
     * Applies the same gating as the popular-song listener, but plays otherSongs starting at the
     * tapped position and records no tracking event.
     */
    public final void playSong(int position, SongBrief songBrief) {
        if (!AppUtil.isSongPlayable(songBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(getHostActivity(), null);
            } else {
                SessionUtils.showMessageDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }

        if (((MainActivity) getHostActivity()).isPlaybackBlocked()) {
            SessionUtils.showMessageDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        if (((MainActivity) getHostActivity()).interceptPlayback(
                false,
                null,
                otherSongs,
                songBrief.getGenreName(),
                "Search Song")) {
            return;
        }

        ((MainActivity) getHostActivity()).playSongList(otherSongs, position, "Search Song");
    }


    /**
     * Handles the three views registered in initViews. Both "see all" screens receive the same
     * genre this screen was opened with.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.text_view_popular_songs_see_all:
                showFragment(R.id.main_container, SearchGenreDetailAllSongFragment.newInstance(genre), SearchGenreDetailAllSongFragment.TAG);
                break;
            case R.id.text_view_selected_playlist_see_all:
                showFragment(R.id.main_container, SearchGenreDetailAllPlaylistFragment.newInstance(genre), SearchGenreDetailAllPlaylistFragment.TAG);
                break;
        }
    }

    /**
     * Returns a view of up to PAGE_SIZE songs starting at offset, cutting the end at the list
     * size. For 23 songs, offset 0 gives indexes 0 to 9 and offset 20 gives 20 to 22. The offset
     * must not exceed popularSongs.size(). The result is a subList backed by popularSongs, so
     * callers copy it out, as updatePopularSongs does.
     */
    public final List<SongBrief> getSongPage(int offset) {
        int start = offset;
        int end = start + PAGE_SIZE;
        if (end > popularSongs.size()) {
            end = popularSongs.size();
        }
        return popularSongs.subList(start, end);
    }

    /**
     * Replaces the full popular list, hides the section when the response is empty, and then
     * refreshes the displayed first page. The refresh must come after popularSongs is refilled,
     * because getSongPage reads from it.
     */
    public final void updatePopularSongs(PagingList pagingList) {
        popularSongs.clear();
        popularSongs.addAll(pagingList.getDataList());

        if (pagingList.getDataList().isEmpty()) {
            llPopularSong.setVisibility(View.GONE);
        } else {
            llPopularSong.setVisibility(View.VISIBLE);
        }

        popularSongPage.clear();
        popularSongPage.addAll(getSongPage(DEFAULT_OFFSET));
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the playlists in place and shows the section only when the response has entries.
     */
    public final void updateSelectedPlaylists(PagingList pagingList) {
        playlists.clear();
        playlists.addAll(pagingList.getDataList());
        playlistAdapter.notifyDataSetChanged();

        if (pagingList.getDataList().isEmpty()) {
            llSelectedPlaylist.setVisibility(View.GONE);
        } else {
            llSelectedPlaylist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the other-song list in place and shows the section only when the response has
     * entries.
     */
    public final void updateOtherSongs(PagingList pagingList) {
        otherSongs.clear();
        otherSongs.addAll(pagingList.getDataList());
        otherSongAdapter.notifyDataSetChanged();

        if (pagingList.getDataList().isEmpty()) {
            llOtherSong.setVisibility(View.GONE);
        } else {
            llOtherSong.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the genre id as a path parameter, with offset and limit as paging parameters. The
     * response arrives in onPageLoaded as GENRE_DETAIL and fills the playlist section.
     */
    private void requestGenreDetail(int offset, int size) {
        PagedRequestParams requestParams = new PagedRequestParams();
        requestParams.put("offset", offset);
        requestParams.put("limit", size);
        Object[] pathParams = {genre.getGenreId()};
        requestApi(TAG, false, ApiRequest.RequestType.GENRE_DETAIL, pathParams, requestParams, this);
    }

    /**
     * Requests up to 1000 popular songs for the genre tag. Only the first PAGE_SIZE are shown, but
     * the whole list is kept for playback.
     */
    public final void requestPopularGenreRecommendation() {
        DefaultRequestParams requestParams = new DefaultRequestParams();
        requestParams.put("limit", 1000);
        requestParams.put("genreTagId", genre.getGenreId());
        requestApi(TAG, false, ApiRequest.RequestType.POPULAR_GENRE_RECOMMENDATION, null, requestParams, this);

    }

    /**
     * Requests up to 25 songs for the vertical "other songs" section.
     */
    public final void requestOtherSongRecommendation() {
        DefaultRequestParams requestParams = new DefaultRequestParams();
        requestParams.put("limit", 25);
        requestParams.put("genreTagId", genre.getGenreId());
        requestApi(TAG, false, ApiRequest.RequestType.OTHER_SONG_RECOMMENDATION, null, requestParams, this);
    }

    /**
     * Left empty because this screen only acts on paged responses and failures.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    /**
     * Routes each paged response to its section's update method, marks that request as loaded, and
     * checks whether the screen can be revealed.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case POPULAR_GENRE_RECOMMENDATION:
                updatePopularSongs(pagingList);
                popularSongsLoaded = true;
                showContentIfLoaded();
                break;
            case GENRE_DETAIL:
                updateSelectedPlaylists(pagingList);
                genreDetailLoaded = true;
                showContentIfLoaded();
                break;
            case OTHER_SONG_RECOMMENDATION:

                updateOtherSongs(pagingList);
                otherSongsLoaded = true;
                showContentIfLoaded();
                break;
        }
    }

    /**
     * A failed request still counts as loaded, and its section is hidden, so the screen is
     * revealed even when some requests fail.
     */
    @Override
    public void onRequestFailed(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case GENRE_DETAIL:
                genreDetailLoaded = true;
                llSelectedPlaylist.setVisibility(View.GONE);
                showContentIfLoaded();
                break;
            case POPULAR_GENRE_RECOMMENDATION:
                popularSongsLoaded = true;
                llPopularSong.setVisibility(View.GONE);
                showContentIfLoaded();
                break;
            case OTHER_SONG_RECOMMENDATION:
                otherSongsLoaded = true;
                llOtherSong.setVisibility(View.GONE);
                showContentIfLoaded();
                break;
        }
    }

    /**
     * The remaining callbacks are intentionally empty for this screen.
     */
    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPauseFragment() {

    }
}
