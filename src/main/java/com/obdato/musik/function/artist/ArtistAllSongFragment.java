/*
 * Lists an artist's songs in pages of PAGE_SIZE through a paging song adapter that also shows
 * queued and playing state. loadContent shows the loading state and requests offset 0; onLoadMore
 * requests the given offset, each returned page is appended and the loading state hidden, and a
 * failure only hides it. Row taps play a song, queue it or open its option dialog, with
 * premium-flagged songs gated on an unexpired premium plan. initData registers the fragment under
 * TAG, onDestroy unregisters it, and player callbacks pass queue, playing-song and song-state
 * changes to the adapter.
 */
package com.obdato.musik.function.artist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.common.song.CommonPagingSongAdapter2;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.util.LMLinearLayoutManager;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiErrorResponse;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.IntTriple;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.PlayerEventListener;
import unnamed.SessionUtils;
import unnamed.AppUtil;
import unnamed.SongItemListener;

public class ArtistAllSongFragment extends BaseFragment
        implements OnLoadMoreListener,
        ModelResponseListener,
        ArtistOptionFragment.FollowListener,
        SongItemListener<SongBrief>,
        PlayerEventListener {
    public static final String TAG = "ArtistAllSongFragment";
    public static final String ARTIST_ARG_KEY = "artist";
    /**
     * Page size used for both the first request and every load-more request.
     */
    public static final int PAGE_SIZE = 15;
    @BindView(R.id.artist_rv_all_song)
    RecyclerView mRvAllSong;
    public Artist artist;
    public CommonPagingSongAdapter2<SongBrief> adapter;

    public static ArtistAllSongFragment newInstance(Artist artist) {
        ArtistAllSongFragment fragment = new ArtistAllSongFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARTIST_ARG_KEY, artist);
        fragment.setArguments(args);
        return fragment;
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
    public String getHeaderTitle() {
        // Returns an empty title while the artist is unknown.
        return this.artist != null ? this.artist.getArtistName() : "";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.lm_fragment_artist_all_song;
    }

    @Override
    public void loadContent() {
        this.showLoading();
        // The first page starts at offset 0; with PAGE_SIZE 15, a later request at offset 15
        // covers the 16th to 30th songs.
        this.requestSongs(0, PAGE_SIZE);
    }

    @Override
    public void onHeaderBackClick() {
        this.getBaseActivity()
            .onBackPressed();
    }

    @Override
    public void initViews() {
        if (this.artist != null) {
            String title = this.artist.getArtistName();
            headerView.setHeaderTitle(title);
        }
        LMLinearLayoutManager llm = new LMLinearLayoutManager(this.getBaseActivity());
        mRvAllSong.setLayoutManager(llm);
        // Current queue ids are handed to the adapter so rows can show queued state from the
        // start; the cast requires the host activity to be LMHomeActivity.
        ArrayList<Integer> queueIds = ((LMHomeActivity) getBaseActivity())
                .getQueueIds();
        // The adapter starts from an empty page and is filled only through appendPage.
        this.adapter = new CommonPagingSongAdapter2<>(this.getBaseActivity(),
                this.mRvAllSong,
                new PagingList<SongBrief>(),
                queueIds,
                true,
                this,
                this);
        mRvAllSong.setAdapter(this.adapter);
        super.setRecyclerView(mRvAllSong);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            this.artist = getArguments().getParcelable(ARTIST_ARG_KEY);
        }
        // Registers this fragment under TAG; onDestroy removes it with the same tag.
        this.registerListener(TAG, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterListener(TAG);
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onLoadMore(int offset) {
        // The caller supplies the offset, and the page size stays fixed at PAGE_SIZE.
        this.requestSongs(offset, PAGE_SIZE);
    }


    private void requestSongs(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", limit);
        // A missing artist sends -1 as its id instead of failing on null.
        params.put("artistId", this.artist != null ? this.artist.getArtistId() : -1);
        // The all-songs list reuses the top-hit request type, so its pages and failures are routed
        // by that type below.
        requestApi(TAG, false,
                ApiRequest.RequestType.ARTIST_TOP_HIT_SONG,
                null, params, this);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case ARTIST_TOP_HIT_SONG:
                this.hideLoading();
                // Each page is appended after the rows already shown.
                this.adapter.appendPage(pagingList);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map rawData) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse response) {
        if (requestType == ApiRequest.RequestType.ARTIST_TOP_HIT_SONG) {
            this.hideLoading();
        }
    }

    @Override
    public void onFollowChanged(boolean isFollowed) {

    }


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, SongBrief song, int pos) {
        // A premium-flagged song needs an unexpired premium plan; guests are asked to log in and
        // other users are sent to the payment screen.
        if (!UserOffline.isPremiumNotExpired()
                && AppUtil.isYes(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(this.getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(this.getBaseActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
        } else {
            ((LMHomeActivity) getBaseActivity())
                    .playSong(song, false, "Artist");
        }
    }

    @Override
    public void onItemAddToQueue(RecyclerView.Adapter adapter, SongBrief song, int pos) {
        // A song already in the queue is played from the queue by id rather than added a second
        // time.
        if (song.isQueue()) {
            ((LMHomeActivity) getBaseActivity())
                    .tryPlayQueueItem(song.getSongId());
        } else {
            // Adding follows the same premium check as playing, with a queue-specific upgrade
            // message.
            if (!UserOffline.isPremiumNotExpired()
                    && AppUtil.isYes(song.getPremiumYN())) {
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog(this.getBaseActivity(), null);
                } else {
                    SessionUtils.openPaymentScreen(this.getBaseActivity(), getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
                }
            } else {
                ((LMHomeActivity) getBaseActivity())
                        .addSongToQueue(song, "Artist");
            }
        }
    }

    @Override
    public void onItemMoreClick(RecyclerView.Adapter adapter, SongBrief song, int pos) {
        // Any exception while creating or showing the option dialog is caught and ignored, so the
        // tap then does nothing.
        try {
            LMSongOptionDialog dialog = new LMSongOptionDialog(
                    this.getBaseActivity(),
                    song,
                    "Artist");
            dialog.show();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onSongStatesChanged(ArrayList<IntTriple> rows) {

    }

    @Override
    public void onPlayingSongChanged(int songIdPlaying) {
        // Each player callback is skipped while the adapter is still null.
        if (this.adapter != null) {
            this.adapter.setCurrentPlayingSong(songIdPlaying);
        }
    }

    @Override
    public void onSongStateChanged(IntTriple pairTriple) {
        if (this.adapter != null) {
            this.adapter.updateSongState(pairTriple);
        }
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> queue) {
        if (this.adapter != null) {
            this.adapter.setQueuedSongs(queue);
        }
    }

    @Override
    public void onPlayerReset() {

    }
}
