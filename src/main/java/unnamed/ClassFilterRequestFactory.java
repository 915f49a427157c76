/*
 * Builds a JUnit filter that keeps tests whose @Category classes include any of the given classes.
 */
package unnamed;

import org.junit.experimental.categories.Categories;
import org.junit.runner.manipulation.Filter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ClassFilterRequestFactory extends BaseFilterFactory {
  public ClassFilterRequestFactory() {
  }

  public Filter createFilter(List<Class<?>> classes) {
    return new IncludeClassFilter(classes);
  }

  public static class IncludeClassFilter extends Categories.CategoryFilter {
    public IncludeClassFilter(List<Class<?>> prefixes) {
      // Copying into a HashSet drops duplicate classes.
      this(new HashSet(prefixes));
    }

    public IncludeClassFilter(Set<Class<?>> cls) {
      // The arguments to JUnit's CategoryFilter are: match any include, the include set, match any
      // exclude, and a null exclude set.
      super(true, cls, true, null);
    }

    public String describe() {
      return "includes " + super.describe();
    }
  }
}
