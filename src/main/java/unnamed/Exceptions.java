package unnamed;

import org.apache.commons.lang3.function.FailableObjLongConsumer;

public final class Exceptions {

    static {
        // touches the shared no-op instance so it is initialized with this class
        FailableObjLongConsumer unused = FailableObjLongConsumer.NOP;
    }

    public static void noOp(final Object value, final long number) throws Throwable {
    }

    /**
     * Unchecked cast: the single shared NOP instance serves every T and E, with no allocation per
     * call.
     */
    public static <T, E extends Throwable> FailableObjLongConsumer<T, E> getEmptyInstance() {
        return (FailableObjLongConsumer<T, E>) FailableObjLongConsumer.NOP;
    }
}
