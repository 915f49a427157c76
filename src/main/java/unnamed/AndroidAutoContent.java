/*
 * Builds the browse tree and search results that a MediaBrowserServiceCompat hands to Android
 * Auto. A caller passes a parent media ID and a Result to getChildren, which detaches the Result
 * and passes it to loadChildren. loadChildren picks a content class by exact ID or by ID prefix,
 * then sends that class's list through the same Result. On failure it sends the class's fallback
 * list or an empty list instead. The root level is built locally from the fixed IDs below, and the
 * style Bundles tell the host whether to draw children as list rows or grid tiles.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import androidx.media.MediaBrowserServiceCompat.Result;

import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static utility class for loading Android Auto browse content.
 */
public class AndroidAutoContent {
    public static final String TAG = "AndroidAutoContentMgr";

    /**
     * Media IDs for the fixed browse nodes; loadChildren switches on them by exact string match,
     * so each must be distinct, and since they all begin with two underscores none of them starts
     * with the playlist_, genre_, album_ or artist_ prefixes that the default branch parses.
     */
    public static final String ROOT_ID = "__ROOT__";
    public static final String MY_LIBRARY_ID = "__MY_LIBRARY__";
    public static final String MY_PLAYLISTS_ID = "__MY_PLAYLISTS__";
    public static final String FAVORITE_SONGS_ID = "__FAVORITE_SONGS__";
    public static final String ALBUMS_ID = "__ALBUMS__";
    public static final String ARTISTS_ID = "__ARTISTS__";
    public static final String FAVORITE_PODCASTS_ID = "__FAVORITE_PODCASTS__";
    public static final String HOME_ID = "__HOME__";
    public static final String BROWSE_ID = "__BROWSE__";
    public static final String RECENTLY_PLAYED_ID = "__RECENTLY_PLAYED__";
    public static final String RECOMMENDED_ID = "__RECOMMENDED__";
    public static final String LIKED_SONGS_ID = "__LIKED_SONGS__";

    /**
     * Keys that the Android media browse host reads from item extras to choose how browsable and
     * playable children are laid out.
     */
    private static final String CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED";
    private static final String CONTENT_STYLE_BROWSABLE_HINT = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT";
    private static final String CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT";
    /**
     * Layout hint values stored under the two hint keys: 1 asks for list rows, 2 asks for grid
     * tiles.
     */
    private static final int CONTENT_STYLE_LIST_ITEM_HINT_VALUE = 1;
    private static final int CONTENT_STYLE_GRID_ITEM_HINT_VALUE = 2;

    /**
     * Returns a new empty mutable list on each call, so a caller may add to it without touching
     * any other caller's list.
     */
    public static List emptyItems() {
        return createItemList();
    }

    /**
     * Calls SongCache.clear and then clearCache on eleven content classes, logging before and
     * after; it does not send to or cancel any Result that is waiting on a load.
     */
    public static void clearCaches() {
        Logger.debug(TAG, "Clearing all Android Auto caches");

        SongCache.clear();

        HomeContentRepository.clearCache();
        RecentlyPlayedRepository.clearCache();
        BrowseTabProvider.clearCache();
        RecommendationsProvider.clearCache();
        FavoriteSongsProvider.clearCache();
        PlaylistCacheProvider.clearCache();
        AlbumRepository.clearCache();
        ArtistRepository.clearCache();
        FavoritePodcastsCache.clearCache();
        GenreRepository.clearCache();
        PlaylistContentRepository.clearCache();
        
        Logger.debug(TAG, "All Android Auto caches cleared");
    }

    public static List<MediaItem> createItemList() {
        return new ArrayList<>();
    }

    /**
     * Asks the host to show both browsable and playable children as list rows; rootItems attaches
     * these extras to the My Library entry only.
     */
    public static Bundle listStyleExtras() {
        Bundle extras = new Bundle();
        extras.putBoolean(CONTENT_STYLE_SUPPORTED, true);
        extras.putInt(CONTENT_STYLE_BROWSABLE_HINT, CONTENT_STYLE_LIST_ITEM_HINT_VALUE);
        extras.putInt(CONTENT_STYLE_PLAYABLE_HINT, CONTENT_STYLE_LIST_ITEM_HINT_VALUE);
        return extras;
    }

