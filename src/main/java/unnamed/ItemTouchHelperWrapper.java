package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder (and, when enabled, swipe) for a list whose adapter is a DragItemCallback,
 * through androidx's ItemTouchHelper. A drag starts when a touch lands where the adapter's canDrop
 * allows (its drag handle); each step moves the row if canMove allows, the adapter moving its own
 * data in onItemMove. When the row is let go the adapter hears onItemSelected(first position, last
 * position, true); a swiped row is handed to onItemDismiss.
 */
public class ItemTouchHelperWrapper {

    public RecyclerView.Adapter adapter;
    public DragItemCallback callback;
    public ItemTouchHelper itemTouchHelper;
    public boolean swipeEnabled;
    public boolean dragEnabled = true;
    /** Adapter position where the current drag began, or NO_POSITION. */
    public int dragStartPosition = RecyclerView.NO_POSITION;

    /** Takes the adapter, which must implement DragItemCallback, and returns the one to set on the list. */
    public RecyclerView.Adapter wrap(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.callback = (DragItemCallback) adapter;
        return adapter;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void attachTo(final RecyclerView recyclerView) {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                int drag = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
                int swipe = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
                return makeMovementFlags(drag, swipe);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only from the handle, in the touch listener below.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return swipeEnabled;
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION
                        || !callback.canMove(fromPosition, toPosition)) {
                    return false;
                }
                callback.onItemMove(fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    callback.onItemDismiss(position);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    dragStartPosition = holder.getAdapterPosition();
                    if (holder instanceof DraggableViewHolder) {
                        ((DraggableViewHolder) holder).dragging = true;
                    }
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                if (holder instanceof DraggableViewHolder) {
                    ((DraggableViewHolder) holder).dragging = false;
                }
                int endPosition = holder.getAdapterPosition();
                if (dragStartPosition != RecyclerView.NO_POSITION && endPosition != RecyclerView.NO_POSITION) {
                    int start = dragStartPosition;
                    dragStartPosition = RecyclerView.NO_POSITION;
                    // Told after the drag ends, when the list may rebind freely.
                    rv.post(() -> callback.onItemSelected(start, endPosition, true));
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (!dragEnabled || e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                // The touch point relative to the row, as the adapter's handle bounds are.
                int x = (int) (e.getX() - child.getLeft() - child.getTranslationX());
                int y = (int) (e.getY() - child.getTop() - child.getTranslationY());
                if (callback.canDrop(holder, position, x, y)) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
    }
}
