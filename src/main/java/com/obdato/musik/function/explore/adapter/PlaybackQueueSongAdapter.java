/*
 * Drives the playback queue list: adapter position 0 is a header and position 2 is a footer.
 * Position 1 is a song row with its drag and choice icons hidden, and rows from 3 on can be
 * dragged or chosen. The chosen song ids live in selectedSongIds, which bindSongData reads to
 * paint rows and the choice icon toggles; removeSelectedFromQueue and playSelected pass them to
 * LMHomeActivity and then ask the fragment to reload. A drag starts from the drag handle's touch
 * listener, reorders songs in onMove and ends through onDragEnded or onRangeChanged, while
 * highlightDraggedItem dims every row but the dragged one. replaceSongs and appendSongs bring in
 * new data, with or without QueueDiffCallback.
 */
package com.obdato.musik.function.explore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.common.song.CommonSongAdapter2;
import com.obdato.musik.function.playback.PlayBackQueueFragment;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DragAndSwipeListener;
import unnamed.OnStartDragListener;
import unnamed.PlayerListener;
import unnamed.SongItemListener;
import androidx.media3.common.Tracks;

public class PlaybackQueueSongAdapter extends CommonSongAdapter2<SongQueue> implements DragAndSwipeListener, PlayerListener {
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Row backgrounds: fully transparent when unselected, an opaque dark colour when selected or
     * dragged.
     */
    private static final int UNSELECTED_COLOR = 0x00000000;
    private static final int SELECTED_COLOR = 0xFF19182B;

    private QueueActionListener queueActionListener;
    /**
     * Song ids, not positions, of chosen rows, in the order they were chosen; playSelected passes
     * them on in that order.
     */
    private List<Integer> selectedSongIds;
    /**
     * Set from whether selectedSongIds is non-empty after each toggle. removeSelectedFromQueue and
     * playSelected set it false but leave the ids in place, and the next replaceSongs or
     * appendSongs clears them.
     */
    private boolean hasSelection;

    private RecyclerView recyclerView;
    /**
     * Holder whose drag handle was pressed; it is non-null only between drag start and onDragEnded
     * or onRangeChanged, and bindSongData uses it to dim the other rows.
     */
    private QueueSongViewHolder draggedHolder;

    /**
     * Used only by bindFooter, through setQueueState; the starting value 0 shows the empty-queue
     * text.
     */
    private int queueState = 0;

    /**
     * Gets each accepted move and the final range change; set by setOnItemMoveListener or
     * onPlayerError.
     */
    private DragAndSwipeListener moveListener;
    /**
     * Called on ACTION_DOWN on a drag handle; set through onVideoSizeChanged.
     */
    private OnStartDragListener dragStartListener;

    public PlaybackQueueSongAdapter(Context context, List<SongQueue> songs, QueueActionListener listener, RecyclerView recyclerView) {
        super(context, songs, null, listener);
        this.queueActionListener = listener;
        selectedSongIds = new ArrayList<>();
        hasSelection = false;
        this.recyclerView = recyclerView;
    }

