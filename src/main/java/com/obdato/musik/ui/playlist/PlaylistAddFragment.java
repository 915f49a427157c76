/*
 * Lets the user add recommended songs to one playlist or take them out again. After the views are
 * set up, a loading layout shows, a 500 ms delay passes, up to 25 recommendations are fetched over
 * Retrofit and the shared songs list is filled. A row tap goes through addSong or removeSong,
 * which remember the tapped position and song and send a request whose result arrives in
 * onModelLoaded or onFailure2. On success songIds is updated, the row is redrawn, the server is
 * asked to rebuild the playlist image and sync, and the listener is told. The adapter receives
 * songIds in initView, so the arguments need to be read first.
 */
package com.obdato.musik.ui.playlist;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.playlist.adapter.PlaylistAddAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.DefaultRequestParams;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

/**
 * Implements ModelResponseListener so that the add, remove and recommendation requests made
 * through requestApi report back to this instance.
 */
public class PlaylistAddFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "PlaylistAddFragment";

    /** The same tag and tag counters under the names other screens use. */


    public static final int RECOMMENDATION_LIMIT = 25;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.card_view_search)
    CardView cardViewSearch;

    @BindView(R.id.text_view_song_recommendations)
    TextView textViewSongRecommenations;


    @BindView(R.id.card_view_playlist_add)
    CardView cardViewPlaylistAdd;
    @BindView(R.id.recycler_view_playlist_add)

    RecyclerView recyclerViewAdd;

    public PlaylistAddAdapter adapter;
    /**
     * This one list is handed to the adapter in initView; showRecommendations clears and refills
     * it in place instead of replacing it, so the adapter keeps seeing the current rows.
     */
    public List<SongBrief> songs;

    public int playlistId;
    public String playlistName;

    /**
     * Read once, when the fragment object is created, and sent as a path value with every add or
     * remove request.
     */
    public int userId = LMApplication.getInstance().getUserId();
    /**
     * Ids already in the playlist, passed to the adapter and to the search screen; onSongAdded and
     * onSongRemoved edit it before redrawing the tapped row.
     */
    public ArrayList<Integer> songIds;
    /**
     * Set by addSong or removeSong and read when the reply arrives; a second tap before the first
     * reply overwrites both, so the reply is applied to the latest tapped row.
     */
    public int selectedPosition;
    public SongBrief selectedSong;
    public PlaylistChangeListener playlistChangeListener;

    public static PlaylistAddFragment newInstance() {
        return new PlaylistAddFragment();
    }

    /**
     * The bundle keys used here must match the keys that readArguments reads back.
     */
    public static PlaylistAddFragment newInstance(int playlistId, String playlistName, ArrayList<Integer> songIds) {
        PlaylistAddFragment fragment = new PlaylistAddFragment();
        Bundle args = new Bundle();
        args.putInt("playlistId", playlistId);
        args.putString("playlistName", playlistName);
        args.putIntegerArrayList("songIds", songIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_playlist_add;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setClickListeners(
                imageViewBack,
                cardViewSearch
        );
        GtmEvents.trackOpenScreen(getContext(),
                "Tambah Lagu di Daftar Putar",
                "Daftar Putar Detail"
        );

        songs = new ArrayList<>();
        recyclerViewAdd.setNestedScrollingEnabled(false);
        recyclerViewAdd.setFocusable(false);
        recyclerViewAdd.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Tapping the add control or the row both add the song; tapping a row that is already
        // added removes it.
        adapter = new PlaylistAddAdapter(songs, songIds, new PlaylistAddAdapter.OnSongActionListener() {
            @Override
            public void onAddClick(int position, SongBrief song) {
                addSong(position, song);
            }

            @Override
            public void onItemClick(int position, SongBrief song) {
                addSong(position, song);
            }

            @Override
            public void onAddedItemClick(int position, SongBrief song) {
                removeSong(position, song);
            }
        });
        recyclerViewAdd.setAdapter(adapter);

        loadRecommendations();
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            playlistId = getArguments().getInt("playlistId");
            playlistName = getArguments().getString("playlistName");
            songIds = getArguments().getIntegerArrayList("songIds");
        }
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void releaseResources() {

    }

    public void onNetworkConnected() {

    }

    public void onNetworkDisconnected() {

    }

    public final void addSong(int position, SongBrief song) {
        AppUtil.showLoading(getBaseActivity());
        selectedPosition = position;
        selectedSong = song;
        // For a song with id 42 this sends the array {42}, with userId and playlistId as path
        // values; the outcome comes back through onModelLoaded or onFailure2.
        requestAddSongs(new int[] {song.getSongId()}, playlistId);

        String songNames = song.getSongName();

        // The analytics event is logged as soon as the request is sent, before the server has
        // answered.
        AppsFlyerTracker.logAddToPlaylist(getContext(), playlistName, songNames);
    }

    public final void removeSong(int position, SongBrief song) {
        AppUtil.showLoading(getBaseActivity());
        selectedPosition = position;
        selectedSong = song;

        requestRemoveSongs(new int[] {song.getSongId()}, playlistId);
    }

    /**
     * Runs only after a Success reply; the host activity is cast to PlaylistManageActivity to show
     * the confirmation, so this screen must be hosted by that activity.
     */
    public final void onSongAdded() {
        AppUtil.hideLoading(getBaseActivity());
        songIds.add(selectedSong.getSongId());
        adapter.notifyItemChanged(selectedPosition);
        updateRecommendationsVisibility();
        ((PlaylistManageActivity) getBaseActivity()).showNotification(R.drawable.ic_check_notification, getResString(R.string.added_to_playlist));
        if (playlistChangeListener != null) {
            playlistChangeListener.onPlaylistChanged();
        }
    }

    public final void onSongRemoved() {
        AppUtil.hideLoading(getBaseActivity());
        // Integer.valueOf picks remove(Object), so id 7 removes the element 7 rather than whatever
        // sits at index 7.
        songIds.remove(Integer.valueOf(selectedSong.getSongId()));
        adapter.notifyItemChanged(selectedPosition);
        ((PlaylistManageActivity) getBaseActivity()).showNotification(R.drawable.ic_minus_notification, getResString(R.string.removed_from_playlist));
        if (playlistChangeListener != null) {
            playlistChangeListener.onPlaylistChanged();
        }
    }

    /**
     * Refills the existing list and redraws everything, then shows or hides the recommendation
     * section to match the new size.
     */
    private void showRecommendations(PagingList dataList) {
        songs.clear();
        songs.addAll(dataList.getDataList());
        adapter.notifyDataSetChanged();
        updateRecommendationsVisibility();
    }

    public final void updateRecommendationsVisibility() {
        // With 0 songs both the heading and the card are hidden; with 1 or more both are shown.
        if (songs.size() > 0) {
            textViewSongRecommenations.setVisibility(View.VISIBLE);
            cardViewPlaylistAdd.setVisibility(View.VISIBLE);
        } else {
            textViewSongRecommenations.setVisibility(View.GONE);
            cardViewPlaylistAdd.setVisibility(View.GONE);
        }
    }

    private void loadRecommendations() {
        showScreenLoading();

        // The Handler is bound to the looper of the thread that calls this, so
        // fetchRecommendations runs on that thread 500 ms later; the loading layout stays up in
        // the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchRecommendations();
            }
        }, 500);
    }

    private void fetchRecommendations() {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        // The saved access token is sent as a Bearer authorization value, together with the limit
        // of 25.
        Call<PagingList<SongBrief>> call = apiInterface.getSongsRecommendation("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), RECOMMENDATION_LIMIT);
        call.enqueue(new Callback<PagingList<SongBrief>>() {
            @Override
            public void onResponse(Call<PagingList<SongBrief>> call, Response<PagingList<SongBrief>> response) {
                // A null context means the fragment was detached while the request ran, so the
                // views are not touched.
                if (getContext() == null) {
                    return;
                }

                // An unsuccessful response shows the screen without recommendations.
                if (response.isSuccessful()) {
                    PagingList<SongBrief> result = response.body();
                    showRecommendations(result);
                } else {
                    updateRecommendationsVisibility();
                }
                // The content is shown on success and on error alike, so the loading layout does
                // not stay on screen.
                showScreenContent();
            }

            @Override
            public void onFailure(Call<PagingList<SongBrief>> call, Throwable t) {
                Logger.debug(TAG, t.getMessage());
                if (getContext() == null) {
                    return;
                }
                // A network failure leaves the song list as it was and still replaces the loading
                // layout with the content.
                updateRecommendationsVisibility();
                showScreenContent();
            }
        });
    }

    /**
     * Uses the PLAYLIST_ADD_SONGS request type, which onModelLoaded and onFailure2 match to finish
     * an add.
     */
    public void requestAddSongs(int[] songId, int playlistId) {

        RequestParams param = new DefaultRequestParams();
        param.put("newSongId", AppUtil.joinIds(songId));
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_ADD_SONGS, new Object[]{userId, playlistId}, param, this);
    }

    /**
     * Removal goes through the PLAYLIST_EDIT request type with a removeSongId parameter rather
     * than through a separate remove call.
     */
    public final void requestRemoveSongs(int[] songId, int playlistId) {
        RequestParams param = new DefaultRequestParams();
        param.put("removeSongId", AppUtil.joinIds(songId));
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_EDIT, new Object[]{userId, playlistId}, param, this);
    }

    /**
     * A reply to this request arrives in onPageLoaded under PLAYLIST_SONGS_RECOMMENDED.
     */
    private void requestRecommendations(int limit) {
        RequestParams param = new DefaultRequestParams();
        param.put("limit", limit);
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_RECOMMENDED, null, param, this);
    }

    public void setPlaylistChangeListener(PlaylistChangeListener listener) {
        playlistChangeListener = listener;
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // A reply that is not a Success only hides the loading dialog; songIds and the row stay
        // unchanged.
        switch (requestType) {
            case PLAYLIST_ADD_SONGS:
                if (model instanceof Success) {
                    onSongAdded();
                    generatePlaylistImage(playlistId);
                    ApiHelper.syncPlaylist(playlistId, null);
                } else {
                    AppUtil.hideLoading(getBaseActivity());
                }
                break;
            case PLAYLIST_EDIT:
                if (model instanceof Success) {
                    onSongRemoved();
                    generatePlaylistImage(playlistId);
                    ApiHelper.syncPlaylist(playlistId, null);
                } else {
                    AppUtil.hideLoading(getBaseActivity());
                }
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    /**
     * Fills the list and reveals the content when the recommendation page arrives through
     * requestApi.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case PLAYLIST_SONGS_RECOMMENDED:
                showRecommendations(pagingList);
                showScreenContent();
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        // Only add and remove failures are handled, by hiding the loading dialog; failures of
        // other request types are ignored.
        switch (requestType) {
            case PLAYLIST_ADD_SONGS:
            case PLAYLIST_EDIT:
                AppUtil.hideLoading(getBaseActivity());
                break;
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;


            case R.id.card_view_search:
                // The search screen gets the same playlist id and song ids, and its own change
                // events are passed on to this fragment's listener.
                PlaylistSearchFragment fragment = PlaylistSearchFragment.newInstanceWithSongs(playlistId, songIds);
                fragment.setPlaylistChangeListener(new PlaylistSearchFragment.PlaylistChangeListener() {
                    @Override
                    public void onPlaylistChanged() {
                        if (playlistChangeListener != null) {
                            playlistChangeListener.onPlaylistChanged();
                        }
                    }
                });
                addChildFragment(R.id.main_container, fragment, PlaylistSearchFragment.TAG);
                break;
        }
    }

    /**
     * Lets the owner react when a song was added to or removed from the playlist here or in the
     * search screen.
     */
    public interface PlaylistChangeListener {
        void onPlaylistChanged();
    }

    // Asks the server to regenerate the playlist's image after its songs changed.
    private void generatePlaylistImage(int playlistId) {
        // The reply is only logged, so a failed image rebuild does not change the screen.
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");

        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        int userId = LMApplication.getInstance().getUserId();
        Call<String> call = apiInterface.generateImage(token, userId, playlistId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String message = "";
                if (response.isSuccessful()) {
                    message = response.body();
                } else {
                    ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                    // The error detail is preferred and the message is used when the detail is
                    // null.
                    message = errorResponse.getDetail() != null ? errorResponse.getDetail() : errorResponse.getMessage();
                }

                Logger.debug(TAG, message);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.debug(TAG, t.getMessage());
            }
        });
    }
}
