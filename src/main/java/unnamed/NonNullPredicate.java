/*
 * Raw-typed predicate that accepts any non-null value and rejects null. The and, negate and or
 * overrides only delegate to the interface defaults.
 */
package unnamed;

import java.util.Objects;

import java.util.function.Predicate;

public final class NonNullPredicate implements Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @java.lang.Override
    public final boolean test(java.lang.Object value) {
        return Objects.nonNull(value);
    }
}
