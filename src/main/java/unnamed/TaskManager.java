package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts image requests into views: with(imageView), then the fetch mode, then load(uri). The
 * loading itself is handed to Glide: in ANIMATE mode (the default) an animated image such as a GIF
 * plays, in NO_ANIMATE mode only its first frame shows.
 */
public final class TaskManager {

    private TaskManager() {
    }

    public static ImageBuilders.ImageViewBuilder with(ImageView imageView) {
        return new ImageViewRequest(imageView);
    }

    static final class ImageViewRequest
            implements ImageBuilders.ImageViewBuilder, ImageBuilders.ImageViewBuilder.LoadBuilder {
        private final ImageView imageView;
        private FetchMode mode = FetchMode.ANIMATE;

        ImageViewRequest(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public ImageViewRequest setMode(FetchMode mode) {
            this.mode = mode;
            return this;
        }

        @Override
        public void load(String uri) {
            RequestManager requests = Glide.with(imageView);
            if (mode == FetchMode.NO_ANIMATE) {
                requests.asBitmap().load(uri).into(imageView);
            } else {
                requests.load(uri).into(imageView);
            }
        }
    }
}
