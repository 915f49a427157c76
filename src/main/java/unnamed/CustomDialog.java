/*
 * A BaseDialog that shows a caller-chosen layout with an optional icon, title, message and up to
 * three buttons, found by fixed view ids. onCreate sets the layout. setupContent then looks up the
 * views, makes the text and icon ignore touches and fills them in, hiding any whose content is
 * empty. A button press dismisses the dialog and reports requestCode and data: to ButtonCallback
 * for yes, no and cancel, and to ButtonClickListener for yes only. Views missing from the layout
 * are skipped, and an exception while binding dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.lorvidor.langitmusik.R;

public class CustomDialog extends BaseDialog implements DebouncedClickListener.OnSingleClickListener {
    public static final String TAG = "i32";

    /**
     * Handed back unchanged on every click, so one callback can tell several dialogs apart.
     */
    public final int requestCode;
    @LayoutRes
    public int layoutRes;
    @DrawableRes
    public final int iconRes;
    public final String title;
    public final String message;
    public final String noText;
    public final String yesText;
    public final String cancelText;
    public ButtonCallback callback;
    /**
     * Opaque value passed back with requestCode; this class never reads it.
     */
    public Object data;
    public ButtonClickListener listener;

    /**
     * Returning true consumes every touch, so the title, message and icon react to no gestures.
     */
    public final View.OnTouchListener noTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Single-button form. noText and cancelText are null, so those buttons are hidden and only the
     * yes press is reported, to listener.
     */
    public CustomDialog(Context context,
                        final int requestCode,
                        @LayoutRes final int layoutRes,
                        @DrawableRes final int iconRes,
                        final String title,
                        final String message,
                        final String yesText,
                        final ButtonClickListener listener,
                        final Object data) {
        super(context);
        this.requestCode = requestCode;
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.noText = null;
        this.yesText = yesText;
        this.cancelText = null;
        this.listener = listener;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    /**
     * Three-button form. Each press goes to callback, and a button whose text is empty is hidden.
     */
    public CustomDialog(Context context,
                        final int requestCode,
                        @LayoutRes final int layoutRes,
                        @DrawableRes final int iconRes,
                        final String title,
                        final String message,
                        final String yesText,
                        final String noText,
                        final String cancelText,
                        final ButtonCallback callback,
                        final Object data) {
        super(context);
        this.requestCode = requestCode;
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.noText = noText;
        this.yesText = yesText;
        this.cancelText = cancelText;
        this.callback = callback;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    @Override
    public void initViews() {
        // Registers this dialog with the click listener shared through BaseDialog, as the
        // OnSingleClickListener whose onSingleClick handles the buttons.
        BaseDialog.getClickListener().register(this);
    }

    @Override
    public void setupContent() {
        // These lookups need the layout set in onCreate. An id absent from it yields null, which
        // each bind helper checks before use.
        final Button yesButton = findViewById(R.id.general_dialog_bt_yes);
        final Button noButton = findViewById(R.id.general_dialog_bt_no);
        final Button cancelButton = findViewById(R.id.general_dialog_bt_cancel);
        final TextView tvTitle = findViewById(R.id.general_dialog_tv_title);
        final TextView tvMessage = findViewById(R.id.general_dialog_tv_message);
        final ImageView ivIcon = findViewById(R.id.general_dialog_img_icon);

        disableTouch(tvTitle, tvMessage, ivIcon);
        bindTexts(tvTitle, tvMessage, ivIcon);
        bindButtons(yesButton, noButton, cancelButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutRes is the only content source; the ids used in setupContent must exist in it for
        // those parts to show.
        setContentView(layoutRes);
    }

    @Override
    public void onSingleClick(View view) {
        // Each branch dismisses before notifying. The yes button reaches both callback and
        // listener when both are set; no and cancel reach only callback. Clicks on other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.general_dialog_bt_yes:
                dismiss();
                if (callback != null) {
                    callback.onYesClicked(requestCode, data);
                }
                if (listener != null) {
                    listener.onButtonClicked(requestCode, data);
                }
                break;

            case R.id.general_dialog_bt_no:
                dismiss();
                if (callback != null) {
                    callback.onNoClicked(requestCode, data);
                }
                break;

            case R.id.general_dialog_bt_cancel:
                dismiss();
                if (callback != null) {
                    callback.onCancelClicked(requestCode, data);
                }
                break;
        }
    }

    private void bindButtons(final Button yesButton, final Button noButton, final Button cancelButton) {
        try {
            // A button is shown only with non-empty text; otherwise it is set to GONE so it takes
            // no space. For example, the single-button constructor leaves noText null, so the no
            // button disappears.
            if (yesButton != null) {
                if (!DeviceUtils.isEmptyString(yesText)) {
                    yesButton.setText(yesText);
                }
                else {
                    yesButton.setVisibility(View.GONE);
                }
            }

            if (noButton != null) {
                if (!DeviceUtils.isEmptyString(noText)) {
                    noButton.setText(noText);
                }
                else {
                    noButton.setVisibility(View.GONE);
                }
            }

            if (cancelButton != null) {
                if (!DeviceUtils.isEmptyString(cancelText)) {
                    cancelButton.setText(cancelText);
                }
                else {
                    cancelButton.setVisibility(View.GONE);
                }
            }
        }
        catch (final Exception e) {
            // Any failure while binding closes the dialog instead of leaving it partly filled.
            dismiss();
        }
    }

    private void bindTexts(final TextView tvTitle, final TextView tvMessage, final ImageView ivIcon) {
        try {
            if (ivIcon != null) {
                // Resource id 0 means no icon, so any non-positive iconRes hides the image view.
                if (iconRes > 0) {
                    ivIcon.setImageResource(iconRes);
                }
                else {
                    ivIcon.setVisibility(View.GONE);
                }
            }

            if (tvTitle != null) {
                if (!DeviceUtils.isEmptyString(title)) {
                    tvTitle.setText(title);
                }
                else {
                    tvTitle.setVisibility(View.GONE);
                }
            }

            if (tvMessage != null) {
                if (!DeviceUtils.isEmptyString(message)) {
                    tvMessage.setText(message);
                }
                else {
                    tvMessage.setVisibility(View.GONE);
                }
            }
        }
        catch (final Exception e) {
            dismiss();
        }
    }


    /**
     * Attaches noTouchListener to each of these views that exists in the layout.
     */
    private void disableTouch(final TextView tvTitle, final TextView tvMessage, final ImageView ivIcon) {
        try {
            if (tvTitle != null) {
                tvTitle.setOnTouchListener(noTouchListener);
            }

            if (tvMessage != null) {
                tvMessage.setOnTouchListener(noTouchListener);
            }

            if (ivIcon != null) {
                ivIcon.setOnTouchListener(noTouchListener);
            }
        }
        catch (final Exception e) {
            dismiss();
        }
    }

    /**
     * Three-way result for the three-button constructor, one method per button, each given the
     * dialog's requestCode and data.
     */
    public interface ButtonCallback {
        void onYesClicked(int requestCode, Object data);

        void onNoClicked(int requestCode, Object data);

        void onCancelClicked(int requestCode, Object data);
    }

    /**
     * Told which button of a dialog was clicked (a lambda will do). Calls under the two other
     * names reach onButtonClicked.
     */
    public interface ButtonClickListener {
        void onButtonClicked(int requestCode, Object data);

        default void onButtonClick(int requestCode, Object data) {
            onButtonClicked(requestCode, data);
        }

        default void onClick(int requestCode, Object data) {
            onButtonClicked(requestCode, data);
        }
    }
}
