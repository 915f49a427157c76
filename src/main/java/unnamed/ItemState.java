package unnamed;

/**
 * The state that a StatefulItem reports.
 */
public interface ItemState {
}
