package unnamed;

@FunctionalInterface
public interface FailableToLongFunction<T, E extends Throwable> {

    /**
     * Shared raw constant backed by ThrowingUtils::getZeroValue, usable for any T and E.
     */
    @SuppressWarnings("rawtypes")
    FailableToLongFunction NOP = ThrowingUtils::getZeroValue;

    /**
     * Applies this function to the given argument.
     *
     * @param object The parameter for this function.
     * @return The result
     * @throws E Thrown when the function fails.
     */
    long applyAsLong(T object) throws E;
}
