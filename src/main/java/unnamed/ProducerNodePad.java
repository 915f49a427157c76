package unnamed;

import java.util.AbstractQueue;
import java.util.Iterator;

/**
 * Root of the linked concurrent queues (ProducerNodeHolder, BaseQueue): such a queue can't be
 * iterated safely while producers and consumers run.
 */
public abstract class ProducerNodePad<E> extends AbstractQueue<E> {
    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }
}
