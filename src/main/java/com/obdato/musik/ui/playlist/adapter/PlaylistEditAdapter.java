/*
 * Shows a playlist's songs for editing, each row with a title, artist, premium and rbt badges, a
 * download icon, a remove button and a drag handle. As the drag callback, the adapter reorders the
 * shared songs list in onItemMove, and canDrop accepts only touch points inside the handle.
 * Selecting or dismissing an item triggers a full redraw. Stable ids come from song ids so rows
 * keep their identity while moving, and clicks are reported to an OnPlaylistEditListener.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.DragItemCallback;
import unnamed.DragRange;
import unnamed.DraggableViewHolder;

public class PlaylistEditAdapter extends RecyclerView.Adapter<PlaylistEditAdapter.PlaylistEditViewHolder> implements DragItemCallback<PlaylistEditAdapter.PlaylistEditViewHolder> {

    public List<SongBrief> songs;
    public OnPlaylistEditListener listener;

    public PlaylistEditAdapter(List<SongBrief> data, OnPlaylistEditListener listener) {
        super();

        // Stable ids make RecyclerView track rows by getItemId, which here is the song id, so
        // songs in the list need distinct ids.
        setHasStableIds(true);

        this.songs = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PlaylistEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_playlist_edit_item, parent, false);
        return new PlaylistEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistEditViewHolder holder, int position) {
        bindSongViewHolder(holder, position);
        bindClickListeners(holder, position);
    }

    /**
     * Fills one row from the entry at position; an out-of-range or null entry leaves the row
     * untouched.
     */
    public final void bindSongViewHolder(PlaylistEditViewHolder holder, int position) {
        BaseSongModel songModel = getSong(position);

        if (songModel == null) {
            return;
        }

        holder.textViewTitle.setText(songModel.getSongName());
        holder.textViewDesc.setText(songModel.getArtistName());

        if (DownloadUtil.isDownloaded(songModel.getSongId())) {
            holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);

            if (AppUtil.isDownloadCompleted(songModel.getSongId())) {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        if (AppUtil.isPremium(songModel.getPremiumYN())) {
            holder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            holder.textViewPremium.setVisibility(View.GONE);
        }

        if (AppUtil.isRbt(songModel.getRbtYN())) {
            holder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            holder.textViewNsp.setVisibility(View.GONE);
        }
    }

    /**
     * Positions are captured at bind time, so they stay correct only until the list is reordered
     * and the rows are bound again.
     */
    public final void bindClickListeners(PlaylistEditViewHolder holder, int position) {
        SongBrief song = getSong(position);
        if (song == null || listener == null) {
            return;
        }

        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, song));
        holder.imageViewRemove.setOnClickListener(v -> listener.onRemoveClick(position, song));
    }

    private SongBrief getSong(int position) {
        if (songs.size() <= position) {
            return null;
        }
        return songs.get(position);
    }

    @Override
    public boolean canMove(int from, int to) {
        return true;
    }

    @Override
    public void onItemMove(int from, int to) {
        // Removing and then inserting shifts the items in between: moving from 2 to 5 puts the
        // item at 5 and moves the old items 3 to 5 up by one. No notify call is made here.
        SongBrief item = songs.remove(from);
        songs.add(to, item);
    }

    // dragging may only start from a touch inside the handle
    @Override
    public boolean canDrop(PlaylistEditViewHolder holder, int itemPosition, int x, int y) {
        View dragHandle = holder.layoutHandle;

        // getLeft and getTop are relative to the handle's parent, so x and y are compared in that
        // parent's coordinates. The bounds are half-open: with left 10 and width 40, x from 10 to
        // 49 is inside.
        int handleWidth = dragHandle.getWidth();
        int handleHeight = dragHandle.getHeight();
        int handleLeft = dragHandle.getLeft();
        int handleTop = dragHandle.getTop();

        if (x >= handleLeft && x < handleLeft + handleWidth) {
            return y >= handleTop && y < handleTop + handleHeight;
        }

        return false;
    }

    @Override
    public DragRange getDragDecoration(PlaylistEditViewHolder holder, int itemPosition) {
        return null;
    }

    @Override
    public void onItemSelected(int yInRecyclerView, int actionState, boolean isSelected) {
        // A full redraw refreshes the positions captured in the click listeners after onItemMove
        // has reordered the list.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(int yInRecyclerView) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (songs == null) {
            return 0;
        }
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // The song id doubles as the stable item id, so the entry at position must be non-null
        // here.
        return songs.get(position).getSongId();
    }

    /**
     * Draggable row whose layoutHandle is the touch area that canDrop checks.
     */
    public class PlaylistEditViewHolder extends DraggableViewHolder {

        @BindView(R.id.text_view_premium)
        TextView textViewPremium;

        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;

        @BindView(R.id.layout_handle)
        LinearLayout layoutHandle;

        @BindView(R.id.image_view_handle)
        ImageView imageViewHandle;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        @BindView(R.id.image_view_download_offline)
        ImageView imageViewDownloadOffline;

        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        @BindView(R.id.image_view_remove)
        ImageView imageViewRemove;

        public PlaylistEditViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks receive the position captured at bind time and the song that was at that position.
     */
    public interface OnPlaylistEditListener {
        void onRemoveClick(int position, SongBrief model);

        void onItemClick(int position, SongBrief song);
    }
}
