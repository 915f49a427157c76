/*
 * Static helpers behind DoubleConsumer's andThen: a chain whose after is null-checked up front,
 * and feeding one value to two consumers in turn.
 */
package unnamed;

import java.util.Objects;

/**
 * The shared bodies of DoubleConsumer: running two consumers in turn.
 */
public final class DoubleConsumerSupport {
    private DoubleConsumerSupport() {
    }

    public static DoubleConsumer andThen(DoubleConsumer first, DoubleConsumer after) {
        Objects.requireNonNull(after);
        return new DoubleConsumerChain(first, after);
    }

    public static void acceptBoth(DoubleConsumer first, DoubleConsumer second, double value) throws Throwable {
        // If first throws, second never runs.
        first.accept(value);
        second.accept(value);
    }
}
