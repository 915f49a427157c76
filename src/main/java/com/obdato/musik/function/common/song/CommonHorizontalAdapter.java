/*
 * Feeds a horizontal RecyclerView with one card layout that shows songs, playlists, albums or
 * radio stations, choosing what each card shows from the runtime type of its item. replaceItems
 * swaps the held list and refreshes every row. onBindViewHolder hands each VH to bindItem, which
 * resets per-row state, fills the views for the matching type and wires a click that reports the
 * item and its position to the ItemEventListener. When scroll tracking is on, a scroll listener
 * reports newly seen items through onItemVisible and keeps a bounded record of already reported
 * items in visibleItems. Live podcast stations get a RadioScheduleTimer per holder, which is
 * cancelled when the holder is rebound or recycled.
 */
package com.obdato.musik.function.common.song;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.RadioLiveSchedule;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.radio.RadioScheduleTimer;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.ItemEventListener;
import unnamed.Logger;

public class CommonHorizontalAdapter<T extends BaseModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for the exceptions caught while tracking scrolls.
     */
    public static final String TAG = CommonHorizontalAdapter.class.getSimpleName();

    public Context context;
    /**
     * Backing list read by getItemCount and bindItem. Both constructors start it empty, and
     * getItemCount treats null as zero rows.
     */
    public List<T> items;
    /**
     * Items already reported through onItemVisible. Only the three-argument constructor creates
     * it. The scroll listener that reads it is added only when scrollTrackingEnabled is true,
     * which that constructor sets.
     */
    public List<T> visibleItems;
    public boolean scrollTrackingEnabled = false;
    /**
     * Size above which visibleItems is cut back to one entry, so items can be reported again
     * later. With 4, the fifth reported item triggers the reset.
     */
    public int maxTrackedItems = 4;
    public ItemEventListener<T> clickListener;

    /**
     * Without scroll tracking. visibleItems stays unset, and onAttachedToRecyclerView reads it
     * only when scrollTrackingEnabled is true.
     */
    public CommonHorizontalAdapter(Context context, ItemEventListener<T> clickListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.clickListener = clickListener;
    }

    public CommonHorizontalAdapter(Context context, ItemEventListener<T> clickListener, boolean scrollTrackingEnabled) {
        this.context = context;
        this.items = new ArrayList<>();
        this.visibleItems = new ArrayList<>();
        this.clickListener = clickListener;
        this.scrollTrackingEnabled = scrollTrackingEnabled;
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Returns the held list itself, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<T> getItems() {
        return this.items;
    }
    /**
     * The new items are copied before the held list is cleared, so passing the list from
     * getItems() keeps its items. A null argument throws before the old items are removed.
     */
    public void replaceItems(List<T> items) {
        // Recreates the list if the public field was set to null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        List<T> newItems = new ArrayList<>(items);
        this.items.clear();

        if (this.items != null) {
            this.items.addAll(newItems);
        }

        // Refreshes every row, since no per-item change information is kept.
        notifyDataSetChanged();
    }

    /**
     * Adds the scroll listener only when tracking is enabled and the layout manager is a
     * LinearLayoutManager, subclasses such as GridLayoutManager included. With any other manager,
     * or none set yet, nothing is tracked. Each RecyclerView this adapter is attached to gets its
     * own listener.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        try {
            if (scrollTrackingEnabled) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager gridLayoutManager = (LinearLayoutManager)layoutManager;
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Skips all work once every item has been reported, until the reset
                            // below shrinks visibleItems again.
                            if (visibleItems.size() < items.size()) {
                                //find first and last completely visible items
                                int firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                                int lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();

                                // Both positions are -1 when no item is fully visible. The loop
                                // then runs once with index -1, which the index >= 0 check skips.
                                for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                                    try {
                                        if (items.size() > 0 && index >= 0) {
                                            T item = items.get(index);
                                            // contains uses the item type's equals, so an item
                                            // equal to one already reported is not reported again.
                                            if (!visibleItems.contains(item)) {
                                                clickListener.onItemVisible(item, index);
                                                visibleItems.add(item);
                                            }
                                        }
                                    }
                                    catch (Exception cce) {
                                        Logger.log(TAG, cce.getLocalizedMessage());
                                    }
                                }

                                // Example with maxTrackedItems 4: after items 0 to 4 are reported,
                                // the size is 5. The list is cleared and only the item at the last
                                // fully visible position, here 4, is kept, so scrolling back
                                // reports items 0 to 3 again.
                                if (visibleItems.size() > maxTrackedItems) {
                                    visibleItems.clear();

                                    if (!visibleItems.contains(items.get(lastVisibleItemPosition))) {
                                        visibleItems.add(items.get(lastVisibleItemPosition));
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        catch (Exception ex) {
            Logger.log(TAG, ex.getLocalizedMessage());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns a VH for every view type, so each row reaches bindItem.
        if (holder instanceof VH) {
            bindItem((VH)holder, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Stops a running countdown before the holder is reused, so its tick callbacks stop
        // writing into a row that may next show another item.
        super.onViewRecycled(holder);
        if (holder instanceof VH && ((VH) holder).countdownTimer != null) {
            ((VH) holder).countdownTimer.cancelCountdown();
        }
    }

    /**
     * A holder may have shown another item type before, so the state that differs by type is reset
     * first: the timer is stopped, the description is made visible and the thumbnail scale type is
     * restored. Each branch then sets the rest of the views itself. For a null item, or one of
     * none of the four types, only this reset happens and no new click listener is set.
     */
    public final void bindItem(VH holder, int position) {
        T item = this.items.get(position);
        if (holder.countdownTimer != null) {
            holder.countdownTimer.cancelCountdown();
        }
        holder.tvDescName.setVisibility(View.VISIBLE);
        // Radio rows switch the thumbnail to FIT_CENTER, so the scale type saved in the VH
        // constructor is put back here.
        holder.ivThumbnail.setScaleType(holder.defaultScaleType);

        if (item != null) {

            // Each type check is a separate if, and each branch sets every view it uses, including
            // visibility, so a recycled row loses the look of its earlier type.
            if (item instanceof SongBrief) {
                BaseSongModel songBrief = (SongBrief) item;

                ImageUtils.loadSongPlaceholder(songBrief.getSongId(), holder.ivThumbnail);

                holder.ivPlayButton.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.common_btn_play_no_border));

                holder.tvTitleName.setText(songBrief.getSongName());
                holder.tvDescName.setText(songBrief.getArtistName());
                holder.tvNew.setVisibility(View.GONE);

                holder.tvTotalStreamingSong.setVisibility(View.VISIBLE);
                holder.ivTotalStreaming.setVisibility(View.VISIBLE);

                holder.tvTotalStreamingSong.setText(AppUtil.formatStreamingCount(context, songBrief.getPlayCnt()));
                holder.ivTotalStreaming.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.ic_headhphone));

                holder.llCommonStreamingRadio.setVisibility(View.GONE);

                // The song's yes/no flags are turned into booleans by AppUtil. The other types
                // hide both tags by passing false.
                bindNspTag(holder.tvNsptag, this.context, AppUtil.isRbtAvailable(songBrief.getRbtYN()));
                bindPremiumTag(holder.tvPremiumtag, this.context, AppUtil.isPremium(songBrief.getPremiumYN()));

                // The listener keeps the item and position of this bind. clickListener is checked
                // at click time because it is a public field that can be nulled.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(CommonHorizontalAdapter.this, item, position);
                        }
                    }
                });
            }

            if (item instanceof PlaylistBrief) {
                PlaylistBrief playlist = (PlaylistBrief) item;
                // The placeholder follows night mode at bind time. A later mode change shows only
                // after a rebind.
                int placeHolder = AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2;
                DrawableResult drawableResult = ImageUtils.buildRequestOptions(placeHolder);

                ImageUtils.loadImageOrFileUid(playlist.getPlaylistLImgPath(), holder.ivThumbnail, drawableResult);

                holder.tvTitleName.setText(playlist.getPlaylistName());

                // Negative counts show as 0. The plural string is used only above 1: a count of 0
                // or 1 gives number_of_follower, and a count of 2 gives number_of_followers.
                int recommendeCount = playlist.getRecommendCnt() >= 0 ? playlist.getRecommendCnt() : 0;
                String displayRecommendCount = AppUtil.formatNumber(recommendeCount);
                String recommendCntText = recommendeCount > 1 ?
                        context.getString(R.string.number_of_followers, displayRecommendCount) :
                        context.getString(R.string.number_of_follower, displayRecommendCount);

                holder.ivPlayButton.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.common_btn_playlist));
                holder.tvDescName.setText(recommendCntText);
                // The follower text is stored, but the description is hidden. The same count
                // appears as a plain number beside the followers icon below.
                holder.tvDescName.setVisibility(View.GONE);
                holder.tvNew.setVisibility(View.GONE);

                holder.tvTotalStreamingSong.setVisibility(View.VISIBLE);
                holder.ivTotalStreaming.setVisibility(View.VISIBLE);

                holder.tvTotalStreamingSong.setText(AppUtil.formatNumber(recommendeCount));
                holder.ivTotalStreaming.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.ic_followers));

                holder.llCommonStreamingRadio.setVisibility(View.GONE);

                bindNspTag(holder.tvNsptag, this.context, false);
                bindPremiumTag(holder.tvPremiumtag, this.context, false);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(CommonHorizontalAdapter.this, item, position);
                        }
                    }
                });
            }

            // Album rows hide both streaming count views and keep the description visible for the
            // main artist.
            if (item instanceof Album) {
                Album album = (Album) item;
                int placeHolder = AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album;
                DrawableResult drawableResult = ImageUtils.buildRequestOptions(placeHolder);

                ImageUtils.loadImageOrFileUid(album.getAlbumMImgPath(), holder.ivThumbnail, drawableResult);

                holder.tvTitleName.setText(album.getAlbumName());

                holder.ivPlayButton.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.ic_album_mymusic));
                holder.tvDescName.setText(album.getMainArtistName());
                holder.tvNew.setVisibility(View.GONE);

                holder.tvTotalStreamingSong.setVisibility(View.GONE);
                holder.ivTotalStreaming.setVisibility(View.GONE);

                holder.llCommonStreamingRadio.setVisibility(View.GONE);

                bindNspTag(holder.tvNsptag, this.context, false);
                bindPremiumTag(holder.tvPremiumtag, this.context, false);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(CommonHorizontalAdapter.this, item, position);
                        }
                    }
                });
            }

            if (item instanceof RadioModel) {
                RadioModel radio = (RadioModel) item;
                // Radio art uses FIT_CENTER. bindItem restores the default scale type on the next
                // bind of this holder.
                holder.ivThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int placeHolder = AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song;
                DrawableResult drawableResult = ImageUtils.buildRequestOptions(placeHolder);
                ImageUtils.loadImageOrFileUid(radio.getImageUrl(),
                        holder.ivThumbnail,
                        drawableResult);

                holder.ivPlayButton.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.common_btn_play_no_border));

                holder.tvTitleName.setText(radio.getName());
                holder.tvDescName.setText(radio.getDesc());

                holder.tvNew.setVisibility(View.GONE);

                holder.tvTotalStreamingSong.setVisibility(View.GONE);
                holder.ivTotalStreaming.setVisibility(View.GONE);

                holder.llCommonStreamingRadio.setVisibility(View.VISIBLE);

                bindNspTag(holder.tvNsptag, this.context, false);
                bindPremiumTag(holder.tvPremiumtag, this.context, false);

                // getRadioType must be non-null here. Only the two live podcast types get a
                // schedule and countdown. Every other radio shows its listener count with the red
                // live styling.
                if (radio.getRadioType().equalsIgnoreCase("PODCAST_LIVE") || radio.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
                    if (holder.countdownTimer != null) {
                        holder.countdownTimer.cancelCountdown();
                    }
                    // A new timer replaces the holder's timer on every bind of a live podcast.
                    // Ticks switch the badge to countdown text, and the finish switches it to the
                    // live listener count. Both callbacks check context and the text view for null
                    // before touching views.
                    holder.countdownTimer = new RadioScheduleTimer(new RadioScheduleTimer.CountdownListener() {
                        @Override
                        public void onTick(long millisLeft) {
                            if (context != null && holder.tvRadioStreamingCount != null) {
                                holder.tvRadioStreamingCount.setText(context.getString(R.string.akan_tayang) + ": " + AppUtil.formatCountdown(millisLeft));
                                holder.tvRadioStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                                holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                                holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_countdown);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (context != null && holder.tvRadioStreamingCount != null) {
                                holder.tvRadioStreamingCount.setText(AppUtil.formatStreamingCount(context, radio.getListenerCount()));
                                holder.tvRadioStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                                holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                                holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_white);
                            }
                        }
                    });
                    // getCurrentSchedule is read right after setSchedules, so the badge reflects
                    // this radio's schedule list and not one left from an earlier bind.
                    holder.countdownTimer.setSchedules(radio.getSchedule());
                    RadioLiveSchedule scheduleItem = holder.countdownTimer.getCurrentSchedule();
                    if (scheduleItem != null) {
                        if (scheduleItem.isLive()) {
                            holder.tvRadioStreamingCount.setText(AppUtil.formatStreamingCount(context, radio.getListenerCount()));
                            holder.tvRadioStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                            holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                            holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_white);
                        } else {
                            // Example: a start 30 minutes away gives 1,800,000 ms, which is within
                            // 3,600,000, so the countdown text is shown and the timer is started.
                            // A start two hours away shows the date and time instead and starts no
                            // timer. A start already in the past gives a negative difference and
                            // also takes the countdown path.
                            long timeDifference = scheduleItem.getStartTimeInMilis() - System.currentTimeMillis();
                            if (timeDifference <= 3600 * 1000) {
                                //1 hour
                                holder.tvRadioStreamingCount.setText(context.getString(R.string.akan_tayang) + ": " + AppUtil.formatCountdown(scheduleItem.getStartTimeInMilis() - System.currentTimeMillis()));
                                holder.tvRadioStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                                holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                                holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_countdown);

                                if (holder.countdownTimer != null) {
                                    holder.countdownTimer.startCountdown();
                                }
                            } else {
                                // The start time is reformatted from the HH:mm:ss pattern to
                                // HH:mm. The date is formatted from yyyy-MM-dd with the EEEE dd
                                // MMM pattern, and both are shown as date, time on the light
                                // badge.
                                String dateTime = DateUtils2.convertDateFormat(scheduleItem.getStartTime(), "HH:mm:ss", "HH:mm");
                                String date = DateUtils2.formatRelativeDate(context, scheduleItem.getDate(), "yyyy-MM-dd", "EEEE dd MMM");
                                holder.tvRadioStreamingCount.setText(date + ", " + dateTime);
                                holder.tvRadioStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.color4c5469));
                                holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_day_ffffff));
                                holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_date);
                            }
                        }
                        // Whenever a schedule is found, the badge stays visible in every one of
                        // its three states.
                        holder.llCommonStreamingRadio.setVisibility(View.VISIBLE);
                    } else {
                        // With no schedule, the badge is styled for a plain listener count and
                        // then hidden. A live podcast without a current schedule shows no badge.
                        holder.tvRadioStreamingCount.setText(AppUtil.formatStreamingCount(context, radio.getListenerCount()));
                        holder.tvRadioStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.color4c5469));
                        holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_day_ffffff));
                        holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_headhphone);
                        holder.llCommonStreamingRadio.setVisibility(View.GONE);
                    }
                } else {
                    // Radios that are not live podcasts always show their listener count on the
                    // red live badge.
                    holder.tvRadioStreamingCount.setText(AppUtil.formatStreamingCount(context, radio.getListenerCount()));
                    holder.tvRadioStreamingCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.llCommonStreamingRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded10_fb1616));
                    holder.ivCommonIconStreamingCount.setImageResource(R.drawable.ic_live_white);
                    holder.llCommonStreamingRadio.setVisibility(View.VISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(CommonHorizontalAdapter.this, item, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the font from entry 7 of FONT_FILE_BY_INDEX on every bind. The tag is shown only when
     * available is true, and a null view is ignored.
     */
    public void bindNspTag(LMTextView tvNsptag, Context context, boolean available) {
        if (tvNsptag != null) {
            tvNsptag.setFontFromAsset(context, AppConstants2.FONT_FILE_BY_INDEX.get(7));
            tvNsptag.setVisibility(available ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same font and null handling as bindNspTag. Visibility follows the visible flag.
     */
    public void bindPremiumTag(LMTextView tvPremiumTag, Context context, boolean visible) {
        if (tvPremiumTag != null) {
            tvPremiumTag.setFontFromAsset(context, AppConstants2.FONT_FILE_BY_INDEX.get(7));
            tvPremiumTag.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is not used, and getItemViewType is not overridden, so every row inflates the
        // same layout. It is not attached to the parent, as RecyclerView requires.
        switch (viewType) {
            default:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lm5_layout_common_item_horizontal, viewGroup, false);
                return new VH(view);
        }
    }

    /**
     * Holds the row views found by ButterKnife.bind, plus per-row state: the current countdown
     * timer and the thumbnail's scale type from the layout.
     */
    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.common_item_ll_container)
        CardView llContainer;

        @BindView(R.id.common_item_iv_thumbnail)
        ImageView ivThumbnail;

        @BindView(R.id.common_item_iv_play_button)
        FloatingActionButton ivPlayButton;

        @BindView(R.id.common_item_tv_title_name)
        LMTextView tvTitleName;

        @BindView(R.id.common_item_tv_desc_name)
        LMTextView tvDescName;

        @BindView(R.id.text_new)
        LMTextView tvNew;

        // view total streaming
        @BindView(R.id.common_song_view_tv_total_streaming_count)
        LMTextView tvTotalStreamingSong;

        @BindView(R.id.common_song_view_iv_song_total_streaming)
        ImageView ivTotalStreaming;

        //Premium
        @BindView(R.id.common_song_view_tag_premium)
        LMTextView tvPremiumtag;

        //NSP
        @BindView(R.id.common_song_view_tag_nsp)
        LMTextView tvNsptag;

        @BindView(R.id.common_view_count_streaming_radio)
        LinearLayout llCommonStreamingRadio;

        @BindView(R.id.common_radio_total_streaming_count)
        LMTextView tvRadioStreamingCount;

        @BindView(R.id.common_icon_streaming_count)
        ImageView ivCommonIconStreamingCount;

        /**
         * Timer from the last live-podcast bind. It can stay set after the holder shows another
         * type, and it is cancelled on each rebind and on recycle.
         */
        public RadioScheduleTimer countdownTimer;

        ImageView.ScaleType defaultScaleType;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read only after binding, because ivThumbnail is unset before ButterKnife.bind.
            // bindItem uses it to undo the FIT_CENTER set for radio rows.
            defaultScaleType = ivThumbnail.getScaleType();
        }

    }
}
