/*
 * Drives one image load for a RequestLoader. computeKeys derives requestKey and cacheKey, and
 * execute or buildJob must come after it because both read those keys. execute serves the result
 * from the file cache, from a local file or DataLoader through tryLoadFromCache, or from the
 * network or file loader. The TaskManager's pendingLoads is the shared state: an entry under
 * requestKey marks a load in progress, and putPlaceholder stores a BitmapLoadRequest there
 * carrying the transformations and listeners. The DispatchTask passed to a network load removes
 * that entry when it runs.
 */
package unnamed;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class ImageRequestTask implements RequestLoader.LoadFilter {

    
    /**
     * Threshold used by exceedsConcurrencyLimit.
     */
    public static final int MAX_CONCURRENT_LOADS = 5;

    
    public RequestLoader request;

    
    /**
     * Key for the untransformed load, built by computeKeys from the request, the size and the two
     * flags.
     */
    public String requestKey;

    
    /**
     * requestKey combined with the transformations, naming the transformed result in the file
     * cache and in pendingLoads.
     */
    public String cacheKey;

    
    public ArrayList<ResultListener> listeners;

    
    /**
     * When false, no placeholder is registered and DataLoader results are marked read-only.
     */
    public boolean allowReuse;

    
    /**
     * Selects the file loader instead of the network and bypasses the cached-result shortcut in
     * execute.
     */
    public boolean localFile;

    
    public boolean preferDiskCache;

    
    public int width, height;

    
    public ArrayList<ImageTransformation> transformations;

    
    public ImageRegionRequest result;

    public void computeKeys() {
        requestKey = RequestKeys.computeRequestKey(request, width, height, preferDiskCache, localFile);
        cacheKey = RequestKeys.computeCacheKey(requestKey, transformations);
    }

    /**
     * Starts the load, serving it from the cache where possible.
     */
    public void execute() {
        TaskManager manager = request.manager;
        DiskCache cache = manager.responseCache.getFileCache();

        // already cached: deliver directly
        if (!request.skipMemoryCache && cache.exists(cacheKey) && !localFile) {
            // Taken only when the memory cache isn't skipped, the file cache holds cacheKey and
            // the request isn't for a local file.
            BaseTask.deliverCached(manager, cacheKey, listeners);
            return;
        }

        // A new load starts only when nothing is pending under requestKey and tryLoadFromCache
        // starts nothing; in every other case only the placeholder below is added.
        if (manager.pendingLoads.getTag(requestKey) == null && !tryLoadFromCache(request.uri)) {
            request.setHandler(null);
            request.activeTask = this;
            if (!localFile) {
                // Network path: the response is parsed into a buffer, the DispatchTask clears
                // requestKey from pendingLoads when it runs, and NetworkBitmapLoad decodes at
                // width by height with the negation of allowReuse as its third argument.
                request.execute(new BufferParser(), new DispatchTask(this, manager)).withResponse().setCallback(
                        new NetworkBitmapLoad(manager, requestKey, !allowReuse, width, height, preferDiskCache));
            } else {
                // Local-file path: the content is loaded into a temp file from the disk cache, and
                // FileBitmapLoad decodes it using that cache.
                File tempFile = cache.getTempFile();
                request.loadFile(tempFile).withResponse().setCallback(
                        new FileBitmapLoad(manager, requestKey, preferDiskCache, cache));
            }
        }

        // Reached on every path that doesn't return early, including when another load was already
        // pending under requestKey.
        putPlaceholder(manager);
    }

    public final void putPlaceholder(TaskManager manager) {
        // register a pending entry for the transformed result under the request key
        if (allowReuse && manager.pendingLoads.getTag(cacheKey) == null) {
            BitmapLoadRequest imageRetrieveData = new BitmapLoadRequest(manager, cacheKey, requestKey, transformations, listeners);
            manager.pendingLoads.putTag(requestKey, imageRetrieveData);
        }
    }

    /**
     * Tries to load without the network.
     *
     * @return true if a load was started.
     */
    public final boolean tryLoadFromCache(String uri) {
        TaskManager manager = request.manager;
        if (localFile) {
            // For local files, a null or non-file: uri returns false at once, without trying the
            // DataLoaders.
            if (uri == null || !uri.startsWith("file:/")) {
                return false;
            }
            // URI.create throws IllegalArgumentException on a malformed string, and new File
            // throws it too when the URI isn't an absolute hierarchical file URI.
            File file = new File(URI.create(uri));
            if (!file.exists()) {
                return false;
            }
            // files of other types are decoded directly
            MediaTypes.FileType data = MediaTypes.getFileType(file.getAbsolutePath());
            // An unknown type, or one for which requiresLoader is false, is decoded at once by a
            // FileBitmapLoad as if it came from the cache, with no disk cache; other types fall
            // through to the DataLoaders.
            if (data == null || !MediaTypes.requiresLoader(data.fileType)) {
                FileBitmapLoad task = new FileBitmapLoad(manager, requestKey, preferDiskCache, null);
                task.onCompleted(
                    null, new LoadResult<File>(null, DataSource3.LOADED_FROM_CACHE,
                        null, null, file)
                );
                return true;
            }
        }

        boolean readOnly = !allowReuse;

        // Loaders are tried in the config's order; the first one to return a non-null future is
        // used, and its result or error is reported through a LoaderBitmapLoad.
        for (DataLoader fetcher : manager.getConfig().getLoaders()) {
            BitmapFuture<ImageRegionRequest> result = fetcher.loadBitmap(request.contextRef.getContext(), manager,
                    requestKey, uri, width, height, preferDiskCache);
            if (result != null) {
                BaseTask task = new LoaderBitmapLoad(
                    manager, requestKey, readOnly);
                result.setCallback(new ResultCallback2<ImageRegionRequest>() {
                    @Override
                    public void onCompleted(Exception error, ImageRegionRequest result) {
                        task.report(error, result);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Counts pendingLoads entries that are LoaderBitmapLoad and returns true once that count
     * passes MAX_CONCURRENT_LOADS, skipping the scan when there are five keys or fewer. Example:
     * with eight keys, six of them LoaderBitmapLoad, it returns true at the sixth.
     */
    public static boolean exceedsConcurrencyLimit(TaskManager manager) {
        if (manager.pendingLoads.keys().size() <= MAX_CONCURRENT_LOADS) {
            return false;
        }
        int count = 0;
        for (String key : manager.pendingLoads.keys()) {
            if (manager.pendingLoads.getTag(key) instanceof LoaderBitmapLoad && ++count > MAX_CONCURRENT_LOADS) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean needsNetwork(HttpRequest data) {
        return !tryLoadFromCache(data.getUri().toString());
    }

    /**
     * Creates a RequestJob for requestKey, passing this task, and registers the placeholder as
     * execute does, but starts no load itself.
     */
    public RequestJob
    buildJob() {
        RequestJob loader = new RequestJob(
                request.manager,
                    requestKey, this);
        putPlaceholder(request.manager);
        return loader;
    }
}
