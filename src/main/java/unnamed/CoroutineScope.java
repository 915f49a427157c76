/*
 * Gives the coroutine context used by this scope, which is declared never null.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public interface CoroutineScope {

    @NotNull
    CoroutineContext getCoroutineContext();
}
