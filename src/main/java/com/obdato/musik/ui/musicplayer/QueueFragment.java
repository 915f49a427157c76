/*
 * Shows the song now playing and the list of songs queued after it, and lets the user reorder,
 * remove or jump to a queued song. initView builds a QueueAdapter over the songQueues list and
 * wraps it in a drag helper. It then fills the screen through reloadScreenContent, which copies
 * the host MainActivity's current song and queue into the views. onViewReady registers this screen
 * as a song-state listener under TAG and reload unregisters it, and onSongChanged refreshes the
 * screen when the playing song id differs from the one last shown. Queue edits go to MainActivity
 * first; the local list changes only when that call returns true, and then the optional
 * QueueChangeListener is told.
 */
package com.obdato.musik.ui.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.adapter.QueueAdapter;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemTouchHelperWrapper;
import unnamed.DeviceUtils;
import unnamed.ImageOptionsBuilder;
import unnamed.DrawableResult;
import unnamed.SessionManager;
import unnamed.IntTriple;
import unnamed.PlayerEventListener;
import unnamed.CenterCropTransform;
import unnamed.SongStateActivity;
import unnamed.SessionUtils;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.DownloadUtil;
import unnamed.RoundedCornersTransform;
import unnamed.GtmEvents;
import unnamed.ImageUtils;

public class QueueFragment extends SongStateActivity implements PlayerEventListener {

