/*
 * Process-wide static song cache with two layers: single songs keyed by id, and whole song lists
 * keyed by provider name, each with a parallel map of insert times. Entries expire after a fixed
 * TTL, either lazily when getSong or getProviderSongs finds them stale, or in bulk through the
 * evict methods. Caching a provider list also caches each of its songs. The lookup helpers find
 * which providers hold a song, and where in a list it sits. All of these go through
 * getProviderSongs, so they see only unexpired lists.
 */
package unnamed;

import com.obdato.musik.model.SongBrief;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;

public class SongCache {
    public static final String LOG_TAG = "AndroidAutoSongCache";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms. An entry stamped at t is served only while now - t < this
     * value, so at exactly 1,800,000 ms it already counts as expired.
     */
    public static final long CACHE_TTL_MS = 30 * 60 * 1000; // 30 minutes TTL
    
    /**
     * Each data map is paired with a timestamp map and both must be written and removed together.
     * A cached song or list with no timestamp is treated as expired by every check.
     */
    public static final ConcurrentHashMap<Integer, SongBrief> songCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Integer, Long> songTimestamps = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, List<SongBrief>> providerSongs = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Long> providerTimestamps = new ConcurrentHashMap<>();
    
    public static class CacheKeys {
        public static final String RECENTLY_PLAYED = "recently_played";
        public static final String LIKED_SONGS = "liked_songs";
        public static final String FAVORITE_SONGS = "favorite_songs";
        public static final String RECOMMENDATIONS = "recommendations";
        public static final String PLAYLIST_PREFIX = "playlist_";
        public static final String ALBUM_PREFIX = "album_";
        public static final String ARTIST_PREFIX = "artist_";
        public static final String SEARCH_PREFIX = "search_";
    }
    
    /**
     * Only songs with a positive id are stored. Caching an id again replaces the entry and
     * restarts its TTL.
     */
    public static void cacheSong(SongBrief song) {
        if (song != null && song.getSongId() > 0) {
            songCache.put(song.getSongId(), song);
            songTimestamps.put(song.getSongId(), System.currentTimeMillis());
            Logger.debug(LOG_TAG, "Cached song: " + song.getSongName() + " (ID: " + song.getSongId() + ")");
        }
    }
    
    public static void cacheSongs(List<SongBrief> songs) {
        if (songs == null || songs.isEmpty()) {
            return;
        }
        
        // One timestamp for the whole batch, so these songs all expire together.
        long timestamp = System.currentTimeMillis();
        int cachedCount = 0;
        
        for (SongBrief song : songs) {
            if (song != null && song.getSongId() > 0) {
                songCache.put(song.getSongId(), song);
                songTimestamps.put(song.getSongId(), timestamp);
                // Null songs and non-positive ids are skipped and left out of this count, so it
                // can be lower than the batch size.
                cachedCount++;
            }
        }
        
        Logger.debug(LOG_TAG, "Cached " + cachedCount + " songs from batch of " + songs.size());
    }
    
    public static boolean hasSong(int songId) {
        // Goes through getSong, so an expired song reports false and is removed as a side effect.
        return getSong(songId) != null;
    }
    
    public static void removeSong(int songId) {
        songCache.remove(songId);
        songTimestamps.remove(songId);
        Logger.debug(LOG_TAG, "Removed song from cache: " + songId);
    }
    
    public static void clear() {
        int songCount = songCache.size();
        songCache.clear();
        songTimestamps.clear();
        clearProviderLists();
        Logger.debug(LOG_TAG, "Cleared cache with " + songCount + " songs and all provider lists");
    }
    
    public static void evictExpiredSongs() {
        long now = System.currentTimeMillis();
        // Copies the keys into an array first, so the loop walks a fixed snapshot while removeSong
        // deletes from the live maps.
        Integer[] keys = songTimestamps.keySet().toArray(new Integer[0]);
        int evictedCount = 0;
        
        for (Integer songId : keys) {
            Long timestamp = songTimestamps.get(songId);
            // A song with no timestamp is evicted along with the expired ones.
            if (timestamp == null || (now - timestamp) >= CACHE_TTL_MS) {
                removeSong(songId);
                evictedCount++;
            }
        }
        
        // Also evict expired provider lists
        evictExpiredProviders();
        
        if (evictedCount > 0) {
            Logger.debug(LOG_TAG, "Cleaned up " + evictedCount + " expired cache entries");
        }
    }
    
    public static int size() {
        return songCache.size();
    }
    
    public static void cacheProviderSongs(String providerName, List<SongBrief> songs) {
        // Nothing is stored for a null or empty list or a null name, so any earlier list for that
        // provider stays cached.
        if (songs == null || songs.isEmpty() || providerName == null) {
            return;
        }
        
        // Stores a copy, so later changes to the caller's list do not change the cached one.
        providerSongs.put(providerName, new ArrayList<>(songs));
        providerTimestamps.put(providerName, System.currentTimeMillis());
        
        // Also caches each song on its own, which restarts the TTL of any song already present.
        cacheSongs(songs);
        
        Logger.debug(LOG_TAG, "Cached " + songs.size() + " songs for provider: " + providerName);
    }
    
    public static List<SongBrief> getProviderSongs(String providerName) {
        if (providerName == null) {
            return null;
        }
        
        List<SongBrief> songs = providerSongs.get(providerName);
        if (songs != null) {
            Long timestamp = providerTimestamps.get(providerName);
            // With a list cached at t = 0, a call at 1,799,999 ms is a hit and a call at 1,800,000
            // ms takes the expired branch.
            if (timestamp != null && (System.currentTimeMillis() - timestamp) < CACHE_TTL_MS) {
                Logger.debug(LOG_TAG, "Provider cache HIT for: " + providerName + " (" + songs.size() + " songs)");
                // Hands out a fresh copy each time, so callers cannot change the cached list.
                return new ArrayList<>(songs);
            } else {
                removeProviderSongs(providerName);
                Logger.debug(LOG_TAG, "Provider cache EXPIRED for: " + providerName);
            }
        } else {
            Logger.debug(LOG_TAG, "Provider cache MISS for: " + providerName);
        }
        
        // Null covers a null name, a miss and an expired list alike.
        return null;
    }
    
