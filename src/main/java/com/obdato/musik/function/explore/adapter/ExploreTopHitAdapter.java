/*
 * Lists at most three chart songs in an AdapterView-style list. getView reuses a recycled row and
 * the ViewHolder stored in its tag, then fills the title, artist and nsp label. It sets the rank
 * text last and calls updateRankingOrder, which shows an up or down arrow from the change between
 * the previous and current rank. getItem and getItemId carry no data.
 */
package com.obdato.musik.function.explore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.ChartSong;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class ExploreTopHitAdapter extends BaseAdapter {

    /**
     * Cap on the rows shown: 10 songs give 3 rows, 2 songs give 2 rows, and a null list gives 0.
     */
    public static final int MAX_VISIBLE_COUNT = 3;

    public List<ChartSong> songs;

    public ExploreTopHitAdapter(List<ChartSong> songs) {
        // Stores the caller's list reference, not a copy.
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs != null ? Math.min(MAX_VISIBLE_COUNT, songs.size()) : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder attached as the tag. A recycled row brings its
        // holder back through the tag, which is why every view below is set again on each call.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lm_layout_explore_top_hit_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ChartSong model = songs.get(i);

        // Any failure here is only logged so the ranking below still binds. A null name shows as
        // empty text. Views not reached keep their recycled values.
        try {
            viewHolder.mTvTitleSong.setText(model.getSongName() != null ? model.getSongName().trim() : "");
            viewHolder.mTvNameArtist.setText(model.getArtistName() != null ? model.getArtistName().trim() : "");

            // The nsp label is shown only when getRbtYN() is "Y" in any letter case and
            // UserOffline.isTelcoOne() is true. Otherwise it is set to GONE and takes no space.
            if ("Y".equalsIgnoreCase(model.getRbtYN()) && UserOffline.isTelcoOne()) {
                viewHolder.mTvNsp.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvNsp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        viewHolder.mTvRanking.setText(model.getRanking());
        updateRankingOrder(viewHolder, model, viewGroup.getContext());
        return view;
    }

    public final void updateRankingOrder(ViewHolder viewHolder, ChartSong songModel, Context context) {
        // The arrow is hidden when either ranking is empty or when both strings match ignoring
        // case. Only in the other cases are the rankings parsed as integers. For example, previous
        // "5" and current "3" give 3 < 5, so the up icon shows.
        if (TextUtils.isEmpty(songModel.getRanking()) || TextUtils.isEmpty(songModel.getPreviousRanking()) ||
                songModel.getRanking().equalsIgnoreCase(songModel.getPreviousRanking())) {
            viewHolder.mImgOrder.setVisibility(View.GONE);
        } else {
            viewHolder.mImgOrder.setVisibility(View.VISIBLE);
            int prevRanking = Integer.parseInt(songModel.getPreviousRanking());
            // A previous rank from 0 to 10 gets the 12dp width and an up or down icon. Any other
            // previous rank only sets the width to 16dp and leaves the drawable as it was.
            if (prevRanking >= 0 && prevRanking <= 10) {
                viewHolder.mImgOrder.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.size_12dp);
                if (Integer.parseInt(songModel.getRanking()) < prevRanking) {
                    // rank_up
                    viewHolder.mImgOrder.setImageResource(R.drawable.common_ic_rank_up);
                } else {
                    viewHolder.mImgOrder.setImageResource(R.drawable.common_ic_rank_down);
                }
            } else {
                viewHolder.mImgOrder.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.size_16dp);
            }
            // The width was changed on the existing LayoutParams object, so a new layout pass is
            // requested for it to take effect.
            viewHolder.mImgOrder.requestLayout();
        }
    }


    /**
     * The BaseAdapter reaches this holder through view tags, not through a RecyclerView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_explore_top_hit_tv_title_song)
        TextView mTvTitleSong;
        @BindView(R.id.layout_explore_top_hit_tv_name_artist)
        TextView mTvNameArtist;
        @BindView(R.id.layout_explore_top_item_tv_nsp)
        TextView mTvNsp;
        @BindView(R.id.layout_explore_top_hit_tv_ranking)
        TextView mTvRanking;
        @BindView(R.id.layout_explore_top_hit_img_order)
        ImageView mImgOrder;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
