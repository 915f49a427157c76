/*
 * Shows a paged list of new-release albums, one row per album, on top of PagingAdapter, which
 * receives the RecyclerView, the page list and the load-more settings. createItemViewHolder
 * inflates a row and wraps it in NewReleasesViewHolder, whose fields ButterKnife fills.
 * bindItemViewHolder then copies the album at the given position into that row's image and text
 * views. Taps on a row go to the OnAlbumClickListener given through setListener.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Album;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.pagination.PagingAdapter;
import com.lorvidor.langitmusik.R;

import unnamed.ImageLoader3;
import unnamed.OnLoadMoreListener;

public class NewReleasesAdapter extends PagingAdapter<Album> {
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnAlbumClickListener listener;

    public NewReleasesAdapter(RecyclerView recyclerView, PagingList<Album> pagingList, boolean autoLoadMore, OnLoadMoreListener onLoadMoreListener) {
        super(recyclerView, pagingList, autoLoadMore, onLoadMoreListener);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_new_releases_item, parent, false);
        return new NewReleasesViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewReleasesViewHolder newReleasesViewHolder = (NewReleasesViewHolder) holder;

        // album is final so the click handler below reports the album bound now; every bind
        // replaces the handler, so a reused holder never reports an older album.
        final Album album = getItemAt(position);
        ImageLoader3.loadUrlOrFileUid(album.getAlbumMImgPath(), newReleasesViewHolder.iv_album);
        newReleasesViewHolder.tv_album.setText(album.getAlbumName());
        newReleasesViewHolder.tv_aritist_name.setText(album.getMainArtistName());

        newReleasesViewHolder.llAlbumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the tap happens, not at bind time, so calling setListener
                // after rows are bound still takes effect.
                if (listener != null) {
                    listener.onAlbumClick(album);
                }
            }
        });

    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(Album album);
    }

    public class NewReleasesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llAlbumItem)
        LinearLayout llAlbumItem;
        @BindView(R.id.layout_new_releases_item_iv_album)
        ImageView iv_album;
        @BindView(R.id.layout_new_releases_item_tv_album_name)
        TextView tv_album;
        @BindView(R.id.layout_new_releases_item_tv_artist_name)
        TextView tv_aritist_name;

        public NewReleasesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
