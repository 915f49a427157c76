package unnamed;

import java.lang.reflect.Method;

/**
 * A matcher for values of one type: null and values of other types never match, and the
 * subclass's matchesSafely sees only values of its type. The type is that of matchesSafely's
 * parameter.
 */
public abstract class TypedMatcher<T> extends AbstractMatcher<T> {
  public final Class<?> expectedType;

  public TypedMatcher() {
    this.expectedType = findExpectedType(getClass());
  }

  private static Class<?> findExpectedType(Class<?> fromClass) {
    for (Class<?> c = fromClass; c != Object.class; c = c.getSuperclass()) {
      for (Method method : c.getDeclaredMethods()) {
        if (method.getName().equals("matchesSafely") && method.getParameterTypes().length == 1
            && !method.isSynthetic()) {
          return method.getParameterTypes()[0];
        }
      }
    }
    throw new Error("Cannot determine correct type for matchesSafely() method.");
  }

  public abstract boolean matchesSafely(T item);

  public void describeMismatchSafely(T item, TagBuilder mismatchDescription) {
    super.describeMismatch(item, mismatchDescription);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final boolean matches(Object item) {
    return item != null && expectedType.isInstance(item) && matchesSafely((T) item);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void describeMismatch(Object item, TagBuilder description) {
    if (item == null) {
      super.describeMismatch(null, description);
    } else if (!expectedType.isInstance(item)) {
      description.addText("was a ").addText(item.getClass().getName()).addText(" (")
          .addValue(item).addText(")");
    } else {
      describeMismatchSafely((T) item, description);
    }
  }
}
