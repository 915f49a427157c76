package unnamed;

public abstract class ConsumerQueue<E> extends mw5<E> {
    /**
     * Index for the consuming side. No atomic or ordered access is applied to it here.
     */
    protected long consumerIndex;
}
