/*
 * Reports onCancel for dismissals of the showInformationCancelable dialog that no button caused,
 * such as a back press. A flag already set by a button suppresses the call.
 */
package unnamed;

import android.content.DialogInterface;

public class InfoDismissListener implements DialogInterface.OnDismissListener {
    private final boolean[] isOkOrClose;
    private final AppDialogs.ConfirmCallback callback;

    public InfoDismissListener(boolean[] isOkOrClose, AppDialogs.ConfirmCallback callback) {
        this.isOkOrClose = isOkOrClose;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!isOkOrClose[0]) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
