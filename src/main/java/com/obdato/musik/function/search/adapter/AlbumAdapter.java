/*
 * Turns AlbumBrief items from a PagingList into search-result rows for a ListView, with paging
 * handled by PagingListAdapter. getView reuses a recycled row's HolderViewAlbum from the view tag,
 * or inflates a new row and tags it with a new holder. Each call fills the image, album name and
 * artist name. It also attaches a fresh options click handler that reports the row position to the
 * AlbumItemListener set through setListener.
 */
package com.obdato.musik.function.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.PagingListAdapter;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class AlbumAdapter extends PagingListAdapter {

    /**
     * May stay null, in which case options taps do nothing; it can be set or replaced at any time,
     * because the click handler reads it when tapped.
     */
    private AlbumItemListener listener;

    public void setListener(AlbumItemListener listener) {
        this.listener = listener;
    }

    public AlbumAdapter(Context context, ListView lvAlbums, PagingList pagingList,
                        boolean paginationEnabled, OnLoadMoreListener loadMoreListener) {
        super(context, lvAlbums, pagingList, paginationEnabled, loadMoreListener);
    }

    public AlbumAdapter(Context context, ListView lvAlbums, PagingList pagingList,
                        boolean paginationEnabled, OnLoadMoreListener loadMoreListener, Activity activity) {
        super(context, lvAlbums, pagingList, paginationEnabled, loadMoreListener, activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is cast to AlbumBrief, so the PagingList given to this adapter must hold
        // AlbumBrief objects.
        AlbumBrief item = (AlbumBrief) getItem(position);
        final HolderViewAlbum holder;
        // A new row stores its holder in the view tag, and a recycled row gets it back from there,
        // so view lookups happen only once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_search_album_item, parent, false);
            holder = new HolderViewAlbum(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderViewAlbum) convertView.getTag();
        }

        // An empty path sets the placeholder explicitly, so a recycled row never keeps the
        // previous album's cover.
        if (!TextUtils.isEmpty(item.getAlbumSImgPath()))
            ImageUtils.loadUrlOrFileUid(item.getAlbumSImgPath(), holder.imgAlbum);
        else {
            holder.imgAlbum.setImageResource(R.drawable.placeholder_s);
        }

        holder.tvAlbumName.setText(item.getAlbumName());
        holder.tvArtistName.setText(item.getMainArtistName());

        // The handler is replaced on every bind, so a row recycled from position 3 to position 12
        // reports 12 when its options icon is tapped.
        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAlbumOptionsClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; Butter Knife fills its
     * annotated fields in the constructor.
     */
    public class HolderViewAlbum {
        @BindView(R.id.search_album_item_img_album)
        ImageView imgAlbum;

        @BindView(R.id.search_album_item_tv_album_name)
        LMTextView tvAlbumName;

        @BindView(R.id.search_album_item_tv_artist_name)
        LMTextView tvArtistName;

        @BindView(R.id.search_album_item_img_options)
        ImageView ivOptions;

        public HolderViewAlbum(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives only the row position; the receiver looks up the album itself.
     */
    public interface AlbumItemListener {
        void onAlbumOptionsClick(int position);
    }
}
