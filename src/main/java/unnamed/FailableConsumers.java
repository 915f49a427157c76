/*
 * Static helpers for commons-lang FailableConsumer: chaining two consumers into a ChainedConsumer,
 * running two consumers on one value, a do-nothing method and access to the shared NOP instance.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableConsumer;

import java.util.Objects;

public final class FailableConsumers {
   static {
      // Touches the shared no-op consumer so its holder is initialized early
      FailableConsumer nop = FailableConsumer.NOP;
   }

   public static FailableConsumer andThen(FailableConsumer first, FailableConsumer second) {
      // Only second is checked, so a null second fails here with NullPointerException instead of
      // later, on accept.
      Objects.requireNonNull(second);
      return new ChainedConsumer(first, second);
   }

   public static void acceptBoth(FailableConsumer first, FailableConsumer second, Object value) throws Throwable {
      // first runs before second; if first throws, second is skipped and the throwable propagates.
      first.accept(value);
      second.accept(value);
   }

   public static void ignore(Object value) throws Throwable {
   }

   public static <T, E extends Throwable> FailableConsumer<T, E> nop() {
      return FailableConsumer.NOP;
   }
}
