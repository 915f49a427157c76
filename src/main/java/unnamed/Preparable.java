/*
 * Contract for something that is prepared through a suspending call, reports its readiness and
 * size, and is released.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface Preparable {
   boolean isReady();

   int getSize();

   @Nullable2
   Object prepare(@NotNull Continuation<? super Unit> continuation);

   void release();
}
