/*
 * Backs a list that mixes string section titles with album and playlist rows. Each String item
 * becomes a title row and every other item becomes an item row. getView inflates a view and builds
 * a holder only when no convertView is supplied, stores the holder as the view's tag, and rebinds
 * it on every call. inflateView and createViewHolder both ask getItemViewType about the position,
 * which keeps the layout and the holder class matched.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.AppUtil;
import unnamed.ImageUtils;

public class MyMusicAlbumSortTagAdapter extends BaseAdapter {

    /**
     * Type codes must lie between 0 and getViewTypeCount() - 1, as BaseAdapter requires for view
     * recycling.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Mixed list read directly by getCount, getItem and getView. A String entry is a title;
     * anything else is treated as an item row.
     */
    public List<Object> items;

    public MyMusicAlbumSortTagAdapter(List<Object> items) {
        this.items = items;
    }

    public final View inflateView(ViewGroup parent, final int position) {
        int type = getItemViewType(position);

        if(type== TYPE_TITLE) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_my_music_album_sort_tag_item_title, parent, false);
        }
        else{
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_my_music_album_sort_tag_item, parent, false);
        }
    }

    public final ViewHolderBase createViewHolder(View view, final int position) {
        int type = getItemViewType(position);
        ViewHolderBase holder;
        if(type== TYPE_TITLE) {
            holder = new ViewHolderTag(view);
        }
        else {
            holder = new ViewHolderAlbum(view);
        }
        return holder;
    }

    public final void bindViewHolder(Object item, ViewHolderBase holder) {

        // The holder type matches the item because both come from the same instanceof String test
        // in getItemViewType.
        if (item instanceof String) {
            ViewHolderTag holderTag = (ViewHolderTag) holder;
            holderTag.tagName.setText((String) item);
        } else {
            // Defaults for an item that is neither an album nor a playlist. Such a row shows empty
            // text and, because the URL stays empty, no image.
            String albumName= "";
            String mainArtistName = "";
            String imageUrl = "";
            if (item instanceof AlbumBrief) {
                AlbumBrief album = (AlbumBrief) item;
                albumName = album.getAlbumName();
                mainArtistName = album.getMainArtistName();
                imageUrl = AppUtil.getImageUrl(album.getAlbumMImgPath());

                ViewHolderAlbum holderAlbum = (ViewHolderAlbum) holder;
                // Album rows hide the followers icon. Playlist rows show it.
                holderAlbum.icFollowers.setVisibility(View.GONE);

            }
            // Playlist rows take name and cover from the playlist and make the followers icon
            // visible again, undoing the GONE that an album row may have left on a reused view.
            if (item instanceof PlaylistBrief) {
                PlaylistBrief playlist = (PlaylistBrief) item;
                albumName = playlist.getPlaylistName();
                imageUrl = AppUtil.getImageUrl(playlist.getPlaylistSImgPath());
                mainArtistName = "2,626";
                ((ViewHolderAlbum) holder).icFollowers.setVisibility(View.VISIBLE);
            }

            // Album rows, playlist rows and items of any other type all write through the item
            // holder here.
            ViewHolderAlbum holderAlbum = (ViewHolderAlbum) holder;
            holderAlbum.albumName.setText(albumName);
            holderAlbum.artistName.setText(mainArtistName);

            // An empty URL skips the load and clears the image view.
            if(!DeviceUtils.isEmptyString(imageUrl)) {
                ImageUtils.loadUrl(imageUrl, holderAlbum.albumImg);
            } else {
                holderAlbum.albumImg.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, title and item. ListView keeps separate recycled views for each type, so
        // the convertView in getView always matches the position's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof String) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Object item = getItem(position);

        ViewHolderBase holder;

        // A fresh view gets its holder attached as the tag; a recycled view reuses that tag. This
        // is why the cast to ViewHolderBase works for both row kinds.
        if (convertView == null) {
            view = inflateView(parent, position);
            holder = createViewHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (ViewHolderBase) view.getTag();
        }

        bindViewHolder(item, holder); // holder containing specific UI element for each item, reusing them here

        return view;
    }

    /**
     * Common supertype that lets getView store and fetch either holder through the view tag
     * without knowing the row type.
     */
    public class ViewHolderBase{

    }

    public class ViewHolderAlbum extends ViewHolderBase{

        @BindView(R.id.my_music_album_item_tv_name)
        LMTextView albumName;

        @BindView(R.id.my_music_album_item_tv_artist_name)
        LMTextView artistName;

        @BindView(R.id.my_music_album_item_img)
        ImageView albumImg;

        @BindView(R.id.my_music_ic_followers)
        ImageView icFollowers;

        /**
         * Not a RecyclerView holder. ButterKnife.bind fills the four fields from itemView, and the
         * holder lives on the view's tag.
         */
        public ViewHolderAlbum(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }

    public class ViewHolderTag extends ViewHolderBase{

        @BindView(R.id.my_music_album_item_tag_name)
        LMTextView tagName;

        public ViewHolderTag(View itemView){
            ButterKnife.bind(this, itemView);

        }

    }

}
