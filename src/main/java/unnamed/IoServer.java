package unnamed;

/**
 * The event loop on which a connection's callbacks run; connections hand it on to what wraps them.
 */
public interface IoServer {
}
