/*
 * Shows an unpaged list of songs in a RecyclerView, one LMSongView row per song, kept in the
 * adapter's own songs list. Songs come in through the constructor, addSongs or updateSongs, and
 * the DiffUtil paths compute the diff against the current list before replacing its contents.
 * setCurrentPlayingSong, updateSongState and updateDownloadStates edit the song models in place
 * and call notifyItemChanged. Row, play and more clicks go to the SongItemListener, while a
 * download click on a downloaded song removes its download here.
 */
package com.obdato.musik.function.common.song;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.BaseSongModel;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadUtil;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.SongActionListener;
import unnamed.SongDiffCallback;
import unnamed.SongItemListener;

public class CommonSongAdapter<T extends BaseSongModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "CommonSongAdapter";

    public List<T> songs;
    public SongItemListener<T> listener;
    public final Context context;
    /**
     * Id of the song marked as playing, or -1 for none. updateSongState resets it to -1 when a
     * play state of 1 arrives.
     */
    public int playingSongId = -1;

    public CommonSongAdapter(@NonNull Context context, List<T> songs, SongItemListener<T> listener) {
        this.context = context;
        // songs starts as a new list, so addSongs copies the caller's songs into it instead of
        // keeping the caller's list.
        this.songs = new ArrayList<>();
        addSongs(songs, false);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    /**
     * The song id is used as the row id, with 0 when getSong finds nothing.
     */
    @Override
    public long getItemId(int position) {
        if (getSong(position) != null) {
            return getSong(position).getSongId();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSongViewHolder) {
            bindSong((BaseSongViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new BaseSongViewHolder(layoutInflater.inflate(R.layout.common_layout_song_item,
                parent, false));
    }

    // Binding

    public void bindSong(@NonNull BaseSongViewHolder holder, final int position) {
        final T song = getSong(position);

        bindSongData(holder, song, position);
        bindClickListeners(holder, song, position);
    }

    // Setter

    public void setCurrentPlayingSong(int songId) {
        // Only a new id clears the old marker. For example, with 7 playing, a call with 9 resets
        // every row in state 2 to 1 and then marks 9, while a repeat call with 9 finds it already
        // at 2 and changes nothing.
        if (songId != playingSongId) {
            clearPlayingState();
        }
        playingSongId = songId;

        if (songs == null || songs.isEmpty()) {
            return;
        }

        for (int i = 0; i < songs.size(); i++) {
            T song = getSong(i);
            // state 2 marks the playing song
            if (song != null && song.getSongId() == songId && song.getState() != 2) {
                Logger.log(TAG, "onReceiveCurrentPlayingSong " + songId);
                song.setState(2);
                notifyItemChanged(i);
                // The loop stops at the first match, so only one row with this id is marked.
                return;
            }
        }
    }

    private void clearPlayingState() {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        // Every row in state 2 is reset, not only the row for playingSongId.
        for (int i = 0; i < songs.size(); i++) {
            if (getSong(i) != null && getSong(i).getState() == 2) {
                getSong(i).setState(1);
                notifyItemChanged(i);
            }
        }
    }

    public T getSong(int position) {
        // Returns null for a position at or past the end, and also when songs is null.
        if (songs != null && position < getItemCount()) {
            return songs.get(position);
        }
        return null;
    }

    public List<T> getSongs() {
        // Returns the live list, not a copy.
        return songs;
    }

    /**
     * The triple holds song id, play state and download state. A play or download value of 0 or
     * less leaves that field unchanged.
     */
    public void updateSongState(IntTriple songState) {
        if (songs == null || songs.isEmpty() || songState == null) {
            return;
        }

        Logger.log(TAG, "onStateReceived " + songState.getSecond() + " - " + songState.getThird());
        for (int i = 0; i < songs.size(); i++) {
            T song = getSong(i);
            if (song != null) {
                if (songState.getFirst() == song.getSongId()) {
                    if (songState.getSecond() > 0 && songState.getSecond() != song.getState()) {
                        song.setState(songState.getSecond());
                    }

                    if (songState.getThird() > 0 && songState.getThird() != song.getDownloadState()) {
                        song.setDownloadState(songState.getThird());
                    }

                    // The matched row is rebound even when nothing changed, and the scan ends at
                    // the first song with that id.
                    notifyItemChanged(i);
                    break;
                }
            }
        }
        // This runs whether or not a song matched. For example, (42, 1, 0) sets song 42 to state
        // 1, keeps its download state and clears playingSongId.
        if (songState.getSecond() == 1) {
            playingSongId = -1;
        }
    }

    // Replaces the entire list
    public void updateSongs(List<T> songs, boolean withAnimation) {
        if (songs != null) {
            if (withAnimation) {
                // songs must be a different object from this.songs (so not the result of
                // getSongs), because clear would empty it before addAll. The diff runs before
                // clear because the callback reads this.songs as the old list.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SongDiffCallback(this.songs, songs));
                this.songs.clear();
                this.songs.addAll(songs);
                result.dispatchUpdatesTo(this);
            } else {
                // Without animation the contents are swapped with no notify call.
                this.songs.clear();
                this.songs.addAll(songs);
            }
        }
    }

    public void bindClickListeners(@NonNull BaseSongViewHolder holder, @NonNull final T song, final int position) {
        // The listeners capture song, position and holder as of this bind, and a null listener
        // makes the click do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(CommonSongAdapter.this, song, position);
            }
        });
        holder.songView.setActionListener(new SongActionListener() {
            @Override
            public void onDownloadClick() {
                // a downloaded song (state 5) gets its download removed (state 6)
                if (song.getDownloadState() == 5) {
                    // The view is updated first, then the model, and then DownloadUtil is asked to
                    // remove the song's download. Any other download state ignores the click.
                    holder.songView.setState(song.getState(), 6);
                    song.setDownloadState(6);
                    DownloadUtil.removeDownload(context, song.getSongId());
                }
            }

            @Override
            public void onPlayClick() {
                if (listener != null) {
                    listener.onPlayClick(CommonSongAdapter.this, song, position);
                }
            }

            @Override
            public void onMoreClick() {
                if (listener != null) {
                    listener.onMoreClick(CommonSongAdapter.this, song, position);
                }
            }
        });
    }

    public void bindSongData(@NonNull BaseSongViewHolder holder, @NonNull T song, int position) {
        holder.songView.setSong(song);
    }

    //handle download state
    public void updateDownloadStates(ArrayList<IntTriple> downloadStates) {
        // Only the first and third values of each triple are used, as song id and download state.
        // A null or empty list does nothing.
        if (songs == null || songs.isEmpty() || downloadStates == null || downloadStates.isEmpty()) {
            return;
        }

        Logger.log(TAG, "onDownloadListReceived size: " + downloadStates.size());
        for (IntTriple download : downloadStates) {
            if (download == null) {
                continue;
            }

            // The whole list is scanned for each triple without stopping, so every row with that
            // id is updated, and only rows whose state differs are rebound.
            for (int i = 0; i < songs.size(); i++) {
                T song = getSong(i);
                if (song != null && song.getSongId() == download.getFirst()) {
                    if (song.getDownloadState() != download.getThird()) {
                        song.setDownloadState(download.getThird());
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void addSongs(List<T> songs, boolean scrollRefresh) {
        if (songs != null) {
            if (scrollRefresh) {
                // The current songs are prepended into the caller's list, which changes it. For
                // example, current [A,B] plus incoming [C] gives [A,B,C], and the diff reports C
                // as inserted at 2.
                songs.addAll(0, this.songs);
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SongDiffCallback(this.songs, songs));
                this.songs.clear();
                this.songs.addAll(songs);
                result.dispatchUpdatesTo(this);
            } else {
                // Appends with no notify call. The constructor uses this path while songs is still
                // empty.
                this.songs.addAll(songs);
            }
        }
    }

    /**
     * One row view. ButterKnife.bind fills songView through the matching _ViewBinding class.
     */
    public static class BaseSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_layout_song_item_v_song_view)
        public LMSongView songView;
        public BaseSongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
