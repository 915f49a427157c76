/*
 * Turns ArtistBrief items from a PagingList into ListView rows showing a circular profile image
 * and the artist name, with paging left to PagingListAdapter. getView inflates a row and tags it
 * with a HolderViewArtist the first time. A recycled row reuses the tagged holder, and both are
 * filled from the item on every call.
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

import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.PagingListAdapter;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class ArtistAdapter extends PagingListAdapter {

    /**
     * Created lazily from the first parent's context in getView, then reused for every later row.
     */
    private LayoutInflater inflater;

    public ArtistAdapter(Context context, ListView listView, PagingList dataList,
                         boolean paginationEnabled, OnLoadMoreListener loadMoreListener) {
        super(context, listView, dataList, paginationEnabled, loadMoreListener);
    }

    public ArtistAdapter(Context context, ListView listView, PagingList dataList,
                         boolean paginationEnabled, OnLoadMoreListener loadMoreListener, Activity activity) {
        super(context, listView, dataList, paginationEnabled, loadMoreListener, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is cast to ArtistBrief, so the backing list must hold only ArtistBrief objects.
        ArtistBrief item = (ArtistBrief) getItem(position);
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        HolderViewArtist holder;
        // A new row gets a holder stored in its tag, and a recycled row retrieves that holder, so
        // Butter Knife binds each row only once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lm_layout_search_artist_item, parent, false);
            holder = new HolderViewArtist(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderViewArtist) convertView.getTag();
        }

        // An empty image path falls back to the profile placeholder, which also overwrites any
        // image left from a recycled row.
        if (!TextUtils.isEmpty(item.getArtistSImgPath())) {
            ImageUtils.loadArtistProfile(item.getArtistSImgPath(), holder.imgArtist);
        } else {
            holder.imgArtist.setImageResource(R.drawable.profile_placeholder_s);
        }

        holder.tvArtistName.setText(item.getArtistName());

        return convertView;
    }

    /**
     * Inner class; its annotated fields are filled by ButterKnife.bind when the holder is built.
     */
    public class HolderViewArtist {
        @BindView(R.id.search_artist_item_img_artist)
        CircleImageView imgArtist;

        @BindView(R.id.search_artist_item_tv_artist_name)
        LMTextView tvArtistName;

        public HolderViewArtist(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
