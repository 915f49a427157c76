/*
 * Shows one chart as a small card: a title, a play or shuffle button, up to five songs in a list,
 * and a cover taken from one of the songs with a blurred copy behind it. initData reads the songs
 * and chart type from the arguments, builds the adapter and registers a song-state receiver that
 * onDetach removes. setupViews attaches the adapter, and loadData picks the first cover and fills
 * the list. On the main hit-chart page, each loaded or failed cover schedules a random new one six
 * seconds later while the page is selected, and onPageUnselected cancels the pending change. Taps
 * go to the home activity's queue and player, and guests or non-premium users are sent to login or
 * payment for exclusive songs.
 */
package com.obdato.musik.function.explore;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obdato.musik.broadcast.LMSongStateBroadcast;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.trending.TrendingTopHitFragment;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.BlurImageTask;
import unnamed.BaseFragment;
import unnamed.IntTriple;
import unnamed.ImageUtils;
import unnamed.ItemActionListener;
import unnamed.Logger;
import unnamed.PlayerEventListener;
import unnamed.SessionUtils;
import unnamed.SongListAdapter;
import unnamed.ToastUtils;

/**
 * Receives item callbacks from SongListAdapter and player events from LMSongStateBroadcast; both
 * are constructed with this fragment as their listener.
 */
public class ExploreMiniPlaylistFragment extends BaseFragment implements ItemActionListener<BaseSongModel>, PlayerEventListener {

    public static final String LOG_TAG = "ExploreMiniPlaylistFragment";

    public static final String ARG_TYPE = "type";
    public static final String ARG_SONGS = "songs";
    public static final String ARG_SELECTED = "selected";
    public static final String ARG_IS_MAIN_HIT_CHART_PAGE = "is_main_hit_chart_page";

    /**
     * Values for playlistType. Any value other than TYPE_INDONESIA or TYPE_INTERNATIONAL,
     * including TYPE_HOT_LIST, gets the hot-list title.
     */
    public static final int TYPE_HOT_LIST = 0;
    public static final int TYPE_INDONESIA = 1;
    public static final int TYPE_INTERNATIONAL = 2;

    /**
     * Caps both the length of the visible list and the range of random start positions in
     * playQueue.
     */
    public static final int MAX_MINI_SONGS = 5;

    @BindView(R.id.mini_playlist_tv_play)
    LMTextView mTvPlay;
    @BindView(R.id.mini_playlist_rcy)
    RecyclerView mRcy;
    @BindView(R.id.mini_playlist_img_cover)
    ImageView mImgCover;
    @BindView(R.id.mini_playlist_img_play)
    ImageView mImgPlay;
    @BindView(R.id.mini_playlist_img_cover_background)
    ImageView mImgCoverBg;
    @BindView(R.id.mini_playlist_btn_play)
    LinearLayout mBtnPlay;
    @BindView(R.id.mini_playlist_ll_more)
    LinearLayout mBtnMore;
    @BindView(R.id.mini_playlist_tv_title)
    LMTextView mTvTitle;

    /**
     * The full chart from the arguments. The adapter shows only its first entries, but playback
     * and cover picks use all of it.
     */
    public List<BaseSongModel> songs;
    public SongListAdapter songAdapter;
    public int playlistType;
    /**
     * Used only by rotateCover for cover picks; playQueue creates its own SecureRandom.
     */
    public SecureRandom random = new SecureRandom();
    /**
     * -1 until a cover is chosen. rotateCover resets any out-of-range value, including -1, to 0.
     */
    public int coverIndex = -1;
    public int coverSize;
    /**
     * Created lazily by scheduleCoverRefresh. It holds at most one pending cover change, because
     * each schedule clears it first.
     */
    public Handler coverHandler;
    public boolean isMainHitChartPage = true;
    public LMSongStateBroadcast songStateBroadcast;
    /**
     * Gates the automatic cover cycle. It is set from the arguments and flipped by onPageSelected
     * and onPageUnselected.
     */
    public boolean isSelected;

    public static ExploreMiniPlaylistFragment newInstance() {
        return new ExploreMiniPlaylistFragment();
    }

