package unnamed;

/**
 * Adds the consumers' cached copy of the producer index, so they read the producer's field only
 * when they have caught up with the cache.
 */
public abstract class ArrayQueueBase<E> extends StatsBuffer<E> {
    protected volatile long producerIndexCache;

    public ArrayQueueBase(int capacity) {
        super(capacity);
    }

    public final long loadProducerIndexCache() {
        return producerIndexCache;
    }

    public final void storeProducerIndexCache(long index) {
        producerIndexCache = index;
    }
}
