/*
 * Array-backed queue in which a null slot means free. offer fills a slot and then advances the
 * producer index, while poll claims an index by compare-and-set on the consumer index and then
 * reads and clears that slot. offer moves its index with a plain store, so calls to offer must not
 * overlap, though several threads may poll at once.
 */
package unnamed;

@ConcurrencyHint
public final class BoundedConcurrentQueue<E> extends ArrayQueueBase<E> {
    public BoundedConcurrentQueue(int capacity) {
        super(capacity);
    }

    @Override
    public boolean offer(E e) {
        if (e != null) {
            E[] buffer = this.buffer;
            long capacity = this.capacity;
            long producerIndex = loadProducerIndex();
            long offset = elementOffset(producerIndex);
            // A filled slot is either unread, in which case offer fails once the queue is full, or
            // claimed by a poll that has not yet cleared it, which the spin below waits out.
            if (loadElement(buffer, offset) != null) {
                if (producerIndex - loadConsumerIndex() > capacity) {
                    return false;
                }
                // Wait until the consumer has cleared the slot
                do {
                } while (loadElement(buffer, offset) != null);
            }
            orderedStoreElement(buffer, offset, e);
            storeProducerIndex(producerIndex + 1);
            return true;
        }
        throw new NullPointerException("Null is not a valid element");
    }

    @Override
    public E peek() {
        Object element;
        long producerIndexCache = loadProducerIndexCache();
        do {
            long consumerIndex = loadConsumerIndex();
            // The cached producer index is trusted until the consumer catches up with it; only
            // then is the real index read and the cache refreshed.
            if (consumerIndex >= producerIndexCache) {
                long producerIndex = loadProducerIndex();
                if (consumerIndex >= producerIndex) {
                    return null;
                }
                storeProducerIndexCache(producerIndex);
            }
            element = loadElementAt(elementOffset(consumerIndex));
        } while (element == null);
        return (E) element;
    }

    @Override
    public E poll() {
        long producerIndexCache = loadProducerIndexCache();
        long consumerIndex;
        do {
            consumerIndex = loadConsumerIndex();
            if (consumerIndex >= producerIndexCache) {
                long producerIndex = loadProducerIndex();
                if (consumerIndex >= producerIndex) {
                    return null;
                }
                storeProducerIndexCache(producerIndex);
            }
        } while (!compareAndSetConsumerIndex(consumerIndex, 1 + consumerIndex));
        long offset = elementOffset(consumerIndex);
        E[] buffer = this.buffer;
        E element = plainLoadElement(buffer, offset);
        // Nulling the slot frees it for an offer that may be spinning on it.
        plainStoreElement(buffer, offset, null);
        return element;
    }

    @Override
    public int size() {
        long consumerIndex = loadConsumerIndex();
        // Rereads the consumer index until it is unchanged across the producer read, so both
        // values come from one moment; a producer index of 10 and a consumer index of 7 give 3.
        while (true) {
            long producerIndex = loadProducerIndex();
            long currentConsumerIndex = loadConsumerIndex();
            if (consumerIndex == currentConsumerIndex) {
                return (int) (producerIndex - currentConsumerIndex);
            }
            consumerIndex = currentConsumerIndex;
        }
    }

    @Override
    public boolean isEmpty() {
        return loadConsumerIndex() == loadProducerIndex();
    }
}
