/*
 * Lists radio search results in pages of RadioModel rows, followed by a progress row while a
 * further page is being fetched. A scroll listener on the NestedScrollView detects when the user
 * is close to the end while fewer than totalCount entries are held. It then appends a null entry,
 * sets isLoading and calls onLoadMore. appendPage later swaps that null entry for the fetched
 * radios and clears isLoading. Null entries in radios are rendered as the progress layout, and
 * every bind path skips them.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.RadioModel;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ThumbnailTransform;
import unnamed.ImageLoader3;
import unnamed.ImageOptionsBuilder;
import unnamed.RoundedCornersTransform;

public class SearchTabResultRadioAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns viewTypeItem for a radio and viewTypeProgress for a null entry.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeProgress = 1;
    public List<RadioModel> radios;
    /**
     * Remaining scroll distance, in pixels, at or below which a load is triggered.
     */
    public final int scrollThreshold = 300;
    public int page = 0;
    /**
     * Result total from the most recent appendPage. While it is 0, as after construction or
     * clearItems, the scroll listener never loads.
     */
    public int totalCount = 0;
    /**
     * Set when the placeholder is added and cleared by appendPage. It prevents duplicate requests
     * during a fetch.
     */
    public boolean isLoading;
    public RadioItemListener listener;

    public SearchTabResultRadioAdapter(List<RadioModel> radios,
                                       RecyclerView recyclerView,
                                       NestedScrollView nestedScrollView,
                                       RadioItemListener listener) {
        this.radios = radios;
        this.listener = listener;
        // Init scroll listener
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The remaining distance is the content bottom minus the scrolled visible
                    // bottom. For example, 3000 - (1000 + 1750) = 250, which is at most 300 and so
                    // loads.
                    View view = v.getChildAt(v.getChildCount() - 1);
                    int distanceToEnd = (view.getBottom() - (v.getHeight() + v.getScrollY()));
                    int totalItemCount = linearLayoutManager.getItemCount();
                    if (totalItemCount < totalCount && !isLoading && distanceToEnd <= scrollThreshold) {
                        // Appending null at index totalItemCount shows the progress row there.
                        // That index doubles as the offset handed to onLoadMore.
                        radios.add(null);
                        notifyItemInserted(totalItemCount);
                        isLoading = true;
                        if (listener != null)
                            listener.onLoadMore(totalItemCount);
                    }
                }
            });
        }
    }

    private RadioModel getRadioAt(int position) {
        // Out-of-range positions and the null placeholder both yield null.
        return radios.size() <= position ? null : radios.get(position);
    }

    /**
     * Empties the list and paging counters; isLoading keeps its current value.
     */
    public void clearItems() {
        page = 0;
        totalCount = 0;
        radios.clear();
        notifyDataSetChanged();
    }

    public void appendPage(List<RadioModel> items, int currentPage, int totalCount) {
        // Drops the trailing placeholder first. With 10 radios plus null (size 11), index 10 is
        // removed, and the new page then starts at position 10.
        if (isLoading && radios.size() > 0) {
            int lastItem = getItemCount() - 1;
            radios.remove(lastItem);
            notifyItemRemoved(lastItem);
        }

        // When items is null, only isLoading is reset and page and totalCount are left as they
        // were.
        if (items != null) {
            int positionStart = getItemCount();
            this.page = currentPage;
            this.totalCount = totalCount;
            radios.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
        // Reset after the insert so scrolling can trigger the next page.
        isLoading = false;
    }

    public final void bindItemContent(SearchTabResultRadioViewHolder holder, int position) {
        RadioModel radio = getRadioAt(position);
        if (radio == null)
            return;
        holder.textViewTitle.setText(radio.getName());
        holder.textViewDesc.setText(radio.getDesc());

        // Init image options
        ImageOptionsBuilder imageOptionsBuilder = ImageLoader3.buildRequestOptions(
                AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2);
        // The corner radius is converted from a dimension resource to pixels. The placeholder
        // drawable depends on night mode.
        int cornerRadius = holder.imageViewThumbnail.getContext().getResources()
                .getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult imageOptions = (DrawableResult) imageOptionsBuilder.applyTransforms(
                new ThumbnailTransform(),
                new RoundedCornersTransform(cornerRadius));
        // Load thumbnail
        ImageLoader3.loadImageOrFileUid(radio.getImageUrl(), holder.imageViewThumbnail, imageOptions);
    }

    public final void bindClickListeners(SearchTabResultRadioViewHolder holder, int position) {
        RadioModel radio = getRadioAt(position);
        if (radio == null || listener == null)
            return;
        // position and radio are fixed in the lambdas at bind time.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, radio));
        holder.imageViewMore.setOnClickListener(view -> listener.onMoreClick(position, radio, holder.imageViewMore));
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public int getItemViewType(int position) {
        return radios.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only item holders are bound; progress holders are left as inflated.
        if (holder instanceof SearchTabResultRadioViewHolder) {
            SearchTabResultRadioViewHolder viewHolder = (SearchTabResultRadioViewHolder) holder;
            bindItemContent(viewHolder, position);
            bindClickListeners(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_tab_result_radio_item, parent, false);
            return new SearchTabResultRadioViewHolder(itemView);
        } else {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new RadioProgressViewHolder(progressView);
        }
    }

    /**
     * The host must answer onLoadMore with appendPage, since isLoading otherwise stays true and
     * blocks all later pages.
     */
    public interface RadioItemListener {
        void onLoadMore(int itemCount);

        void onMoreClick(int position, RadioModel radio, View view);

        void onItemClick(int position, RadioModel radio);
    }

    public static class RadioProgressViewHolder extends RecyclerView.ViewHolder {

        public RadioProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder whose four annotated fields are filled by the matching _ViewBinding class during
     * ButterKnife.bind.
     */
    public static class SearchTabResultRadioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public SearchTabResultRadioViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
