package unnamed;

import j$.util.Objects;
import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Raw predicate that matches any non-null value.
 */
public final class NonNullPredicate implements Predicate {
    /**
     * The combinators forward to Predicate$_CC defaults, with this predicate as the first operand.
     */
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @java.lang.Override
    public final boolean test(java.lang.Object value) {
        return Objects.nonNull(value);
    }
}
