package unnamed

/**
 * A read-only map that answers a default for an absent key through getOrImplicitDefault, while its
 * own lookups (get, containsKey) see only the wrapped map.
 */
internal interface MapWithDefault<K, out V> : Map<K, V> {
    val map: Map<K, V>

    fun getOrImplicitDefault(key: K): V
}
