/*
 * Wraps Glide's bitmap container transition for containers that are already Bitmaps, so the
 * drawable transition runs on them unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.BitmapContainerTransitionFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public class BitmapPassthroughTransformer extends BitmapContainerTransitionFactory<Bitmap> {
    public BitmapPassthroughTransformer(@NonNull TransitionFactory<Drawable> builder) {
      super(builder);
    }

    @NonNull
    @Override
    protected Bitmap getBitmap(@NonNull Bitmap bitmap) {
        // The container is itself the bitmap, so it is returned as is, with no copy or conversion.
        return bitmap;
    }
  }
