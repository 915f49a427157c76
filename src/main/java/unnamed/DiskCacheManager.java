/*
 * Keeps string values in an on-disk LRU cache inside the app's cache directory, reached through
 * one process-wide manager that getInstance creates lazily. The manager opens a DiskLruCache and
 * wraps it in DiskCacheStore, which turns each key into an MD5 hex name before get, put and
 * remove. recreate deletes the cache's files, reopens the same directory at the same size limit
 * and builds a new store. The store keeps its cache in a static field, so building any store
 * repoints every store instance at the new cache.
 */
package unnamed;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCacheManager {
    public static final String TAG = "CacheManager";
    /**
     * Passed to every DiskLruCache.open call as the app version written into the cache journal.
     */
    public static final int APP_VERSION = 578;
    public static final int VALUE_COUNT = 1;
    /**
     * 64 * 1024 * 1024 = 67,108,864 bytes, used by openCache; recreate and clear reopen with
     * whatever limit the open cache reports.
     */
    public static final long MAX_SIZE = 64 * 1024 * 1024;
    public static final String CACHE_DIR_NAME = "http_responses";
    public final Context context;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    public static volatile DiskCacheManager instance;

    public DiskLruCache diskLruCache;

    public SimpleCache2<String, String> cache;

    /**
     * Returns the key's String.hashCode as decimal text and logs both, e.g. "abc" gives "96354"; a
     * null key makes hashCode throw inside the try, so an empty string is returned instead.
     */
    public static String hashCodeOf(String key) {
        try {
            Logger.debug("x-hashcodekey = ", key);
            Logger.debug("x-hashcoderesult = ", String.valueOf(key.hashCode()));
            return String.valueOf(key.hashCode());
        } catch (Exception ex) {
            ex.getLocalizedMessage();
            return "";
        }
    }

    /**
     * Only the first successful call constructs the manager, so the Context of later calls is
     * ignored; if the constructor throws IOException it propagates and instance stays null,
     * letting a later call try again.
     */
    public static DiskCacheManager getInstance(Context context) throws IOException {
        if (instance == null) {
            synchronized (DiskCacheManager.class) {
                if (instance == null) {
                    instance = new DiskCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * openCache must run before DiskCacheStore is built, because the store captures diskLruCache
     * in its constructor.
     */
    public DiskCacheManager(Context context) throws IOException {
        this.context = context;
        openCache();
        cache = new DiskCacheStore(diskLruCache);
    }

    /**
     * Builds a 32-character file name from the MD5 of the key's UTF-8 bytes in lowercase hex;
     * toString(16) drops leading zeros, so a digest starting with byte 0x0f yields 31 digits and
     * the loop pads it back to 32. Every null key maps to the same fixed placeholder.
     */
    public static String hashKeyForDisk(String key) {
        if (key == null) {
            Logger.warn(TAG, "Kunci input untuk hashKeyForDisk adalah null. Mengembalikan string default.");
            return "null_key_placeholder";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder(new BigInteger(1, hash).toString(16));
            while (hexString.length() < 32) {
                hexString.insert(0, "0");
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.errorWithCause(TAG, "Algoritma MD5 tidak ditemukan, kembali ke hashCode untuk kunci: " + key, e);
            String fallbackKey = String.valueOf(key.hashCode()).replaceAll("[^a-zA-Z0-9_-]", "_");
            // A leading minus becomes an underscore, e.g. hashCode -123 yields "_123"; the
            // replaceAll above leaves digits and '-' untouched.
            if (fallbackKey.startsWith("-")) {
                fallbackKey = "_" + fallbackKey.substring(1);
            }
            return fallbackKey.length() > 120 ? fallbackKey.substring(0, 120) : fallbackKey;
        }
    }

    public void clearCache() throws IOException {
        recreate();
    }

    /**
     * Directory and limit are read before delete because delete closes the cache. Failures in
     * delete or reopen are logged rather than thrown, while the null branch lets openCache's
     * IOException propagate and uses MAX_SIZE.
     */
    public synchronized void recreate() throws IOException {
        if (diskLruCache != null) {
            File cacheDirectory = diskLruCache.getDirectory();
            long maxSize = diskLruCache.getMaxSize();
            try {
                diskLruCache.delete();
                Logger.info(TAG, "DiskLruCache dihapus.");
                diskLruCache = DiskLruCache.open(cacheDirectory, APP_VERSION, VALUE_COUNT, maxSize);
                cache = new DiskCacheStore(diskLruCache);
                Logger.info(TAG, "DiskLruCache dibuka kembali setelah dihapus.");
            } catch (IOException e) {
                Logger.errorWithCause(TAG, "Error membersihkan dan membuka kembali cache disk", e);
            }
        } else {
            Logger.warn(TAG, "Mencoba membersihkan cache, tetapi mDiskLruCache null. Mencoba setup baru.");
            openCache();
            cache = new DiskCacheStore(diskLruCache);
        }
    }

    public synchronized void close() {
        if (diskLruCache != null && !diskLruCache.isClosed()) {
            try {
                diskLruCache.close();
                Logger.info(TAG, "DiskLruCache ditutup.");
            } catch (IOException e) {
                Logger.errorWithCause(TAG, "Error menutup cache disk", e);
            }
        }
    }

    public SimpleCache2<String, String> getCache() {
        return cache;
    }

    public void openCache() throws IOException {
        File directory = new File(context.getCacheDir(), CACHE_DIR_NAME);
        diskLruCache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, MAX_SIZE);
    }

    public static class DiskCacheStore implements SimpleCache2<String, String> {

        /**
         * Static, so the most recent constructor call sets the cache used by every DiskCacheStore
         * instance, and clear swaps it for all of them.
         */
        public static DiskLruCache diskCache;

        public DiskCacheStore(DiskLruCache diskLruCache) {
            diskCache = diskLruCache;
        }

        /**
         * Null key, closed or missing cache, a miss and an IOException all return null; the
         * finally block closes the snapshot on every path, and closeSnapshot accepts the null left
         * by early returns.
         */
        @Override
        public String get(String key) {
            if (key == null) {
                Logger.warn(TAG, "Kunci null dalam operasi get. Mengembalikan null.");
                return null;
            }
            String hashedKey = hashKeyForDisk(key);
            DiskLruCache.Snapshot snapshot = null;
            try {
                if (diskCache != null && !diskCache.isClosed()) {
                    snapshot = diskCache.get(hashedKey);
                } else {
                    Logger.error(TAG, "Mencoba GET, tetapi DiskLruCache null atau ditutup.");
                    return null;
                }
                if (snapshot != null) {
                    Logger.debug(TAG, "Cache GET berhasil untuk kunci: " + key);
                    return snapshot.getString(0);
                }
                Logger.debug(TAG, "Cache MISS untuk kunci: " + key + " (hashed: " + hashedKey + ")");
                return null;
            } catch (IOException e) {
                Logger.errorWithCause(TAG, "IOException selama cache GET untuk kunci: " + key, e);
                return null;
            } finally {
                closeSnapshot(snapshot);
            }
        }

        /**
         * A null key or value skips the write. If edit returns null only a warning is logged;
         * otherwise value 0 is set, committed and flushed. Any exception aborts the editor, and
         * abortEditor tolerates a null one when edit itself failed.
         */
        @Override
        public void put(String key, String value) {
            if (key == null || value == null) {
                Logger.warn(TAG, "Kunci atau nilai null dalam operasi put. Dilewati.");
                return;
            }
            String hashedKey = hashKeyForDisk(key);
            DiskLruCache.Editor editor = null;
            try {
                if (diskCache != null && !diskCache.isClosed()) {
                    editor = diskCache.edit(hashedKey);
                    if (editor != null) {
                        editor.set(0, value);
                        editor.commit();
                        diskCache.flush();
                        Logger.debug(TAG, "Cache PUT berhasil untuk kunci: " + key);
                    } else {
                        Logger.warn(TAG, "DiskLruCache editor null untuk kunci: " + key + " (hashed: " + hashedKey + ")");
                    }
                } else {
                    Logger.error(TAG, "Mencoba PUT, tetapi DiskLruCache null atau ditutup.");
                }
            } catch (IOException e) {
                Logger.errorWithCause(TAG, "IOException selama cache PUT untuk kunci: " + key, e);
                abortEditor(editor);
            } catch (Exception e) {
                Logger.errorWithCause(TAG, "Exception selama cache PUT untuk kunci: " + key, e);
                abortEditor(editor);
            }
        }

        /**
         * Returns true only when an open cache held the hashed key and removed it; null keys, a
         * closed cache and IOException all give false.
         */
        @Override
        public boolean remove(String key) {
            if (key == null) {
                Logger.warn(TAG, "Kunci null dalam operasi remove. Mengembalikan false.");
                return false;
            }
            String hashedKey = hashKeyForDisk(key);
            try {
                if (diskCache != null && !diskCache.isClosed()) {
                    boolean removed = diskCache.remove(hashedKey);
                    if (removed) {
                        Logger.debug(TAG, "Cache REMOVE berhasil untuk kunci: " + key);
                    } else {
                        Logger.warn(TAG, "Cache REMOVE gagal atau kunci tidak ditemukan: " + key);
                    }
                    return removed;
                } else {
                    Logger.error(TAG, "Mencoba REMOVE, tetapi DiskLruCache null atau ditutup.");
                    return false;
                }
            } catch (IOException e) {
                Logger.errorWithCause(TAG, "IOException selama cache REMOVE untuk kunci: " + key, e);
                return false;
            }
        }

        /**
         * Logs the previous size, deletes all cache files and reopens the same directory and
         * limit, assigning the new cache only to the store's static field.
         */
        @Override
        public void clear() {
            if (diskCache != null && !diskCache.isClosed()) {
                try {
                    long oldSize = diskCache.size();
                    File directory = diskCache.getDirectory();
                    long maxSize = diskCache.getMaxSize();
                    diskCache.delete();
                    diskCache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
                    Logger.info(TAG, "Semua entri di-evict dari DiskLruCache. Ukuran sebelumnya: " + oldSize);
                } catch (IOException e) {
                    Logger.errorWithCause(TAG, "IOException selama cache CLEAR (evictAll)", e);
                }
            } else {
                Logger.error(TAG, "Mencoba CLEAR, tetapi DiskLruCache null atau ditutup.");
            }
        }


        public final void closeSnapshot(DiskLruCache.Snapshot snapshot) {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        /**
         * abort's IOException is ignored because this already runs while handling another failure.
         */
        public final void abortEditor(DiskLruCache.Editor editor) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
