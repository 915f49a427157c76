package unnamed;

/**
 * A builder stage from which an image can be requested.
 */
public interface ImageRequestable {
}
