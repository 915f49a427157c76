/*
 * Shows an artist's songs as a paged list and starts playback when one is tapped. onLoadData asks
 * for the first ARTIST_TOP_HIT_SONG page of PAGE_SIZE songs. When the adapter sees the
 * NestedScrollView reach its end, it calls LoadMoreListener, which waits on this fragment's
 * Handler and then requests the page at the reported offset. Each reply reaches onPageLoaded,
 * which hands the rows and the total size to the adapter. The artist and the handler are set in
 * readArguments, where the fragment also registers for API callbacks under TAG; onDestroy removes
 * that registration.
 */
package com.obdato.musik.ui.artist;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AdapterItemListener;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.AppConfigCallback;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.IntTriple;
import unnamed.PlayerEventListener;
import unnamed.SessionUtils;
import unnamed.SongListAdapter;

public class ArtistAllSongFragment extends BaseFragment implements AppConfigCallback, AdapterItemListener<SongBrief>, PlayerEventListener {

    /**
     * Also used as the key for registerCallback, unregisterCallback and sendRequest, so these
     * three must share it.
     */
    public static final String TAG = "ArtistAllSongFragment";

    /**
     * Number of songs asked for per request, for the first page and for every later page.
     */
    public static final int PAGE_SIZE = 10;
    public static final String ARG_ARTIST = "artist";

    public Artist artist;
    public SongListAdapter adapter;
    public Handler handler;

    @BindView(R.id.artist_rv_all_song)
    RecyclerView mRvAllSong;

    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScroll;

    /**
     * Static accessors let LoadMoreListener reach the handler and the private requestSongs without
     * the fragment exposing more.
     */
    public static Handler getHandler(ArtistAllSongFragment fragment) {
        return fragment.handler;
    }

    public static void loadSongPage(ArtistAllSongFragment fragment, int offset, int limit) {
        fragment.requestSongs(offset, limit);
    }

    /**
     * The artist travels in the arguments Bundle as a Parcelable and is read back in
     * readArguments.
     */
    public static ArtistAllSongFragment newInstance(Artist artist) {
        ArtistAllSongFragment fragment = new ArtistAllSongFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ARTIST, artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artist_all_song;
    }

    @Override
    public String getTitle() {
        // With no artist, the title is an empty string rather than null.
        if (artist != null) {
            return artist.getArtistName();
        }
        return "";
    }

    @Override
    public void onSingleClick(View v) {
        // no-op
    }

    @Override
    public void initViews() {
        if (artist != null) {
            header.setHeaderTitle(artist.getArtistName());
        }
        adapter = new SongListAdapter(getHostActivity(), new ArrayList<>(), null, this);
        mRvAllSong.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        // Nested scrolling is turned off because the list sits inside mNestedScroll. That scroll
        // view, not the RecyclerView, drives scrolling and load-more.
        mRvAllSong.setNestedScrollingEnabled(false);
        // The adapter watches mNestedScroll and reports when more rows are needed;
        // LoadMoreListener turns that into a delayed page request.
        adapter.setScrollLoadListener(true, mNestedScroll, new LoadMoreListener(this));
        mRvAllSong.setAdapter(adapter);

    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            this.artist = getArguments().getParcelable(ARG_ARTIST);
        }

        // Created here, on the thread running readArguments, so load-more requests posted to it
        // run on that thread's Looper.
        handler = new Handler();

        registerCallback(TAG, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in readArguments so replies arriving after destruction are
        // not delivered here.
        unregisterCallback(TAG);
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.fade_out;
    }

    @Override
    public int getPopEnterAnimation() {
        return R.anim.fade_in;
    }

    @Override
    public int getPopExitAnimation() {
        return R.anim.fade_out;
    }

    @Override
    public void onLoadData() {
        // The spinner shown here is hidden only by an ARTIST_TOP_HIT_SONG reply, either in
        // onPageLoaded or in onFailure2.
        showLoading();
        requestSongs(0, PAGE_SIZE);
    }

    @Override
    public void onItemOptionClick(RecyclerView.Adapter adapter, SongBrief song, int position) {

    }

    @Override
    public void onItemSecondaryClick(RecyclerView.Adapter adapter, SongBrief song, int itemPosition) {

    }

    /**
     * Checks run in a fixed order, and the first that applies ends the tap. A premium song tapped
     * without an unexpired premium account shows the login prompt to guests and the error dialog
     * to anyone else. Then comes the smart-shuffle check. A host that is not a MainActivity plays
     * through the service. Otherwise the smart-shuffle dialog gets the first chance to handle the
     * tap, and only then is the list played from position.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, SongBrief song, int position) {
        if(!UserOffline.isPremiumNotExpired() && AppUtil.isYes(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginPrompt(getHostActivity(), null);
            } else {
                SessionUtils.showErrorDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }

        // While isSmartShuffleAvailable() is true, a tap only shows the error dialog.
        if (MainActivity.isSmartShuffleAvailable()) {
            SessionUtils.showErrorDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }
        if (!(getHostActivity() instanceof MainActivity)) {
            // The whole adapter list is passed with the tapped position, so playback continues
            // through the loaded songs, not just the one tapped.
            MainActivity.playInService(this.adapter.getSongs(), position, "Artist", true);
            return;
        }
        // A true result means the dialog took over the tap, so normal list playback is skipped.
        if (((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, this.adapter.getSongs(), song.getGenreName(), "Artist"))
            return;
        ((MainActivity) getHostActivity()).playSongList(this.adapter.getSongs(), position, "Artist");
    }

    @Override
    public void onBackClick() {
        getHostActivity().onBackPressed();
    }

    /**
     * Player events are forwarded only once initViews has created the adapter; earlier events are
     * ignored.
     */
    @Override
    public void onQueuedSongsChanged(ArrayList<Integer> queuedSongIds) {
        if (adapter != null)
            adapter.updateQueuedSongs(queuedSongIds);
    }

    @Override
    public void onSongStateChanged(IntTriple stateTriple) {
        if (adapter != null)
            adapter.updateSongState(stateTriple);
    }

    @Override
    public void onProgressChanged(ArrayList<IntTriple> progressTriples) {

    }

    @Override
    public void onPlayingSongChanged(int songId) {
        if (adapter != null) {
            adapter.setPlayingSongId(songId);
        }
    }

    public void onPlaybackChanged() {
        // no-op
    }

    @Override
    public void onFailure2(ApiRequest.RequestType reqType, ApiError error) {
        // Only failures of this fragment's own request type hide the spinner; other types leave
        // the UI as it is.
        if (reqType == ApiRequest.RequestType.ARTIST_TOP_HIT_SONG) {
            hideLoading();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType reqType, BaseModel[] listModel) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel response) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType reqType, PagingList response) {
        switch (reqType) {
            case ARTIST_TOP_HIT_SONG:
                hideLoading();
                // The adapter receives the page rows and the total size, which it can use to
                // decide whether more pages remain.
                adapter.onPageLoaded(response.getDataList(), response.getTotalSize());

                break;

            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType reqType, Map errors) {

    }

    /**
     * Builds offset, limit and artistId parameters for one page. For example, offset 10 and limit
     * 10 asks for the second page of ten songs.
     */
    private void requestSongs(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));
        // A missing artist sends -1 as the artist id instead of failing here.
        int artistId = artist != null ? artist.getArtistId() : -1;
        params.put("artistId", Integer.valueOf(artistId));

        // Replies come back through onPageLoaded or onFailure2, because this fragment is passed as
        // the callback.
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_TOP_HIT_SONG, null, params, this);
    }
}
