package unnamed;

/**
 * NOP is a raw type, so one instance can be cast to any T, U and E.
 */
@FunctionalInterface
public interface ThrowingToLongBiFunction<T, U, E extends Throwable> {
    /** Shared no-op instance. */
    ThrowingToLongBiFunction NOP = NoOpFunctions::applyNoOp;

    /**
     * Applies this function to the given arguments.
     *
     * @param t the first function argument
     * @param u the second function argument
     * @return the function result
     */
    long applyAsLong(T t, U u) throws E;
}
