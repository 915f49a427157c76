/*
 * Wraps a BitmapDrawable as a Glide resource that is sized and released through its one bitmap.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.util.Util;

public class BitmapDrawableResource extends DrawableResource<BitmapDrawable> implements Initializable {
    public final BitmapPool bitmapPool;
    public BitmapDrawableResource(BitmapDrawable bitmapDrawable, BitmapPool bitmapPool) {
        super(bitmapDrawable);
        this.bitmapPool = bitmapPool;
    }

    @Override
    public void initialize() {
        // Builds the bitmap's drawing caches before it is first drawn.
        drawable.getBitmap().prepareToDraw();
    }

    @Override
    @NonNull
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public int getSize() {
        // A freshly made 100×100 ARGB_8888 bitmap, at 4 bytes a pixel, counts as 40,000 bytes.
        return Util.getBitmapByteSize(drawable.getBitmap());
    }

    @Override
    public void recycle() {
        // The bitmap goes back to the pool for reuse, so the drawable must not be drawn after
        // this.
        bitmapPool.put(drawable.getBitmap());
    }
}
