package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds entries up to a total size and drops the least recently used ones first.
 * Subclasses say how big an entry is (sizeOf, 1 by default) and hear of each entry that is
 * evicted, replaced or removed (entryRemoved).
 */
public class MemoryCache<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>(0, 0.75f, true);
    private final long maxSize;
    private long size;

    public MemoryCache(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    /** The value, which becomes the most recently used; null when absent. */
    public final V getCached(K key) {
        synchronized (this) {
            return map.get(key);
        }
    }

    /** The value, leaving the order of use as it is; null when absent. */
    public final V peekCached(K key) {
        synchronized (this) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                if (entry.getKey().equals(key)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    /** Stores the value, then evicts the least recently used entries until the cache fits. */
    public final V putCached(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    public final void evictAll() {
        trimToSize(-1);
    }

    /** Told when an entry leaves: evicted to make room, or replaced (newValue) or removed (null). */
    public void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public long sizeOf(K key, V value) {
        return 1;
    }

    private void trimToSize(long limit) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                if (size <= limit || map.isEmpty()) {
                    break;
                }
                Iterator<Map.Entry<K, V>> eldest = map.entrySet().iterator();
                Map.Entry<K, V> entry = eldest.next();
                key = entry.getKey();
                value = entry.getValue();
                eldest.remove();
                size -= safeSizeOf(key, value);
            }
            entryRemoved(true, key, value, null);
        }
    }

    private long safeSizeOf(K key, V value) {
        long result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }
}
