/*
 * Shows a paged list of SongBrief items in a ListView so the user can pick songs to add. getView
 * reuses row views through a HolderViewSong kept in each row's tag and fills in the image, premium
 * flag, title and artist. It then chooses the trailing icon by looking up the song id in
 * existingSongIds. Known ids get a check mark with no click action; other songs get an add button
 * that passes the song to the OnSongAddListener. Item lookup and paging come from
 * PagingListAdapter.
 */
package com.obdato.musik.function.search.adapter;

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

import java.util.List;

import unnamed.AppUtil;
import unnamed.PagingListAdapter;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class SongToAddAdapter extends PagingListAdapter {
    /**
     * Must not be null, since getView calls contains on it for every row. The list is read on each
     * call, so changes its owner makes to the same list show up when rows are next drawn.
     */
    private final List<Integer> existingSongIds;
    /**
     * May be null; clicks then do nothing.
     */
    private OnSongAddListener listener;

    public SongToAddAdapter(Context context,
                            ListView lv,
                            PagingList pListSongBrief,
                            boolean loadMoreAllowed,
                            OnLoadMoreListener loadMoreListener,
                            List<Integer> existingSongIds,
                            OnSongAddListener listener) {
        super(context, lv, pListSongBrief, loadMoreAllowed, loadMoreListener);
        this.existingSongIds = existingSongIds;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        HolderViewSong holder;
        // Items from the paging list are cast to SongBrief, so the list must hold only SongBrief
        // objects.
        final SongBrief songBrief = (SongBrief) getItem(position);
        // A new row is inflated without attaching it, because the ListView adds it itself. A
        // recycled row reuses the holder stored in its tag instead of looking up the views again.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.lm_layout_search_song_item, parent, false);
            holder = new HolderViewSong(view);
            view.setTag(holder);
        } else holder = (HolderViewSong) view.getTag();

        // Every field is set on every call because a recycled row still shows the previous song's
        // data.
        ImageUtils.loadSongImage(songBrief.getSongId(), holder.imgSong);
        holder.tvSongName.setPremium(AppUtil.isYes(songBrief.getPremiumYN()));
        holder.tvSongName.setText(songBrief.getSongName());
        holder.tvArtistName.setText(songBrief.getArtistName());
        // Songs that are already added show a check mark and cannot be added again
        if (existingSongIds.contains(songBrief.getSongId())) {
            holder.imgSongOptions.setImageDrawable(AppUtil.getDrawable(parent.getContext(), R.drawable.notification_ic_following));
            // The listener must be cleared because a recycled row may still carry the add listener
            // of an earlier song.
            holder.imgSongOptions.setOnClickListener(null);
        } else {
            holder.imgSongOptions.setImageDrawable(AppUtil.getDrawable(parent.getContext(), R.drawable.common_btn_add_to_playlist));
            // songBrief is captured per row, and listener is read when the click happens, not when
            // the row is bound.
            holder.imgSongOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAddClick(songBrief);
                }
            });
        }

        return view;
    }

    /**
     * Inner class holding one row's views; its annotated fields are filled by ButterKnife when it
     * is created.
     */
    public class HolderViewSong {
        @BindView(R.id.search_song_item_img_song)
        ImageView imgSong;
        @BindView(R.id.search_song_item_tv_song_name)
        LMSongTextView tvSongName;
        @BindView(R.id.search_song_item_tv_artist_name)
        LMTextView tvArtistName;
        @BindView(R.id.search_song_item_img_options)
        ImageView imgSongOptions;

        public HolderViewSong(View view) {
            // The returned Unbinder is discarded, so the fields stay set for the holder's whole
            // life.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for a tap on the add icon of a song that is not yet in existingSongIds.
     */
    public interface OnSongAddListener {
        void onAddClick(SongBrief songBrief);
    }
}
