/*
 * Shows a paged list of one artist's top songs or episodes. The factory stores the artist id, name
 * and podcaster flag in the arguments, initArguments reads them back, and initViews sets the
 * title, wires the adapter and starts the first fetch. Every fetch goes through
 * fetchArtistTopSongs, and its answer arrives in onPageLoaded or onFailure2, which hand rows to
 * the adapter and swap the loading layout for the list. The adapter asks for more rows through
 * onLoadMore, row taps go to playSong, which checks premium, offline and auth state before handing
 * the song to MainActivity, and the overflow button opens a song menu that can add the song to a
 * playlist.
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

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SearchHistory;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.search.adapter.SearchSeeAllSongsAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.ArtistTopHitSongParams;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;
import unnamed.AppUtils2;
import unnamed.SessionUtils;

public class SearchSeeAllSongsFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = SearchGenreDetailAllSongFragment.class.getSimpleName();

    /**
     * Paging sizes: the request made on open uses offset 0 and limit 25, and each onLoadMore call
     * then asks for 10 more rows at whatever offset the adapter passes.
     */
    public static final int PAGE_SIZE = 25;
    public static final int LOAD_MORE_SIZE = 10;
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Argument keys, written by newInstance and read back by initArguments, so both sides must use
     * these same constants.
     */
    public static final String ARG_ARTIST_ID = "artist_id";
    public static final String ARG_ARTIST_NAME = "artist_name";
    public static final String ARG_IS_ARTIST_PODCASTER = "is_artist_podcaster";

    /**
     * Filled in initArguments. Without arguments they keep 0, null and false, which gives an empty
     * title and requests for artist id 0.
     */
    public int artistId;
    public String artistName;
    public boolean isArtistPodcaster;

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

    /**
     * The adapter is built around this same list in initViews. Requests only start from initViews,
     * after the adapter exists, so the API callbacks always find it set.
     */
    public List<SongBrief> songs;
    public SearchSeeAllSongsAdapter adapter;

    public SearchSeeAllSongsFragment() {
    }

    /**
     * Create instances through this factory so that the three values are kept in the arguments
     * bundle and reach initArguments.
     */
    public static SearchSeeAllSongsFragment newInstance(int artistId, String artistName, boolean isArtistPodcaster) {
        SearchSeeAllSongsFragment fragment = new SearchSeeAllSongsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARTIST_ID, artistId);
        args.putString(ARG_ARTIST_NAME, artistName);
        args.putBoolean(ARG_IS_ARTIST_PODCASTER, isArtistPodcaster);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            artistId = getArguments().getInt(ARG_ARTIST_ID);
            artistName = getArguments().getString(ARG_ARTIST_NAME);
            isArtistPodcaster = getArguments().getBoolean(ARG_IS_ARTIST_PODCASTER);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_all_songs;
    }

    @Override
    public void initViews() {
        registerSingleClick(imageViewBack);

        // Podcasters get the episodes title and other artists the songs title, each formatted with
        // the artist name. A null name leaves the title empty.
        if (artistName != null) {
            if (isArtistPodcaster) {
                textViewTitle.setText(getFormattedString(R.string.all_episodes_of_s, artistName));
            } else {
                textViewTitle.setText(getFormattedString(R.string.all_songs_of_s, artistName));
            }
        } else {
            textViewTitle.setText("");
        }

        songs = new ArrayList<>();
        recyclerViewSong.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The adapter gets the list instance held in songs, plus the recycler and its enclosing
        // scroll container.
        adapter = new SearchSeeAllSongsAdapter(songs, recyclerViewSong, nestedScrollViewContainer);
        recyclerViewSong.setAdapter(adapter);

        adapter.setListener(new SearchSeeAllSongsAdapter.SongActionListener() {
            @Override
            public void onItemClick(int i, SongBrief songOffline) {
                playSong(songOffline, true);
            }

            @Override
            public void onMoreClick(int i, SongBrief songOffline, View v) {
                showSongMenu(songOffline, v);
            }

            @Override
            public void onLoadMore(int currentOffset) {
                fetchArtistTopSongs(artistId, currentOffset, LOAD_MORE_SIZE);
            }
        });
        // Runs last, after the adapter and its listener exist, because the responses are delivered
        // into the adapter.
        loadInitialSongs();
    }

    /**
     * Opens SongMenuDialog anchored at the tapped view, with "Search Song" as both source labels.
     * onAddToPlaylist opens PlaylistAddToFragment in main_container for this song and, when it
     * reports done, shows a check-mark notification on MainActivity. onMarkListened falls back to
     * the interface's default behavior.
     */
    private void showSongMenu(BaseSongModel song, View anchorView) {
        SongMenuDialog bx = new SongMenuDialog(getBaseActivity(), song, "Search Song", anchorView, "Search Song");

        bx.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onMenuItemSelected(MenuItem song) {

            }

            @Override
            public void onMarkListened(Song song) {
                SongMenuDialog.MenuActionListener.super.onMarkListened(song);
            }

            @Override
            public void onOfflineRemoved(int buttonAction) {
            }

            @Override
            public void onSongRemoved(int action) {
            }

            public void onShare(int position) {

            }

            @Override
            public void onAddToPlaylist() {
                PlaylistAddToFragment fragment = PlaylistAddToFragment.newInstance(song.getSongId(), song, getScreenName());
                fragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity) getBaseActivity()).showNotificationBar(R.drawable.ic_check_notification,
                                getStringResource(R.string.added_to_playlist));
                    }
                });
                addFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
            }

            @Override
            public void onQueueChanged(int id, boolean isOffline) {
            }

            public void onGoToArtist() {

            }

            public void onDismiss() {

            }
        });
        bx.show();
    }

    private void loadInitialSongs() {
        // The loading layout covers the list until the first response arrives. showScreenContent,
        // called in both callbacks, then hides it.
        showScreenLoading();
        // The first page is requested after a short delay.
        Handler handler = new Handler();
        // new Handler() uses the looper of the calling thread, so the first fetch (offset 0, limit
        // 25) runs on that thread 500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchArtistTopSongs(artistId, DEFAULT_OFFSET, PAGE_SIZE);
            }
        }, 500);
    }

    /**
     * Plays a tapped row after a fixed order of gates, and each failed gate shows a dialog and
     * returns. The history save runs before any gate, so a blocked song is still recorded. Its key
     * is "so-" plus the song id; for example, song 42 is saved as so-42.
     */
    private void playSong(SongBrief song, boolean needSave) {
        if (needSave) {
            SearchHistory.saveItemToOffline("so-" + song.getSongId(), 0, song);
        }

        // Premium songs are blocked for users without premium access.
        if (!UserOffline.isPremiumNotExpired() && AppUtils2.isYes(song.getPremiumYN())) {
            // Signed-in users without active premium get the subscribe dialog. Guests get the
            // error dialog instead.
            if (!UserOffline.isGuest()) {
                SessionUtils.showSubscribeDialog(getBaseActivity(), null);
                return;
            }
            String errorMsg = getString(R.string.login_error_indihome_message5);
            SessionUtils.showErrorDialog(getBaseActivity(), errorMsg);
            return;
        }

        // In offline mode, the song is not played when no network is available. The casts here and
        // below require the host activity to be MainActivity.
        boolean podcastDownload = ((MainActivity) getBaseActivity()).isOfflineMode();
        if (podcastDownload && !AppUtils2.isNetworkAvailable()) {
            String errorMsg = getString(R.string.login_error_indihome_message5);
            SessionUtils.showErrorDialog(getBaseActivity(), errorMsg);
            return;
        }

        boolean isAuthRequired = ((MainActivity) getBaseActivity()).isAuthRequired();
        if (isAuthRequired) {
            String errorMsg = getString(R.string.login_error_indihome_message5);
            SessionUtils.showErrorDialog(getBaseActivity(), errorMsg);
            return;
        }

        // A true result means MainActivity has already handled the request, so startPlaying is
        // skipped. Otherwise playback starts with "Search Song" as the source.
        boolean isPlayed = ((MainActivity) getBaseActivity()).interceptPlayback(false, song, null, song.getGenreName(), "Search Song");
        if (isPlayed) {
            return;
        }

        ((MainActivity) getBaseActivity()).startPlaying(song, true, "Search Song");
    }

    /**
     * Sends offset, limit and artistId with this fragment as the listener. The answer comes back
     * as ARTIST_TOP_HIT_SONG through onPageLoaded or onFailure2.
     */
    public final void fetchArtistTopSongs(int artistId, int currentOffset, int limit) {
        RequestParams params = new ArtistTopHitSongParams();
        params.put("offset", currentOffset);
        params.put("limit", limit);
        params.put("artistId", artistId);
        sendApiRequest(TAG, false, ApiRequest.RequestType.ARTIST_TOP_HIT_SONG, null, params, this);
    }

    /**
     * These two methods set the loading layout and the content container to opposite visibility,
     * so only one of them shows at a time.
     */
    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] result) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiResponse) {
        // On failure, appendItems gets a null list with offset and total 0, and the loading
        // layout is replaced by the content.
        switch (requestType) {
            case ARTIST_TOP_HIT_SONG:
                adapter.appendItems(null, 0, 0);
                showScreenContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList result) {
        // Both the first page and load-more pages land here. The page's rows go to the adapter
        // together with the page's own offset and total size, and then the content is shown.
        switch (requestType) {
            case ARTIST_TOP_HIT_SONG:
                adapter.appendItems(result.getDataList(), result.getOffset(), result.getTotalSize());
                showScreenContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleClick(View v) {
        // Only the back arrow is registered for single clicks, in initViews, and it hands off to
        // the activity's back handling.
        switch (v.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onRetryClicked() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void onFragmentVisible() {

    }
}
