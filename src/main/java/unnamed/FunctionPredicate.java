/*
 * Adapts a Kotlin Function1 to java.util.function.Predicate; each test passes the stored function
 * and the object to BeginGetCredentialUtil.Companion.a and returns its result.
 */
package unnamed;

import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final Function1 predicate;

    public FunctionPredicate(Function1 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object obj) {
        return BeginGetCredentialUtil.Companion.a(this.predicate, obj);
    }
}
