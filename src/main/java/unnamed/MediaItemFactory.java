/*
 * Every factory here ends in build, which wraps a MediaDescriptionCompat in a MediaItem. The
 * factories differ only in where the picture comes from and in the flag they pass. The picture can
 * be a drawable resource turned into a URI by resourceUri, an artwork URL parsed by parseUri, a
 * ready Uri, or a Bitmap. Several overloads just forward to a sibling with the same arguments.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

/**
 * Builds the media items that a car's media browser shows: browsable folders (the root entries,
 * genres, playlists) and playable songs and actions.
 */
public class MediaItemFactory {

    /**
     * The flags choose what the browser does with the item: FLAG_BROWSABLE opens it as a folder of
     * children, and FLAG_PLAYABLE plays it.
     */
    public static MediaItem build(String mediaId, String title, String subtitle, Uri iconUri, Bitmap icon,
                                  Bundle extras, int flags) {
        MediaDescriptionCompat.Builder description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setIconUri(iconUri)
                .setIconBitmap(icon)
                .setExtras(extras);
        return new MediaItem(description.build(), flags);
    }

    public static Uri resourceUri(Context context, int drawableRes) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + drawableRes);
    }

    public static Uri parseUri(String url) {
        // A null or empty URL gives a null URI, so the description carries no icon URI rather than
        // an unparseable empty one.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * A top-level folder with its icon.
     */
    public static MediaItem createItem(String mediaId, String title, String subtitle, Context context, int iconRes) {
        // The folder gets no extras.
        return createItemWithExtras(mediaId, title, subtitle, context, iconRes, null);
    }

    public static MediaItem createItemWithExtras(String mediaId, String title, String subtitle, Context context,
                                                 int iconRes, Bundle extras) {
        // The icon comes only from the resource URI, with no bitmap.
        return build(mediaId, title, subtitle, resourceUri(context, iconRes), null, extras, MediaItem.FLAG_BROWSABLE);
    }

    /**
     * A folder, such as a playlist, with its artwork.
     */
    public static MediaItem createItem(String mediaId, String title, String subtitle, String artworkUrl) {
        return create(mediaId, title, subtitle, artworkUrl);
    }

    public static MediaItem create(String mediaId, String title, String subtitle, String artworkUrl) {
        return build(mediaId, title, subtitle, parseUri(artworkUrl), null, null, MediaItem.FLAG_BROWSABLE);
    }

    /**
     * A folder, such as a genre, with its artwork drawn in.
     */
    public static MediaItem createMediaItem(String mediaId, String title, String subtitle, Bitmap artwork) {
        // The artwork is set as a bitmap, and no icon URI is set.
        return build(mediaId, title, subtitle, null, artwork, null, MediaItem.FLAG_BROWSABLE);
    }

    /**
     * A song.
     */
    public static MediaItem createMediaItem(String mediaId, String title, String subtitle, String artworkUrl) {
        // Same as createPlayableItem: the artwork URL is parsed, and an empty one means no icon.
        return createPlayableItem(mediaId, title, subtitle, artworkUrl);
    }

    public static MediaItem createMediaItem(String mediaId, String title, String subtitle, Uri artworkUri) {
        return build(mediaId, title, subtitle, artworkUri, null, null, MediaItem.FLAG_PLAYABLE);
    }

    public static MediaItem createPlayableItem(String mediaId, String title, String subtitle, String artworkUrl) {
        return build(mediaId, title, subtitle, parseUri(artworkUrl), null, null, MediaItem.FLAG_PLAYABLE);
    }

    /**
     * An action, such as playing all or shuffling a folder's songs.
     */
    public static MediaItem createActionMediaItem(String mediaId, String title, Context context, int iconRes) {
        // Actions have no subtitle. They are playable, so choosing one starts playback instead of
        // opening a folder.
        return build(mediaId, title, null, resourceUri(context, iconRes), null, null, MediaItem.FLAG_PLAYABLE);
    }
}
