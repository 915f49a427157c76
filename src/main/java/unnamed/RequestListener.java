package unnamed;

/**
 * Listens to the requests that a request builder sends.
 */
public interface RequestListener {
}
