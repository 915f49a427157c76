package unnamed;

/**
 * What an image load left in its ImageView: handed to whoever waits on the view's overlay target.
 */
public interface ImageData {
}
