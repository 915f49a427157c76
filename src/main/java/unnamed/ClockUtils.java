/*
 * Clock adapters: nowMillis converts a monotonic clock's nanosecond reading to milliseconds,
 * truncating any remainder, and toMonotonicClock wraps a plain Clock in MonotonicClockWrapper with
 * a null second argument.
 */
package unnamed;

import com.facebook.common.internal.DoNotStrip;
import com.facebook.common.time.Clock;
import com.facebook.common.time.MonotonicClock;

import java.util.concurrent.TimeUnit;

/** Helper methods for clock instances */
public final class ClockUtils {

  @DoNotStrip
  public static long nowMillis(MonotonicClock clock) {
    return TimeUnit.NANOSECONDS.toMillis(clock.nowNanos());
  }

  public static MonotonicClock toMonotonicClock(Clock clock) {
    return new MonotonicClock.MonotonicClockWrapper(clock, null);
  }
}
