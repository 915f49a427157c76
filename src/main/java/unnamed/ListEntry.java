package unnamed;

/**
 * An entry of a MutableItemList.
 */
public interface ListEntry {
}
