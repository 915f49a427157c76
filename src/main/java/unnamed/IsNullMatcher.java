/*
 * A matcher that accepts only null and describes itself as "null"; the static factories return it
 * or its NotMatcher.not negation.
 */
package unnamed;

public class IsNullMatcher<T> extends AbstractMatcher<T> {
    @MethodAnnotation
    public static ValueMatcher<Object> notNullValue() {
        return NotMatcher.not(nullValue());
    }

    @MethodAnnotation
    public static <T> ValueMatcher<T> notNullValue(Class<T> cls) {
        return NotMatcher.not(nullValue(cls));
    }

    /**
     * The class argument only fixes the type parameter and is not checked against anything.
     */
    @MethodAnnotation
    public static <T> ValueMatcher<T> nullValue(Class<T> cls) {
        return new IsNullMatcher<>();
    }

    @MethodAnnotation
    public static ValueMatcher<Object> nullValue() {
        return new IsNullMatcher<>();
    }

    @Override
    public void describeTo(TagBuilder tagBuilder) {
        tagBuilder.addText("null");
    }

    @Override
    public boolean matches(Object obj) {
        return obj == null;
    }
}
