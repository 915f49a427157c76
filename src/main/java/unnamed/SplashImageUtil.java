package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The dynamic splash image: its address asks the image server for the screen's size, and its
 * version makes a changed image bypass the cache.
 */
public class SplashImageUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String buildImageUrl(Context context, String url, int width, int height, String version) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height));
        if (!TextUtils.isEmpty(version)) {
            builder.appendQueryParameter("v", version);
        }
        return builder.build().toString();
    }
}
