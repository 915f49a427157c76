/*
 * Yes-button handler for showJoinMember. It dismisses the dialog and then calls onConfirm when a
 * callback was supplied.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class JoinMemberYesClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final AppDialogs.ConfirmCallback callback;

    public JoinMemberYesClickListener(Dialog dialog, AppDialogs.ConfirmCallback callback) {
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
