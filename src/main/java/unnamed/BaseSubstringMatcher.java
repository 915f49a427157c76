package unnamed;

/**
 * A matcher of strings by how they relate to a substring; the subclass names the relation and
 * tests it.
 */
public abstract class BaseSubstringMatcher extends TypedMatcher<String> {
  public final String substring;

  public BaseSubstringMatcher(String substring) {
    this.substring = substring;
  }

  public abstract boolean matches(String item);

  public abstract String getName();

  @Override
  public boolean matchesSafely(String item) {
    return matches(item);
  }

  @Override
  public void describeMismatchSafely(String item, TagBuilder mismatchDescription) {
    mismatchDescription.addText("was \"").addText(item).addText("\"");
  }

  @Override
  public void describeTo(TagBuilder description) {
    description.addText("a string ").addText(getName()).addText(" ").addValue(substring);
  }
}
