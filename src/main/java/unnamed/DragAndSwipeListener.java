package unnamed;

public interface DragAndSwipeListener {
    boolean onMove(int fromPosition, int toPosition);

    void onItemDismissed(int position);

    void onDragEnded();

    /**
     * Reports itemCount positions changed, starting at positionStart.
     */
    void onRangeChanged( final int positionStart, final int itemCount );
}
