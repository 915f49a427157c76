/*
 * Int operator that may throw E, with and and or combinators and a shared raw-typed identity
 * instance.
 */
package unnamed;

public interface ThrowingIntOperator<E extends Throwable> {
    ThrowingIntOperator identity = new IdentityThrowingIntOperator();

    int applyAsInt(final int value) throws E;

    ThrowingIntOperator<E> and(final ThrowingIntOperator<E> other);

    ThrowingIntOperator<E> or(final ThrowingIntOperator<E> other);
}
