/*
 * Shows one podcast episode: a header with title, artwork, saved listening progress and a play,
 * pause or replay control, a card for the episode that follows it in the podcast's sorted list,
 * and a row of similar podcasts. Data arrives in a chain. The episode comes from the fragment
 * arguments, and then loadData asks for the album detail after a short delay. That result triggers
 * the album's song list, and the list triggers the similar-podcasts request, whose success or
 * failure finally swaps the loading overlay for the content. Player callbacks and saved
 * PodcastHistoryOffline rows drive the icons, progress bars and timers. The favorite flags follow
 * the save, remove and check-save responses, and static forwarders let the anonymous listeners
 * reach instance state.
 */
package com.obdato.musik.ui.podcast;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.PodcastHistoryOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.podcast.adapter.PodcasterHorizontalAdapter;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.AlbumDetailParams;
import unnamed.AlbumSongsParams;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BaseMultiFragment;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.RoundedCornersTransform;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;
import unnamed.AnalyticsTracker;

/**
 * Detail screen for a single podcast episode, including navigation to the
 * podcaster and playback controls.
 */
public class PodcastEpisodeFragment extends SongStateActivity implements ModelResponseListener, PlayerEventListener {
    // constants
    public static final String ARG_CURRENT_SONG = "current_song";
    /**
     * Used as the request tag, as the key for registering and unregistering the song state
     * receiver, and as the prefix of tags for pushed episode fragments.
     */
    public static final String TAG = "PodcastEpisodeFragment";
    /**
     * Read back in initLists into previousScreen, which is then passed to every analytics call as
     * the screen the user came from.
     */
    public static final String ARG_PREVIOUS_SCREEN = "previous_screen";
    /**
     * Static, so it is shared by every instance; each push from the next-episode card appends and
     * increments it, giving every stacked episode fragment a distinct tag.
     */
    public static int fragmentIndex = 0;

