package unnamed;

/**
 * The image loader under the second name that some screens use: the same class as ImageUtils,
 * whose static members and callback types it inherits.
 */
public class ImageLoader3 extends ImageUtils {
    protected ImageLoader3() {
    }
}
