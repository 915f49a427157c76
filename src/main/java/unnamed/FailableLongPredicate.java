/*
 * Declares a predicate on long values whose test may throw E. It has and, or and negate for
 * combining predicates, and holds two shared instances as interface constants.
 */
package unnamed;

public interface FailableLongPredicate<E extends Throwable> {
    public static final FailableLongPredicate alwaysTrue = new AlwaysTruePredicate();
    public static final FailableLongPredicate alwaysFalse = new LongPredicateWrapper();

    FailableLongPredicate<E> and(FailableLongPredicate<E> other);

    FailableLongPredicate<E> or(FailableLongPredicate<E> other);

    FailableLongPredicate<E> negate();

    public boolean test(long value) throws E;
}
