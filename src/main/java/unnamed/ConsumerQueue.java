/*
 * Abstract queue base that gives subclasses a shared consumer index field.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class ConsumerQueue<E> extends AbstractQueue<E> {
    protected long consumerIndex;
}
