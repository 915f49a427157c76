/*
 * A disposable coroutine handle that reports its parent Job and can be cancelled with a cause. It
 * is marked internal and deprecated at error level, so Kotlin code cannot use it, and its
 * companion's noop does nothing.
 */
package unnamed;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

@InternalCoroutinesApi
@Deprecated(
   level = DeprecationLevel.ERROR,
   message = "This is internal API and may be removed in the future releases"
)
public interface JobHandle  extends DisposableHandle {
   @Marker2
   public Job getParent();

   @InternalCoroutinesApi
   boolean cancel(@NotNull Throwable cause);

   public static final class Companion {
      @InternalCoroutinesApi
      public static void noop() {
      }
   }
}
