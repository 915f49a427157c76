/*
 * Builds two-step int consumers: andThen wraps a pair in ChainedIntConsumer, and acceptInSequence
 * feeds one value to both in turn.
 */
package unnamed;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableIntConsumer;

/**
 * Bodies of ChainedIntConsumer's andThen and accept: the first consumer, then the second.
 */
public final class ThrowingIntConsumerUtils {
    private ThrowingIntConsumerUtils() {
    }

    public static <E extends Throwable> FailableIntConsumer<E> andThen(FailableIntConsumer<E> first, FailableIntConsumer<E> after) {
        // A null second consumer fails here, when the chain is built, not when it first runs.
        Objects.requireNonNull(after);
        return new ChainedIntConsumer(first, after);
    }

    public static void acceptInSequence(FailableIntConsumer<?> first, FailableIntConsumer<?> second, int value) throws Throwable {
        // If first throws, second never sees the value.
        first.accept(value);
        second.accept(value);
    }
}
