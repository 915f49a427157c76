/*
 * Lists playlist search results in a RecyclerView and forwards row taps to a listener. Rows are
 * inflated from the playlist item layout, and their holder binds three views. Each bind fills the
 * title, follower text and cover from the playlist at that position, then attaches the click
 * callback. The listener field is read only during binding, so it must be set before rows are
 * bound for them to respond.
 */
package com.obdato.musik.ui.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class SearchResultPlaylistAdapter extends RecyclerView.Adapter<SearchResultPlaylistAdapter.SearchResultPlaylistViewHolder> {
    public List<PlaylistBrief> playlists;

    public PlaylistClickListener listener;


    public SearchResultPlaylistAdapter(List<PlaylistBrief> playlists) {
        this.playlists = playlists;
    }

    @NonNull
    @Override
    public SearchResultPlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_result_playlist_item, parent, false);
        return new SearchResultPlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultPlaylistViewHolder holder, int position) {
        bindItemContent(holder, position);
        bindClickListener(holder, position);
    }

    public void setOnItemClickListener(PlaylistClickListener listener) {
        this.listener = listener;
    }

    public final void bindItemContent(SearchResultPlaylistViewHolder holder, int position) {
        PlaylistBrief info = getItem(position);
        holder.itemView.getContext();
        // A position with no playlist returns here and leaves the row's content as it was.
        if (info == null) return;
        // The title is set only for a non-empty name; otherwise it is cleared.
        if (!TextUtils.isEmpty(info.getPlaylistName())) {
            holder.textViewTitle.setText(info.getPlaylistName());
        } else {
            holder.textViewTitle.setText("");
        }
        // The recommend count is turned into a string and passed as the format argument of
        // number_of_followers; a count of 12 becomes the argument "12".
        holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.number_of_followers, String.valueOf(info.getRecommendCnt())));
        // A non-empty small image path loads the cover with the day or night placeholder in its
        // options. Otherwise the placeholder itself is set, so the row shows no leftover cover.
        if (!TextUtils.isEmpty(info.getPlaylistSImgPath())) {
            DrawableResult drawableResult = ImageUtils.buildRequestOptions(
                    AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2
            );
            ImageUtils.loadImageOrFileUid(info.getPlaylistSImgPath(), holder.imageViewThumbnail, drawableResult);
        } else {
            holder.imageViewThumbnail.setImageResource(AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2);
        }
    }

    public final void bindClickListener(SearchResultPlaylistViewHolder holder, int position) {
        PlaylistBrief info = getItem(position);
        // Without a listener no click callback is set. The lambda keeps the position and playlist
        // from this bind.
        if (info == null || listener == null) return;
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, info));
    }

    private PlaylistBrief getItem(int position) {
        // Returns null for positions at or past the end, for example position 5 of a five-item
        // list.
        if (playlists.size() <= position) return null;
        return playlists.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (playlists == null) return 0;
        return playlists.size();
    }


    /**
     * Holds the row's three views. ButterKnife.bind in the constructor fills the annotated fields
     * from the item view by their ids.
     */
    public class SearchResultPlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        public SearchResultPlaylistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position and the playlist captured when the row was last bound.
     */
    public interface PlaylistClickListener {
        void onItemClick(int position, PlaylistBrief playlist);
    }
}
