/*
 * Configures Glide once for the whole app: the bitmap pool and memory cache use the sizes from
 * Glide's own calculator, the disk cache has a fixed size, and default options apply to every
 * request.
 */
package com.obdato.musik.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.lorvidor.langitmusik.R;

@GlideModule
public final class LMAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions requestOptions;

        // The pool and memory-cache sizes come from Glide's calculator. Only the disk size is
        // fixed.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();

        // 500 x 1024 x 1024 = 524,288,000 bytes, well below int's limit of about 2.1 billion.
        int diskCacheSizeBytes = 1024 * 1024 * 500; // 500 MB

        // generate new caches
        LruBitmapPool bitmapPool = new LruBitmapPool(defaultBitmapPoolSize);
        LruResourceCache memoryCache = new LruResourceCache(defaultMemoryCacheSize);
        // The disk cache lives under the app's internal cache directory, which the system may
        // clear when storage runs low.
        InternalCacheDiskCacheFactory diskCache = new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes);

        builder.setBitmapPool(bitmapPool);

        // set cache instances to builder
        builder.setMemoryCache(memoryCache);

        builder.setDiskCache(diskCache);

        // The same drawable serves as both the loading placeholder and the error image.
        requestOptions = new RequestOptions().placeholder(R.drawable.placeholder_s)
                .error(R.drawable.placeholder_s)
                .format(DecodeFormat.PREFER_RGB_565);
        builder.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Returning false stops Glide from scanning the manifest for older module declarations, so
     * only this annotated module applies.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
