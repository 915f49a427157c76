package unnamed;

import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

public final class FutureCancellationKt {

   public static final void cancelOnFuture(@NotNull CancellableHandle<?> handle, @NotNull Future<?> future) {
      // The handler wrapping the future is registered with the handle's cancellation hook.
      handle.onCancellation(new FutureCancelHandler(future));
   }

   @InternalCoroutineApi
   @NotNull
   public static final Disposable disposeOnCompletion(@NotNull CoroutineJobBase job, @NotNull Future<?> future) {
      // The returned Disposable comes from the job and can unregister the handler.
      return job.invokeOnCompletion(new FutureCompletionHandler(future));
   }
}
