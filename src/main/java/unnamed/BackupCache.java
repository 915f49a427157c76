package unnamed;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

/**
 * A second-level cache that keeps its values only softly: the garbage collector may take them when
 * memory runs short, and get then finds nothing.
 */
public class BackupCache<K, V> {
    private final Hashtable<K, SoftReference<V>> table = new Hashtable<>();

    public V put(K key, V value) {
        SoftReference<V> previous = table.put(key, new SoftReference<>(value));
        return previous == null ? null : previous.get();
    }

    public V get(K key) {
        SoftReference<V> reference = table.get(key);
        if (reference == null) {
            return null;
        }
        V value = reference.get();
        if (value == null) {
            table.remove(key);
        }
        return value;
    }

    public void clear() {
        table.clear();
    }
}
