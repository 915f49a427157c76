package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A {@link BitmapPool} that keeps nothing: bitmaps are recycled on put and newly created on get.
 */
public class BitmapPoolAdapter implements BitmapPool {

    /**
     * {@inheritDoc}
     */
    @Override
    public void trimMemory(int level) {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearMemory() {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is recycled at once, so callers must not use it after put.
        bitmap.recycle();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Every bitmap is newly created, so dirty and clean requests are the same.
        return get(width, height, config);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMaxSize() {
        // Zero, because nothing is ever kept.
        return 0L;
    }
}