    // widgets
    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.image_view_more) ImageView imageViewMore;
    @BindView(R.id.image_view_playing_status) ImageView imageViewPlayingStatus;
    /**
     * Header progress bar; it only displays and is disabled in updateHeaderProgress, so it never
     * takes touch input.
     */
    @BindView(R.id.progress_header_podcast) ProgressBar mProggressBarHeader;
    /**
     * Shows either the full duration or the time left, depending on the rules in
     * updateHeaderProgress.
     */
    @BindView(R.id.text_total_timer_podcast_header) TextView mTvTotalTimerHeader;
    @BindView(R.id.image_view_thumbnail) ImageView imageViewThumbnail;
    @BindView(R.id.text_view_title) TextView textViewTitle;
    @BindView(R.id.text_view_subtitle) TextView textViewSubtitle;
    @BindView(R.id.image_view_download) ImageView imageViewDownload;
    @BindView(R.id.image_view_favorite) ImageView imageViewFavorite;
    @BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.text_view_desc) TextView textViewDesc;

    @BindView(R.id.image_view_favorite_next) ImageView imageViewFavoriteNext;
    /**
     * Progress bar, timer and play button of the next-episode card, driven by updateNextProgress
     * and updateNextPlayStatus.
     */
    @BindView(R.id.proggress_next_song) ProgressBar mProggressnextSong;
    @BindView(R.id.text_time_next_song) TextView mTvTotalTimernextSong;
    @BindView(R.id.button_play_next_song) ImageView mBtnPlayNextSong;
    @BindView(R.id.text_view_similar_podcasts) TextView textViewSimilarPodcasts;
    @BindView(R.id.recycler_view_similar_podcast) RecyclerView recyclerViewSimilarPodcast;
    @BindView(R.id.layout_loading) FrameLayout layoutLoading;

    // data
    public SongBrief currentSong;
    /**
     * Assigned only in updateNextSongView, as the entry after currentIndex; it stays null until
     * the list loads and keeps its last value when the card is hidden.
     */
    public SongBrief nextSong;
    public String previousScreen;
    /**
     * Index of currentSong within the sorted songList; stays -1 until setSongList finds it.
     */
    public int currentIndex = -1;
    /**
     * Mirror of the server's saved state for the current and next episode, updated by save, remove
     * and check-save responses and by the menu callbacks.
     */
    public boolean isCurrentFavorite;
    public boolean isNextFavorite;
    /**
     * Set when the album detail response arrives; supplies the description and the next card's
     * date and subtitle.
     */
    public Album album;
    /**
     * Episodes of the album, refilled and sorted in setSongList; its order decides which episode
     * is "next" and the queue order for playback.
     */
    public List<SongBrief> songList;
    /**
     * The same list instance is handed to podcasterAdapter in initViews, so it is cleared and
     * refilled in place rather than reassigned.
     */
    public List<AlbumBrief> similarPodcasts;
    @BindView(R.id.layout_next) LinearLayout layoutNext;
    @BindView(R.id.card_view_next) CardView cardViewNext;
    @BindView(R.id.text_view_date_next) TextView textViewDateNext;
    @BindView(R.id.text_view_title_next) TextView textViewTitleNext;
    @BindView(R.id.text_view_subtitle_next) TextView textViewSubtitleNext;
    @BindView(R.id.image_view_thumbnail_next) ImageView imageViewThumbnailNext;
    @BindView(R.id.image_view_more_next) ImageView imageViewMoreNext;

    /**
     * Host activity cast once in onInitialize; used for pause, resume and list playback.
     */
    public MainActivity mainActivity;
    /**
     * Fetched once in onInitialize and may be null; every use in this class checks it first.
     */
    public LMMusicService musicService;

    /**
     * Loaded in onInitialize and started on the download icon while a download is in progress.
     */
    public Animation blinkAnimation;
    public PodcasterHorizontalAdapter podcasterAdapter;

    /**
     * Called first in onInitialize, so the lists exist before any view or response touches them;
     * without arguments, currentSong and previousScreen stay null.
     */
    private void initLists() {
        songList = new ArrayList<>();
        similarPodcasts = new ArrayList<>();


        if (getArguments() != null) {
            previousScreen = getArguments().getString(ARG_PREVIOUS_SCREEN);
            currentSong = getArguments().getParcelable(PodcastEpisodeFragment.ARG_CURRENT_SONG);
        }
    }

    /**
     * Redraws the header from currentSong and its saved history, then logs an episode view; it
     * runs on init, on resume and after playing the next episode, so each of those logs a view.
     */
    public final void refreshCurrentSongViews() {
        if (currentSong != null) {
            textViewTitle.setText(currentSong.getSongName());
            textViewSubtitle.setText(currentSong.getArtistName());

            //load cover
            ImageOptionsBuilder options = ImageUtils.buildRequestOptions(AppUtil.isNightMode()
                    ? R.drawable.placeholder_song_night :
                    R.drawable.placeholder_song);
            // Corner radius is the 4dp dimension converted to pixels for the current display.
            Context context = imageViewThumbnail.getContext();
            int radius = context.getResources().getDimensionPixelSize(R.dimen.size_4dp);
            DrawableResult dr = (DrawableResult) options.transform(new CenterCropTransform(), new RoundedCornersTransform(radius));
            ImageUtils.loadSongImageWithOptions(currentSong.getSongId(), imageViewThumbnail, dr);
            // Playtime is scaled by 1000 before formatting, e.g. 90 becomes 90000;
            // updateHeaderProgress below may replace this text with a remaining time.
            mTvTotalTimerHeader.setText(AppUtil.formatDuration(currentSong.getPlaytime() * 1000));

            // Saved position is passed as both progress and secondary progress, so the buffered
            // track sits exactly at the saved point.
            PodcastHistoryOffline h = PodcastHistoryOffline.getBySongId(currentSong.getSongId());
            if (h != null) {
                updateHeaderProgress(h.duration, h.position, h.position);
            }

            AnalyticsTracker.logSongView(getContext(), "episodeDetail", currentSong, "null", getScreenName(), previousScreen, false);
        }
    }

    /**
     * Draws the header bar and timer; duration, progress and secondaryProgress come either from
     * the music service or from saved history. Example: duration 600000, progress 150000, not
     * playing, gives remaining 450000 via formatTimeText; progress 600000 gives
     * formatDuration(600000); progress 0 gives the full duration via formatTimeText. When this
     * episode is the one the service holds and it is playing, the remaining time is shown whatever
     * the progress.
     */
    public final void updateHeaderProgress(int duration, int progress, int secondaryProgress) {

        if (mProggressBarHeader != null) {

            // The bar is hidden only when progress is 0 and it was not already visible; once
            // shown, a later zero progress keeps it visible.
            if (progress == 0 && mProggressBarHeader.getVisibility() != View.VISIBLE) {
                mProggressBarHeader.setVisibility(View.GONE);
            } else {
                mProggressBarHeader.setVisibility(View.VISIBLE);
            }
            mProggressBarHeader.setEnabled(false);

            // A zero duration resets max and both progress values; the secondary progress is then
            // set again just below from the argument, and the timer text is left as it was.
            if (duration == 0) {
                mProggressBarHeader.setMax(0);
                mProggressBarHeader.setProgress(0);
                mProggressBarHeader.setSecondaryProgress(0);
            } else {

                // Max is set only when it changes, so frequent progress callbacks do not reset the
                // bar's range.
                if (mProggressBarHeader.getMax() != duration) {
                    mProggressBarHeader.setMax(duration);
                }
                mProggressBarHeader.setProgress(progress);
                // With a known duration the bar is made visible regardless of the check above.
                mProggressBarHeader.setVisibility(View.VISIBLE);
            }

            mProggressBarHeader.setSecondaryProgress(secondaryProgress);
            if (mTvTotalTimerHeader != null) {
                if (duration != 0) {
                    // Live case: the service's current song is this episode and is playing, so the
                    // time left is shown even at position 0.
                    if (isMusicPlaying() && musicService != null && musicService.getCurrentSong() != null
                            && musicService.getCurrentSong().getSongId() == currentSong.getSongId()) {
                        mTvTotalTimerHeader.setText(AppUtil.formatTimeText(getContext(), (duration - progress)));
                    } else if (progress == 0 || progress >= duration) {
                        if (progress >= duration) {
                            mTvTotalTimerHeader.setText(AppUtil.formatDuration(duration));
                            return;
                        }
                        mTvTotalTimerHeader.setText(AppUtil.formatTimeText(getContext(), duration));
                    } else {
                        mTvTotalTimerHeader.setText(AppUtil.formatTimeText(getContext(), (duration - progress)));
                    }
                }
            }
        }
    }

    /**
     * Same rules as updateHeaderProgress for the next-episode card, compared against nextSong,
     * except that a nonzero duration does not force the bar visible, so visibility depends only on
     * the first check.
     */
    public final void updateNextProgress(int duration, int progress, int secondaryProgress) {

        if (mProggressnextSong != null) {

            if (progress == 0 && mProggressnextSong.getVisibility() != View.VISIBLE) {
                mProggressnextSong.setVisibility(View.GONE);
            } else {
                mProggressnextSong.setVisibility(View.VISIBLE);
            }
            mProggressnextSong.setEnabled(false);

            if (duration == 0) {
                mProggressnextSong.setMax(0);
                mProggressnextSong.setProgress(0);
                mProggressnextSong.setSecondaryProgress(0);
            } else {

                if (mProggressnextSong.getMax() != duration) {
                    mProggressnextSong.setMax(duration);
                }
                mProggressnextSong.setProgress(progress);
            }
            mProggressnextSong.setSecondaryProgress(secondaryProgress);
            if (mTvTotalTimernextSong != null) {
                if (duration != 0) {
                    if (isMusicPlaying() && musicService != null && musicService.getCurrentSong() != null
                            && musicService.getCurrentSong().getSongId() == nextSong.getSongId()) {
                        mTvTotalTimernextSong.setText(AppUtil.formatTimeText(getContext(), (duration - progress)));
                    } else if (progress == 0 || progress >= duration) {
                        if (progress >= duration) {
                            mTvTotalTimernextSong.setText(AppUtil.formatDuration(duration));
                            return;
                        }
                        mTvTotalTimernextSong.setText(AppUtil.formatTimeText(getContext(), duration));
                    } else {
                        mTvTotalTimernextSong.setText(AppUtil.formatTimeText(getContext(), (duration - progress)));
                    }
                }
            }
        }
    }


    /**
     * Sets the download icon from two sources, DownloadUtil's records and the episode's
     * downloadState codes: downloaded (or state 7) disables it with the downloaded image, in
     * progress (or states 4 and 6) disables it and blinks, and anything else enables it. It runs
     * on every playback state change as well as on init.
     */
    public final void updateDownloadButton() {
        if (currentSong != null) {
            int songId = currentSong.getSongId();
            int downloadState = currentSong.getDownloadState();
            boolean isDownloaded = DownloadUtil.isDownloaded(songId);

            if (isDownloaded || downloadState == 7) {
                imageViewDownload.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.ic_playback_downloaded));
                imageViewDownload.setEnabled(false);
                imageViewDownload.clearAnimation();
                // A downloaded episode that is not flagged as favorite triggers a save request;
                // until that response sets the flag, each call sends another one.
                if (!isCurrentFavorite) {
                    saveSong(songId);
                }
            } else {
                imageViewDownload.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.ic_downloaded_mymusic));

                boolean isDownloading = DownloadUtil.isDownloading(songId);
                if (isDownloading || downloadState == 4 || downloadState == 6) {
                    imageViewDownload.setEnabled(false);

                    // Starts the blink only when no animation is attached, so repeated calls do
                    // not restart it.
                    if (imageViewDownload.getAnimation() == null) {
                        imageViewDownload.startAnimation(blinkAnimation);
                    }
                } else {
                    imageViewDownload.setEnabled(true);
                    imageViewDownload.clearAnimation();
                }
            }
        }
    }

    /**
     * Loading overlay and scroll content are mutually exclusive; the content appears only once the
     * similar-podcasts request has answered.
     */
    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the card only when the list has at least two entries, the current episode was found,
     * and it is not the last one. Example: size 5 with currentIndex 2 shows index 3, an older
     * episode since the list is sorted newest first; currentIndex 4 hides the card.
     */
    public final void updateNextSongView() {
        if (songList != null && songList.size() > 1 && currentIndex != -1 && currentIndex < songList.size() - 1) {
            nextSong = songList.get(currentIndex + 1);
            textViewTitleNext.setText(nextSong.getSongName());
            // Date and subtitle come from the album, not the episode; with no album yet they keep
            // whatever text they had.
            if (album != null) {
                textViewDateNext.setText(DateUtils2.formatDayMonthYear(album.getIssueDate()));

                if (album.getAlbumReview() != null) {
                    textViewSubtitleNext.setText(album.getAlbumReview().toString());
                } else {
                    textViewSubtitleNext.setText(getString(R.string.no_description));
                }
            }

            //load cover
            ImageOptionsBuilder options = ImageUtils.buildRequestOptions(AppUtil.isNightMode()
                    ? R.drawable.placeholder_song_night :
                    R.drawable.placeholder_song);
            Context context = imageViewThumbnailNext.getContext();
            int radius = context.getResources().getDimensionPixelSize(R.dimen.size_4dp);
            DrawableResult dr = (DrawableResult) options.transform(new CenterCropTransform(), new RoundedCornersTransform(radius));
            ImageUtils.loadSongImageWithOptions(nextSong.getSongId(), imageViewThumbnailNext, dr);

            // Same factor-of-1000 scaling as the header, then saved history may replace the text
            // with progress.
            mTvTotalTimernextSong.setText(AppUtil.formatDuration(nextSong.getPlaytime() * 1000));
            PodcastHistoryOffline h = PodcastHistoryOffline.getBySongId(nextSong.getSongId());
            if (h != null) {
                updateNextProgress(h.duration, h.position, h.position);
            }
            layoutNext.setVisibility(View.VISIBLE);
        } else {
            layoutNext.setVisibility(View.GONE);
        }

    }

    /**
     * Without a music service the icons are drawn as not playing.
     */
    private void refreshPlaybackState() {
        if (musicService == null) {
            updatePlaybackIcons(false);
        } else {
            boolean isPlaying = musicService.isPlayerPlaying();
            updatePlaybackIcons(isPlaying);
        }
    }

    /**
     * The pause icon appears only for the episode the service currently holds and only when
     * isPlaying is true; every other case falls back to play or replay from saved history, which
     * also redraws that episode's progress.
     */
    public void updatePlaybackIcons(boolean isPlaying) {
        if (currentSong != null) {
            PodcastHistoryOffline h = PodcastHistoryOffline.getBySongId(currentSong.getSongId());


            if (musicService != null && musicService.getCurrentSong() != null) {
                if (currentSong.getSongId() == musicService.getCurrentSong().getSongId()) {
                    if (isPlaying)
                        imageViewPlayingStatus.setImageResource(R.drawable.ic_pause_podcast);
                    else updateHeaderPlayStatus(h);
                } else updateHeaderPlayStatus(h);
            } else updateHeaderPlayStatus(h);
        }

        if (nextSong != null) {
            PodcastHistoryOffline h = PodcastHistoryOffline.getBySongId(nextSong.getSongId());

            if (musicService != null && musicService.getCurrentSong() != null) {
                if (nextSong.getSongId() == musicService.getCurrentSong().getSongId()) {
                    if (isPlaying)
                        mBtnPlayNextSong.setImageResource(R.drawable.ic_pause_podcast);
                    else updateNextPlayStatus(h);
                } else updateNextPlayStatus(h);
            } else updateNextPlayStatus(h);
        }
    }

    /**
     * Replay when the saved position has reached the duration, e.g. position 600000 of 600000;
     * play otherwise, or when there is no history, in which case the progress bar is left
     * untouched.
     */
    public final void updateHeaderPlayStatus(PodcastHistoryOffline h) {
        if (h != null) {
            if (h.position < h.duration) {
                imageViewPlayingStatus.setImageResource(R.drawable.ic_play_podcast);
            } else
                imageViewPlayingStatus.setImageResource(R.drawable.ic_replay_podcast);

            updateHeaderProgress(h.duration, h.position, h.position);

        } else imageViewPlayingStatus.setImageResource(R.drawable.ic_play_podcast);
    }

    /**
     * Same choice as updateHeaderPlayStatus, applied to the next card's button and bar.
     */
    public final void updateNextPlayStatus(PodcastHistoryOffline h) {
        if (h != null) {
            if (h.position < h.duration) {
                mBtnPlayNextSong.setImageResource(R.drawable.ic_play_podcast);
            } else
                mBtnPlayNextSong.setImageResource(R.drawable.ic_replay_podcast);
            updateNextProgress(h.duration, h.position, h.position);
        } else
            mBtnPlayNextSong.setImageResource(R.drawable.ic_play_podcast);
    }

    /**
     * Shows the loading overlay, then waits the platform's medium animation time before requesting
     * the album detail; the handler is created on the calling thread, so the runnable runs there.
     */
    private void scheduleAlbumLoad() {
        showScreenLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time the delay ends; the request is skipped then,
                // because its responses would touch unbound widgets.
                if (getView() == null) return;
                loadAlbumDetail(PodcastEpisodeFragment.this, getCurrentSong(PodcastEpisodeFragment.this).getAlbumId());
            }
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    /**
     * Sends SONG_REMOVE through the host activity with its own listener, so the reply does not
     * reach this fragment's onModelLoaded. Success and failure both dismiss the progress shown by
     * toggleFavorite, and only success updates the flag, through onSongRemoved.
     */
    private void removeSongFavorite(int songId) {
        DefaultRequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        getHostActivity().sendRequest(TAG, false, RequestType.SONG_REMOVE, new Object[]{songId}, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(RequestType rt, BaseModel result) {
                switch (rt) {
                    case SONG_REMOVE:
                        AppUtil.dismissProgress(getHostActivity());
                        onSongRemoved(songId, result);
                        break;
                }
            }

            @Override
            public void onMapLoaded(RequestType rt, Map map) {

            }

            @Override
            public void onModelsLoaded(RequestType rt, BaseModel[] results) {

            }

            @Override
            public void onFailure(RequestType rt, ApiErrorResponse ere) {
                switch (rt) {
                    case SONG_REMOVE:
                        AppUtil.dismissProgress(getHostActivity());
                        break;
                }
            }

            @Override
            public void onPageLoaded(RequestType rt, PagingList results) {

            }
        });
    }

    /**
     * Entry point for both play buttons. For the episode the service holds, it pauses when
     * playing; otherwise it resumes when the position is nonzero and the episode is not marked
     * listened, and restarts through startPlayback when it is. For a different episode, it first
     * saves the outgoing episode's position unless that one is marked listened.
     */
    public final void playSong(SongBrief song, int position) {
        // currentIndex stays -1 until the song list has loaded and contains the current episode.
        // With no list loaded, startPlayback plays this episode alone; with a list that lacks it,
        // the header play button does nothing.
        if (song == null || position == -1 && songList != null && songList.size() > 0) return;

        if (musicService != null && musicService.getCurrentSong() != null && song.getSongId() == musicService.getCurrentSong().getSongId()) {
            if( isMusicPlaying()){

                mainActivity.pausePlayback();
                AnalyticsTracker.logPause(getContext(), song, "null", true, getScreenName(), previousScreen);
            }
            else {
                // The history row belongs to the service's current song, which here is the same
                // episode as song.
                PodcastHistoryOffline h = PodcastHistoryOffline.getBySongId(musicService.getCurrentSong().getSongId());
                if(musicService.getPosition() != 0){
                    if(h == null || h.markListened != 1){
                        mainActivity.resumePlayback();
                        if (h != null) {
                            // After resuming, the stored position and duration are written back
                            // with false as the last argument.
                            PodcastHistoryOffline.recordProgressWithListened(h.songId, h.position, h.duration, false);
                        }

                    }else {
                        startPlayback(song, position);
                    }
                } else {
                    startPlayback(song, position);
                }
            }

        } else {
            // Progress of the outgoing episode is saved only when the service reports a nonzero
            // duration, so a song that has not loaded does not overwrite history.
            if (musicService != null && musicService.getCurrentSong() != null && musicService.getDuration() != 0) {
                PodcastHistoryOffline h = PodcastHistoryOffline.getBySongId(musicService.getCurrentSong().getSongId());
                if (h == null || h.markListened == 0) {
                    PodcastHistoryOffline.recordProgress(musicService.getCurrentSong().getSongId(), musicService.getPosition(), musicService.getDuration());
                }
            }
            startPlayback(song, position);
        }

        // Icons are redrawn right away; the player callbacks adjust them again when the real state
        // arrives.
        refreshPlaybackState();
    }

    /**
     * Counts only isPlayerPlaying; unlike onPlaybackStateChanged and initViews it does not consult
     * isPaused.
     */
    private boolean isMusicPlaying() {
       return musicService != null &&
               musicService.isPlayerPlaying();

    }

    /**
     * Sends SONG_SAVE through the host activity with its own listener; success sets the flag
     * through onSongSaved without inspecting the result, and both outcomes dismiss the progress
     * even when the call came from updateDownloadButton, which shows none.
     */
    private void saveSong(int songId) {
        DefaultRequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        getHostActivity().sendRequest(TAG, false, RequestType.SONG_SAVE, new Object[]{songId}, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(RequestType rt, BaseModel result) {
                switch (rt) {
                    case SONG_SAVE:
                        AppUtil.dismissProgress(getHostActivity());
                        onSongSaved(songId);

                        break;
                }
            }

            @Override
            public void onMapLoaded(RequestType rt, Map map) {

            }

            @Override
            public void onModelsLoaded(RequestType rt, BaseModel[] results) {

            }

            @Override
            public void onFailure(RequestType rt, ApiErrorResponse ere) {
                switch (rt) {
                    case SONG_SAVE:
                        AppUtil.dismissProgress(getHostActivity());
                        break;
                }
            }

            @Override
            public void onPageLoaded(RequestType rt, PagingList results) {

            }
        });
    }

    /**
     * This fragment's own listener handles only ALBUM_DETAIL; the guard drops replies that arrive
     * after the view was destroyed.
     */
    @Override
    public void onModelLoaded(RequestType rt, BaseModel result) {
        if (getView() == null) return;

        switch (rt) {
            case ALBUM_DETAIL:
                onAlbumDetailLoaded(result);
                break;

        }
    }

    @Override
    public void onPlayerStopped() {

    }

    @Override
    public void onIdsChanged(ArrayList<Integer> ids) {

    }

    /**
     * The argument is not read; state is taken from the service, and the pause icon is used only
     * when it is playing and not paused. The download button is refreshed on every state change
     * too.
     */
    @Override
    public void onPlaybackStateChanged(IntTriple intTriple) {
        if (getView() == null) return;

        if (musicService != null) {
            boolean isPlaying = musicService.isPlayerPlaying();
            if (isPlaying && !musicService.isPaused()) {
                updatePlaybackIcons(true);
            } else updatePlaybackIcons(false);
        }
        updateDownloadButton();
    }

    @Override
    public void onPlaybackStatesChanged(ArrayList<IntTriple> states) {

    }

    /**
     * Values come from the service rather than the event, and the songId decides whether the
     * header or the next card is updated; the header is checked first.
     */
    @Override
    public void onProgressUpdate(int songId) {
        if (getView() == null) return;

        if (musicService != null) {
            int duration = musicService.getDuration();
            int position = musicService.getPosition();
            int bufferedPosition = musicService.getBufferedPosition();
            if (songId == currentSong.getSongId()) {
                updateHeaderProgress(duration, position, bufferedPosition);
                return;
            }
            if (nextSong != null && songId == nextSong.getSongId()) {
                updateNextProgress(duration, position, bufferedPosition);
            }
        }
    }

    @Override
    public void onPlayerReleased() {

    }

    @Override
    public void onMapLoaded(RequestType rt, Map map) {

    }

    @Override
    public void onModelsLoaded(RequestType rt, BaseModel[] results) {

    }

    /**
     * Offline or without a network, nothing is requested, so the screen shows only what the
     * arguments provide and the loading overlay is never shown.
     */
    @Override
    public void loadData() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            scheduleAlbumLoad();
        }

    }

    /**
     * Only a failed similar-podcasts request is handled: the section title is hidden and the
     * content revealed.
     */
    @Override
    public void onFailure(RequestType rt, ApiErrorResponse ere) {
        if (getView() == null) return;

        switch (rt) {
            case PODCAST_SIMILAR:
                textViewSimilarPodcasts.setVisibility(View.GONE);
                showScreenContent();
                break;

        }
    }

    /**
     * Song-list pages continue the chain into setSongList; similar-podcast pages end it.
     */
    @Override
    public void onPageLoaded(RequestType rt, PagingList results) {
        if (getView() == null) return;

        switch (rt) {
            case ALBUM_SONGS:
                setSongList(results.getDataList());
                break;
            case PODCAST_SIMILAR:
                onSimilarPodcastsLoaded(results);
                break;
        }
    }

    /**
     * Called from setSongList with limit 10 and offset 0 for the current episode's album.
     */
    public final void requestSimilarPodcasts(int limit, int offset, int albumId) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(limit));
        params.put("offset", Integer.valueOf(offset));
        params.put("albumId", Integer.valueOf(albumId));

        sendRequest(TAG, false, RequestType.PODCAST_SIMILAR, null, params, this);
    }

    /**
     * The album id travels as a request argument, not a parameter.
     */
    public final void requestAlbumDetail(int albumId) {
        AlbumDetailParams params = new AlbumDetailParams();

        sendRequest(TAG, false, RequestType.ALBUM_DETAIL, new Object[]{albumId}, params, this);
    }

    /**
     * Asks for the whole song list of the current episode's album, starting at offset 0 with the
     * limit given as -1.
     */
    public final void requestAlbumSongs() {
        RequestParams params = new AlbumSongsParams();
        params.put("albumId", Integer.valueOf(currentSong.getAlbumId()));
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(-1));

        sendRequest(TAG, false, RequestType.ALBUM_SONGS, null, params, this);
    }

    /**
     * A result that is not an Album stops the chain here; no song list is requested.
     */
    private void onAlbumDetailLoaded(BaseModel result) {
        if (result instanceof Album) {
            album = (Album) result;
            if (album.getAlbumReview() != null) {
                textViewDesc.setText(album.getAlbumReview().toString());
            } else {
                textViewDesc.setText(getString(R.string.no_description));
            }

            requestAlbumSongs();
        }
    }

    /**
     * Refills the shared list, sorts it newest first, locates the current episode, redraws the
     * next card and icons, and then requests similar podcasts. Example: ids 12, 40 and 25 sort to
     * 40, 25, 12; with current id 25, currentIndex becomes 1 and the next episode is 12.
     */
    public final void setSongList(List<SongBrief> songs) {
        if (songList == null) {
            songList = new ArrayList<>();
        }

        songList.clear();
        songList.addAll(songs);

        // newest episode (highest song id) first
        Collections.sort(songList, new Comparator<SongBrief>() {
            @Override
            public int compare(SongBrief o1, SongBrief o2) {
                if (o2.getSongId() < o1.getSongId()) {
                    return -1;
                } else
                    return 1;
            }
        });

        int size = songList.size();
        if (currentSong != null) {
            // The loop keeps the last match, and when no entry matches, currentIndex keeps its
            // earlier value.
            for (int i = 0; i < size; i++) {
                if (currentSong.getSongId() == songList.get(i).getSongId())
                    currentIndex = i;
            }
        }
        updateNextSongView();

        refreshPlaybackState();

        requestSimilarPodcasts(10, 0, currentSong.getAlbumId());
    }

    /**
     * Fills the adapter's list in place and reveals the content, ending the loading sequence.
     */
    public final void onSimilarPodcastsLoaded(PagingList podcasts) {
        textViewSimilarPodcasts.setVisibility(View.VISIBLE);
        similarPodcasts.clear();
        similarPodcasts.addAll(podcasts.getDataList());

        podcasterAdapter.notifyDataSetChanged();

        showScreenContent();
    }

    /**
     * Asks whether the episode is saved; a reply goes to updateFavoriteState, and a failure leaves
     * the flags as they were.
     */
    public final void checkSongSaved(int songId) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        getHostActivity().sendRequest(TAG, false, RequestType.SONG_CHECK_SAVE, new Object[]{songId}, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(RequestType rt, BaseModel result) {
                switch (rt) {
                    case SONG_CHECK_SAVE:
                        updateFavoriteStateFromResult(PodcastEpisodeFragment.this, songId, result);
                        break;
                }
            }

            @Override
            public void onMapLoaded(RequestType rt, Map map) {

            }

            @Override
            public void onModelsLoaded(RequestType rt, BaseModel[] results) {

            }

            @Override
            public void onFailure(RequestType rt, ApiErrorResponse ere) {
                switch (rt) {
                    case SONG_CHECK_SAVE:
                        break;
                }
            }

            @Override
            public void onPageLoaded(RequestType rt, PagingList results) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_podcast_episode;
    }

    /**
     * Wires click handling for nine views to onSingleClick, draws the header, next card and icons
     * from what is known so far, and builds the similar-podcasts row on the shared list. Tapping a
     * podcast pushes its podcaster screen under a tag made unique by that fragment's static
     * counter.
     */
    @Override
    public void initViews() {

        setOnSingleClickViews(imageViewBack, imageViewMore,
                imageViewPlayingStatus, imageViewFavorite, imageViewDownload, mBtnPlayNextSong, cardViewNext, imageViewFavoriteNext, imageViewMoreNext);

        //load current song
        refreshCurrentSongViews();
        updateNextSongView();
        refreshPlaybackState();

        //init adapter
        podcasterAdapter = new PodcasterHorizontalAdapter(similarPodcasts, new PodcasterHorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AlbumBrief album) {
                addChildFragment(R.id.main_container, PodcastPodcasterFragment.newInstance(album.getAlbumId(), getScreenName()), PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
            }
        });
       recyclerViewSimilarPodcast.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_8dp, R.dimen.size_16dp, R.dimen.size_8dp, R.dimen.size_16dp);
        recyclerViewSimilarPodcast.addItemDecoration(itemDecoration);
        recyclerViewSimilarPodcast.setAdapter(podcasterAdapter);

        // Recomputes icons only when the service holds a song with a nonzero position, treating a
        // paused player as not playing.
        if (musicService != null && musicService.getCurrentSong() != null && musicService.getPosition() != 0 ) {
            boolean isPlaying = musicService.isPlayerPlaying() && !musicService.isPaused();
            updatePlaybackIcons(isPlaying);
        }
        updateDownloadButton();
    }

    /**
     * Order matters: the lists and arguments come first, then the service every later call depends
     * on, then the song state receiver, which onDestroyView unregisters with the same tag.
     */
    @Override
    public void onInitialize() {
        initLists();

        mainActivity = (MainActivity) getHostActivity();
        musicService = mainActivity.getMusicService();
        registerSongStateReceiver(TAG, this);
        blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
    }

    /**
     * Redraws from saved history and re-checks the saved state of both episodes; nextSong may
     * still be the one from before the card was hidden.
     */
    @Override
    public void onResumeRefresh() {
        refreshCurrentSongViews();
        updateNextSongView();
        refreshPlaybackState();

        if (currentSong != null) {
            checkSongSaved(currentSong.getSongId());
        }
        if (nextSong != null) {
            checkSongSaved(nextSong.getSongId());
        }
    }

    /**
     * The receiver is unregistered before the view goes away, so no song state callback reaches
     * destroyed widgets.
     */
    @Override
    public void onDestroyView() {
        unregisterSongStateReceiver(TAG);
        super.onDestroyView();
    }

    /**
     * Used in analytics and passed on as the previous screen to the fragments opened from here.
     */
    @Override
    public String getScreenName() {
        return "Podcast Episodes";
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_view_playing_status:
                // Playing the current episode is followed by a redraw of the next card, whose play
                // icon may need to change.
                playSong(currentSong, currentIndex);
                updateNextSongView();
                break;
            case R.id.image_view_more:
                if (currentSong == null) return;
                SongMenuDialog dialog = new SongMenuDialog(getHostActivity(), currentSong, "Podcast", true, "Podcast Podcaster", true);
                dialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
                    @Override
                    public void onMenuItemSelected(MenuItem menuItem) {

                    }

                    @Override
                    public void onOfflineRemoved(int songId) {
                        refreshDownloadStatus(PodcastEpisodeFragment.this);
                    }

                    @Override
                    public void onSongSaved(int i) {
                        // Flips the flag rather than setting it, so the icon follows whatever the
                        // menu just saved or removed.
                        setCurrentFavorite(PodcastEpisodeFragment.this, !isCurrentFavorite(PodcastEpisodeFragment.this));
                        refreshFavoriteForSong(PodcastEpisodeFragment.this, i);
                    }

                    @Override
                    public void onQueueChanged(int i, boolean b) {

                    }

                    @Override
                    public void onSongRemoved(int songId) {
                        setCurrentFavorite(PodcastEpisodeFragment.this, !isCurrentFavorite(PodcastEpisodeFragment.this));
                        refreshFavoriteForSong(PodcastEpisodeFragment.this, songId);
                    }

                    public void onDismissed() {

                    }

                    @Override
                    public void onAddToPlaylist() {
                        PlaylistAddToFragment f = PlaylistAddToFragment.newInstance(
                                getCurrentSong(PodcastEpisodeFragment.this).getSongId(), getCurrentSong(PodcastEpisodeFragment.this), getScreenName());

                        f.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                            @Override
                            public void onDone() {
                                ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getStringResource(R.string.added_to_playlist));
                            }
                        });
                        showChildFragmentAt(PodcastEpisodeFragment.this, R.id.main_container, f, PlaylistAddToFragment.TAG);
                    }

                    // Redraws the header unless this episode is the service's current song and is
                    // playing, then redraws the icons with the service's playing state, or as not
                    // playing when there is no service.
                    @Override
                    public void onMarkListened(Song song) {
                        if (getMusicService(PodcastEpisodeFragment.this) != null && getMusicService(PodcastEpisodeFragment.this).getCurrentSong() != null) {
                            if (getMusicService(PodcastEpisodeFragment.this).getCurrentSong().getSongId() != song.getSongId()
                                    || !getMusicService(PodcastEpisodeFragment.this).isPlayerPlaying()) {
                                onSongChangedRefresh(PodcastEpisodeFragment.this);
                                updatePlaybackIcons(getMusicService(PodcastEpisodeFragment.this).isPlayerPlaying());
                            }
                        } else {
                            onSongChangedRefresh(PodcastEpisodeFragment.this);
                            updatePlaybackIcons(false);
                        }
                    }

                    public void onCancelled() {

                    }
                });
                dialog.show();
                break;
            case R.id.image_view_favorite:
                toggleFavorite(currentSong);
                break;
            case R.id.image_view_download:
                onDownloadClicked();
                break;
            case R.id.card_view_next:
                if (nextSong == null || songList == null) return;
                // Pushes a new episode screen for nextSong; the static counter keeps each pushed
                // fragment's tag distinct.
                addChildFragment(R.id.main_container, PodcastEpisodeFragment.newInstance(getScreenName(), nextSong), TAG + fragmentIndex++);
                break;
            case R.id.image_view_favorite_next:
                toggleFavorite(nextSong);
                break;
            case R.id.image_view_more_next:

                if (nextSong == null) return;
                SongMenuDialog dialogNext
                        = new SongMenuDialog(getHostActivity(), nextSong, "Podcast", false, "Podcast Podcaster", true);
                dialogNext.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
                    @Override
                    public void onMenuItemSelected(MenuItem menuItem) {

                    }

                    @Override
                    public void onOfflineRemoved(int songId) {
                        refreshDownloadStatus(PodcastEpisodeFragment.this);
                    }

                    @Override
                    public void onSongSaved(int i) {
                        // Same flipping rule as the current-episode menu, applied to the next
                        // episode's flag.
                        setNextFavorite(PodcastEpisodeFragment.this, !isNextFavorite(PodcastEpisodeFragment.this));
                        refreshFavoriteForSong(PodcastEpisodeFragment.this, i);
                    }

                    @Override
                    public void onQueueChanged(int i, boolean b) {
                    }

                    @Override
                    public void onSongRemoved(int songId) {
                        setNextFavorite(PodcastEpisodeFragment.this, !isNextFavorite(PodcastEpisodeFragment.this));
                        refreshFavoriteForSong(PodcastEpisodeFragment.this, songId);
                    }

                    public void onDismissed() {

                    }

                    @Override
                    public void onAddToPlaylist() {
                        PlaylistAddToFragment f = PlaylistAddToFragment.newInstance(
                                getNextSong(PodcastEpisodeFragment.this).getSongId(), getNextSong(PodcastEpisodeFragment.this), getScreenName());

                        f.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                            @Override
                            public void onDone() {
                                ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getStringResource(R.string.added_to_playlist));
                            }
                        });
                        showChildFragmentSecond(PodcastEpisodeFragment.this, R.id.main_container, f, PlaylistAddToFragment.TAG);
                    }

                    public void onCancelled() {

                    }
                });
                dialogNext.show();
                break;
            case R.id.button_play_next_song:
                // The next episode sits at currentIndex + 1 in songList, which is the start index
                // handed to list playback; the header is redrawn afterwards because the outgoing
                // episode's saved progress may have changed.
                playSong( nextSong, currentIndex + 1);
                refreshCurrentSongViews();
                break;
        }
    }

    /**
     * Checks run in order: guest users get the login dialog, users without download access get the
     * payment screen, a running download shows a toast, no network shows the dialog, and only then
     * is the download started.
     */
    private void onDownloadClicked() {
        if (currentSong == null) {
            return;
        }
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
        } else if (!AppUtil.hasDownloadAccess()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getStringResource(R.string.subscription_upgrade_to_premium_message));
        } else if (DownloadUtil.isDownloading(currentSong.getSongId())) {
            ToastUtils.showToastText(getContext(), getStringResource(R.string.explore_song_option_dowloading_offline), Toast.LENGTH_LONG);
        } else if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            String title = getStringResource(R.string.error_internet_unavailable_title);
            String message = getStringResource(R.string.error_internet_unavailable_message);
            String button1Text = getStringResource(R.string.dialog_bt_ok);
            AppDialogs.showInformationAfterSave(getContext(), title, message, button1Text, null, getScreenName());
        } else {
            DownloadUtil.startDownload(getHostActivity(), currentSong);
        }
    }

    @Override
    public void onSettingsChanged() {

    }

    //play podcast
    public final void startPlayback(BaseSongModel song, int index) {

        // Premium episodes are blocked for non-premium users: guests are sent to login, and others
        // to the payment screen.
        if (!UserOffline.isPremium() && AppUtil.isYes(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }
        // When the host reports isSmartShuffleAvailable, the payment screen opens and nothing
        // plays.
        if (((MainActivity) getHostActivity()).isSmartShuffleAvailable()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // Playback goes ahead only when the host's showSmartShuffleDialog returns false.
        if (!((MainActivity) getHostActivity()).showSmartShuffleDialog(false, song, null, song.getGenreName(), "Search Song")) {
            AnalyticsTracker.logPlay(getContext(), song, "null", true, getScreenName(), previousScreen);
            // With a loaded list the whole sorted list is queued from index; otherwise only this
            // episode plays, which is the path taken when playSong is called with -1 and an empty
            // list.
            if (songList != null && songList.size() > 0) {
                ((MainActivity) getHostActivity()).playSongList(AppUtil.toSongList(songList), index, "Podcast");
            } else
                ((MainActivity) getHostActivity()).playSongFromObject(song, true, "Podcast");

            // A finished episode's history row is deleted, so the next redraw shows play instead
            // of replay and no progress.
            PodcastHistoryOffline h = PodcastHistoryOffline.getBySongId(song.getSongId());
            if (h!= null && h.position >= h.duration) {
                h.delete();
            }
        }
    }

    /**
     * Guests get the login dialog and offline users an information dialog; otherwise a progress
     * dialog is shown and a remove or save request is chosen from the matching flag. The request
     * callbacks dismiss the dialog, and only saving the current episode is logged.
     */
    public final void toggleFavorite(BaseSongModel song) {
        int songId = song.getSongId();

        //do not allow unregistered user to save favorites
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(getHostActivity(), null);

        } else if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            String title = getString(R.string.error_internet_unavailable_title);
            String message = getString(R.string.error_internet_unavailable_message);
            String button1Text = getString(R.string.dialog_bt_ok);
            AppDialogs.showInformationAfterSave(getHostActivity(), title, message, button1Text, null, getScreenName());
        } else {
            AppUtil.showProgress(getHostActivity());

            if (songId == currentSong.getSongId()) {
                if (isCurrentFavorite) { //remove favorite
                    removeSongFavorite(songId);
                } else { //save favorite
                    saveSong(songId);
                    AnalyticsTracker.logFavorite(getContext(), song, "null", getScreenName(), previousScreen);
                }
            } else if (songId == nextSong.getSongId()) {
                if (isNextFavorite) { //remove favorite
                    removeSongFavorite(songId);
                } else { //save favorite
                    saveSong(songId);
                }
            }
        }
    }

    /**
     * The current episode is checked before the next one, so an id matching both only updates the
     * header icon.
     */
    public final void refreshFavoriteIcon(int songId) {
        if (songId == currentSong.getSongId()) {
            if (isCurrentFavorite) {
                imageViewFavorite.setImageResource(R.drawable.ic_playback_favorited);
            } else {
                imageViewFavorite.setImageResource(R.drawable.ic_love);
            }

        } else if (songId == nextSong.getSongId()) {
            if (isNextFavorite) {
                imageViewFavoriteNext.setImageResource(R.drawable.ic_playback_favorited);
            } else {
                imageViewFavoriteNext.setImageResource(R.drawable.ic_love);
            }
        }
    }

    /**
     * A SongBrief reply counts as saved when isValidSong accepts it; any other reply type clears
     * the flag, and the icon is redrawn in either case.
     */
    public final void updateFavoriteState(int songId, Object result) {
        if (songId == currentSong.getSongId()) {
            if (result instanceof SongBrief) {
                isCurrentFavorite = isValidSong((SongBrief) result);
            } else {
                isCurrentFavorite = false;
            }
        } else if (songId == nextSong.getSongId()) {
            if (result instanceof SongBrief) {
                isNextFavorite = isValidSong((SongBrief) result);
            } else {
                isNextFavorite = false;
            }
        }
        refreshFavoriteIcon(songId);
    }

    /**
     * A null result leaves the flag and icon unchanged.
     */
    public final void onSongRemoved(int songId, BaseModel result) {
        if (result != null) {
            if (songId == currentSong.getSongId()) {
                isCurrentFavorite = false;
            } else if (songId == nextSong.getSongId()) {
                isNextFavorite = false;
            }
            refreshFavoriteIcon(songId);
        }
    }

    public final void onSongSaved(int songId) {
        if (songId == currentSong.getSongId()) {
            isCurrentFavorite = true;
        } else if (songId == nextSong.getSongId()) {
            isNextFavorite = true;
        }
        refreshFavoriteIcon(songId);
    }

    /**
     * A reply counts as a saved song when it has a nonzero id or a non-empty name; id 0 with a
     * name still counts.
     */
    private boolean isValidSong(SongBrief result) {
        return result != null && (result.getSongId() != 0 || !DeviceUtils.isEmptyString(result.getSongName()));
    }

    /**
     * Packs the arguments that initLists reads back when the fragment initializes.
     */
    public static PodcastEpisodeFragment newInstance(String previousScreen, SongBrief song) {
        final PodcastEpisodeFragment f = new PodcastEpisodeFragment();

        final Bundle args = new Bundle();
        args.putString(ARG_PREVIOUS_SCREEN, previousScreen);
        args.putParcelable(ARG_CURRENT_SONG, song);
        f.setArguments(args);

        return f;
    }

    /**
     * Static forwarders from here on take the fragment explicitly, so the anonymous listeners
     * above can read and change its state through PodcastEpisodeFragment.this.
     */
    public static SongBrief getCurrentSong(PodcastEpisodeFragment f) {
        return f.currentSong;
    }

    public static boolean isCurrentFavorite(PodcastEpisodeFragment f) {
        return f.isCurrentFavorite;
    }

    public static boolean isNextFavorite(PodcastEpisodeFragment f) {
        return f.isNextFavorite;
    }

    public static LMMusicService getMusicService(PodcastEpisodeFragment f) {
        return f.musicService;
    }

    public static SongBrief getNextSong(PodcastEpisodeFragment f) {
        return f.nextSong;
    }

    public static void setCurrentFavorite(PodcastEpisodeFragment f, boolean b) {
        f.isCurrentFavorite = b;
    }

    public static void setNextFavorite(PodcastEpisodeFragment f, boolean b) {
        f.isNextFavorite = b;
    }

    public static void refreshFavoriteForSong(PodcastEpisodeFragment f, int songId) {
        f.refreshFavoriteIcon(songId);
    }

    public static void updateFavoriteStateFromResult(PodcastEpisodeFragment f, int songId, Object result) {
        f.updateFavoriteState(songId, result);
    }

    public static void onSongRemoved(PodcastEpisodeFragment f, int songId, BaseModel result) {
        f.onSongRemoved(songId, result);
    }

    public static void onSongSaved(PodcastEpisodeFragment f, int songId) {
        f.onSongSaved(songId);
    }

    /**
     * Used by the delayed runnable in scheduleAlbumLoad to start the album detail request.
     */
    public static void loadAlbumDetail(PodcastEpisodeFragment f, int albumId) {
        f.requestAlbumDetail(albumId);
    }

    /**
     * Redraws only the header text, artwork and saved progress; callers redraw the icons
     * themselves.
     */
    public static void onSongChangedRefresh(PodcastEpisodeFragment f) {
        f.refreshCurrentSongViews();
    }

    public static void refreshDownloadStatus(PodcastEpisodeFragment f) {
        f.updateDownloadButton();
    }

    /**
     * This and the next two forwarders are identical: each adds the given fragment as a child in
     * the given container under the given tag.
     */
    public static void showChildFragment(PodcastEpisodeFragment f, int id, BaseMultiFragment bf, String tag) {
        f.addChildFragment(id, bf, tag);
    }

    public static void showChildFragmentAt(PodcastEpisodeFragment f, int id, BaseMultiFragment bf, String tag) {
        f.addChildFragment(id, bf, tag);
    }

    public static void showChildFragmentSecond(PodcastEpisodeFragment f, int id, BaseMultiFragment bf, String tag) {
        f.addChildFragment(id, bf, tag);
    }
}
