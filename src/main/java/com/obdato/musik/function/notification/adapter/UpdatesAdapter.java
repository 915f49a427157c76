/*
 * Renders a paged list of UserNotification items as RecyclerView rows, choosing the avatar style,
 * message, relative time and follow icon from each item's fields. createItemViewHolder inflates
 * the row and captures the Context that every bind and message builder reads, so binding relies on
 * a create having run first, which RecyclerView's create-then-bind order gives. bindItemViewHolder
 * picks the avatar and calls buildMessage, which dispatches on the notification type code to one
 * of three builders or returns an empty string. Taps on the row and on the action icon are
 * forwarded to an optional ItemActionListener with the bound item.
 */
package com.obdato.musik.function.notification.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.UserNotification;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Date;

import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class UpdatesAdapter extends PagingAdapter<UserNotification> {

    /**
     * Optional; read at click time, so it can be set or replaced after rows are already bound.
     */
    public ItemActionListener listener;
    /**
     * Filled lazily from the first parent in createItemViewHolder; null until then.
     */
    public Context context;


    public UpdatesAdapter(RecyclerView recyclerView, PagingList<UserNotification> list, boolean loadingAble, OnLoadMoreListener onLoadMoreListener) {
        super(recyclerView, list, loadingAble, onLoadMoreListener);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HolderView holderView = (HolderView) viewHolder;
        final UserNotification item = getItemAt(position);
        // Type code NT0005 gets the rounded avatar loaded as an artist profile; any other code,
        // including null, gets the square one. The unused view is set GONE because a recycled
        // holder keeps the visibility from its previous item.
        if ("NT0005".equalsIgnoreCase(item.getNotifTypeCd())) {
            ImageUtils.loadArtistProfile(item.getImgPath(), holderView.ivAvatarRounded);
            holderView.ivAvatarRounded.setVisibility(View.VISIBLE);
            holderView.ivAvatar.setVisibility(View.GONE);
        } else {
            ImageUtils.loadUrlOrFileUid(item.getImgPath(), holderView.ivAvatar);
            holderView.ivAvatar.setVisibility(View.VISIBLE);
            holderView.ivAvatarRounded.setVisibility(View.GONE);
        }
        String message = buildMessage(item);
        holderView.tvMessage.setText(message);

        if (!TextUtils.isEmpty(String.valueOf(item.getRegDate()))) {
            // Elapsed milliseconds since registration; e.g. a regDate 90,000 ms before now passes
            // 90000 to DateUtils2.timeAgo together with the adapter's context.
            long timeAgo = new Date(System.currentTimeMillis()).getTime() - item.getRegDate();
            holderView.tvTime.setText(DateUtils2.timeAgo(context, timeAgo));
        } else {
            holderView.tvTime.setText("");
        }

        // New listeners are installed on every bind, so each captures the item now at this
        // position, even after the holder is recycled.
        holderView.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        holderView.ivAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(item);
                }
            }
        });

        // A null or empty followYN hides the action icon; "Y" in any case shows the following
        // icon, and any other non-empty value shows the follow icon.
        if (!TextUtils.isEmpty(item.getFollowYN())) {
            if (item.getFollowYN().equalsIgnoreCase("Y")) {
                holderView.ivAction.setImageDrawable(AppUtil.getDrawable(context, R.drawable.notification_ic_following));
            } else {
                holderView.ivAction.setImageDrawable(AppUtil.getDrawable(context, R.drawable.notification_ic_follow));
            }
            holderView.ivAction.setVisibility(View.VISIBLE);
        } else {
            holderView.ivAction.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept; it serves every row and all the string lookups
        // in the message builders.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_updates_item, parent, false);
        return new HolderView(view);
    }

    @NonNull
    private String buildMessage(UserNotification item) {
        try {
            // An empty origin user name falls back to the someone string resource.
            String name = TextUtils.isEmpty(item.getOriginUserName()) ? context.getString(R.string.someone) : item.getOriginUserName();
            // Switching on a null type code throws a NullPointerException, which the catch below
            // turns into an empty message, the same result as an unknown code.
            switch (item.getNotifTypeCd()) {
                case "NT0002": // New album
                    return buildNewAlbumMessage(item, name);
                case "NT0005": // User follow
                    return context.getString(R.string.notification_update_user_follow, name);
                case "NT0004": // New playlist song
                    return buildPlaylistSongMessage(item);
                case "NT0006": // New playlist follower
                    return buildPlaylistFollowMessage(item);
                default:
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @NonNull
    public final String buildNewAlbumMessage(UserNotification item, String name) {
        String message;
        // Without a content name the format gets only the user name; otherwise it gets the user
        // name and then the content name.
        if (TextUtils.isEmpty(item.getContentName())) {
            message = context.getString(R.string.notification_update_new_album_lack_album_name, name);
        } else {
            message = context.getString(R.string.notification_update_new_album, name, item.getContentName());
        }
        return message;
    }

    @NonNull
    public final String buildPlaylistFollowMessage(UserNotification item) {
        // Follower count is the number of comma-separated entries in param1
        String total = "1";
        // Without a comma the count stays "1"; e.g. "a,b,c" yields 3, and "a,b," yields 2 because
        // split drops trailing empty entries.
        if (!TextUtils.isEmpty(item.getParam1()) && item.getParam1().contains(",")) {
            total = String.valueOf(item.getParam1().split(",").length);
        }
        String message;
        if (TextUtils.isEmpty(item.getContentName())) {
            // The singular follower string is chosen only when the count is exactly "1".
            message = context.getString(R.string.notification_update_playlist_new_follow_lack_of_playlist_name, total, total.equalsIgnoreCase("1") ? context.getString(R.string.follower) : context.getString(R.string.followers));
        } else {
            message = context.getString(R.string.notification_update_playlist_new_follow, item.getContentName(), total, total.equalsIgnoreCase("1") ? context.getString(R.string.follower) : context.getString(R.string.followers));
        }
        return message;
    }

    @NonNull
    public final String buildPlaylistSongMessage(UserNotification item) {
        String message;
        if (TextUtils.isEmpty(item.getContentName())) {
            // param1 is always the first format argument; the content name is added as the second
            // only when it is non-empty.
            message = context.getString(R.string.notification_update_playlist_new_song_lack_of_playlist_name, item.getParam1());
        } else {
            message = context.getString(R.string.notification_update_playlist_new_song, item.getParam1(), item.getContentName());
        }
        return message;
    }

    /**
     * Row taps go to onItemClick and action-icon taps to onActionClick, each receiving the item
     * captured when the row was last bound.
     */
    public interface ItemActionListener {

        void onItemClick(UserNotification item);

        void onActionClick(UserNotification item);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public class HolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.lm_updates_item_ll_container)
        LinearLayout llContainer;

        @BindView(R.id.lm_layout_updates_item_iv_avatar_rounded)
        ImageView ivAvatarRounded;

        @BindView(R.id.lm_layout_updates_item_iv_avatar_square)
        ImageView ivAvatar;

        @BindView(R.id.lm_layout_updates_item_iv_action)
        ImageView ivAction;

        @BindView(R.id.lm_layout_updates_item_iv_message)
        LMTextView tvMessage;

        @BindView(R.id.lm_layout_updates_item_tv_time)
        LMTextView tvTime;

        public HolderView(View view) {
            super(view);
            // Fills the @BindView fields through UpdatesAdapter$HolderView_ViewBinding, so they
            // are usable as soon as the constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}
