/*
 * Shows a paged list of user notifications about shared content in a RecyclerView. Each bind fills
 * one row in three passes. bindTexts sets the time, title, message, name and description, hiding
 * any whose value is empty. bindAvatar picks the round or square image by type code, and
 * bindActions wires the options button and the row click to the ItemActionListener. The type code
 * also picks the title string in getNotificationText and decides whether the follow icon shows.
 */
package com.obdato.musik.function.notification.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.UserNotification;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.DateUtils2;
import unnamed.ImageLoader3;
import unnamed.OnLoadMoreListener;

public class ShareWithMeAdapter extends PagingAdapter<UserNotification> {
    public ItemActionListener listener;
    /**
     * Set once from the first parent in createItemViewHolder and kept after that; binds use it for
     * time and title text.
     */
    public Context context;

    public ShareWithMeAdapter(
            RecyclerView recyclerView,
            PagingList<UserNotification> items,
            boolean paginationEnabled,
            OnLoadMoreListener onLoadMoreListener) {
        super(recyclerView, items, paginationEnabled, onLoadMoreListener);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView holderView = (HolderView) holder;
        final UserNotification userNotification = getItemAt(position);

        // The three passes touch separate views, so their order does not change the result.
        bindTexts(holderView, userNotification);
        bindAvatar(holderView, userNotification);
        bindActions(holderView, userNotification);

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new HolderView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm_layout_share_with_me_item, parent, false));
    }

    public final void bindTexts(HolderView holderView, UserNotification userNotification) {
        //bind time
        if (!TextUtils.isEmpty(String.valueOf(userNotification.getRegDate()))) {
            // Elapsed time is now minus the registration time; a date 90 seconds ago passes 90,000
            // ms to timeAgo.
            holderView.tvTime.setText(DateUtils2.timeAgo(context, System.currentTimeMillis() - userNotification.getRegDate()));
        } else {
            holderView.tvTime.setText("");
        }

        //bind title
        if (!TextUtils.isEmpty(userNotification.getOriginUserName())) {
            // The title text depends on the type code; a code with no match gives an empty string
            // while the view is still made visible.
            String text = getNotificationText(userNotification);
            holderView.tvTitle.setText(text);
            holderView.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holderView.tvTitle.setVisibility(View.GONE);
        }

        //bind message
        if (!TextUtils.isEmpty(userNotification.getMessage())) {
            holderView.tvMessage.setText(userNotification.getMessage());
            holderView.tvMessage.setVisibility(View.VISIBLE);
        } else {
            holderView.tvMessage.setVisibility(View.GONE);
        }

        //bind name
        if (!TextUtils.isEmpty(userNotification.getContentName())) {
            holderView.tvName.setText(userNotification.getContentName());
            holderView.tvName.setVisibility(View.VISIBLE);
        } else {
            holderView.tvName.setVisibility(View.GONE);
        }

        //bind name des
        if (!TextUtils.isEmpty(userNotification.getContentDesc())) {
            holderView.tvDes.setText(userNotification.getContentDesc());
            holderView.tvDes.setVisibility(View.VISIBLE);
            // The follow icon shows only with a description and only for NT0007 or NT0008,
            // compared without regard to case; a null code shows no icon.
            if ("NT0007".equalsIgnoreCase(userNotification.getNotifTypeCd())
                    || "NT0008".equalsIgnoreCase(userNotification.getNotifTypeCd())) {
                holderView.ivFollow.setVisibility(View.VISIBLE);
            } else {
                holderView.ivFollow.setVisibility(View.GONE);
            }
        } else {
            holderView.tvDes.setVisibility(View.GONE);
            holderView.ivFollow.setVisibility(View.GONE);
        }
    }

    /**
     * After this, exactly one of the two avatar views is visible: the round one for NT0008, and
     * the square one for any other code, including null.
     */
    public final void bindAvatar(HolderView holderView, UserNotification userNotification) {

        if ("NT0008".equalsIgnoreCase(userNotification.getNotifTypeCd())) {
            //if notify type = artist
            holderView.ivAvatarRounded.setVisibility(View.VISIBLE);
            holderView.ivAvatarSquare.setVisibility(View.GONE);
            ImageLoader3.loadArtistProfile(userNotification.getImgPath(), holderView.ivAvatarRounded);
        } else {
            holderView.ivAvatarRounded.setVisibility(View.GONE);
            holderView.ivAvatarSquare.setVisibility(View.VISIBLE);
            ImageLoader3.loadUrlOrFileUid(userNotification.getImgPath(), holderView.ivAvatarSquare);
        }
    }

    public final void bindActions(HolderView holderView, UserNotification userNotification) {

        if (!TextUtils.isEmpty(userNotification.getNotifTypeCd())) {
            // This check matches the code exactly, case included, so only NT0001 shows the options
            // button.
            if (userNotification.getNotifTypeCd().equals("NT0001")) {
                holderView.ivSongOptions.setVisibility(View.VISIBLE);

                // The listener is read at click time, so it can be set after the row is bound.
                holderView.ivSongOptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSongOptionsClick(userNotification);
                        }
                    }
                });

            } else {
                holderView.ivSongOptions.setVisibility(View.GONE);
            }
        } else {
            holderView.ivSongOptions.setVisibility(View.GONE);
        }

        // The whole row reports onItemClick with the notification that was bound to it.
        holderView.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(userNotification);
                }
            }
        });

    }

    public class HolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.lm_layout_share_with_me_item_ll_container)
        LinearLayout llContainer;

        @BindView(R.id.lm_layout_share_with_me_item_tv_time)
        LMTextView tvTime;

        @BindView(R.id.lm_layout_share_with_me_item_tv_title)
        LMTextView tvTitle;

        @BindView(R.id.lm_layout_share_with_me_item_tv_message)
        LMTextView tvMessage;

        @BindView(R.id.lm_layout_share_with_me_item_tv_name)
        LMTextView tvName;

        @BindView(R.id.lm_layout_share_with_me_item_tv_name_des)
        LMTextView tvDes;

        @BindView(R.id.lm_layout_share_with_me_item_iv_song_options)
        ImageView ivSongOptions;

        @BindView(R.id.lm_layout_updates_item_iv_avatar_square)
        ImageView ivAvatarSquare;

        @BindView(R.id.lm_layout_share_with_me_item_iv_name_des_follow)
        ImageView ivFollow;

        @BindView(R.id.lm_layout_updates_item_iv_avatar_rounded)
        CircleImageView ivAvatarRounded;

        public HolderView(View itemView) {
            super(itemView);
            // After binding, every annotated field refers to a view in the row.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the title string for the four listed codes with the origin user name filled in, and
     * an empty string for any other code. A null code makes the string switch throw, and the catch
     * turns that into an empty string too.
     */
    public final String getNotificationText(UserNotification notification){

        String text = "";
        try {

            switch (notification.getNotifTypeCd()) {
                case "NT0001":
                    text = context.getString(R.string.notification_share_with_me_song, notification.getOriginUserName());
                    break;
                case "NT0003":
                    text = context.getString(R.string.notification_share_with_me_album, notification.getOriginUserName());
                    break;
                case "NT0007":
                    text = context.getString(R.string.notification_share_with_me_playlist, notification.getOriginUserName());
                    break;
                case "NT0008":
                    text = context.getString(R.string.notification_share_with_me_artist, notification.getOriginUserName());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    public interface ItemActionListener {
        void onSongOptionsClick(UserNotification userNotification);

        void onItemClick(UserNotification userNotification);
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        // Only the field is set; rows that are already bound pick it up on their next click.
        this.listener = listener;
    }

}
