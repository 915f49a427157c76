package unnamed;

/**
 * consumerNode is a spent node whose successor holds the head; producerNode is the last node. The
 * queue is empty when consumerNode has no next node.
 */
public final class UnboundedLinkedQueue<E> extends BaseQueue<E> {

    public UnboundedLinkedQueue() {
        // Both ends start on one empty node, so the queue begins empty.
        QueueNode<E> s = new QueueNode<>();
        setProducerNode(s);
        setConsumerNode(s);
        consumerNode.setNext(null);
    }

    @Override
    public E peek() {
        QueueNode<E> v = consumerNode.getNext();
        if (v != null) {
            return v.getValue();
        } else {
            return null;
        }
    }

    @Override
    public E poll() {
        QueueNode<E> currConsumerNode = consumerNode;
        QueueNode<E> nextNode = currConsumerNode.getNext();
        if (nextNode != null) {
            // we have to null out the value because we are going to hang on to the node
            final E nextValue = nextNode.getAndNullValue();
            consumerNode = nextNode;
            return nextValue;
        } else {
            return null;
        }
    }

    @Override
    public boolean offer(E e) {
        // null is refused because peek and poll use null to mean empty.
        if (null == e) {
            throw new NullPointerException("null elements not allowed");
        }
        QueueNode<E> nextNode = new QueueNode<>(e);
        producerNode.setNext(nextNode);
        producerNode = nextNode;

        return true;// always return true as we are unbounded
    }
}
