/*
 * Feeds a RecyclerView with song search results that can be added to or removed from a playlist,
 * and pages in more results as a surrounding NestedScrollView nears its bottom. The songs list
 * holds both the data and the paging state: a null entry at its end stands for a loading row,
 * shown with the progress layout. Scrolling appends that null, sets loading and asks the listener
 * for the next page. addSongs later removes the null, appends the page and clears loading. Rows
 * whose song id is in songIds show a tick and report clicks as removals, while the other rows show
 * an add icon.
 */
package com.obdato.musik.ui.playlist.adapter;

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

import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.CenterCropTransform;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class PlaylistSearchAdapter extends RecyclerView.Adapter {
    public final int viewTypeSong = 0;
    public final int viewTypeProgress = 1;
    /**
     * Distance in pixels between the bottom of the scroll content and the bottom of the visible
     * area, at or below which the next page is requested.
     */
    public final int loadMoreThreshold = 300;

    public SearchItemListener listener;
    public List<SongBrief> songs;
    public ArrayList<Integer> songIds;
    /**
     * True from the moment a loading row is appended until addSongs runs. It blocks further load
     * requests in the meantime.
     */
    public boolean loading;
    public int pageNumber = 0;
    /**
     * Total result count passed to the last addSongs call. Paging stops once the list holds this
     * many items, so with the initial 0 no page is requested until addSongs has run once.
     */
    public int totalCount = 0;

    public PlaylistSearchAdapter(List<SongBrief> songs, ArrayList<Integer> songIds, RecyclerView recyclerView,
                          NestedScrollView nestedScrollView) {
        // Both lists are kept by reference, so the caller's list also holds the loading rows and
        // pages this adapter adds.
        this.songs = songs;
        this.songIds = songIds;

        // The scroll listener is installed only for a LinearLayoutManager or a subclass of it.
        // With any other layout manager, no further pages are requested.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                    View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                    // Remaining scrollable distance. For example, a last child bottom of 2000, a
                    // viewport height of 1500 and a scrollY of 250 give 250, which is within the
                    // 300 threshold and triggers a load.
                    int paddingToBottom = view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY());

                    // This count includes any loading row, but the loading check stops a second
                    // request while that row is present.
                    int totalItemCount = layoutManager.getItemCount();
                    if (totalItemCount < totalCount && !loading && paddingToBottom <= loadMoreThreshold) {
                        // The null entry becomes the loading row at index totalItemCount.
                        // onLoadMore receives the count from before the row was added, which is
                        // also that row's index.
                        songs.add(null);
                        notifyItemInserted(totalItemCount);
                        loading = true;

                        // Without a listener, loading stays true and the loading row stays in
                        // place until addSongs is called.
                        if (listener != null)
                            listener.onLoadMore(totalItemCount);
                    }
                }
            });
        }
    }

    private SongBrief getSongBrief(int position) {
        // Positions past the end yield null, which onBindViewHolder treats as nothing to bind.
        if (songs.size() <= position)
            return null;

        return songs.get(position);
    }

    public void setListener(SearchItemListener listener) {
        this.listener = listener;
    }

    public void addSongs(List<SongBrief> songs, int pageNumber, int totalCount) {
        // While loading, the last entry is taken to be the loading row and is removed before the
        // new page is appended.
        if (loading) {
            if (this.songs.size() > 0) {
                int pos = getItemCount()-1;
                this.songs.remove(pos);
                notifyItemRemoved(pos);
            }
        }

        // A null page only clears the loading row and the flag, leaving pageNumber and totalCount
        // unchanged. For example, with 20 songs plus the loading row, a 20-song page removes the
        // row at 20 and then announces 20 items inserted at 20.
        if (songs != null) {
            this.pageNumber = pageNumber;
            this.totalCount = totalCount;

            int pos = getItemCount();
            this.songs.addAll(songs);
            notifyItemRangeInserted(pos, getItemCount() - pos);
        }

        // Reset on every call, so the next scroll can request another page.
        loading = false;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading rows and get the progress view type.
        SongBrief song = songs.get(position);
        if (song != null) {
            return viewTypeSong;
        } else {
            return viewTypeProgress;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistSearchViewHolder) {
            PlaylistSearchViewHolder playlistSearchViewHolder = (PlaylistSearchViewHolder) holder;

            SongBrief song = getSongBrief(position);
            if (song != null) {
                // The added state decides the trailing icon and which listener methods receive the
                // clicks.
                boolean isAdded = songIds.contains(song.getSongId());

                playlistSearchViewHolder.textViewTitle.setText(song.getSongName());
                playlistSearchViewHolder.textViewDesc.setText(song.getArtistName());

                // The placeholder follows night mode. The thumbnail is center-cropped first and
                // then given rounded corners of the size_4dp dimension.
                int placeholder = AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song;
                int cornerRadius = playlistSearchViewHolder.imageViewThumbnail.getContext()
                        .getResources().getDimensionPixelSize(R.dimen.size_4dp);
                ImageOptionsBuilder options = ImageUtils.buildRequestOptions(placeholder);
                DrawableResult requestOptions = (DrawableResult) options.transform(new CenterCropTransform(),
                        new RoundedCornersTransform(cornerRadius));
                ImageUtils.loadSongImageWithOptions(song.getSongId(), playlistSearchViewHolder.imageViewThumbnail,
                        requestOptions);

                boolean isDownloaded = DownloadUtil.isDownloaded(song.getSongId());
                // The offline icon shows only for downloaded songs, and it is green when
                // isDownloadValid also holds.
                if (isDownloaded) {
                    playlistSearchViewHolder.imageViewDownloadOffline.setVisibility(View.VISIBLE);

                    if (AppUtil.isDownloadValid(song.getSongId()))
                        playlistSearchViewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
                    else
                        playlistSearchViewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
                } else {
                    playlistSearchViewHolder.imageViewDownloadOffline.setVisibility(View.GONE);
                }

                if (AppUtil.isPremium(song.getPremiumYN()))
                    playlistSearchViewHolder.textViewPremium.setVisibility(View.VISIBLE);
                else
                    playlistSearchViewHolder.textViewPremium.setVisibility(View.GONE);

                if (AppUtil.isRbt(song.getRbtYN()))
                    playlistSearchViewHolder.textViewNsp.setVisibility(View.VISIBLE);
                else
                    playlistSearchViewHolder.textViewNsp.setVisibility(View.GONE);

                if (isAdded) {
                    playlistSearchViewHolder.imageViewAdd.setImageResource(R.drawable.common_ic_tick);
                } else {
                    playlistSearchViewHolder.imageViewAdd.setImageResource(R.drawable.ic_add);
                }

                // Clicks are wired only when a listener is set, and the lambdas pass the position
                // and song bound here. For an added song, both the row and the icon call
                // onRemoveClick. Otherwise the row calls onItemClick and the icon calls
                // onAddClick.
                if (listener != null) {
                    if (isAdded) {
                        playlistSearchViewHolder.itemView.setOnClickListener(v -> listener.onRemoveClick(position, song));
                        playlistSearchViewHolder.imageViewAdd.setOnClickListener(v -> listener.onRemoveClick(position, song));
                    } else {
                        playlistSearchViewHolder.itemView.setOnClickListener(v -> listener.onItemClick(position, song));
                        playlistSearchViewHolder.imageViewAdd.setOnClickListener(v -> listener.onAddClick(position, song));
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than viewTypeSong gets the progress layout.
        if (viewType == viewTypeSong) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_playlist_search_item,
                    parent, false);
            return new PlaylistSearchAdapter.PlaylistSearchViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item,
                    parent, false);
            return new PlaylistSearchAdapter.ProgressViewHolder(itemView);
        }
    }

    public interface SearchItemListener {
        void onItemClick(int position, SongBrief song);
        void onAddClick(int position, SongBrief song);
        void onRemoveClick(int position, SongBrief song);
        /**
         * Receives the item count from before the loading row was added. loading stays set until
         * addSongs is called.
         */
        void onLoadMore(int itemCount);
    }

    /**
     * Inner, non-static class whose fields ButterKnife.bind fills from the row view.
     */
    public class PlaylistSearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_add)
        ImageView imageViewAdd;
        @BindView(R.id.image_view_download_offline)
        ImageView imageViewDownloadOffline;
        @BindView(R.id.text_view_premium)
        TextView textViewPremium;
        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;

        public PlaylistSearchViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields, because the progress layout is only displayed.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
