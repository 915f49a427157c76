package unnamed;

import android.content.Context;

/**
 * The contents of a genre folder (genre_ID): its playlists and albums. It keeps no cache of its own.
 */
public class GenreRepository {
    public static void loadItems(String genreId, Context context, ContentCallback callback) {
        AutoContentLoader.load(ApiRequest.RequestType.GENRE_DETAIL, new Object[]{genreId}, null,
                "genre_" + genreId, context, callback);
    }

    public static void clearCache() {
    }
}
