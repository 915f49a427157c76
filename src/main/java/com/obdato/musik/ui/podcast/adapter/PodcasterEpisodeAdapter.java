/*
 * Shows a podcaster's episodes as rows with a play, pause or replay icon, a progress bar with
 * remaining time, a favorite heart and a more button. Playback events arrive through
 * updatePlaybackState, which stores the playing id, position and duration in shared fields, marks
 * the matching song with state 2 and demotes any other state-2 song to 1; each changed row is then
 * re-bound. onBindViewHolder calls bindPlayState, which reads those fields, the music service and
 * the offline history to draw the row, and then bindClickListeners, which forwards taps to the
 * listener. setAlbum and setSavedSongIds notify nothing, so rows show their changes only when next
 * bound.
 */
package com.obdato.musik.ui.podcast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.PodcastHistoryOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.LMMusicService;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.RoundedCornersTransform;

public class PodcasterEpisodeAdapter extends RecyclerView.Adapter<PodcasterEpisodeAdapter.PodcastEpisodeViewHolder> {
    public static final String TAG = "PodcasterEpisodeAdapter";

    /**
     * Episodes in row order; this adapter changes each SongBrief's state in place, using 2 for the
     * playing row and 1 for a demoted one.
     */
    public List<SongBrief> songs;
    /**
     * One album shared by every row: its issue date and review fill the date and description of
     * all rows.
     */
    public Album album;
    /**
     * Ids shown with the filled heart; owned by the adapter and replaced as a whole by
     * setSavedSongIds.
     */
    public ArrayList<Integer> favoriteSongIds;

    /**
     * -1 means no episode has been reported yet, so the first updatePlaybackState call with a
     * real id resets any rows left in state 2.
     */
    public int playingSongId = -1;
    /**
     * Duration and position from the last updatePlaybackState call, drawn only on the row in state
     * 2.
     */
    public int playDuration;
    public int playPosition;
    /**
     * Written by updatePlaybackState and overwritten by bindPlayState from the music service, so
     * it holds whichever ran last.
     */
    public boolean isPlaying;

    /**
     * May be null, in which case bindClickListeners attaches no click handlers.
     */
    public OnEpisodeActionListener listener;

    public PodcasterEpisodeAdapter(List<SongBrief> songs, OnEpisodeActionListener listener) {
        this.songs = songs;
        this.listener = listener;
        this.favoriteSongIds = new ArrayList<>();
    }

    /**
     * Returns null for a position at or past the end of the list instead of throwing.
     */
    private SongBrief getSong(int position) {
        if (songs.size() <= position) return null;
        return songs.get(position);
    }

