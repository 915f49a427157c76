package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the address of an image at the size the screen needs: the image URL with its width,
 * height and content version as query parameters (the version makes a new splash a new URL).
 */
public class ImageUrlBuilder {

    private ImageUrlBuilder() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String buildUrl(Context context, String imageUrl, int width, int height, String version) {
        return Uri.parse(imageUrl).buildUpon()
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .appendQueryParameter("v", version)
                .build().toString();
    }
}
