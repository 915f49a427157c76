package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Returns the same bitmap instance it receives, unchanged.
 */
public class BitmapPassthroughTransformer extends ResourceTransformer<Bitmap> {
    public BitmapPassthroughTransformer(@NonNull DrawableRequestBuilder<Drawable> builder) {
      super(builder);
    }

    @NonNull
    @Override
    public Bitmap transform(@NonNull Bitmap bitmap) {
        return bitmap;
    }
  }
