package unnamed;

public interface DragAndSwipeListener {
    boolean onMove(int fromPosition, int toPosition);

    void onItemDismissed(int position);

    void onDragEnded();

    /**
     * Reports a drag that moved a row from fromPosition to toPosition.
     */
    void onRangeChanged( final int fromPosition, final int toPosition );
}
