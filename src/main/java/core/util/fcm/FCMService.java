/*
 * Receives Firebase Cloud Messaging traffic and turns it into app behaviour. onMessageReceived
 * hands messages recognised by SmartPush to that SDK, ignores AppsFlyer uninstall-tracking
 * messages and forwards type "HMS" to the HMS handler. For everything else it derives an event
 * type from the data map: FEEDBACK and PAYMENT post a notification and refresh the inbox, POPUP
 * and BANNER broadcast a banner. onNewToken passes a refreshed token to AppsFlyer and SmartPush
 * and starts FCMRegistrationService to register it. Notifications and banners appear only for a
 * logged-in user.
 */
package core.util.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.ui.MainActivity;
import com.lorvidor.sdk.R;
import com.pritanor.android.smartechpush.SmartPush;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import unnamed.AppUtil;
import unnamed.HmsPushHandler;
import unnamed.Logger;
import unnamed.PaymentInfo;
import unnamed.PreferenceManager;
import unnamed.PromoPayload;
import unnamed.DateRangeUtils;
import unnamed.NotificationUtils;

public class FCMService extends FirebaseMessagingService {

    public static final String TAG = "FCMService";

    /**
     * Every notification posted by this service uses this same ID.
     */
    public static final int NOTIFICATION_ID = 3;
    public static final String EXTRA_IS_FROM_FCM_SERVICE = "isFromFCMService";

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                task.getResult();
            }
        });

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages that SmartPush recognises are handed to that SDK, and none of the handling
        // below runs for them.
        if (SmartPush.getInstance(new WeakReference<Context>(this)).isRemoteNotificationFromSmartech(remoteMessage)) {
            SmartPush.getInstance(new WeakReference<Context>(getApplicationContext())).handleRemotePushNotification(remoteMessage);
        } else {
            try {

                if (remoteMessage == null)
                    return;

                // Data messages carrying this key are for AppsFlyer uninstall tracking and produce
                // nothing here.
                if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
                    return;
                }

                // Only "HMS", in any letter case, is diverted here; otherwise type is read again
                // below as the event type.
                String msgType = remoteMessage.getData().get("type");
                if (!TextUtils.isEmpty(msgType) && msgType.equalsIgnoreCase("HMS")) {
                    HmsPushHandler.Companion.handleRemoteMessage(this, remoteMessage);
                    return;
                }

                Logger.info(TAG, "FROM: " + remoteMessage.getFrom());

                String title = "";
                String message = "";
                String eventType = "";
                Intent extra = null;

                // The notification payload's title and body are defaults. A blank title falls back
                // to the app name, and PAYMENT later replaces both with the data fields title and
                // message.
                if (remoteMessage.getNotification() != null) {
                    Logger.info(TAG, "NOTIFICATION: title = " + remoteMessage.getNotification().getTitle() + " ,body = " + remoteMessage.getNotification().getBody());

                    title = remoteMessage.getNotification().getTitle();
                    message = remoteMessage.getNotification().getBody();
                    if (TextUtils.isEmpty(title)) {
                        title = getString(R.string.app_name);
                    }
                }

                if (remoteMessage.getData() != null) {

                    Logger.info(TAG, "DATA: " + remoteMessage.getData().toString());
                    // When both event_type and type are present, type wins because it is assigned
                    // second; event_type=FEEDBACK with type=BANNER yields BANNER.
                    if (remoteMessage.getData().get("event_type") != null) {
                        eventType = remoteMessage.getData().get("event_type");
                    }

                    if (remoteMessage.getData().get("type") != null) {
                        eventType = remoteMessage.getData().get("type");
                    }

                    /*
                     * Check feedback
                     */
                    String adataJson = remoteMessage.getData().get("a_data");
                    // A non-blank a_data JSON forces FEEDBACK whatever the earlier type, and its
                    // ticket_id goes into a FeedbackInbox extra; optLong gives 0 if ticket_id is
                    // missing. Invalid JSON throws a JSONException, which the catch below handles,
                    // so nothing is shown.
                    if (adataJson != null && adataJson.trim().length() > 0) {
                        JSONObject adata = new JSONObject(adataJson);

                        FeedbackInbox feedbackInbox = new FeedbackInbox();
                        feedbackInbox.setId(adata.optLong("ticket_id"));

                        eventType = "FEEDBACK";

                        extra = new Intent();
                        extra.putExtra("event_type", eventType);
                        extra.putExtra(FeedbackInbox.class.getSimpleName(), feedbackInbox);

                    }

                    /*
                     * Check Payment
                     */
                    if (eventType != null && eventType.equalsIgnoreCase("PAYMENT")) {
                        // This check runs after the a_data step and builds a fresh extra intent,
                        // so a PAYMENT type in any case overrides FEEDBACK. The stored type is set
                        // to upper-case "PAYMENT".
                        PaymentInfo info = new PaymentInfo();

                        eventType = "PAYMENT";

                        extra = new Intent();
                        extra.putExtra("event_type", eventType);
                        info.setType(eventType);
                        extra.putExtra(PaymentInfo.class.getSimpleName(), info);

                        title = remoteMessage.getData().get("title");
                        message = remoteMessage.getData().get("message");
                    }

                }

                // eventType is never null here, because it starts as "" and only non-null values
                // are assigned. An empty type therefore falls through to showNotification.
                switch (eventType) {

                    case "FEEDBACK":
                        showNotificationWithExtras(title, message, PromoPayload.fromMap(remoteMessage.getData()), extra);
                        AppUtil.refreshInbox(this);
                        return;

                    case "PAYMENT":
                        showNotificationWithExtras(title, message, PromoPayload.fromMap(remoteMessage.getData()), extra);
                        AppUtil.refreshInbox(this);
                        return;

                    /*
                     * Check promo for popup banner
                     */
                    case "POPUP":
                    // POPUP and BANNER return without a notification, FEEDBACK and PAYMENT after
                    // their own. Other event types reach showNotification below.
                    case "BANNER":
                        // The banner fields come from the data map; showPopupBanner applies the
                        // login and date-range checks.
                        PaymentInfo info = PaymentInfo.fromMap(remoteMessage.getData());
                        showPopupBanner(info);
                        return;
                }

                // Show notification
                showNotification(title, message, PromoPayload.fromMap(remoteMessage.getData()));

            } catch (Exception e) {
                // Any parsing or display failure is only logged, and the message is dropped.
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // AppsFlyer gets the token only when it is non-empty, while SmartPush and the registration
        // service are updated either way.
        if (!TextUtils.isEmpty(s)) {
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), s);
        }

        Logger.info(TAG, "FCM id has been refreshed");
        try {
            // The registration service compares the new token with the stored one and re-registers
            // when they differ.
            SmartPush.getInstance(new WeakReference<Context>(FCMService.this)).setDevicePushToken(s);

            // start IntentService to register the new fcm id
            startService(new Intent(this, FCMRegistrationService.class));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

    }

    /**
     * Show notification, only when user was logged in.
     */
    public final void showNotification(String title, String message, PromoPayload promoPayload) {
        showNotificationWithExtras(title, message, promoPayload, null);
    }

    public final void showNotificationWithExtras(String title, String message, PromoPayload promoPayload, Intent extras) {
        // Nothing is shown unless both title and message are non-empty and the user is logged in.
        // Extras and promo fields are attached to the MainActivity intent only when promoPayload
        // is non-null, so extras without a payload are dropped.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            // Only show notification for login user
            if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false)) {
                Intent intent = new Intent(this, MainActivity.class);

                if (promoPayload != null) {
                    if (extras != null) {
                        intent.putExtras(extras);
                    }

                    intent.putExtra("promo_id", promoPayload.getPromoId());
                    intent.putExtra("title", promoPayload.getTitle());
                    intent.putExtra("short_desc", promoPayload.getShortDesc());
                }
                NotificationUtils.showNotification(NOTIFICATION_ID, title, message, intent);
            }
        }
    }

    public final void showPopupBanner(PaymentInfo info) {
        if (!PreferenceManager.getInstance(this).getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false)) {
            return;
        }
        // A null info is ignored, and so is a banner whose start and end dates do not include the
        // present.
        if (info == null || !DateRangeUtils.isWithinRange(info.getStartDate(), info.getEndDate())) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("image_url", info.getImageUrl());
        intent.putExtra("link_url", info.getLinkUrl());
        intent.setAction("notification_popup_banner");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

}
