package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups values by key in a circular doubly linked list. {@link #get} moves a key's group to the
 * front, {@link #removeLeastRecent} takes values starting from the back.
 *
 * @param <K> The type of keys referenced by this map.
 * @param <V> The type of values referenced by this map.
 */
public class GroupedLruMap<K extends PoolableKey, V> {
  /**
   * Sentinel node of the circular list; it points to itself when the map is empty. head.next is
   * the most recent group and head.prev the least recent.
   */
  public final Node2<K, V> head = new Node2<>();
  public final Map<K, Node2<K, V>> keyToNode = new HashMap<>();

  /**
   * The node's own pointers are left unchanged, and callers overwrite them next. For a new
   * self-linked node this does nothing.
   */
  public static <K, V> void unlink(Node2<K, V> node) {
    node.prev.next = node.next;
    node.next.prev = node.prev;
  }

  public static <K, V> void link(Node2<K, V> node) {
    node.next.prev = node;
    node.prev.next = node;
  }

  /**
   * Removes and returns a value stored for the given key, or null if there is none.
   * A key that already has a group is released.
   * @param key Key
   */
  @Nullable
  public V get(K key) {
    // An unknown key gets an empty group at the front, so the call returns null but the key stays
    // in the map. A known key is released because the map already holds an equal key.
    Node2<K, V> node = keyToNode.get(key);
    if (node == null) {
      node = new Node2<>(key);
      keyToNode.put(key, node);
    } else {
      key.release();
    }

    moveToHead(node);

    return node.pollValue();
  }

  public final void moveToHead(Node2<K, V> node) {
    unlink(node);
    node.prev = head;
    node.next = head.next;
    link(node);
  }

  public final void insertAtTail(Node2<K, V> node) {
    unlink(node);
    node.prev = head.prev;
    node.next = head;
    link(node);
  }

  /**
   * Adds the value to the key's group, creating the group at the back of the list if it doesn't
   * exist yet. A key that already has a group is released.
   * @param key Key
   * @param value Value
   */
  public void put(K key, V value) {
    Node2<K, V> node = keyToNode.get(key);
    if (node == null) {
      node = new Node2<>(key);
      // New groups start at the back. put never moves an existing group, so only get changes
      // recency.
      insertAtTail(node);
      keyToNode.put(key, node);
    } else {
      key.release();
    }

    node.add(value);
  }

  /**
   * Removes and returns a value from the least recently used non-empty group, or null if there
   * is none.
   */
  @Nullable
  public V removeLeastRecent() {
    // Walks from the back. Each empty group found is removed and its key released, stopping at the
    // first value found.
    for (Node2<K, V> last = head.prev; !last.equals(head); last = last.prev) {
      V removed = last.pollValue();
      if (removed != null) {
        return removed;
      } else {
        // We will clean up empty nodes as we see them.
        unlink(last);
        keyToNode.remove(last.key);

        last.key.release();
      }
    }

    return null;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder("GroupedLinkedMap( ");
    boolean hadAtLeastOneItem = false;
    for (Node2<K, V> current = head.next; !current.equals(head); current = current.next) {
      hadAtLeastOneItem = true;

      result.append('{').append(current.key).append(':').append(current.size()).append("}, ");
    }

    if (hadAtLeastOneItem) {
      // Drops the trailing ", ".
      result.delete(result.length() - 2, result.length());
    }

    return result.append(" )").toString();
  }

  public static class Node2<K, V> {
    public List<V> values;
    public Node2<K, V> prev = this;
    public Node2<K, V> next = this;
    public final K key;

    public Node2() {
      this(null);
    }

    public void add(V value) {
      if (values == null) {
        values = new ArrayList<>();
      }
      values.add(value);
    }

    @Nullable
    public V pollValue() {
      final int valueSize = size();
      // Takes the most recently added value, so each group behaves as a stack.
      return valueSize > 0 ? values.remove(valueSize - 1) : null;
    }

    public int size() {
      return values != null ? values.size() : 0;
    }

    public Node2(K key) {
      this.key = key;
    }
  }
}
