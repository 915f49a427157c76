package unnamed;

/**
 * The request options that ImageUtils hands out and the screens pass back to it; every factory
 * returns a fresh, unlocked instance.
 */
public class DrawableResult extends ImageOptionsBuilder {

    public static DrawableResult create() {
        return new DrawableResult();
    }

    public static DrawableResult builder() {
        return create();
    }

    public static DrawableResult newInstance() {
        return create();
    }

    public static DrawableResult newOptions() {
        return create();
    }

    /** No placeholder and no transformation: the image as it comes. */
    public static DrawableResult getDefaultOptions() {
        return create();
    }

    public DrawableResult setPlaceholder(int resourceId) {
        placeholder(resourceId);
        return this;
    }

    public DrawableResult setErrorDrawable(int resourceId) {
        error(resourceId);
        return this;
    }
}
