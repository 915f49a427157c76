/*
 * Builds media3 media sources for song queues. Progressive streams go through a disk cache when
 * one exists, and HLS streams go straight to the network. The constructor starts a background
 * thread that resolves the cache directory and opens the SimpleCache. getOrCreateCache is
 * synchronized, so that thread and any caller racing it end up with one instance.
 * createMediaSource chooses a path by the inferred content type; the progressive path runs
 * createDataSourceFactory, then createFactory, then createCacheFactory or createNetworkFactory.
 * isCached and removeFromCache act only on a cache that already exists, and release drops the
 * cache so the next factory call reopens it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.database.ExoDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.obdato.musik.model.SongQueue;
import com.lorvidor.sdk.R;

import core.base.BaseApplication;

import java.io.File;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

public class ExoCacheManager {
    public interface QueueCallback {
        void onQueueReady(SongQueue queue);
    }
    public static final String TAG = "LMMusic-ExoUtils";

    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes. It serves separately as the SimpleCache eviction
     * limit, the OkHttp response cache limit and the cache fragment size, so each store has its
     * own 200 MiB budget.
     */
    public static final int CACHE_SIZE_BYTES = 200 * 1024 * 1024;
    /**
     * Shared by all instances and registered as transfer listener on the data sources built here,
     * including the HLS one.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(null).build();

    public Context context;
    public String userAgent;
    public OkHttpClient.Builder clientBuilder;
    /**
     * Written under the object lock in getOrCreateCache but read without it in isCached, release
     * and removeFromCache, so volatile makes the latest value visible there.
     */
    public volatile SimpleCache cache;
    public File cacheDir;

    //Contructor
    public ExoCacheManager(Context context) {
        this.context = context;
        this.userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        // Opening the cache touches disk and a database, so it runs off the calling thread. Calls
        // made before it finishes either wait on the lock in getOrCreateCache or, in isCached, see
        // no cache.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getCacheDirectory();
                getOrCreateCache();
            }
        });
        thread.start();
    }

    public static void clearCache(Context context) {
        clearExoCache(context);
    }

    /**
     * Deletes the whole external cache directory, or the internal one when no external directory
     * exists. That directory holds both the exoplayer subfolder and the OkHttp cache files. A null
     * context or a failed deletion is logged, not thrown.
     */
    public static void clearExoCache(Context context) {
        if (context == null) {
            Logger.error(TAG, "Context provided to clearAllCacheExo is null. Cannot proceed.");
            return;
        }

        File externalCacheDir = context.getExternalCacheDir();
        File exoPlayerCacheDir = null;

        if (externalCacheDir != null && externalCacheDir.exists()) {
            exoPlayerCacheDir = externalCacheDir;
        } else {
            exoPlayerCacheDir = context.getCacheDir();
            if (exoPlayerCacheDir == null || !exoPlayerCacheDir.exists()) {
                exoPlayerCacheDir = null;
            }
        }

        if (exoPlayerCacheDir != null) {
            Logger.debug(TAG, "Attempting to delete ExoPlayer cache directory: " + exoPlayerCacheDir.getAbsolutePath());
            try {
                AppUtil.deleteRecursive(exoPlayerCacheDir);
            } catch (Exception e) {
                Logger.error(TAG, e.getLocalizedMessage());
            }
        } else {
            Logger.warn(TAG, "ExoPlayer cache directory path could not be determined for deletion.");
        }
    }

    public final DataSource.Factory createCacheFactory(TransferListener listener) {
        // OkHttp accepts cached responses up to 30 days old and stale ones up to 3 days past
        // expiry, so cached songs can be served with little revalidation.
        CacheControl cacheControl = new CacheControl.Builder()
                .maxStale(3, TimeUnit.DAYS)
                .maxAge(30, TimeUnit.DAYS)
                .build();
        OkHttpDataSource.Factory networkDataSourceFactory = new OkHttpDataSource.Factory(getHttpClient())
                .setUserAgent(userAgent)
                .setTransferListener(listener)
                .setCacheControl(cacheControl);

        // May wait on the lock until the constructor's background thread has finished opening the
        // cache.
        SimpleCache cacheInstance = getOrCreateCache();

        // If opening failed because there was no directory or an exception occurred, playback
        // still works through the network without the disk cache.
        if (cacheInstance == null) {
            Logger.error(TAG, "Cache is null, falling back to non-cached source for CacheDataSourceFactory build.");
            return networkDataSourceFactory;
        }
        // FLAG_BLOCK_ON_CACHE makes reads wait while the cache key is locked by another user, and
        // FLAG_IGNORE_CACHE_ON_ERROR switches to the network after a cache error. A fragment size
        // of CACHE_SIZE_BYTES keeps a file of up to 200 MiB in one cache file.
        return new CacheDataSource.Factory()
                .setCache(cacheInstance)
                .setUpstreamDataSourceFactory(networkDataSourceFactory)
                .setCacheWriteDataSinkFactory(new CacheDataSink.Factory()
                        .setCache(cacheInstance)
                        .setFragmentSize(CACHE_SIZE_BYTES))
                .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * FORCE_NETWORK makes OkHttp skip its own response cache, so every read goes to the server.
     */
    public final DataSource.Factory createNetworkFactory(TransferListener listener) {
        return new OkHttpDataSource.Factory(getHttpClient())
                .setUserAgent(userAgent)
                .setTransferListener(listener)
                .setCacheControl(CacheControl.FORCE_NETWORK);
    }

    /**
     * For example, isOffline=false with an open cache gives the caching factory, while
     * isOffline=true or a failed cache gives the network-only one.
     */
    public final DataSource.Factory createFactory(TransferListener listener, boolean isOffline) {
        if (isOffline || getOrCreateCache() == null) {
            return createNetworkFactory(listener);
        }
        return createCacheFactory(listener);
    }

    public DataSource.Factory createDataSourceFactory(boolean isOffline) {
        // DefaultDataSource.Factory serves file, asset and content URIs itself and hands http(s)
        // URIs to the factory from createFactory. The bandwidth meter listens on both layers.
        return new DefaultDataSource.Factory(context, createFactory(BANDWIDTH_METER, isOffline)).setTransferListener(BANDWIDTH_METER);
    }

    public final MediaSource createProgressiveSource(Uri uri, SongQueue queue, String cacheKey, QueueCallback callback) {
        // A radio's live audio comes from the network each time, as HLS does: the cache keeps songs alone.
        DataSource.Factory dataSourceFactory = createDataSourceFactory(queue.isOffline() || queue.isRadio());
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        // Reads only the current key set, so it is false before the background thread has opened
        // the cache.
        boolean isCached = isCached(cacheKey);
        // The callback runs synchronously, before the media source is built, and only when the key
        // is already cached.
        if (isCached && callback != null) {
            callback.onQueueReady(queue);
        }

        Logger.debug("songCacheBoolean", isCached ? "true" : "false");

        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder()
                .setUri(uri);
        // Offline items get no custom key, so the cache's default key, the URI string, applies to
        // them.
        if (!queue.isOffline()) {
            mediaItemBuilder.setCustomCacheKey(cacheKey);
        }
        MediaItem mediaItem = mediaItemBuilder.build();

        return factory.createMediaSource(mediaItem);
    }

    public MediaSource createMediaSource(Uri uri, @Nullable String overrideExtension, SongQueue queue, String cacheKey, QueueCallback callback) {
        // The type is inferred from the URI or overrideExtension. Only progressive (OTHER) and HLS
        // are handled; DASH, SmoothStreaming and RTSP reach the default branch and throw
        // IllegalStateException.
        int type = Util.inferContentType(uri, overrideExtension);

        switch (type) {
            case C.CONTENT_TYPE_OTHER:
                return createProgressiveSource(uri, queue, cacheKey, callback);
            case C.CONTENT_TYPE_HLS:
                // HLS bypasses the disk cache and ignores cacheKey and callback, and the queue's
                // radio is carried along as the MediaItem tag.
                String userAgent = Util.getUserAgent(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(R.string.app_name));
                DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                        .setUserAgent(userAgent)
                        .setTransferListener(BANDWIDTH_METER);
                DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory();
                // With chunkless preparation off, preparing loads media segments to learn the
                // track formats instead of relying on the playlist alone.
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(false)
                        .setExtractorFactory(extractorFactory)
                        .createMediaSource(new MediaItem.Builder().setUri(uri).setTag(queue.getRadio()).build());
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public final synchronized SimpleCache getOrCreateCache() {
        if (cache == null) {
            File cacheDirectory = getCacheDirectory();
            if (cacheDirectory != null) {
                try {
                    // Evicts least recently used content once the exoplayer subfolder goes past
                    // 200 MiB.
                    LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(CACHE_SIZE_BYTES);
                    ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(context);
                    // A SimpleCache locks its folder, and a second instance on the same folder
                    // fails. If construction throws, cache stays null and a later call tries
                    // again.
                    cache = new SimpleCache(new File(cacheDirectory, "exoplayer"), evictor, databaseProvider);
                } catch (Exception e) {
                    Logger.exception(TAG, "Error initializing SimpleCache: " + e.getMessage(), e);
                }
            } else {
                Logger.error(TAG, "Cache directory is null. Cannot initialize SimpleCache.");
            }
        }
        return cache;
    }

    public final File getCacheDirectory() {
        // Prefers external cache storage and falls back to internal storage; the directory is
        // resolved once and then reused.
        if (cacheDir == null) {
            cacheDir = context.getExternalCacheDir();
            if(cacheDir == null)
                cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    public final OkHttpClient getHttpClient() {
        // The builder is made once and kept, but each call still builds a new client from it.
        if (clientBuilder == null) {
            clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .cache(new Cache(getCacheDirectory(), CACHE_SIZE_BYTES))
                    .addInterceptor(new CacheMonitorInterceptor());
        }
        return clientBuilder.build();
    }

    public boolean isCached(String url) {
        boolean result = false;
        // Never opens the cache, so it reports false until the cache exists and again after
        // release.
        if (cache != null) {
            Set<String> keys = cache.getKeys();
            result = keys.contains(url);
        }
        return result;
    }

    /**
     * Release all the resources associated with this Cache.
     */
    public void release() {
        try {
            if (cache != null) {
                cache.release();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        } finally {
            // Cleared even if release throws, so the next getOrCreateCache opens a fresh cache.
            cache = null;
        }
    }

    /**
     * Deletes the content in cache for the given URI.
     *
     * @param uri the url of the resource
     */
    public void removeFromCache(Uri uri) {
        // Removes by the URI string, so entries stored under a different custom cache key from
        // createProgressiveSource are not matched.
        if (cache != null) {
            String resourceKey = uri.toString();
            cache.removeResource(resourceKey);
        }
    }
}
