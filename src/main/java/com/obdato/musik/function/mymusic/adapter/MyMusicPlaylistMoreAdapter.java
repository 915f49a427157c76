/*
 * Shows a paged list of playlists in a RecyclerView, with three row kinds picked per position: a
 * trailing loading row, tag rows at the positions listed in tagPositions, and plain playlist rows.
 * getItemViewType chooses the kind and onCreateViewHolder inflates the matching layout.
 * bindItemViewHolder fills both playlist and tag rows through bindPlaylist and bindClickListeners,
 * because a tag holder is also a playlist holder. Clicks go to a PlaylistActionListener that is
 * looked up when the click happens, and localMode decides whether image paths are used as they are
 * or turned into full URLs first.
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

import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.OnLoadMoreListener;
import unnamed.ImageUtils;

public class MyMusicPlaylistMoreAdapter extends PagingAdapter<PlaylistBrief> {

    public static final int TYPE_TAG = 3;
    public static final int TYPE_PLAYLIST = 4;

    /**
     * Adapter positions rendered as tag rows. They are compared directly against positions, so
     * they refer to indexes in the current item list.
     */
    public List<Integer> tagPositions;

    /**
     * When true, image paths go to the image loader unchanged; when false, they pass through
     * AppUtil.buildImageUrl first.
     */
    public boolean localMode;
    public Context context;

    public PlaylistActionListener listener;

    public MyMusicPlaylistMoreAdapter(Context context, RecyclerView recyclerView, PagingList<PlaylistBrief> listSrc,
                                      boolean loadMore, OnLoadMoreListener onLoadMoreListener, List<Integer> tagPositions) {
        super(recyclerView, listSrc, loadMore, onLoadMoreListener);
        this.context = context;
        this.tagPositions = tagPositions;
    }

    public static PlaylistActionListener getListenerOf(MyMusicPlaylistMoreAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PlaylistBrief playlistBrief = getItemAt(position);
        // Holders of other kinds, such as the loading row, fall through and are left unbound.
        if (holder instanceof ViewHolderPlaylist) {
            bindPlaylist(context, (ViewHolderPlaylist) holder, playlistBrief);
            bindClickListeners((ViewHolderPlaylist) holder, playlistBrief);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TAG:
                View tagView = inflater.inflate(R.layout.lm_layout_my_music_playlist_sort_tag_item_title, parent, false);
                return new ViewHolderTag(tagView);
            case TYPE_PLAYLIST:
                View playlistView = inflater.inflate(R.layout.lm_layout_my_music_playlist_item, parent, false);
                return new ViewHolderPlaylist(playlistView);
            case 1:
                View loadMoreView = inflater.inflate(R.layout.lm_layout_loading_more, parent, false);
                return new LoadingViewHolder(loadMoreView);
            default:
                return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * The ID is just the position, so an item's ID changes whenever rows before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The loading check comes first, so if the last position holds null it is the loading row even
     * when tagPositions lists it. Example: with 10 positions and items[9] null, position 9 gives
     * 1, position 3 listed in tagPositions gives TYPE_TAG, and anything else gives TYPE_PLAYLIST.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && items.get(position) == null) {
            return 1;
        } else if (tagPositions.contains(position)) {
            return TYPE_TAG;
        } else {
            return TYPE_PLAYLIST;
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final void bindPlaylist(Context context, ViewHolderPlaylist holder, PlaylistBrief playlistBrief) {
        holder.playlistName.setText(playlistBrief.getPlaylistName());
        holder.numberFollow.setText(AppUtil.formatCount(playlistBrief.getRecommendCnt()));

        // A null path shows the placeholder instead; setting it explicitly also replaces an image
        // left over from the row's earlier use.
        if (playlistBrief.getPlaylistSImgPath() != null) {
            String imageUrl = playlistBrief.getPlaylistSImgPath();
            if (!localMode) {
                imageUrl = AppUtil.buildImageUrl(imageUrl);
            }
            ImageUtils.loadUrl(imageUrl, holder.playlistImg);
        } else {
            holder.playlistImg.setImageResource(R.drawable.placeholder_s);
        }

        // If an offline record exists for this playlist ID, a tick appears to the right of the
        // name. Otherwise all compound drawables are cleared so a recycled row does not keep an
        // old tick.
        if (PlaylistOffline.getByPlaylistId(playlistBrief.getPlaylistId()) != null) {
            holder.playlistName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtil.getDrawableCompat(context, R.drawable.common_ic_tick_white), null);
            holder.playlistName.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.my_music_song_tick_padding));
        } else {
            holder.playlistName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (holder instanceof ViewHolderTag) {
            ((ViewHolderTag) holder).tagName.setText(playlistBrief.getTagName());
        }
    }

    /**
     * The listener is fetched inside each onClick rather than captured, so a listener set or
     * replaced after binding is still used. A null listener makes the click do nothing. Tag rows
     * also get a tag click handler that reports the same playlist item.
     */
    public final void bindClickListeners(ViewHolderPlaylist holder, final PlaylistBrief playlistBrief) {
        holder.layoutPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListenerOf(MyMusicPlaylistMoreAdapter.this) != null) {
                    getListenerOf(MyMusicPlaylistMoreAdapter.this).onPlaylistClick(playlistBrief);
                }
            }
        });

        if (holder instanceof ViewHolderTag) {
            ((ViewHolderTag) holder).layoutTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListenerOf(MyMusicPlaylistMoreAdapter.this) != null) {
                        getListenerOf(MyMusicPlaylistMoreAdapter.this).onTagClick(playlistBrief);
                    }
                }
            });
        }
    }

    public static class ViewHolderPlaylist extends RecyclerView.ViewHolder {

        @BindView(R.id.my_music_playlist_tv_name)
        LMTextView playlistName;

        @BindView(R.id.my_music_playlist_tv_follow_number)
        LMTextView numberFollow;

        @BindView(R.id.my_music_playlist_item_img)
        ImageView playlistImg;

        @BindView(R.id.my_music_playlist_item_rl_layout)
        View layoutPlaylist;

        public ViewHolderPlaylist(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Built from the tag layout, yet it also receives the playlist fields through its parent, so
     * bindPlaylist fills the name, count and image on tag rows too.
     */
    public class ViewHolderTag extends ViewHolderPlaylist {

        @BindView(R.id.my_music_album_item_tag_name)
        LMTextView tagName;

        @BindView(R.id.my_music_playlist_item_ll_tag)
        View layoutTag;

        public ViewHolderTag(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public PlaylistActionListener getListener() {
        return listener;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    public void setListener(PlaylistActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row clicks: onPlaylistClick for the main row area and onTagClick for the tag
     * area of tag rows, each receiving the item bound to that row.
     */
    public interface PlaylistActionListener {
        void onPlaylistClick(PlaylistBrief playlistBrief);
        void onTagClick(PlaylistBrief playlistBrief);
    }

    /**
     * Removes only the first item whose playlist ID matches, skipping null entries, then refreshes
     * the whole list; an ID of 0 is ignored. Example: items [A(5), B(7), null] with id 7 removes
     * index 1, leaving [A(5), null].
     */
    public void removePlaylist(int id) {
        if (id != 0) {
            for (int i = 0; i < items.size(); i++) {
                PlaylistBrief playlist = items.get(i);
                // the list may hold a null loading item
                if (playlist != null && playlist.getPlaylistId() == id) {
                    items.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
