package unnamed;

/**
 * The image loader that a request runs on; loader factories and painters are handed it.
 */
public interface ImageLoaderConfig {
}
