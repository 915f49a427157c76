/*
 * OK handler for showInformationWithMerchantCode. It sets the shared flag, dismisses the dialog,
 * then calls onConfirm.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class MerchantInfoOkFlagClickListener implements View.OnClickListener {
    private final boolean[] isOkOrClose;
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public MerchantInfoOkFlagClickListener(boolean[] isOkOrClose, Dialog dialog, AppDialogs.ConfirmCallback callback) {
        this.isOkOrClose = isOkOrClose;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Setting the flag before dismiss stops MerchantInfoDismissListener from adding an
        // onCancel after this onConfirm.
        isOkOrClose[0] = true;
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
