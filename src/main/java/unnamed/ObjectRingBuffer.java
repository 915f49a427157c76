package unnamed;

/**
 * Adds an element array and a last-update time to BufferBase.
 */
public abstract class ObjectRingBuffer<E> extends BufferBase<E> {

    public long lastUpdated;
    public E[] elements;

}
