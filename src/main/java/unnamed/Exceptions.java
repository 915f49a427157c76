package unnamed;

public final class Exceptions {

    static {
        // touches the shared no-op instance so it is initialized with this class
        ThrowingObjLongConsumer unused = ThrowingObjLongConsumer.NOP;
    }

    public static void noOp(final Object value, final long number) throws Throwable {
    }

    /**
     * Unchecked cast: the single shared NOP instance serves every T and E, with no allocation per
     * call.
     */
    public static <T, E extends Throwable> ThrowingObjLongConsumer<T, E> getEmptyInstance() {
        return (ThrowingObjLongConsumer<T, E>) ThrowingObjLongConsumer.NOP;
    }
}
