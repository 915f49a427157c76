/*
 * Supplies the slot and index primitives for a bounded array ring. A parallel long array holds a
 * sequence number for each slot, and the two volatile indexes are updated by compare-and-set
 * through Unsafe field offsets.
 */
package unnamed;

import rx.internal.util.unsafe.UnsafeAccess;

/**
 * Array ring for many producers and many consumers: each slot has a sequence number that tells
 * whose turn it is (slot i starts at i), and both indexes move by compare-and-set.
 */
public abstract class RingBufferBase<E> extends AbstractEntryBuffer<E> {
    public static final long LONG_ARRAY_BASE = UnsafeAccess.UNSAFE.arrayBaseOffset(long[].class);
    public static final long PRODUCER_INDEX_OFFSET = UnsafeAccess.addressOf(RingBufferBase.class, "producerIndex");
    /**
     * Field offsets looked up by name, so renaming producerIndex or consumerIndex breaks these
     * lookups.
     */
    public static final long CONSUMER_INDEX_OFFSET = UnsafeAccess.addressOf(RingBufferBase.class, "consumerIndex");

    protected final long[] sequenceBuffer;
    protected volatile long producerIndex;
    protected volatile long consumerIndex;

    public RingBufferBase(int capacity) {
        super(capacity);
        // One sequence per element slot, initialised so that slot i holds i.
        sequenceBuffer = new long[(int) mask + 1];
        for (long i = 0; i <= mask; i++) {
            storeSequence(sequenceBuffer, sequenceOffset(i), i);
        }
    }

    public final long sequenceOffset(long index) {
        // Masks the index into the ring and scales it by 8 bytes per long. For example, with mask
        // 7, index 10 maps to slot 2 at the array base plus 16.
        return LONG_ARRAY_BASE + ((index & mask) << 3);
    }

    public final long loadSequence(long[] sequences, long offset) {
        return UnsafeAccess.UNSAFE.getLongVolatile(sequences, offset);
    }

    public final void storeSequence(long[] sequences, long offset, long value) {
        // An ordered store: earlier writes become visible before this value does, which is cheaper
        // than a full volatile write.
        UnsafeAccess.UNSAFE.putOrderedLong(sequences, offset, value);
    }

    public final E loadElement(long offset) {
        return loadElement(buffer, offset);
    }

    public final void storeElement(long offset, E element) {
        // A plain store with no ordering of its own.
        UnsafeAccess.UNSAFE.putObject(buffer, offset, element);
    }

    public final long producerIndex() {
        return producerIndex;
    }

    public final long consumerIndex() {
        return consumerIndex;
    }

    public final boolean casProducerIndex(long expect, long update) {
        // Succeeds only if the index still equals expect, so of several producers racing for the
        // same index, exactly one wins.
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, PRODUCER_INDEX_OFFSET, expect, update);
    }

    public final boolean casConsumerIndex(long expect, long update) {
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, CONSUMER_INDEX_OFFSET, expect, update);
    }
}
