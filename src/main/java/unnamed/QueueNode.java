package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A node of a linked queue: its value and, as the atomic reference itself, the next node.
 */
public final class QueueNode<E> extends AtomicReference<QueueNode<E>> {
    private static final long serialVersionUID = 1L;

    private E value;

    public QueueNode() {
    }

    public QueueNode(E value) {
        this.value = value;
    }

    public E getValue() {
        return value;
    }

    /** The value, which the node no longer holds afterwards. */
    public E getAndNullValue() {
        E current = value;
        value = null;
        return current;
    }

    public QueueNode<E> getNext() {
        return get();
    }

    public void setNext(QueueNode<E> next) {
        lazySet(next);
    }
}
