/*
 * Predicate over Uri objects: test passes the stored string and the argument, cast to Uri, to
 * IntentSanitizer.Builder.n, and and, or and negate combine through PredicateDefaults with this
 * instance.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
  public final String value;

  public UriPredicate(String value) {
    this.value = value;
  }

  @Override
  public Predicate and(Predicate predicate) {
    return PredicateDefaults.and(this, predicate);
  }

  @Override
  public Predicate negate() {
    return PredicateDefaults.negate(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return PredicateDefaults.or(this, predicate);
  }

  @Override
  public final boolean test(Object object) {
    // A non-Uri argument fails the cast with a ClassCastException.
    return IntentSanitizer.Builder.n(value, (Uri)object);
  }
}
