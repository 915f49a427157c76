/*
 * Shows podcast search results as a paged list of SongBrief rows, with a trailing progress row
 * while the next page loads. The constructor hooks a scroll listener onto the enclosing
 * NestedScrollView. When the user nears the bottom and more results exist, it appends a null
 * placeholder, sets isLoading and asks the listener for the next page. The caller then passes that
 * page to appendPage, which removes the placeholder and inserts the new items. A null entry in
 * songs is treated as the progress row by getItemViewType, onCreateViewHolder and both bind
 * methods.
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

import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.CenterCropTransform;
import unnamed.ImageLoader3;
import unnamed.ImageOptionsBuilder;
import unnamed.RoundedCornersTransform;

public class SearchTabResultPodcastAdapter extends RecyclerView.Adapter {
    /**
     * View type codes: a row holding a song is viewTypeItem, and a null entry is viewTypeProgress.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeProgress = 1;
    public List<SongBrief> songs;
    /**
     * Distance in pixels from the bottom of the scroll content at which the next page is
     * requested.
     */
    public final int scrollThreshold = 300;
    public int page = 0;
    /**
     * Total result count reported by the last appendPage; paging stops once the list holds this
     * many entries. It starts at 0, so no page is requested before the first page arrives.
     */
    public int totalCount = 0;
    /**
     * True from the moment a placeholder is added until appendPage runs. It blocks repeated load
     * requests and tells appendPage to remove the placeholder.
     */
    public boolean isLoading;
    public PodcastItemListener listener;

    public SearchTabResultPodcastAdapter(List<SongBrief> songs,
                                         RecyclerView recyclerView,
                                         NestedScrollView nestedScrollView,
                                         PodcastItemListener listener) {
        this.songs = songs;
        this.listener = listener;
        // Init scroll listener
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The last child of the NestedScrollView is taken as the scrolled content. Its
                    // bottom minus the visible bottom edge is what remains below the screen. For
                    // example, bottom 2000, height 800 and scrollY 950 give 250, which is within
                    // the 300 threshold.
                    View view = v.getChildAt(v.getChildCount() - 1);
                    int distanceToEnd = (view.getBottom() - (v.getHeight() + v.getScrollY()));
                    int totalItemCount = linearLayoutManager.getItemCount();
                    if (totalItemCount < totalCount && !isLoading && distanceToEnd <= scrollThreshold) {
                        // The null added here becomes the progress row at index totalItemCount.
                        // The same count is passed to onLoadMore as the offset of the next page.
                        songs.add(null);
                        notifyItemInserted(totalItemCount);
                        isLoading = true;
                        if (listener != null)
                            listener.onLoadMore(totalItemCount);
                    }
                }
            });
        }
    }

    private SongBrief getSongAt(int position) {
        // Returns null both past the end of the list and for the placeholder entry, so callers
        // need only one null check.
        return songs.size() <= position ? null : songs.get(position);
    }

    /**
     * Resets paging to its start state; isLoading is not touched here.
     */
    public void clearItems() {
        page = 0;
        totalCount = 0;
        songs.clear();
        notifyDataSetChanged();
    }

    public void appendPage(List<SongBrief> items, int currentPage, int totalCount) {
        // The placeholder is expected to be the last entry. With 20 songs plus the null (size 21),
        // index 20 is removed before the new page is added.
        if (isLoading && songs.size() > 0) {
            int lastItem = getItemCount() - 1;
            songs.remove(lastItem);
            notifyItemRemoved(lastItem);
        }

        // A null items list only ends the loading state and keeps the old page and totalCount.
        // Otherwise, continuing the example, 20 new songs are inserted at positions 20 to 39.
        if (items != null) {
            int positionStart = getItemCount();
            this.page = currentPage;
            this.totalCount = totalCount;
            songs.addAll(items);
            notifyItemRangeInserted(positionStart, items.size());
        }
        // Cleared last so the next scroll event may request another page.
        isLoading = false;
    }

    public final void bindItemContent(SearchTabResultPodcastViewHolder holder, int position) {
        BaseSongModel song = getSongAt(position);
        if (song == null)
            return;
        holder.textViewTitle.setText(song.getSongName());
        holder.textViewDesc.setText(song.getArtistName());

        // Init image options
        ImageOptionsBuilder imageOptionsBuilder = ImageLoader3.buildRequestOptions(
                AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);
        // The corner radius is read in pixels from a dimension resource, so it scales with screen
        // density; the placeholder image follows night mode.
        int cornerRadius = holder.imageViewThumbnail.getContext().getResources()
                .getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult imageOptions = (DrawableResult) imageOptionsBuilder.applyTransforms(
                new CenterCropTransform(),
                new RoundedCornersTransform(cornerRadius));
        // Load thumbnail
        ImageLoader3.loadSongImageWithOptions(song.getSongId(), holder.imageViewThumbnail, imageOptions);
    }

    public final void bindClickListeners(SearchTabResultPodcastViewHolder holder, int position) {
        SongBrief song = getSongAt(position);
        if (song == null || listener == null)
            return;
        // Both lambdas capture position and song as they were when the row was bound.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, song));
        holder.imageViewMore.setOnClickListener(view -> listener.onMoreClick(position, song, holder.imageViewMore));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return songs.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind, so only item holders are filled.
        if (holder instanceof SearchTabResultPodcastViewHolder) {
            SearchTabResultPodcastViewHolder viewHolder = (SearchTabResultPodcastViewHolder) holder;
            bindItemContent(viewHolder, position);
            bindClickListeners(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_tab_result_podcast_item, parent, false);
            return new SearchTabResultPodcastViewHolder(itemView);
        } else {
            View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new PodcastProgressViewHolder(progressView);
        }
    }

    /**
     * onLoadMore must eventually lead to a call to appendPage. Until then isLoading stays true and
     * no further page is requested.
     */
    public interface PodcastItemListener {
        void onLoadMore(int itemCount);

        void onMoreClick(int position, SongBrief song, View view);

        void onItemClick(int position, SongBrief song);
    }

    public static class PodcastProgressViewHolder extends RecyclerView.ViewHolder {

        public PodcastProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder whose four view fields are assigned by the matching _ViewBinding class when
     * ButterKnife.bind runs in the constructor.
     */
    public static class SearchTabResultPodcastViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public SearchTabResultPodcastViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
