/*
 * Builds and shows the app's modal dialogs and bottom sheets. Most methods inflate a layout into a
 * title-less Dialog with a transparent window and fill its texts. They wire buttons to small
 * listener classes that dismiss and then report to a ConfirmCallback or TextInputCallback, and
 * they show the dialog only if the host Activity is not finishing. Many methods post this work to
 * the main looper, so they can be called from any thread and return before the dialog exists.
 * Several dialogs share a one-element boolean array between their button listeners and a dismiss
 * listener, so each close reports exactly one outcome.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.obdato.musik.alacarte.ui.WarningAlacarteBottomsheetFragment;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.tracking.hms.HmsDisablePermissionDialogFragment;
import com.obdato.musik.tracking.hms.HmsPermissionDialogFragment;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

public class AppDialogs {

    /* ========== Callbacks ========== */

    public interface ConfirmCallback {
        /**
         * Called after a positive button, such as OK, yes, confirm or download, has dismissed the
         * dialog.
         */
        void onConfirm();
        /**
         * Called for negative buttons and close controls. In dialogs that have a dismiss listener,
         * it is also called when the dialog closes without a button, such as by back press.
         */
        void onCancel();
    }

    /**
     * Callback for the password dialogs. onConfirm receives the field text as typed, which is an
     * empty string when nothing was entered.
     */
    public interface TextInputCallback {
        void onConfirm(String text);
        void onCancel();
    }

    /* ===== SINGLE OKAY / INFORMATION ===== */

    public static void showInformation(Context context,
                                       @Nullable String title,
                                       String content,
                                       String confirmText,
                                       @Nullable ConfirmCallback callback) {
        // Delegates with the close controls hidden. The dialog keeps Dialog's default
        // cancelability, so a back press still reaches callback.onCancel through the dismiss
        // listener.
        showInformationWithCloseOption(context, title, content, confirmText, false, callback);
    }

    /**
     * Same information dialog as showInformationWithCloseOption, but the caller decides whether
     * back press may cancel it. cancelable must not be null, because setCancelable unboxes it
     * inside the posted task and a null would throw there on the main thread. With cancelable
     * false, only the OK button or the close area can close the dialog.
     */
    public static void showInformationCancelable(final Context context,
                                                 Boolean cancelable,
                                                 @Nullable String title,
                                                 String content,
                                                 String confirmText,
                                                 boolean closeOption,
                                                 @Nullable ConfirmCallback callback) {

        // Posting to the main looper lets background threads call this method. The dialog is built
        // later, so the method returns before anything is shown, and context must still be a live
        // Activity when the task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                // This must come before setContentView, because Android rejects window feature
                // requests once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    // Replaces the default window background, so only the inflated layout is drawn
                    // and the corners around it stay see-through.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(R.layout.lm5_dialog_information);
                dialog.setCancelable(cancelable);

                LMButton btnOk = dialog.findViewById(R.id.button_ok);
                LMTextView txtTitle = dialog.findViewById(R.id.text_title);
                LMTextView txtDesc = dialog.findViewById(R.id.text_description);
                ImageView imgClose = dialog.findViewById(R.id.img_launcher);
                LinearLayout layoutClose = dialog.findViewById(R.id.button_close);

                // A null or empty title makes the title view GONE, so it takes no space instead of
                // leaving a blank line.
                if (TextUtils.isEmpty(title)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(title);
                }

                // The close icon and its tap area are toggled together. Only the LinearLayout gets
                // a click listener, so the icon alone is not clickable here.
                imgClose.setVisibility(closeOption ? View.VISIBLE : View.GONE);
                layoutClose.setVisibility(closeOption ? View.VISIBLE : View.GONE);

                // Set once a button closed the dialog, so dismissal does not report a second cancel
                final boolean[] isOkOrClose = {false};

                btnOk.setText(confirmText);
                txtDesc.setText(content);

                // Trace: an OK tap sets the flag, dismisses, and calls onConfirm, and the dismiss
                // listener then sees true and adds nothing. A back press leaves the flag false, so
                // the dismiss listener sends one onCancel.
                btnOk.setOnClickListener(new InfoOkClickListener(isOkOrClose, dialog, callback));
                layoutClose.setOnClickListener(new InfoCloseClickListener(isOkOrClose, dialog, callback));

                dialog.setOnDismissListener(new InfoDismissListener(isOkOrClose, callback));

                // This is checked when the posted task runs, not when the method was called. For a
                // finishing Activity nothing is shown and no callback ever fires.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Information dialog whose cancelability is left at Dialog's default. closeOption true reveals
     * the close area, which reports onCancel just as a back press does.
     */
    public static void showInformationWithCloseOption(final Context context,
                                                      @Nullable String title,
                                                      String content,
                                                      String confirmText,
                                                      boolean closeOption,
                                                      @Nullable ConfirmCallback callback) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(R.layout.lm5_dialog_information);

                LMButton btnOk = dialog.findViewById(R.id.button_ok);
                LMTextView txtTitle = dialog.findViewById(R.id.text_title);
                LMTextView txtDesc = dialog.findViewById(R.id.text_description);
                ImageView imgClose = dialog.findViewById(R.id.img_launcher);
                LinearLayout layoutClose = dialog.findViewById(R.id.button_close);

                if (TextUtils.isEmpty(title)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(title);
                }

                imgClose.setVisibility(closeOption ? View.VISIBLE : View.GONE);
                layoutClose.setVisibility(closeOption ? View.VISIBLE : View.GONE);

                // The array is handed by reference to three separate listener objects, so a write
                // made by one click listener is visible to the dismiss listener. A plain local
                // boolean could not be shared this way.
                final boolean[] isOkOrClose = {false};

                btnOk.setText(confirmText);
                txtDesc.setText(content);

                // The Flag listener classes behave the same as the ones used by
                // showInformationCancelable: the flag is set, the dialog is dismissed, and one
                // callback method is called.
                btnOk.setOnClickListener(new InfoOkFlagClickListener(isOkOrClose, dialog, callback));
                layoutClose.setOnClickListener(new InfoCloseFlagClickListener(isOkOrClose, dialog, callback));

                // This listener is the only path that reports a back-press dismissal, and it stays
                // silent once either button has set the flag.
                dialog.setOnDismissListener(new InfoFlagDismissListener(isOkOrClose, callback));

                // A finishing Activity skips the show entirely, so the callback never fires for
                // this request.
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Information dialog with an optional extra row. A non-empty isNetworkYang becomes the text of
     * the merchant code row. The flag and dismiss-listener pattern matches the other information
     * dialogs, using the Merchant listener classes.
     */
    public static void showInformationWithMerchantCode(final Context activity,
                                                      @Nullable String title,
                                                      String subcontent,
                                                      String btnOkContent,
                                                      boolean isMerchantCode,
                                                      @Nullable final ConfirmCallback callback,
                                                      String isNetworkYang) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setContentView(R.layout.lm5_dialog_information);

                LMButton btnOk = dialog.findViewById(R.id.button_ok);
                LMTextView txtTitle = dialog.findViewById(R.id.text_title);
                LMTextView txtDesc = dialog.findViewById(R.id.text_description);
                ImageView imgClose = dialog.findViewById(R.id.img_launcher);
                LinearLayout layoutClose = dialog.findViewById(R.id.button_close);
                LinearLayout layoutMC = dialog.findViewById(R.id.linear_merchant_code);
                LMTextView txtMC = dialog.findViewById(R.id.text_merchant_code);

                if (TextUtils.isEmpty(title)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(title);
                }

                // A null or empty isNetworkYang hides the whole row. For example,
                // showMerchantCodeInformation called with an empty merchantCode shows a plain
                // information dialog.
                if (!TextUtils.isEmpty(isNetworkYang)) {
                    layoutMC.setVisibility(View.VISIBLE);
                    txtMC.setText(isNetworkYang);
                } else {
                    layoutMC.setVisibility(View.GONE);
                }

                // isMerchantCode toggles only the close icon and close area, not the merchant code
                // row. The row is driven solely by isNetworkYang above.
                imgClose.setVisibility(isMerchantCode ? View.VISIBLE : View.GONE);
                layoutClose.setVisibility(isMerchantCode ? View.VISIBLE : View.GONE);

                final boolean[] isOkOrClose = {false};

                btnOk.setText(btnOkContent);
                txtDesc.setText(subcontent);

                btnOk.setOnClickListener(new MerchantInfoOkFlagClickListener(isOkOrClose, dialog, callback));
                layoutClose.setOnClickListener(new MerchantInfoCloseFlagClickListener(isOkOrClose, dialog, callback));

                // The dialog is cancelable by default here, so a back press leaves the flag false
                // and reaches onCancel through this listener.
                dialog.setOnDismissListener(new MerchantInfoDismissListener(isOkOrClose, callback));

                if (!((Activity) activity).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /* ===== YES / NO ===== */

    public static void showYesNo(Context context,
                                 @Nullable String title,
                                 String content,
                                 String confirmText,
                                 String cancelText,
                                 @Nullable ConfirmCallback callback) {
        // Defaults to a dialog that is cancelable by back press and outside touch and shows both
        // buttons.
        showYesNoOptions(context, title, content, confirmText, cancelText, callback, true, true);
    }

    /**
     * Two-button dialog. dismissWhenClick governs back press and outside touch, not the buttons,
     * which dismiss in every case. No dismiss listener is set, so closing by back press or outside
     * touch calls neither callback method.
     */
    public static void showYesNoOptions(final Context context,
                                        @Nullable String title,
                                        String content,
                                        String confirmText,
                                        String cancelText,
                                        @Nullable ConfirmCallback callback,
                                        boolean dismissWhenClick,
                                        boolean withCancelButton) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setContentView(R.layout.lm5_dialog_yesno);
                // With false, the dialog can be closed only by its buttons. The same value is
                // applied to outside touches on the next call.
                dialog.setCancelable(dismissWhenClick);
                dialog.setCanceledOnTouchOutside(dismissWhenClick);

                LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
                LMButton btnCancel = dialog.findViewById(R.id.button_cancel);
                LMTextView txtTitle = dialog.findViewById(R.id.text_title);
                LMTextView txtDesc = dialog.findViewById(R.id.text_description);
                Space space = dialog.findViewById(R.id.view_space);

                // The spacer is shown and hidden with the cancel button, so no gap is left next to
                // the confirm button when there is only one button.
                if (withCancelButton) {
                    btnCancel.setVisibility(View.VISIBLE);
                    space.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    space.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(title)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(title);
                }

                btnConfirm.setText(confirmText);
                btnCancel.setText(cancelText);
                txtDesc.setText(content);

                // Each listener dismisses first and then calls its callback method, so the dialog
                // is already closing even if the callback throws.
                btnConfirm.setOnClickListener(new DismissConfirmClickListener(dialog, callback));
                btnCancel.setOnClickListener(new CancelButtonClickListener(dialog, callback));

                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void showYesNoMerchantCode(final Context context,
                                             @Nullable String title,
                                             String content,
                                             String confirmText,
                                             String cancelText,
                                             String merchantCode,
                                             @Nullable ConfirmCallback callback) {
        // Uses the cancelable, two-button defaults. merchantCode is passed as the last argument,
        // where it fills the merchant code row.
        showYesNoMerchantCodeOptions(context, title, content, confirmText,
                cancelText, callback, true, true, merchantCode);
    }

    /**
     * Same as showYesNoOptions, plus the merchant code row, which is filled from isNetworkYang
     * when it is non-empty and hidden otherwise. Like showYesNoOptions, it reports nothing when
     * the dialog is cancelled by back press or outside touch.
     */
    public static void showYesNoMerchantCodeOptions(final Context context,
                                                    @Nullable String title,
                                                    String content,
                                                    String confirmText,
                                                    String cancelText,
                                                    @Nullable ConfirmCallback callback,
                                                    boolean dismissWhenClick,
                                                    boolean withCancelButton,
                                                    String isNetworkYang) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setContentView(R.layout.lm5_dialog_yesno);
                dialog.setCancelable(dismissWhenClick);
                dialog.setCanceledOnTouchOutside(dismissWhenClick);

                LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
                LMButton btnCancel = dialog.findViewById(R.id.button_cancel);
                LinearLayout layoutMC = dialog.findViewById(R.id.linear_merchant_code);
                LMTextView txtMC = dialog.findViewById(R.id.text_merchant_code);
                LMTextView txtTitle = dialog.findViewById(R.id.text_title);
                LMTextView txtDesc = dialog.findViewById(R.id.text_description);
                Space space = dialog.findViewById(R.id.view_space);

                if (withCancelButton) {
                    btnCancel.setVisibility(View.VISIBLE);
                    space.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    space.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(title)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(title);
                }

                // For example, isNetworkYang "ABC123" shows the row with that text, while null or
                // "" removes the row from the layout.
                if (!TextUtils.isEmpty(isNetworkYang)) {
                    layoutMC.setVisibility(View.VISIBLE);
                    txtMC.setText(isNetworkYang);
                } else {
                    layoutMC.setVisibility(View.GONE);
                }

                btnConfirm.setText(confirmText);
                btnCancel.setText(cancelText);
                txtDesc.setText(content);

                // These listeners share no flag, because no dismiss listener is set on this dialog
                // that would need to be silenced.
                btnConfirm.setOnClickListener(new MerchantInfoOkClickListener(dialog, callback));
                btnCancel.setOnClickListener(new MerchantInfoCancelClickListener(dialog, callback));

                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void showMerchantCodeInformation(Context context,
                                            @Nullable String title,
                                            String content,
                                            String btnOkContent,
                                            String merchantCode,
                                            @Nullable ConfirmCallback callback) {
        // Passes false for isMerchantCode, so this dialog never shows the close controls.
        // merchantCode fills the extra row.
        showInformationWithMerchantCode(context, title, content, btnOkContent,
                false, callback, merchantCode);
    }

    /* ===== BESTIE-SPECIFIC ===== */

    public static void showYesNoBestie(final Context context,
                                       @Nullable String subcontent,
                                       String btnConfirmContent,
                                       String btnCancelContent,
                                       @Nullable ConfirmCallback callback,
                                       boolean isNetworkYang) {
        // Bestie yes/no dialog. The boolean isNetworkYang decides whether back press and outside
        // touch can close it. Either way, closing it like that reports nothing to the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(R.layout.lm5_dialog_yesno_bestie);
                // When true, the user can leave by back press or outside touch without choosing.
                // When false, one of the two buttons is required.
                dialog.setCancelable(isNetworkYang);
                dialog.setCanceledOnTouchOutside(isNetworkYang);

                LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
                LMButton btnCancel = dialog.findViewById(R.id.button_cancel);
                LMTextView txtTitle = dialog.findViewById(R.id.text_title);

                btnConfirm.setText(btnConfirmContent);
                btnCancel.setText(btnCancelContent);
                // subcontent is set on the title view without an empty check, unlike the title
                // handling in the other dialogs.
                txtTitle.setText(subcontent);

                btnConfirm.setOnClickListener(new YesBestieClickListener(dialog, callback));
                btnCancel.setOnClickListener(new NoBestieClickListener(dialog, callback));

                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Single-button bestie dialog whose confirm label comes from the layout. isNetworkYang must
     * not be null, because setCancelable unboxes it inside the posted task. The close area reports
     * onCancel, but a back press reports nothing.
     */
    public static void showBestieInformation(final Context context, Boolean isNetworkYang,
                                                       @Nullable String subcontent,
                                                       @Nullable ConfirmCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setContentView(R.layout.lm5_dialog_info_bestie);
                dialog.setCancelable(isNetworkYang);

                LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
                LMTextView txtTitle = dialog.findViewById(R.id.text_title);
                LinearLayout layoutClose = dialog.findViewById(R.id.button_close);

                // A null or empty subcontent hides the title view, leaving only the button and the
                // close area.
                if (TextUtils.isEmpty(subcontent)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(subcontent);
                }

                btnConfirm.setOnClickListener(new BestieInfoOkClickListener(dialog, callback));
                layoutClose.setOnClickListener(new BestieInfoCloseClickListener(dialog, callback));

                // If the Activity is finishing when the task runs, nothing is shown and no
                // callback fires.
                if (!((Activity) context).isFinishing())
                    dialog.show();
            }
        });
    }

    /**
     * Shows the bitmap in a dialog that is always cancelable. Only the download button reports,
     * with onConfirm, and cancelling by back press or outside touch reports nothing. The listener
     * null-checks callback, so a null callback is accepted.
     */
    public static void showQrCode(final Context activity,
                                           Bitmap bitmap,
                                           final ConfirmCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(R.layout.lm5_dialog_generate_qr_code_bestie);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                ImageView imageView = dialog.findViewById(R.id.image_view_qr_code);
                Button btnDownload = dialog.findViewById(R.id.button_download);
                // The bitmap is shown as given, without scaling or copying in this method.
                imageView.setImageBitmap(bitmap);

                btnDownload.setOnClickListener(new QrDownloadClickListener(dialog, callback));

                if (!((Activity) activity).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Runs synchronously rather than being posted, so it must be called on the main thread. Guests
     * and null arguments return silently before anything is built.
     */
    public static void showHmsDisablePermission(
            final Context context,
            final Activity activity,
            final HmsDisablePermissionDialogFragment.DisableListener listener) {

        if (UserOffline.isGuest()) return;
        if (context == null || activity == null) return;

        HmsDisablePermissionDialogFragment dialog =
                new HmsDisablePermissionDialogFragment(
                        context,
                        R.style.BottomSheetDialog,
                        activity);

        // Inflated with a null parent, so the root layout parameters from the XML are not applied.
        // The view is then set as the sheet's content.
        View view = activity.getLayoutInflater()
                .inflate(R.layout.fragment_hms_disable_permission_dialog, null);

        dialog.setContentView(view);
        dialog.setListener(listener);

        // context, not activity, is the one checked for finishing, so context must also be an
        // Activity for this cast to succeed.
        if (!((Activity) context).isFinishing()) dialog.show();
    }

    /**
     * Same flow as showHmsDisablePermission, with one extra setting passed to the fragment before
     * its content and listener are set.
     */
    public static void showHmsPermission(
            final Context context,
            final Activity activity,
            final boolean saveShowTime,
            final HmsPermissionDialogFragment.PermissionListener listener) {

        // A guest returns here before the null checks and before any fragment is created.
        if (UserOffline.isGuest()) return;
        if (context == null || activity == null) return;

        HmsPermissionDialogFragment dialog =
                new HmsPermissionDialogFragment(
                        context,
                        R.style.BottomSheetDialog,
                        activity);

        View view = activity.getLayoutInflater()
                .inflate(R.layout.fragment_hms_permission_dialog, null);

        dialog.setShouldSaveShowTime(saveShowTime);
        dialog.setContentView(view);
        dialog.setListener(listener);

        // The sheet is shown directly, without a FragmentManager, so it is not restored when the
        // Activity is recreated.
        if (!((Activity) context).isFinishing()) dialog.show();
    }

    /**
     * Shows a non-cancelable notice only when state is exactly "N". It returns true exactly when
     * the dialog was shown, and false for null or any other value. It runs synchronously and does
     * not check isFinishing.
     */
    public static boolean showIsolirDialog(final Context mContext, String state) {
        // Checking null first makes a null state return false rather than throw on equals.
        if (state != null && state.equals("N")) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setContentView(R.layout.lm5_dialog_isolir_indihome);

            // Not cancelable, so the yes button is the only way to close the dialog, and no
            // callback is involved.
            dialog.setCancelable(false);
            Button yesButton = dialog.findViewById(R.id.button_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * A null container does nothing. The close icon and remind-me-later both report onCancel, and
     * the account setting button reports onConfirm. Back press also dismisses, because cancelable
     * stays at its default, but it reports nothing.
     */
    public static void showProfileReminder(final Context container, @Nullable final ConfirmCallback callback) {
        if (container != null) {
            final Dialog dialog = new Dialog(container);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setContentView(R.layout.lm5_dialog_reminder_complete_user_profile);

            ImageView imageViewClose = dialog.findViewById(R.id.image_view_close);
            Button buttonAccountSetting = dialog.findViewById(R.id.button_account_setting);
            TextView imageViewRemindMeLater = dialog.findViewById(R.id.text_view_remind_me_later);

            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Dismiss happens before the callback, so a callback that opens another screen
                    // does not leave this dialog on top.
                    if (callback != null) callback.onCancel();
                }
            });

            buttonAccountSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (callback != null) callback.onConfirm();
                }
            });

            imageViewRemindMeLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (callback != null) callback.onCancel();
                }
            });

            if (!((Activity) container).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Synchronous, with no callback and no isFinishing check. The back button only dismisses, and
     * context must have a window that can host a dialog.
     */
    public static void showPaymentFailed(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_payment_failed);

        Button button = dialog.findViewById(R.id.button_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posted, cancelable dialog. Yes and no report onConfirm and onCancel, while a back press or
     * outside touch closes it without any callback.
     */
    public static void showJoinMember(final Context context, @Nullable final ConfirmCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(R.layout.lm5_dialog_join_member);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                Button btnYes = dialog.findViewById(R.id.button_yes);
                Button btnNo = dialog.findViewById(R.id.button_no);

                btnYes.setOnClickListener(new JoinMemberYesClickListener(dialog, callback));
                btnNo.setOnClickListener(new JoinMemberNoClickListener(dialog, callback));

                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Synchronous variant. The confirm button reports onConfirm, but the close icon and a back
     * press dismiss without calling callback, so callers never receive onCancel from this dialog.
     */
    public static void showMobileDataVideo(Context context, @Nullable String title, String content, String confirmText, @Nullable final ConfirmCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_mobile_data_video);

        LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
        LMTextView txtTitle = dialog.findViewById(R.id.text_title);
        LMTextView txtDesc = dialog.findViewById(R.id.text_description);
        ImageView imgClose = dialog.findViewById(R.id.img_close);

        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }

        btnConfirm.setText(confirmText);
        txtDesc.setText(content);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds the dialog but does not show it. The caller must call show() and decide when, and
     * this method does no isFinishing check. The title and content are parsed as HTML.
     */
    public static Dialog createMaintenanceDialog(Context context,
                                                 @Nullable String title,
                                                 String content,
                                                 String confirmText,
                                                 String imagePath,
                                                 boolean isDropDown,
                                                 @Nullable final ConfirmCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_maintenance);

        LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
        LMTextView txtTitle = dialog.findViewById(R.id.text_title);
        LMTextView txtDesc = dialog.findViewById(R.id.text_description);
        ImageView imgDesc = dialog.findViewById(R.id.img_launcher);
        LinearLayout layoutClose = dialog.findViewById(R.id.button_close);

        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setVisibility(View.VISIBLE);
            // The title is interpreted as HTML, so tags such as <b> are rendered as styling
            // instead of appearing as text.
            txtTitle.setText(Html.fromHtml(title));
        }

        // The image view is hidden for a null or empty imagePath. loadUrl is still called with
        // that value.
        imgDesc.setVisibility(TextUtils.isEmpty(imagePath) ? View.GONE : View.VISIBLE);

        ImageUtils.loadUrl(imagePath, imgDesc);

        // With isDropDown true, back press cannot close the dialog, so only the two controls can.
        // With false, back press dismisses and the flag-guarded listener below reports onCancel.
        dialog.setCancelable(!isDropDown);
        final boolean[] isOkOrClose = {false};

        btnConfirm.setText(confirmText);
        txtDesc.setText(Html.fromHtml(content));

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();

                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();

                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Skipped after either control, because both set the flag before dismissing. Each
                // close therefore reports exactly once.
                if (!isOkOrClose[0]) {
                    if (callback != null)
                        callback.onCancel();
                }
            }
        });
        return dialog;
    }

    /**
     * Posted dialog with a password field. Confirm passes the field text to onConfirm and cancel
     * reports onCancel, both after hiding the keyboard. A back press dismisses without any
     * callback, since no dismiss listener is set.
     */
    public static void showPasswordVerification(Context context, @Nullable final TextInputCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(R.layout.lm5_dialog_password_verification);

                LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
                LMButton btnCancel = dialog.findViewById(R.id.button_cancel);
                LMEditText txtPassword = dialog.findViewById(R.id.text_password);

                btnConfirm.setOnClickListener(new PasswordVerifyOkClickListener(context, txtPassword, dialog, callback));
                btnCancel.setOnClickListener(new PasswordVerifyCancelClickListener(context, txtPassword, dialog, callback));

                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Button-less message dialog. Every dismissal, whatever its cause, calls onCancel through
     * DismissCallbackListener, and onConfirm is never called.
     */
    public static void showTitleMessage(Context context, @Nullable String title, String content, @Nullable final ConfirmCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.setContentView(R.layout.lm5_dialog_title_message);

                LMTextView txtTitle = dialog.findViewById(R.id.text_title);
                LMTextView txtContent = dialog.findViewById(R.id.text_description);

                if (TextUtils.isEmpty(title)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setVisibility(View.VISIBLE);
                    txtTitle.setText(title);
                }

                txtContent.setText(content);

                // Because the listener fires on every dismiss, a caller that dismisses this dialog
                // itself will also receive onCancel.
                dialog.setOnDismissListener(new DismissCallbackListener(callback));

                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Same field dialog as showPasswordVerification, with optional texts. A non-empty
     * loginPasswordHint replaces the description, and a non-empty singlePasswordHint replaces the
     * field hint. Null or empty values keep the layout's own texts.
     */
    public static void showPasswordVerificationWithHints(final Context context, String loginPasswordHint, String singlePasswordHint, @Nullable final TextInputCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any exception while building or showing is caught here, including a context that
                // is not an Activity. It is reported as a toast with its message instead of
                // propagating out of the main-looper task.
                try {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                    dialog.setContentView(R.layout.lm5_dialog_password_verification);

                    LMButton btnConfirm = dialog.findViewById(R.id.button_ok);
                    LMButton btnCancel = dialog.findViewById(R.id.button_cancel);
                    LMTextView txtDescription = dialog.findViewById(R.id.text_description);
                    LMEditText txtPassword = dialog.findViewById(R.id.text_password);

                    // Example: a null loginPasswordHint leaves the description text from the
                    // layout untouched, because no setText call is made.
                    if (!TextUtils.isEmpty(loginPasswordHint)) {
                        txtDescription.setText(loginPasswordHint);
                    }

                    if (!TextUtils.isEmpty(singlePasswordHint)) {
                        txtPassword.setHint(singlePasswordHint);
                    }

                    btnConfirm.setOnClickListener(new PasswordHintConfirmClickListener(context, txtPassword, dialog, callback));

                    btnCancel.setOnClickListener(new PasswordHintCancelClickListener(context, txtPassword, dialog, callback));

                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }

                } catch (Exception e) {
                    ToastUtils.showToastText(context, "Failed open dialog " + e.getLocalizedMessage(), 0);
                }
            }
        });
    }

    /**
     * Synchronous confirmation showing the playlist cover and name. Yes reports onConfirm and
     * cancel reports onCancel. Any other dismissal, such as a back press, reports onCancel through
     * the shared flag.
     */
    public static void showUnfollowPlaylist(Context context, String urlImage, String playlistName, @Nullable final ConfirmCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_unfollow_playlist);
        final boolean[] isOkOrClose = {false};

        Button cancelButton = dialog.findViewById(R.id.button_cancel);
        ImageView imgCover = dialog.findViewById(R.id.img_playlist);
        TextView txtTitle = dialog.findViewById(R.id.text_dialog_unfollow);

        // Glide options shared by every load path below. Everything is cached on disk, the
        // placeholder depends on night mode, and images are decoded as RGB_565, which uses two
        // bytes per pixel instead of four.
        RequestOptions options = DrawableResult.create()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2)
                .error(R.drawable.placeholder_playlist)
                .format(DecodeFormat.PREFER_RGB_565);

        int cornerRadiusInPixels = context.getResources().getDimensionPixelSize(R.dimen.size_4dp);

        // Center-crop runs before rounding, so the corners are cut from the already cropped image.
        // The radius is a dimension resource converted to pixels.
        RequestOptions roundedOptions = options.transform(new CenterCropTransform(), new RoundedCornersTransform(cornerRadiusInPixels));

        // There are three load paths. A null URL passes the literal string "error" to the file-uid
        // loader. With network and no skip setting, the URL goes to the file-uid loader. Otherwise
        // the plain loader is used.
        if (urlImage == null) {
            ImageUtils.loadImageOrFileUid("error", imgCover, roundedOptions);

        } else if (DeviceUtils.hasNetworkConnection() && !SessionManager.skipFileUidLoading()) {
            ImageUtils.loadImageOrFileUid(urlImage, imgCover, roundedOptions);

        } else {
            ImageUtils.loadImage(urlImage, imgCover, roundedOptions);
        }

        String baseText = context.getString(R.string.dialog_confirm_unfollow_playlist);

        SpannableString baseSpan = new SpannableString(baseText);

        // The name is wrapped in single quotes and set in the bold font over its whole length. A
        // null playlistName becomes 'null' through string concatenation.
        SpannableString boldSpan = new SpannableString("'" + playlistName + "'");
        Typeface boldTypeface = ResourcesCompat.getFont(context, R.font.ff_telkomselbatiksans_bold);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", boldTypeface);
        boldSpan.setSpan(typefaceSpan, 0, boldSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Example: base text "Unfollow" and name "Chill" display "Unfollow 'Chill' ?" with only
        // 'Chill' bold. setText here receives a String, so only the appended span carries styling.
        txtTitle.setText(baseSpan + " ");
        txtTitle.append(boldSpan);
        txtTitle.append(" ?");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        Button yesButton = dialog.findViewById(R.id.button_yes);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isOkOrClose[0]) {
                    if (callback != null)
                        callback.onCancel();
                }
            }
        });

        // A finishing Activity skips the show. The listeners are still attached but never fire.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Logs the popup as an error event, with content as its message, only when pageLocationURL is
     * non-empty. It then shows the same dialog as showInformation.
     */
    public static void showInformationAfterSave(Context context, @Nullable String title, String content, String confirmText, @Nullable ConfirmCallback callback, String pageLocationURL) {
        if (!TextUtils.isEmpty(pageLocationURL)) {
            GtmEvents.trackPopupError(context, content, pageLocationURL);
        }

        showInformationWithCloseOption(context, title, content, confirmText, false, callback);
    }

    /**
     * The null and finishing checks come before the fragment is created, so nothing is built for a
     * closing Activity. The first argument is 0 here, while the success variant passes a drawable
     * resource in that position.
     */
    public static void showAlacartePaymentFailed(Context mContext, FragmentManager fragmentManager, WarningAlacarteBottomsheetFragment.OnConfirmListener listener) {
        if (mContext == null || ((Activity) mContext).isFinishing()) return;

        WarningAlacarteBottomsheetFragment fragment = WarningAlacarteBottomsheetFragment.newInstance(
                0,
                mContext.getString(R.string.alacarte_payment_failed_title),
                mContext.getString(R.string.alacarte_payment_failed_message),
                mContext.getString(R.string.alacarte_payment_failed_button_text));
        fragment.setListener(listener);
        // All four alacarte variants use the same fragment tag.
        fragment.show(fragmentManager, WarningAlacarteBottomsheetFragment.TAG);
    }

    /**
     * activeDate fills the format argument of the success message string.
     */
    public static void showAlacartePaymentSuccess(Context mContext, FragmentManager fragmentManager, String activeDate, WarningAlacarteBottomsheetFragment.OnConfirmListener listener) {
        if (mContext == null || ((Activity) mContext).isFinishing()) return;

        WarningAlacarteBottomsheetFragment fragment = WarningAlacarteBottomsheetFragment.newInstance(
                R.drawable.ic_alacarte_payment_success,
                mContext.getString(R.string.alacarte_payment_successful_title),
                mContext.getString(R.string.alacarte_payment_successful_message, activeDate),
                mContext.getString(R.string.oke));
        fragment.setListener(listener);
        fragment.show(fragmentManager, WarningAlacarteBottomsheetFragment.TAG);
    }

    /**
     * Passes 0 and null for every text. What the sheet then displays is decided inside
     * WarningAlacarteBottomsheetFragment.
     */
    public static void showAlacarteDefault(Context mContext, FragmentManager fragmentManager, WarningAlacarteBottomsheetFragment.OnConfirmListener listener) {
        if (mContext == null || ((Activity) mContext).isFinishing()) return;

        WarningAlacarteBottomsheetFragment fragment = WarningAlacarteBottomsheetFragment.newInstance(
                0,
                null,
                null,
                null);
        fragment.setListener(listener);
        fragment.show(fragmentManager, WarningAlacarteBottomsheetFragment.TAG);
    }

    /**
     * message goes in the second argument position, the one the failure and success variants fill
     * with a title.
     */
    public static void showAlacarteMessage(Context mContext, FragmentManager fragmentManager, String message, WarningAlacarteBottomsheetFragment.OnConfirmListener listener) {
        if (mContext == null || ((Activity) mContext).isFinishing()) return;

        WarningAlacarteBottomsheetFragment fragment = WarningAlacarteBottomsheetFragment.newInstance(
                0,
                message,
                null,
                null);
        fragment.setListener(listener);
        fragment.show(fragmentManager, WarningAlacarteBottomsheetFragment.TAG);
    }

    /**
     * A null context returns at once. isNetworkYang controls back press and outside touch, and
     * when it allows them, such a dismissal reports onCancel through the flag. btnNoContent is
     * applied even while the no button is hidden.
     */
    public static void showBannerPopupUpdate(final Context mContext, String imageUrl, String btnYesContent, String btnNoContent, boolean isBtnNoVisible, boolean isNetworkYang, @Nullable final ConfirmCallback callback) {
        if (mContext == null) return;
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_banner_popup_update);
        dialog.setCancelable(isNetworkYang);
        dialog.setCanceledOnTouchOutside(isNetworkYang);

        ImageView imgBanner = dialog.findViewById(R.id.image_view_banner);
        Button btnNo = dialog.findViewById(R.id.button_no);
        Button btnYes = dialog.findViewById(R.id.button_yes);

        final boolean[] isOkOrClose = {false};

        // The placeholder and the error image are the same night-aware drawable. The corners use a
        // larger radius resource than the playlist cover in showUnfollowPlaylist.
        RequestOptions options = DrawableResult.create()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .error(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .format(DecodeFormat.PREFER_RGB_565);

        int cornerRadiusInPixels = mContext.getResources().getDimensionPixelSize(R.dimen.size_16dp);

        ImageUtils.loadImage(imageUrl, imgBanner, options.transform(new CenterCropTransform(), new RoundedCornersTransform(cornerRadiusInPixels)));
        // Hiding the no button leaves yes as the only button. If isNetworkYang is false, yes is
        // then the only way to close the dialog.
        if (isBtnNoVisible) {
            btnNo.setVisibility(View.VISIBLE);
        } else {
            btnNo.setVisibility(View.GONE);
        }
        btnNo.setText(btnNoContent);
        btnYes.setText(btnYesContent);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isOkOrClose[0]) {
                    if (callback != null)
                        callback.onCancel();
                }
            }
        });

        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Synchronous two-button dialog, cancelable by default. Yes, no and any other dismissal each
     * report exactly one callback, and the last two report onCancel.
     */
    public static void showGuestSongLimit(final Context mContext, @Nullable final ConfirmCallback callback) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.lm5_dialog_indihome_guest_song_limit);

        final boolean[] isOkOrClose = {false};
        Button btnNo = dialog.findViewById(R.id.button_no);
        Button btnYes = dialog.findViewById(R.id.button_yes);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOkOrClose[0] = true;
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        // A back press or outside touch leaves the flag false, so this listener sends the single
        // onCancel for that close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isOkOrClose[0]) {
                    if (callback != null)
                        callback.onCancel();
                }
            }
        });

        // context must be an Activity for this cast. If it is finishing, no dialog is shown and no
        // callback fires.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }


}
