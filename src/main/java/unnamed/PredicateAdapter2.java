/*
 * Adapts a Kotlin one-argument function to java.util.function.Predicate. test passes the stored
 * function and the value to BeginCreateCredentialUtil.Companion.b and returns its result. and,
 * negate and or reuse the default compositions from the desugared-library companion class
 * Predicate$_CC.
 */
package unnamed;

import androidx.credentials.provider.utils.BeginCreateCredentialUtil;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class PredicateAdapter2 implements Predicate
{
    public final Function1 predicate;
    
    public final Predicate and(Predicate other) {
        return Predicate$_CC.$default$and(this, other);
    }
    
    public PredicateAdapter2(final Function1 predicate) {
        super();
        this.predicate = predicate;
    }
    
    @Override
    public final boolean test(final Object o) {
        return BeginCreateCredentialUtil.Companion.b(this.predicate, o);
    }
    
    public final Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }
    
    public final Predicate or(final Predicate other) {
        return Predicate$_CC.$default$or(this, other);
    }
}
