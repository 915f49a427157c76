package unnamed;

import rx.internal.util.unsafe.UnsafeAccess;

/**
 * The producer and consumer indexes of an array-backed queue: volatile reads, an ordered producer
 * store and a compare-and-set for the consumers that race on the consumer index.
 */
public abstract class ConsumerIndexField<E> extends LongStatsBase<E> {
    public static final long PRODUCER_INDEX_OFFSET = UnsafeAccess.addressOf(ConsumerIndexField.class, "producerIndex");
    public static final long CONSUMER_INDEX_OFFSET = UnsafeAccess.addressOf(ConsumerIndexField.class, "consumerIndex");

    protected volatile long producerIndex;
    protected volatile long consumerIndex;

    public ConsumerIndexField(int capacity) {
        super(capacity);
    }

    public final long loadProducerIndex() {
        return producerIndex;
    }

    public final void storeProducerIndex(long index) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, PRODUCER_INDEX_OFFSET, index);
    }

    public final long loadConsumerIndex() {
        return consumerIndex;
    }

    public final boolean compareAndSetConsumerIndex(long expect, long update) {
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, CONSUMER_INDEX_OFFSET, expect, update);
    }
}
