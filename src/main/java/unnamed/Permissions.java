/*
 * Wraps one activity and picks the permissions to ask for by the simple name of its class. Every
 * request goes through one helper, which sends it to an attached fragment or else to the activity.
 * Checks go through PermissionChecker against the activity; with a null activity the checks return
 * false and the requests sent through that helper do nothing. Results are not kept here: the
 * caller gets them in its own result handler and passes them to handlePermissionsResult or
 * handleRequestResult.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

/**
 * The runtime permissions a screen asks for, held for its activity. The startup screen's
 * required permission is the phone state, other screens' the location; the QR screen's
 * permission is the camera, the payment screens' sending SMS. Requests made for a fragment come
 * back to that fragment's onRequestPermissionsResult, others to the activity's.
 */
public class Permissions {
    /**
     * Coarse and fine location are asked for together, so on any screen but the startup one
     * hasRequiredPermissions needs both granted.
     */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    static final String[] CAMERA = {Manifest.permission.CAMERA};
    static final String[] SEND_SMS = {Manifest.permission.SEND_SMS};
    static final String[] RECEIVE_SMS = {Manifest.permission.RECEIVE_SMS};
    static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /**
     * The codes that come back with the results. Each one differs from the others, and
     * handleRequestResult and the callers' result handlers match on them.
     */
    public static final int REQUEST_REQUIRED = 5;
    public static final int REQUEST_NOTIFICATION = 7;
    public static final int REQUEST_SMS = 499;
    public static final int REQUEST_CAMERA = 2018;
    public static final int REQUEST_LOCATION = 100;
    public static final int REQUEST_SEND_SMS = 3;
    public static final int REQUEST_AUDIO = 4;
    public static final int REQUEST_VOICE_SEARCH = 1001;

    private final Activity host;

    public Permissions(Activity host) {
        this.host = host;
    }

    /**
     * Matches on a prefix of the simple class name, without the package; a class named
     * QRScanActivity matches "QRScan". Renaming a screen class changes which permissions it gets.
     */
    private boolean hostIs(String screenPrefix) {
        return host != null && host.getClass().getSimpleName().startsWith(screenPrefix);
    }

    private boolean granted(String... permissions) {
        return host != null && PermissionChecker.hasPermissions(host, permissions);
    }

    /**
     * A fragment is used only while it is added, since a fragment not attached to an activity
     * can't ask. Otherwise the activity asks, and the answer goes to the activity's
     * onRequestPermissionsResult.
     */
    private void request(Object requester, String[] permissions, int requestCode) {
        if (requester instanceof Fragment && ((Fragment) requester).isAdded()) {
            ((Fragment) requester).requestPermissions(permissions, requestCode);
        } else if (host != null) {
            ActivityCompat.requestPermissions(host, permissions, requestCode);
        }
    }

    // ----- the screen's own permission: the camera on the QR screen, else sending SMS -----

    private String[] screenPermissions() {
        return hostIs("QRScan") ? CAMERA : SEND_SMS;
    }

    public boolean hasPermissions() {
        return granted(screenPermissions());
    }

    public void requestPermissions(Object requester) {
        // The code comes from the same screen test as the permissions: a camera request on the QR
        // screen returns as REQUEST_CAMERA (2018), and an SMS request on any other screen as
        // REQUEST_SEND_SMS (3).
        request(requester, screenPermissions(), hostIs("QRScan") ? REQUEST_CAMERA : REQUEST_SEND_SMS);
    }

    public boolean handlePermissionsResult(Object requester, int requestCode, String[] permissions, int[] grantResults) {
        // Ignores the request code and the permissions: any non-empty, all-granted result returns
        // true, whichever request it answers.
        return PermissionChecker.allGranted(grantResults);
    }

    /**
     * Checks sending SMS on every screen, unlike hasPermissions, which checks the camera on the QR
     * screen.
     */
    public boolean checkPermission() {
        return granted(SEND_SMS);
    }

    public void requestPermission(Object requester) {
        request(requester, SEND_SMS, REQUEST_SEND_SMS);
    }

    public boolean isGranted() {
        return checkPermission();
    }

    public void request(Object requester) {
        requestPermission(requester);
    }

    // ----- required permissions: the phone state at startup, else the location -----

    private String[] requiredPermissions() {
        return hostIs("Splash") ? PHONE_STATE : LOCATION;
    }

    public boolean hasRequiredPermissions() {
        return granted(requiredPermissions());
    }

