package unnamed;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * What a toolbar's second right button (the close button) does on the screens that hand it
 * here: a dialog fragment or dialog is dismissed, a fragment leaves the back stack.
 */
public final class FragmentHelper {
    private FragmentHelper() {
    }

    public static void dismissFragment(Object screen) {
        if (screen instanceof DialogFragment) {
            ((DialogFragment) screen).dismissAllowingStateLoss();
        } else if (screen instanceof Dialog) {
            ((Dialog) screen).dismiss();
        } else if (screen instanceof Fragment && ((Fragment) screen).isAdded()) {
            ((Fragment) screen).getParentFragmentManager().popBackStack();
        }
    }

    public static void removeFragment(Object screen) {
        dismissFragment(screen);
    }

    public static void handleBack(Object screen) {
        dismissFragment(screen);
    }

    public static void handle(Object screen) {
        dismissFragment(screen);
    }

    public static void handleDialog(Object screen) {
        dismissFragment(screen);
    }

    public static void handleRightButton2(Object screen) {
        dismissFragment(screen);
    }

    public static void handleToolbarAction(Object screen) {
        dismissFragment(screen);
    }

    public static void handleToolbarRightAction(Object screen) {
        dismissFragment(screen);
    }

    public static void onRightButton2Click(Object screen) {
        dismissFragment(screen);
    }
}
