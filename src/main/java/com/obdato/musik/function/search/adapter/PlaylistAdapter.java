/*
 * Shows paged playlist search results in a ListView, one row per PlaylistBrief with image, name,
 * recommend count and an options button. Items and paging come from PagingListAdapter, whose
 * getItem this class reads. Rows reuse recycled views through a HolderViewPlaylist kept in the
 * view tag. Taps on the options button go to the OptionsListener given to setOptionsListener,
 * which may be left null.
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

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.PagingListAdapter;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class PlaylistAdapter extends PagingListAdapter {

    /**
     * May be null. The click handler reads it at tap time, so a listener set after rows are built
     * still receives their clicks.
     */
    public OptionsListener optionsListener;

    public PlaylistAdapter(Context context, ListView listView, PagingList list, boolean isPagingAble, OnLoadMoreListener onLoadMoreListener) {
        super(context, listView, list, isPagingAble, onLoadMoreListener);
    }

    public PlaylistAdapter(Context context, ListView listView, PagingList list, boolean isPagingAble, OnLoadMoreListener onLoadMoreListener, Activity activity) {
        super(context, listView, list, isPagingAble, onLoadMoreListener, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderViewPlaylist holder;
        // A new row is inflated and bound once, and its holder is stored as the tag. A recycled
        // row gets its holder back from the tag, so the lookups by id are not repeated.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_search_playlist_item, parent, false);
            holder = new HolderViewPlaylist(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (HolderViewPlaylist) convertView.getTag();
        }

        PlaylistBrief model = (PlaylistBrief) getItem(position);
        // An empty or null path shows the placeholder. Setting it here keeps a recycled row from
        // showing the previous playlist's image.
        if (!TextUtils.isEmpty(model.getPlaylistSImgPath()))
            ImageUtils.loadUrlOrFileUid(model.getPlaylistSImgPath(), holder.mImg);
        else holder.mImg.setImageResource(R.drawable.placeholder_s);

        if(!TextUtils.isEmpty(model.getPlaylistName())) holder.mTvName.setText(model.getPlaylistName());
        else holder.mTvName.setText("");
        holder.mTvRecCount.setText(String.valueOf(model.getRecommendCnt()));

        // A fresh listener is attached on every bind, so the captured position matches the row's
        // current item rather than the one it showed before recycling.
        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(optionsListener != null) optionsListener.onOptionsClick(position);
            }
        });
        return convertView;
    }

    public class HolderViewPlaylist {
        @BindView(R.id.search_playlist_item_img)
        ImageView mImg;

        @BindView(R.id.search_playlist_item_tv_name)
        LMTextView mTvName;

        @BindView(R.id.search_playlist_item_tv_rec_count)
        LMTextView mTvRecCount;

        @BindView(R.id.search_playlist_item_img_options)
        ImageView ivOptions;

        public HolderViewPlaylist(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public void setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public interface OptionsListener {
        void onOptionsClick(int position);
    }
}
