package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewUtils;

/**
 * Centralises keyboard auto-hide behaviour for a set of {@link EditText} fields.
 *
 * One shared listener checks whether <em>any</em> of the managed fields
 * still holds focus before hiding the keyboard.
 */
public final class FocusUtils {

    /**
     * Attach a shared keyboard-hide listener to all given {@link EditText} fields.
     * Additionally, the first field is focused so the keyboard opens immediately.
     */
    public static void attachFocusKeyboardBehavior(@NonNull EditText... fields) {
        // Returns early, because fields[0] is needed below and an empty array has none.
        if (fields.length == 0) return;

        // One listener is shared so that moving focus between managed fields keeps the keyboard
        // open.
        View.OnFocusChangeListener listener = (focusedView, hasFocus) -> {
            // Only hide the keyboard when NONE of the managed fields has focus.
            for (EditText f : fields) {
                if (f.hasFocus()) {
                    return;
                }
            }
            // This is reached only after focus has left every managed field.
            ViewUtils.hideKeyboard(focusedView);
        };

        for (EditText field : fields) {
            // This replaces any focus listener the field already had.
            field.setOnFocusChangeListener(listener);
        }

        // Focus the first field so the keyboard opens when the screen is first shown.
        ViewUtils.requestFocusAndShowKeyboard(fields[0]);
    }
}
