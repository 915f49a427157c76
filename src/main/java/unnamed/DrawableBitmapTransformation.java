/*
 * Lets a Glide Bitmap transformation be applied to Drawable resources. transform converts the
 * drawable to a Bitmap from the pool and runs the wrapped transformation. A changed result is
 * wrapped back as a lazily created BitmapDrawable. The isRequired flag decides whether a drawable
 * that cannot be converted is an error or passed through. Cache key, equals and hashCode all
 * derive from the wrapped transformation alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.security.MessageDigest;

/**
 * Applies a Bitmap transformation to a Drawable by converting the Drawable to a Bitmap first.
 */
public class DrawableBitmapTransformation implements Transformation<Drawable> {
  public final Transformation<Bitmap> bitmapTransformation;
  /**
   * When true, a drawable that cannot become a Bitmap throws IllegalArgumentException; when false
   * it is returned unchanged.
   */
  public final boolean isRequired;

  public DrawableBitmapTransformation(Transformation<Bitmap> bitmapTransformation, boolean isRequired) {
    this.bitmapTransformation = bitmapTransformation;
    this.isRequired = isRequired;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // isRequired is not written to the key, so wrappers that differ only in that flag share disk
    // cache entries.
    bitmapTransformation.updateDiskCacheKey(messageDigest);
  }

  @NonNull
  @Override
  public Resource<Drawable> transform(@NonNull Context context,
                                         @NonNull Resource<Drawable> resource, int outWidth, int outHeight) {
    // Taking bitmaps from Glide's pool lets the conversion reuse recycled bitmaps.
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Drawable drawable = resource.get();
    Resource<Bitmap> bitmapResource = BitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);

    if (bitmapResource == null) {
      if (isRequired) {
        throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
      } else {
        return resource;
      }
    }

    Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
    // The wrapped transformation handed back its input, so the pixels are unchanged. The temporary
    // bitmap resource is recycled and the original drawable resource returned instead of wrapping
    // the same pixels again.
    if (transformed.equals(bitmapResource)) {
      transformed.recycle();
      return resource;
    }

    return getDrawableResource(context, transformed);
  }

  @SuppressWarnings("unchecked")
  public Transformation<BitmapDrawable> asBitmapDrawableTransformation() {
    // Returns this same object under another type; nothing is copied.
    return (Transformation<BitmapDrawable>) (Transformation<?>) this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DrawableBitmapTransformation) {
      DrawableBitmapTransformation other = (DrawableBitmapTransformation) o;
      return bitmapTransformation.equals(other.bitmapTransformation);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return bitmapTransformation.hashCode();
  }

  @SuppressWarnings("unchecked")
  public final Resource<Drawable> getDrawableResource(Context context, Resource<Bitmap> bitmap) {
    // The cast is unchecked; the lazy resource creates the BitmapDrawable only when get() is first
    // called.
    return (Resource<Drawable>) (Resource<?>) LazyBitmapDrawableResource.obtain(context.getResources(), bitmap);
  }
}
