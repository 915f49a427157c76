package unnamed;

/**
 * Receives the value that a ValueHolder dispatches.
 */
public interface ab0<T> {
}