    @Override
    public void bindSongData(BaseSongViewHolder holder, SongQueue song, int position) {
        if (song != null) {
            // Rows at position 3 or later that are bound during a drag, other than the dragged
            // one, get the same 0.5 dimming as in highlightDraggedItem. This covers rows that
            // highlightDraggedItem could only mark with notifyItemChanged.
            if (position >= 3 && draggedHolder != null && draggedHolder != holder) {
                holder.itemView.setAlpha(0.5f);
            } else {
                holder.itemView.setAlpha(1.0f);
            }

            QueueSongViewHolder queueSongViewHolder = null;
            // Only QueueSongViewHolder has the drag and choice icons; for any other song holder
            // the icon steps below are skipped.
            if (holder instanceof QueueSongViewHolder) {
                queueSongViewHolder = (QueueSongViewHolder) holder;
            }

            // Item vị trí số 1
            if (position == 1) {
                // Position 1 hides the drag and choice icons, so that row offers no handle to drag
                // and no icon to tap for selection.
                holder.songView.setVisibleSongInfo(3);

                if (queueSongViewHolder != null) {
                    queueSongViewHolder.ivDrag.setVisibility(View.GONE);
                    queueSongViewHolder.ivChoice.setVisibility(View.GONE);
                }
                holder.songView.setVisibleAddToQueue(false);
                holder.songView.setVisibleMore(false);
                holder.songView.setVisibleBottomLine(false);
            } else {
                holder.songView.setVisibleSongInfo(1);
                if (queueSongViewHolder != null) {
                    queueSongViewHolder.ivDrag.setVisibility(View.VISIBLE);
                    queueSongViewHolder.ivChoice.setVisibility(View.VISIBLE);
                }

                holder.songView.setVisibleAddToQueue(false);
                holder.songView.setVisibleMore(false);
                // mBtnMore is made INVISIBLE, so it keeps its space in the layout.
                holder.songView.mBtnMore.setVisibility(View.INVISIBLE);
                holder.songView.setVisibleBottomLine(true);

            }
            holder.songView.setSong(song);
            holder.songView.setStateInQueue(true);

            if (queueSongViewHolder != null) {
                // Selection is matched by song id, so a song that appears twice in the queue shows
                // as selected in both rows.
                if (selectedSongIds.contains(song.getSongId())) {
                    queueSongViewHolder.ivChoice.setImageResource(R.drawable.queue_ic_multiple_choice_on);
                    queueSongViewHolder.itemView.setBackgroundColor(SELECTED_COLOR);
                } else {
                    queueSongViewHolder.ivChoice.setImageResource(R.drawable.queue_ic_multiple_choice_off);
                    queueSongViewHolder.itemView.setBackgroundColor(UNSELECTED_COLOR);
                }

                // Listeners are set again on every bind so they always refer to the song now held
                // by this holder.
                setupDragTouch(queueSongViewHolder);
                queueSongViewHolder.ivChoice.setOnClickListener(v -> {
                    // Toggles in place without notifying the adapter: the icon and background of
                    // this row are changed directly.
                    if (!selectedSongIds.contains(song.getSongId())) {
                        selectedSongIds.add(song.getSongId());
                        ((ImageView) v).setImageResource(R.drawable.queue_ic_multiple_choice_on);
                        holder.itemView.setBackgroundColor(SELECTED_COLOR);
                    } else {
                        // The cast to Integer makes List.remove drop the id value; remove(int)
                        // would treat the id as an index.
                        selectedSongIds.remove((Integer) song.getSongId());
                        ((ImageView) v).setImageResource(R.drawable.queue_ic_multiple_choice_off);
                        holder.itemView.setBackgroundColor(UNSELECTED_COLOR);
                    }
                    // hasSelection is recomputed rather than flipped, so unselecting the last song
                    // sets it false.
                    hasSelection = !selectedSongIds.isEmpty();
                    if (queueActionListener != null) {
                        queueActionListener.onSelectionChanged(selectedSongIds.size());
                    }
                });
            }

            if (position == 1) {
                // Only the position-1 row gets a marquee.
                holder.songView.startMarquee();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragTouch(QueueSongViewHolder holder) {
        holder.ivDrag.setOnTouchListener((v, event) -> {
            // Dragging starts only while no song is selected
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                // draggedHolder is set before highlightDraggedItem runs, because that method
                // compares each visible holder against it.
                if (dragStartListener != null && selectedSongIds.isEmpty()) {
                    dragStartListener.onStartDrag(holder);
                    draggedHolder = holder;
                    highlightDraggedItem(true);
                }
            }
            // Returning false leaves the touch unconsumed, so the event goes on to other handlers.
            return false;
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no data; song rows go through the inherited bindSongViewHolder.
        if (holder instanceof HeaderViewHolder) {
            return;
        }

        if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
            return;
        }

        if (holder instanceof BaseSongViewHolder) {
            bindSongViewHolder((BaseSongViewHolder) holder, position);
        }
    }

    private void bindFooter(FooterViewHolder holder) {
        // The empty text is hidden when queueState is 2 or more, or is 1 with more than three
        // items. For example, state 1 with 3 items (header, position 1, footer) shows it, state 1
        // with 5 items hides it, and state 0 always shows it.
        if (queueState >= 1 && (queueState != 1 || getItemCount() > 3)) {
            holder.mTvSongQueueEmpty.setVisibility(View.GONE);
        } else {
            holder.mTvSongQueueEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.lm_layout_song_queue_header, parent, false));
        }

        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.lm_layout_song_queue_footer, parent, false));
        }

        if (viewType == VIEW_TYPE_ITEM) {
            return new QueueSongViewHolder(inflater.inflate(R.layout.lm_layout_song_queue_item, parent, false));
        }

        return null;
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // Moves onto positions 0 to 2 are refused.
        if (toPosition < 3) return false;

        // songs is changed before notifyItemMoved so the RecyclerView reads the new order, and the
        // same positions are then passed to moveListener.
        Collections.swap(songs, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (moveListener != null) {
            moveListener.onMove(fromPosition, toPosition);
        }
        return false;
    }

    @Override
    public void onItemDismissed(int position) {

    }

    @Override
    public void onDragEnded() {
        // draggedHolder is cleared first so highlightDraggedItem(false) resets every visible row,
        // the dragged one included, to full alpha and no background.
        draggedHolder = null;
        highlightDraggedItem(false);
    }

    @Override
    public void onRangeChanged(int fromIndex, int toIndex) {
        // The same reset as in onDragEnded, after which the range is passed on to moveListener.
        draggedHolder = null;
        highlightDraggedItem(false);
        if (moveListener != null) {
            moveListener.onRangeChanged(fromIndex, toIndex);
        }
    }

    @Override
    public void onPlayerError(DragAndSwipeListener listener) {
        // Stores listener as the move listener, just as setOnItemMoveListener does.
        this.moveListener = listener;
    }

    /** The listener told of the drags that reorder the queue. */
    public void setOnItemMoveListener(DragAndSwipeListener listener) {
        this.moveListener = listener;
    }

    @Override
    public void onVideoSizeChanged(OnStartDragListener dragStartListener) {
        // Stores the listener that the drag-handle touch handler calls to start a drag.
        this.dragStartListener = dragStartListener;
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    public int getSelectedCount() {
        // Counts the ids still held. This can be non-zero after removeSelectedFromQueue or
        // playSelected until the next replace or append.
        return selectedSongIds.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // Position 2 is the footer (id -2), or position 1 while no song plays.
        if (position == 2 || songs.get(position).getSongId() == -2) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void replaceSongs(List<SongQueue> newSongList, boolean useDiffUtil) {
        // A null list is ignored and the current rows stay.
        if (newSongList == null) return;

        // Applied to the incoming list before diffing, so the comparison sees the marked songs.
        markQueued(newSongList, queuedSongIds);
        if (useDiffUtil) {
            // The callback holds a reference to songs itself, so the diff must be worked out
            // before songs is cleared. hasSelection is passed as the ignore flag, so selected ids
            // mark rows as changed only once no selection is active.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new QueueDiffCallback(songs, newSongList, selectedSongIds, hasSelection));
            songs.clear();
            songs.addAll(newSongList);

            // Ids left from removeSelectedFromQueue or playSelected are dropped here, before
            // dispatch, so the rows the diff marked as changed rebind as unselected.
            if (!hasSelection) {
                if (selectedSongIds != null) {
                    selectedSongIds.clear();
                }
            }
            diffResult.dispatchUpdatesTo(this);
        } else {
            // Without a diff the list is replaced but no notify call is made here.
            songs.clear();
            songs.addAll(newSongList);
            if (!hasSelection) {
                if (selectedSongIds != null) {
                    selectedSongIds.clear();
                }
            }
        }
    }

    @Override
    public void appendSongs(List<SongQueue> appendedSongsList, boolean useDiffUtil) {
        if (appendedSongsList == null) return;

        markQueued(appendedSongsList, queuedSongIds);
        if (useDiffUtil) {
            // The caller's list is changed here: the current songs go in front, so the new list is
            // old plus appended. For example, 5 current and 2 appended songs give 7 entries, the
            // first 5 matching the old ones.
            appendedSongsList.addAll(0, songs);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new QueueDiffCallback(songs, appendedSongsList, selectedSongIds, hasSelection));
            songs.clear();
            songs.addAll(appendedSongsList);
            if (!hasSelection) {
                if (selectedSongIds != null) {
                    selectedSongIds.clear();
                }
            }
            diffResult.dispatchUpdatesTo(this);
        } else {
            // Appends without any notify call.
            songs.addAll(appendedSongsList);
            if (!hasSelection) {
                if (selectedSongIds != null) {
                    selectedSongIds.clear();
                }
            }
        }
    }

    private void highlightDraggedItem(boolean isDragging) {
        // Starts at 3, the lowest position onMove accepts. Visible rows are changed directly; a
        // row with no holder is marked changed only while dragging, so bindSongData dims it when
        // it is bound.
        for (int i = 3; i < getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null && holder == draggedHolder) {
                holder.itemView.setAlpha(1.0f);
                holder.itemView.setBackgroundColor(isDragging ? SELECTED_COLOR : UNSELECTED_COLOR);
            } else if (holder != null) {
                holder.itemView.setAlpha(isDragging ? 0.5f : 1.0f);
                holder.itemView.setBackgroundColor(UNSELECTED_COLOR);
            } else if (isDragging) {
                notifyItemChanged(i);
            }
        }
    }

    public void deselectSong(int songId) {
        // An id that is not selected changes nothing and fires no callback; the row's icon is not
        // redrawn here.
        if (selectedSongIds.contains(songId)) {
            selectedSongIds.remove((Integer) songId);
            hasSelection = !selectedSongIds.isEmpty();
            if (queueActionListener != null) {
                queueActionListener.onSelectionChanged(selectedSongIds.size());
            }
        }
    }

    public void removeSelectedFromQueue(PlayBackQueueFragment listener) {
        // Each id is removed through the host activity, which is cast to LMHomeActivity.
        for (Integer removeId : selectedSongIds) {
            ((LMHomeActivity) listener.getHostActivity()).removeFromQueue(removeId);
        }
        // selectedSongIds is left filled; because hasSelection is now false, the next replaceSongs
        // or appendSongs clears it.
        hasSelection = false;
        listener.reloadQueue();
    }

    public void playSelected(PlayBackQueueFragment listener) {
        // Copies the ids into an int array in the order they were chosen; for example, choosing
        // song 42 and then song 7 passes {42, 7} to moveSongsToTop.
        int[] ids = new int[selectedSongIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selectedSongIds.get(i);
        }
        ((LMHomeActivity) listener.getHostActivity()).moveSongsToTop(ids);
        hasSelection = false;
        listener.reloadQueue();
    }

    public void setQueueState(int queueState) {
        // Rebinds the footer at position 2 only when the old or the new state is 0 or 1, the only
        // states in which bindFooter's result can differ. For example, going from 1 to 2 rebinds
        // it, while going from 2 to 3 does not.
        boolean update = this.queueState <= 1 || queueState <= 1;
        this.queueState = queueState;
        if (update) {
            notifyItemChanged(2);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Compares queue lists for DiffUtil: items match by song id, and contents are compared by
     * queued flag, selection and position.
     */
    private class QueueDiffCallback extends DiffUtil.Callback {
        private List<SongQueue> oldList;
        private List<SongQueue> newList;
        private List<Integer> selectedIds;
        private boolean selectionIgnored;

        public QueueDiffCallback(List<SongQueue> oldList, List<SongQueue> newList, List<Integer> selectedIds, boolean ignored) {
            this.oldList = oldList;
            this.newList = newList;
            // A null id list becomes an empty one, so areContentsTheSame needs no null check.
            this.selectedIds = selectedIds != null ? selectedIds : new ArrayList<Integer>();
            this.selectionIgnored = ignored;
        }

        @Override
        public int getOldListSize() {
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // A null entry counts as id 0.
            int oldId = oldList.get(oldItemPosition) != null ? oldList.get(oldItemPosition).getSongId() : 0;
            int newId = newList.get(newItemPosition) != null ? newList.get(newItemPosition).getSongId() : 0;
            return oldId == newId;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean oldQueued = oldList.get(oldItemPosition) != null ? oldList.get(oldItemPosition).isQueue() : false;
            boolean newQueued = newList.get(newItemPosition) != null ? newList.get(newItemPosition).isQueue() : false;

            boolean oldSelected = false;
            if (!selectionIgnored && !selectedIds.isEmpty()) {
                int oldId = oldList.get(oldItemPosition) != null ? oldList.get(oldItemPosition).getSongId() : 0;
                int newId = newList.get(newItemPosition) != null ? newList.get(newItemPosition).getSongId() : 0;
                // A row counts as changed when either its old or its new id is selected, so its
                // selected look is redrawn.
                oldSelected = selectedIds.indexOf(oldId) > -1 || selectedIds.indexOf(newId) > -1;
            }

            // The item at position 1 is always rebound
            boolean updateIcon = oldItemPosition == 1 || newItemPosition == 1;

            // Any of the three conditions makes DiffUtil report a change, which rebinds the row.
            return !updateIcon && oldQueued == newQueued && !oldSelected;
        }
    }

    class QueueSongViewHolder extends BaseSongViewHolder {
        @BindView(R.id.layout_song_queue_item_iv_drag)
        ImageView ivDrag;

        @BindView(R.id.layout_song_queue_item_iv_choice)
        ImageView ivChoice;

        public QueueSongViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_song_queue_header_tv_clear_queue)
        LMTextView mTvClearQueue;

        @BindView(R.id.layout_song_queue_header_tv_song_queue_empty)
        LMTextView mTvSongQueueEmpty;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // queueActionListener is called with no null check, so a tap needs the listener passed
            // to the constructor to be non-null.
            mTvClearQueue.setOnClickListener(v -> queueActionListener.onClearQueue());
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Queue callbacks added to SongItemListener: the selection count after each change, and the
     * clear-queue tap.
     */
    public interface QueueActionListener extends SongItemListener<SongQueue> {
        void onSelectionChanged(int n);

        void onClearQueue();
    }
}
