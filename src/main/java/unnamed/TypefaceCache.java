/*
 * Loads typefaces from app assets by file name and caches each successful load in a static map. A
 * failed load is logged, returns null and is not cached, so later calls try again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    public static final String TAG = "ey1";
    public static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String name) {
        Typeface typeface = typefaceCache.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                Logger.error(TAG, "Could not get typeface: " + e.getMessage());
                return null;
            }
            typefaceCache.put(name, typeface);
        }
        return typeface;
    }
}
