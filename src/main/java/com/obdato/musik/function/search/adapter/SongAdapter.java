/*
 * Shows paged song search results in a ListView, one row per SongBrief with cover image, name,
 * artist, options button and an nsp indicator. PagingListAdapter supplies the items and paging.
 * getView reuses recycled rows through a HolderViewSong stored as the view tag. Taps on the
 * options button report the row position to the OptionsListener, if one is set.
 */
package com.obdato.musik.function.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMSongTextView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.PagingListAdapter;
import unnamed.AppUtil;
import unnamed.OnLoadMoreListener;
import unnamed.ImageUtils;

public class SongAdapter extends PagingListAdapter {

    public OptionsListener optionsListener;

    public SongAdapter(Context context, ListView listView, PagingList list, boolean isPagingAble, OnLoadMoreListener onLoadMoreListener) {
        super(context, listView, list, isPagingAble, onLoadMoreListener);
    }

    public SongAdapter(Context context, ListView listView, PagingList list, boolean isPagingAble, OnLoadMoreListener onLoadMoreListener, Activity activity) {
        super(context, listView, list, isPagingAble, onLoadMoreListener, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderViewSong holder;
        // The item is read before the row is prepared. A recycled row is fully rebound below,
        // since every view is set again on each call.
        SongBrief model = (SongBrief) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_search_song_item, parent, false);
            holder = new HolderViewSong(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (HolderViewSong) convertView.getTag();
        }


        ImageUtils.loadSongImage(model.getSongId(), holder.imgSong);

        // setPremium is called on every bind so a recycled row drops the previous song's premium
        // state.
        holder.tvSongName.setPremium(AppUtil.isPremium(model.getPremiumYN()));
        holder.tvSongName.setText(model.getSongName());
        holder.tvArtistName.setText(model.getArtistName());

        // A new handler per bind captures the current position. optionsListener is read at tap
        // time, so it may be set after rows exist.
        holder.imgSongOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(optionsListener != null) optionsListener.onSongOptionsClick(position);
            }
        });

        // INVISIBLE, unlike GONE, keeps the space of the nsp view, so the row layout does not
        // shift whether or not the flag is set.
        holder.nsp.setVisibility(AppUtil.isRbtEnabled(model.getRbtYN()) ?
                View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public class HolderViewSong {
        @BindView(R.id.search_song_item_img_song)
        ImageView imgSong;

        @BindView(R.id.search_song_item_tv_song_name)
        LMSongTextView tvSongName;

        @BindView(R.id.search_song_item_tv_artist_name)
        LMTextView tvArtistName;

        @BindView(R.id.search_song_item_img_options)
        ImageView imgSongOptions;

        @BindView(R.id.search_song_item_tv_nsp)
        View nsp;

        public HolderViewSong(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public void setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public interface OptionsListener {
        void onSongOptionsClick(int position);
    }
}
