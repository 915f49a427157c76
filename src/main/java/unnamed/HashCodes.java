package unnamed;

/**
 * Reduces long values to ints.
 */
public final class HashCodes {

    /**
     * Returns the remainder of {@code value} divided by {@link Integer#MAX_VALUE}.
     */
    public static int toPositiveInt(long value) {
        // Negative input stays negative, e.g. -5 gives -5; Integer.MAX_VALUE itself gives 0.
        return (int) (value % Integer.MAX_VALUE);
    }
}
