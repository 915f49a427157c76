/*
 * Sleeps for first milliseconds plus second nanoseconds, passed as Long and Integer. Any failure,
 * including InterruptedException or a bad cast, escapes unchecked through rethrow.
 */
package unnamed;

public final class SleepConsumer implements ChainableBiConsumer {
    @Override
    public ChainableBiConsumer andThen(final ChainableBiConsumer after) {
        return ChainableBiConsumers.andThen(this, after);
    }

    @Override
    public final void accept(final Object first, final Object second) {
        try {
            Thread.sleep(((Long)first).longValue(), ((Integer)second).intValue());
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows the throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception is thrown as
        // is.
        throw (T) thrown;
    }
}