    /**
     * Stores each value under the ARG_ key that initData reads back. The song list has to be
     * Parcelable to go into the Bundle.
     */
    public static ExploreMiniPlaylistFragment newInstanceWithArgs(ArrayList<BaseSongModel> songs,
                                                                  boolean isMainHitChartPage,
                                                                  int type,
                                                                  boolean selected) {
        ExploreMiniPlaylistFragment fragment = new ExploreMiniPlaylistFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SONGS, songs);
        args.putBoolean(ARG_IS_MAIN_HIT_CHART_PAGE, isMainHitChartPage);
        args.putInt(ARG_TYPE, type);
        args.putBoolean(ARG_SELECTED, selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_mini_playlist;
    }

    @Override
    public void setupViews() {
        mTvTitle.setText(getTypeTitle());

        // Premium users start from the first song and others get a random start (see playQueue),
        // so the label and icon read play all or shuffle to match.
        if(UserOffline.isPremiumNotExpired()) {
            mTvPlay.setText(R.string.play_all);
            mImgPlay.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_btn_play_blue));
        }
        else {
            mTvPlay.setText(R.string.explore_shuffle_play);
            mImgPlay.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_btn_shuffle));
        }

        // The list is measured to its content with nested scrolling off, so it scrolls with its
        // parent rather than on its own. It has no item view cache and no change animations.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setAutoMeasureEnabled(true);
        mRcy.setItemAnimator(null);
        mRcy.setLayoutManager(layoutManager);
        mRcy.setHasFixedSize(false);
        mRcy.setNestedScrollingEnabled(false);
        mRcy.setItemViewCacheSize(0);
        // songAdapter is created in initData; this attaches whatever instance the field holds when
        // setupViews runs.
        mRcy.setAdapter(songAdapter);

        setOnSingleClickListener(mBtnPlay, mBtnMore);
    }

    @Override
    public void initData() {
        // The current queue ids seed the adapter, and onQueueChanged pushes later changes to it.
        // The adapter starts with an empty list that updateMiniList fills.
        ArrayList<Integer> queueSongIds = ((LMHomeActivity) getBaseActivity()).getQueueIds();
        songAdapter = new SongListAdapter(getBaseActivity(), new ArrayList<>(), queueSongIds, this);

        if (getArguments() != null) {
            // Missing keys fall back to type 0, main hit-chart page and selected. An exception
            // here is only logged, leaving the fields at their earlier values.
            try {
                songs = getArguments().getParcelableArrayList(ARG_SONGS);
                playlistType = getArguments().getInt(ARG_TYPE, 0);
                isMainHitChartPage = getArguments().getBoolean(ARG_IS_MAIN_HIT_CHART_PAGE, true);
                isSelected = getArguments().getBoolean(ARG_SELECTED, true);
            } catch (Exception ex) {
                ex.getMessage();
                FirebaseCrashlytics.getInstance().log("Error fragment onBaseCreate : " + ex.getMessage());
            }
        }

        songStateBroadcast = new LMSongStateBroadcast(this);
        // Listens for the four song, state, download and queue actions without exporting the
        // receiver. If registration fails, the error is logged and the fragment carries on without
        // these updates.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato.musik.playing.song");
            intentFilter.addAction("com.obdato.musik.action.song.state");
            intentFilter.addAction("com.obdato.musik.action.download.list");
            intentFilter.addAction("com.obdato.musik.queued.song.list");
            ContextCompat.registerReceiver(getBaseActivity(), songStateBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            Logger.debug(LOG_TAG, "songStateBroadcast registered");
        } catch (Exception ex) {
            Logger.error(LOG_TAG, "registerSongStateReceiver exception: " + ex.getMessage());
        }

        // Used as both width and height of the cover bitmap request.
        coverSize = getResources().getDimensionPixelSize(R.dimen._140sdp);
    }

    @Override
    public void loadData() {
        hideLoading();

        // The hot list starts on a random cover only on the main hit-chart page. Otherwise
        // coverIndex stays -1 and rotateCover turns it into 0. The other chart types always start
        // on the first song.
        if(playlistType == 0) {
            rotateCover(isMainHitChartPage);
        }
        else {
            coverIndex = 0;
            rotateCover(false);
        }

        // An empty chart skips the fill, leaving the adapter's initial empty list.
        if(!songs.isEmpty()) {
            updateMiniList();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in initData on the same activity.
        try {
            if (songStateBroadcast != null) {
                getBaseActivity().unregisterReceiver(songStateBroadcast);
            }
            Logger.debug(LOG_TAG, "mSongStateBroadcast unregistered");
        } catch (Exception ex) {
            Logger.error(LOG_TAG, "unregisterSongStateReceiver exception: " + ex.getMessage());
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.mini_playlist_btn_play:
                playAll();
                break;
            case R.id.mini_playlist_ll_more:
                openTrendingTopHit();
                break;
        }
    }

    private void playAll() {
        playQueue();
    }

    public final void openTrendingTopHit() {
        // The tag includes playlistType, so each chart type gets its own fragment tag, for example
        // TAG + 2 for the international chart.
        addFragment(R.id.main_container, TrendingTopHitFragment.newInstance(playlistType), TrendingTopHitFragment.TAG + playlistType);
    }

    // Shows at most MAX_MINI_SONGS songs while the adapter keeps the full count
    private void updateMiniList() {
        // Example: with 8 songs the list shows songs 0 to 4 and the total count is 8; with 3 songs
        // it shows a copy of all 3. The longer case uses subList, which is a view backed by songs,
        // not a copy.
        List<BaseSongModel> miniList = songs.size()> MAX_MINI_SONGS ?
                songs.subList(0, MAX_MINI_SONGS) : new ArrayList<>(songs);

        songAdapter.setTotalCount(songs.size());
        songAdapter.setItems(miniList, true);
    }

    public final void playQueue() {
        if(!UserOffline.isPremiumNotExpired()) {
            // Non-premium users start at a random one of the first min(5, size) songs: 12 songs
            // gives 0 to 4, and 3 songs gives 0 to 2. The whole list is queued either way.
            int index = new SecureRandom().nextInt(Math.min(MAX_MINI_SONGS, songs.size()));
            ((LMHomeActivity) getBaseActivity()).playSongsFromQueue(songs, index, "Homepage");
        }
        else {
            ((LMHomeActivity) getBaseActivity()).playSongsFromQueue(songs, 0, "Homepage");
        }

        // Confirms the action with the chart's title inserted into the queue message.
        ToastUtils.showToastText(getBaseActivity(), getFormattedString(R.string.play_all_queue_msg,
                getTypeTitle()), 1);
    }

    private void handleSongClick(BaseSongModel song, int position) {
        // A song already in the queue is played from the queue. Its row is redrawn only when the
        // activity reports success.
        if(song.isQueue()) {
            if(((LMHomeActivity) getBaseActivity()).tryPlayQueueItem(song.getSongId())) {
                songAdapter.notifyItemChanged(position);
            }
        }
        else {
            // Adding is allowed for active premium users or for any non-exclusive song. An
            // exclusive song sends guests to login and signed-in non-premium users to payment.
            if(UserOffline.isPremiumNotExpired() || !AppUtil.isExclusive(song.getPremiumYN())) {
                AnalyticsLogger.logAddToQueue(song, null);

                // The source label is Playlist for the hot list and Homepage for the other charts.
                String src = playlistType == TYPE_HOT_LIST ? "Playlist" : "Homepage";
                ((LMHomeActivity) getBaseActivity()).addSongToQueue(song, src);
            }
            else {
                if(UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
                }
                else {
                    SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
                }
            }
        }
    }

    @Override
    public void onSongPlay(RecyclerView.Adapter adapter, BaseSongModel object, int position) {
        // Playback covers the full songs list starting at position. The shown items are the first
        // entries of songs, so an item's index among them is also its index in songs.
        if(AppUtil.isPlayable(object.getPremiumYN())) {
            ((LMHomeActivity) getBaseActivity()).playSongList(songs, position, "Playlist");
        }
        else {
            if(UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            }
            else {
                SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
        }
    }

    @Override
    public void onItemSelected(RecyclerView.Adapter adapter, BaseSongModel object, int position) {
        handleSongClick(object, position);
    }

    @Override
    public void onItemOptionClick(RecyclerView.Adapter adapter, BaseSongModel object, int position) {
        try {
            // Any failure while building or showing the options dialog is swallowed.
            LMSongOptionDialog dialog = new LMSongOptionDialog(getBaseActivity(), object, "Homepage");
            dialog.show();
        }
        catch (Exception ignore) {}
    }

    @Override
    public void highlightSong(int songId) {
        if(songAdapter != null) {
            songAdapter.highlightSong(songId);
        }
    }

    @Override
    public void onSongStateChanged(IntTriple intTriple) {
        songAdapter.updateSongState(intTriple);
    }

    @Override
    public void onSongsRefreshed(ArrayList<IntTriple> refreshedSongs) {
        //do nothing
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> songIds) {
        if(songAdapter != null) {
            songAdapter.updateQueuedSongs(songIds);
        }
    }

    private String getTypeTitle() {
        if(playlistType == TYPE_INDONESIA) {
            return getString(R.string.explore_mini_playlist_indonesia);
        }
        if(playlistType == TYPE_INTERNATIONAL) {
            return getString(R.string.explore_mini_playlist_international);
        }

        return getString(R.string.explore_indonesia_hot_list);
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public boolean isMainHitChartPage() {
        return isMainHitChartPage;
    }

    public int getCoverIndex() {
        return coverIndex;
    }

    /**
     * Moves the cover to an index chosen elsewhere, without a random pick. Nothing happens when
     * coverIndex already equals index.
     */
    public void updateCoverFromMain(int index) {
        if(this.coverIndex != index) {
            Logger.debug(LOG_TAG, "updateSongCover from main, cover index = " + index);
            this.coverIndex = index;
            rotateCover(false);
        }
    }

    /**
     * Only the main hit-chart page takes part in the cover cycle; other pages ignore selection
     * changes.
     */
    public void onPageSelected() {
        if(isMainHitChartPage()) {
            Logger.debug(LOG_TAG, "onPageSelected: MainHitChart");
            isSelected = true;
            scheduleCoverRefresh();
        }
    }

    public void onPageUnselected() {
        if(isMainHitChartPage()) {
            Logger.debug(LOG_TAG, "onPagedUnselected: MainHitChart, current cover index = " +coverIndex);
            isSelected = false;
            // Removing every callback cancels the pending cover change, which stops the cycle
            // until the page is selected again.
            Handler handler = coverHandler;
            if(handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    // Switches the cover to a random song after a delay
    public final void scheduleCoverRefresh() {
        // Nothing is scheduled while the view or either image is unbound. The same check runs
        // again inside the runnable, because the view can go away during the 6000 ms wait.
        if(getView() != null && mImgCover != null && mImgCoverBg != null) {
            if(coverHandler == null) {
                // The no-argument Handler posts to the looper of the thread that creates it.
                coverHandler = new Handler();
            }

            // Clearing first keeps a single pending change, so repeated calls restart the delay
            // instead of stacking.
            coverHandler.removeCallbacksAndMessages(null);
            coverHandler.postDelayed(() -> {
                if(getView() != null && mImgCover != null && mImgCoverBg != null) {
                    rotateCover(true);
                }
            }, 6000L);
        }
    }

    public final void loadCover(String url) {
        // Success and failure both reschedule, so a broken image URL does not stop the cycle on a
        // selected main page.
        ImageUtils.loadBitmap(url, coverSize, coverSize, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoadSucceeded(String url, @NonNull Bitmap response) {
                applyCover(url, response);

                if(isMainHitChartPage() && isSelected) {
                    scheduleCoverRefresh();
                }
            }

            @Override
            public void onLoadFailed(String url) {
                if(isMainHitChartPage() && isSelected) {
                    scheduleCoverRefresh();
                }
            }
        });
    }

    public final void applyCover(String url, Bitmap bitmap) {
        try {
            // The load callback may arrive after the view is gone; in that case the bitmap is
            // dropped.
            if(getView() == null) return;

            if(mImgCover != null) {
                mImgCover.setImageBitmap(bitmap);
            }

            // BlurImageTask produces the blurred copy. The result goes into the background image,
            // which is made visible when it arrives.
            new BlurImageTask(url, bitmap, 1.0f, 80, (oldUrl, result) -> {
                if(mImgCoverBg != null) {
                    mImgCoverBg.setVisibility(View.VISIBLE);
                    mImgCoverBg.setImageBitmap(result);
                }
            }).execute();
        } catch (Exception ex) {
            Logger.error(LOG_TAG, ex.getMessage());
        }

    }

    public final void rotateCover(boolean random) {
        // With no songs there is no cover and no further scheduling, because the cycle only
        // continues from loadCover's callbacks.
        if(songs == null || songs.isEmpty()) return;

        if(random) {
            // A random pick ranges over the whole chart, not only the five shown songs; for
            // example, 20 songs gives 0 to 19.
            coverIndex = this.random.nextInt(songs.size());
        }
        if(coverIndex < 0 || coverIndex >= songs.size()) {
            coverIndex = 0;
        }

        // The cover URL is built from the song id alone.
        String cover = AppUtil.getSongImageUrl(String.valueOf(
                songs.get(coverIndex).getSongId()));
        loadCover(cover);
    }
}
