package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The ItemTouchHelper callback of DragRecyclerView: rows are dragged up and down and swiped
 * sideways, and each move, swipe and drop is handed to the adapter's DragAndSwipeListener. A drop
 * that moved the row reports its first and last position through onRangeChanged; a drop in place
 * reports onDragEnded. Long-press dragging and swiping can each be turned off.
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {
    public final DragAndSwipeListener listener;
    public boolean longPressDragEnabled = true;
    public boolean swipeEnabled = true;
    /** The position a drag started at and the position it has reached, -1 when no row moved. */
    public int dragFrom = -1;
    public int dragTo = -1;

    public DragSwipeCallback(DragAndSwipeListener listener) {
        this.listener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        boolean moved = listener.onMove(from, to);
        if (dragFrom == -1) {
            dragFrom = from;
        }
        dragTo = to;
        return moved;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragFrom != -1 && dragFrom != dragTo) {
            listener.onRangeChanged(dragFrom, dragTo);
        } else {
            listener.onDragEnded();
        }
        dragFrom = -1;
        dragTo = -1;
    }
}
