/*
 * Singleton coroutine dispatcher that sends each block to DefaultDispatcher.INSTANCE with
 * DispatcherConfig.TASK_CONTEXT; dispatch and dispatchYield differ only in the last flag, false
 * versus true.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class BackgroundDispatcher extends Dispatcher {

  @NotNull
  public static final BackgroundDispatcher INSTANCE = new BackgroundDispatcher();

  @Override
  public void dispatch(@NotNull CoroutineContext context, @NotNull Runnable block) {
    DefaultDispatcher.INSTANCE.dispatchTask(block, DispatcherConfig.TASK_CONTEXT, false);
  }

  @Override
  @OptInMarker
  public void dispatchYield(@NotNull CoroutineContext context, @NotNull Runnable block) {
    DefaultDispatcher.INSTANCE.dispatchTask(block, DispatcherConfig.TASK_CONTEXT, true);
  }

  @DelicateDispatcherApi
  @NotNull
  @Override
  public Dispatcher limitedParallelism(int parallelism) {
    Preconditions2.checkParallelism(parallelism);
    // After the check, a request at or above MAX_PARALLELISM returns this same dispatcher; only
    // smaller requests get the superclass's limited view.
    return parallelism >= DispatcherConfig.MAX_PARALLELISM ? this :  super.limitedParallelism(parallelism);
  }
}
