/*
 * Glide bitmap transformation that rounds the bitmap's corners by a fixed pixel radius. Its
 * equals, hashCode and disk cache key all depend on the radius alone, so instances with the same
 * radius share cached results.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds a bitmap's corners by the given radius in pixels (after any crop before it). */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final byte[] ID_BYTES = "unnamed.RoundedCornersTransform".getBytes(StandardCharsets.UTF_8);

    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is ignored, so the result keeps the input bitmap's own width
        // and height.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RoundedCornersTransform && ((RoundedCornersTransform) other).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * RoundedCornersTransform.class.getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as four big-endian bytes after the class id, so radius 8 adds 00
        // 00 00 08 and each radius gets its own cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
