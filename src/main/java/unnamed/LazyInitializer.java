/*
 * Builds a value lazily, once per instance: get calls the subclass's initialize on first use and
 * caches the result in a volatile field. A shared sentinel object marks the unset state, so a null
 * result still counts as set and is not recomputed.
 */
package unnamed;

import org.apache.commons.lang3.concurrent.ConcurrentInitializer;

import org.apache.commons.lang3.concurrent.ConcurrentException;

public abstract class LazyInitializer<T> implements ConcurrentInitializer<T> {
    public static final Object UNINITIALIZED = new Object();

    public volatile T value = (T) UNINITIALIZED;

    // Double-checked locking so that initialize() runs at most once.
    @Override
    public T get() throws ConcurrentException {
        T result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    // If initialize throws, value stays unset, so a later get tries again.
                    result = initialize();
                    value = result;
                }
            }
        }
        return result;
    }

    public abstract T initialize() throws ConcurrentException;
}
