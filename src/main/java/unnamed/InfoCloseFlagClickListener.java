/*
 * Close-area handler for showInformationWithCloseOption. It marks the shared flag, dismisses the
 * dialog, then reports onCancel.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class InfoCloseFlagClickListener implements View.OnClickListener {
    private final boolean[] isOkOrClose;
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public InfoCloseFlagClickListener(boolean[] isOkOrClose, Dialog dialog, AppDialogs.ConfirmCallback callback) {
        this.isOkOrClose = isOkOrClose;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before dismiss, so InfoFlagDismissListener, which reads the same array,
        // stays silent.
        isOkOrClose[0] = true;
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
