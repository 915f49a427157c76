package unnamed;

/**
 * Common base of the function interfaces (ArgumentFormatter, Function10, Function12, Function5):
 * Kotlin's own marker of function types, so a Kotlin lambda of the same shape fits them.
 */
public interface BaseFunction<R> extends kotlin.Function<R> {
}
