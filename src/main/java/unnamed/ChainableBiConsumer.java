package unnamed;

/**
 * A two-argument consumer whose accept may throw; andThen runs a second one after it.
 */
public interface ChainableBiConsumer<T, U> {
    void accept(T first, U second) throws Throwable;

    default ChainableBiConsumer<T, U> andThen(ChainableBiConsumer<T, U> after) {
        return ChainableBiConsumers.andThen(this, after);
    }
}
