package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The dialogs the screens share (one loading, one custom, one alert and one other dialog at a
 * time), the shared press feedback, and the back rule: back is refused while the loading dialog
 * shows.
 */
public final class DialogHolder {
    public static Dialog loadingDialog;
    public static Dialog customDialog;
    public static AppCompatDialog alertDialog;
    public static Dialog dialog;

    private static final DialogHolder INSTANCE = new DialogHolder();
    private static TouchListener touchListener;

    private DialogHolder() {
    }

    public static DialogHolder getInstance() {
        return INSTANCE;
    }

    public static DialogHolder getBackPressHandler() {
        return INSTANCE;
    }

    public boolean isBackAllowed() {
        return loadingDialog == null || !loadingDialog.isShowing();
    }

    public static synchronized TouchListener getTouchListener() {
        if (touchListener == null) {
            touchListener = new TouchListener();
        }
        return touchListener;
    }

    /**
     * Views that keep their own listeners: none for a missing view, text fields (typing) and
     * lists (an AdapterView refuses a click listener).
     */
    public static boolean isExcluded(View view) {
        return view == null || view instanceof EditText || view instanceof AdapterView;
    }

    public static boolean shouldSkip(View view) {
        return isExcluded(view);
    }
}
