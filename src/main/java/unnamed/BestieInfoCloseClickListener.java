/*
 * Close-area handler for showBestieInformation. It dismisses the dialog first and then reports
 * onCancel, skipping the call when no callback was passed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class BestieInfoCloseClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public BestieInfoCloseClickListener(Dialog dialog, AppDialogs.ConfirmCallback callback) {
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
