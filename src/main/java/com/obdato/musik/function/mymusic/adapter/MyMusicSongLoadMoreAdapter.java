/*
 * Shows a paged list of songs with an optional header row at the top and a loading row at the
 * bottom, building on a shared song adapter. Null entries mark the special rows: getItemViewType
 * reads their position, and createItemViewHolder inflates the header or song layout.
 * bindItemViewHolder either binds song data through the parent or wires the header's play button.
 * Songs can be looked up and removed by ID, with the total count kept in step.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.function.common.song.CommonPagingSongAdapter2;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.SongAdapterListener;
import unnamed.OnLoadMoreListener;

public class MyMusicSongLoadMoreAdapter extends CommonPagingSongAdapter2<SongBrief> {

    public static final int TYPE_HEADER = 2;

    public SongHeaderListener headerListener;

    public MyMusicSongLoadMoreAdapter(Context context, RecyclerView recyclerView, PagingList<SongBrief> listSrc, List<Integer> tagPositions, boolean loadMore,
                                      OnLoadMoreListener onLoadMoreListener, SongAdapterListener<SongBrief> listener, SongHeaderListener headerListener) {
        super(context, recyclerView, listSrc, tagPositions, loadMore, onLoadMoreListener, listener);
        this.headerListener = headerListener;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSongViewHolder) {
            bindSongView((BaseSongViewHolder) holder, position);
        } else if (holder instanceof ViewHolderHeader) {
            bindHeaderListeners((ViewHolderHeader) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.lm_layout_my_music_song_header, parent, false);
            return new ViewHolderHeader(headerView);
        }
        // Only the header and song types are built here; any other type, including 1, returns
        // null.
        if (viewType == 0) {
            View songView = inflater.inflate(R.layout.common_layout_song_item_2, parent, false);
            return new CommonPagingSongAdapter2.BaseSongViewHolder(songView);
        }
        return null;
    }

    // A null item first is the header, a null item last is the loading row.
    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a list holding a single null gets the header, not the
        // loading row. Example: [null, s1, s2, null] yields 2, 0, 0, 1.
        if (position == 0 && getItemAt(position) == null) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && getItemAt(position) == null) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the first song with the ID, passing over null header and loading entries. It returns
     * null when nothing matches or the list is null or empty.
     */
    public final SongBrief findSongById(int id) {
        if (items != null && !items.isEmpty()) {
            for (SongBrief songBrief : items) {
                if (songBrief != null && songBrief.getSongId() == id) {
                    return songBrief;
                }
            }
        }
        return null;
    }

    public void removeSong(int id) {
        SongBrief songBrief = findSongById(id);
        if (songBrief != null) {
            // totalSize drops by one for each removed song; nothing changes when the ID is not
            // found.
            items.remove(songBrief);
            totalSize--;
            notifyDataSetChanged();
        }
    }

    public final void bindHeaderListeners(ViewHolderHeader holder) {
        // The listener field is read at click time, so a null header listener turns the click into
        // a no-op.
        holder.btnPlay.setOnClickListener(view -> {
            if (headerListener != null) {
                headerListener.onPlayClick(view);
            }
        });
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.my_music_song_section_play)
        View btnPlay;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SongHeaderListener extends SongAdapterListener<SongBrief> {

        void onPlayClick(View view);
    }
}
