/*
 * Shows a paged list of songs, one LMSongView per row, on top of PagingAdapter, which supplies
 * items, offset, totalSize and getItemAt. Outside callers push play and download state through
 * setCurrentPlayingSong, updateSongState and updateDownloadStates. Each of these changes fields on
 * the model objects and calls notifyItemChanged, so the row is redrawn through bindSong. Taps on
 * the row, play and more go to the SongItemListener, while the download button starts a download
 * itself. addPageData merges each new page, either at the end or, with a diff, at the front.
 */
package com.obdato.musik.function.common.song;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import unnamed.DownloadUtil;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import unnamed.SongActionListener;
import unnamed.SongDiffCallback;
import unnamed.SongItemListener;

public class CommonPagingSongAdapter<T extends BaseSongModel> extends PagingAdapter<T> {
    public static final String TAG = "CommonSongRecyclerAdapter";
    public final Context context;
    public SongItemListener<T> listener;
    /**
     * Id of the song that setCurrentPlayingSong last marked with state 2; -1 means none.
     * updateSongState resets it to -1 when it receives state 1.
     */
    public int currentPlayingSongId = -1;


    public CommonPagingSongAdapter(Context context, RecyclerView recyclerView, PagingList<T> pagingList, boolean loadMore,
                             OnLoadMoreListener loadMoreListener, SongItemListener<T> listener) {
        super(recyclerView, pagingList, loadMore, loadMoreListener);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Turns every item in state 2 back to state 1 and redraws those rows. Running it before
     * marking a new song leaves only one row in state 2.
     */
    private void resetPlayingStates() {
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            if (getItemAt(i) == null)
                continue;
            if (((BaseSongModel) getItemAt(i)).getState() == 2) {
                ((BaseSongModel) getItemAt(i)).setState(1);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSongViewHolder) {
            bindSongItem((BaseSongViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BaseSongViewHolder(inflater.inflate(R.layout.common_layout_song_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Uses the song id as the row id, and 0 when the slot holds no item.
        return getItemAt(position) != null ? getItemAt(position).getSongId() : 0L;
    }

    @Override
    public void addPageData(PagingList<T> pagingList, boolean prepend) {
        if (pagingList != null) {
            // The page's offset and total size replace the adapter's values on every call,
            // including when prepending.
            this.offset = pagingList.getOffset();
            this.totalSize = pagingList.getTotalSize();
            List<T> dataList = pagingList.getDataList();
            // Prepend path. The old items are added after the new page inside the page's own list,
            // giving "new page + old items". The diff has to be computed before items is cleared,
            // because items is still the old list at that point. dispatchUpdatesTo then sends the
            // exact inserts to the RecyclerView. For example, three old songs plus a page of two
            // gives a five-item list and two inserts at the top.
            if (prepend) {
                dataList.addAll(0, items);
                DiffUtil.DiffResult diffResults = DiffUtil.calculateDiff(new SongDiffCallback(items, dataList));
                items.clear();
                items.addAll(dataList);
                diffResults.dispatchUpdatesTo(this);
            } else
                items.addAll(dataList);
        }
    }

    /**
     * Both steps use the same item: bindSong draws it, and bindSongListeners attaches handlers
     * that capture this song and position.
     */
    public void bindSongItem(final BaseSongViewHolder holder, final int position) {
        T song = getItemAt(position);
        bindSong(holder, song, position);
        bindSongListeners(holder, song, position);
    }

    public void setCurrentPlayingSong(int songId) {
        //reset playing status if current playing song id not same with new played song id
        if (songId != currentPlayingSongId)
            resetPlayingStates();

        // Only the first item with a matching id that is not already in state 2 is changed, and
        // the loop then stops. If song 10 sits at positions 3 and 7, only position 3 is marked.
        // When songId equals the current id, no reset runs first.
        currentPlayingSongId = songId;
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            T s = getItemAt(i);
            if (s == null) continue;
            if (s.getSongId() == songId && s.getState() != 2) {
                Logger.log(TAG, "onReceiveCurrentPlayingSong " + songId);
                s.setState(2);

                notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * The triple carries song id (first), play state (second) and download state (third). Only
     * values above 0 are applied, so 0 or a negative value leaves that field as it is. The first
     * item with a matching id is redrawn even when neither value changed.
     */
    public void updateSongState(IntTriple songState) {
        if (items == null || items.isEmpty()) return;
        if (songState != null) {
            Logger.log(TAG, "onStateReceived " + songState.getSecond() + " - " + songState.getThird());

            for (int i = 0, size = items.size(); i < size; i++) {
                T s = getItemAt(i);
                if (s == null) continue;
                if (songState.getFirst() == s.getSongId()) {
                    if (songState.getSecond() > 0 && songState.getSecond() !=
                            s.getState())
                        s.setState(songState.getSecond());

                    if (songState.getThird() > 0 &&
                            songState.getThird() !=
                                    s.getDownloadState())
                        s.setDownloadState(songState.getThird());

                    notifyItemChanged(i);
                    break;
                }
            }

            //set current song id = -1 if state is not playing(1)
            if (songState.getSecond() == 1)
                currentPlayingSongId = -1;
        }
    }

    /**
     * For each non-null triple, every item with that song id takes the third value as its download
     * state when it differs. Unlike updateSongState, this covers duplicate ids and also applies 0
     * or negative values. The work is items times triples.
     */
    public void updateDownloadStates(ArrayList<IntTriple> downloadStates_) {
        if (items == null || items.isEmpty() || downloadStates_ == null || downloadStates_.isEmpty()) return;
        Logger.log(TAG, "onDownloadListReceived size: " + String.valueOf(downloadStates_.size()));

        for (IntTriple downloadState_ : downloadStates_) {
            if (downloadState_ == null) continue;
            for (int i = 0; i < items.size(); i++) {
                T s = getItemAt(i);
                if (s == null) continue;
                if (s.getSongId() == downloadState_.getFirst()) {
                    if (s.getDownloadState() != downloadState_.getThird()) {
                        s.setDownloadState(downloadState_.getThird());
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void bindSong(final BaseSongViewHolder holder, final T song, final int position) {
        // All drawing, including the play and download state, is left to LMSongView.setSong.
        holder.songView.setSong(song);
    }

    public void bindSongListeners(final BaseSongViewHolder holder, final T song, final int position) {
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(CommonPagingSongAdapter.this, song, position);
        });

        holder.songView.setActionListener(new SongActionListener() {
            @Override
            public void onDownloadClick() {
                // Acts only when the download state is 5. It writes 6 to both the view and the
                // model before calling DownloadUtil.downloadSong, so a second tap sees 6 and does
                // nothing.
                if (song.getDownloadState() == 5) {
                    holder.songView.setState(song.getState(), 6);
                    song.setDownloadState(6);
                    DownloadUtil.downloadSong(context, song.getSongId());
                }
            }

            @Override
            public void onMoreClick() {
                // Play and more taps are passed on with this adapter, the song and the bind-time
                // position, and are dropped when there is no listener.
                if (listener != null) listener.onMoreClick(CommonPagingSongAdapter.this, song, position);
            }

            @Override
            public void onPlayClick() {
                if (listener != null) listener.onPlayClick(CommonPagingSongAdapter.this, song, position);
            }
        });
    }

    public static class BaseSongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.common_layout_song_item_v_song_view)
        public LMSongView songView;

        /**
         * ButterKnife.bind fills songView through
         * CommonPagingSongAdapter$BaseSongViewHolder_ViewBinding. The returned Unbinder is not
         * kept.
         */
        public BaseSongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