    /**
     * Asks for browsable children as a grid and playable children as list rows, and also sets the
     * search-supported and suggested flags; nothing in this class attaches these extras, so
     * callers decide where they apply.
     */
    public static Bundle gridStyleExtras() {
        Bundle extras = new Bundle();
        extras.putBoolean(CONTENT_STYLE_SUPPORTED, true);
        extras.putInt(CONTENT_STYLE_BROWSABLE_HINT, CONTENT_STYLE_GRID_ITEM_HINT_VALUE);
        extras.putInt(CONTENT_STYLE_PLAYABLE_HINT, CONTENT_STYLE_LIST_ITEM_HINT_VALUE);
        extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);
        extras.putBoolean("android.service.media.extra.SUGGESTED", true);
        return extras;
    }

    /**
     * Builds the four top-level tabs in fixed order: Home, Recently played, Browse and My Library.
     * Each has a localized title from resources, an empty subtitle and an icon, and only My
     * Library carries style extras.
     */
    public static List<MediaItem> rootItems(Context context) {
        List<MediaItem> items = new ArrayList<>();

        items.add(MediaItemFactory.createItem(HOME_ID, context.getString(R.string.auto_home), "", context, R.drawable.ic_auto_home));
        items.add(MediaItemFactory.createItem(RECENTLY_PLAYED_ID, context.getString(R.string.auto_recently_played), "", context, R.drawable.ic_auto_recent));
        items.add(MediaItemFactory.createItem(BROWSE_ID, context.getString(R.string.auto_browse), "", context, R.drawable.ic_auto_browse));
        items.add(MediaItemFactory.createItemWithExtras(MY_LIBRARY_ID, context.getString(R.string.auto_my_library), "", context, R.drawable.ic_auto_library, listStyleExtras()));

        return items;
    }

    /**
     * Entry point for a browse request. detach() must run before this returns to the media browser
     * service, because most branches of loadChildren send their list later from a callback, and
     * the service rejects a call that returns with neither sendResult nor detach done.
     */
    public static void getChildren(String parentId, Result<List<MediaItem>> result, Context context) {
        Logger.debug(TAG, "getChildrenForParentIdAsync called for parentId: " + parentId);
        
        result.detach();
        
        loadChildren(parentId, result, context);
    }

    /**
     * Routes a parent ID to its content source; each branch sends either the loaded list or a
     * substitute list through result. When a branch finishes asynchronously, result must already
     * be detached, as getChildren does. A null parentId throws NullPointerException at the switch,
     * because a Java switch on a String calls hashCode.
     */
    public static void loadChildren(String parentId, Result<List<MediaItem>> result, Context context) {
        Logger.debug(TAG, "getChildrenForParentIdAsyncAlreadyDetached called for parentId: " + parentId);
        
        switch (parentId) {
            // Root and My Library are answered synchronously from local builders; the other named
            // IDs wait on a callback.
            case ROOT_ID:
                result.sendResult(rootItems(context));
                break;
                
            case BROWSE_ID:
                BrowseTabProvider.getBrowseItemsAsync(context, new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading browse content: " + error);
                        // On error, each tab sends a fallback list from its own provider rather
                        // than an error, so the host still receives a list to display.
                        result.sendResult(BrowseTabProvider.getFallbackItems());
                    }
                });
                break;
                
            case HOME_ID:
                HomeContentRepository.loadItems(new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading home content: " + error);
                        result.sendResult(HomeContentRepository.getFallbackItems());
                    }
                });
                break;
                
            case RECOMMENDED_ID:
                RecommendationsProvider.getContentAsync(context, new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading recommendations: " + error);
                        result.sendResult(RecommendationsProvider.createFallbackItems());
                    }
                });
                break;
                
            case RECENTLY_PLAYED_ID:
                RecentlyPlayedRepository.loadItems(context, new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading recently played: " + error);
                        result.sendResult(RecentlyPlayedRepository.getFallbackItems());
                    }
                });
                break;

            case MY_LIBRARY_ID:
                // LibraryContentProvider.getItems returns its list directly, so no callback is
                // needed here.
                result.sendResult(LibraryContentProvider.getItems(context));
                break;
                
            case MY_PLAYLISTS_ID:
                PlaylistCacheProvider.getContentAsync(new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading playlists: " + error);
                        result.sendResult(PlaylistCacheProvider.fallbackItems());
                    }
                });
                break;

            // Liked songs and favorite songs make the same FavoriteSongsProvider call and both
            // send its empty list on error.
            case LIKED_SONGS_ID:
                FavoriteSongsProvider.getContentAsync(context, new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading liked songs: " + error);
                        result.sendResult(FavoriteSongsProvider.emptyItems());
                    }
                });
                break;
                
            case FAVORITE_SONGS_ID:
                FavoriteSongsProvider.getContentAsync(context, new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading favorite songs: " + error);
                        result.sendResult(FavoriteSongsProvider.emptyItems());
                    }
                });
                break;
                
            case FAVORITE_PODCASTS_ID:
                FavoritePodcastsCache.getContentAsync(new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading favorite podcasts: " + error);
                        result.sendResult(FavoritePodcastsCache.getFallbackItems());
                    }
                });
                break;
                
            case ALBUMS_ID:
                AlbumRepository.loadItems(new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading albums: " + error);
                        result.sendResult(AlbumRepository.getFallbackItems(context));
                    }
                });
                break;
                
            case ARTISTS_ID:
                ArtistRepository.loadItems(new ContentCallback() {
                    @Override
                    public void onSuccess(List<MediaItem> items) {
                        result.sendResult(items);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.error(TAG, "Error loading artists: " + error);
                        result.sendResult(ArtistRepository.getFallbackItems(context));
                    }
                });
                break;
                
            // Unmatched IDs are parsed by prefix in the order playlist_, genre_, album_, artist_;
            // the first match wins.
            default:
                if (parentId.startsWith("playlist_")) {
                    // Playlist IDs are passed whole, prefix included, unlike the other three
                    // prefixes, which are stripped before lookup.
                    PlaylistContentRepository.loadItems(parentId, new ContentCallback() {
                        @Override
                        public void onSuccess(List<MediaItem> items) {
                            result.sendResult(items);
                        }

                        @Override
                        public void onError(String error) {
                            Logger.error(TAG, "Error loading playlist content: " + error);
                            result.sendResult(emptyItems());
                        }
                    }, context);
                } else if (parentId.startsWith("genre_")) {
                    // Strips the six-character genre_ prefix: for example, genre_pop becomes pop.
                    // Errors in the prefix branches send an empty list rather than a fallback
                    // list.
                    String genreId = parentId.substring(6);
                    Logger.debug(TAG, "Loading genre content for: " + parentId + " (genreId: " + genreId + ")");
                    GenreRepository.loadItems(genreId, context, new ContentCallback() {
                        @Override
                        public void onSuccess(List<MediaItem> items) {
                            result.sendResult(items);
                        }

                        @Override
                        public void onError(String error) {
                            Logger.error(TAG, "Error loading genre content for " + genreId + ": " + error);
                            result.sendResult(emptyItems());
                        }
                    });
                } else if (parentId.startsWith("album_")) {
                    // album_ is also six characters, so album_42 yields 42.
                    String albumId = parentId.substring(6);
                    Logger.debug(TAG, "Loading album content for: " + parentId + " (albumId: " + albumId + ")");
                    AlbumContentProvider.getContentAsync(albumId, new ContentCallback() {
                        @Override
                        public void onSuccess(List<MediaItem> items) {
                            result.sendResult(items);
                        }

                        @Override
                        public void onError(String error) {
                            Logger.error(TAG, "Error loading album content for " + albumId + ": " + error);
                            result.sendResult(emptyItems());
                        }
                    }, context);
                } else if (parentId.startsWith("artist_")) {
                    // artist_ is seven characters, so artist_7 yields 7.
                    String artistId = parentId.substring(7);
                    Logger.debug(TAG, "Loading artist content for: " + parentId + " (artistId: " + artistId + ")");
                    ArtistContentProvider.getContent(artistId, context, new ContentCallback() {
                        @Override
                        public void onSuccess(List<MediaItem> items) {
                            result.sendResult(items);
                        }

                        @Override
                        public void onError(String error) {
                            Logger.error(TAG, "Error loading artist content for " + artistId + ": " + error);
                            result.sendResult(emptyItems());
                        }
                    });
                } else {
                    // Unmatched IDs still get an empty list, so the detached result is always
                    // answered.
                    Logger.warn(TAG, "Unknown parentId: " + parentId + ", returning empty items");
                    result.sendResult(createItemList());
                }
                break;
        }
    }

    /**
     * Search follows the same detach-then-callback pattern as getChildren; extras is never read,
     * and a failed search sends an empty list so the host gets an answer.
     */
    public static void search(String query, Bundle extras, Result<List<MediaItem>> result, Context context) {
        Logger.debug(TAG, "searchAsync called for query: " + query);
        
        result.detach();

        SearchRepository.search(query, context, new ContentCallback() {
            @Override
            public void onSuccess(List<MediaItem> items) {
                Logger.debug(TAG, "Search completed successfully with " + items.size() + " results");
                result.sendResult(items);
            }

            @Override
            public void onError(String error) {
                Logger.error(TAG, "Search failed: " + error);
                result.sendResult(emptyItems());
            }
        });
    }
}
