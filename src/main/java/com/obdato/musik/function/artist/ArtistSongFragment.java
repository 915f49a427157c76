/*
 * Shows an artist's top-hit songs and albums in two lists inside one screen, and turns taps on
 * them into playback, queue, option-dialog or navigation actions. The artist arrives through the
 * arguments bundle, and a song-state broadcast receiver is registered at the same point and
 * removed in onDetach. initViews builds both lists and their adapters; loadData then sends two
 * paged requests, and onPageLoaded refills the matching list and reveals its section. Player
 * callbacks forward queue, state and position changes to the song adapter. Premium songs are gated
 * for users without an active premium: guests get a login dialog and others get the payment
 * screen.
 */
package com.obdato.musik.function.artist;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.broadcast.LMSongStateBroadcast;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.common.song.CommonSongAdapter2;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.artist.adapter.ArtistAlbumAdapter;
import com.obdato.musik.function.artist.adapter.ArtistFeaturedPlaylistAdapter;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.BaseListFragment;
import unnamed.DefaultBase;
import unnamed.DeviceUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.SessionUtils;
import unnamed.SongItemListener;
import unnamed.SpacingItemDecoration;
import unnamed.ArtistTopHitSongParams;

public class ArtistSongFragment extends BaseListFragment
        implements ModelResponseListener, SongItemListener<SongBrief>, PlayerEventListener, ArtistAlbumAdapter.OnAlbumClickListener, ArtistFeaturedPlaylistAdapter.OnPlaylistClickListener {
    public static final String TAG = ArtistSongFragment.class.getSimpleName();

    /**
     * Sent as the limit of the top-hit request, so at most this many songs are asked for on this
     * screen.
     */
    public static final int MAX_SHOWN_SONGS = 5;

    /**
     * Request parameter key that both requests use for the artist's id.
     */
    public static final String KEY_ARTIST_ID = "artistId";

    @BindView(R.id.artist_song_rcv_top_hit_songs)
    RecyclerView mRcvTopHitSongs;
    @BindView(R.id.artist_song_rcv_album)
    RecyclerView mRcvAlbum;
    @BindView(R.id.artist_song_section_top_hit)
    LinearLayout mSectionTopHit;
    @BindView(R.id.artist_song_tv_top_hit_header)
    LMTextView mTvHeaderTopHit;
    @BindView(R.id.artist_song_tv_header_album)
    TextView mTvHeaderAlbum;
    @BindView(R.id.artist_section_album)
    LinearLayout mSectionAlbum;
    @BindView(R.id.artist_song_tv_show_all)
    LMTextView mTvShowAllSong;
    /**
     * Built in bindTopHitSongs over the songs list; stays null until initViews has run, which is
     * why every player callback checks it first.
     */
    public CommonSongAdapter2<SongBrief> topHitSongAdapter;
    public List<SongBrief> songs;
    public ArtistAlbumAdapter albumAdapter;
    public List<AlbumBrief> albums;
    public Artist artist;
    /**
     * Registered in readArguments and unregistered in onDetach; its events come back through the
     * PlayerEventListener methods below.
     */
    public LMSongStateBroadcast songStateBroadcast;

    /**
     * Stores the artist as a parcelable under "artist", which readArguments reads back.
     */
    public static ArtistSongFragment newInstance(Artist artist) {
        ArtistSongFragment fragment = new ArtistSongFragment();
        Bundle args = new Bundle();
        args.putParcelable("artist", artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_artist_songs;
    }

    /**
     * Must run before loadData, because both requests dereference artist without a null check.
     */
    @Override
    public void readArguments() {
        if (getArguments() != null) {
            artist = getArguments().getParcelable("artist");
        }

        songStateBroadcast = new LMSongStateBroadcast(this);
        // Listens for the four song, playing, download and queue actions; the receiver is not
        // exported, so only broadcasts from this app reach it. Any failure is printed and the
        // fragment simply gets no player updates.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.obdato.musik.action.song.state");
            filter.addAction("com.obdato.musik.playing.song");
            filter.addAction("com.obdato.musik.action.download.list");
            filter.addAction("com.obdato.musik.queued.song.list");

            ContextCompat.registerReceiver(getHostActivity(), songStateBroadcast, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            Logger.logDebug(TAG, "mSongStateBroadcast registered");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The unregister call is wrapped because it throws if the receiver was never registered,
        // for example when registration in readArguments failed.
        try {
            if (songStateBroadcast != null) {
                getHostActivity().unregisterReceiver(songStateBroadcast);
            }
            Logger.logDebug(TAG, "mSongStateBroadcast unregistered");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setupAdapters();
    }

    private void setupAdapters() {
        bindTopHitSongs();
        bindAlbumList();
    }

    /**
     * Lays albums out in a two-column grid. Auto-measure, a non-fixed size and disabled nested
     * scrolling let the list grow to its full height and scroll with the enclosing page instead of
     * by itself.
     */
    public final void bindAlbumList() {
        mTvHeaderAlbum.setText(getString(R.string.artist_songs_album));
        albums = new ArrayList<>();
        albumAdapter = new ArtistAlbumAdapter(albums, this);
        final GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 2);
        layoutManager.setAutoMeasureEnabled(true);
        mRcvAlbum.setLayoutManager(layoutManager);
        mRcvAlbum.setHasFixedSize(false);
        mRcvAlbum.setNestedScrollingEnabled(false);

        SpacingItemDecoration spacing = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp, R.dimen.size_4dp, R.dimen.size_4dp, R.dimen.size_4dp);
        mRcvAlbum.addItemDecoration(spacing);
        mRcvAlbum.setAdapter(albumAdapter);
    }

    /**
     * Needs an LMHomeActivity host; the adapter starts from the activity's current queue ids so
     * queued songs can be marked from the first draw.
     */
    public final void bindTopHitSongs() {
        songs = new ArrayList<>();
        ArrayList<Integer> queueIds = ((LMHomeActivity) getHostActivity()).getQueueIds();
        topHitSongAdapter = new CommonSongAdapter2<>(getHostActivity(), songs, queueIds, this);
        LinearLayoutManager linearLayoutManagerLatest = new LinearLayoutManager(getHostActivity());
        linearLayoutManagerLatest.setAutoMeasureEnabled(true);
        mRcvTopHitSongs.setLayoutManager(linearLayoutManagerLatest);
        mRcvTopHitSongs.setHasFixedSize(false);
        mRcvTopHitSongs.setNestedScrollingEnabled(false);
        mRcvTopHitSongs.setAdapter(topHitSongAdapter);
    }

    /**
     * Assumes initViews has already created songs and albums, because the responses refill those
     * lists in place.
     */
    public void loadData() {
        requestTopHitSongs();
        requestAlbums();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.artist_song_tv_show_all:
                // Opening the full song list needs a network connection; offline, only a dialog is
                // shown.
                if (DeviceUtils.hasNetworkConnection()) {
                    addFragment(R.id.main_container,
                            ArtistAllSongFragment.newInstance(artist),
                            ArtistAllSongFragment.TAG);
                } else {
                    showNoInternetDialog();
                }
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
        // Only a failed top-hit request ends the loading state here; a failed album request leaves
        // both sections as they are.
        switch (type) {
            case ARTIST_TOP_HIT_SONG:
                notifyDataLoaded();
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pageList) {
        // A response that arrives after the view is gone, or one with no data list, is dropped
        // before it touches any list.
        if (getView() == null || pageList == null || pageList.getDataList() == null) {
            return;
        }

        switch (requestType) {
            case ARTIST_TOP_HIT_SONG:
                // The top-hit response ends the loading state; the album response does not.
                setSongs(pageList);
                showTopHitSection();
                notifyDataLoaded();
                break;

            case ARTIST_ALBUMS:
                setAlbums(pageList);
                showAlbumSection();
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel obj) {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] obj) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map obj) {

    }

    @Override
    public void onSongPlay(RecyclerView.Adapter adapter, SongBrief song, int position) {
        // A premium song is blocked only when the user has no active premium. Guests are sent to
        // login and signed-in users to the payment screen; otherwise the whole top-hit list plays
        // starting at the tapped position.
        if (!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumSong(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
            return;
        }

        ((LMHomeActivity) getHostActivity()).playSongList(songs, position, "Artist");
    }

    @Override
    public void onSongQueueClick(RecyclerView.Adapter adapter, SongBrief song, int position) {
        handleSongClick(song, position);
    }

    /**
     * A song already in the queue is played from the queue. Otherwise the same premium gate as
     * onSongPlay applies, and an allowed song is logged for analytics and then appended to the
     * queue.
     */
    public final void handleSongClick(BaseSongModel song, int position) {
        if (song.isQueue()) { // if is queued, let the player play the song
            ((LMHomeActivity) getHostActivity()).tryPlayQueueItem(song.getSongId());
        } else {
            if (!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumSong(song.getPremiumYN())) {
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                } else {
                    SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
                }
            } else {
                AnalyticsLogger.logAddToQueue(song, null);
                ((LMHomeActivity) getHostActivity()).addSongToQueue(song, "Artist");
            }
        }
    }

    @Override
    public void onSongOptionClick(RecyclerView.Adapter adapter, SongBrief song, int position) {
        // Any exception while building or showing the dialog is ignored, so the tap then has no
        // effect.
        try {
            LMSongOptionDialog optionDialog = new LMSongOptionDialog(this.getHostActivity(), song, "Artist");
            optionDialog.show();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPlaylistClick(PlaylistBrief playlist) {
        if (playlist == null) {
            return;
        }

        // The tag gets the counter's value before it is incremented, so with the counter at 3 the
        // tag ends in 3 and the next playlist opened gets 4, keeping each stacked fragment's tag
        // distinct.
        addFragment(R.id.main_container,
                PlaylistFragment.newInstance(playlist.getPlaylistId(), playlist.getCreatorId()),
                PlaylistFragment.TAG + PlaylistFragment.instanceCounter++);
    }

    @Override
    public void onAlbumClick(AlbumBrief brief) {
        if (brief == null) {
            return;
        }

        // Same tagging scheme as onPlaylistClick, using the album fragment's own counter.
        addFragment(R.id.main_container,
                AlbumFragment.newInstance(brief.getAlbumId()),
                AlbumFragment.TAG + AlbumFragment.fragmentCount++);
    }

    @Override
    public void setClickListeners() {
        setClickListener(mTvShowAllSong);
    }

    @Override
    public void onSongIdsUpdated(ArrayList<Integer> queueIds) {
        if (topHitSongAdapter != null) {
            topHitSongAdapter.updateQueuedSongs(queueIds);
        }
    }

    @Override
    public void onSongStateChanged(IntTriple params) {
        if (topHitSongAdapter != null) {
            topHitSongAdapter.updateSongState(params);
        }
    }

    @Override
    public void onSongsRefreshed(ArrayList<IntTriple> queueList) {
    }

    @Override
    public void onSongPositionChanged(int position) {
        if (topHitSongAdapter != null) {
            topHitSongAdapter.setCurrentPlayingSong(position);
        }
    }

    /**
     * Without an active premium, shuffle is switched on and the start index is drawn uniformly
     * from 0 to size minus 1, so five songs give 0 to 4; with active premium, playback starts at
     * the first song. An empty or unloaded list does nothing.
     */
    public void playRandomSong() {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        int index = 0;
        if (!UserOffline.isPremiumNotExpired()) {
            ((LMHomeActivity) getHostActivity()).enableShuffle();
            SecureRandom rand = new SecureRandom();
            index = rand.nextInt(songs.size());
        }

        ((LMHomeActivity) getHostActivity()).playSongsFromQueue(songs, index, "Artist");
    }

    /**
     * buildSongQueue can return null, and then nothing is played.
     */
    public final void playAsQueue(BaseSongModel baseSong) {
        // Scenario play as queue
        SongQueue queue = AppUtil.buildSongQueue(baseSong, false, "Artist");

        if (queue != null) {
            ((LMHomeActivity) getHostActivity()).playSong(queue, false, "Artist");
        }
    }

    /**
     * The list object built in bindAlbumList is cleared and refilled rather than replaced, then
     * sorted newest first: the comparator compares the second date to the first, so the later
     * issue date comes ahead.
     */
    public final void setAlbums(PagingList data) {
        albums.clear();
        albums.addAll(data.getDataList());

        // newest albums first
        Collections.sort(albums, (o1, o2) -> o2.getIssueDate().compareTo(o1.getIssueDate()));
    }

    /**
     * Refills the list in place, keeping the list object that was given to the song adapter.
     */
    public final void setSongs(PagingList data) {
        songs.clear();
        songs.addAll(data.getDataList());
    }


    //region REQUEST
    public final void requestAlbums() {
        // The album request asks with a limit of 0, unlike the top-hit request, which uses
        // MAX_SHOWN_SONGS.
        RequestParams params = new DefaultBase();
        params.put("limit", 0);
        params.put(KEY_ARTIST_ID, artist.getArtistId());
        requestData(TAG, false, ApiRequest.RequestType.ARTIST_ALBUMS, null, params, this);
    }

    public final void requestTopHitSongs() {
        RequestParams params = new ArtistTopHitSongParams();
        params.put("limit", MAX_SHOWN_SONGS);
        params.put(KEY_ARTIST_ID, artist.getArtistId());
        requestData(TAG, false, ApiRequest.RequestType.ARTIST_TOP_HIT_SONG, null, params, this);
    }

    //endregion

    //region VIEW
    public final void showTopHitSection() {
        // Visibility only changes when there are songs, so an empty result leaves the section as
        // the layout declares it.
        if (mRcvTopHitSongs != null && !songs.isEmpty()) {
            mSectionTopHit.setVisibility(View.VISIBLE);
            topHitSongAdapter.replaceSongs(songs, true);
        }
    }

    public final void showAlbumSection() {
        // Redraws the album grid from the list setAlbums just refilled; an empty list leaves the
        // section untouched.
        if (mRcvAlbum != null && !albums.isEmpty()) {
            mSectionAlbum.setVisibility(View.VISIBLE);
            albumAdapter.notifyDataSetChanged();
        }
    }
    //endregion

}
