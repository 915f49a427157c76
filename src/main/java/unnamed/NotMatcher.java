/*
 * Matches exactly the items that the wrapped matcher rejects, and describes itself as "not "
 * followed by the inner description.
 */
package unnamed;

/**
 * Matches what the wrapped matcher does not match.
 */
public class NotMatcher<T> extends AbstractMatcher<T> {
  public final ValueMatcher<T> matcher;

  public NotMatcher(ValueMatcher<T> matcher) {
    this.matcher = matcher;
  }

  public static <T> ValueMatcher<T> not(ValueMatcher<T> matcher) {
    return new NotMatcher<>(matcher);
  }

  @Override
  public boolean matches(Object item) {
    return !matcher.matches(item);
  }

  @Override
  public void describeTo(TagBuilder description) {
    description.addText("not ").addItem(matcher);
  }
}
