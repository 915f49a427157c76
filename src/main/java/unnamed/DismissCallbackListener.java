/*
 * Dismiss listener for showTitleMessage that turns every dismissal, whatever caused it, into
 * onCancel. A null callback makes it do nothing.
 */
package unnamed;

import android.content.DialogInterface;

public class DismissCallbackListener implements DialogInterface.OnDismissListener {
    private final AppDialogs.ConfirmCallback callback;

    public DismissCallbackListener(AppDialogs.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
