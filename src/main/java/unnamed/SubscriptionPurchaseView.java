/*
 * Builds and drives a subscription-package picker inside a LinearLayout: one inflated row per
 * package, click-to-select highlighting, and purchase paths by SMS or by a web payment URL.
 * addPackageItems appends two empty packages so that the last two rows become special entries.
 * Each row's view id equals its list index, which onPackageClicked uses to set selectedIndex. That
 * index is the shared state read by the purchase, tracking, dialog and receiver code. Two
 * BroadcastReceivers react to SMS send and delivery results and unregister themselves after one
 * result. The confirmation dialogs lead either to the listener's upgrade callback or to
 * startCodaPayFlow.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tagmanager.DataLayer;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.codapay.CodaPayWebDialogFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SubscriptionPackage;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.CodaPayURLHandler;

import core.base.BaseActivity;

import java.util.Objects;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubscriptionPurchaseView implements ModelResponseListener {
    /**
     * Tag for every Logger call in this class, also returned by getLogTag.
     */
    public static final String logTag = "d36";

    public BaseActivity activity;
    public LinearLayout container;
    public List<SubscriptionPackage> packages;

    public PageContract listener;
    /**
     * Index into packages and, because row ids equal indices, into the container's children. It
     * starts at 0, so the first package counts as selected before any click, and only
     * onPackageClicked changes it.
     */
    public int selectedIndex;
    /**
     * When true, a delivered SMS is tracked as a purchase and trackSelectedPackage does nothing.
     */
    public boolean premium;

    /**
     * Handles the send result of one purchase SMS. Every outcome shows a toast, and every non-OK
     * outcome also unregisters deliveredReceiver, so only a successful send leaves it listening.
     */
    public BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Logger.error(logTag, "Sent");
                    ToastUtils.showToastText(
                            context, context.getString(R.string.sms_sent), Toast.LENGTH_SHORT);
                    if (listener != null) {
                        listener.onSmsSent();
                    }
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    Logger.error(logTag, "Generic failure");
                    ToastUtils.showToastText(
                            context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    // Named error codes are reported with their code and constant name; the
                    // default branch only logs and toasts.
                    reportFailure(SmsManager.RESULT_ERROR_GENERIC_FAILURE,
                            "SmsManager.RESULT_ERROR_GENERIC_FAILURE");
                    unregisterDeliveredReceiver();
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    Logger.error(logTag, "Radio off");
                    ToastUtils.showToastText(
                            context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    reportFailure(SmsManager.RESULT_ERROR_RADIO_OFF,
                            "SmsManager.RESULT_ERROR_RADIO_OFF");
                    unregisterDeliveredReceiver();
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    Logger.error(logTag, "Null PDU");
                    ToastUtils.showToastText(
                            context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    reportFailure(SmsManager.RESULT_ERROR_NULL_PDU,
                            "SmsManager.RESULT_ERROR_NULL_PDU");
                    unregisterDeliveredReceiver();
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    Logger.error(logTag, "No service");
                    ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    reportFailure(SmsManager.RESULT_ERROR_NO_SERVICE, "SmsManager.RESULT_ERROR_NO_SERVICE");
                    unregisterDeliveredReceiver();
                    break;
                default:
                    Logger.error(logTag, "Unknown error");
                    ToastUtils.showToastText(
                            context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                    unregisterDeliveredReceiver();
            }

            // Runs after every branch, including the default one, so this receiver handles one
            // result per registration.
            unregisterSentReceiver();
        }
    };

    /**
     * Handles the delivery report for the purchase SMS; only RESULT_OK does any work, and both
     * other outcomes just log.
     */
    public BroadcastReceiver deliveredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Logger.debug(logTag, "SMS delivered");
                    if (listener != null) {
                        listener.onSmsDelivered();
                    }

                    SubscriptionPackage pkg = getSelectedPackage();
                    if (pkg == null) return;

                    String packageName = Objects.toString(pkg.getTitle(), "");
                    String packageTitle = packageName.contains("30") ? "30" : packageName;
                    String packageId = pkg.getPaymentProdId();
                    String packageDescription = pkg.getDescription();

                    // Saves the selected package's description, not its title or id, together with
                    // the fixed argument 2.
                    AppUtil.savePurchasedPackage(packageDescription, 2);

                    // Only premium views log the success event, and they use the raw title.
                    if (premium)
                        Analytics.trackEvent("Menu - Subscription", "Purchase successfully", pkg.getTitle());
                    break;
                case Activity.RESULT_CANCELED:
                    Logger.error(logTag, "SMS not delivered");
                    break;
                default:
                    Logger.error(logTag, "SMS not delivered");
                    break;
            }

            unregisterDeliveredReceiver();
        }
    };

    /**
     * Only stores references; no views exist until addPackageItems or populatePackageItems runs.
     * packages may be null, because both of those methods replace null with an empty list.
     */
    public SubscriptionPurchaseView(BaseActivity activity, LinearLayout container,
                                    List<SubscriptionPackage> packages,
                                    boolean premium, PageContract listener) {
        this.container = container;
        this.packages = packages;
        this.activity = activity;
        this.premium = premium;
        this.listener = listener;
    }

    // The last two rows are the redeem entry and the LinkAja entry
    public final void bindPackageItem(View view, SubscriptionPackage model, int position) {
        try {
            // Example: with 3 real packages plus the 2 appended by addPackageItems, size is 5.
            // Positions 0 to 2 take this branch, position 3 is the redeem row and position 4 is
            // the final row.
            if (position < packages.size() - 2) {
                String title = AppUtil.findContained(model.getTitle(), "7",
                        "30");
                ((LMTextView) view.findViewById(R.id.subscription_tv_title)).setText(
                        activity.getString(R.string.lm_premium_title_day_item, title));
                ((LMTextView) view.findViewById(R.id.subscription_tv_description)).setText(
                        activity.getString(R.string.lm_premium_subscription_item_description));
            } else if (position == packages.size() - 2) {
                ((LMTextView) view.findViewById(R.id.subscription_tv_title)).setText(R.string.lm_premium_redeem_title);
                ((LMTextView) view.findViewById(R.id.subscription_tv_description)).setText(R.string.lm_premium_redeem_description);
            } else {
                ((LMTextView) view.findViewById(R.id.subscription_tv_title)).setText(R.string.lm_premium_linkaja_title);
                ((LMTextView) view.findViewById(R.id.subscription_tv_description)).setText(R.string.lm_premium_linkaja_description);
            }

            // The same three-way split by position decides whether a price is shown or the price
            // block is hidden.
            if (position < packages.size() - 2) {
                int length      = 3;
                String title    = "";
                String desc     = "";

                // Guests see a title and subtitle cut from the description. Everyone else sees
                // getPricePpn formatted with the default locale's NumberFormat and an empty
                // subtitle.
                if (UserOffline.isGuest()) {
                    String description  = model.getDescription();
                    // The search starts at index 3. Example: in "Rp 15.000 per 30 hari" the first
                    // space from 3 is at 9, giving title "Rp 15.000" and subtitle "per 30 hari". A
                    // space exactly at 3, or no space at all, falls back to the formatted price.
                    int numIndex        = description.indexOf(" ", length);

                    if (numIndex > length) {
                        title   = description.substring(0, numIndex);
                        desc    = description.substring(numIndex+1);
                    } else {
                        title   = "Rp " + NumberFormat.getInstance().format(model.getPricePpn());
                    }
                } else {
                    title   = "Rp " + NumberFormat.getInstance().format(model.getPricePpn());
                }

                ((LMTextView) view.findViewById(R.id.subscription_tv_title_price)).setText(title);
                ((LMTextView) view.findViewById(R.id.subscription_tv_description_price)).setText(desc);
            } else if (position == packages.size() - 2) {
                view.findViewById(R.id.subscription_ll_price).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.subscription_ll_price).setVisibility(View.GONE);
                view.findViewById(R.id.layout_linkaja).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the row as a regular package with no special last rows; the price text follows the
     * same guest split as bindPackageItem.
     */
    public final void bindPackageItemSimple(View view, SubscriptionPackage model) {
        try {
            String title = AppUtil.findContained(model.getTitle(), "7",
                    "30");
            ((LMTextView) view.findViewById(R.id.subscription_tv_title)).setText(
                    activity.getString(R.string.lm_premium_title_day_item, title));
            ((LMTextView) view.findViewById(R.id.subscription_tv_description)).setText(
                    activity.getString(R.string.lm_premium_subscription_item_description));

            int length      = 3;
            String title2   = "";
            String desc     = "";

            if (UserOffline.isGuest()) {
                String description  = model.getDescription();
                int numIndex        = description.indexOf(" ", length);

                if (numIndex > length) {
                    title2   = description.substring(0, numIndex);
                    desc     = description.substring(numIndex+1);
                } else {
                    title2   = "Rp " + NumberFormat.getInstance().format(model.getPricePpn());
                }
            } else {
                title2   = "Rp " + NumberFormat.getInstance().format(model.getPricePpn());
            }

            ((LMTextView) view.findViewById(R.id.subscription_tv_title_price)).setText(title2);
            ((LMTextView) view.findViewById(R.id.subscription_tv_description_price)).setText(desc);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //on pack clicked view
    public final void onPackageClicked(View v) {
        // Matches the clicked view to a child by id rather than by reference, which works because
        // row ids are list indices. The match becomes selectedIndex and is drawn checked with
        // lm_text_iron text; every other row is drawn unchecked with lm_text_hint text.
        try {
            for (int i = 0; i < container.getChildCount(); i++) {
                View item = container.getChildAt(i);
                if (item.getId() == v.getId()) {

                    // Set before the check-image lookup, so a row without subscription_iv_check is
                    // still selected but gets no visual change.
                    selectedIndex = i;
                    ImageView iv_check = item.findViewById(R.id.subscription_iv_check);
                    if (iv_check != null) {
                        setTextColors(ContextCompat.getColor(activity, R.color.lm_text_iron),
                                (LMTextView) item.findViewById(R.id.subscription_tv_title),
                                (LMTextView) item.findViewById(R.id.subscription_tv_title_price),
                                (LMTextView) item.findViewById(R.id.subscription_tv_description),
                                (LMTextView) item.findViewById(R.id.subscription_tv_description_price));
                        iv_check.setImageDrawable(
                                AppUtil.getDrawable(activity, R.drawable.ic_subscription_item_on));

                    }

                } else {
                    ImageView iv_check = item.findViewById(R.id.subscription_iv_check);
                    if (iv_check != null) {
                        setTextColors(ContextCompat.getColor(activity, R.color.lm_text_hint),
                                (LMTextView) item.findViewById(R.id.subscription_tv_title),
                                (LMTextView) item.findViewById(R.id.subscription_tv_title_price),
                                (LMTextView) item.findViewById(R.id.subscription_tv_description),
                                (LMTextView) item.findViewById(R.id.subscription_tv_description_price));
                        iv_check.setImageDrawable(
                                AppUtil.getDrawable(activity, R.drawable.ic_subscription_item_off));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null entries are skipped, since findViewById returns null for ids missing from a row layout.
     */
    public final void setTextColors(int color, LMTextView... views) {
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(color);
            }
        }
    }

    /**
     * Appends two empty packages to the stored list before inflating, so they become the last two
     * special rows. The list itself grows, so each call adds two more, and rows are added to the
     * container without removing existing ones.
     */
    public void addPackageItems() {
        if (packages == null)
            packages = new ArrayList<>();

        packages.add(new SubscriptionPackage());
        packages.add(new SubscriptionPackage());

        for (int i = 0; i < packages.size(); i++) {
            View view = View.inflate(activity, R.layout.lm_layout_subscription_item, null);
            // Row id equals list index; onPackageClicked and selectPackage depend on this mapping.
            view.setId(i);
            view.setOnClickListener((v) -> onPackageClicked(v));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // getDimension gives pixels as a float, and the cast truncates toward zero.
            layoutParams.bottomMargin = (int) activity.getResources().getDimension(R.dimen.size_30dp);
            view.setLayoutParams(layoutParams);
            bindPackageItem(view, packages.get(i), i);
            container.addView(view);
        }
    }

    /**
     * Builds one regular row per package without appending placeholders. refreshPackages would
     * rebind these rows with bindPackageItem, which treats the last two as special.
     */
    public void populatePackageItems() {
        if (packages == null)
            packages = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            View view = View.inflate(activity, R.layout.lm_layout_subscription_item, null);
            view.setId(i);
            view.setOnClickListener((v) -> onPackageClicked(v));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = (int) activity.getResources().getDimension(R.dimen.size_30dp);
            view.setLayoutParams(layoutParams);
            bindPackageItemSimple(view, packages.get(i));
            container.addView(view);
        }
    }

    /** The package rows that addPackageItems drew are drawn again from their packages. */
    public void refreshPackages() {
        // With no list there is nothing to rebind. The loop stops at the smaller of child count
        // and list size, so extra views or packages are left alone.
        if (packages == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount() && i < packages.size(); i++) {
            bindPackageItem(container.getChildAt(i), packages.get(i), i);
        }
    }

    /**
     * Indexes that are out of range are ignored, including ones valid for the list but beyond the
     * rows built so far.
     */
    public void selectPackage(int index) {
        if (index < 0 || index >= packages.size() || index >= container.getChildCount()) return;

        onPackageClicked(container.getChildAt(index));
    }

    /**
     * Unregisters through a posted task rather than inline, so the work runs after the current
     * onReceive returns. The no-argument Handler binds to the calling thread's Looper.
     * Unregistering a receiver that is not registered throws, and the catch prints that.
     */
    private void unregisterSentReceiver() {
        Logger.debug(logTag, "unregisterSentReceiver");
        new Handler().post(() -> {
            try {
                // Falls back to the application context when no activity is held; a receiver has
                // to be unregistered from the same context it was registered with.
                if (activity != null)
                    activity.unregisterReceiver(sentReceiver);
                else
                    LMApplication.getInstance().getApplicationContext().unregisterReceiver(sentReceiver);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });
    }

    /**
     * Uses the same deferred, exception-guarded pattern as unregisterSentReceiver, applied to
     * deliveredReceiver.
     */
    private void unregisterDeliveredReceiver() {
        Logger.debug(logTag, "unregisterDeliveredReceiver");
        new Handler().post(() -> {
            try {
                if (activity != null)
                    activity.unregisterReceiver(deliveredReceiver);
                else
                    LMApplication.getInstance().getApplicationContext().unregisterReceiver(deliveredReceiver);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });
    }


    /**
     * Logs the offer shown for the current selection, only for non-premium views and only when
     * selectedIndex points into the list.
     */
    public void trackSelectedPackage() {
        if (premium) return;

        SubscriptionPackage pack = getSelectedPackage();
        if (pack != null) {
            AnalyticsLogger.logPresentOffer(pack.getPaymentProdId(),pack.getTitle(), "Subscription");
        }
    }

    /**
     * Sends purchase analytics for the selected package and does not start any payment. The price
     * metric is extractPrice of the description. The upgrade log reduces the title to "30" if it
     * contains 30 and otherwise to "7": "Paket 30 Hari" gives "30", "Paket 7 Hari" gives "7".
     */
    public void purchasePackage(boolean isVoiceOver) {
        if (packages == null || packages.isEmpty()) return;

        SubscriptionPackage pkg = packages.get(selectedIndex);
        String category = isVoiceOver ? "Voice Over" : "Subscription";
        GtmEvents.sendEvent(activity, "buypackage",
                DataLayer.mapOf("metricspackageprice", extractPrice(pkg.getDescription()),
                        "packagename", pkg.getTitle(),
                        "sourcebuypackage", category,
                        "msisdn", String.valueOf(LMApplication.getInstance().getUserId()),
                        "metricspackageqty", 1));

        String packName = pkg.getTitle();
        AnalyticsLogger.logUpgradeSubscription(packName.contains("30") ? "30" : "7");
    }

    /**
     * Sends the purchase SMS using the selected package's shortcode and keyword; an out-of-range
     * selection sends nothing.
     */
    public void sendSmsPurchase() {
        if (selectedIndex < 0 || selectedIndex >= packages.size()) return;

        SubscriptionPackage pkg = packages.get(selectedIndex);
        AppUtil.sendSms(activity, pkg.getShortcode(), pkg.getSmsKeyword());

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * After addPackageItems this count includes the two appended placeholder packages.
     */
    public int getPackageCount() {
        if (packages != null)
            return packages.size();

        return 0;
    }

    /**
     * Requests a payment URL for the selected package's payment product id, with the user id as
     * msisdn. requestCodaPayUrl shows the loading dialog first, so both callbacks dismiss it. On
     * success the URL opens in a CodaPayWebDialogFragment.
     */
    public void startCodaPayFlow() {
        if (selectedIndex < 0 || selectedIndex >= packages.size()) return;

        SubscriptionPackage selectedPackage = packages.get(selectedIndex);
        requestCodaPayUrl(String.valueOf(LMApplication.getInstance().getUserId()),
                selectedPackage.getPaymentProdId(), new CodaPayURLHandler() {
                    @Override
                    public void onCodaPayUrlFailed(String message, int codeFailed) {
                        super.onCodaPayUrlFailed(message, codeFailed);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onCodaPayUrlSuccessfull(String url) {
                        super.onCodaPayUrlSuccessfull(url);
                        activity.dismissLoadingDialog();
                        CodaPayWebDialogFragment.newInstance(url).show(activity.getSupportFragmentManager(),
                                CodaPayWebDialogFragment.TAG);
                    }
                });
    }

    /**
     * Returns null instead of throwing when the list is missing or selectedIndex is out of range;
     * the receivers, tracking and onError check for that null.
     */
    public SubscriptionPackage getSelectedPackage() {
        if (packages != null
                && selectedIndex >= 0 && selectedIndex < packages.size())
            return packages.get(selectedIndex);

        return null;
    }

    /**
     * Returns the text between the first "Rp" and the first slash: "Rp15000/bulan" gives "15000".
     * Any exception, such as a null input, a missing slash or a slash before the start, is logged
     * and gives "", and so does an empty slice.
     */
    public static String extractPrice(String price) {
        try {
            int indRp       = price.indexOf("Rp");
            int indSlash    = price.indexOf('/');

            if (TextUtils.isEmpty(price.substring(indRp + 2, indSlash)))
                return "";

            return price.substring(indRp + 2, indSlash);
        } catch (Exception ex) {
            Logger.debug(logTag, ex.toString());
            return "";
        }
    }

    /**
     * Only a slice of bare digits parses: "Rp15000/bulan" gives 15000. A slice with spaces or
     * separators, or an empty one, logs the error and gives 0.
     */
    public static int parsePrice(String price) {
        try {
            return Integer.parseInt(extractPrice(price));
        } catch (NumberFormatException e) {
            Logger.error(logTag, e.getMessage());
            return 0;
        }
    }

    /**
     * Without a network connection it dismisses any loading dialog, shows the offline message and
     * returns without calling either handler callback. Otherwise it shows the loading dialog and
     * hands the request and handler to the SDK's URL generator.
     */
    private void requestCodaPayUrl(String msisdn, String productId,
                                   CodaPayURLHandler codaPayURLHandler) {
        if (!DeviceUtils.hasNetworkConnection()) {
            activity.dismissLoadingDialog();
            activity.showMessageDialog(activity.getResString(R.string.error_internet_unavailable_title),
                    activity.getResString(R.string.error_internet_unavailable_message));
            return;
        }

        activity.showLoadingDialog(activity, activity.getLoadingDialogLayout(), "");
        MelOnSDK.getInstance().GenerateCodaPayURL(msisdn, productId, "YOUR_CODAPAY_API_KEY",
                "Production", codaPayURLHandler);
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Logs a purchase_failed event with the constant name, the numeric code as a string and the
     * localized failure text.
     */
    private void reportFailure(int code, String errorVal) {
        AnalyticsLogger.logFailure("purchase_failed", errorVal, code + "", activity.getString(R.string.sms_send_failed));
        getSelectedPackage();
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it, and yes notifies the
     * listener before dismissing. show is posted to the main looper, so the dialog appears in a
     * later main-thread pass.
     */
    public void showUpgradeConfirmation() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_upgrade_confirmation);
        dialog.setCancelable(false);

        View yesButton = dialog.findViewById(R.id.dialog_confirm_bt_yes);
        View noButton = dialog.findViewById(R.id.dialog_confirm_bt_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUpgradeConfirmed();

                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        new Handler(Looper.getMainLooper()).post(() -> dialog.show());
    }

    /**
     * Requires a valid selectedIndex, because the package is read up front for the message. Yes
     * leads to showUpgradeConfirmation when isUpgrade is set and otherwise to startCodaPayFlow,
     * but only when a listener exists; the dialog closes either way.
     */
    public void showPremiumConfirmation(boolean isUpgrade) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_buy_premium_confirmation);
        dialog.setCancelable(false);

        LMTextView messageTv    = dialog.findViewById(R.id.dialog_message_tv);
        View yesButton          = dialog.findViewById(R.id.dialog_confirm_bt_yes);
        View noButton           = dialog.findViewById(R.id.dialog_confirm_bt_no);
        SubscriptionPackage pkg = packages.get(selectedIndex);

        messageTv.setText(
                activity.getString(R.string.lm_premium_buy_premium_message_confirmation,
                        pkg.getTitle()));

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (isUpgrade) {
                        showUpgradeConfirmation();
                    } else {
                        startCodaPayFlow();
                    }
                }

                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(v -> dialog.dismiss());
        new Handler(Looper.getMainLooper()).post(() -> dialog.show());
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel data) {
        requestType.ordinal();
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList result) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] result) {

    }

    /**
     * Only POST_CODA_PAY errors are examined, and only when a package is selected; other request
     * types are ignored.
     */
    @Override
    public void onError(ApiRequest.RequestType requestType, ApiErrorResponse result) {
        switch (requestType) {
            case POST_CODA_PAY: {
                SubscriptionPackage pack = getSelectedPackage();
                if (pack == null) return;

                parsePrice(pack.getDescription());

                break;
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }
}
