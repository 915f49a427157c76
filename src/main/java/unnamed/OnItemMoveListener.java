package unnamed;

/**
 * A queue list's drag listener that acts once a dragged row is dropped: onItemMoved gets the row's
 * first and last positions. The steps of the drag, dismissals and the drag's end need nothing.
 */
public abstract class OnItemMoveListener implements DragAndSwipeListener {

    public abstract void onItemMoved(int fromPosition, int toPosition);

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        return true;
    }

    @Override
    public void onItemDismissed(int position) {
    }

    @Override
    public void onDragEnded() {
    }

    @Override
    public void onRangeChanged(int fromPosition, int toPosition) {
        onItemMoved(fromPosition, toPosition);
    }
}
