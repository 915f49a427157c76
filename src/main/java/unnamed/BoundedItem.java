package unnamed;

/**
 * An item of a BoundedList.
 */
public interface BoundedItem {
}
