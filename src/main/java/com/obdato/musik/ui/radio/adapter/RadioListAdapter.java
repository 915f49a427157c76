/*
 * Feeds a RecyclerView with radio rows, a banner ad row and a trailing progress row, all kept in
 * the one radios list. A null entry is the progress row and an entry with isAds() true is the ad.
 * Paging follows a NestedScrollView: at the bottom, or when content cannot scroll, a null row is
 * appended, loadingMore is set and the OnLoadMoreListener gets the radio row count 500 ms later.
 * setPageData then takes the progress row out, appends the page, clears loadingMore and checks
 * once more. Live podcast rows run a RadioScheduleTimer on their holder, stopped on rebind,
 * recycle and detach.
 */
package com.obdato.musik.ui.radio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.RadioLiveSchedule;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.ui.radio.RadioScheduleTimer;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import com.bumptech.glide.request.RequestOptions;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = RadioListAdapter.class.getSimpleName();
    /**
     * View type codes: getItemViewType maps a null entry to TYPE_PROGRESS and an isAds() entry to
     * TYPE_ADS.
     */
    public static final int TYPE_RADIO = 0;
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_ADS = 2;

    /**
     * Adapter positions equal list indexes, since ad and progress rows live in this list too. It
     * stays null until setPageData or replaceRadios creates it.
     */
    public List<RadioModel> radios;
    public OnLoadMoreListener loadMoreListener;

    /**
     * Set when a progress row is appended and cleared by setPageData; while set, no further page
     * is requested.
     */
    public boolean loadingMore;
    /**
     * Upper bound from setPageData, compared with getItemCount, which includes any ad or progress
     * row; 0 means no limit.
     */
    public int maxItems = 0;
    public boolean loadMoreEnabled;
    public NestedScrollView scrollView;
    /**
     * Gap index for the ad row from the global ads config; the -1 default makes isAdPosition
     * return false.
     */
    public int adPosition = -1;
    public AdsPlacement adLoader;
    public OnRadioClickListener clickListener;
    public boolean gridMode = false;

    public RadioListAdapter(OnRadioClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnRadioClickListener {
        void onRadioClick(int position, RadioModel stream);
    }

    public void clear() {
        if (radios != null) {
            radios.clear();
            notifyDataSetChanged();
        }
    }

    public final RadioModel getItem(int position) {
        // Null for positions at or past the end and for the progress row.
        if (radios.size() <= position) return null;
        return radios.get(position);
    }

    /**
     * False when there is no list, for RecyclerView.NO_POSITION, past the end and on the null
     * progress row.
     */
    public boolean isAdPosition(int position) {
        return radios != null && position != RecyclerView.NO_POSITION && radios.size() > position
                && radios.get(position) != null && radios.get(position).isAds();
    }

    /**
     * If a notify call throws IllegalStateException, the message is logged and the remaining steps
     * are skipped.
     */
    public void setPageData(List<RadioModel> radios, int maxItems) {
        try {
            if (this.radios == null) this.radios = new ArrayList<>();

            this.maxItems = maxItems;

            // Drop the trailing progress item before appending the new page
            if (loadingMore && this.radios.size() > 0) {
                this.radios.remove(getItemCount() - 1);
                // The removed index equals the new count: with 11 rows, index 10 goes and
                // getItemCount() becomes 10.
                notifyItemRemoved(getItemCount());
            }

            appendRadios(radios, true);
            loadingMore = false;
            // Requests the next page at once if the new content still does not fill the viewport.
            loadMoreIfNeeded();
        } catch (IllegalStateException ex) {
            Logger.log(TAG, ex.getMessage());
        }
    }

    /**
     * position must be a valid index, as get throws otherwise; the null check skips the progress
     * row.
     */
    public void removeItem(int position) {
        if (radios != null && radios.get(position) != null) {
            radios.remove(position);
            notifyItemRemoved(position);
            // Rebinds the shifted rows so their click handlers capture their new positions.
            notifyItemRangeChanged(position, radios.size());
            // 0 stays 0, as it means no limit; 25 becomes 24.
            maxItems = maxItems > 0 ? maxItems - 1 : maxItems;
        }
    }

    public final void removeAdItem() {
        // Rereads the gap count, so only an ad at the currently configured index is removed; the
        // full refresh runs either way.
        adPosition = AdsManager.getInstance().getGlobalAds().getShowBannerGapCnt();
        if (isAdPosition(adPosition)) {
            radios.remove(adPosition);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops all rows, ad and progress rows included; newDatas must be non-null for addAll.
     */
    public void replaceRadios(List<RadioModel> newDatas) {
        if (radios == null) {
            this.radios = new ArrayList<>();
        }
        radios.clear();
        if (radios != null) {
            this.radios.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return radios == null ? 0 : radios.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.radios.get(position) != null) {
            if (this.radios.get(position).isAds()) {
                return TYPE_ADS;
            } else if(position == getItemCount() - 1 && this.radios.get(position) == null) {
                return TYPE_PROGRESS;
            } else {
                return TYPE_RADIO;
            }
        } else {
            return TYPE_PROGRESS;
        }
    }

    public void setGridMode(boolean isGrid) {
        // Holders built after this use the new layout; removeAdItem also takes out the ad row and
        // refreshes everything.
        this.gridMode = isGrid;
        this.removeAdItem();
    }

    /**
     * Picks one of four badge styles: the listener count in live style, the listener count in
     * plain style when no schedule applies, a running countdown when the next show starts within
     * an hour, or the show's date and time. The entry must be non-null, which holds because null
     * entries get the progress type.
     */
    public final void bindRadioItem(RadioViewHolder holder, int position) {
        RadioModel radio = getItem(position);
        Context context = holder.itemView.getContext();

        RequestOptions imgResult = ImageUtils.placeholderOptions(
                AppUtil.isNightMode() ? R.drawable.placeholder_song_night :
                        R.drawable.placeholder_song);

        ImageUtils.loadImage(radio.getImageUrl(), holder.imgRadio, imgResult);
        holder.textName.setText(radio.getName());
        holder.textDesc.setText(radio.getDesc());

        // Default text; every branch below sets it again along with colour, background and icon.
        holder.textViewTotalStreamingCount.setText(
                AppUtil.formatListenerCount( holder.textViewTotalStreamingCount.getContext(), radio.getListenerCount() ));

        if (radio.getRadioType().equalsIgnoreCase("PODCAST_LIVE")
                || radio.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
            // A rebound holder may still hold a timer for its previous radio that would keep
            // writing into these views.
            if (holder.countdown != null) {
                holder.countdown.cancelCountdown();
            }

            // The callbacks write into this holder with the context and radio of this bind;
            // onFinish switches the badge to the live style.
            holder.countdown = new RadioScheduleTimer(new RadioScheduleTimer.CountdownListener() {
                @Override
                public void onTick(long millis) {
                    // The binding's unbind nulls these fields, so late callbacks return without
                    // touching views.
                    if (holder.textViewTotalStreamingCount == null) return;

                    holder.textViewTotalStreamingCount.setText(
                            context.getString(R.string.akan_tayang) + ": " + AppUtil.formatCountdown(millis));
                    holder.textViewTotalStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                    holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_countdown);
                }
                @Override
                public void onFinish() {
                    if (holder.textViewTotalStreamingCount == null) return;

                    holder.textViewTotalStreamingCount.setText(
                            AppUtil.formatListenerCount( context, radio.getListenerCount() ));
                    holder.textViewTotalStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                    holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_white);
                }
            });
            // The branch below depends on the schedule the timer reports as current; null means
            // none.
            holder.countdown.setSchedules(radio.getSchedule());
            RadioLiveSchedule liveSchedule = holder.countdown.getCurrentSchedule();
            if (liveSchedule != null) {
                if (liveSchedule.isLive()) {
                    holder.textViewTotalStreamingCount.setText(
                            AppUtil.formatListenerCount( context, radio.getListenerCount() ));
                    holder.textViewTotalStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                    holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_white);
                } else {
                    // A start 45 minutes ahead gives 2,700,000 ms, which is within the hour, so a
                    // countdown starts. A start 2 hours ahead gives 7,200,000 and shows the date
                    // instead.
                    long diff = liveSchedule.getStartTimeInMilis() - System.currentTimeMillis();
                    // Starts within the next hour: show a running countdown
                    if (diff <= 3600000) {
                        holder.textViewTotalStreamingCount.setText(
                                context.getString(R.string.akan_tayang) + ": "
                                        + AppUtil.formatCountdown(liveSchedule.getStartTimeInMilis() - System.currentTimeMillis()));
                        holder.textViewTotalStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                        holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_countdown);
                        if (holder.countdown != null) {
                            holder.countdown.startCountdown();
                        }
                    } else {
                        // Trims the start time from HH:mm:ss to HH:mm, e.g. 19:30:00 to 19:30.
                        String time = DateUtils2.convertDateFormat(liveSchedule.getStartTime(),
                                "HH:mm:ss", "HH:mm");
                        String date = DateUtils2.formatRelativeDate(
                                context, liveSchedule.getDate(), "yyyy-MM-dd", "EEEE dd MMM");
                        holder.textViewTotalStreamingCount.setText(date + ", " + time);
                        holder.textViewTotalStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.color4c5469));
                        holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_day_ffffff));
                        holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_date);
                    }
                }
            } else {
                // No current schedule: plain style with a headphone icon.
                holder.textViewTotalStreamingCount.setText(
                        AppUtil.formatListenerCount( context, radio.getListenerCount() ));
                holder.textViewTotalStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.color4c5469));
                holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_day_ffffff));
                holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_headhphone);
            }
        } else {
            // Other radio types never count down, so a timer left from an earlier podcast binding
            // is stopped.
            if (holder.countdown != null) {
                holder.countdown.cancelCountdown();
            }
            holder.textViewTotalStreamingCount.setText(
                    AppUtil.formatListenerCount( context, radio.getListenerCount() ));
            holder.textViewTotalStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
            holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_white);
        }
    }

    public final void bindItemClick(RadioViewHolder holder, final int position) {
        final RadioModel stream = getItem(position);
        if (stream == null || clickListener == null) return;

        // position is captured at bind time; shifted rows get a fresh handler only when rebound,
        // which removeItem and loadAds trigger.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onRadioClick(toDataPosition(position), stream);
            }
        });
    }

    // Maps an adapter position to the data position, skipping the inserted ad
    private int toDataPosition(int position) {
        // With the ad at 5, adapter position 8 reports 7 and position 3 stays 3; if no ad sits at
        // adPosition, positions pass through unchanged.
        return isAdPosition(adPosition) && position > adPosition ? position - 1 : position;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgRadio)
        ImageView imgRadio;

        @BindView(R.id.textName)
        LMTextView textName;

        @BindView(R.id.textDesc)
        LMTextView textDesc;

        @BindView(R.id.tv_total_streaming_count)
        LMTextView textViewTotalStreamingCount;

        @BindView(R.id.common_view_count_streaming_radio)
        LinearLayout llCommonStreamingRadio;

        @BindView(R.id.common_icon_streaming_count)
        ImageView ivCommonIconStreamingCount;

        /**
         * Timer of a live podcast row, recreated on each such bind and nulled by
         * cancelHolderCountdown.
         */
        public RadioScheduleTimer countdown;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.linear_ads)
        LinearLayout mLinearAds;

        public AdsViewHolder(@NonNull View itemView, AdsPlacement adLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the paging settings. Only when a scroll view is given and paging is enabled does it
     * set a scroll listener that requests the next page at the bottom.
     */
    public void setLoadMoreScroll(final boolean isLoadMoreEnabled,
                                  final NestedScrollView scrollView,
                                  final OnLoadMoreListener loadMoreListener) {
        this.loadMoreEnabled = isLoadMoreEnabled;
        this.scrollView = scrollView;
        this.loadMoreListener = loadMoreListener;

        if (scrollView != null && isLoadMoreEnabled) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    // Reached the bottom of the scroll content
                    if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
                        final int totalItems = getItemCount();
                        if (maxItems == 0 || totalItems < maxItems) {
                            // The offset counts radio rows only: 20 rows plus an ad row give 21
                            // items and an offset of 20.
                            final int dataItems = isAdPosition(adPosition) ?
                                    totalItems - 1 : totalItems;
                            // No request goes out while one is pending or before any radio row
                            // exists.
                            if (!loadingMore && dataItems != 0) {
                                radios.add(null);
                                notifyItemInserted(getItemCount() - 1);
                                loadingMore = true;
                                // dataItems was taken before the null row was added; the Handler
                                // posts onto the looper of the thread delivering scroll events.
                                new Handler().postDelayed(() -> {
                                    if (loadMoreListener != null) {
                                        loadMoreListener.onLoadMore(dataItems);
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds the ad row only if ads may be shown, the list has at least adPosition rows and no ad
     * already sits there. A list of exactly adPosition rows puts the ad right after the last row.
     */
    public void loadAds(AdsPlacement adPlacement) {
        this.adLoader = adPlacement;

        if (AdsManager.getInstance().canShowAds()) {
            adPosition = AdsManager.getInstance().getGlobalAds().getShowBannerGapCnt();
            if (radios != null && radios.size() >= adPosition) {
                if (!isAdPosition(adPosition)) {
                    AdsManager.getInstance().loadBannerAds(adPlacement, new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdsPlacement adsPlacement, ConfigIndividualAds adsData) {
                            RadioModel radio = new RadioModel();
                            radio.setAds(true);
                            radio.setAdUnitId(adsData.getAdUnit());
                            // Checked again because the list may have changed while the banner
                            // loaded.
                            if (radios.size() >= adPosition) {
                                // Later rows shift down one: with a gap of 5 and 12 rows, the ad
                                // takes index 5 and rows 5 to 11 move to 6 to 12.
                                radios.add(adPosition, radio);
                            }

                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String message) {
                            AdLoadCallback.super.onFailure(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Does not notify the RecyclerView, so the caller must; the list must already exist.
     */
    public void addRadios(List<RadioModel> radios, boolean replaceAll) {
        if (radios != null) {
            if (replaceAll) {
                this.radios.clear();
                this.radios.addAll(radios);
            } else {
                this.radios.addAll(radios);
            }
        }
    }

    public void appendRadios(List<RadioModel> appended, boolean detectChanges) {
        if (appended != null) {
            // 10 rows plus 20 appended give a range insert at 10 of size 20; with detectChanges
            // false, the caller must notify.
            int insertPosition = getItemCount();
            radios.addAll(appended);
            if (detectChanges) {
                notifyItemRangeInserted(insertPosition, appended.size());
            }
        }
    }

    /**
     * Covers content shorter than the screen, where no bottom-reach scroll event ever fires. The
     * offset sent here leaves out the ad row.
     */
    private void loadMoreIfNeeded() {
        // canScrollVertically(1) is false both for content shorter than the view and when the view
        // is already scrolled to the bottom.
        if (scrollView != null && loadMoreEnabled && !scrollView.canScrollVertically(1)) {
            final int totalItems = getItemCount();
            final int dataItems = isAdPosition(adPosition) ? totalItems - 1 : totalItems;
            if ((maxItems == 0 || totalItems < maxItems) && !loadingMore && totalItems != 0) {
                radios.add(null);
                notifyItemInserted(getItemCount() - 1);
                loadingMore = true;
                new Handler().postDelayed(() -> {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(dataItems);
                    }
                }, 500);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any other view type gets the banner ad layout.
        if (viewType == TYPE_PROGRESS) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.lm5_layout_progress_item, viewGroup, false);
            return new ProgressViewHolder(v);
        } else if (viewType == TYPE_RADIO) {
            if (gridMode) {
                return new RadioViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.lm5_layout_radio_item_grid, viewGroup, false));
            }
            return new RadioViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lm5_layout_radio_item_list, viewGroup, false));
        } else {
            return new AdsViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.lm_layout_banner_ads, viewGroup, false),
                    adLoader);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Progress holders need no binding; ad holders show the banner for the ad unit id set when
        // loadAds inserted the row.
        if (viewHolder instanceof RadioViewHolder) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) viewHolder;
            bindRadioItem(radioViewHolder, position);
            bindItemClick(radioViewHolder, position);
        } else if (viewHolder instanceof AdsViewHolder) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) viewHolder;
            if (this.radios.get(position) != null) {
                RadioModel radio = this.radios.get(position);
                AdsManager.getInstance().showBannerAd(adsViewHolder.mLinearAds, radio.getAdUnitId(), AdSize.BANNER);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the timer so it no longer writes into views reused for another row.
        cancelHolderCountdown(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only attached children are visited; recycled holders were already handled in
        // onViewRecycled.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            cancelHolderCountdown(recyclerView.getChildViewHolder(recyclerView.getChildAt(i)));
        }
    }

    private void cancelHolderCountdown(RecyclerView.ViewHolder holder) {
        if (holder instanceof RadioViewHolder && ((RadioViewHolder) holder).countdown != null) {
            ((RadioViewHolder) holder).countdown.cancelCountdown();
            ((RadioViewHolder) holder).countdown = null;
        }
    }
}