    // Moves every item in the playing state (2) back to the paused state (1)
    private void resetPlayingState() {
        // Only the demoted rows are notified, so rows not in state 2 are not redrawn.
        if (songs != null && !songs.isEmpty()) {
            for (int i = 0; i < songs.size(); i++) {
                if (getSong(i) != null) {
                    if (getSong(i).getState() == 2) {
                        getSong(i).setState(1);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Example: ids 7 and 9 in rows 0 and 1, 7 reported last and in state 2, call with 9. Because 9
     * differs from 7, row 0 drops to state 1 and is notified; then 9 is set to 2 and row 1 is
     * notified. A repeated call with 9 skips the reset and only notifies row 1 again, which is how
     * progress reaches its timer.
     */
    public void updatePlaybackState(int songId, boolean isPlaying, int duration, int position) {
        if (songId != playingSongId) {
            resetPlayingState();
        }

        // Stored even when no row has this id, so that id becomes the reference for the next
        // comparison.
        playingSongId = songId;
        playPosition = position;
        playDuration = duration;
        this.isPlaying = isPlaying;

        if (songs != null && !songs.isEmpty()) {
            SongBrief currentPlayingSong;
            for (int i = 0; i < songs.size(); i++) {
                currentPlayingSong = getSong(i);
                if (currentPlayingSong != null && currentPlayingSong.getSongId() == songId) {
                    Logger.log(TAG, "onReceiveCurrentPlayingSong " + songId);
                    currentPlayingSong.setState(2);
                    notifyItemChanged(i);
                    // Stops at the first match, so a duplicate id later in the list keeps its old
                    // state.
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PodcastEpisodeViewHolder holder, int position) {
        // Play state is bound before listeners; both look up the same position and skip a row past
        // the end of the list.
        bindPlayState(holder, position);
        bindClickListeners(holder, position);
    }

    @NonNull
    @Override
    public PodcastEpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new PodcastEpisodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_podcaster_episode_item, parent, false));
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setSavedSongIds(ArrayList<Integer> songIds) {
        // Copies the ids into the adapter's own list, so later changes to the caller's list are
        // not seen.
        favoriteSongIds.clear();
        favoriteSongIds.addAll(songIds);
    }

    /**
     * When the music service exists, this overwrites the isPlaying field from it. The pause icon
     * then follows the service rather than the last updatePlaybackState call.
     */
    public final void bindPlayState(PodcastEpisodeViewHolder holder, int position) {
        SongBrief song = getSong(position);
        // A missing song leaves the recycled row showing its previous content.
        if (song == null) return;

        LMMusicService player = LMMusicService.getInstance();
        if (player != null) {
            // The service counts as playing only when its player plays and is not paused.
            boolean isPlaying = player.isPlayerPlaying() && !player.isPaused();
            if (player.getCurrentSong() != null && isPlaying) {
                // The field becomes true only while binding the row whose id matches the service's
                // current song, so it ends up reflecting the last row bound.
                this.isPlaying = song.getSongId() == player.getCurrentSong().getSongId();
            } else {
                this.isPlaying = false;
            }
        }

        // Both conditions read the field, since the local from the service block is out of scope
        // here; a row shows live progress only when it is in state 2 and the field is true.
        if (song.getState() == 2 && isPlaying) {
            // Currently playing item: show the live player position
            holder.progressBarTimer.setMax(playDuration);
            holder.progressBarTimer.setProgress(playPosition);

            // A zero position means playback has not advanced: a bar already shown is left as is,
            // otherwise it is hidden and the full episode length is shown.
            if (playPosition != 0) {
                holder.progressBarTimer.setVisibility(View.VISIBLE);
                // Example: duration 600000 and position 150000 give 450000 remaining.
                holder.textViewTimer.setText(AppUtil.formatRemainingTime(holder.progressBarTimer.getContext(), playDuration - playPosition));
            } else if (!(holder.progressBarTimer.getVisibility() == View.VISIBLE)) {
                holder.progressBarTimer.setVisibility(View.GONE);
                // getPlaytime is scaled by 1000 to the unit formatDuration takes.
                holder.textViewTimer.setText(AppUtil.formatDuration(song.getPlaytime() * 1000));
            }

            if (this.isPlaying) {
                holder.imageViewPlay.setImageResource(R.drawable.ic_pause_podcast);
            } else {
                holder.imageViewPlay.setImageResource(R.drawable.ic_play_podcast);
            }
        } else {
            // For any other row, the saved offline position, if there is one, sets the bar, the
            // timer text and the icon.
            PodcastHistoryOffline podcastHistoryOffline = PodcastHistoryOffline.getBySongId(song.getSongId());
            if (podcastHistoryOffline != null) {
                holder.progressBarTimer.setMax(podcastHistoryOffline.duration);
                holder.progressBarTimer.setProgress(podcastHistoryOffline.position);
                holder.progressBarTimer.setVisibility(View.VISIBLE);

                // Example: a saved 300000 of 600000 shows 300000 remaining with the play icon; a
                // saved 600000 of 600000 shows the full length with the replay icon.
                if (podcastHistoryOffline.position < podcastHistoryOffline.duration) {
                    if (podcastHistoryOffline.position != 0) {
                        holder.textViewTimer.setText(AppUtil.formatRemainingTime(holder.progressBarTimer.getContext(), podcastHistoryOffline.duration - podcastHistoryOffline.position));
                    } else {
                        // A saved position of 0 counts the whole episode length as remaining.
                        holder.textViewTimer.setText(AppUtil.formatRemainingTime(holder.progressBarTimer.getContext(), song.getPlaytime() * 1000));
                    }
                    holder.imageViewPlay.setImageResource(R.drawable.ic_play_podcast);
                } else {
                    holder.textViewTimer.setText(AppUtil.formatDuration(song.getPlaytime() * 1000));
                    holder.imageViewPlay.setImageResource(R.drawable.ic_replay_podcast);
                }
            } else {
                // Max and progress are reset to 0 so a recycled row keeps no bar from another
                // episode.
                holder.progressBarTimer.setMax(0);
                holder.progressBarTimer.setProgress(0);
                holder.progressBarTimer.setVisibility(View.GONE);

                holder.textViewTimer.setText(AppUtil.formatDuration(song.getPlaytime() * 1000));
                holder.imageViewPlay.setImageResource(R.drawable.ic_play_podcast);
            }
        }

        holder.textViewTitle.setText(song.getSongName());

        // The placeholder follows night mode; the thumbnail is center-cropped and then rounded by
        // the 4dp dimension.
        int drawableId = AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song;
        int cornerRadiusPx = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult requestOptions = (DrawableResult) ImageUtils.buildRequestOptions(drawableId)
                .apply(new CenterCropTransform(), new RoundedCornersTransform(cornerRadiusPx));

        // The thumbnail is requested by song id, not by an image path.
        ImageUtils.loadSongImageWithOptions(song.getSongId(), holder.imageViewThumbnail, requestOptions);

        // favoriteSongIds holds Integer, so contains boxes the id and compares by value.
        if (favoriteSongIds.contains(song.getSongId())) {
            holder.imageViewFavorite.setImageResource(R.drawable.ic_playback_favorited);
        } else {
            holder.imageViewFavorite.setImageResource(R.drawable.ic_love);
        }

        // With no album set, the date and description keep whatever the recycled row last showed.
        if (album != null) {
            holder.textViewDate.setText(DateUtils2.formatDayMonthYear(album.getIssueDate()));

            if (album.getAlbumReview() != null) {
                holder.textViewDesc.setText(album.getAlbumReview().toString());
            } else {
                holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.no_description));
            }
        }
    }

    public final void bindClickListeners(PodcastEpisodeViewHolder holder, int position) {
        SongBrief song = getSong(position);
        if (song == null || listener == null) return;

        // Each lambda captures the position and song as of this bind, so a row that moves without
        // being re-bound reports its old position.
        holder.itemView.setOnClickListener(v -> listener.onDetailClick(position, song));
        holder.imageViewPlay.setOnClickListener(v -> listener.onPlayClick(position, song));
        holder.imageViewFavorite.setOnClickListener(v -> listener.onSaveClick(position, song));
        holder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, song));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return songs == null ? 0 : songs.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; ButterKnife.bind fills the
     * nine annotated fields.
     */
    public class PodcastEpisodeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;

        @BindView(R.id.text_view_date)
        TextView textViewDate;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        @BindView(R.id.image_view_play)
        ImageView imageViewPlay;

        @BindView(R.id.progress_bar_timer)
        ProgressBar progressBarTimer;

        @BindView(R.id.text_view_timer)
        TextView textViewTimer;

        @BindView(R.id.image_view_favorite)
        ImageView imageViewFavorite;

        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public PodcastEpisodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the position and episode captured when the row was bound.
     */
    public interface OnEpisodeActionListener {
        void onDetailClick(int position, SongBrief song);

        void onPlayClick(int position, SongBrief song);

        void onSaveClick(int position, SongBrief song);

        void onMoreClick(int position, SongBrief song);
    }
}
