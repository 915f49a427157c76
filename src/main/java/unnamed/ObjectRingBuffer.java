package unnamed;

import java.util.AbstractQueue;

/**
 * Adds an element array and a last-update time to an AbstractQueue.
 */
public abstract class ObjectRingBuffer<E> extends AbstractQueue<E> {

    public long lastUpdated;
    public E[] elements;

}
