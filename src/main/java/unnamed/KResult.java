package unnamed;

import kotlin.Result;

/**
 * Reads a boxed kotlin.Result value from Java: a failed result holds its exception in a
 * Result.Failure, a successful one is the value itself.
 */
public final class KResult {
    private KResult() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
