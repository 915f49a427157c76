/*
 * Shows a paged list of songs in a RecyclerView, one LMSongView2 row per song, and builds on
 * PagingAdapter, whose items, offset and totalSize it reads and writes. Pages come in through
 * addPageData, which sets each song's queue flag from queuedSongIds before merging the page into
 * items. setCurrentPlayingSong, updateSongState and setQueuedSongs edit the song models in place
 * and call notifyItemChanged so the affected rows are rebound. Binding pushes each model into its
 * view and forwards row, play and more clicks to the SongItemListener.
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
import com.obdato.musik.model.PagingList;
import com.obdato.musik.pagination.PagingAdapter;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import unnamed.SongDiffCallback;
import unnamed.SongActionListener;
import unnamed.SongItemListener;

public class CommonPagingSongAdapter5<T extends BaseSongModel> extends PagingAdapter<T> {

    public static final String TAG = "CommonSongRecyclerAdapter";

    public SongItemListener<T> listener;
    public final Context context;
    /**
     * Ids of queued songs. They are kept after setQueuedSongs so that later pages are flagged from
     * them; when null, incoming songs keep the flag they came with.
     */
    public List<Integer> queuedSongIds;
    /**
     * Id of the song marked as playing, or -1 for none. It goes back to -1 when updateSongState
     * receives a play state of 1.
     */
    public int playingSongId = -1;

    public CommonPagingSongAdapter5(@NonNull Context context, @NonNull RecyclerView recyclerView, PagingList<T> pagingList,
                                    List<Integer> queuedSongIds,
                                    boolean hasNext, OnLoadMoreListener itemLoadMoreListener, SongItemListener<T> listener) {
        super(recyclerView, pagingList, hasNext, itemLoadMoreListener);
        this.context = context;
        this.listener = listener;
        this.queuedSongIds = queuedSongIds;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSongViewHolder) {
            bindSongView((BaseSongViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new BaseSongViewHolder(layoutInflater.inflate(R.layout.common_layout_song_item_2,
                parent, false));
    }

    /**
     * The song id is used as the row id, with 0 when there is no item at position.
     */
    @Override
    public long getItemId(int position) {
        if (getItemAt(position) != null) {
            return getItemAt(position).getSongId();
        }
        return 0;
    }

    @Override
    public void addPageData(PagingList<T> pagingList, boolean hasNext) {
        if (pagingList != null) {
            offset = pagingList.getOffset();
            totalSize = pagingList.getTotalSize();

            List<T> dataList = pagingList.getDataList();
            // New songs get their queue flags before the merge, so their rows bind with the right
            // queued state.
            markQueuedSongs(dataList, queuedSongIds);
            if (hasNext) {
                // The existing items are prepended into the page's own list, which changes it. For
                // example, items [A,B] and page [C,D] become [A,B,C,D], which the diff reports as
                // C and D inserted at 2 and 3.
                dataList.addAll(0, items);
                // The diff has to run before items.clear, since the callback reads items as the
                // old list.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SongDiffCallback(items, dataList));
                items.clear();
                items.addAll(dataList);
                result.dispatchUpdatesTo(this);
            } else {
                // When there is no next page, the songs are appended directly, with no DiffUtil
                // pass.
                items.addAll(dataList);
            }
        }
    }

    // Binding

    public void bindSongView(@NonNull BaseSongViewHolder holder,
                                final int position) {
        final T song = getItemAt(position);

        bindSongData(holder, song, position);
        bindClickListeners(holder, song, position);
    }

    // Setter

    public void setCurrentPlayingSong(int songId) {
        // Only a different id clears the old marker. For example, with 7 playing, a call with 9
        // turns every row in state 2 back to 1 and then marks 9, while calling with 9 again finds
        // it already at 2 and does nothing.
        if (songId != playingSongId) {
            clearPlayingState();
        }
        playingSongId = songId;

        if (items == null || items.isEmpty()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            T song = getItemAt(i);
            // state 2 marks the playing song
            if (song != null && song.getSongId() == songId && song.getState() != 2) {
                Logger.log(TAG, "onReceiveCurrentPlayingSong " + songId);
                song.setState(2);
                notifyItemChanged(i);
                // The loop returns at the first match, so only one row with this id is marked.
                return;
            }
        }
    }

    private void clearPlayingState() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Every row in state 2 is reset, not only the row for playingSongId, and each one is
        // rebound.
        for (int i = 0; i < items.size(); i++) {
            if (getItemAt(i) != null && getItemAt(i).getState() == 2) {
                getItemAt(i).setState(1);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The triple holds song id, play state and download state. A play or download value of 0 or
     * less keeps that field as it is.
     */
    public void updateSongState(IntTriple songState) {
        if (items == null || items.isEmpty() || songState == null) {
            return;
        }

        Logger.log(TAG, "onStateReceived " + songState.getSecond() + " - " + songState.getThird());
        for (int i = 0; i < items.size(); i++) {
            T song = getItemAt(i);
            if (song != null) {
                if (songState.getFirst() == song.getSongId()) {
                    if (songState.getSecond() > 0 && songState.getSecond() != song.getState()) {
                        song.setState(songState.getSecond());
                    }

                    if (songState.getThird() > 0 && songState.getThird() != song.getDownloadState()) {
                        song.setDownloadState(songState.getThird());
                    }

                    // The matched row is rebound even if neither value changed, and the scan ends
                    // at the first song with that id.
                    notifyItemChanged(i);
                    break;
                }
            }
        }
        // This applies whether or not a song matched. For example, (42, 1, 0) sets song 42 to
        // state 1, keeps its download state and clears playingSongId.
        if (songState.getSecond() == 1) {
            playingSongId = -1;
        }
    }

    public void bindClickListeners(@NonNull CommonPagingSongAdapter5.BaseSongViewHolder holder, @NonNull final T song, final int position) {
        // The listeners capture song and position as of this bind, and a null listener makes each
        // click a no-op.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(CommonPagingSongAdapter5.this, song, position);
            }
        });
        holder.songView.setActionListener(new SongActionListener() {
            @Override
            public void onDownloadClick() {
            }

            @Override
            public void onPlayClick() {
                if (listener != null) {
                    listener.onPlayClick(CommonPagingSongAdapter5.this, song, position);
                }
            }

            @Override
            public void onMoreClick() {
                if (listener != null) {
                    listener.onMoreClick(CommonPagingSongAdapter5.this, song, position);
                }
            }
        });
    }

    public void bindSongData(@NonNull CommonPagingSongAdapter5.BaseSongViewHolder holder, @NonNull T song, int position) {
        holder.songView.setSong(song);
        // The queued state comes from the model flag maintained by markQueuedSongs and
        // setQueuedSongs.
        holder.songView.setStateInQueue(song.isQueue());
    }

    public void onDownloadListReceived(ArrayList<IntTriple> downloadStates) {
    }

    // handle queued state
    public void setQueuedSongs(List<Integer> queuedIds) {
        // The list is stored before the early return, so one that arrives while items is empty
        // still flags later pages.
        queuedSongIds = queuedIds;
        if (items == null || items.isEmpty() || queuedIds == null) {
            return;
        }

        Logger.log(TAG, "onQueuedSongListReceived " + queuedIds.size());
        for (int i = 0; i < items.size(); i++) {
            T song = getItemAt(i);
            if (song != null) {
                boolean isQueued = queuedIds.indexOf(song.getSongId()) > -1;
                // Only rows whose flag flips are rebound. For example, with queued ids [3,5], an
                // unflagged song 5 is flagged and notified, while an already flagged song 3 is
                // skipped.
                if (isQueued != song.isQueue()) {
                    song.setQueue(isQueued);
                    notifyItemChanged(i);
                }
            }
        }
    }

    private void markQueuedSongs(List<T> songs, List<Integer> queuedIds) {
        if (songs == null) {
            return;
        }

        for (T song : songs) {
            if (song != null && queuedIds != null) {
                // The flag is overwritten for every song, so a song missing from queuedIds is
                // unflagged even if it came flagged.
                song.setQueue(queuedIds.indexOf(song.getSongId()) > -1);
            }
        }
    }

    /**
     * One row view. ButterKnife.bind fills songView through the matching _ViewBinding class.
     */
    public static class BaseSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_layout_song_item_v_song_view)
        public LMSongView2 songView;

        public BaseSongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
