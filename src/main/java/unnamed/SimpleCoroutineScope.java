/*
 * CoroutineScope that holds a fixed CoroutineContext given at construction. For a context whose
 * text is X, toString returns "CoroutineScope(coroutineContext=X)".
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class SimpleCoroutineScope implements CoroutineScope {
   @NotNull
   public final CoroutineContext coroutineContext;

   public SimpleCoroutineScope(@NotNull CoroutineContext context) {
      super();
      this.coroutineContext = context;
   }

   @NotNull
   public CoroutineContext getCoroutineContext() {
      return this.coroutineContext;
   }

   @NotNull
   public String toString() {
      return "CoroutineScope(coroutineContext=" + this.getCoroutineContext() + ')';
   }
}
