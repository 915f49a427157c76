/*
 * Supplies a RecyclerView with one row per AlbumBrief in the shared albums list.
 * onCreateViewHolder inflates the row layout, and the holder's constructor fills its view fields
 * through ButterKnife. onBindViewHolder only passes the position to the holder, which reads the
 * album from the adapter's list, shows its trimmed name, its year and its thumbnail, and sends a
 * row tap to the listener given at construction.
 */
package com.obdato.musik.function.artist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;

public class ArtistAlbumAdapter extends RecyclerView.Adapter<ArtistAlbumAdapter.ArtistAlbumViewHolder> {

    public List<AlbumBrief> albums;
    public OnAlbumClickListener listener;

    public interface OnAlbumClickListener {
        void onAlbumClick(AlbumBrief albumBrief);
    }

    public ArtistAlbumAdapter(List<AlbumBrief> albums, OnAlbumClickListener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ArtistAlbumViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ArtistAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm_layout_artist_album_item, parent, false);
        return new ArtistAlbumViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a slot in the list rather than a
        // particular album.
        return position;
    }

    public class ArtistAlbumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_artist_album_thumbnail)
        ImageView ivArtistAlbumThumbnail;

        @BindView(R.id.tv_artist_album_name)
        TextView tvArtistAlbumName;

        @BindView(R.id.tv_artist_year)
        TextView tvYear;

        public ArtistAlbumViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields from the row view through the generated view binding
            // class.
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Reads straight from the adapter's list, so the position must lie inside its current
            // size.
            AlbumBrief albumBrief = albums.get(position);

            tvArtistAlbumName.setText(albumBrief.getAlbumName().trim());

            // Only the year part of the issue date is shown
            String issueDate = albumBrief.getIssueDate();
            // Keeps the first four characters: "2015-03-01" gives "2015", while null or anything
            // under four characters leaves the year blank.
            if (issueDate != null && issueDate.length() > 3) {
                tvYear.setText(issueDate.substring(0, 4));
            } else {
                tvYear.setText("");
            }

            ImageUtils.loadUrlOrFileUid(albumBrief.getAlbumSImgPath(), ivArtistAlbumThumbnail);

            // A new listener is set on every bind and replaces the one from the row's earlier use,
            // so a tap reports the album now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAlbumClick(albumBrief);
                }
            });
        }
    }
}
