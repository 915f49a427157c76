/*
 * Shows one of three song charts, chosen by an integer type argument, with a header holding the
 * title, song count, total playtime and count of new entries over a cover that keeps changing.
 * initAdapter reads the type and resolves the title, setupViews wires the header and list, and
 * loadData sends the request whose page callback stores songs, refreshes the header and adapter,
 * and starts the cover cycle. The cover cycle loads a random song's image, blurs it into the
 * background and reschedules itself every six seconds on a shared Handler while the view exists.
 * Player events are forwarded to the adapter so the playing and queued marks stay current.
 */
package com.obdato.musik.function.trending;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.LMTop40;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BlurImageTask;
import unnamed.DefaultRequestParams;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.RankedSongAdapter;
import unnamed.SessionUtils;
import unnamed.ItemActionListener;
import unnamed.ToastUtils;

public class TrendingTopHitFragment extends BaseFragment
        implements ModelResponseListener, ItemActionListener<BaseSongModel>, PlayerEventListener {
    public static final String TAG                 = TrendingTopHitFragment.class.getSimpleName();
    /**
     * Caps the random start index in playAll for non-premium users: with 100 songs the start is
     * drawn from 0 to 29, with 12 songs from 0 to 11.
     */
    public static final int    SHUFFLE_LIMIT       = 30;
    /**
     * Bundle key read in initAdapter; 1 selects Indonesia top 40, 2 international, and any other
     * value, including the 0 left by missing arguments, selects the chart songs.
     */
    public static final String TYPE_KEY            = "type";
    //-----------------------------------------------------------------------------------------

    public List<BaseSongModel> songs;
    //-----------------------------------------------------------------------------------------

    public String              title;
    /**
     * Set from the arguments in initAdapter and read by resolveTitle and loadData, so it must be
     * set before either of them runs.
     */
    public int                 type;
    /**
     * Picks which song's cover is shown in loadRandomSongCover; playAll draws its start index from
     * its own new SecureRandom instead.
     */
    public SecureRandom        random             = new SecureRandom();
    //-----------------------------------------------------------------------------------------
    public int                 coverSize;
    //-----------------------------------------------------------------------------------------

    @BindView(R.id.trending_top_hit_coordinator)      CoordinatorLayout     mCoordinator;
    @BindView(R.id.trending_top_hit_app_bar)          AppBarLayout          mAppBar;
    @BindView(R.id.trending_top_hit_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.trending_top_hit_img_cover_background)
    ImageView                  mImgCoverBackground;
    @BindView(R.id.trending_top_hit_img_cover)        ImageView             mImgCover;
    @BindView(R.id.trending_top_hit_tv_title)         LMTextView            mTvTitle;
    @BindView(R.id.trending_top_hit_tv_info)          LMTextView            mTvInfo;
    @BindView(R.id.trending_top_hit_img_play)         ImageView             mImgPlay;
    @BindView(R.id.trending_top_hit_tv_play)          LMTextView            mTvPlay;
    @BindView(R.id.trending_top_hit_btn_play)         LinearLayout          mBtnPlay;
    @BindView(R.id.trending_top_hit_tv_new_song)      LMTextView            mTvNewSong;
    @BindView(R.id.trending_top_hit_rcv_songs)        RecyclerView          mRcvSongs;
    //-----------------------------------------------------------------------------------------

    public RankedSongAdapter adapter;
    //-----------------------------------------------------------------------------------------
    public Handler           handler;
    //-----------------------------------------------------------------------------------------

    @Override
    public int getLayoutRes() {
        return R.layout.lm_fragment_trending_top_hit;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public int getPopEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public void initAdapter() {
        // The cast requires the hosting activity to be LMHomeActivity; passing the current queue
        // ids lets the adapter mark already queued songs from the first bind.
        ArrayList<Integer> queueIds = ((LMHomeActivity) getBaseActivity()).getQueueIds();
        adapter = new RankedSongAdapter(getBaseActivity(), new ArrayList<>(), queueIds, this);
        mRcvSongs.setAdapter(adapter);

        // Paired with unregisterPlayerListener(TAG) in onDestroy, so both calls must use the same
        // key.
        registerPlayerListener(TAG, this);

        // Cover bitmaps are requested at this square pixel size in loadSongCover.
        coverSize = getResources().getDimensionPixelSize(R.dimen._140sdp);
        if (getArguments() != null)
            type = getArguments().getInt(TYPE_KEY);

        // Resolved only after type is read, because the title depends on it; updateHeader and the
        // collapsed toolbar both show this value.
        title = resolveTitle();
    }

    private String resolveTitle() {
        // Any type other than 1 or 2 falls through to the hot-list title, matching the default
        // branch in loadData.
        if (type == 1)
            return getString(R.string.explore_mini_playlist_indonesia);
        if (type == 2)
            return getString(R.string.explore_mini_playlist_international);

        return getString(R.string.explore_indonesia_hot_list);
    }

    @Override
    public void setupViews() {
        bindAppBarOffsetListener();
        // Premium users get a play-all button and others a shuffle button; playAll repeats the
        // same check, so the label always matches what a tap does.
        if (UserOffline.isPremiumNotExpired()) {
            mTvPlay.setText(R.string.play_all);
            mImgPlay.setImageDrawable(AppUtil.getTintedDrawable(getContext(), R.drawable.common_btn_play_blue));
        } else {
            mTvPlay.setText(R.string.explore_shuffle_play);
            mImgPlay.setImageDrawable(AppUtil.getTintedDrawable(getContext(), R.drawable.common_btn_shuffle));
        }

        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        mRcvSongs.setLayoutManager(manager);

        bindPlayButton(mBtnPlay);
        setupPaging(mRcvSongs);

        // Runs before any data arrives, so songs is still null and the header shows 0 songs and
        // zero playtime until onPageLoaded calls it again.
        updateHeader();
    }

    @Override
    public void loadData() {
        // Same type mapping as resolveTitle, so the request always matches the title shown.
        switch (type) {
            case 1:
                loadTop40Indonesia();
                break;
            case 2:
                loadTop40International();
                break;
            default:
                loadChartSongs();
                break;
        }
    }

    @Override
    public void onBackRequested() {
        getBaseActivity().onBackPressed();
    }

    /**
     * Stores type in the fragment arguments, which the framework keeps when it recreates the
     * fragment, so initAdapter can read it again.
     */
    public static TrendingTopHitFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);

        TrendingTopHitFragment fragment = new TrendingTopHitFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterPlayerListener(TAG);
    }

    @Override
    public void onModelLoaded(RequestType requestType, BaseModel modelBase) {

    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] modelBases) {

    }

    @Override
    public void onPageLoaded(RequestType requestType, PagingList list) {
        // A response can arrive after the view is destroyed and unbind has nulled the view fields;
        // returning here keeps the header and list code from touching them.
        if (getView() == null)
            return;

        switch (requestType) {
            case CHART_SONG:
            case LM_TOP_40_INDONESIA:
            case LM_TOP_40_INTERNATIONAL:
                // Replaces the whole list rather than appending; the header counts, the cover
                // cycle and the adapter all read this new list in the calls that follow.
                songs = list.getDataList();
                updateHeader();
                loadRandomSongCover();
                refreshAdapterList();
                refreshView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(RequestType requestType, Map modelBase) {

    }

    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse response) {
        if (getView() == null)
            return;

        switch (requestType) {
            case CHART_SONG:
            case LM_TOP_40_INDONESIA:
            case LM_TOP_40_INTERNATIONAL:
                // On failure only the view is refreshed; songs and the header keep whatever they
                // held before.
                refreshView();
                break;
            default:
                break;
        }
    }

    private void bindAppBarOffsetListener() {
        AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = (appBarLayout, offset) -> {
            if (toolbar == null)
                return;

            // The bar counts as fully collapsed only when the absolute offset equals the scroll
            // range: with a range of 400, offset -400 gives an opaque bar with the title, while
            // -399 makes it transparent and passes 0 as the title.
            if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
                toolbar.setBackgroundResource(R.color.common_bg_song_page);
                toolbar.setHeaderTitle(title);
            } else {
                toolbar.setBackgroundResource(android.R.color.transparent);
                toolbar.setHeaderTitle(0);
            }
        };
        mAppBar.addOnOffsetChangedListener(onOffsetChangedListener);
    }

    private void playAll() {
        if (UserOffline.isPremiumNotExpired()) {
            ((LMHomeActivity) getBaseActivity()).playSongsFromQueue(songs, 0, "Home - Top Hit");
        } else {
            // Math.min keeps the bound inside the list: 25 songs give a start from 0 to 24, 40
            // songs a start from 0 to 29.
            int playedIndex = new SecureRandom().nextInt(Math.min(SHUFFLE_LIMIT, songs.size()));
            ((LMHomeActivity) getBaseActivity()).playSongsFromQueue(songs, playedIndex, "Home - Top Hit");
        }
        String toastText = getFormattedString(R.string.play_all_queue_msg, title);
        ToastUtils.showToastText(getBaseActivity(), toastText, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
        // A song that fails canPlayPremium sends guests to login and signed-in users to the
        // payment screen, and nothing plays.
        if (!AppUtil.canPlayPremium(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
            return;
        }

        ((LMHomeActivity) getBaseActivity()).playSongList(songs, position, "Home - Top Hit");
    }

    @Override
    public void onItemMoreClick(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
        try {
            new LMSongOptionDialog(getBaseActivity(), song, "Home - Top Hit").show();
        } catch (Exception e) {
        }
    }

    private void loadSongCover(String imageUrl) {
        // Both success and failure end in onCoverLoadDone, so the six-second cycle goes on even
        // when one image fails to load.
        ImageUtils.loadBitmapWithCallback(imageUrl, coverSize, coverSize, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoadSucceeded(String imageUrl, @NonNull Bitmap bitmap) {
                applyCoverBitmap(TrendingTopHitFragment.this, imageUrl, bitmap);
                onCoverLoadDone(TrendingTopHitFragment.this);
            }

            @Override
            public void onLoadFailed(String imageUrl) {
                onCoverLoadDone(TrendingTopHitFragment.this);
            }
        });
    }

    /**
     * Only forwards to showCoverBitmap; onCoverLoadDone forwards the same way to
     * scheduleCoverRefresh.
     */
    public static void applyCoverBitmap(TrendingTopHitFragment fragment, String imageUrl, Bitmap bitmap) {
        fragment.showCoverBitmap(imageUrl, bitmap);
    }

    public static void onCoverLoadDone(TrendingTopHitFragment fragment) {
        fragment.scheduleCoverRefresh();
    }

    private void showCoverBitmap(String imageUrl, Bitmap bitmap) {
        try {
            if (getView() == null)
                return;

            if (mImgCover != null) {
                mImgCover.setImageBitmap(bitmap);
            }
            // The sharp cover is set at once, but the blurred background is made visible and
            // filled only when BlurImageTask calls back.
            new BlurImageTask(imageUrl, bitmap, 1f, 80, (cachedKey, blurredBitmap) -> {
                if (mImgCoverBackground != null) {
                    mImgCoverBackground.setVisibility(View.VISIBLE);
                    mImgCoverBackground.setImageBitmap(blurredBitmap);
                }
            }).execute();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void scheduleCoverRefresh() {
        // Stops the cycle once the view or either cover view is gone, for example after unbind has
        // nulled them.
        if (getView() == null || mImgCover == null || mImgCoverBackground == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        // Clearing pending callbacks first keeps at most one refresh queued, so overlapping cover
        // loads never start parallel cycles.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // Checked again because the view can be torn down during the six-second wait.
            if (getView() == null || mImgCover == null || mImgCoverBackground == null) {
                return;
            }
            loadRandomSongCover();
        }, 6000);
    }

    private void refreshAdapterList() {
        // Pushes the newly loaded list into the adapter; refreshView runs again in onPageLoaded
        // right after this method returns.
        adapter.replaceSongs(songs, true);
        refreshView();
    }

    @Override
    public void onCurrentSongChanged(int songId) {
        // Player events can arrive while the adapter is null, so each forwarding callback checks
        // it first.
        if (adapter != null) {
            adapter.setCurrentPlayingSong(songId);
        }
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> queueIds) {
        if (adapter != null) {
            adapter.updateQueuedSongs(queueIds);
        }
    }

    public void onPlaybackFinished() {

    }

    @Override
    public void onPlayerStopped() {

    }

    @Override
    public void onSongStateUpdate(IntTriple songState) {
        if (adapter != null) {
            adapter.updateSongState(songState);
        }
    }

    @Override
    public void onStatesReceived(ArrayList<IntTriple> states) {

    }

    @Override
    public void onDetachView() {

    }

    public final void updateHeader() {
        mTvTitle.setText(title);
        updateSongStats();
    }

    public final void updateSongStats() {
        int totalSong = 0, totalDuration = 0, newSongs = 0;
        if (songs != null) {
            // The raw list size, nulls included, is the bound for checking whether a ranking falls
            // within the list.
            int total = songs.size();
            for (BaseSongModel song : songs) {
                if (song == null)
                    continue;

                // increase song counter
                totalSong++;

                // sum total duration
                totalDuration += song.getPlaytime();

                // -1 marks an unknown ranking; ChartSong rankings are strings parsed with -1 as
                // the fallback, and songs of any other type keep -1 and never count as new.
                int rank = -1, prevRank = -1;
                if (song instanceof ChartSong) {
                    ChartSong chartSong = (ChartSong) song;
                    rank = AppUtil.parseIntOrDefault(chartSong.getRanking(), -1);
                    prevRank = AppUtil.parseIntOrDefault(chartSong.getPreviousRanking(), -1);
                } else if (song instanceof LMTop40) {
                    LMTop40 top40Song = (LMTop40) song;
                    rank = top40Song.getRanking();
                    prevRank = top40Song.getPrevRanking();
                }
                // Song is new if its ranking is within the list
                // and its previous ranking is not
                if ((prevRank < 0 || prevRank > total) && rank >= 0 && rank <= total) {
                    newSongs++;
                }
            }
        }

        // Total playtime text
        String timeText = AppUtil.formatPlaytime(getBaseActivity(), totalDuration);

        // songs text
        String songsText;
        // Counts of 0 and 1 both use the singular word, so an empty list shows "0" followed by the
        // singular string.
        if (totalSong > 1) {
            songsText = totalSong + " " + getStringRes(R.string.songs);
        } else {
            songsText = totalSong + " " + getStringRes(R.string.song);
        }
        // Label text
        String infoText = songsText + ", " + timeText;
        mTvInfo.setText(infoText);

        // Add new song label
        String newSongText = getFormattedString(R.string.trending_top_hit_new_song_text, newSongs);
        mTvNewSong.setText(newSongText);
    }

    private void loadChartSongs() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", 0);
        params.put("limit", -1);

        requestData(TAG, false, RequestType.CHART_SONG, null, params, this);
    }

    private void loadTop40Indonesia() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", 0);
        params.put("limit", 25);
        // Both top 40 requests ask for 25 items from offset 0 and differ only in the domestic
        // flag, Y or N.
        params.put("domestic", "Y");

        requestData(TAG, false, RequestType.LM_TOP_40_INDONESIA, null, params, this);
    }

    private void loadTop40International() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", 0);
        params.put("limit", 25);
        params.put("domestic", "N");

        requestData(TAG, false, RequestType.LM_TOP_40_INTERNATIONAL, null, params, this);
    }

    public final void loadRandomSongCover() {
        if (songs == null || songs.isEmpty())
            return;

        // Any index from 0 to size minus 1, so the same song can be chosen on consecutive cycles.
        int randomIndex = random.nextInt(songs.size());
        BaseSongModel song = songs.get(randomIndex);
        int songId = song.getSongId();
        // The cover is requested by the song id turned into a URL parameter, not by an image field
        // of the model.
        String songParam = AppUtil.toSongUrlParam(String.valueOf(songId));
        loadSongCover(songParam);
    }

    @Override
    public void onItemQueueClick(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
        // Check is queued song
        if (song.isQueue()) {
            ((LMHomeActivity) getBaseActivity()).tryPlayQueueItem(song.getSongId());
            // A song already in the queue is played from the queue rather than added again.
            return;
        }

        // Only a non-premium user adding an exclusive song is blocked, a different check from the
        // canPlayPremium test used on item clicks.
        if (!UserOffline.isPremiumNotExpired() && AppUtil.isExclusiveSong(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
            }
            return;
        }

        ((LMHomeActivity) getBaseActivity()).addSongToQueue(song, "Home - Top Hit");
    }

    @Override
    public void onSingleClick(View v) {
        // Only the play button is handled; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.trending_top_hit_btn_play:
                playAll();
                break;
            default:
                break;
        }
    }
}
