/*
 * Feeds a RecyclerView with song rows, each one LMSongView2 inflated from a single layout, and
 * keeps the play, download and queued flags on the song models in step with events pushed in from
 * outside. Lists come in through the constructor, replaceSongs or appendSongs, and each of these
 * first sets every song's queued flag from queuedSongIds; the diffing variants compute a DiffUtil
 * result against the old contents before swapping them in. setCurrentPlayingSong, updateSongState
 * and updateQueuedSongs scan the list, change the matching models and notify only the rows they
 * touch. Clicks go to the SongItemListener with the row's current adapter position.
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

import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.SongActionListener;
import unnamed.SongItemListener;
import unnamed.SongDiffCallback;

public class CommonSongAdapter2<T extends BaseSongModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "CommonSongAdapter";

    public final Context context;
    /**
     * Owned by the adapter: the constructor creates it, and replace and append copy into it
     * instead of keeping the caller's list.
     */
    public List<T> songs;
    /**
     * Id last passed to setCurrentPlayingSong. -1 means none, and updateSongState sets it back to
     * -1 when it receives play state 1.
     */
    public int playingSongId = -1;

    public SongItemListener<T> listener;

    /**
     * Ids that markQueued checks when lists are added later, replaced by updateQueuedSongs. A null
     * list leaves queued flags untouched.
     */
    public List<Integer> queuedSongIds;

    public CommonSongAdapter2(Context context, List<T> songs,
                              List<Integer> queuedSongIds,
                              SongItemListener<T> listener) {
        this.context = context;
        this.queuedSongIds = queuedSongIds;

        this.songs = new ArrayList<>();
        // Takes the non-diffing path, which sends no notifications; nothing can observe the
        // adapter yet.
        appendSongs(songs, false);

        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.common_layout_song_item_2, parent, false);

        return new BaseSongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSongViewHolder) {
            bindSongViewHolder((BaseSongViewHolder) holder, position);
        }
    }

    public void bindSongViewHolder(BaseSongViewHolder holder, int position) {
        T song = getSong(position);

        bindSongData(holder, song, position);

        bindListeners(holder, song, position);

    }

    public void bindSongData(BaseSongViewHolder holder, T song, int position) {
        holder.songView.setSong(song);

        holder.songView.setStateInQueue(song.isQueue());
    }

    public void bindListeners(BaseSongViewHolder holder,
                              T song,
                              int position) {
        // The lambdas capture song at bind time and read the row's current adapter position when
        // clicked.
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the row has no current adapter position, as after removal, so the
            // tap is dropped.
            int currentPosition = holder.getAdapterPosition();
            if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, song, currentPosition);
            }
        });

        holder.songView.setActionListener(new SongActionListener() {
            @Override
            public void onPrimaryAction() {

                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onPlayClick(CommonSongAdapter2.this, song, currentPosition);
                }
            }

            @Override
            public void onSecondaryAction() {

                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onMoreClick(CommonSongAdapter2.this, song, currentPosition);
                }
            }

            // Left empty because row taps reach onItemClick through the itemView listener above.
            @Override
            public void onSongClick() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the song id as the item id, or 0 when the position is past the end of the list.
        if (getSong(position) != null) {
            return getSong(position).getSongId();
        }
        return 0;
    }

    /**
     * Example: with song 10 in state 2, calling with 12 first resets 10 to state 1, then sets 12
     * to state 2 and notifies both rows. Calling with 12 again skips the reset and, since 12 is
     * already in state 2, notifies nothing.
     */
    public void setCurrentPlayingSong(int songId) {
        if (songId != this.playingSongId) {
            resetPlayingState();
        }

        this.playingSongId = songId;

        if (songs != null && !songs.isEmpty()) {
            for (int i = 0; i < songs.size(); i++) {
                T song = getSong(i);
                // state 2 marks the song that is playing
                if (song != null && song.getSongId() == songId && song.getState() != 2) {
                    Logger.log(TAG, "onReceiveCurrentPlayingSong " + songId);
                    song.setState(2);
                    notifyItemChanged(i);
                    // Only the first row with that id is marked.
                    break;
                }
            }
        }
    }

    /**
     * Clears every row in state 2, not only the first, so duplicate ids are all reset, and
     * notifies each one.
     */
    public final void resetPlayingState() {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            if (getSong(i) != null && getSong(i).getState() == 2) {
                getSong(i).setState(1);
                notifyItemChanged(i);
            }
        }
    }

    public T getSong(int position) {
        // Returns null when there is no list or the position is at or past the end; callers check
        // for that null.
        return songs != null && position < getItemCount() ? songs.get(position) : null;
    }

    public List<T> getSongs() {
        return songs;
    }

    /**
     * With cmpChanges false the contents are swapped with no notification, so the caller must
     * refresh the view itself.
     */
    public void replaceSongs(List<T> songs, boolean cmpChanges) {
        if (songs == null) {
            return;
        }

        markQueued(songs, this.queuedSongIds);

        if (cmpChanges) {
            // calculateDiff runs synchronously, so it reads the old contents before the clear
            // below empties them.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SongDiffCallback(this.songs, songs));

            this.songs.clear();
            this.songs.addAll(songs);

            // Dispatching only after the new contents are in place lets the RecyclerView see the
            // new data when it applies the changes.
            result.dispatchUpdatesTo(CommonSongAdapter2.this);
        } else {
            this.songs.clear();
            this.songs.addAll(songs);
        }
    }

    /**
     * With cmpChanges true the current songs are inserted at the front of songsToAdd itself.
     * Example: old [A,B] and songsToAdd [C] make both lists [A,B,C], and the diff reports C as
     * inserted at index 2.
     */
    public void appendSongs(List<T> songsToAdd, boolean cmpChanges) {
        if (songsToAdd == null) {
            return;
        }

        markQueued(songsToAdd, this.queuedSongIds);

        if (cmpChanges) {
            songsToAdd.addAll(0, songs);

            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SongDiffCallback(this.songs, songsToAdd));

            this.songs.clear();
            this.songs.addAll(songsToAdd);

            result.dispatchUpdatesTo(CommonSongAdapter2.this);
        } else {
            // This is the field, since the parameter is named songsToAdd. No notification is sent.
            songs.addAll(songsToAdd);
        }
    }

    public void markQueued(List<T> songs, List<Integer> queuedSongIds) {
        if (songs == null) {
            return;
        }
        for (T song : songs) {
            if (song != null && queuedSongIds != null) {
                // The id is autoboxed and matched with equals by indexOf, a linear scan for each
                // song.
                song.setQueue(queuedSongIds.indexOf(song.getSongId()) > -1);
            }
        }
    }

    /**
     * The triple holds song id, play state and download state, and a value of 0 or less leaves
     * that field as it is. The first row with the id is notified even when neither value changed.
     * Example: (12, 1, 0) sets song 12 to play state 1, keeps its download state and clears
     * playingSongId.
     */
    public void updateSongState(IntTriple st) {

        if (songs == null || songs.isEmpty() || st == null) {
            return;
        }

        Logger.log(TAG, "onStateReceived " + st.getSecond() + " - "+ st.getThird());

        for (int i = 0; i < songs.size(); i++) {
            T song = getSong(i);
            if (song != null && st.getFirst() == song.getSongId()) {
                if (st.getSecond() > 0 && st.getSecond() != song.getState()) {
                    song.setState(st.getSecond());
                }
                if (st.getThird() > 0 && st.getThird() != song.getDownloadState()) {
                    song.setDownloadState(st.getThird());
                }
                notifyItemChanged(i);
                break;
            }
        }

        // Runs whether or not a row matched.
        if (st.getSecond() == 1) {
            playingSongId = -1;
        }
    }

    public void onStatesReceived(ArrayList<IntTriple> states) {
    }

    public void updateQueuedSongs(List<Integer> queuedSongIds) {
        // Stored before the early return so later markQueued calls use it even while the list is
        // empty.
        this.queuedSongIds = queuedSongIds;

        if (songs == null || songs.isEmpty() || queuedSongIds == null) {
            return;
        }

        Logger.log(TAG, "onQueuedSongListReceived " + queuedSongIds.size());

        for (int i = 0; i < songs.size(); i++) {
            T song = getSong(i);
            if (song == null) {
                continue;
            }
            // Only rows whose flag flips are notified.
            boolean isQueued = queuedSongIds.indexOf(song.getSongId()) > -1;
            if (isQueued != song.isQueue()) {
                song.setQueue(isQueued);
                notifyItemChanged(i);
            }
        }
    }

    public static class BaseSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_layout_song_item_v_song_view)
        public LMSongView2 songView;

        public BaseSongViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills songView through
            // CommonSongAdapter2$BaseSongViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
