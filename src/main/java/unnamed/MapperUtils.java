package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.UndeclaredThrowableException;

/**
 * Calls a ChainableBiConsumer where no checked exception may pass (BiConsumerWrapper).
 */
public final class MapperUtils {
    private MapperUtils() {
    }

    public static void accept(ChainableBiConsumer consumer, Object first, Object second) {
        try {
            consumer.accept(first, second);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Unchecked throwables pass as they are; an IOException is wrapped in UncheckedIOException and
     * any other checked one in UndeclaredThrowableException.
     */
    public static RuntimeException rethrow(Throwable thrown) {
        if (thrown instanceof RuntimeException) {
            throw (RuntimeException) thrown;
        }
        if (thrown instanceof Error) {
            throw (Error) thrown;
        }
        if (thrown instanceof IOException) {
            throw new UncheckedIOException((IOException) thrown);
        }
        throw new UndeclaredThrowableException(thrown);
    }
}
