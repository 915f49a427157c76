/*
 * Confirm handler for showPasswordVerification. It hides the keyboard, dismisses the dialog, then
 * hands the field's text to onConfirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obdato.musik.view.LMEditText;

public class PasswordVerifyOkClickListener implements View.OnClickListener {
    private final Context context;
    private final LMEditText txtPassword;
    private final Dialog dialog;
    private final AppDialogs.TextInputCallback callback;

    public PasswordVerifyOkClickListener(Context context, LMEditText txtPassword, Dialog dialog, AppDialogs.TextInputCallback callback) {
        this.context = context;
        this.txtPassword = txtPassword;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.hideKeyboard(context, txtPassword);
        dialog.dismiss();
        if (callback != null) {
            // The text is read after dismiss, from the same field object. Nothing typed gives an
            // empty string.
            callback.onConfirm(txtPassword.getText().toString());
        }
    }
}
