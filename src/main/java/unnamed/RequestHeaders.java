package unnamed;

/**
 * The headers of an HTTP request.
 */
public interface RequestHeaders {
}
