package unnamed;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reading what a URI or path says about the data behind it.
 */
public final class UriUtils {
    private static final String ASSET_FOLDER = "android_asset";

    private UriUtils() {
    }

    /** True for file:///android_asset/... URIs, which name a file in the app's assets. */
    public static boolean isAssetUri(@NotNull Uri uri) {
        return "file".equals(uri.getScheme()) && ASSET_FOLDER.equals(uri.getPathSegments().isEmpty()
                ? null : uri.getPathSegments().get(0));
    }

    /** The MIME type of the path's extension (query and fragment ignored), or null. */
    @Nullable
    public static String getMimeType(@NotNull MimeTypeMap map, @Nullable String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        String name = path;
        int cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return map.getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT));
    }
}
