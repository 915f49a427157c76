/*
 * Turns User items from a PagingList into ListView rows with a circular profile picture and a
 * nickname, with paging handled by PagingListAdapter. getView reuses the HolderViewPlaylist tagged
 * on a recycled row, or inflates a new row and tags a new holder. Both views are filled from the
 * user on every call. Each field has an explicit fallback, so a recycled row never shows the
 * previous person's data.
 */
package com.obdato.musik.function.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.PagingListAdapter;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class PeopleAdapter extends PagingListAdapter {

    public PeopleAdapter(Context context, ListView listView, PagingList dataList,
                         boolean paginationEnabled, OnLoadMoreListener loadMoreListener) {
        super(context, listView, dataList, paginationEnabled, loadMoreListener);
    }

    public PeopleAdapter(Context context, ListView listView, PagingList dataList,
                         boolean paginationEnabled, OnLoadMoreListener loadMoreListener, Activity activity) {
        super(context, listView, dataList, paginationEnabled, loadMoreListener, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderViewPlaylist holder;
        // A new row stores its holder in the view tag, and a recycled row reads it back, so view
        // lookups run only when the row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_search_people_item, parent, false);
            holder = new HolderViewPlaylist(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderViewPlaylist) convertView.getTag();
        }

        // The item is cast to User, so the backing list must hold only User objects.
        User item = (User) getItem(position);
        // An empty picture path sets the profile placeholder, replacing any picture a recycled row
        // still shows.
        if (!TextUtils.isEmpty(item.getProfilePictPath()))
            ImageUtils.loadArtistPhoto(item.getProfilePictPath(), holder.ivPeopleImg);
        else
            holder.ivPeopleImg.setImageResource(R.drawable.profile_placeholder_s);

        // An empty nickname is written as empty text, not skipped, so a recycled row drops the
        // previous name.
        if (!TextUtils.isEmpty(item.getNickname()))
            holder.tvName.setText(item.getNickname());
        else
            holder.tvName.setText("");
        return convertView;
    }

    /**
     * Despite its name, this holder binds people rows: one profile image and one name text view,
     * filled by ButterKnife.bind in the constructor.
     */
    public class HolderViewPlaylist {
        @BindView(R.id.search_people_item_img)
        CircleImageView ivPeopleImg;

        @BindView(R.id.search_people_item_tv_name)
        LMTextView tvName;


        public HolderViewPlaylist(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
