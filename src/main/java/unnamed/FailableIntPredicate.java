package unnamed;

/**
 * Represents a predicate (boolean-valued function) of one {@code int} argument.
 */
public interface FailableIntPredicate<E extends Throwable> {

    /**
     * Shared constant instances, declared raw so that one object serves every exception type E.
     * This one is a TrueIntPredicate.
     */
    @SuppressWarnings("rawtypes")
    FailableIntPredicate TRUE = new TrueIntPredicate();

    /**
     * Raw for the same reason as above. This one is a FalseIntPredicate.
     */
    @SuppressWarnings("rawtypes")
    FailableIntPredicate FALSE = new FalseIntPredicate();

    /**
     * Returns a predicate that combines this predicate with another.
     *
     * @param other the other predicate
     * @return the combined predicate
     */
    FailableIntPredicate<E> and(FailableIntPredicate<E> other);

    /**
     * Returns a predicate that combines this predicate with another.
     *
     * @param other the other predicate
     * @return the combined predicate
     */
    FailableIntPredicate<E> or(FailableIntPredicate<E> other);

    /**
     * Returns a predicate that is the logical complement of this predicate.
     *
     * @return a predicate that is the logical complement of this predicate.
     */
    FailableIntPredicate<E> negate();

    /**
     * Evaluates this predicate on the given argument.
     *
     * @param value the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     * @throws E Thrown when the predicate fails.
     */
    boolean test(int value) throws E;
}
