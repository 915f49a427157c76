/*
 * Feeds a RecyclerView on the video screen. Position 0 is a header describing the current video,
 * and each later position is a related-video row with a thumbnail and a name. PagingAdapter
 * supplies the items through getItemAt and takes the load-more callback; this class overrides
 * view-type choice, holder creation and binding. onCreateViewHolder inflates the header layout for
 * VIEW_TYPE_HEADER and passes other types to the superclass, while createItemViewHolder inflates
 * and sizes the related rows. bindItemViewHolder dispatches on holder class to bindHeaderHolder or
 * bindItemHolder, and taps on rows other than the header reach OnRelatedItemClickListener with
 * that row's model.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ChannelVideo;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.VideoEnd;
import com.obdato.musik.model.VideoLive;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class ExploreVideoRelatedAdapter extends PagingAdapter<BaseModel> {

    /**
     * Returned for position 0; onCreateViewHolder and the click handler both compare against it.
     */
    public static final int VIEW_TYPE_HEADER = 3;
    public BaseActivity activity;
    /**
     * May be null; the click handler checks it before use, so taps are ignored while it is null.
     */
    public OnRelatedItemClickListener itemClickListener;
    /**
     * Computed once in the constructor and applied to every thumbnail in createItemViewHolder,
     * together with imageHeight.
     */
    public int imageWidth;
    public int imageHeight;

    public ExploreVideoRelatedAdapter(BaseActivity activity, RecyclerView recyclerView, PagingList<BaseModel> items, boolean enabled, OnLoadMoreListener onLoadMoreListener, OnRelatedItemClickListener onRelatedItemClickListener) {
        super(recyclerView, items, enabled, onLoadMoreListener);
        this.activity = activity;
        this.itemClickListener = onRelatedItemClickListener;
        // Thumbnail takes 4/7 of the row width left after padding and text margin, at a 16:9 ratio
        imageWidth = (int) ((AppUtil.getScreenWidth(activity, 1f) - (2 * activity.getResources().getDimensionPixelSize(R.dimen.video_related_item_padding)) - activity.getResources().getDimensionPixelSize(R.dimen.video_related_item_tv_margin_start)) * 4f/7f);
        // Worked example: a 1080 px screen with 32 px padding and a 40 px margin gives (1080 - 64
        // - 40) * 4/7 = 557.7, truncated to 557 px wide; then 557 * 9 = 5013 / 16f = 313.3,
        // truncated to 313 px tall.
        imageHeight = (int) (imageWidth * 9 / 16f);
    }


    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is fetched once, so both binding and the click closure use the same instance.
        final BaseModel model = getItemAt(position);
        // Dispatch is by holder class, not by view type. A holder of neither class gets no content
        // but still receives the click listener.
        if (holder instanceof ItemHeaderHolder) {
            bindHeaderHolder(model, (ItemHeaderHolder) holder);
        } else if (holder instanceof ItemHolder){
            bindItemHolder(model, (ItemHolder) holder);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view type is checked at click time with the position captured at bind.
                // Position 0 maps to the header type and never reports a click.
                if(getItemViewType(position) != VIEW_TYPE_HEADER && itemClickListener != null) {
                    itemClickListener.onItemClick(model);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the parent supplies the layout params and the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_explore_video_related_item, viewGroup, false);
        ItemHolder itemHolder = new ItemHolder(view);
        // Replaces the thumbnail size from the layout with the precomputed 16:9 dimensions;
        // requestLayout makes the changed params take effect.
        itemHolder.img.getLayoutParams().width = imageWidth;
        itemHolder.img.getLayoutParams().height = imageHeight;
        itemHolder.img.requestLayout();
        return itemHolder;
    }

    // The first row is always the header describing the current video
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // Any other position uses the superclass type, which onCreateViewHolder hands back to the
        // superclass.
        return super.getItemViewType(position);
    }

    /**
     * Related-video row; ButterKnife.bind fills tvName and img in the constructor, so img is ready
     * when createItemViewHolder resizes it.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_video_related_tv_name)            LMTextView tvName;
        @BindView(R.id.layout_video_related_item_img)           ImageView img;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * A VideoLive row collapses to zero height unless DateUtils2.isNowInDayRange reports the
     * current time within its open and close dates. A VideoEnd row always gets full height. Layout
     * params are set on every VideoLive or VideoEnd bind, so a recycled holder that was collapsed
     * for one event is restored for the next. A model of any other type leaves the holder as it
     * was last bound.
     */
    public final void bindItemHolder(BaseModel model, ItemHolder holder) {
        if (model instanceof VideoLive) {
            VideoLive videoLive = (VideoLive) model;
            boolean isShow = DateUtils2.isNowInDayRange(videoLive.getOpenDate(), videoLive.getCloseDate());
            if (isShow) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // Height 0 hides the row but keeps it in the list, so positions and item count
                // stay the same.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
            holder.tvName.setText(videoLive.getEventName());
            // Name and image are bound even when the row is collapsed.
            ImageUtils.loadUrlOrFileUid(videoLive.getEventImgPath(), holder.img);

        } else if (model instanceof VideoEnd) {

            VideoEnd videoEnd = (VideoEnd) model;
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.tvName.setText(videoEnd.getVodTitle());
            ImageUtils.loadUrlOrFileUid(videoEnd.getVodLImgPath(), holder.img);
        }
    }




    /**
     * Header row holder; bindHeaderHolder fills its four text views from the model at position 0.
     */
    public class ItemHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_tv_date_time)              LMTextView mTvDateTime;
        @BindView(R.id.video_tv_name)                   LMTextView mTvName;
        @BindView(R.id.video_tv_description)            LMTextView mTvDescription;
        @BindView(R.id.video_tv_related_header)         LMTextView mTvRelatedHeader;

        public ItemHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills the header from one of three model types. Each branch sets all four text views,
     * including the related label's text and visibility, so a recycled header keeps nothing from
     * an earlier model. VideoLive and ChannelVideo hide the label and VideoEnd shows it; any other
     * model type leaves the header unchanged.
     */
    public final void bindHeaderHolder(BaseModel model, ItemHeaderHolder headerHolder) {
        if (model instanceof VideoLive) {
            headerHolder.mTvDateTime.setText(activity.getString(R.string.explore_video_live_now).toUpperCase());
            VideoLive videoLive = (VideoLive) model;
            headerHolder.mTvName.setText(videoLive.getEventName());
            headerHolder.mTvDescription.setText(videoLive.getEventDesc());
            headerHolder.mTvRelatedHeader.setVisibility(View.GONE);
            headerHolder.mTvRelatedHeader.setText(activity.getString(R.string.related_live_event));

        } else if (model instanceof VideoEnd) {
            // The text is the uploaded string, a space, then the issue date formatted by
            // DateUtils2.formatDateMonthName.
            headerHolder.mTvDateTime.setText(activity.getString(R.string.uploaded) + " " + DateUtils2.formatDateMonthName(((VideoEnd) model).getVodIssueDate()));
            headerHolder.mTvName.setText(((VideoEnd) model).getVodTitle());
            headerHolder.mTvDescription.setText(((VideoEnd) model).getDecription());
            headerHolder.mTvRelatedHeader.setVisibility(View.VISIBLE);
            // The type code picks the label's string resource; an unlisted code blanks the label
            // but leaves it visible. Because this is a switch on a String, a null code throws
            // NullPointerException.
            switch(((VideoEnd) model).getVodTypeCd()) {
                case "VT0001":
                    headerHolder.mTvRelatedHeader.setText(activity.getString(R.string.related_music_video));
                    break;
                case "VT0003":
                    headerHolder.mTvRelatedHeader.setText(activity.getString(R.string.related_video_corner));
                    break;
                case "VT0002":
                    headerHolder.mTvRelatedHeader.setText(activity.getString(R.string.related_recorded));
                    break;
                default:
                    headerHolder.mTvRelatedHeader.setText("");
                    break;
            }
        } else if(model instanceof ChannelVideo) {
            headerHolder.mTvDateTime.setText(activity.getString(R.string.explore_video_channel).toUpperCase());
            ChannelVideo channel = (ChannelVideo) model;
            headerHolder.mTvName.setText(channel.getPlName());
            headerHolder.mTvDescription.setText(channel.getPdDescription());
            headerHolder.mTvRelatedHeader.setVisibility(View.GONE);
            headerHolder.mTvRelatedHeader.setText("");
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the header type is inflated here; every other view type goes to PagingAdapter.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(R.layout.layout_explore_video_related_item_header, parent, false);
            return new ItemHeaderHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Receives the model of a tapped row other than the header.
     */
    public interface OnRelatedItemClickListener {
        void onItemClick(BaseModel m);
    }


}
