package com.obdato.musik.function.option.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;
import unnamed.PagingListAdapter;

/**
 * The user's playlists that a song can be added to, page by page: each row shows the playlist's
 * image, name and follower count.
 */
public class OptionPlaylistAdapter extends PagingListAdapter<PlaylistBrief> {

    public OptionPlaylistAdapter(Context context, ListView listView, PagingList<PlaylistBrief> playlists,
                                 boolean paginationEnabled, OnLoadMoreListener loadMoreListener) {
        super(context, listView, playlists, paginationEnabled, loadMoreListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_my_music_playlist_item, parent, false);
        PlaylistBrief playlist = getItem(position);
        ((TextView) view.findViewById(R.id.my_music_playlist_tv_name)).setText(playlist.getPlaylistName());
        ((TextView) view.findViewById(R.id.my_music_playlist_tv_follow_number))
                .setText(AppUtil.formatNumber(playlist.getRecommendCnt()));
        ImageView image = view.findViewById(R.id.my_music_playlist_item_img);
        // A playlist without an image shows the placeholder, so a recycled row keeps no old image.
        if (TextUtils.isEmpty(playlist.getPlaylistSImgPath())) {
            image.setImageResource(R.drawable.placeholder_s);
        } else {
            ImageUtils.loadUrlOrFileUid(playlist.getPlaylistSImgPath(), image);
        }
        return view;
    }
}
