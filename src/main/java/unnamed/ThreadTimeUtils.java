/*
 * Returns the calling thread's running time in milliseconds from
 * SystemClock.currentThreadTimeMillis, marked to be kept for SDK use.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.Clock;

public final class ThreadTimeUtils {
    @KeepForSdk
    public static long currentThreadTimeMillis(Clock clock) {
        return SystemClock.currentThreadTimeMillis();
    }
}
