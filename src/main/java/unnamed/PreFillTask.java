package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

/**
 * Allocates the queued bitmaps on the main thread in short slices: each bitmap goes to the memory
 * cache while it has room (so that the pool gets it back when the cache evicts it), else straight
 * to the pool. Between slices it waits, longer each time, until the queue is empty or it is
 * cancelled.
 */
public final class PreFillTask implements Runnable {
    static final long MAX_DURATION_MS = 32;
    static final long INITIAL_BACKOFF_MS = 40;
    static final long MAX_BACKOFF_MS = 1000;

    private final BitmapPool bitmapPool;
    private final MemoryCache memoryCache;
    private final PreFillQueue toPrefill;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long currentDelay = INITIAL_BACKOFF_MS;
    private volatile boolean isCancelled;

    public PreFillTask(BitmapPool bitmapPool, MemoryCache memoryCache, PreFillQueue toPrefill) {
        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.toPrefill = toPrefill;
    }

    public void cancel() {
        isCancelled = true;
    }

    /** Allocates until the slice is used up; true when there is more to do. */
    boolean allocate() {
        long start = SystemClock.uptimeMillis();
        while (!toPrefill.isEmpty() && SystemClock.uptimeMillis() - start < MAX_DURATION_MS) {
            PreFillSpec toAllocate = toPrefill.remove();
            Bitmap bitmap = Bitmap.createBitmap(toAllocate.getWidth(), toAllocate.getHeight(), toAllocate.getConfig());
            int size = Util.getBitmapByteSize(bitmap);
            if (memoryCache.getMaxSize() - memoryCache.getCurrentSize() >= size) {
                memoryCache.put(new ObjectKey(new Object()), BitmapResource.obtain(bitmap, bitmapPool));
            } else {
                bitmapPool.put(bitmap);
            }
        }
        return !isCancelled && !toPrefill.isEmpty();
    }

    @Override
    public void run() {
        if (allocate()) {
            handler.postDelayed(this, currentDelay);
            currentDelay = Math.min(currentDelay * 4, MAX_BACKOFF_MS);
        }
    }
}
