/*
 * Feeds a paged RecyclerView of albums in which some positions render as tag rows and a trailing
 * null item renders as a loading footer. getItemViewType picks the type from the position, and
 * onCreateViewHolder inflates the matching layout. bindItemViewHolder fills album text, cover and
 * the offline tick through bindAlbum, then wires the click through bindClickListener. Tag-row
 * positions come from the list given to the constructor and are read on every type lookup, so the
 * caller must keep them in step with the items.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.OnLoadMoreListener;
import unnamed.ImageUtils;

public class MyMusicAlbumLoadMoreAdapter extends PagingAdapter<AlbumBrief> {

    /**
     * View type codes. They must stay distinct from the literal 1 that getItemViewType and
     * onCreateViewHolder use for the loading footer.
     */
    public static final int TYPE_TAG = 3;
    public static final int TYPE_ALBUM = 4;

    /**
     * When true, bindAlbum passes the cover path to ImageUtils.loadUrl unchanged; when false, it
     * first runs the path through AppUtil.getImageUrl. It starts false and affects only rows bound
     * after setLocal is called.
     */
    public boolean isLocal;
    public Context context;
    public OnItemClickListener listener;
    /**
     * Adapter positions that render as tag rows. It must not be null, since getItemViewType calls
     * contains on it for every non-footer position.
     */
    public List<Integer> tagPositions;

    /**
     * The base class receives the recycler view, paging list, paging flag and load-more listener;
     * the remaining arguments are kept here for binding.
     */
    public MyMusicAlbumLoadMoreAdapter(RecyclerView recyclerView, PagingList<AlbumBrief> pagingList, boolean enablePaging, OnLoadMoreListener onLoadMoreListener, OnItemClickListener listener, Context context, List<Integer> tagPositions) {
        super(recyclerView, pagingList , enablePaging, onLoadMoreListener);
        this.context = context;
        this.listener = listener;
        this.tagPositions = tagPositions;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemAt comes from PagingAdapter. A null result is passed on, and bindAlbum then
        // leaves the row's views as they were.
        final AlbumBrief item = getItemAt(position);

        bindAlbum(holder, item);
        bindClickListener(holder, item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position holding a null item counts as the footer; a null item anywhere
        // else falls through to the tag or album type. Example: five items with the last one null
        // and tagPositions [0, 2] give types 3, 4, 3, 4, 1.
        if (position == (getItemCount() - 1) && items.get(position) == null) {
            // loading-more footer
            return 1;
        } else {
            if(tagPositions.contains(position)) {
                return TYPE_TAG;
            } else {
                return TYPE_ALBUM;
            }
        }
    }

    public boolean isLocal() {
        return isLocal;
    }

    public final void bindAlbum(RecyclerView.ViewHolder holderType, AlbumBrief album) {
        // ViewHolderTag extends ViewHolderAlbum, so the cast below fits both. A footer holder or a
        // null album skips all binding.
        if (album != null && (holderType instanceof ViewHolderAlbum ||holderType instanceof ViewHolderTag )) {

            ViewHolderAlbum holder = (ViewHolderAlbum) holderType;
            holder.albumName.setText(album.getAlbumName());
            holder.artistName.setText(album.getMainArtistName());

            // A null cover path shows the small placeholder, which also replaces any cover left
            // over from the row's previous use.
            if (album.getAlbumMImgPath() != null) {
                String url = album.getAlbumMImgPath();
                ImageUtils.loadUrl(isLocal ? url : AppUtil.getImageUrl(album.getAlbumMImgPath()),holder.albumImg);
            } else {
                holder.albumImg.setImageResource(R.drawable.placeholder_s);
            }

            // The else branch clears the tick, so a recycled row that last showed a saved album
            // does not keep it.
            if (AlbumOffline.isAlbumSaved(album.getAlbumId())) {
                holder.albumName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtil.getDrawable(context, R.drawable.common_ic_tick_white), null);
                holder.albumName.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.my_music_song_tick_padding));
            } else {
                holder.albumName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Tag rows also carry the album fields set above; only the tag label is extra.
            if(holderType instanceof ViewHolderTag) {
                ViewHolderTag holderTag = (ViewHolderTag) holderType;
                holderTag.tagName.setText(album.getTagName());
            }

        }
    }

    public final void bindClickListener(RecyclerView.ViewHolder holder, final AlbumBrief album, final int position) {
        // Footer rows get no click listener.
        if (holder instanceof MyMusicAlbumLoadMoreAdapter.LoadingViewHolder) {
            return;
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the position and album given to this bind call, not
                    // values looked up at click time.
                    listener.onItemClick(position, album);
                }
            });
        }
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder = null;

        // Each view type from getItemViewType maps to one layout: 3 to the tag title layout, 4 to
        // the album item layout and 1 to the loading-more layout.
        switch (viewType) {
            case TYPE_TAG:
                View itemViewTag = layoutInflater.inflate(R.layout.lm_layout_my_music_album_sort_tag_item_title, parent, false);
                holder = new ViewHolderTag(itemViewTag);
                break;
            case TYPE_ALBUM:
                View itemView = layoutInflater.inflate(R.layout.lm_layout_my_music_album_item, parent, false);
                holder = new ViewHolderAlbum(itemView);
                break;
            case 1:
                View itemViewLoading = layoutInflater.inflate(R.layout.lm_layout_loading_more, parent, false);
                holder = new LoadingViewHolder(itemViewLoading);
                break;
        }
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AlbumBrief album);
    }

    public static class ViewHolderAlbum extends RecyclerView.ViewHolder {

        @BindView(R.id.my_music_album_item_tv_name)
        LMTextView albumName;

        @BindView(R.id.my_music_album_item_tv_artist_name)
        LMTextView artistName;

        @BindView(R.id.my_music_album_item_img)
        ImageView albumImg;

        public ViewHolderAlbum(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three annotated fields from itemView here, so they are
            // ready before any bind call.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Built on the tag title layout. Its binding also fills the inherited album fields from that
     * same layout, so bindAlbum writes album name, artist and cover into tag rows too.
     */
    public class ViewHolderTag extends ViewHolderAlbum{

        @BindView(R.id.my_music_album_item_tag_name)
        LMTextView tagName;

        public ViewHolderTag(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

    /**
     * Holder for the loading footer. bindAlbum and bindClickListener both leave it untouched.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView){
            super(itemView);
        }
    }

}
