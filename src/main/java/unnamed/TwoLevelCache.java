package unnamed;

/**
 * Memory cache whose evicted entries go to a second-level cache, from which they can be read back.
 */
public class TwoLevelCache extends MemoryCache<String, ImageRegionRequest> {
    public BackupCache<String, ImageRegionRequest > cache;
    public TwoLevelCache(int maxSize) {
        super(maxSize);
        cache = new BackupCache<>();
    }

    @Override
    public void entryRemoved(boolean evicted, String key, ImageRegionRequest oldValue, ImageRegionRequest newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Only evictions go to the second level; explicit removals and replacements do not.
        if (evicted) {
            cache.put(key, oldValue);
        }
    }

    public void clearAll() {
        evictAll();
        cache.clear();
    }

    public ImageRegionRequest get(String key) {
        ImageRegionRequest tmp = getCached(key);
        if (tmp != null) return tmp;
        tmp = cache.get(key);
        if (tmp == null) return null;
        // Found in the second level, put it back into the first level
        putCached(key, tmp);
        return tmp;
    }

    /**
     * Writes only to the second level. The first level is filled only when get finds a value
     * there.
     */
    public void put(String key, ImageRegionRequest value) {
        cache.put(key, value);
    }

    /**
     * Prefers the first-level value and never promotes anything between levels.
     */
    public ImageRegionRequest peek(String key) {
        ImageRegionRequest tmp = cache.get(key);
        ImageRegionRequest tmp2 = peekCached(key);
        if (tmp2 != null) return tmp2;
        return tmp;
    }

    @Override
    public long sizeOf(String key, ImageRegionRequest value) {
        // Sizes are in bytes, so maxSize is counted in the same units.
        return value.getSizeInBytes();
    }
}
