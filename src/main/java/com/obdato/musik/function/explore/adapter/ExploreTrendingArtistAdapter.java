/*
 * Shows trending artists in a RecyclerView. setArtists replaces the adapter's list and redraws.
 * onCreateViewHolder builds a TrendVH that records its container's starting margins.
 * onBindViewHolder sets the margins, then the name, the profile image and a click handler that
 * passes the artist to the listener.
 */
package com.obdato.musik.function.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Artist;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUtils;

public class ExploreTrendingArtistAdapter extends RecyclerView.Adapter<ExploreTrendingArtistAdapter.TrendVH> {
    public final Context context;
    public List<Artist> artists;
    public final OnArtistClickListener listener;

    public ExploreTrendingArtistAdapter(Context context, OnArtistClickListener listener) {
        this.context = context;
        this.artists = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TrendVH holder, int position) {
        // The last position, judged by getItemCount, gets the section margin on both sides. Other
        // positions get back the holder's recorded margins, so recycled holders do not keep the
        // wide ones.
        RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) holder.llContainer.getLayoutParams();
        if (position == getItemCount() - 1) {
            int sideMargin = (int) context.getResources().getDimension(R.dimen.explore_section_item_margin);
            params.setMarginStart(sideMargin);
            params.setMarginEnd(sideMargin);
        } else {
            params.setMarginStart(holder.defaultMarginStart);
            params.setMarginEnd(holder.defaultMarginEnd);
        }

        final Artist model = artists.get(position);
        // A null entry returns after the margins are set, so the name, image and click handler
        // keep whatever the holder showed before.
        if (model == null) {
            return;
        }


        holder.tvArtistName.setText(model.getArtistName());
        ImageUtils.loadArtistProfile(model.getArtistMImgPath(), holder.ivThumbnail);

        // The handler captures this position's artist. With a null listener, taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onArtistClick(model);
            }
        });

    }

    @Override
    public TrendVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explore_trending_artist_item, parent, false);
        return new TrendVH(rootView);
    }

    /**
     * Null input clears the list. Otherwise the items are copied into the adapter's own list
     * before a full redraw.
     */
    public void setArtists(List<Artist> artists) {
        if (this.artists == null) {
            this.artists = new ArrayList<>();
        }

        this.artists.clear();
        if (artists != null) {
            this.artists.addAll(artists);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Relies on artists being non-null, which the constructor and setArtists keep.
        return artists.size();
    }

    public class TrendVH extends RecyclerView.ViewHolder {
        @BindView(R.id.explore_trending_artist_item_ll_container)
        LinearLayout llContainer;
        @BindView(R.id.explore_trending_artist_item_iv_thumbnail)
        CircleImageView ivThumbnail;
        @BindView(R.id.explore_trending_artist_item_tv_artist_name)
        LMTextView tvArtistName;
        /**
         * Read right after ButterKnife.bind, before any bind changes the margins.
         */
        final int defaultMarginStart;
        final int defaultMarginEnd;

        public TrendVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) llContainer.getLayoutParams();
            defaultMarginStart = params.getMarginStart();
            defaultMarginEnd = params.getMarginEnd();
        }
    }

    public interface OnArtistClickListener {
        void onArtistClick(Artist artist);
    }
}
