/*
 * Requests the app config for the current user and an optional service. It then stores a
 * subscription tier and feature flags, derived from the service's product category id. On success
 * applyAppConfig derives them from the fetched AppConfig; on failure saveOfflineSettings uses
 * values already held by AppConfigOffline. Both paths write through UserOffline and
 * PreferenceManager, then call onFinish followed by onResult, which is true after success and
 * false after failure. saveProfileSettings separately copies three privacy settings from a map
 * into preferences, with a default for each missing key.
 */
package unnamed;

import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AppConfig;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseActivity;
import core.base.BaseApplication;

import java.util.Map;

public class ServiceConfigHelper {
    /**
     * Tag passed to makeRequest with each config request.
     */
    public static final String TAG = "he";

    /**
     * On both result paths, onFinish is called first and onResult right after it.
     */
    public interface ServiceCallback {

        /** A callback that acts only when the config is finished leaves the result unhandled. */
        default void onResult(boolean result) {
        }

        void onFinish();
    }

    /** A ServiceCallback under the names some screens give it. */
    public interface Callback extends ServiceCallback {
        /**
         * Routes onFinish to onFinished, so implementers can override either name; overriding
         * onFinish itself skips onFinished.
         */
        @Override
        default void onFinish() {
            onFinished();
        }

        /**
         * Routes onResult to onChecked, which receives false when the request failed and true when
         * it succeeded.
         */
        @Override
        default void onResult(boolean result) {
            onChecked(result);
        }

        default void onFinished() {
        }

        default void onChecked(boolean result) {
        }

        default void onError() {
        }
    }

    // the screens' other names for loadAppConfig

    public static void apply(BaseActivity activity, Service service, ServiceCallback callback) {
        loadAppConfig(activity, service, callback);
    }

    public static void applyService(BaseActivity activity, Service service, ServiceCallback callback) {
        loadAppConfig(activity, service, callback);
    }

    public static void check(BaseActivity activity, Service service, ServiceCallback callback) {
        loadAppConfig(activity, service, callback);
    }

