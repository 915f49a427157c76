/*
 * Feeds a RecyclerView with album rows. Each row inflates one album layout, and binding fills the
 * album name, cover, release year and queued state from the item at that position, then wires
 * three click targets to the caller's listener. The item list is held by reference and may be
 * null, in which case the list shows no rows. The listener receives the item and its adapter
 * position for whole-row, queue-button and more-button taps.
 */
package com.obdato.musik.function.album.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.function.album.LMAlbumView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AlbumMoreItem;

public class AlbumMoreAdapter extends RecyclerView.Adapter<AlbumMoreAdapter.AlbumMoreViewHolder> {
    public List<AlbumMoreItem> items;
    public ItemActionListener listener;

    public interface ItemActionListener {
        void onAlbumClicked(AlbumMoreItem item, int position);

        void onAlbumPlayClicked(AlbumMoreItem item, int position);

        void onAlbumOptionClicked(AlbumMoreItem item, int position);
    }

    public AlbumMoreAdapter(List<AlbumMoreItem> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past the
     * end, so both bind steps can skip the row.
     */
    public final AlbumMoreItem getItem(int position) {
        if (items != null && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public AlbumMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.layout_more_album_item, parent, false);
        return new AlbumMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumMoreViewHolder holder, int position) {
        bindAlbumInfo(holder, position);
        bindClickListeners(holder, position);
    }

    public final void bindAlbumInfo(AlbumMoreViewHolder holder, int position) {
        AlbumMoreItem item = getItem(position);
        if (item == null) return;

        holder.albumView.setSongName(item.getAlbum().getAlbumName(), 1);
        holder.albumView.setCover(item.getAlbum().getAlbumSImgPath());
        // Shows only the release year; missing or short dates fall back to an empty label
        try {
            holder.albumView.setTvArtistAlbumName(item.getAlbum().getIssueDate().substring(0, 4));
        } catch (Exception e) {
            holder.albumView.setTvArtistAlbumName("");
        }
        holder.albumView.setStateInQueue(item.isQueued());
    }

    public final void bindClickListeners(AlbumMoreViewHolder holder, int position) {
        AlbumMoreItem item = getItem(position);
        if (item == null) return;

        // The lambdas capture the item and position at bind time, so the listener gets the
        // position as of the last bind of this holder.
        holder.albumView.setOnClickListener(view -> listener.onAlbumClicked(item, position));
        holder.albumView.mBtnAddToQueue.setOnClickListener(view -> listener.onAlbumPlayClicked(item, position));
        holder.albumView.mBtnMore.setOnClickListener(view -> listener.onAlbumOptionClicked(item, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public class AlbumMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_album_item_view)
        public LMAlbumView albumView;

        public AlbumMoreViewHolder(View itemView) {
            super(itemView);
            // Field binding fills albumView from the inflated row, so the row layout has to
            // contain the layout_album_item_view id.
            ButterKnife.bind(this, itemView);
        }
    }
}
