package unnamed;

public class IsNullMatcher<T> extends AbstractMatcher<T> {
    @MethodAnnotation
    public static ValueMatcher<Object> nullValue() {
        return NotMatcher.not(nullValue2());
    }

    @MethodAnnotation
    public static <T> ValueMatcher<T> nullValue(Class<T> cls) {
        return NotMatcher.not(nullValue2(cls));
    }

    @MethodAnnotation
    public static <T> ValueMatcher<T> nullValue2(Class<T> cls) {
        return new IsNullMatcher<>();
    }

    @MethodAnnotation
    public static ValueMatcher<Object> nullValue2() {
        return new IsNullMatcher<>();
    }

    /**
     * The description is the single word "null", which appears in mismatch messages.
     */
    @Override
    public void describeTo(TagBuilder tagBuilder) {
        tagBuilder.addText("null");
    }

    @Override
    public boolean matches(Object obj) {
        // Only a real null reference matches, so an empty string or zero does not.
        return obj == null;
    }
}
