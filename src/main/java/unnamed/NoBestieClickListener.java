/*
 * Cancel-button handler for showYesNoBestie. It dismisses the dialog and then reports onCancel
 * when a callback exists.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class NoBestieClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public NoBestieClickListener(Dialog dialog, AppDialogs.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
