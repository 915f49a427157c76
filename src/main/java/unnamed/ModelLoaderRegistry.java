/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a factory,
 * and turns matching entries into loaders on request. Lookups walk the list in order and build one
 * loader per matching entry through the entry's factory, which is given this registry and may
 * query it again. Several matches are combined into one loader through the MultiModelLoaderFactory
 * and the shared throwable-list pool. The entriesInUse set records entries currently being built
 * so that such nested queries skip them. The public changing and lookup methods lock on the
 * registry; insert, getLoaderFactory and build do not lock on their own.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import com.bumptech.glide.Registry;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
  public static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory();
  /**
   * Handles no model and builds no load data; returned when every matching entry was skipped as in
   * use.
   */
  public static final ModelLoader<Object, Object> EMPTY_MODEL_LOADER = new EmptyModelLoader();
  public final List<ModelLoaderEntry<?, ?>> entries = new ArrayList<>();
  /**
   * Entries whose factory is running on the current lookup chain; any failure clears the whole
   * set.
   */
  public final Set<ModelLoaderEntry<?, ?>> entriesInUse = new HashSet<>();

  public final Pools.Pool<List<Throwable>> listPool;
  public final MultiModelLoaderFactory factory;

  public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> listPool) {
    this(listPool, DEFAULT_FACTORY);
  }

  @VisibleForTesting
  public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> exceptionListPool, @NonNull MultiModelLoaderFactory factory) {
    this.listPool = exceptionListPool;
    this.factory = factory;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static <Model, Data> ModelLoader<Model, Data> emptyModelLoader() {
    // One shared instance serves every type pair, since it never produces a value of either type.
    return (ModelLoader<Model, Data>) EMPTY_MODEL_LOADER;
  }

  public final <Model, Data> void insert(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
      @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory, boolean append) {
    ModelLoaderEntry<Model, Data> entry = new ModelLoaderEntry<Model, Data>(modelClass, dataClass,
        factory);

    List<ModelLoaderEntry<?, ?>> items = entries;
    // Append adds at the end and prepend at index 0, so prepending A and then B gives [B, A] and B
    // is tried first.
    items.add(append ? items.size() : 0, entry);
  }

  public synchronized <Model, Data> void prepend(
      @NonNull
          Class<Model> modelClass,
      @NonNull Class<Data> dataClass,
      @NonNull
          ModelLoaderFactory<? extends Model, ? extends Data> factory) {
    insert(modelClass, dataClass, factory, false);
  }

  public synchronized <Model, Data> void append(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
      @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
    insert(modelClass, dataClass, factory, true);
  }

  @NonNull
  @SuppressWarnings({"unchecked", "deprecation"})
  public final <Model, Data> ModelLoaderFactory<Model, Data> getLoaderFactory(@NonNull ModelLoaderEntry<?, ?> entry) {
    return (ModelLoaderFactory<Model, Data>) entry.factory;
  }

  /**
   * Removes every entry whose classes accept the given pair, not just exact ones: an entry
   * registered for Object and InputStream is removed by remove(String.class, InputStream.class).
   * The factories come back in list order, or as an empty list when nothing matched.
   */
  @NonNull
  public synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> remove(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
    List<ModelLoaderFactory<? extends Model, ? extends Data>> factories = new ArrayList<>();
    for (Iterator<ModelLoaderEntry<?, ?>> iterator = entries.iterator(); iterator.hasNext(); ) {
      ModelLoaderEntry<?, ?> entry = iterator.next();
      if (entry.handles(modelClass, dataClass)) {
        iterator.remove();
        factories.add(this.<Model, Data>getLoaderFactory(entry));
      }
    }
    return factories;
  }

  @NonNull
  public synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> replace(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
      @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
    // Replace is remove then append, so the new factory ends up last rather than where the removed
    // entries were.
    List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = remove(modelClass, dataClass);
    append(modelClass, dataClass, factory);
    return removed;
  }

  /**
   * Several matching loaders are combined, one is returned as is, none because of skipped entries
   * gives the empty loader, and none otherwise throws NoModelLoaderAvailableException.
   */
  @NonNull
  public synchronized <Model, Data> ModelLoader<Model, Data> getModelLoader(
      @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
    try {
      List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
      boolean ignoredAnyEntries = false;
      for (ModelLoaderEntry<?, ?> entry : entries) {
        // Skip entries that are already being built further up the call chain,
        // so that loaders wrapping each other do not recurse endlessly.
        if (entriesInUse.contains(entry)) {
          ignoredAnyEntries = true;
          continue;
        }
        if (entry.handles(modelClass, dataClass)) {
          // Marked before building so that a factory asking for the same pair skips this entry;
          // the mark is undone once the build returns.
          entriesInUse.add(entry);
          loaders.add(this.<Model, Data>build(entry));
          entriesInUse.remove(entry);
        }
      }

      if (loaders.size() > 1) {
        return factory.build(loaders, listPool);
      } else if (loaders.size() == 1) {
        return loaders.get(0);
      } else {
        // When entries were skipped because of recursion, return an empty loader instead of failing.
        if (ignoredAnyEntries) {
          return emptyModelLoader();
        } else {
          throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
        }
      }
    } catch (Throwable t) {
      // Clearing also unmarks entries of outer builds; each rethrow passes the failure up through
      // them.
      entriesInUse.clear();
      throw t;
    }
  }

  /**
   * Matches on the model class alone, never combines loaders, and returns an empty list instead of
   * throwing.
   */
  @NonNull
  public synchronized <A> List<ModelLoader<A, ?>> getModelLoaders(@NonNull Class<A> modelClass) {
    try {
      List<ModelLoader<A, ?>> result = new ArrayList<>();
      for (ModelLoaderEntry<?, ?> entry : entries) {
        // Skip entries that are already being built further up the call chain.
        if (entriesInUse.contains(entry)) {
          continue;
        }
        if (entry.handles(modelClass)) {
          entriesInUse.add(entry);
          result.add(this.<A, Object>build(entry));
          entriesInUse.remove(entry);
        }
      }
      return result;
    } catch (Throwable t) {
      entriesInUse.clear();
      throw t;
    }
  }

  @NonNull
  public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
    List<Class<?>> result = new ArrayList<>();
    for (ModelLoaderEntry<?, ?> entry : entries) {
      if (!result.contains(entry.dataClass) && entry.handles(modelClass)) {
        result.add(entry.dataClass);
      }
    }
    return result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public final <Model, Data> ModelLoader<Model, Data> build(@NonNull ModelLoaderEntry<?, ?> entry) {
    return Preconditions
        .checkNotNull((ModelLoader<Model, Data>) entry.factory.build(this));
  }

  public static class MultiModelLoaderFactory {
    @NonNull
    public <Model, Data> MultiModelLoader<Model, Data> build(
        @NonNull List<ModelLoader<Model, Data>> modelLoaders, @NonNull Pools.Pool<List<Throwable>> exceptionListPool) {
      return new MultiModelLoader<Model, Data>(modelLoaders, exceptionListPool);
    }
  }

  public static class EmptyModelLoader implements ModelLoader<Object, Object> {
    @Override
    @Nullable
    public ModelLoader.LoadData<Object> buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
      return null;
    }

    @Override
    public boolean handles(@NonNull Object model) {
      return false;
    }
  }

  public static class ModelLoaderEntry<Model, Data> {
    public final Class<Model> modelClass;
    public final Class<Data> dataClass;
    public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

    public ModelLoaderEntry(
        @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
        @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }

    /**
     * The registered class must equal the queried class or be a supertype of it.
     */
    public boolean handles(@NonNull Class<?> modelClass) {
      return this.modelClass.isAssignableFrom(modelClass);
    }

    public boolean handles(
        @NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
      return handles(modelClass) && this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
