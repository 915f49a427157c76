/*
 * Ties a Future to coroutine lifecycles by registering a CancelOnFutureCancel built around it as a
 * handler.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.Job;

import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

public final class FutureCancellationKt {

   /**
    * The handler runs when the continuation is cancelled.
    */
   public static final void cancelOnFuture(@NotNull CancellableContinuation<?> handle, @NotNull Future<?> future) {
      handle.invokeOnCancellation(new CancelOnFutureCancel(future));
   }

   /**
    * Unlike cancelOnFuture, this handler runs whenever the job completes, normally or not.
    */
   @InternalCoroutinesApi
   @NotNull
   public static final DisposableHandle disposeOnCompletion(@NotNull Job job, @NotNull Future<?> future) {
      // The returned DisposableHandle comes from the job and can unregister the handler.
      return job.invokeOnCompletion(new CancelOnFutureCancel(future));
   }
}
