/*
 * Holds the producer node of a linked queue: getProducerNodeRaw and setProducerNode use plain
 * field access, while getProducerNode reads through Unsafe with volatile semantics.
 */
package unnamed;

import rx.internal.util.unsafe.UnsafeAccess;

@InternalApi
public abstract class ProducerNodeHolder<E> extends ProducerNodePad<E>
{

    protected QueueNode<E> producerNode;

    public final QueueNode<E> getProducerNodeRaw()
    {
        return producerNode;
    }

    // volatile read of the producer node
    public final QueueNode<E> getProducerNode()
    {
        return (QueueNode<E>) UnsafeAccess.UNSAFE.getObjectVolatile(this, PRODUCER_NODE_OFFSET);
    }

    public final void setProducerNode(QueueNode<E> newValue)
    {
        producerNode = newValue;
    }

    /**
     * Memory offset of producerNode, looked up by field name when the class initializes, so
     * renaming that field breaks this lookup.
     */
    public static final long PRODUCER_NODE_OFFSET =
            UnsafeAccess.addressOf(ProducerNodeHolder.class, "producerNode");
}
