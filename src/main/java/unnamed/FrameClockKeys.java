/*
 * Static accessors for the Compose MonotonicFrameClock coroutine-context key. Both ignore their
 * clock argument, and getContextKey just delegates to getKey.
 */
package unnamed;

import androidx.compose.runtime.MonotonicFrameClock;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class FrameClockKeys {
   static {
      MonotonicFrameClock.Key key = MonotonicFrameClock.Key;
   }

   @NotNull
   public static CoroutineContext.Key getKey(MonotonicFrameClock monotonicFrameClock) {
      return MonotonicFrameClock.Key;
   }

   public static CoroutineContext.Key getContextKey(MonotonicFrameClock monotonicFrameClock) {
      return FrameClockKeys.getKey(monotonicFrameClock);
   }
}
