/*
 * Keeps the device's Firebase Cloud Messaging token registered, running in the background as an
 * IntentService. onHandleIntent checks Play Services, then loadStoredToken decides whether the
 * saved token is still usable. If there is none, a fresh token is fetched; otherwise Firebase is
 * asked again and the token is re-sent only if it changed or the UPDATED flag is false.
 * sendTokenToServer is the shared path: it saves the token, registers it with the SDK, calls the
 * guest device-registration API and hands it to the HMS push handler. Outcomes are recorded as
 * preference flags rather than returned.
 */
package core.util.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.R;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.DeviceRegistrationHandler;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FileLogger;
import unnamed.HmsPushHandler;
import unnamed.Logger;
import unnamed.MapiClient;
import unnamed.ApiErrorResponse;
import unnamed.AppUtil;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;

public class FCMRegistrationService extends IntentService implements ModelResponseListener {

    public static final String TAG = "FCMRegistrationService";

    /**
     * Holds the token loaded from preferences, which refreshTokenIfChanged compares against;
     * fetchToken overwrites it with the fresh token.
     */
    public String fcmToken;

    public FCMRegistrationService() {
        super(TAG);
    }

    public FCMRegistrationService(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(Intent intent) {

        if (checkPlayServices()) {

            // load stored token
            fcmToken = loadStoredToken();

            // loadStoredToken returns an empty string both when no token exists and when the
            // stored one is stale, so both cases fetch anew.
            if (DeviceUtils.isEmptyString(fcmToken)) {
                // try fetching token
                fetchToken();
            } else {
                refreshTokenIfChanged();
            }

        } else {
            Logger.info(TAG, "No valid Google Play Services APK found.");
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel data) {
        // Only the GUEST_REGISTER_DEVICE result from registerDevice is recorded. Success sets
        // GUEST_REGISTERED_DEVICE_ID to true and onRequestFailed sets it to false, so the flag
        // reflects the latest attempt.
        if (requestType == ApiRequest.RequestType.GUEST_REGISTER_DEVICE) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.GUEST_REGISTERED_DEVICE_ID, true);
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map data) {

    }

    @Override
    public void onRequestFailed(ApiRequest.RequestType requestType, ApiErrorResponse response) {
        if (requestType == ApiRequest.RequestType.GUEST_REGISTER_DEVICE) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.GUEST_REGISTERED_DEVICE_ID, false);
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] data) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList data) {

    }

    /**
     * Sends the token together with the Android ID and details from Build: manufacturer, model, OS
     * release, SDK level and display build id. This service is passed as the listener, so the
     * outcome arrives in onModelLoaded or onRequestFailed.
     */
    public final void registerDevice(String regId){

        String deviceId = DeviceUtils.getAndroidId(FCMRegistrationService.this);

        RequestParams params = new DefaultRequestParams();
        params.put("deviceId", deviceId);
        params.put("regId", regId);
        params.put("deviceType", Build.MANUFACTURER);
        params.put("deviceName", Build.MODEL);
        params.put("deviceOs", Build.VERSION.RELEASE);
        params.put("apiVersion", Build.VERSION.SDK_INT);
        params.put("buildNumber", Build.DISPLAY);

        MapiClient.sendRequest(ApiRequest.RequestType.GUEST_REGISTER_DEVICE, null, params, FCMRegistrationService.this);
    }

    /**
     * Checks that Google Play Services is available on the device and logs
     * the reason when it is not.
     */
    public final boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            // A user-resolvable result only logs a message here; no resolution dialog is shown.
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                Logger.info(TAG, "Please install google play services");
            } else {
                Logger.info(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * @return stored token
     */
    public final String loadStoredToken() {
        try {
            // An empty return means register again. That covers no saved token, a token saved
            // under another app version, a set USER_CHANGED flag, and any exception while reading
            // preferences.
            String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM);
            if (DeviceUtils.isEmptyString(token)){
                Logger.info(TAG, "Registration not found.");
                return "";
            }

            String registeredVersion = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.VERSION);
            String currentVersion = DeviceUtils.getVersionName();

            boolean isFCMUserChanged = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.USER_CHANGED, false);

            // re-register when the app version or the user has changed
            if (!registeredVersion.equals(currentVersion) || isFCMUserChanged) {
                // Clearing UPDATED marks the SDK registration as stale, so a later refresh
                // re-sends even an unchanged token.
                PreferenceManager.getInstance().setFlag(PreferenceManager.PrefKey.UPDATED, false);
                Logger.info(TAG, "App version or user changed.");
                return "";
            }

            Logger.info(TAG, "App is already registered with id = " + token);

            return token;

        } catch (Exception e){}

        return "";
    }

    public final void fetchToken() {

        // The token arrives later, on the task's completion callback, which may run after
        // onHandleIntent has returned. A failed or empty result is dropped without a retry.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if(task.isSuccessful() && task.getResult() != null) {
                fcmToken = task.getResult();

                if (!TextUtils.isEmpty(fcmToken)) {

                    // save token
                    sendTokenToServer(fcmToken);

                }
            }
        });
    }

    /**
     * Saves the token and registers it with the servers.
     */
    public final void sendTokenToServer(String token) {
        // saveToken runs first and resets VERSION and USER_CHANGED, which is what lets
        // loadStoredToken accept this token next time. saveToken and updateServerRegistration
        // catch their own exceptions, so a failure in either does not stop the later calls.
        Logger.info(TAG, "Send the registered fcm id to server...");

        // Save
        saveToken(token);

        // register token with the MelOn SDK
        updateServerRegistration(token);

        // send token to call register-device
        registerDevice(token);

        // pass token to the HMS push handler
        HmsPushHandler.Companion.sendTokenAndUserInfo(this);
    }

    /**
     * The token, the current version name and a cleared USER_CHANGED are exactly the values
     * loadStoredToken checks.
     */
    public final void saveToken(String token) {
        try {
            String vname = DeviceUtils.getVersionName();
            Logger.info(TAG, "Saving fcm id on app version " + vname);
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.FCM, token);
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.VERSION, vname);
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the fcm id with the MelOn SDK when the user is logged in.
     */
    public final void updateServerRegistration(String token) {

        try {

            // An empty token or a logged-out user returns without touching UPDATED. If UPDATED is
            // false, a later refreshTokenIfChanged run will send the token again.
            if (DeviceUtils.isEmptyString(token)) {
                return;
            }

            boolean isLogin = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false);
            if (!isLogin) {
                return;
            }

            int userId = LMApplication.getInstance().getUserId();

            String appName = AppUtil.getAppName(FCMRegistrationService.this.getApplicationContext());

            FileLogger.logWithTag("[" + appName + "] FCM: ", "FCM Token = " + token);
            FileLogger.logWithTag("[" + appName + "] FCM: ", "Calling MelOnSDK.getInstance().RegisterFCMDevice with:" +
                    "\n -regId=" + token +
                    "\n -userId=" + userId +
                    "\n -packageName=" + FCMRegistrationService.this.getPackageName() +
                    "\n -appName=" + FCMRegistrationService.this.getString(R.string.app_name) +
                    "\n -appVersion=" + DeviceUtils.getVersionName());

            // The handler sets UPDATED to true on success and false on failure.
            // refreshTokenIfChanged reads that flag to decide whether to re-send an unchanged
            // token.
            MelOnSDK.getInstance().RegisterFCMDevice(token, userId, FCMRegistrationService.this.getPackageName(), FCMRegistrationService.this.getString(R.string.app_name), DeviceUtils.getVersionName(), new DeviceRegistrationHandler() {
                @Override
                public void onDeviceRegistrationSuccessfull() {
                    try {
                        PreferenceManager.getInstance().setFlag(PreferenceManager.PrefKey.UPDATED, true);
                        FileLogger.logWithTag("[" + appName + "] FCM: ", "Method MelOnSDK.getInstance().RegisterFCMDevice return onDeviceRegistrationSuccessfull");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDeviceRegistrationFailed(String errorMessage, int errorCode) {
                    try {
                        PreferenceManager.getInstance().setFlag(PreferenceManager.PrefKey.UPDATED, false);
                        FileLogger.logWithTag("[" + appName + "] FCM: ", "Method MelOnSDK.getInstance().RegisterFCMDevice return onDeviceRegistrationFailed with errorCode=" + errorCode + ", errorMessage=" + errorMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Any exception is logged to both loggers, and UPDATED keeps its previous value.
            Logger.info(TAG, e.getMessage());
            FileLogger.logWithTag("[" + AppUtil.getAppName(FCMRegistrationService.this.getApplicationContext()) + "] FCM: ", "updateRegisterIdToServer faced unexpected error with errorMessage=" + e.getMessage());
        }
    }

    /**
     * Runs when the stored token passed loadStoredToken. It re-sends when Firebase now returns a
     * different token or UPDATED is false. For example, stored "A" with new "A" and UPDATED true
     * sends nothing, while UPDATED false re-sends "A".
     */
    public final void refreshTokenIfChanged() {

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if(task.isSuccessful() && task.getResult() != null) {
                String newToken = task.getResult();

                try {
                    if (!fcmToken.equals(newToken) || !PreferenceManager.getInstance().getFlag(PreferenceManager.PrefKey.UPDATED)) {
                        if (!TextUtils.isEmpty(newToken)) {

                            // save token and send token to server
                            sendTokenToServer(newToken);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
