package unnamed;

/**
 * Matches values of type T, and describes itself and why a value did not match.
 */
public interface ValueMatcher<T> extends Item {
  boolean matches(Object item);

  void describeMismatch(Object item, TagBuilder mismatchDescription);
}
