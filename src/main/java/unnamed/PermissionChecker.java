/*
 * Static helpers for permissions. allGranted judges the array that a permission request hands
 * back, and its three aliases only defer to it. shouldShowRationale asks a fragment about named
 * permissions, and hasPermissions asks a context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** Checks of permission results and of permissions held. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** True when there are results and every one is granted. */
    public static boolean allGranted(int[] grantResults) {
        // A null or empty array counts as a refusal, so a request that came back with no results
        // is never read as granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean isGranted(int[] grantResults) {
        return allGranted(grantResults);
    }

    public static boolean verifyPermissions(int[] grantResults) {
        return allGranted(grantResults);
    }

    /** True when the fragment should explain any of the permissions before asking again. */
    public static boolean shouldShowRationale(Fragment fragment, String... permissions) {
        // An empty list returns false; the first permission that needs an explanation ends the
        // loop with true.
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not held; an empty list of permissions returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
