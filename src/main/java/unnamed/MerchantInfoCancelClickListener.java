/*
 * Cancel-button handler for showYesNoMerchantCodeOptions. It dismisses the dialog and then reports
 * onCancel, which is that dialog's only cancel report.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class MerchantInfoCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public MerchantInfoCancelClickListener(Dialog dialog, AppDialogs.ConfirmCallback callback) {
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
