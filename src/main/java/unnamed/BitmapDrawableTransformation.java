package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Adapts a Bitmap transformation to BitmapDrawable resources. It runs the wrapped Drawable
 * transformation and checks the type of the result.
 */
@Deprecated
public class BitmapDrawableTransformation implements we6<BitmapDrawable> {
  public final we6<Drawable> wrapped;

  public BitmapDrawableTransformation(@NonNull we6<Bitmap> wrapped) {
    this.wrapped = kg4.e(new j51(wrapped, false));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static w55<BitmapDrawable> checkBitmapDrawable(
          @NonNull w55<Drawable> resource) {
    // Throws if the wrapped transformation produces anything other than a BitmapDrawable. The
    // message includes the offending value.
    if (!(resource.get() instanceof BitmapDrawable)) {
      throw new IllegalArgumentException(
              "Wrapped transformation unexpectedly returned a non BitmapDrawable resource: "
                      + String.valueOf(resource.get())
      );
    }
    // This unchecked cast is made only after the instanceof check above.
    return (w55<BitmapDrawable>) (w55) resource;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static w55<Drawable> asDrawable(
          @NonNull w55<BitmapDrawable> resource) {
    // The cast has no runtime check. It holds because every BitmapDrawable is a Drawable.
    return (w55<Drawable>) (w55) resource;
  }

  @Override
  public void a(@NonNull MessageDigest messageDigest) {
    wrapped.a(messageDigest);
  }

  @NonNull
  @Override
  public w55<BitmapDrawable> b(
          @NonNull Context context,
          @NonNull w55<BitmapDrawable> resource,
          int outWidth,
          int outHeight) {
    w55<Drawable> drawableResource = asDrawable(resource);
    w55<Drawable> transformed =
            wrapped.b(context, drawableResource, outWidth, outHeight);
    return checkBitmapDrawable(transformed);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BitmapDrawableTransformation) {
      // Equality and hashCode both depend only on wrapped, which keeps them consistent with each
      // other.
      return wrapped.equals(((BitmapDrawableTransformation) o).wrapped);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return wrapped.hashCode();
  }
}
