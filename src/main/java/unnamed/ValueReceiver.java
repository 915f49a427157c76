package unnamed;

/**
 * Receives the value that a ValueHolder dispatches.
 */
public interface ValueReceiver<T> {
}
