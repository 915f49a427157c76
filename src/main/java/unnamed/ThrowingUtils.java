/*
 * Returns fixed results: getZeroValue gives 0 for any argument, and getEmptyResult hands back the
 * shared FailableToLongFunction.NOP instance.
 */
package unnamed;

public final class ThrowingUtils {
    // Forces initialisation of FailableToLongFunction.
    static {
        FailableToLongFunction nop = FailableToLongFunction.NOP;
    }

    public static long getZeroValue(Object value) throws Throwable {
        return 0L;
    }

    public static <T, E extends Throwable> FailableToLongFunction<T, E> getEmptyResult() {
        return FailableToLongFunction.NOP;
    }
}
