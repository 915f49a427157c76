package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when the user presses a row's drag handle, so the list's ItemTouchHelper starts dragging
 * that row.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
