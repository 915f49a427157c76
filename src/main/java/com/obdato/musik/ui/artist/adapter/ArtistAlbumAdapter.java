/*
 * Shows an artist's albums as clickable rows with cover, name and release year. The adapter keeps
 * the list and click callback given to its constructor. onCreateViewHolder inflates a row whose
 * holder binds its views through ButterKnife. onBindViewHolder hands the position to bindAlbum,
 * which reads that album from the outer albums list and fills the row. Tapping a row passes that
 * album to the listener.
 */
package com.obdato.musik.ui.artist.adapter;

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
import unnamed.CenterCropTransform;
import unnamed.DrawableResult;
import unnamed.ImageLoader3;
import unnamed.ImageOptionsBuilder;
import unnamed.RoundedCornersTransform;

public class ArtistAlbumAdapter extends RecyclerView.Adapter<ArtistAlbumAdapter.ArtistAlbumViewHolder> {


    public List<AlbumBrief> albums;
    public OnAlbumClickListener listener;

    public ArtistAlbumAdapter(List<AlbumBrief> albums, OnAlbumClickListener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ArtistAlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_artist_album_item, parent, false);
        return new ArtistAlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtistAlbumViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return albums == null ? 0 : albums.size();
    }

    /**
     * The id is the position itself, so an item's id changes when the list shifts.
     */
    public long getItemId(int position) {
        return position;
    }

    public class ArtistAlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_artist_album_name)
        TextView tvArtistAlbumName;

        @BindView(R.id.tv_artist_year)
        TextView tvYear;
        @BindView(R.id.iv_artist_album_thumbnail)
        ImageView ivArtistAlbumThumbnail;

        public ArtistAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindAlbum(int position) {
            // position must lie within albums, since the holder reads the adapter's current list
            // directly.
            AlbumBrief album = albums.get(position);
            tvArtistAlbumName.setText(album.getAlbumName().trim());

            // The year is cleared first so that a recycled row keeps no year from its previous
            // album when the date is missing or too short.
            tvYear.setText("");
            String date =  album.getIssueDate();
            if (date != null) {
                // Any date of four or more characters yields its first four: "2019-05-01" shows
                // "2019", while "201" leaves the year blank.
                if (date.length() > 3) {
                    String strYear = date.substring(0, 4);
                    tvYear.setText(strYear);
                }
            }

            // The corner radius is the size_4dp dimension in pixels. The placeholder follows night
            // mode, and the cover is center-cropped before its corners are rounded.
            final int radious = tvArtistAlbumName.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
            DrawableResult optBuilder = (DrawableResult) ImageLoader3.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album).transform(
                    new CenterCropTransform(), new RoundedCornersTransform(radious));
            String imgUrl = album.getAlbumMImgPath();

            ImageLoader3.loadImageOrFileUid(imgUrl, ivArtistAlbumThumbnail, optBuilder);

            // A new listener is set on each bind, so a tap reports the album shown now and not one
            // from an earlier use of this recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAlbumClick(album);
                }
            });
        }

    }

    public interface OnAlbumClickListener {
        public void onAlbumClick(AlbumBrief album);
    }

}
