/*
 * Shows mix content items as playlist rows on the genre detail search screen, and can report when
 * each row first becomes fully visible. bindTitleAndDesc fills the name, a formatted recommend
 * count and a thumbnail, and bindClickListener routes taps to the PlaylistClickListener. When the
 * adapter is built with tracking on, onAttachedToRecyclerView adds a scroll listener. On every
 * scroll it reports fully visible items through onItemVisible and records them in loggedItems, so
 * each is reported once until that list is reset. onDetachedFromRecyclerView removes the listener
 * again.
 */
package com.obdato.musik.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.MixContent;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.Logger;

public class SearchGenreDetailPlaylistAdapter extends RecyclerView.Adapter<SearchGenreDetailPlaylistAdapter.SearchGenreDetailPlaylistViewHolder> {

    /**
     * Log tag for errors caught while tracking visibility.
     */
    public final String tag = SearchGenreDetailPlaylistAdapter.class.getSimpleName();
    public PlaylistClickListener listener;
    public List<MixContent> items;

    // visibility
    public boolean trackVisibility = false;
    /**
     * Items already reported as visible; only the two-argument constructor creates it, so it stays
     * null when tracking is off.
     */
    public List<MixContent> loggedItems;
    /**
     * Once more than this many items are logged, the list is reset so items can be reported again.
     */
    public int visibleLimit = 4;
    /**
     * Kept so that exactly this listener can be removed on detach.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public SearchGenreDetailPlaylistAdapter(List<MixContent> items) {
        this.items = items;
    }

    /**
     * This constructor turns tracking on; the one-argument constructor leaves it off.
     */
    public SearchGenreDetailPlaylistAdapter(List<MixContent> items, boolean trackVisibility) {
        this.items = items;
        this.loggedItems = new ArrayList<>();
        this.trackVisibility = trackVisibility;
    }

    private MixContent getItemAt(int position) {
        if (this.items.size() <= position) {
            return null;
        }
        return this.items.get(position);
    }

    @NonNull
    @Override
    public SearchGenreDetailPlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_search_genre_detail_playlist_item, parent, false);
        return new SearchGenreDetailPlaylistViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchGenreDetailPlaylistViewHolder holder, int position) {
        bindTitleAndDesc(holder, position);
        bindClickListener(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        try {
            // Without tracking no listener is added, so loggedItems, which may be null, is never
            // read.
            if (!trackVisibility) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Visible positions come from LinearLayoutManager, so any other layout manager gets no
            // tracking.
            if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) layoutManager;
                recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The scan is skipped once at least as many items are logged as the list
                        // holds.
                        if (loggedItems.size() < items.size()) {
                            // Only completely visible rows count; a partly shown row is reported
                            // on a later scroll, once it is fully in view.
                            int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                                try {
                                    // Skips position -1, which the layout manager returns when no
                                    // row is fully visible.
                                    if (items.size() > 0 && i >= 0) {
                                        MixContent content = items.get(i);
                                        if (!loggedItems.contains(content)) {
                                            // If this callback throws, the catch below logs the
                                            // error and the item is not added, so it can be
                                            // reported again on a later scroll.
                                            listener.onItemVisible(content, i);
                                            loggedItems.add(content);
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.error(tag, e.getLocalizedMessage());
                                }
                            }
                            // Worked example with the limit of 4: after items at positions 0 to 4
                            // are logged the size is 5, so the list is cleared and only the item
                            // at the last visible position is kept, letting earlier items be
                            // reported again when they return.
                            if (loggedItems.size() > visibleLimit) {
                                loggedItems.clear();
                                if (!loggedItems.contains(items.get(lastVisiblePosition))) {
                                    loggedItems.add(items.get(lastVisiblePosition));
                                }
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            Logger.log(tag, e.getLocalizedMessage());
        }

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing and nulling the listener keeps a later attach from stacking a second listener
        // on the same view.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    public final void bindTitleAndDesc(SearchGenreDetailPlaylistViewHolder holder, int position) {
        MixContent item = getItemAt(position);
        Context context = holder.itemView.getContext();
        if (item == null) {
            return;
        }
        holder.textViewTitle.setText(item.getName());
        // The description line shows the recommend count, formatted with the row's context.
        holder.textViewDesc.setText(AppUtil.formatCount(context, item.getRecommendCnt()));
        DrawableResult options = ImageUtils.placeholderOptions(AppUtil.isNightMode() ?
                R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2);
        // The thumbnail is loaded from the item's image path, with the night-mode placeholder
        // chosen above.
        ImageUtils.loadImage(item.getObjectSImgPath(), holder.imageViewThumbnail, options);
    }

    public final void bindClickListener(SearchGenreDetailPlaylistViewHolder holder, int position) {
        final MixContent item = getItemAt(position);
        if (item == null || listener == null) {
            return;
        }
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, item));
    }

    public void setListener(PlaylistClickListener listener) {
        this.listener = listener;
    }

    public interface PlaylistClickListener {
        void onItemClick(int position, MixContent item);
        /**
         * Takes the item first and the position second, the reverse of onItemClick.
         */
        void onItemVisible(MixContent item, int position);
    }

    /**
     * The view fields are package-private so the generated binding class can assign them during
     * ButterKnife.bind.
     */
    public class SearchGenreDetailPlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        public SearchGenreDetailPlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
