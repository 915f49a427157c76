/*
 * Shows a simple alert dialog with an optional title, message and up to two buttons, and reports
 * back once the dialog closes. A caller builds it through one of the static factories, which fill
 * the public fields, then shows it with a fragment manager. onAttach captures the host activity,
 * onCreateDialog turns the fields into an AlertDialog, and onStart makes the dialog non-cancelable
 * whenever a listener is set. Whatever closes the dialog, onDismiss hands the request code and
 * payload to the listener, so the listener cannot tell which button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

public class MessageDialogFragment extends DialogFragment {

    /**
     * Fragment tag used by showUnderConstruction when adding the dialog.
     */
    public static final String TAG = "nu2";

    /**
     * Set in onAttach and used as the builder context, so it is null until the fragment attaches.
     */
    public BaseActivity activity;
    /**
     * Opaque value handed back unchanged to the listener with the request code.
     */
    public Object payload;
    public String title, message, negativeText, positiveText;
    /**
     * When non-null, it is called on every dismissal, and its presence also makes the dialog
     * non-cancelable in onStart.
     */
    public CustomDialog.ButtonClickListener listener;
    public int requestCode;

    public MessageDialogFragment() {
    }

    /**
     * Builds a dialog with only a positive button; the negative text stays null, so no negative
     * button is added. The values are held in plain fields, not in the fragment arguments.
     */
    public static MessageDialogFragment newInstance(int code, String title, String message, String positiveText, Object payload, CustomDialog.ButtonClickListener listener) {
        MessageDialogFragment frag = new MessageDialogFragment();
        frag.setRequestCode(code);
        frag.setTitle(title);
        frag.setMessage(message);
        frag.setPositiveText(positiveText);
        frag.setPayload(payload);
        frag.setListener(listener);
        return frag;
    }

    public static MessageDialogFragment newInstanceWithNegative(int code, String title, String message, String positiveText, String negativeText, Object payload, CustomDialog.ButtonClickListener listener) {
        MessageDialogFragment frag = new MessageDialogFragment();
        frag.setRequestCode(code);
        frag.setTitle(title);
        frag.setMessage(message);
        frag.setPositiveText(positiveText);
        frag.setNegativeText(negativeText);
        frag.setPayload(payload);
        frag.setListener(listener);
        return frag;
    }

    /**
     * With an empty title and no listener, the dialog has only a message and an Ok button, and
     * back presses or outside taps can still close it.
     */
    public static void showUnderConstruction(BaseActivity activity){
        MessageDialogFragment frag = MessageDialogFragment.newInstance(0, "", "Under Construction", "Ok", null, null);
        frag.show(activity.getSupportFragmentManager(), TAG);
    }

    //region SETTER METHODS

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setListener(CustomDialog.ButtonClickListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //endregion

    //region LIFECYCLE METHODS

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    /**
     * Each part is added only when its text passes the DeviceUtils.isEmptyString check; with
     * neither button text set, the dialog has no buttons.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.LMAlertDialog);
        if (!DeviceUtils.isEmptyString(title))
            builder.setTitle(title);
        if (!DeviceUtils.isEmptyString(message))
            builder.setMessage(message);
        // Both buttons only dismiss, and the single result path is onDismiss, which then calls the
        // listener.
        if (!DeviceUtils.isEmptyString(positiveText))
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        if (!DeviceUtils.isEmptyString(negativeText))
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Runs after any dismissal, whether by button, back press or code, so the listener receives
     * the same requestCode and payload in every case.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onButtonClick(requestCode, payload);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog alertDialog = getDialog();
        // getDialog can be null here. Disabling cancel and outside taps only when a listener
        // exists forces a listener-backed dialog to be closed through its buttons or in code.
        if (alertDialog != null && listener != null) {
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    //endregion

}
