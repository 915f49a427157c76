/*
 * Fills a given dialog with the live-event layout, shows the message and wires up closing. Tapping
 * the close area calls dismiss on the listener, and releasing the back key calls cancel on it.
 * Touches outside the dialog do not cancel it. A null listener is allowed and is then skipped.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

public class LiveEventDialogHelper {

    public static void showLiveEventNotification(AlertDialog dialog, String message, final DialogInterface listener) {
        View view = dialog.getLayoutInflater().inflate(R.layout.lm_dialog_live_event_notification, null);
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);

        // The layout's dialog_message view must be an LMTextView, or this cast throws.
        TextView labelTextView = (LMTextView) view.findViewById(R.id.dialog_message);
        LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.dialog_lnl_close);

        labelTextView.setText(message);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the key-up of back is acted on, so one press calls cancel once rather than
                // on both down and up.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (listener != null)
                        listener.cancel();
                }
                // Returning false also lets the dialog's own back-key handling run, after the
                // listener has been told.
                return false;
            }
        });

        dialog.show();
    }


}
