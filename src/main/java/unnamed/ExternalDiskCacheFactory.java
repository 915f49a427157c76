/*
 * Glide disk cache factory that puts the LRU cache in the app's external cache directory,
 * optionally in a named subdirectory, with a size the caller can set. The two shorter constructors
 * fill in Glide's default directory name and size.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

@Deprecated
public final class ExternalDiskCacheFactory extends DiskLruCacheFactory {
    public ExternalDiskCacheFactory(Context context) {
        // DEFAULT_DISK_CACHE_SIZE is 262144000 bytes = 250 * 1024 * 1024, a 250 MiB default.
        this(context, DEFAULT_DISK_CACHE_DIR, DEFAULT_DISK_CACHE_SIZE);
    }

    public ExternalDiskCacheFactory(Context context, int diskCacheSize) {
        this(context, DEFAULT_DISK_CACHE_DIR, diskCacheSize);
    }

    public ExternalDiskCacheFactory(final Context context, final String diskCacheName, int diskCacheSize) {
        // The directory is resolved inside getCacheDirectory, when the cache is built, not at
        // construction. A null from getExternalCacheDir, which signals that shared storage is
        // unavailable, is passed straight back.
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            public File getCacheDirectory() {
                File cacheDirectory = context.getExternalCacheDir();
                if (cacheDirectory == null) {
                    return null;
                } else {
                    // A null name puts the cache directly in the external cache directory.
                    return diskCacheName != null ? new File(cacheDirectory, diskCacheName) : cacheDirectory;
                }
            }
        }, diskCacheSize);
    }
}
