/*
 * Scales dimensions by an Android display density, which it reads from a Context.
 */
package unnamed;

import android.content.Context;

public final class DisplayUtils {

    public static int scaleDimension(float density, int dimension) {
        // Adding 0.5 before truncating rounds positive results, so 3 × 1.5 = 4.5 gives 5.
        return (int) ((dimension * density) + 0.5f);
    }

    public static float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
