package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Event loop bound to the thread returned by {@link #getThread()}.
 */
public abstract class ThreadBoundEventLoop extends EventLoopBase {
   @NotNull
   public abstract Thread getThread();

   public final void unparkIfNeeded() {
      Thread thread = this.getThread();
      // Only another thread needs to unpark the loop; on the loop thread this call is already
      // running.
      if (!(Thread.currentThread() == thread)) {
         TimeSource timeSource = TimeSources.get();
         Unit unparked;
         if (timeSource != null) {
            timeSource.unpark(thread);
            unparked = Unit.INSTANCE;
         } else {
            unparked = null;
         }

         // Without a time source the thread is unparked directly.
         if (unparked == null) {
            LockSupport.unpark(thread);
         }
      }
   }

   /**
    * Delegates to DefaultEventExecutor.INSTANCE rather than to this loop.
    */
   public void reschedule(long timeMillis, @NotNull DelayedEventLoop.DelayedTask block) {
      DefaultEventExecutor.INSTANCE.schedule(timeMillis, block);
   }
}
