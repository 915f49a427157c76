/*
 * Combines several loaders for one model into a single Glide load. buildLoadData asks each loader
 * that handles the model for its LoadData. It keeps the first source key it gets and puts every
 * fetcher into one MultiFetcher. MultiFetcher tries those fetchers in list order, moving on when
 * one fails or gives null data. It collects the failures in a list taken from a shared pool, and
 * reports one GlideException only when the last fetcher also fails.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A model loader made of several loaders for the same model and data: the first key is the source
 * key, the others are kept as alternates, and the fetchers are tried in turn until one delivers data.
 */
public class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    /**
     * The order of this list decides which loader's key is used and the order in which the
     * fetchers are tried.
     */
    private final List<ModelLoader<Model, Data>> modelLoaders;
    /**
     * Shared by every MultiFetcher built here; each one borrows a list during a load and gives it
     * back in cleanup.
     */
    private final Pools.Pool<List<Throwable>> exceptionListPool;

    public MultiModelLoader(@NonNull List<ModelLoader<Model, Data>> modelLoaders,
                            @NonNull Pools.Pool<List<Throwable>> exceptionListPool) {
        this.modelLoaders = modelLoaders;
        this.exceptionListPool = exceptionListPool;
    }

    @Nullable
    @Override
    public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // Only the first non-null LoadData sets the key. Example: A does not handle the model, B
        // returns null, C gives key kC and D gives kD; the key is kC and the fetchers are C's then
        // D's.
        Key sourceKey = null;
        List<DataFetcher<Data>> fetchers = new ArrayList<>(modelLoaders.size());
        for (ModelLoader<Model, Data> loader : modelLoaders) {
            if (!loader.handles(model)) {
                continue;
            }
            LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
            if (loadData != null) {
                if (sourceKey == null) {
                    sourceKey = loadData.sourceKey;
                }
                fetchers.add(loadData.fetcher);
            }
        }
        // Null tells Glide that no loader here can serve this model, even if handles returned
        // true.
        if (fetchers.isEmpty() || sourceKey == null) {
            return null;
        }
        return new LoadData<>(sourceKey, new MultiFetcher<>(fetchers, exceptionListPool));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        // True as soon as any one loader accepts the model.
        for (ModelLoader<Model, Data> loader : modelLoaders) {
            if (loader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "MultiModelLoader{modelLoaders=" + modelLoaders + '}';
    }

    /**
     * Passes itself as the callback to each inner fetcher, so every result comes back here before
     * the outer callback sees it.
     */
    static final class MultiFetcher<Data> implements DataFetcher<Data>, DataFetcher.DataCallback<Data> {
        private final List<DataFetcher<Data>> fetchers;
        private final Pools.Pool<List<Throwable>> throwableListPool;
        /**
         * Index of the fetcher now running; it only goes up.
         */
        private int currentIndex;
        private Priority priority;
        private DataCallback<? super Data> callback;
        @Nullable
        private List<Throwable> exceptions;
        /**
         * Volatile so that a cancel made on one thread is seen by the thread that is starting
         * fetchers.
         */
        private volatile boolean isCancelled;

        MultiFetcher(@NonNull List<DataFetcher<Data>> fetchers, @NonNull Pools.Pool<List<Throwable>> throwableListPool) {
            this.fetchers = fetchers;
            this.throwableListPool = throwableListPool;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            // Reuses a pooled list when there is one, otherwise makes a new list.
            exceptions = throwableListPool.acquire();
            if (exceptions == null) {
                exceptions = new ArrayList<>();
            }
            fetchers.get(currentIndex).loadData(priority, this);
            // A cancel that arrived while the inner loadData was running is repeated here, so the
            // fetcher that just started is cancelled too.
            if (isCancelled) {
                cancel();
            }
        }

        @Override
        public void cleanup() {
            // The list is cleared before it goes back to the pool. Every fetcher is cleaned, not
            // just the ones that ran.
            if (exceptions != null) {
                exceptions.clear();
                throwableListPool.release(exceptions);
            }
            exceptions = null;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void cancel() {
            isCancelled = true;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            // Relies on the list being non-empty, which buildLoadData ensures.
            return fetchers.get(0).getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }

        @Override
        public void onDataReady(@Nullable Data data) {
            // Null data counts as a miss: the next fetcher is tried and no exception is recorded.
            if (data != null) {
                callback.onDataReady(data);
            } else {
                startNextOrFail();
            }
        }

        @Override
        public void onLoadFailed(@NonNull Exception e) {
            // Throws if loadData has not run yet or cleanup has already given the list back.
            Preconditions.checkNotNull(exceptions).add(e);
            startNextOrFail();
        }

        private void startNextOrFail() {
            // Once cancelled, no further fetcher is started and the outer callback hears nothing.
            if (isCancelled) {
                return;
            }
            // With 3 fetchers: index 0 fails and 1 starts, 1 fails and 2 starts; when 2 fails, 2
            // is not below 2, so the failure is reported.
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                fetchers.get(currentIndex).loadData(priority, this);
            } else {
                // Copied because the pooled list is cleared and reused after cleanup.
                List<Throwable> failures = exceptions == null
                        ? Collections.<Throwable>emptyList() : new ArrayList<>(exceptions);
                callback.onLoadFailed(new GlideException("Fetch failed", failures));
            }
        }
    }
}
