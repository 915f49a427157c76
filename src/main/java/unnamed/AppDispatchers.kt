package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the HMS library's use cases and repository move their work to.
 */
object AppDispatchers {
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val network: CoroutineDispatcher get() = Dispatchers.IO
}
