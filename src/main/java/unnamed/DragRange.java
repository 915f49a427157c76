package unnamed;

/**
 * The range of positions an item may be dragged within, as an adapter gives it for a row
 * (DragItemCallback.getDragDecoration); null means the whole list.
 */
public interface DragRange extends DragDecoration {
}
