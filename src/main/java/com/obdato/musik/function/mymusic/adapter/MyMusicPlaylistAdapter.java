/*
 * Shows playlists in a ListView. getView inflates the playlist row and creates a new holder only
 * when there is no convertView, and it stores the holder in the view tag. bindViewHolder then
 * fills the name, follower count, cover and an offline tick on every call.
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

import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.ImageUtils;

public class MyMusicPlaylistAdapter extends BaseAdapter {

    public List<PlaylistBrief> playlists;
    public MyMusicPlaylistAdapter(List<PlaylistBrief> playlists) {
        this.playlists = playlists;
    }

    public final View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_my_music_playlist_item, parent, false);
    }

    public final void bindViewHolder(Context context, ViewHolder holder, PlaylistBrief playlist) {
        holder.playlistName.setText(playlist.getPlaylistName());
        // getRecommendCnt is shown through AppUtil.formatNumber in the follower-number view.
        holder.numberFollow.setText(AppUtil.formatNumber(playlist.getRecommendCnt()));

        // The cover path goes to ImageUtils.loadUrlOrFileUid exactly as stored on the playlist.
        ImageUtils.loadUrlOrFileUid(playlist.getPlaylistSImgPath(), holder.playlistImg);

        // A playlist counts as saved offline when PlaylistOffline.getByPlaylistId returns a
        // record. Otherwise the tick is cleared, so recycled rows do not keep it.
        if (PlaylistOffline.getByPlaylistId(playlist.getPlaylistId()) != null) {
            holder.playlistName.setCompoundDrawablesWithIntrinsicBounds(null, null, AppUtil.getDrawable(context, R.drawable.common_ic_tick_white), null);
            holder.playlistName.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.my_music_song_tick_padding));
        } else {
            holder.playlistName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PlaylistBrief item = (PlaylistBrief) getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            view = inflateView(parent);
            // The holder's constructor binds the three fields with ButterKnife, so it must be
            // built from the inflated playlist row.
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindViewHolder(parent.getContext(), holder, item);

        return view;
    }

    public static class ViewHolder {

        @BindView(R.id.my_music_playlist_tv_name)
        LMTextView playlistName;

        @BindView(R.id.my_music_playlist_tv_follow_number)
        LMTextView numberFollow;

        @BindView(R.id.my_music_playlist_item_img)
        ImageView playlistImg;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }

}
