package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

@Deprecated
public final class ExternalDiskCacheFactory extends DiskLruCacheFactory {
    public ExternalDiskCacheFactory(Context context) {
        // 262144000 bytes = 250 * 1024 * 1024, a 250 MiB default.
        this(context, "image_manager_disk_cache", 262144000);
    }

    public ExternalDiskCacheFactory(Context context, int diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    public ExternalDiskCacheFactory(final Context context, final String diskCacheName, int diskCacheSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            public File getCacheDirectory() {
                // getExternalCacheDir returns null when external storage is unavailable, and that
                // null is passed on as the directory.
                File cacheDirectory = context.getExternalCacheDir();
                if (cacheDirectory == null) {
                    return null;
                } else {
                    // A null name uses the cache directory itself instead of a subfolder.
                    return diskCacheName != null ? new File(cacheDirectory, diskCacheName) : cacheDirectory;
                }
            }
        }, diskCacheSize);
    }
}
