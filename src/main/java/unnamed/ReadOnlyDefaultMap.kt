/*
 * Wraps a read-only map together with a function that supplies defaults. Every Map query delegates
 * to the wrapped map unchanged, and only getOrImplicitDefault consults the default function.
 */
package unnamed

internal class ReadOnlyDefaultMap<K, V>(override val map: Map<K, V>,
    private val default: (key: K) -> V) : MapWithDefault<K, V>, Map<K, V> {
  // Falls back to the default only for absent keys; a key mapped to null keeps its null
  override fun getOrImplicitDefault(key: K): V {
    // Reads the property once, so the lookup and containsKey both use the same map.
    val map = map
    val value = map[key]
    // containsKey runs only for null results; with {a=null}, key "a" returns null while "b"
    // returns default("b").
    if (value == null && !map.containsKey(key)) {
      return default(key)
    }
    @Suppress("UNCHECKED_CAST")
    return value as V
  }

  override val entries: Set<Map.Entry<K, V>> get() = map.entries

  override val keys: Set<K> get() = map.keys

  override val size: Int get() = map.size

  override val values: Collection<V> get() = map.values

  override fun containsKey(key: K): Boolean = map.containsKey(key)

  override fun containsValue(value: V): Boolean = map.containsValue(value)

  override fun get(key: K): V? = map.get(key)

  override fun isEmpty(): Boolean = map.isEmpty()

  /**
   * Equality and hashing are the wrapped map's, so the wrapper equals a plain map with the same
   * entries.
   */
  override fun equals(other: Any?): Boolean = map == other

  override fun hashCode(): Int = map.hashCode()

  override fun toString(): String = map.toString()
}
