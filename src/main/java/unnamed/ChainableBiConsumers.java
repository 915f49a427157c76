/*
 * Composes two ChainableBiConsumers into one that runs first, then after, with the same arguments.
 */
package unnamed;

import java.util.Objects;

/**
 * The shared body of ChainableBiConsumer.andThen.
 */
public final class ChainableBiConsumers {
    private ChainableBiConsumers() {
    }

    public static <T, U> ChainableBiConsumer<T, U> andThen(ChainableBiConsumer<T, U> first, ChainableBiConsumer<T, U> after) {
        Objects.requireNonNull(after);
        return (t, u) -> {
            first.accept(t, u);
            // This is skipped if first throws, because its throwable propagates.
            after.accept(t, u);
        };
    }
}
