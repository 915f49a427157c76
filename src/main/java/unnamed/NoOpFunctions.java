package unnamed;

/**
 * Body of ThrowingToLongBiFunction.NOP, the shared no-op function: every pair gives 0.
 */
public final class NoOpFunctions {
    private NoOpFunctions() {
    }

    public static long applyNoOp(Object first, Object second) throws Throwable {
        return 0L;
    }
}
