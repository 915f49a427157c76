/*
 * Mutable set base on AbstractSet whose subclasses must supply size and add.
 */
package unnamed

import java.util.AbstractSet

abstract class SizedSet<T> : AbstractSet<T>(), MutableSet<T> {
    abstract override val size: Int
    abstract override fun add(element: T): Boolean
}
