/*
 * Counts a flow's elements by collecting it to completion, optionally counting only those the
 * suspending predicate accepts.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.count(): Int {
    var counter = 0
    collect { counter++ }
    return counter
}

suspend fun <T> Flow<T>.count(predicate: suspend (T) -> Boolean): Int {
    var counter = 0
    collect {
        if (predicate(it)) {
            counter++
        }
    }
    return counter
}
