/*
 * Shows either the recently played or the most played songs, chosen by the song_type argument that
 * newInstance stores. loadData requests the first thirty songs of that kind, passing the user id
 * as a request argument, and each successful page is appended to the adapter. Taps play a song or
 * add it to the queue after a premium check, option taps open the song option dialog, and player
 * and download events reach the adapter once it exists.
 */
package com.obdato.musik.function.mymusic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.common.song.CommonPagingSongAdapter2;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.IntTriple;
import unnamed.ModelResponseListener;
import unnamed.MostSongRequestParams;
import unnamed.PlayerEventListener;
import unnamed.RecentSongRequestParams;
import unnamed.SessionUtils;
import unnamed.SongAdapterListener;

public class MyMusicSongPlayedFragment extends BaseFragment
        implements ModelResponseListener, SongAdapterListener<SongBrief>, PlayerEventListener {

    public static final String TAG = "MyMusicSongPlayedFragment";
    /**
     * In this class only loadData requests songs, always from offset 0 with this limit.
     */
    public static final int PAGE_SIZE = 30;
    public static final String ARG_SONG_TYPE = "song_type";
    public static final int SONG_TYPE_RECENTLY_PLAYED = 1;
    public static final int SONG_TYPE_MOST_PLAYED = 2;

    @BindView(R.id.my_music_recently_played_rcv_song)
    RecyclerView mRcvSong;
    public CommonPagingSongAdapter2<SongBrief> adapter;
    /**
     * Default used when no argument is given; initData overwrites it from the arguments, and
     * initViews and the tap handlers read it.
     */
    public int songType = SONG_TYPE_RECENTLY_PLAYED;

    public static MyMusicSongPlayedFragment newInstance(int songType) {
        MyMusicSongPlayedFragment consignFragment = new MyMusicSongPlayedFragment();
        Bundle bundle = new Bundle();
        // The type travels in the arguments bundle, from which initData reads it back.
        bundle.putInt(ARG_SONG_TYPE, songType);
        consignFragment.setArguments(bundle);
        return consignFragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_mymusic_recently_played;
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public void initViews() {
        // The title depends on songType, which initData sets from the arguments, so it shows the
        // argument's type only if initData has already run.
        if (songType == SONG_TYPE_MOST_PLAYED) {
            headerView.setHeaderTitle(getString(R.string.most_played).toUpperCase());
        } else {
            headerView.setHeaderTitle(getString(R.string.recently_played).toUpperCase());
        }
        LinearLayoutManager llm = new LinearLayoutManager(getBaseActivity());
        mRcvSong.setLayoutManager(llm);
        ArrayList<Integer> queueList = ((LMHomeActivity)getBaseActivity()).getQueueIds();
        // Starts empty; pages are added only through applyPagingList.
        adapter = new CommonPagingSongAdapter2<>(getBaseActivity(),
                mRcvSong, new PagingList<>(), queueList,
                false, null, this);
        mRcvSong.setAdapter(adapter);

        super.setRecyclerView(mRcvSong);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // A missing key also falls back to recently played.
            songType = getArguments().getInt(ARG_SONG_TYPE, SONG_TYPE_RECENTLY_PLAYED);
        }
        registerListener(TAG, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListener(TAG);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Both request types feed the same list; loadSongs sends only the one that songType
        // selects.
        switch (requestType) {
            case MY_MUSIC_RECENTLY_SONG:
            case MY_MUSIC_MOST_SONG:
                applyPagingList(pagingList);
                hideLoading();
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse response) {
        switch (requestType) {
            case MY_MUSIC_RECENTLY_SONG:
            case MY_MUSIC_MOST_SONG:
                // A failure only ends the loading indicator.
                hideLoading();
                break;
        }
    }

    private void loadSongs(int offset, int limit) {
        // A songType other than the two constants sends no request.
        switch (songType) {
            case SONG_TYPE_RECENTLY_PLAYED:
                requestRecentlyPlayed(offset, limit);
                break;
            case SONG_TYPE_MOST_PLAYED:
                requestMostPlayed(offset, limit);
                break;
        }
    }

    @Override
    public void onPlayingSongChanged(int songId) {
        if (adapter != null) {
            adapter.setCurrentPlayingSong(songId);
        }
    }

    @Override
    public void onDownloadListChanged(ArrayList<IntTriple> downloadingSongs) {
        if (adapter != null) {
            adapter.onDownloadListReceived(downloadingSongs);
        }
    }

    @Override
    public void onDownloadStateChanged(IntTriple updateInfo) {
        if (adapter != null) {
            adapter.updateSongState(updateInfo);
        }
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> queueIds) {
        if (adapter != null) {
            adapter.setQueuedSongs(queueIds);
        }
    }

    @Override
    public void onSortClick() {

    }

    @Override
    public void onAddToQueueClick(RecyclerView.Adapter adapter, SongBrief audioBrief, int position) {
        // A song already in the queue is played from the queue; otherwise premium songs need an
        // active subscription before they are added.
        if (audioBrief.isQueue()) {
            ((LMHomeActivity)getBaseActivity()).tryPlayQueueItem(audioBrief.getSongId());
        } else {
            if (!UserOffline.isPremiumNotExpired() && AppUtil.isYes(audioBrief.getPremiumYN())) {
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginDialog(getBaseActivity(), null);
                } else {
                    SessionUtils.showUpgradeDialog(getBaseActivity(), getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
                }
                return;

            }
            ((LMHomeActivity)getBaseActivity()).addSongToQueue(audioBrief, "My Music");
        }
    }

    @Override
    public void onSongOptionClick(RecyclerView.Adapter adapter, SongBrief audioBrief, int position) {
        // show Option
        try {
            String source;
            // The source string depends on the list type; no OnSongOptionListener is attached
            // here, and any exception from the dialog is ignored.
            if (songType == SONG_TYPE_MOST_PLAYED) {
                source = "My Music - Most Played";
            } else {
                source = "My Music - Recently Played";
            }
            LMSongOptionDialog lmSongOptionDialog = new LMSongOptionDialog(getBaseActivity(),
                    audioBrief, source);
            lmSongOptionDialog.show();
        } catch (Exception ignored) {}
    }

    @Override
    public void onSongClick(RecyclerView.Adapter adapter, SongBrief audioBrief, int position) {
        // Without an active premium subscription a premium song does not play: guests get the
        // login dialog, other users get the upgrade dialog. Unlike MyMusicSongFragment.playSong,
        // no online check happens before playback.
        if (!UserOffline.isPremiumNotExpired() && AppUtil.isYes(audioBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(getBaseActivity(), null);
            } else {
                SessionUtils.showUpgradeDialog(getBaseActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
            return;

        }

        String source = "";
        if (songType == SONG_TYPE_MOST_PLAYED) {
            source = "My Music - Most Played";
        } else {
            source = "My Music - Recently Played";
        }

        ((LMHomeActivity)getBaseActivity()).playSong(audioBrief, false, source);
    }

    @Override
    public void onBackClick() {
        getBaseActivity().onBackPressed();
    }

    public final void requestRecentlyPlayed(int offset, int limit) {
        RequestParams params = new RecentSongRequestParams();
        params.put("offset", offset);
        params.put("limit", limit);

        // The user id goes into the argument array rather than into params; requestMostPlayed
        // mirrors this with MostSongRequestParams.
        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_RECENTLY_SONG, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    public final void requestMostPlayed(int offset, int limit) {
        RequestParams params = new MostSongRequestParams();
        params.put("limit", limit);
        params.put("offset", offset);

        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_MOST_SONG, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    public final void applyPagingList(PagingList pagingList) {
        // A null page is ignored; any other page is passed to appendPage and never replaces the
        // list.
        if (pagingList == null) {
            return;
        }
        adapter.appendPage(pagingList);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void loadData() {
        loadSongs(0, PAGE_SIZE);
    }
}
