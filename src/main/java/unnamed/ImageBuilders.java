package unnamed;

/**
 * The steps of an image request into an ImageView, as TaskManager.with(imageView) starts it: set
 * how animated images play, then load a URI.
 */
public final class ImageBuilders {

    private ImageBuilders() {
    }

    public interface ImageViewBuilder {
        ImageViewBuilder setMode(FetchMode mode);

        interface LoadBuilder {
            void load(String uri);
        }
    }
}
