package unnamed;

/**
 * Base of the matchers: a mismatch is described as "was" and the value, and toString is the
 * matcher's own description.
 */
public abstract class AbstractMatcher<T> implements ValueMatcher<T> {
  @Override
  public void describeMismatch(Object item, TagBuilder description) {
    description.addText("was ").addValue(item);
  }

  @Override
  public String toString() {
    return DescriptionBuilder.asString(this);
  }
}
