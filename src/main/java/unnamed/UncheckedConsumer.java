/*
 * FailableConsumer whose accept passes its input to FailableConsumers.ignore and lets any
 * throwable raised there escape unchanged and undeclared. andThen is delegated to
 * FailableConsumers.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableConsumer;

public final class UncheckedConsumer implements FailableConsumer {
   public FailableConsumer andThen(FailableConsumer after) {
      return FailableConsumers.andThen(this, after);
   }

   public final void accept(Object input) {
      try {
         FailableConsumers.ignore(input);
      } catch (Throwable thrown) {
         // The throw keyword only satisfies the compiler, because sneakyThrow never returns.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so a checked exception leaves here without a
      // ClassCastException.
      throw (T) thrown;
   }
}
