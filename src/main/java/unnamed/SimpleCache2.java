/*
 * Minimal key-value cache contract, with clearing, lookup, storing and a removal that returns a
 * boolean.
 */
package unnamed;

public abstract interface SimpleCache2<K, V>
{
  public abstract void clear();
  
  public abstract V get(K key);
  
  public abstract void put(K key, V value);
  
  public abstract boolean remove(K key);
}
