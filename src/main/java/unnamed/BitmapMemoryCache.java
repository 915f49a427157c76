/*
 * Contract for an in-memory bitmap cache keyed by MemoryCache.Key. Callers store each bitmap with
 * its extras and a size they work out themselves, and can trim the cache by a memory level.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BitmapMemoryCache {
    void clear();

    @Nullable
    MemoryCache.Value getEntry(@NotNull MemoryCache.Key key);

    @NotNull
    Set<MemoryCache.Key> getKeys();

    void put(@NotNull MemoryCache.Key key, @NotNull Bitmap bitmap, @NotNull Map<String, ? extends Object> extras, int size);

    void trimMemory(int level);

    boolean containsKey(@NotNull MemoryCache.Key key);
}
