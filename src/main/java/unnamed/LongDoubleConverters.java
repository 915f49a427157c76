package unnamed;

/**
 * Body of ThrowingLongToDouble.CONVERTER, the shared no-op function: every value gives 0.
 */
public final class LongDoubleConverters {
    private LongDoubleConverters() {
    }

    public static double convert(long value) throws Throwable {
        return 0d;
    }
}
