/*
 * Feeds a RecyclerView with playlist cards. setPlaylists replaces the adapter's own list and
 * triggers a full redraw. onCreateViewHolder inflates a card, and PlaylistViewHolder records the
 * container's starting margins. onBindViewHolder delegates to bindPlaylistItem, which sets
 * margins, image, name, play icon, follower text and two click handlers from the PlaylistBrief at
 * that position. Taps go to the listener given at construction.
 */
package com.obdato.musik.function.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.ImageUtils;

public class ExplorePlaylistAdapter extends RecyclerView.Adapter<ExplorePlaylistAdapter.PlaylistViewHolder> {

    public final Context context;
    public final OnPlaylistClickListener listener;
    public List<PlaylistBrief> playlists;
    /**
     * Set once in the constructor to the negation of UserOffline.isPremiumNotExpired(). It is used
     * only to pick the play button icon.
     */
    public boolean isOnline;

    public ExplorePlaylistAdapter(Context context, OnPlaylistClickListener listener) {
        this.context = context;
        this.playlists = new ArrayList<>();
        this.listener = listener;
        // This is evaluated once, so a later change in that status shows only in a newly created
        // adapter.
        this.isOnline = !UserOffline.isPremiumNotExpired();
    }

    public final void bindPlaylistItem(PlaylistViewHolder playlistViewHolder, int position) {
        PlaylistBrief playlistModel = playlists.get(position);

        RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) playlistViewHolder.mLlContainer.getLayoutParams();
        // The last item gets the section margin on both sides, and every other position restores
        // the margins recorded when its holder was created. Holders are recycled, so without the
        // else branch a holder once used for the last item would keep the wide margins at another
        // position. For example, with 5 playlists only position 4 takes the section margin.
        if (position == playlists.size() - 1) {
            int sideMargin = (int) context.getResources().getDimension(R.dimen.explore_section_item_margin);
            params.setMarginStart(sideMargin);
            params.setMarginEnd(sideMargin);
        } else {
            params.setMarginStart(playlistViewHolder.mDefaultMarginStart);
            params.setMarginEnd(playlistViewHolder.mDefaultMarginEnd);
        }

        ImageUtils.loadUrlOrFileUid(playlistModel.getPlaylistSImgPath(), playlistViewHolder.mIvThumbPlaylist);
        playlistViewHolder.mTvNamePlaylist.setText(playlistModel.getPlaylistName());

        // When isOnline is false the blue play drawable is shown; when it is true the shuffle
        // drawable is shown.
        if (!isOnline) {
            playlistViewHolder.mIvPlayButton.setImageDrawable(AppUtil.getDrawable(context, R.drawable.common_btn_play_blue));
        } else {
            playlistViewHolder.mIvPlayButton.setImageDrawable(AppUtil.getDrawable(context, R.drawable.common_btn_shuffle));
        }

        // Negative counts clamp to 0, and only counts above 1 use the plural string, so 0 and 1
        // both use the singular form. For example, -3 becomes 0 and uses number_of_follower, while
        // 2 uses number_of_followers.
        int numberOfFollower = playlistModel.getRecommendCnt() >= 0 ? playlistModel.getRecommendCnt() : 0;
        String followerNumberString = AppUtil.formatNumber(numberOfFollower);
        String mNumberOfFollowString = numberOfFollower > 1 ?
                context.getString(R.string.number_of_followers, followerNumberString) :
                context.getString(R.string.number_of_follower, followerNumberString);
        playlistViewHolder.mTvNumberFollowing.setText(mNumberOfFollowString);

        // Listeners are replaced on every bind so they capture the playlist now at this position.
        // With a null listener, taps do nothing.
        playlistViewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPlaylistClick(playlistModel);
            }
        });

        playlistViewHolder.mIvPlayButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPlayClick(playlistModel);
            }
        });
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_explore_playlist_item, parent, false);
        return new PlaylistViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        bindPlaylistItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // playlists starts non-null. Because the field is public, the guard still returns 0 if it
        // is ever set to null.
        return playlists != null ? playlists.size() : 0;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call. Null input leaves the list empty, and every row is redrawn
     * afterwards.
     */
    public void setPlaylists(List<PlaylistBrief> playlistBriefs) {
        if (playlists == null) {
            playlists = new ArrayList<>();
        }
        playlists.clear();

        if (playlistBriefs != null) {
            playlists.addAll(playlistBriefs);
        }

        notifyDataSetChanged();
    }

    public interface OnPlaylistClickListener {
        void onPlaylistClick(PlaylistBrief playlist);
        void onPlayClick(PlaylistBrief playlist);
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_explore_playlist_item_ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.layout_explore_playlist_item_iv_thumb)
        ImageView mIvThumbPlaylist;
        @BindView(R.id.explore_playlist_item_iv_play_button)
        ImageView mIvPlayButton;
        @BindView(R.id.layout_explore_playlist_item_tv_name)
        TextView mTvNamePlaylist;
        @BindView(R.id.layout_explore_playlist_item_tv_number)
        TextView mTvNumberFollowing;
        /**
         * These are read right after binding, before any bind changes them. They are used to undo
         * the last-item margin on recycled holders.
         */
        final int mDefaultMarginStart;
        final int mDefaultMarginEnd;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mLlContainer.getLayoutParams();
            mDefaultMarginStart = params.getMarginStart();
            mDefaultMarginEnd = params.getMarginEnd();
        }
    }
}
