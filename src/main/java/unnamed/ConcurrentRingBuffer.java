/*
 * Bounded multi-producer, multi-consumer queue in which each slot carries a sequence number that
 * says whose turn it is. A producer claims a slot by compare-and-set on the producer index once
 * the slot's sequence equals that index, stores the element, then publishes index plus one. A
 * consumer claims the slot once its sequence equals its index plus one, clears the element and
 * moves the sequence one lap ahead. Null elements are refused, so a null from peek or poll means
 * no element was available.
 */
package unnamed;

@ConcurrencyHint
public class ConcurrentRingBuffer<E> extends RingBufferBase<E> {

    public long p0,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14;

    public ConcurrentRingBuffer(int minimumSize) {
        // A requested size below two is raised to two before the base class sizes the slots.
        super(Math.max(2, minimumSize));
    }

    @Override
    public boolean isEmpty() {
        return consumerIndex() == producerIndex();
    }

    @Override
    public boolean offer(E element) {
        if (element == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        final long epochLength = super.mask + 1L;
        final long[] t = super.sequenceBuffer;
        long consumerBound = Long.MIN_VALUE;

        while (true) {
            long head = this.producerIndex();
            long currentRunIndex = this.sequenceOffset(head);
            // seq is zero when the slot is free for this lap and negative when the previous lap's
            // element is still unconsumed. It is positive when another producer has already moved
            // past head.
            long seq = this.loadSequence(t, currentRunIndex) - head;

            if (seq == 0L) {
                long next = head + 1L;
                if (this.casProducerIndex(head, next)) {
                    this.storeElement(this.elementOffset(head), element);
                    // Storing the element before publishing next ensures a consumer, which waits
                    // for sequence head + 1, never sees the slot before its element.
                    this.storeSequence(t, currentRunIndex, next);
                    return true;
                }
            } else if (seq < 0L) {
                // slot not yet released; re-read the consumer index before reporting full
                long wrapPoint = head - epochLength;
                // consumerBound caches the last consumer index read, so the index is re-read only
                // when the wrap point reaches it. Example: capacity 4, head 10 and consumer index
                // 6 give wrap point 6, so offer returns false.
                if (wrapPoint >= consumerBound) {
                    consumerBound = this.consumerIndex();
                    if (wrapPoint >= consumerBound) {
                        return false;
                    }
                }
            }
        }
    }

    @Override
    public E peek() {
        long tail;
        E r;

        do {
            tail = this.consumerIndex();
            r = this.loadElement(
                    this.elementOffset(tail)
            );
        } while (r == null && tail != this.producerIndex());

        return r;
    }

    @Override
    public E poll() {
        final long[] t = super.sequenceBuffer;
        long producerBound = -1L;

        while (true) {
            long tail = this.consumerIndex();
            long currentRunIndex = this.sequenceOffset(tail);
            long seq = this.loadSequence(t, currentRunIndex);
            long next = tail + 1L;
            long delta = seq - next;

            if (delta == 0L) {
                if (this.casConsumerIndex(tail, next)) {
                    long index = this.elementOffset(tail);
                    E element = this.loadElement(index);

                    this.storeElement(index, null);
                    // tail plus capacity is the value offer expects one lap later, so this frees
                    // the slot for that producer.
                    this.storeSequence(t, currentRunIndex, tail + super.mask + 1L);

                    return element;
                }
            } else if (delta < 0L && tail >= producerBound) {
                producerBound = this.producerIndex();
                if (tail == producerBound) {
                    return null;
                }
            }
        }
    }

    @Override
    public int size() {
        long after = this.consumerIndex();

        while (true) {
            var before = after;
            var bound = this.producerIndex();

            after = this.consumerIndex();

            // The producer index is read between two equal consumer reads, so the difference uses
            // one consistent consumer value; it can include slots claimed but not yet filled.
            if (before == after) {
                return ((int)(bound - after));
            }
        }
    }
}
