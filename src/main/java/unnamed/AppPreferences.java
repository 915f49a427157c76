package unnamed;

import android.content.Context;

/**
 * The settings store under the second name that some screens use: the same class as
 * PreferenceManager, whose instance, keys and accessors it inherits.
 */
public class AppPreferences extends PreferenceManager {
    protected AppPreferences(Context context) {
        super(context);
    }
}
