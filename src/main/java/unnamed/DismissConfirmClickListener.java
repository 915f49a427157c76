/*
 * Confirm-button handler used by showYesNoOptions. It dismisses the dialog and then calls
 * onConfirm when a callback is present.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class DismissConfirmClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public DismissConfirmClickListener(Dialog dialog, AppDialogs.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
