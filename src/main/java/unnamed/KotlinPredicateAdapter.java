/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate. test hands the function and the value
 * to BeginGetCredentialUtil.Companion.b and returns its boolean, while and, negate and or use the
 * default combinators from Predicate$_CC with this adapter as the receiver.
 */
package unnamed;

import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class KotlinPredicateAdapter implements Predicate {

    public final Function1 function;

    public KotlinPredicateAdapter(Function1 function) {
        this.function = function;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    // evaluates the wrapped Kotlin function
    @Override
    public final boolean test(Object obj) {
        return BeginGetCredentialUtil.Companion.b(function, obj);
    }
}