    public void requestRequiredPermissions() {
        // Always uses REQUEST_REQUIRED, even for location, while the overload with a requester
        // uses REQUEST_LOCATION off the startup screen; handleRequestResult accepts both codes.
        request(host, requiredPermissions(), REQUEST_REQUIRED);
    }

    public void requestRequiredPermissions(Object requester) {
        request(requester, requiredPermissions(), hostIs("Splash") ? REQUEST_REQUIRED : REQUEST_LOCATION);
    }

    /** True once the required-permission request came back, granted or not. */
    public boolean handleRequestResult(int requestCode, int[] grantResults) {
        // Tells only which request came back, not whether it was granted. Example: code 100 gives
        // true on a screen other than the startup one, and false on the startup screen.
        return requestCode == REQUEST_REQUIRED || (!hostIs("Splash") && requestCode == REQUEST_LOCATION);
    }

    // ----- single permissions -----

    public boolean hasPhoneStatePermission() {
        return granted(PHONE_STATE);
    }

    public boolean hasCameraPermission() {
        return granted(CAMERA);
    }

    public void requestCameraPermission() {
        request(host, CAMERA, REQUEST_CAMERA);
    }

    /** Notifications need a grant from Android 13 on. */
    public boolean hasNotificationPermission() {
        // Below Android 13 there is no such permission and notifications need no grant, so the
        // check returns true at once.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted(Manifest.permission.POST_NOTIFICATIONS);
    }

    public void requestNotificationPermission() {
        // On older versions nothing is asked, so no result comes back for REQUEST_NOTIFICATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            request(host, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION);
        }
    }

    public boolean canReceiveSms() {
        return granted(RECEIVE_SMS);
    }

    public boolean hasSmsPermissions() {
        return canReceiveSms();
    }

    public boolean isSmsPermissionGranted() {
        return canReceiveSms();
    }

    public boolean isPermissionReady() {
        return canReceiveSms();
    }

    /** Asks to read the verification SMS; without a screen to ask on, goes on without it. */
    public void requestSmsPermissions(Runnable withoutPermission) {
        // With no activity, or one that is finishing, the callback runs at once so the caller is
        // not left waiting. Otherwise the answer arrives later in the activity's result handler,
        // and withoutPermission is not run here.
        if (host == null || host.isFinishing()) {
            withoutPermission.run();
            return;
        }
        request(host, RECEIVE_SMS, REQUEST_SMS);
    }

    public void requestSmsPermission(Object requester, Runnable withPermission) {
        // The callback runs here only when the grant is already held. After a request it is not
        // kept, so the caller has to carry on from its own result handler.
        if (canReceiveSms()) {
            withPermission.run();
        } else {
            request(requester, RECEIVE_SMS, REQUEST_SMS);
        }
    }

    // ----- system settings -----

    public void openAppSettings() {
        open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + host.getPackageName())));
    }

    public void requestOverlayPermission() {
        open(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + host.getPackageName())));
    }

    public void requestFullScreenIntentPermission(Context context) {
        // The full-screen intent settings page exists from Android 14 on, and earlier versions do
        // nothing. It uses the given context's package, while the other settings paths use the
        // activity's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            open(new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + context.getPackageName())));
        }
    }

    /**
     * A device with no matching settings screen gets a log line, and the exception does not reach
     * the caller.
     */
    private void open(Intent intent) {
        try {
            host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("Permissions", "no settings screen: " + intent.getAction());
        }
    }

    // ----- voice search -----

    /** The recogniser runs as its own screen, so this screen never listens while tapped. */
    public boolean isListening() {
        return false;
    }

    /** Starts the speech recogniser for the screen, asking for the microphone first. */
    public void startListening(Object requester) {
        // Without the microphone grant only the request goes out; the caller has to call
        // startListening again once the grant arrives.
        if (!granted(RECORD_AUDIO)) {
            request(requester, RECORD_AUDIO, REQUEST_AUDIO);
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // The recognised text comes back under REQUEST_VOICE_SEARCH to whichever fragment or
            // activity started it.
            if (requester instanceof Fragment) {
                ((Fragment) requester).startActivityForResult(intent, REQUEST_VOICE_SEARCH);
            } else {
                host.startActivityForResult(intent, REQUEST_VOICE_SEARCH);
            }
        } catch (ActivityNotFoundException e) {
            // A device with no speech recogniser gets a log line and nothing starts.
            Logger.error("Permissions", "no speech recogniser");
        }
    }
}
