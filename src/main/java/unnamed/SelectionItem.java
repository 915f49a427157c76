package unnamed;

/**
 * A selectable item of a SelectionState.
 */
public interface SelectionItem {
}
