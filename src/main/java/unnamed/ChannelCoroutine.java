/*
 * A coroutine that also acts as a channel scope, backed by the given channel. The constructor
 * attaches it to the job found under CoroutineJobBase.KEY in the parent context, which may be
 * absent. Failures are passed to ExceptionHandlers.handleUncaught and reported as handled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public class ChannelCoroutine<E> extends AbstractCoroutine<E> implements ChannelScope<E> {
   public ChannelCoroutine(@NotNull CoroutineContext parentContext, @NotNull Channel<E> channel, boolean active) {
      super(parentContext, channel, false, active);
      this.initParentJob(parentContext.get(CoroutineJobBase.KEY));
   }

   @Override
   public boolean handleJobException(@NotNull Throwable exception) {
      ExceptionHandlers.handleUncaught(this.getContext(), exception);
      return true;
   }

   @Override
   public void cancelParent(@ParameterMarker Throwable cause) {
      Job job = this.getJob();
      CancellationException cancellation = null;
      // Cancels the job from getJob(). A CancellationException cause passes through unchanged, and
      // any other cause, such as an IOException, is wrapped with a "was cancelled" message.
      if (cause != null) {
         cancellation = cause instanceof CancellationException ? (CancellationException)cause : null;
         if (cancellation == null) {
            cancellation = ExceptionFactory.create(DebugStrings.getClassSimpleName(this) + " was cancelled", cause);
         }
      }

      job.cancel(cancellation);
   }
}
