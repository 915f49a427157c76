package unnamed;

/**
 * A double consumer whose accept may throw E. DoubleConsumerChain runs two of them in turn.
 */
public interface DoubleConsumer<E extends Throwable> {
    void accept(double value) throws E;

    DoubleConsumer<E> andThen(DoubleConsumer<E> after);
}
