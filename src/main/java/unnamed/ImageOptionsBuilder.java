package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options as the screens build them: the placeholder and error images, then
 * transformations (centre crop, rounded corners) applied in order.
 */
public class ImageOptionsBuilder extends RequestOptions {

    @SafeVarargs
    public final RequestOptions apply(Transformation<Bitmap>... transformations) {
        return transform(transformations);
    }

    @SafeVarargs
    public final RequestOptions applyTransform(Transformation<Bitmap>... transformations) {
        return transform(transformations);
    }

    @SafeVarargs
    public final RequestOptions applyTransforms(Transformation<Bitmap>... transformations) {
        return transform(transformations);
    }

    @SafeVarargs
    public final RequestOptions applyTransformations(Transformation<Bitmap>... transformations) {
        return transform(transformations);
    }
}
