/*
 * Splits the unused space of a memory cache plus the full capacity of a bitmap pool among
 * requested bitmap shapes by weight, then posts a task to the UI thread to fill them. preFill
 * gives each builder a config if it lacks one, builds the specs, asks calculateSizes for a count
 * per spec and replaces any earlier task.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.Util;

import java.util.HashMap;
import java.util.Map;

public final class BitmapPreFiller {
    /**
     * Holds the MemoryCache whose unused space counts toward the budget in calculateSizes.
     */
    public final MemoryCache bitmapPool;
    /**
     * Holds the BitmapPool whose whole max size is added to that budget.
     */
    public final BitmapPool memoryCache;
    public final DecodeFormat preferredConfig;
    public PreFillTask preFillTask;

    public static int getByteSize(PreFillSpec size) {
        return Util.getBitmapByteSize(
                size.getWidth(),
                size.getHeight(),
                size.getConfig()
        );
    }

    @VisibleForTesting
    public PreFillQueue calculateSizes(
            PreFillSpec... sizes
    ) {
        // Example: cache max 1,000,000, current 400,000 and pool max 600,000 give 1,200,000 bytes;
        // with weights 1 and 2 each weight unit is worth 400,000 bytes, so a 100x100 ARGB_8888
        // spec of weight 1 (40,000 bytes) gets 10 bitmaps after integer division.
        long availableSize = bitmapPool.getMaxSize()
                - bitmapPool.getCurrentSize()
                + memoryCache.getMaxSize();
        int totalWeight = 0;

        for (PreFillSpec size : sizes) {
            totalWeight += size.getWeight();
        }

        // With no specs or all weights zero this is a float division by zero, and every count
        // comes out as 0 instead of throwing.
        float bytesPerWeight = (float) availableSize / totalWeight;
        Map<PreFillSpec, Integer> calculatedSizes = new HashMap<PreFillSpec, Integer>();

        for (PreFillSpec size : sizes) {
            // Specs equal under PreFillSpec's equals share one entry, the later count replacing
            // the earlier.
            calculatedSizes.put(size, Math.round(size.getWeight() * bytesPerWeight) / getByteSize(size));
        }

        return new PreFillQueue(calculatedSizes);
    }

    public void preFill (
            PreFillSpec.Builder... bitmapAttributeBuilders
    ) {
        // Cancels the task from a previous call before it is replaced below.
        if (preFillTask != null) {
            preFillTask.cancel();
        }

        PreFillSpec[] sizes = new PreFillSpec[bitmapAttributeBuilders.length];

        for (int i = 0; i < bitmapAttributeBuilders.length; ++i) {
            PreFillSpec.Builder builder = bitmapAttributeBuilders[i];
            // Takes ARGB_8888 when the preferred format is PREFER_ARGB_8888 and RGB_565 for any
            // other format; the caller's builder is changed in place.
            if (builder.getConfig() == null) {
                builder.setConfig(preferredConfig == DecodeFormat.PREFER_ARGB_8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            }

            sizes[i] = builder.build();
        }

        PreFillQueue bitmapsToPreFill = calculateSizes(sizes);
        preFillTask = new PreFillTask(memoryCache, bitmapPool, bitmapsToPreFill);
        Util.postOnUiThread(preFillTask);
    }

    public BitmapPreFiller(MemoryCache bitmapPool, BitmapPool memoryCache, DecodeFormat preferredConfig) {
        super();
        this.bitmapPool = bitmapPool;
        this.memoryCache = memoryCache;
        this.preferredConfig = preferredConfig;
    }
}
