/*
 * Measures elapsed time with the monotonic boot clock, which keeps counting through deep sleep,
 * and converts nanosecond differences to milliseconds.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class ElapsedTimeUtil {

    /**
     * Convert from nanoseconds to milliseconds
     */
    public static final double NANO_TO_MILLI = 1d / Math.pow(10, 6);

    /**
     * startTimeNanos must come from now(); a 2,500,000 ns gap gives 2.5 ms.
     */
    public static double elapsedMillisSince(long startTimeNanos) {
        return (now() - startTimeNanos) * NANO_TO_MILLI;
    }

    /**
     * Wrapper around SystemClock.elapsedRealtimeNanos().
     */
    @TargetApi(17)
    public static long now() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
