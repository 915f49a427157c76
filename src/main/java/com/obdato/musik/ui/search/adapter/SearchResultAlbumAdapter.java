/*
 * Shows album search results in a RecyclerView and reports taps on a row. onCreateViewHolder
 * inflates the row layout, and the holder binds its views. onBindViewHolder then fills the row
 * from the album at that position and attaches the click callback. The list and the listener are
 * shared fields read only at bind time, so a listener set after rows are bound reaches them only
 * when they are bound again.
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

import com.obdato.musik.model.AlbumBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class SearchResultAlbumAdapter extends RecyclerView.Adapter<SearchResultAlbumAdapter.SearchResultAlbumViewHolder> {
    public List<AlbumBrief> albums;

    public AlbumClickListener listener;


    public SearchResultAlbumAdapter(List<AlbumBrief> albums) {
        this.albums = albums;
    }

    @NonNull
    @Override
    public SearchResultAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_result_album_item, parent, false);
        return new SearchResultAlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultAlbumViewHolder holder, int position) {
        bindItemContent(holder, position);
        bindClickListener(holder, position);
    }

    public void setOnItemClickListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns early when the position has no album, which leaves the row's views showing whatever
     * they held before.
     */
    public final void bindItemContent(SearchResultAlbumViewHolder holder, int position) {
        AlbumBrief info = getItem(position);
        if (info == null) return;
        holder.textViewTitle.setText(info.getAlbumName());
        holder.textViewDesc.setText(DateUtils2.formatYear(info.getIssueDate()));
        // A null or empty album type hides the label with GONE so it takes no space, while any
        // non-empty type makes it visible and sets the text.
        if (TextUtils.isEmpty(info.getAlbumType())) {
            holder.textViewAlbumType.setVisibility(View.GONE);
        } else {
            holder.textViewAlbumType.setVisibility(View.VISIBLE);
            holder.textViewAlbumType.setText(info.getAlbumType());
        }
        // With an image path, the placeholder picked for day or night mode goes into the load
        // options. Without a path, that same placeholder is set directly, so a recycled row keeps
        // no earlier cover.
        if (!TextUtils.isEmpty(info.getAlbumMImgPath())) {
            DrawableResult drawableResult = ImageUtils.buildRequestOptions(
                    AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album
            );
            ImageUtils.loadImageOrFileUid(info.getAlbumMImgPath(), holder.imageViewThumbnail, drawableResult);
        } else {
            holder.imageViewThumbnail.setImageResource(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);
        }
    }

    public final void bindClickListener(SearchResultAlbumViewHolder holder, int position) {
        AlbumBrief info = getItem(position);
        if (info == null || listener == null) return;
        // The lambda captures the position and album at bind time, so a tap reports the values
        // from the row's last bind.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, info));
    }

    private AlbumBrief getItem(int position) {
        // Positions at or past the end give null instead of an index exception; for a list of 3,
        // position 3 returns null.
        if (albums.size() <= position) return null;
        return albums.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (albums == null) return 0;
        return albums.size();
    }


    /**
     * Holds the row's four views. ButterKnife.bind in the constructor fills the annotated fields
     * from the item view by their ids.
     */
    public class SearchResultAlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.text_view_album_type)
        TextView textViewAlbumType;

        public SearchResultAlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position and the album captured when the row was last bound.
     */
    public interface AlbumClickListener {
        void onItemClick(int position, AlbumBrief album);
    }
}
