/*
 * Uri predicate whose test defers entirely to IntentSanitizer.Builder.m, with no state of its own.
 * and, negate and or build composed predicates through PredicateDefaults instead of the interface
 * defaults.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate3 implements Predicate<Uri> {
    @Override
    public Predicate<Uri> and(Predicate<? super Uri> other) {
        return PredicateDefaults.and(this, other);
    }

    @Override
    public Predicate<Uri> negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate<Uri> or(Predicate<? super Uri> other) {
        return PredicateDefaults.or(this, other);
    }

    @Override
    public final boolean test(Uri t) {
        return IntentSanitizer.Builder.m(t);
    }
}