    /**
     * Sends GET_APP_CONFIG through the activity with the user id, plus the service's payment
     * product id when a service is given. The handler below then picks the fetched or the offline
     * path.
     */
    public static void loadAppConfig(BaseActivity activity, Service service, ServiceCallback callback) {

        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        // When service is null, paymentProdId is left out, and both result paths reset the
        // subscription and flags.
        if (service != null) {
            params.put("paymentProdId", service.getPaymentProdId());
        }

        // Only onModelLoaded and onFailure2 act. Map, models and page results are ignored, so the
        // callback never fires for them.
        activity.makeRequest(TAG, false, ApiRequest.RequestType.GET_APP_CONFIG, null, params, new AppConfigCallback() {

            @Override
            public void onModelLoaded(ApiRequest.RequestType endpoint, BaseModel model) {
                // A model of any other type is dropped, and the callback never hears back.
                if (model instanceof AppConfig) {
                    applyAppConfig(service, (AppConfig) model, callback);
                }
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType endpoint, Map map) {
            }

            @Override
            public void onFailure2(ApiRequest.RequestType endpoint, ApiError error) {
                // On failure, values already held by AppConfigOffline stand in for the fetched
                // config.
                saveOfflineSettings(service, callback);
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType endpoint, BaseModel[] models) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType endpoint, PagingList list) {
            }
        });

    }

    /**
     * Offline path: derives the same tier and flags as applyAppConfig from AppConfigOffline
     * values, and passes the product id with a null config to saveConfig.
     */
    public static void saveOfflineSettings(Service service, ServiceCallback callback) {
        if (service != null) {

            // Save config for offline use
            AppConfigOffline.saveConfig(service.getPaymentProdId(), null);

            // Each test is true only when the category-id string is non-empty and contains the
            // service's category id. For example, "10,12" with category "12" gives true, and an
            // empty string always gives false. Unlike the fetched path, premium here checks only
            // the premium id.
            String premiumProdCateId = AppConfigOffline.getPremiumProdCateId();
            boolean isPremium = !TextUtils.isEmpty(premiumProdCateId) && premiumProdCateId.contains(service.getPaymentProdCateId());
            String midiumProdCateId = AppConfigOffline.getMidiumProdCateId();
            boolean isMidium = !TextUtils.isEmpty(midiumProdCateId) && midiumProdCateId.contains(service.getPaymentProdCateId());
            String bestieGroupProdId = AppConfigOffline.getBestieGroupProdId();
            String bestieDuoProdId = AppConfigOffline.getBestieDuoProdId();
            // The user is bestie when either the group or the duo id contains the category; only
            // then is the product name stored.
            boolean isBestie =
                    (!TextUtils.isEmpty(bestieGroupProdId) && bestieGroupProdId.contains(service.getPaymentProdCateId()))
                            || (!TextUtils.isEmpty(bestieDuoProdId) && bestieDuoProdId.contains(service.getPaymentProdCateId()));

            if (isBestie) {
                PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.PAYMENT_PROD_NAME, service.getPaymentProdName());
            }

            // Save Subscription
            UserOffline.saveSubscription(isPremium, service.getUseStartDate(), service.getUseEndDate(), isMidium, isBestie);
            // Save skip and offline flags
            String skipVoProdCateId = AppConfigOffline.getSkipVoProdCateId();
            String skipAdsProdCateId = AppConfigOffline.getSkipAdsProdCateId();
            String offlineProdCateId = AppConfigOffline.getOfflineProdCateId();
            String skipSongProdCateId = AppConfigOffline.getSkipSongProdCateId();
            UserOffline.setSkipAndDownloadFlags(!TextUtils.isEmpty(skipVoProdCateId) && skipVoProdCateId.contains(service.getPaymentProdCateId()),
                    !TextUtils.isEmpty(skipAdsProdCateId) && skipAdsProdCateId.contains(service.getPaymentProdCateId()),
                    !TextUtils.isEmpty(offlineProdCateId) && offlineProdCateId.contains(service.getPaymentProdCateId()),
                    !TextUtils.isEmpty(skipSongProdCateId) && skipSongProdCateId.contains(service.getPaymentProdCateId()));
        } else {

            // Without a service, the config is saved with an empty product id, and every tier and
            // flag is cleared.
            AppConfigOffline.saveConfig("", null);
            UserOffline.saveSubscription(false, "", "", false, false);
            UserOffline.setSkipAndDownloadFlags(false, false, false, false);
        }

        // onResult(false) tells the caller that the server config was not applied.
        if (callback != null) {
            callback.onFinish();
            callback.onResult(false);
        }
    }

    /**
     * Success path: the same derivation as saveOfflineSettings, but read from the fetched config.
     * That config is handed to AppConfigOffline.saveConfig together with the product id.
     */
    public static void applyAppConfig(Service service, AppConfig config, ServiceCallback callback) {
        if (service != null) {

            AppConfigOffline.saveConfig(service.getPaymentProdId(), config);

            String premiumProdCateId = config.getPremiumProdCateId();
            String devPremiumProdCateId = config.getDevPremiumProdCateId();
            // Premium matches either the premium category ids or the dev premium ones.
            boolean isPremium = (!TextUtils.isEmpty(premiumProdCateId) && premiumProdCateId.contains(service.getPaymentProdCateId()))
                    || (!TextUtils.isEmpty(devPremiumProdCateId) && devPremiumProdCateId.contains(service.getPaymentProdCateId()));
            String midiumProdCateId = config.getMidiumProdCateId();
            boolean isMidium = !TextUtils.isEmpty(midiumProdCateId) && midiumProdCateId.contains(service.getPaymentProdCateId());

            // Bestie here is tested against the config's group and duo category ids.
            String groupProdCateId = config.getGroupProdCateId();
            String duoProdCateId = config.getDuoProdCateId();
            boolean isBestie =
                    (!TextUtils.isEmpty(groupProdCateId) && groupProdCateId.contains(service.getPaymentProdCateId()))
                            || (!TextUtils.isEmpty(duoProdCateId) && duoProdCateId.contains(service.getPaymentProdCateId()));

            if (isBestie) {
                PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.PAYMENT_PROD_NAME, service.getPaymentProdName());
            }

            // Save Subscription
            UserOffline.saveSubscription(isPremium, service.getUseStartDate(), service.getUseEndDate(), isMidium, isBestie);
            // Save skip and offline flags
            String skipVoProdCateId = config.getSkipVoProdCateId();
            String skipAdsProdCateId = config.getSkipAdsProdCateId();
            String offlineProdCateId = config.getOfflineProdCateId();
            String skipSongProdCateId = config.getSkipSongProdCateId();
            UserOffline.setSkipAndDownloadFlags(!TextUtils.isEmpty(skipVoProdCateId) && skipVoProdCateId.contains(service.getPaymentProdCateId()),
                    !TextUtils.isEmpty(skipAdsProdCateId) && skipAdsProdCateId.contains(service.getPaymentProdCateId()),
                    !TextUtils.isEmpty(offlineProdCateId) && offlineProdCateId.contains(service.getPaymentProdCateId()),
                    !TextUtils.isEmpty(skipSongProdCateId) && skipSongProdCateId.contains(service.getPaymentProdCateId()));
        } else {
            // Without a service, the fetched config is still saved, under an empty product id.
            AppConfigOffline.saveConfig("", config);
            UserOffline.saveSubscription(false, "", "", false, false);
            UserOffline.setSkipAndDownloadFlags(false, false, false, false);
        }

        // The login event is tracked once; the flag set right after it stops later config loads
        // from sending it again.
        if (!PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_PUSH_LOGGED_IN, false)) {
            AnalyticsTracker.trackLoginSuccess(BaseApplication.getAppContext(),
                    LMApplication.getInstance().getUserId(),
                    "Login", "Splash Screen");
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_PUSH_LOGGED_IN, true);
        }

        // onResult(true) tells the caller that the server config was applied.
        if (callback != null) {
            callback.onFinish();
            callback.onResult(true);
        }
    }


    /**
     * Copies profile privacy settings from a map into preferences; a null map changes nothing.
     */
    public static void saveProfileSettings(Map helper) {
        if(helper == null){
            return;
        }

        // If the key is missing, the setting defaults to true; if it is present, only the value
        // "Y" gives true.
        if (helper.containsKey("public_owner_playlist")) {

                if (helper.get("public_owner_playlist").equals("Y")) {
                    PreferenceManager.getInstance().putBoolean("public_owner_playlist", true);
                } else {
                    PreferenceManager.getInstance().putBoolean("public_owner_playlist", false);
                }
            } else{
                PreferenceManager.getInstance().putBoolean("public_owner_playlist", true);
            }

        // The weekly recap setting follows the same rule as the playlist setting above.
        if (helper.containsKey("public_weekly_recap")) {

                if (helper.get("public_weekly_recap").equals("Y")) {
                    PreferenceManager.getInstance().putBoolean("public_weekly_recap", true);
                } else {
                    PreferenceManager.getInstance().putBoolean("public_weekly_recap", false);
                }
            } else{
                PreferenceManager.getInstance().putBoolean("public_weekly_recap", true);
            }



            // The value is stored as given and is cast to String, so it must be one; a missing key
            // stores "A".
            if (helper.containsKey("who_can_follow_me")) {
                String who_can_follow_me = (String) helper.get("who_can_follow_me");
                PreferenceManager.getInstance().putString("who_can_follow_me", who_can_follow_me);
            } else{
                PreferenceManager.getInstance().putString("who_can_follow_me", "A");
            }
        }
    }
