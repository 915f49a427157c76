/*
 * Shows a friend list in a ListView with alphabetical header rows mixed in among the users.
 * setUsers copies the users into items, collects their distinct first letters and inserts a
 * placeholder User with id -1 and the letter as nickname before each letter group. getItemViewType
 * and findLabelPosition tell header rows apart by that negative id. getView inflates and tags one
 * of two holder kinds per view type, and the SectionIndexer methods map letters back to header
 * rows.
 */
package com.obdato.musik.function.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;
import unnamed.PagingListAdapter;

public class SocialFriendAdapter extends PagingListAdapter<User> implements SectionIndexer {

    /**
     * Distinct uppercase first letters in order of first appearance; null until setUsers runs.
     */
    public String[] sectionLabels;

    /**
     * Each letter maps to the index of the last user having it, since put overwrites;
     * LinkedHashMap still keeps letters in first-seen order.
     */
    public HashMap<String, Integer> sectionPositions = new LinkedHashMap<>();

    public final int viewTypeLabel = 0;

    public final int viewTypeItem = 1;

    /**
     * Separate from the load-more listener passed to the constructor, which goes to the
     * superclass; set only through setListener.
     */
    public OnFriendClickListener listener;

    public SocialFriendAdapter(Context context, ListView listView, PagingList<User> sourceData, boolean loadMoreEnabled, OnLoadMoreListener listener) {
        super(context, listView, sourceData, loadMoreEnabled, listener);
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle header and user rows separately, so a recycled
        // convertView carries the holder kind its row needs.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        User user = items.get(position);
        // Label rows carry a negative user id.
        if (user.getUserId() < 0) {
            return viewTypeLabel;
        } else {
            return viewTypeItem;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionLabels;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the row of the section's label.
        return findLabelPosition(sectionLabels[sectionIndex]);
    }

    public int findLabelPosition(String nickname) {
        for (int i = 0; i < items.size(); i++) {
            // Only rows with a negative id count, so a real user whose nickname is just the letter
            // is not taken for the header; no match falls back to row 0.
            if (nickname.equals(items.get(i).getNickname()) && items.get(i).getUserId() < 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final User user = getItem(position);
        // Only new views are inflated and tagged; a recycled convertView already holds the
        // matching holder in its tag.
        if (convertView == null) {
            if (getItemViewType(position) == viewTypeLabel) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lm_layout_social_friend_label_item, parent, false);
                convertView.setTag(new LableViewHolder(convertView));
            } else if (getItemViewType(position) == viewTypeItem) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lm_layout_social_friend_item, parent, false);
                convertView.setTag(new ItemViewHolder(convertView));
            }
        }
        if (convertView != null) {
            if (getItemViewType(position) == viewTypeLabel) {
                LableViewHolder lableViewHolder = (LableViewHolder) convertView.getTag();
                lableViewHolder.mTvLabel.setText(user.getNickname());
            } else if (getItemViewType(position) == viewTypeItem) {

                ItemViewHolder itemViewHolder = (ItemViewHolder) convertView.getTag();

                ImageUtils.loadArtistPhoto(user.getProfilePictPath(), itemViewHolder.mIvProfilePic);
                itemViewHolder.mTvUsername.setText(user.getNickname());
                // Set again on every bind so the click carries this row's position and user.
                itemViewHolder.mRlFriendItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onFriendClick(position, user);
                    }
                });
            }
        }


        return convertView;
    }

    public OnFriendClickListener getListener() {
        return listener;
    }

    public void setListener(OnFriendClickListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<User> users) {
        items.clear();
        items.addAll(users);
        sectionPositions.clear();

        // For users Ana, Adi and Budi this yields the letters A then B.
        for (int i = 0; i < users.size(); i++) {

            String nickName = users.get(i).getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                String firstChar = nickName.substring(0, 1).toUpperCase();
                sectionPositions.put(firstChar, i);
            }
        }

        Set<String> sectionLetters = sectionPositions.keySet();

        ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
        sectionLabels = new String[sectionList.size()];
        sectionList.toArray(sectionLabels);

        // Insert a label row ahead of the users starting with the next section letter.
        int labelPos = 0;
        // Items grows while looping, so after an insert i steps onto the user that moved to i+1
        // and checks it against the next letter; Ana, Adi, Budi become A, Ana, Adi, B, Budi.
        for (int i = 0; i < items.size(); i++) {
            // Users with an empty nickname never match and get no header of their own.
            if (labelPos < sectionLabels.length && !TextUtils.isEmpty(items.get(i).getNickname()) && items.get(i).getNickname().substring(0, 1).equalsIgnoreCase(sectionLabels[labelPos])) {
                User label = new User();
                // The -1 id is what marks this row as a header in getItemViewType and
                // findLabelPosition.
                label.setUserId(-1);
                label.setNickname(sectionLabels[labelPos]);
                items.add(i, label);

                labelPos += 1;
            }
        }

        notifyDataSetChanged();

    }

    public static interface OnFriendClickListener {
        void onFriendClick(int position, User user);
    }


    public static class ItemViewHolder {

        @BindView(R.id.social_friend_iv_user_picture)
        CircleImageView mIvProfilePic;

        @BindView(R.id.social_friend_tv_user_name)
        LMTextView mTvUsername;

        @BindView(R.id.social_friend_rl_item)
        RelativeLayout mRlFriendItem;

        @BindView(R.id.social_friend_pb_loader)
        ProgressBar mLoader;

        public ItemViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public static class LableViewHolder {

        @BindView(R.id.social_friend_tv_label_user_name)
        LMTextView mTvLabel;

        public LableViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
