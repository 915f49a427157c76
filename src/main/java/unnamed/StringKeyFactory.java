package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StringKeyFactory {
   /**
    * Always passes the fixed 1 ahead of the given string.
    */
   @DelicateDispatcherApi
   @ExperimentalDispatcherApi
   @NotNull
   public static final PoolDispatcher create(@NotNull String playerSpec) {
      return PoolDispatchers.create(1, playerSpec);
   }
}
