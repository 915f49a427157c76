/*
 * Creates a coroutine dispatcher backed by a fixed pool of one thread named after the given
 * string, so its tasks run one at a time; closing it releases that thread.
 */
package unnamed;

import kotlinx.coroutines.DelicateCoroutinesApi;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlinx.coroutines.ThreadPoolDispatcherKt;

import org.jetbrains.annotations.NotNull;

public final class StringKeyFactory {
   @DelicateCoroutinesApi
   @ExperimentalCoroutinesApi
   @NotNull
   public static final ExecutorCoroutineDispatcher create(@NotNull String playerSpec) {
      return ThreadPoolDispatcherKt.newFixedThreadPoolContext(1, playerSpec);
   }
}
