/*
 * Feeds a playlist list inside a NestedScrollView and pages in more playlists as the user nears
 * the bottom. When the remaining gap falls to 300 px, the scroll listener appends a null
 * placeholder, shown as a progress row, sets loading and calls onLoadMore. appendPlaylists later
 * removes that placeholder and appends the page. Rows show the name, the follower count and a
 * rounded thumbnail, and report clicks to the listener.
 */
package com.obdato.musik.ui.section.adapter;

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

import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.DrawableResult;
import unnamed.RoundedCornersTransform;

public class SectionPlaylistAdapter extends RecyclerView.Adapter {
    public final int VIEW_TYPE_ITEM = 0;
    public final int VIEW_TYPE_PROGRESS = 1;

    public final int LOAD_MORE_THRESHOLD_PX = 300;

    /**
     * The caller's list, shared rather than copied; while loading, its last entry is a null
     * placeholder.
     */
    public List<PlaylistBrief> playlists;
    public PlaylistClickListener listener;

    /**
     * Blocks a second page request until appendPlaylists clears it.
     */
    public boolean loading;
    public int page = 0;
    /**
     * Starts at 0, so no page is requested until appendPlaylists reports a larger total.
     */
    public int totalCount = 0;

    public SectionPlaylistAdapter(List<PlaylistBrief> playlists, RecyclerView recyclerView,
                                  NestedScrollView scrollView) {
        this.playlists = playlists;

        // Without a LinearLayoutManager no scroll listener is set and paging never starts.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Load the next page once the bottom of the scroll content is near
                    View view = v.getChildAt(v.getChildCount() - 1);
                    // Space left below the viewport: a last child ending at 3000, a height of 1000
                    // and scrollY 1800 leave 200, under the threshold.
                    int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

                    int totalItemCount = layoutManager.getItemCount();

                    // With 40 of 100 playlists loaded and nothing pending, the check passes and
                    // the placeholder is announced at index 40.
                    if (totalItemCount < totalCount && !loading
                            && diff <= LOAD_MORE_THRESHOLD_PX) {

                        playlists.add(null);
                        notifyItemInserted(totalItemCount);

                        loading = true;

                        // Without a listener, loading stays true and no later scroll requests a
                        // page.
                        if (listener != null)
                            listener.onLoadMore(totalItemCount);
                    }
                }
            });
        }

    }

    /**
     * Returns null past the end of the list and for the placeholder entry.
     */
    private PlaylistBrief getPlaylist(int position) {
        if (playlists.size() <= position)
            return null;

        return playlists.get(position);
    }

    /**
     * Removes the trailing placeholder, then appends the page: 40 playlists plus the placeholder
     * lose index 40, and a page of 20 fills indexes 40 to 59. Null items only remove the
     * placeholder and clear loading.
     */
    public void appendPlaylists(List<PlaylistBrief> items, int page, int totalCount) {
        if (loading && playlists.size() > 0) {
            int lastRow = getItemCount() - 1;
            playlists.remove(lastRow);
            notifyItemRemoved(lastRow);
        }

        if (items != null) {
            this.page = page;
            this.totalCount = totalCount;

            int lastPos = getItemCount();
            playlists.addAll(items);
            notifyItemRangeInserted(lastPos, items.size());
        }

        loading = false;
    }

    public final void bindPlaylistItem(PlaylistViewHolder playlistViewHolder, int position) {
        PlaylistBrief playlist = getPlaylist(position);
        if (playlist == null)
            return;

        playlistViewHolder.textViewTitle.setText(playlist.getPlaylistName());
        // The follower text puts recommendCnt, turned into a string, into the number_of_followers
        // resource.
        playlistViewHolder.textViewDesc.setText(playlistViewHolder.textViewDesc
                .getContext()
                .getString(R.string.number_of_followers, String.valueOf(playlist.getRecommendCnt())));

        // The placeholder art follows night mode; loaded images get a center crop and corners
        // rounded by the 4dp dimension.
        DrawableResult requestOptions = ImageUtils.buildRequestOptions(AppUtil.isNightMode()
                ? R.drawable.placeholder_playlist_2_night
                : R.drawable.placeholder_playlist_2);
        int radius = playlistViewHolder.imageViewThumbnail
                .getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.size_4dp);

        ImageOptionsBuilder options = (ImageOptionsBuilder) requestOptions.transform(new CenterCropTransform(),
                new RoundedCornersTransform(radius));

        ImageUtils.loadImageOrFileUid(playlist.getPlaylistSImgPath(), playlistViewHolder.imageViewThumbnail, options);
    }

    /**
     * Both callbacks receive the adapter position as bound; no handlers are attached while the
     * listener is null.
     */
    public final void bindClickListeners(PlaylistViewHolder playlistViewHolder, int position) {
        PlaylistBrief playlist = getPlaylist(position);
        if (playlist != null && listener != null) {
            playlistViewHolder.itemView.setOnClickListener(view -> listener.onItemClick(position, playlist));
            playlistViewHolder.imageViewMore.setOnClickListener(view -> listener.onMoreClick(position, playlist, playlistViewHolder.imageViewMore));
        }
    }

    public void setListener(PlaylistClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries render as progress rows, all others as playlist rows.
        return this.playlists.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_PROGRESS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_section_playlist_item, parent, false);
            return new PlaylistViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new PlaylistProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no binding.
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;

            bindPlaylistItem(playlistViewHolder, position);
            bindClickListeners(playlistViewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields; it only displays progress.
     */
    public static class PlaylistProgressViewHolder extends RecyclerView.ViewHolder {
        public PlaylistProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onLoadMore receives the current item count; loading stays set until appendPlaylists runs.
     */
    public interface PlaylistClickListener {
        void onLoadMore(int position);

        void onItemClick(int position, PlaylistBrief playlistBrief);

        void onMoreClick(int position, PlaylistBrief playlistBrief, View view);
    }
}
