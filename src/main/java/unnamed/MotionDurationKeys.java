/*
 * keyOf ignores its argument and returns MotionDurationScale's companion Key, the one key that
 * every scale in a coroutine context uses.
 */
package unnamed;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/** Provides the coroutine context key of [MotionDurationScale]. */
public final class MotionDurationKeys {
  @NotNull
  public static CoroutineContext.Key<?> keyOf(MotionDurationScale scale) {
    return MotionDurationScale.Key;
  }
}
