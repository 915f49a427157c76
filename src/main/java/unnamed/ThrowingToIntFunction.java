package unnamed;

/**
 * Throwing analog to {@link java.util.function.ToIntFunction}.
 *
 * @see java.util.function.ToIntFunction
 * @param <T> the type of the input to the function
 * @param <E> throwable class
 */
@FunctionalInterface
public interface ThrowingToIntFunction<T, E extends Throwable> {

    /**
     * Raw-typed shared instance backed by ToIntAdapters.toInt. Using it skips generic checks on
     * both T and E.
     */
    ThrowingToIntFunction ADAPTER = ToIntAdapters::toInt;

    /**
     * Applies this function to the given argument.
     *
     * @param value the function argument
     * @return the function result
     * @throws E when applied function throws exception
     *
     * @see java.util.function.ToIntFunction#applyAsInt(Object)
     */
    int applyAsInt(T value) throws E;
}
