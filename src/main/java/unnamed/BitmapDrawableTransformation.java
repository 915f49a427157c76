/*
 * Adapts a Glide transformation of Bitmap resources into one of BitmapDrawable resources. It wraps
 * the transformation in a DrawableBitmapTransformation and casts resources across the Drawable
 * boundary. transform views the input as a Drawable resource, runs the wrapped transformation, and
 * insists that the result is still a BitmapDrawable. The disk cache key, equality and hash all
 * come from the wrapped transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

@Deprecated
public class BitmapDrawableTransformation implements Transformation<BitmapDrawable> {
  public final Transformation<Drawable> wrapped;

  public BitmapDrawableTransformation(@NonNull Transformation<Bitmap> wrapped) {
    this.wrapped = Preconditions.checkNotNull(new DrawableBitmapTransformation(wrapped, false));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Resource<BitmapDrawable> checkBitmapDrawable(
          @NonNull Resource<Drawable> resource) {
    // A null from get() also fails the instanceof test, so empty content throws here too, with
    // "null" in the message.
    if (!(resource.get() instanceof BitmapDrawable)) {
      throw new IllegalArgumentException(
              "Wrapped transformation unexpectedly returned a non BitmapDrawable resource: "
                      + String.valueOf(resource.get())
      );
    }
    // The double cast through the raw type is needed because generic types are invariant; the
    // check above is what makes it hold.
    return (Resource<BitmapDrawable>) (Resource) resource;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Resource<Drawable> asDrawable(
          @NonNull Resource<BitmapDrawable> resource) {
    // This direction needs no check, because every BitmapDrawable is a Drawable.
    return (Resource<Drawable>) (Resource) resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    wrapped.updateDiskCacheKey(messageDigest);
  }

  @NonNull
  @Override
  public Resource<BitmapDrawable> transform(
          @NonNull Context context,
          @NonNull Resource<BitmapDrawable> resource,
          int outWidth,
          int outHeight) {
    Resource<Drawable> drawableResource = asDrawable(resource);
    Resource<Drawable> transformed =
            wrapped.transform(context, drawableResource, outWidth, outHeight);
    return checkBitmapDrawable(transformed);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BitmapDrawableTransformation) {
      // Equality rests only on the wrapped transformation's equals, which matches hashCode below.
      return wrapped.equals(((BitmapDrawableTransformation) o).wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }
}
