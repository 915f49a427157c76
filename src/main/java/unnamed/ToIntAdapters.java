package unnamed;

/**
 * Body of ThrowingToIntFunction.ADAPTER, the shared no-op function: every value gives 0.
 */
public final class ToIntAdapters {
    private ToIntAdapters() {
    }

    public static int toInt(Object value) throws Throwable {
        return 0;
    }
}
