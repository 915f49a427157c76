package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Puts a plain drawable (a placeholder) into an image view through Glide, so that any load still
 * pending for that view is cancelled first.
 */
public final class ImageRequestLoader {
    private final Context context;
    private int placeholderRes;

    private ImageRequestLoader(Context context) {
        this.context = context;
    }

    public static ImageRequestLoader with(Context context) {
        return new ImageRequestLoader(context);
    }

    public ImageRequestLoader placeholder(int drawableRes) {
        this.placeholderRes = drawableRes;
        return this;
    }

    public void into(ImageView view) {
        Glide.with(context).load(placeholderRes).into(view);
    }
}