    /**
     * Key under which the song-state receiver is registered and unregistered; also passed as the
     * screen name to analytics.
     */
    public static final String TAG = "QueueFragment";
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.image_view_playing_song_thumbnail)
    ImageView imageViewPlayingSongThumbnail;
    @BindView(R.id.text_view_playing_song_premium)
    TextView textViewPlayingSongPremium;
    @BindView(R.id.text_view_playing_song_nsp)
    TextView textViewPlayingSongNsp;
    @BindView(R.id.text_view_playing_song_title)
    TextView textViewPlayingSongTitle;
    /**
     * Badge shown only when the current song is downloaded; it uses the green icon when the
     * download also passes isDownloadValid.
     */
    @BindView(R.id.image_view_playing_song_download_offline)
    ImageView imageViewPlayingSongDownloadDownload;
    @BindView(R.id.text_view_playing_song_desc)
    TextView textViewPlayingSongDesc;
    @BindView(R.id.text_view_next_song)
    TextView textViewNextSong;
    @BindView(R.id.card_view_queue)
    CardView cardViewQueue;
    @BindView(R.id.recycler_view_queue)
    RecyclerView recyclerViewQueue;

    /**
     * Inner adapter; the RecyclerView holds the drag helper's wrapper around it, but item
     * notifications are sent to this one.
     */
    public QueueAdapter adapter;
    /**
     * List shared with the adapter; reloadScreenContent clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing the live data.
     */
    public List<SongQueue> songQueues;

    /**
     * Id of the song last drawn by reloadScreenContent; starts at -1 so the first onSongChanged
     * with a real id always reloads. It is left unchanged when the host has no current song.
     */
    public int currentSongId = -1;

    /**
     * Callback fired after a move or removal that the host accepted.
     */
    public interface QueueChangeListener {
        void onQueueChanged();
    }

    public QueueChangeListener listener;

    public void setListener(QueueChangeListener listener) {
        this.listener = listener;
    }

    public static QueueFragment newInstance() {
        return new QueueFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_queue;
    }

    @Override
    public void reload() {
        // Drops the receiver registered under TAG in onViewReady before the base reload runs.
        unregisterSongStateReceiver(TAG);
        super.reload();
    }

    @Override
    public void initView() {
        setClickListeners(imageViewBack);
        GtmEvents.trackOpenScreen(getContext(), "Lihat Antrian", "Play Song");

        // Must exist before the adapter is built below, because the adapter is handed this
        // instance.
        songQueues = new ArrayList<>();

        recyclerViewQueue.setNestedScrollingEnabled(false);
        recyclerViewQueue.setFocusable(false);

        final ItemTouchHelperWrapper dragHelper = new ItemTouchHelperWrapper();
        RecyclerView.Adapter wrappedAdapter = dragHelper.wrap(adapter = new QueueAdapter(songQueues,
                new QueueAdapter.QueueActionListener() {
                    @Override
                    public void onItemMoved(int fromPosition, int toPosition) {
                        // Positions are shifted up by one before reaching the host: dragging row 0
                        // to row 2 calls moveQueueSong(1, 3). The listener fires only when the
                        // host reports the move succeeded.
                        if (((MainActivity) getHostActivity()).moveQueueSong(fromPosition + 1, toPosition + 1)) {
                            if (listener != null) {
                                listener.onQueueChanged();
                            }
                        }
                    }

                    @Override
                    public void onItemClick(int position, SongQueue songQueue) {
                        if (songQueue == null) {
                            return;
                        }

                        // Checks run in order: a premium song the user may not play sends a guest
                        // to login and others to payment; otherwise a user without an active
                        // subscription goes to payment; otherwise an unavailable song shows the
                        // unavailable dialog when online and not in offline mode, or the
                        // no-internet dialog; only then is the song played and the screen closed.
                        if (!AppUtil.isPremiumAllowed(songQueue.getPremiumYN())) {
                            if (UserOffline.isGuest()) {
                                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                            } else {
                                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                            }
                        } else if (!AppUtil.hasActiveSubscription()) {
                            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                        } else {
                            if (AppUtil.isSongUnavailable(songQueue.getSongId())) {
                                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                                    AppUtil.showSongUnavailableDialog(getHostActivity(), AppUtil.convertToSong(songQueue));
                                } else {
                                    showInternetUnavailableDialog();
                                }
                            } else {
                                ((MainActivity) getHostActivity()).playSongFromObject(songQueue, true,
                                        songQueue.getSourcePlaySong());
                                // Closes the queue screen once playback of the tapped song has
                                // been requested.
                                getHostActivity().onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onItemRemove(int position, SongQueue songQueue) {
                        // The host is asked first; a false result leaves the list, the views and
                        // the listener untouched.
                        if (((MainActivity) getHostActivity()).playQueueItem(songQueue.getSongId())) {
                            try {
                                songQueues.remove(position);
                                adapter.notifyItemRemoved(position);
                                // Rows after the removed one shift up, so their bound positions
                                // are refreshed.
                                adapter.notifyItemRangeChanged(position, songQueues.size());

                                AnalyticsLogger.logRemoveFromQueueClick(songQueue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs after the removal so the header and card hide when the last
                            // queued song is gone.
                            updateVisibility();

                            if (listener != null) {
                                listener.onQueueChanged();
                            }
                        }
                    }
                }));

        recyclerViewQueue.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewQueue.setAdapter(wrappedAdapter);
        ((SimpleItemAnimator) recyclerViewQueue.getItemAnimator()).setSupportsChangeAnimations(false);
        dragHelper.setDragEnabled(true);

        dragHelper.attachTo(recyclerViewQueue);

        // Called last because it notifies adapter, which is only assigned above.
        reloadScreenContent();
    }

    @Override
    public void onViewReady() {
        // Paired with the unregister call in reload, both keyed by TAG.
        registerSongStateReceiver(TAG, this);
        if (AppUtil.isDayNightThemeEnabled()) {
            getHostActivity().setStatusBarColorRes(R.color.color_day_ffffff_night_20253d);
        }
        AnalyticsLogger.logScreenView(getHostActivity(), "Queue Song Screen", TAG);
    }

    public void onPlaybackPaused() {

    }

    public void onPlaybackResumed() {

    }

    public void onPlaybackStarted() {

    }

    @Override
    public void onLoadingSongsChanged(ArrayList<Integer> loading) {

    }

    @Override
    public void onSongChanged(int songId) {
        // Skips the rebuild when the same song is reported again; with currentSongId 42,
        // onSongChanged(42) does nothing and onSongChanged(43) reloads.
        if (songId != currentSongId) {
            reloadScreenContent();
        }
    }

    public void onPlaybackStopped() {

    }

    public void onPlaybackCompleted() {

    }

    private void reloadScreenContent() {
        // Header views are only updated when the host has a current song; the queue below is
        // refreshed either way.
        BaseSongModel song = ((MainActivity) getHostActivity()).getCurrentSong();
        if (song != null) {
            currentSongId = song.getSongId();

            textViewPlayingSongTitle.setText(song.getSongName());
            textViewPlayingSongDesc.setText(song.getArtistName());

            int defaultId = AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song;
            ImageOptionsBuilder options = ImageUtils.buildRequestOptions(defaultId);
            final int size = getHostActivity().getResources().getDimensionPixelSize(R.dimen.size_4dp);
            // The placeholder follows night mode, and the thumbnail is center-cropped and then
            // given rounded corners of the size_4dp dimension.
            DrawableResult requestOptions = (DrawableResult) options.applyTransforms(new CenterCropTransform(), new RoundedCornersTransform(size));

            ImageUtils.loadSongImageWithOptions(song.getSongId(), imageViewPlayingSongThumbnail, requestOptions);
            if (AppUtil.isDayNightThemeEnabled()) {
                textViewPlayingSongTitle.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_day_2aa047_night_ffffff));
                textViewPlayingSongDesc.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_day_4b5262_night_b5c1dc));
            }

            if (DownloadUtil.isDownloaded(song.getSongId())) {
                imageViewPlayingSongDownloadDownload.setVisibility(View.VISIBLE);
                if (AppUtil.isDownloadValid(song.getSongId())) {
                    imageViewPlayingSongDownloadDownload.setImageResource(R.drawable.ic_downloaded_mymusic_green);
                } else {
                    imageViewPlayingSongDownloadDownload.setImageResource(R.drawable.ic_downloaded_mymusic);
                }
            } else {
                imageViewPlayingSongDownloadDownload.setVisibility(View.GONE);
            }

            if (AppUtil.isPremium(song.getPremiumYN()))
                textViewPlayingSongPremium.setVisibility(View.VISIBLE);
            else
                textViewPlayingSongPremium.setVisibility(View.GONE);

            if (AppUtil.isRbt(song.getRbtYN()))
                textViewPlayingSongNsp.setVisibility(View.VISIBLE);
            else
                textViewPlayingSongNsp.setVisibility(View.GONE);
        }

        // This local variable shadows the field; the host's list is copied into this.songQueues so
        // the adapter keeps its own reference.
        ArrayList<SongQueue> songQueues = ((MainActivity) getHostActivity()).getSongQueueList();
        this.songQueues.clear();
        this.songQueues.addAll(songQueues);
        adapter.notifyDataSetChanged();
        adapter.loadAds();

        updateVisibility();
    }

    @Override
    public void onSingleClick(View v) {
        // Only the back arrow is registered in initView, so it is the only id handled.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    public final void updateVisibility() {
        // The next-song label and the queue card are shown together only when at least one song is
        // queued.
        if (songQueues.size() > 0) {
            textViewNextSong.setVisibility(View.VISIBLE);
            cardViewQueue.setVisibility(View.VISIBLE);
        } else {
            textViewNextSong.setVisibility(View.GONE);
            cardViewQueue.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaybackStateChanged(IntTriple state) {

    }

    @Override
    public void onPlayQueueUpdated(ArrayList<IntTriple> list) {

    }
}