    public static String findProviderForSong(int songId) {
        // ConcurrentHashMap gives no fixed key order, so if several providers hold the song, any
        // of them may be returned. getProviderSongs can remove expired lists during this loop,
        // which the concurrent map allows.
        for (String providerName : providerSongs.keySet()) {
            List<SongBrief> providerSongList = getProviderSongs(providerName);
            if (providerSongList != null) {
                for (SongBrief song : providerSongList) {
                    if (song.getSongId() == songId) {
                        Logger.debug(LOG_TAG, "Found song " + songId + " in provider: " + providerName);
                        return providerName;
                    }
                }
            }
        }
        
        Logger.debug(LOG_TAG, "Song " + songId + " not found in any provider cache");
        return null;
    }

     public static List<String> findProvidersForSong(int targetSongId) {
        List<String> foundProviders = new ArrayList<>();

        for (String providerName : providerSongs.keySet()) {
            List<SongBrief> songs = getProviderSongs(providerName);
            if (songs != null) {
                for (SongBrief song : songs) {
                    if (song.getSongId() == targetSongId) {
                        foundProviders.add(providerName);
                        // Stops scanning this list after the first match, so each provider is
                        // added at most once.
                        break; // Found in this provider, move to next
                    }
                }
            }
        }

        Logger.debug(LOG_TAG, "Song " + targetSongId + " found in " + foundProviders.size() + " providers: " + foundProviders);
        return foundProviders;
    }
    
    public static String findProviderForSongPreferring(int songId, String preferredProvider) {
        if (preferredProvider != null) {
            List<SongBrief> preferredProviderSongs = getProviderSongs(preferredProvider);
            if (preferredProviderSongs != null) {
                for (SongBrief song : preferredProviderSongs) {
                    if (song.getSongId() == songId) {
                        Logger.debug(LOG_TAG, "Found song " + songId + " in preferred provider: " + preferredProvider);
                        return preferredProvider;
                    }
                }
            }
        }
        
        // The full scan may check the preferred provider a second time; the result is the same.
        return findProviderForSong(songId);
    }
    
    public static void removeProviderSongs(String providerName) {
        providerSongs.remove(providerName);
        providerTimestamps.remove(providerName);
        Logger.debug(LOG_TAG, "Removed provider song list from cache: " + providerName);
    }
    
    public static void evictExpiredProviders() {
        long now = System.currentTimeMillis();
        String[] keys = providerTimestamps.keySet().toArray(new String[0]);
        int evictedCount = 0;
        
        for (String providerName : keys) {
            Long timestamp = providerTimestamps.get(providerName);
            if (timestamp == null || (now - timestamp) >= CACHE_TTL_MS) {
                removeProviderSongs(providerName);
                evictedCount++;
            }
        }
        
        if (evictedCount > 0) {
            Logger.debug(LOG_TAG, "Cleaned up " + evictedCount + " expired provider lists");
        }
    }
    
    public static void clearProviderLists() {
        int providerCount = providerSongs.size();
        providerSongs.clear();
        providerTimestamps.clear();
        Logger.debug(LOG_TAG, "Cleared " + providerCount + " provider song lists from cache");
    }
    
    public static SongLocation findSongPosition(String providerName, int songId) {
        // Goes through getProviderSongs, so an expired list counts as absent and the returned
        // location holds a copy, not the cached list.
        List<SongBrief> songList = getProviderSongs(providerName);
        if (songList == null || songList.isEmpty()) {
            return null; // No song list available in Android Auto provider cache
        }
        
        // Find the song in the Android Auto provider's song list
        for (int i = 0; i < songList.size(); i++) {
            // The position is zero-based in the cached order; for ids [7, 3, 9] and songId 9 the
            // result has index 2.
            if (songList.get(i).getSongId() == songId) {
                Logger.debug(LOG_TAG, "Found song " + songId + " at position " + i + " in provider: " + providerName);
                return new SongLocation(songList, i);
            }
        }
        
        Logger.warn(LOG_TAG, "Song " + songId + " not found in provider: " + providerName);
        return null;
    }
    
    /**
     * A found song's place in a provider list. songs is the list copy the search used and index is
     * the song's position in it.
     */
    public static class SongLocation {
        public final List<SongBrief> songs;
        public final int index;
        
        public SongLocation(List<SongBrief> songs, int index) {
            this.songs = songs;
            this.index = index;
        }
    }
    
    public static SongBrief getSong(int songId) {
        SongBrief song = songCache.get(songId);
        if (song != null) {
            Long timestamp = songTimestamps.get(songId);
            if (timestamp != null && (System.currentTimeMillis() - timestamp) < CACHE_TTL_MS) {
                Logger.debug(LOG_TAG, "Cache HIT for song ID: " + songId + " (" + song.getSongName() + ")");
                return song;
            } else {
                // An expired or timestamp-less song is removed here, so a stale entry stays in
                // memory at most until its next lookup or eviction pass.
                removeSong(songId);
                Logger.debug(LOG_TAG, "Cache EXPIRED for song ID: " + songId);
            }
        } else {
            Logger.debug(LOG_TAG, "Cache MISS for song ID: " + songId);
        }
        
        return null;
    }
}
