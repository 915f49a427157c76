/*
 * Binds MixContent items from a typed PagingList to RecyclerView cards showing a thumbnail, name,
 * follower count and a play or shuffle button. PagingAdapter calls createItemViewHolder to inflate
 * a card and bindItemViewHolder to fill it. Binding is split into content and click handlers.
 * setListener must supply both the listener and a Context before binding, because content binding
 * needs the Context for strings and drawables. The icon choice is fixed when the adapter is built.
 */
package com.obdato.musik.function.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class MixContentAdapter extends PagingAdapter<MixContent> {

    private MixContentListener listener;
    /**
     * Null until setListener is called; bindContent returns without touching the card while it is
     * null.
     */
    private Context context;
    /**
     * Read once in the constructor: true when the user's premium is not active. It does not change
     * if premium status changes later, so a new adapter is needed to pick up the change.
     */
    private boolean shuffleEnabled;

    public MixContentAdapter(RecyclerView recyclerView, PagingList<MixContent> pagingList,
                             boolean paginationEnabled, OnLoadMoreListener loadMoreListener) {
        super(recyclerView, pagingList, paginationEnabled, loadMoreListener);
        shuffleEnabled = !UserOffline.isPremiumNotExpired();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MixContentViewHolder contentHolder = (MixContentViewHolder) holder;

        bindContent(contentHolder, position);
        bindClickListeners(contentHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mix_content_item, parent, false);
        return new MixContentViewHolder(view);
    }

    /**
     * Skips null items and a missing context, leaving the holder's views showing whatever they
     * held before.
     */
    private void bindContent(MixContentViewHolder holder, int position) {

        MixContent item = getItemAt(position);
        if (item == null || context == null) {
            return;
        }

        holder.tvMixContentTitle.setText(item.getName());
        // The recommend count is turned into a string and placed into the followers text; a count
        // of 25 fills the placeholder with "25".
        holder.tvMixContentFollowers.setText(context.getString(R.string.number_of_followers, String.valueOf(item.getRecommendCnt())));

        ImageUtils.loadUrlOrFileUid(item.getObjectSImgPath(), holder.ivMixContentThumbnail);

        // Active premium users see the play icon and the rest see the shuffle icon; only the icon
        // changes, and both cases report taps through onPlayClick.
        if (!shuffleEnabled) {
            holder.ivPlay.setImageDrawable(AppUtil.getDrawable(context, R.drawable.common_btn_play_blue));
        } else {
            holder.ivPlay.setImageDrawable(AppUtil.getDrawable(context, R.drawable.common_btn_shuffle));
        }
    }

    /**
     * Skips binding when the item or listener is null, in which case the holder keeps any handlers
     * set earlier.
     */
    private void bindClickListeners(MixContentViewHolder holder, int position) {
        MixContent item = getItemAt(position);
        if (item == null || listener == null) {
            return;
        }

        // The lambdas capture this bind's item and position, so each rebind replaces them with
        // current values.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(item, position));
        holder.ivPlay.setOnClickListener(view -> listener.onPlayClick(item, position));
    }

    /**
     * Sets both values that binding depends on; calling it after items are bound does not refresh
     * cards already on screen.
     */
    public void setListener(MixContentListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Inner class holding the five bound views; Butter Knife fills them in the constructor after
     * the itemView is set.
     */
    public class MixContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_cover_wrapper)
        RelativeLayout rlCoverWrapper;

        @BindView(R.id.iv_mix_content_thumbnail)
        ImageView ivMixContentThumbnail;

        @BindView(R.id.iv_play)
        ImageView ivPlay;

        @BindView(R.id.tv_mix_content_title)
        LMTextView tvMixContentTitle;

        @BindView(R.id.tv_mix_content_followers)
        LMTextView tvMixContentFollowers;

        public MixContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The card tap and the play tap each pass the item and its adapter position.
     */
    public interface MixContentListener {

        void onItemClick(MixContent item, int position);

        void onPlayClick(MixContent item, int position);

    }
}
