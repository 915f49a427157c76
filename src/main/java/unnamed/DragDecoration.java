package unnamed;

/**
 * What an adapter gives for drawing an item while it is dragged (DragItemCallback); null means
 * no decoration. No caller reads a member of it.
 */
public interface DragDecoration {
}
