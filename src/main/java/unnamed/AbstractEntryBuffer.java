package unnamed;

import java.util.AbstractQueue;
import java.util.Iterator;

import rx.internal.util.unsafe.UnsafeAccess;

/**
 * Root of the array-backed concurrent queues: a ring of elements whose size is the requested
 * capacity rounded up to a power of two. An element's offset is its address in the array, and
 * elements are read and written through Unsafe with volatile, ordered or plain semantics.
 */
public abstract class AbstractEntryBuffer<E> extends AbstractQueue<E> {
    public static final long ARRAY_BASE = UnsafeAccess.UNSAFE.arrayBaseOffset(Object[].class);
    public static final int ELEMENT_SHIFT = UnsafeAccess.UNSAFE.arrayIndexScale(Object[].class) == 4 ? 2 : 3;

    /** Ring size minus one: an index masked with it gives the slot. */
    protected final long mask;
    /** The largest number of elements the ring can hold before offer fails, minus one. */
    protected final long capacity;
    protected final E[] buffer;

    @SuppressWarnings("unchecked")
    public AbstractEntryBuffer(int capacity) {
        int size = 1 << (32 - Integer.numberOfLeadingZeros(Math.max(capacity, 1) - 1));
        this.mask = size - 1;
        this.capacity = this.mask;
        this.buffer = (E[]) new Object[size];
    }

    public final long elementOffset(long index) {
        return ARRAY_BASE + ((index & mask) << ELEMENT_SHIFT);
    }

    @SuppressWarnings("unchecked")
    public final E loadElement(E[] buffer, long offset) {
        return (E) UnsafeAccess.UNSAFE.getObjectVolatile(buffer, offset);
    }

    public final E loadElementAt(long offset) {
        return loadElement(buffer, offset);
    }

    @SuppressWarnings("unchecked")
    public final E plainLoadElement(E[] buffer, long offset) {
        return (E) UnsafeAccess.UNSAFE.getObject(buffer, offset);
    }

    public final void plainStoreElement(E[] buffer, long offset, E element) {
        UnsafeAccess.UNSAFE.putObject(buffer, offset, element);
    }

    public final void orderedStoreElement(E[] buffer, long offset, E element) {
        UnsafeAccess.UNSAFE.putOrderedObject(buffer, offset, element);
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }
}
