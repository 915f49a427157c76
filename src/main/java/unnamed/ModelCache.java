package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * Caches values keyed by a model together with a width and a height.
 *
 * @param <A> The type of the model.
 * @param <B> The type of the cached value.
 */
public class ModelCache<A, B> {
  public static final int DEFAULT_SIZE = 250;

  public final LruCache<Key<A>, B> cache;

  /** Constructor for a default sized cache. */
  public ModelCache() {
    this(DEFAULT_SIZE);
  }

  /**
   * Constructor for a specific sized cache.
   *
   * @param size The maximum size of the cache before entries will start to be evicted.
   */
  public ModelCache(long size) {
    // Each key handed to this callback goes back to the shared pool, so keys stored by put are
    // recycled when their entry leaves.
    cache =
        new LruCache<Key<A>, B>(size) {
          @Override
          protected void onItemEvicted(@NonNull Key<A> key, @Nullable B b) {
            key.release();
          }
        };
  }

  /** Clears all entries in the cache. */
  public void clear() {
    cache.clearMemory();
  }

  /**
   * Returns the cached value for the given model, width and height, or null if none is cached.
   *
   * @param model The model in question.
   * @param width The width in pixels.
   * @param height The height in pixels.
   */
  @Nullable
  public B get(A model, int width, int height) {
    // The lookup key is only for this call and is released at once. The stored entry keeps its own
    // key from put.
    Key<A> key = Key.obtain(model, width, height);
    B result = cache.get(key);
    key.release();
    return result;
  }

  /**
   * Puts the given value into the cache for the given model, width, and height.
   *
   * @param model The model in question.
   * @param width The width in pixels.
   * @param height The height in pixels.
   * @param result The value to cache.
   */
  public void put(A model, int width, int height, B result) {
    // The cache keeps this key, so it must not be released here; releasing it would let obtain
    // reuse a live key.
    Key<A> key = Key.obtain(model, width, height);
    cache.put(key, result);
  }

  @VisibleForTesting
  public static final class Key<A> {
    /**
     * One pool for every cache, guarded by synchronizing on the pool itself in both obtain and
     * release.
     */
    public static final Queue<Key<?>> KEY_POOL = Util.createQueue(0);

    public int height;
    public int width;
    public A model;

    public static <A> Key<A> obtain(A model, int width, int height) {
      Key<A> result;
      //noinspection unchecked
      synchronized (KEY_POOL) {
        result = (Key<A>) KEY_POOL.poll();
      }
      if (result == null) {
        result = new Key<>();
      }
      result.set(model, width, height);
      return result;
    }

    public final void set(A model, int width, int height) {
      this.model = model;
      this.width = width;
      this.height = height;
    }

    /**
     * After release, obtain may hand this key out again and overwrite its fields, so the caller
     * must stop using it.
     */
    public void release() {
      synchronized (KEY_POOL) {
        KEY_POOL.offer(this);
      }
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Key) {
        Key<?> other = (Key<?>) o;
        // The model must be non-null. Both equals and hashCode call methods on it.
        return width == other.width && height == other.height && model.equals(other.model);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, height 2 and width 3 give 31*2+3 = 65, then 65*31 plus the model's hash.
      int result = height;
      result = 31 * result + width;
      result = 31 * result + model.hashCode();
      return result;
    }
  }
}
