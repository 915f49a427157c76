/*
 * Download-button handler for showQrCode. It dismisses the dialog and then reports onConfirm, and
 * a null callback is simply skipped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class QrDownloadClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public QrDownloadClickListener(Dialog dialog, AppDialogs.ConfirmCallback callback) {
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
