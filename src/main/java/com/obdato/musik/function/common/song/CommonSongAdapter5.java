/*
 * Feeds a RecyclerView with LMSongView5 song rows and a progress row, keeps the play, download and
 * queued flags on the song models in step with pushed events, and pages in more songs when a
 * surrounding NestedScrollView reaches its bottom. Paging runs as a cycle. A scroll or layout
 * listener appends a null placeholder, which getItemViewType turns into the progress row; it then
 * sets loadingMore and, after 500 ms, asks the OnLoadMoreListener for the page that starts at the
 * current count. onPageLoaded removes the placeholder, appends the page, clears loadingMore and
 * registers a one-shot layout check, which repeats the cycle while the content is too short to
 * scroll. totalCount stops the cycle once the list reaches it, with 0 meaning unknown.
 */
package com.obdato.musik.function.common.song;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.BaseSongModel;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GtmEvents;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import unnamed.SongActionListener;
import unnamed.SongItemListener;
import unnamed.SongDiffCallback;

public class CommonSongAdapter5<T extends BaseSongModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "CommonSongAdapter";

    public final Context context;
    public List<T> songs;
    /**
     * When true, every position reports TYPE_PROGRESS, not just the last. Setting it sends no
     * notification.
     */
    public boolean showProgressItem = false;
    public static final int TYPE_SONG = 0;
    public static final int TYPE_PROGRESS = 1;
    public int playingSongId = -1;

    public SongItemListener<T> listener;

    public List<Integer> queuedSongIds;

    /**
     * Holder for the progress row; onBindViewHolder leaves it unbound.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public CommonSongAdapter5(Context context, List<T> songs,
                              List<Integer> queuedSongIds,
                              SongItemListener<T> listener) {
        this.context = context;
        this.queuedSongIds = queuedSongIds;

        this.songs = new ArrayList<>();
        // Takes the non-diffing path, which sends no notifications; nothing can observe the
        // adapter yet.
        appendSongs(songs, false);

        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_PROGRESS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.common_layout_song_item_5, parent, false);

            return new BaseSongViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseSongViewHolder) {
            bindSongViewHolder((BaseSongViewHolder) holder, position);
        }
    }

    public void bindSongViewHolder(BaseSongViewHolder holder, int position) {
        T song = getSong(position);

        // Skips the null placeholder that paging adds at the end of the list.
        if (song == null) {
            return;
        }

        bindSongData(holder, song, position);

        bindListeners(holder, song, position);

    }

    public void bindSongData(BaseSongViewHolder holder, T song, int position) {
        holder.songView.setSong(song);
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public long getItemId(int position) {
        if (getSong(position) != null) {
            return getSong(position).getSongId();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null last item is the load-more placeholder.
        if ((position == getItemCount() - 1 && songs.get(position) == null) || showProgressItem) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_SONG;
        }
    }

    /**
     * Example: with song 10 in state 2, calling with 12 resets 10 to state 1, sets 12 to state 2
     * and notifies both rows. Calling with 12 again changes and notifies nothing.
     */
    public void setPlayingSongId(int songId) {
        if (songId != this.playingSongId) {
            resetPlayingState();
        }

        this.playingSongId = songId;

        if (songs != null && !songs.isEmpty()) {
            for (int i = 0; i < songs.size(); i++) {
                T song = getSong(i);
                // state 2 marks the song that is playing
                if (song != null && song.getSongId() == songId && song.getState() != 2) {
                    Logger.log(TAG, "onReceiveCurrentPlayingSong " + songId);
                    song.setState(2);
                    notifyItemChanged(i);
                    // Only the first row with the id is marked.
                    break;
                }
            }
        }
    }

    /**
     * Clears every row in state 2, not only the first, and notifies each one.
     */
    private void resetPlayingState() {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        for (int i = 0; i < songs.size(); i++) {
            if (getSong(i) != null && getSong(i).getState() == 2) {
                getSong(i).setState(1);
                notifyItemChanged(i);
            }
        }
    }

    public T getSong(int position) {
        return songs != null && position < getItemCount() ? songs.get(position) : null;
    }

    public List<T> getSongs() {
        return songs;
    }

    /**
     * Without cmpChanges the contents are swapped with no notification. With it, the synchronous
     * diff reads the old contents before the clear, and updates are dispatched only once the new
     * contents are in place.
     */
    public void replaceSongs(List<T> songs, boolean cmpChanges) {
        if (songs == null) {
            return;
        }

        markQueued(songs, this.queuedSongIds);

        if (cmpChanges) {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SongDiffCallback(this.songs, songs));

            this.songs.clear();
            this.songs.addAll(songs);

            result.dispatchUpdatesTo(CommonSongAdapter5.this);
        } else {
            this.songs.clear();
            this.songs.addAll(songs);
        }
    }

    public void appendSongs(List<T> songsToAdd, boolean cmpChanges) {
        if (songsToAdd == null) {
            return;
        }

        markQueued(songsToAdd, this.queuedSongIds);

        if (cmpChanges) {
            // Puts the current songs at the front of the caller's list itself. Example: old [A,B]
            // plus [C] makes both lists [A,B,C], and the diff reports C inserted at index 2.
            songsToAdd.addAll(0, songs);

            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SongDiffCallback(this.songs, songsToAdd));

            this.songs.clear();
            this.songs.addAll(songsToAdd);

            result.dispatchUpdatesTo(CommonSongAdapter5.this);
        } else {
            // This is the field, since the parameter is named songsToAdd. No notification is sent.
            songs.addAll(songsToAdd);
        }
    }

    public void markQueued(List<T> songs, List<Integer> queuedSongIds) {
        if (songs == null) {
            return;
        }
        for (T song : songs) {
            if (song != null && queuedSongIds != null) {
                // A null queuedSongIds leaves flags unchanged. Matching is a linear indexOf for
                // each song.
                song.setQueue(queuedSongIds.indexOf(song.getSongId()) > -1);
            }
        }
    }

    /**
     * The triple holds song id, play state and download state, and a value of 0 or less leaves
     * that field as it is. The first matching row is notified even if nothing changed.
     */
    public void updateSongState(IntTriple st) {

        if (songs == null || songs.isEmpty() || st == null) {
            return;
        }

        Logger.log(TAG, "onStateReceived " + st.getSecond() + " - " + st.getThird());

        for (int i = 0; i < songs.size(); i++) {
            T song = getSong(i);
            if (song != null && st.getFirst() == song.getSongId()) {
                if (st.getSecond() > 0 && st.getSecond() != song.getState()) {
                    song.setState(st.getSecond());
                }
                if (st.getThird() > 0 && st.getThird() != song.getDownloadState()) {
                    song.setDownloadState(st.getThird());
                }
                notifyItemChanged(i);
                break;
            }
        }

        // Play state 1 clears playingSongId whether or not a row matched.
        if (st.getSecond() == 1) {
            playingSongId = -1;
        }
    }

    public void onStatesReceived(ArrayList<IntTriple> states) {
    }

    public void updateQueuedSongs(List<Integer> queuedSongIds) {
        // Stored before the early return so later markQueued calls use it even while the list is
        // empty.
        this.queuedSongIds = queuedSongIds;

        if (songs == null || songs.isEmpty() || queuedSongIds == null) {
            return;
        }

        Logger.log(TAG, "onQueuedSongListReceived " + queuedSongIds.size());

        for (int i = 0; i < songs.size(); i++) {
            T song = getSong(i);
            if (song == null) {
                continue;
            }
            boolean isQueued = queuedSongIds.indexOf(song.getSongId()) > -1;
            // Only rows whose flag flips are notified.
            if (isQueued != song.isQueue()) {
                song.setQueue(isQueued);
                notifyItemChanged(i);
            }
        }
    }

    public static class BaseSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_layout_song_item_v_song_view)
        public LMSongView5 songView;

        public BaseSongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindListeners(BaseSongViewHolder holder,
                              T song,
                              int position) {
        // The tap listener sits on songView, and onSongClick below sends taps to the same
        // onItemClick.
        holder.songView.setOnClickListener(v -> {
            // NO_POSITION means the row has no current adapter position, as after removal, so the
            // tap is dropped; the position from bind time is never used.
            int currentPosition = holder.getAdapterPosition();
            if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, song, currentPosition);
            }
        });

        holder.songView.setActionListener(new SongActionListener() {
            @Override
            public void onPrimaryAction() {

                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onPlayClick(CommonSongAdapter5.this, song, currentPosition);
                }
            }

            @Override
            public void onSecondaryAction() {

                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onMoreClick(CommonSongAdapter5.this, song, currentPosition);
                }
            }

            @Override
            public void onSongClick() {
                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(CommonSongAdapter5.this, song, currentPosition);
                }
            }
        });
    }

    //Scroll Loader
    public NestedScrollView scrollView;
    /**
     * True from the moment the placeholder is appended until onPageLoaded removes it, which blocks
     * a second load in between.
     */
    public boolean loadingMore;
    /**
     * Set by onPageLoaded or setTotalCount. 0 means unknown and lets loading go on.
     */
    public int totalCount = 0;
    public OnLoadMoreListener loadMoreListener;
    public boolean scrollLoadEnabled;

    /**
     * Sets the NestedScrollView's one scroll listener, replacing any listener set earlier,
     * including one from setScrollTrackingListener.
     */
    public void setScrollLoadListener(boolean scrollLoadEnabled,
                                      NestedScrollView scrollView,
                                      OnLoadMoreListener onLoadMoreListener) {
        this.scrollLoadEnabled = scrollLoadEnabled;
        this.scrollView = scrollView;
        this.loadMoreListener = onLoadMoreListener;
        if (scrollView != null && scrollLoadEnabled) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // if diff is zero, then the bottom has been reached
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    // The count taken before the placeholder is added goes to onLoadMore as the
                    // page. Example: 20 songs with totalCount 50 give page 20, the list grows to
                    // 21 with a null at index 20, and onLoadMore(20) runs 500 ms later.
                    int page = getItemCount();

                    // page != 0 keeps an empty list from starting to page.
                    if ((totalCount == 0 || page < totalCount) && !loadingMore && page != 0) {
                        songs.add(null);
                        notifyItemInserted(getItemCount() - 1);
                        loadingMore = true;
                        // trigger the loading of the next page
                        new Handler().postDelayed(() -> {
                            // Calls the listener passed to this method, captured by the lambda,
                            // not the loadMoreListener field.
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore(page);
                            }
                        }, 500);
                    }

                }
            });
        }
    }

    // SCROLL TRACKING
    public int scrollPercent = 0;

    /**
     * Starts the same page loads as setScrollLoadListener and also reports scroll depth under the
     * given screen. Both methods use the view's single scroll listener, so whichever is called
     * last takes effect.
     */
    public void setScrollTrackingListener(boolean scrollLoadEnabled,
                                          NestedScrollView scrollView,
                                          OnLoadMoreListener onLoadMoreListener,
                                          String screen) {
        this.scrollLoadEnabled = scrollLoadEnabled;
        this.scrollView = scrollView;
        this.loadMoreListener = onLoadMoreListener;
        if (scrollView != null && scrollLoadEnabled) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // if diff is zero, then the bottom has been reached
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    int page = getItemCount();

                    // all pages are loaded: no loading and no tracking
                    if (totalCount != 0 && page >= totalCount) {
                        return;
                    }

                    // A totalCount of 0 gets past the check above, so loading goes on while the
                    // total is unknown.
                    if (!loadingMore && page != 0) {
                        songs.add(null);
                        notifyItemInserted(getItemCount() - 1);
                        loadingMore = true;
                        // trigger the loading of the next page
                        new Handler().postDelayed(() -> {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore(page);
                            }
                        }, 500);
                    }
                }
                try {

                    View view = scrollView.getChildAt(0);
                    int diff = (view.getBottom() - (scrollView
                            .getHeight()));

                    // Scroll position as a truncated percent of the scrollable range. Example:
                    // scrollY 375, child bottom 1500 and view height 1000 give 75. A zero range
                    // gives NaN or infinity, which cast to 0 or Integer.MAX_VALUE and match none
                    // of the checked values.
                    int percentage = (int) ((scrollView.getScrollY() / (double) diff) * 100);

                    // Only exact hits on 25, 50, 75 and 99 are reported, so a fast scroll can skip
                    // past them.
                    if (percentage == 99 || percentage == 75 || percentage == 50 || percentage == 25) {
                        // 99 is reported as 100 each time it is hit. The others are reported only
                        // above the last value, so once 100 is set the lower marks stop.
                        if (percentage == 99) {
                            scrollPercent = 100;
                            GtmEvents.trackScrollDepth(context, scrollPercent, screen, "Splash Screen");
                        } else if (percentage > scrollPercent) {
                            scrollPercent = percentage;
                            GtmEvents.trackScrollDepth(context, scrollPercent, screen, "Splash Screen");
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the depth calculation is printed and dropped so the scroll
                    // callback keeps running.
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * One-shot check after layout. If the content cannot scroll down, no scroll event will reach
     * the bottom, so this starts the next page load itself.
     */
    public class LoadMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Removing itself first makes each observeScrollLayout call run this check only once.
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            if (!scrollView.canScrollVertically(1)) {

                int page = getItemCount();

                if ((totalCount == 0 || page < totalCount) && !loadingMore && page != 0) {
                    songs.add(null);
                    notifyItemInserted(getItemCount() - 1);
                    loadingMore = true;
                    // trigger the loading of the next page
                    new Handler().postDelayed(() -> {
                        // Reads the loadMoreListener field, which either scroll setup method sets.
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(page);
                        }
                    }, 500);
                }

            }
        }
    }

    /**
     * Example: with 21 items and the placeholder at index 20, the placeholder is removed, the
     * count drops to 20 and notifyItemRemoved(20) reports that index; then the page is appended
     * with an insert notification. When no load is pending, the page is just appended. An
     * IllegalStateException is logged instead of thrown.
     */
    public void onPageLoaded(List<T> songs, int totalSongPage) {
        try {
            this.totalCount = totalSongPage;
            if (loadingMore) {
                if (this.songs.size() > 0) {
                    this.songs.remove(getItemCount() - 1);
                    // After the removal, getItemCount() equals the removed index.
                    notifyItemRemoved(getItemCount());
                }
                addSongsAndNotify(songs, true);
                loadingMore = false;
            } else {
                addSongsAndNotify(songs, true);
            }
            // Lets a page that still leaves the content too short start the next load.
            observeScrollLayout();
        } catch (IllegalStateException err) {
            Logger.log(TAG, err.getMessage());
        }
    }

    public final void observeScrollLayout() {
        if (scrollView == null || !scrollLoadEnabled) return;
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LoadMoreLayoutListener());
    }

    public void addSongsAndNotify(List<T> songs, boolean notifyInserted) {
        if (songs == null) return;
        markQueued(songs, this.queuedSongIds);
        // New items start at the old count, which becomes the start of the inserted range.
        int prevIndex = this.getItemCount();
        this.songs.addAll(songs);
        if (notifyInserted) {
            this.notifyItemRangeInserted(prevIndex, songs.size());
        }
    }

    public void setShowProgressItem(boolean showProgressItem) {
        this.showProgressItem = showProgressItem;
    }

    /**
     * Sends no notification; it only changes the point where paging stops.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
