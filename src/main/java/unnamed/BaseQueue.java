package unnamed;

/**
 * Linked queue over a stub node: the consumer node is the last node taken, the producer node the
 * last node added; the queue is empty when both are the same.
 */
public abstract class BaseQueue<E> extends ProducerNodeHolder<E> {
    protected QueueNode<E> consumerNode;

    public final void setConsumerNode(QueueNode<E> node) {
        consumerNode = node;
    }

    @Override
    public final int size() {
        QueueNode<E> chaser = consumerNode;
        QueueNode<E> producer = getProducerNode();
        int size = 0;
        while (chaser != producer && size < Integer.MAX_VALUE) {
            QueueNode<E> next;
            while ((next = chaser.getNext()) == null) {
                // the producer has swung its node but not linked it yet
            }
            chaser = next;
            size++;
        }
        return size;
    }

    @Override
    public final boolean isEmpty() {
        return consumerNode == getProducerNode();
    }
}
