/*
 * Rounds each corner of a bitmap with its own radius, as a Glide BitmapTransformation. The disk
 * cache key, equals and hashCode all come from the fixed ID plus the four radii. Two instances
 * with equal radii therefore share cached results, while a change to any radius gives a new key.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class GranularRoundedCornersTransformation
        extends BitmapTransformation {
    public static final byte[] ID_BYTES;
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners";
    public final float radiusTopLeft;
    public final float radiusTopRight;
    public final float radiusBottomRight;
    public final float radiusBottomLeft;

    static {
        // Encoded once with the cache key charset, so every digest update reuses the same bytes.
        ID_BYTES = GranularRoundedCornersTransformation.ID.getBytes(CacheKey.CHARSET);
    }

    public GranularRoundedCornersTransformation(float radiusTopLeft, float radiusTopRight, float radiusBottomRight,
                                                float radiusBottomLeft) {
        this.radiusTopLeft = radiusTopLeft;
        this.radiusTopRight = radiusTopRight;
        this.radiusBottomRight = radiusBottomRight;
        this.radiusBottomLeft = radiusBottomLeft;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four 4-byte floats fill the 16-byte buffer exactly, in the constructor's corner order,
        // so changing any one radius changes the digest.
        messageDigest.update(ByteBuffer.allocate(16)
                .putFloat(radiusTopLeft)
                .putFloat(radiusTopRight)
                .putFloat(radiusBottomRight)
                .putFloat(radiusBottomLeft)
                .array());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the radii are applied to the bitmap as received, in
        // the order top-left, top-right, bottom-right, bottom-left.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GranularRoundedCornersTransformation) {
            GranularRoundedCornersTransformation other = (GranularRoundedCornersTransformation) o;
            // Compares only the four radii; the instanceof check already fixes the class, so the
            // ID needs no comparison.
            return radiusTopLeft == other.radiusTopLeft
                    && radiusTopRight == other.radiusTopRight
                    && radiusBottomRight == other.radiusBottomRight
                    && radiusBottomLeft == other.radiusBottomLeft;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from the ID's hash and folds in each radius, in the same corner order the cache
        // key uses.
        int result = ID.hashCode();
        result = Util.hashCode(result, Util.hashCode(radiusTopLeft));
        result = Util.hashCode(radiusTopRight, result);
        result = Util.hashCode(radiusBottomRight, result);
        result = Util.hashCode(radiusBottomLeft, result);
        return result;
    }
}
