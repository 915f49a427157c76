/*
 * Wraps setup and teardown of the MelOnSDK singleton. Every init entry point here ends in
 * initWithConfig. It reads endpoints and credentials from SessionManager and builds an
 * SDKConfiguration with either short or long timeouts and a fresh 20-thread pool. It then
 * initialises the SDK, applies the app's user info and refreshes the location. syncUserInfo,
 * cancelRequests and stopSdk do nothing until the SDK reports a configuration, so they only take
 * effect after an init.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.obdato.musik.LMApplication;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.SDKConfiguration;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MelOnHelper {
    public static final int CLIENT_TYPE = 1;
    public static final String MAPI_URL = "https://mapi.service.example/mapi/";
    public static final String STM_URL = "https://mapi.service.example/stm/";
    public static final String ROOT_URL = "https://www.service.example/";
    public static final String STREAMING_URL = "https://dn.service.example/drm/download/";
    public static final String DOWNLOAD_URL = "https://ri.service.example/drm/ri/";
    /**
     * Used only in the long branch of initWithConfig, as the connect timeout, with SHORT_TIMEOUT
     * as the response timeout and TIMEOUT as the overall timeout.
     */
    public static final int LONG_TIMEOUT = 60000;
    public static final int SHORT_TIMEOUT = 30000;
    public static final int TIMEOUT = 60000;
    public static final String CLIENT_NAME = "Example Client";
    public static final String CLIENT_PASSWORD = "YOUR_CLIENT_PASSWORD";


    /**
     * Standard setup: long timeouts and location enabled.
     */
    public static void init(Context context) {
        initWithConfig(context, false, true);
    }

    /**
     * Keeps location on; shortTime true switches all three timeouts to 5000.
     */
    public static void init(Context context, boolean shortTime) {
        initWithConfig(context, shortTime, true);
    }

    public static void initWithTimeouts(Context context, boolean shortTime) {
        init(context, shortTime);
    }

    // the screens' other names for the set-up

    public static void initSdk(Context context) {
        init(context);
    }

    /** The network is back: the SDK is set up again. */
    public static void connect(Context context, boolean shortTime, boolean withLocation) {
        initWithConfig(context, shortTime, withLocation);
    }

    /** The user became premium: the SDK is set up again with the user's new state. */
    public static void refreshPremium(Context context, boolean shortTime, boolean withLocation) {
        initWithConfig(context, shortTime, withLocation);
    }

    /**
     * Only resyncs the user and never re-initialises the SDK, so it has no effect before an init
     * has set a configuration.
     */
    public static void onResume() {
        syncUserInfo();
    }

    /**
     * Goes through stopSdk, so it does nothing if the SDK has no configuration.
     */
    public static void release() {
        stopSdk();
    }

    /**
     * Can run repeatedly, as connect and refreshPremium do. Each call builds a new executor and
     * re-runs MelOnSDK init. LMApplication must already have its instance, since its user info is
     * applied right after.
     */
    public static void initWithConfig(Context context, boolean shortTime, boolean withLocation) {
        SessionManager sessionManager = SessionManager.getInstance();

        // stored values override the built-in endpoints and credentials
        String url = sessionManager.getString("mapi_url", MAPI_URL);
        String clientName = sessionManager.getString("mapi_cname", CLIENT_NAME);
        String clientPassword = sessionManager.getString("mapi_cpass", CLIENT_PASSWORD);
        String stmUrl = sessionManager.getString("stm_url", STM_URL);
        String rootUrl = sessionManager.getString("root_url", ROOT_URL);
        String streamingUrl = sessionManager.getString("streaming_url", STREAMING_URL);
        String downloadUrl = sessionManager.getString("download_url", DOWNLOAD_URL);

        SDKConfiguration.Builder builder = new SDKConfiguration.Builder(context)
                .mapiUrl(url)
                .stmUrl(stmUrl)
                .rootUrl(rootUrl)
                .streamingUrl(streamingUrl)
                .downloadUrl(downloadUrl)
                .clientName(clientName)
                .clientPass(clientPassword);

        // Short mode uses 5000 for connect, response and overall timeouts alike. Long mode uses
        // 60000, 30000 and 60000 respectively.
        if (shortTime) {
            builder.connectTimeout(5000)
                    .responseTimeout(5000)
                    .timeout(5000);
        } else {
            builder.connectTimeout(LONG_TIMEOUT)
                    .responseTimeout(SHORT_TIMEOUT)
                    .timeout(TIMEOUT);
        }

        // Bounded at 128. With all 20 threads busy, up to 128 tasks wait, and the 149th pending
        // task is refused by the executor's default policy with a RejectedExecutionException.
        final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
        final ThreadFactory mThreadFactory = new ThreadFactory() {
            // The counter lives in each new factory, so thread names restart at "AsyncTask #1"
            // with every init call.
            public final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
            }
        };
        // Core and maximum sizes are both 20, so the pool holds at most 20 threads. Core threads
        // also end after the 1-second keep-alive, so an idle pool releases its threads.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(20, 20, 1, TimeUnit.SECONDS, workQueue, mThreadFactory);
        executor.allowCoreThreadTimeOut(true);
        builder.threadExecutor(executor);

        SDKConfiguration config = builder.build();

        // Runs before the user info and location calls below, so they act on the newly configured
        // SDK.
        MelOnSDK.getInstance().init(config, withLocation);

        applyUserInfo(LMApplication.getInstance().getUserInfo());
        // A failing location refresh is only printed, so the setup still finishes with the SDK
        // initialised.
        try {
            MelOnSDK.getInstance().refreshUserLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestLocationAndInit(Activity activity) {
        String coarseLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
        String fineLocation = Manifest.permission.ACCESS_FINE_LOCATION;
        // Both coarse and fine location must be granted. If either is missing, both are requested
        // together and no init happens here.
        if (AppUtil.hasPermission(activity, coarseLocation) && AppUtil.hasPermission(activity, fineLocation)) {
            init(activity);
        } else {
            AppUtil.requestPermissions(activity, new String[]{coarseLocation, fineLocation}, 1);
        }
    }

    /**
     * Unlike cancelRequests and stopSdk, this calls the SDK without checking for a configuration.
     */
    public static void resetUser() {
        MelOnSDK.getInstance().resetUserInfo();
    }

    /**
     * Example: the SDK holds user ID 7 and the app reports 9, so the app's user info replaces it.
     * Missing SDK user info or ID 0 is also replaced, while matching non-zero IDs are left alone.
     */
    public static void syncUserInfo() {
        if (MelOnSDK.getInstance().getConfiguration() != null)
            if ((MelOnSDK.getInstance().getUserInfo() == null
                    || MelOnSDK.getInstance().getUserInfo().getUsrUserID() == 0)
                    || (MelOnSDK.getInstance().getUserInfo().getUsrUserID()
                            != LMApplication.getInstance().getUserId())) {
                MelOnSDK.getInstance().setUserInfo(LMApplication.getInstance().getUserInfo());
            }
    }

    /**
     * Builds a new UserInfo and hands it straight to the SDK. Nothing is stored in LMApplication,
     * so a later syncUserInfo replaces it whenever the IDs differ.
     */
    public static void setUserCredentials(int id, String email, String password) {
        MelOnSDK.UserInfo userInfo = new MelOnSDK.UserInfo()
                .setUserID(id)
                .setUserEmail(email)
                .setUserPassword(password);

        applyUserInfo(userInfo);
    }

    public static void applyUserInfo(MelOnSDK.UserInfo userInfo) {
        MelOnSDK.getInstance().setUserInfo(userInfo);
    }

    public static void cancelRequests() {
        if (MelOnSDK.getInstance().getConfiguration() != null)
            MelOnSDK.getInstance().cancelAllRequests();
    }

    public static void stopSdk() {
        if (MelOnSDK.getInstance().getConfiguration() != null)
            MelOnSDK.getInstance().stopSDK();
    }
}
