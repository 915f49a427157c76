/*
 * Static helpers over TagBuffer and StatefulComponent: getDelegate reads a buffer's delegate
 * field, release calls stop on a component, and prepare does nothing.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ScopeUtilsKt {
   public static void prepare(TagBuffer $this$getDelegate$iv) {
   }

   public static final void release(@NotNull StatefulComponent $this$getDelegate$iv) {
      $this$getDelegate$iv.stop();
   }

   @NotNull
   public static final StatefulComponent getDelegate(@NotNull TagBuffer $this$getDelegate) {
      return $this$getDelegate.delegate;
   }
}
