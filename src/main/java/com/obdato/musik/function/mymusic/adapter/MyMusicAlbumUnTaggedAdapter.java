/*
 * Lists albums in a ListView, using the same row layout as the sort-tag adapter's item rows.
 * getView creates a row and holder only when no convertView is given and keeps the holder in the
 * view tag. bindViewHolder then writes the album's name, artist, cover and offline tick into it on
 * every call.
 */
package com.obdato.musik.function.mymusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.ImageUtils;

public class MyMusicAlbumUnTaggedAdapter extends BaseAdapter {

    public List<AlbumBrief> albums;
    public MyMusicAlbumUnTaggedAdapter(List<AlbumBrief> albums) {
        this.albums = albums;
    }

    public final View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_my_music_album_sort_tag_item, parent, false);
    }

    public final ViewHolderAlbum createViewHolder(View view) {
        return new ViewHolderAlbum(view);
    }

    public final void bindViewHolder(ViewHolderAlbum holderAlbum, AlbumBrief album, int position, Context context) {

        holderAlbum.albumName.setText(album.getAlbumName());
        holderAlbum.artistName.setText(album.getMainArtistName());

        // A non-null path goes to ImageUtils.loadUrlOrFileUid unchanged, without an
        // AppUtil.getImageUrl step. A null path shows the placeholder, replacing any cover left by
        // a recycled row.
        if (album.getAlbumMImgPath() != null) {
            ImageUtils.loadUrlOrFileUid(album.getAlbumMImgPath(), holderAlbum.albumImg);
        } else {
            holderAlbum.albumImg.setImageResource(R.drawable.placeholder_s);
        }

        // The saved state is looked up on each bind, so the tick reflects AlbumOffline at the
        // moment the row is drawn.
        boolean isSaved = AlbumOffline.isAlbumSaved(album.getAlbumId());

        if (isSaved) {
            holderAlbum.albumName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtil.getDrawable(context, R.drawable.common_ic_tick_white), null);
            holderAlbum.albumName.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.my_music_song_tick_padding));
        } else {
            // Clearing the drawables matters on reused rows, which may still carry the tick from a
            // saved album.
            holderAlbum.albumName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // getItem returns Object, hence the cast back to AlbumBrief.
        AlbumBrief item = (AlbumBrief) getItem(position);

        ViewHolderAlbum holder;

        if (convertView == null) {
            view = inflateView(parent);
            holder = createViewHolder(view); // holder containing specific UI element for each item, reusing them here
            view.setTag(holder);
        } else {
            holder = (ViewHolderAlbum) view.getTag();
        }

        // The context comes from the parent and is used only for the tick drawable and its
        // padding.
        bindViewHolder(holder, item, position, parent.getContext());

        return view;
    }

    public static class ViewHolderAlbum {

        @BindView(R.id.my_music_album_item_tv_name)
        LMTextView albumName;

        @BindView(R.id.my_music_album_item_tv_artist_name)
        LMTextView artistName;

        @BindView(R.id.my_music_album_item_img)
        ImageView albumImg;

        public ViewHolderAlbum(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }

}
