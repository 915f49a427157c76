/*
 * Android Predicate over Uris that stores one pattern string and passes it with each Uri to
 * IntentSanitizer.Builder.h in test. negate, or and and each pass this predicate, plus the other
 * one where given, to tg4.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate2 implements Predicate<Uri> {
  public final String pattern;

  public UriPredicate2(String pattern) {
    this.pattern = pattern;
  }

  @Override
  public final boolean test(Uri uri) {
    return IntentSanitizer.Builder.h(pattern, uri);
  }

  @Override
  public Predicate<Uri> negate() {
    return tg4.b(this);
  }

  @Override
  public Predicate<Uri> or(Predicate<? super Uri> other) {
    return tg4.c(this, other);
  }

  @Override
  public Predicate<Uri> and(Predicate<? super Uri> other) {
    return tg4.a(this, other);
  }
}
