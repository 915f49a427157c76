/*
 * Matcher over Class values that accepts a class when the stored type is assignable from it,
 * reports the class name on a mismatch, and describes itself as "type < " followed by the stored
 * type's name.
 */
package unnamed;

public class AssignableToMatcher<T> extends TypedMatcher<Class<?>> {

	public final Class<T> type;

	public AssignableToMatcher(Class<T> type) {
		this.type = type;
	}

	@MethodAnnotation
	public static <T> ValueMatcher<Class<?>> assignableTo(Class<T> type) {
		return new AssignableToMatcher<T>(type);
	}

	@Override
	public void describeMismatchSafely(Class<?> item, TagBuilder mismatchDescription) {
		mismatchDescription.addValue(item.getName());
	}

	@Override
	public boolean matchesSafely(Class<?> clazz) {
		// For example, with type Number, Integer.class matches but Object.class does not.
		return type.isAssignableFrom(clazz);
	}

	@Override
	public void describeTo(TagBuilder description) {
		description.addText("type < ").addText(type.getName());
	}

}
