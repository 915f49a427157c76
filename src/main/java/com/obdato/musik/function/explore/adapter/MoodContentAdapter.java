/*
 * Shows paged MixContent entries as mood content rows in a RecyclerView, building on
 * PagingAdapter, which provides items through getItemAt. createItemViewHolder inflates the row
 * layout, and the MoodViewHolder constructor binds its six views with ButterKnife. Each bind sets
 * the name and image, then shows either the creator name for type "al" or, for any other type, a
 * formatted recommendation count beside an icon. Taps on the container reach the listener stored
 * by setItemClickListener, which is read when the tap happens rather than when the row is bound.
 */
package com.obdato.musik.function.explore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.pagination.PagingAdapter;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class MoodContentAdapter extends PagingAdapter<MixContent> {

    /**
     * Stays null until setItemClickListener runs; the click handler skips the callback while it is
     * null.
     */
    public OnMoodItemClickListener itemClickListener;

    public MoodContentAdapter(RecyclerView recyclerView, PagingList<MixContent> items, boolean enabled, OnLoadMoreListener onLoadMoreListener) {
        super(recyclerView, items, enabled, onLoadMoreListener);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects the holder created by createItemViewHolder; a different holder type
        // throws ClassCastException.
        MoodContentAdapter.MoodViewHolder viewHolder = (MoodContentAdapter.MoodViewHolder) holder;
        final  MixContent item = getItemAt(position);

        viewHolder.tv_name.setText(item.getName());

        // getType() is called on just below without a null check, so each item needs a non-null
        // type; case is ignored, so "Al" also counts as an album.
        ImageUtils.loadUrlOrFileUid(item.getObjectSImgPath(), viewHolder.iv_content);

        // Albums show the artist name, other content shows a recommendation count
        if (item.getType().equalsIgnoreCase("al")) {
            // An empty creator name clears the text view, so a recycled holder does not
            // show the previous artist.
            if(!TextUtils.isEmpty(item.getCreatorName())) {
                viewHolder.tv_artist_name.setText(item.getCreatorName());
            } else {
                viewHolder.tv_artist_name.setText("");
            }
            // Both branches set visibility on all three footer views, so a recycled row never
            // shows both the artist and the count.
            viewHolder.tv_artist_name.setVisibility(View.VISIBLE);
            viewHolder.tv_count.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.GONE);
        } else {
            // Only this branch writes the count text; in album rows any older count stays in the
            // view but is hidden.
            viewHolder.tv_count.setText(AppUtil.formatCount(item.getRecommendCnt()));
            viewHolder.tv_artist_name.setVisibility(View.GONE);
            viewHolder.tv_count.setVisibility(View.VISIBLE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
        }

        // Rebinding replaces the listener, and the closure holds the current item, so a tap on a
        // recycled row reports what it now shows.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.lm_layout_mood_content_item, viewGroup, false);

        return new MoodContentAdapter.MoodViewHolder(view);
    }

    public class MoodViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_mood_content_item_ll_container)          LinearLayout ll_container;
        @BindView(R.id.layout_mood_content_item_iv_content)            ImageView iv_content;
        @BindView(R.id.layout_mood_content_item_tv_name)               TextView tv_name;
        @BindView(R.id.layout_mood_content_item_tv_artist_name)        TextView tv_artist_name;
        @BindView(R.id.layout_mood_content_item_iv_icon)               ImageView iv_icon;
        @BindView(R.id.layout_mood_content_item_tv_count)              TextView tv_count;

        public MoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Safe to call at any point, since clicks read itemClickListener only when they occur.
     */
    public void setItemClickListener(MoodContentAdapter.OnMoodItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface OnMoodItemClickListener {

        void onItemClick(MixContent item);
    }

}
