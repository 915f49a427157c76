/*
 * Drives Google Play in-app updates for an activity. checkForUpdate queries update info and starts
 * an immediate flow when that type is allowed and priority is at least 4, or when a
 * developer-triggered update is already running; otherwise it starts a flexible flow if allowed.
 * Only the flexible path registers the install-state listener, which forwards download progress,
 * completion and failure to the caller's callback. The host must forward onActivityResult and
 * onStop so that the listener is unregistered, and call completeFlexibleUpdate once the download
 * is reported.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdateManager {
    public static final String TAG = "InAppUpdateManager";

    /**
     * Passed to both update flows and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE = 781;

    public static final int FLEXIBLE_UPDATE = 0;

    public static final int IMMEDIATE_UPDATE = 1;

    public int updateState = FLEXIBLE_UPDATE;

    /**
     * The shared instance keeps a reference to the last activity passed to getInstance.
     */
    public static InAppUpdateManager INSTANCE;

    public Activity activity;

    public AppUpdateManager appUpdateManager;

    public Task<AppUpdateInfo> appUpdateInfoTask;

    public InstallStateUpdatedListener installStateListener;

    /**
     * Set by checkForUpdate and cleared by clearListener. The install listener checks it for null
     * before every call, so events that arrive after clearListener are dropped.
     */
    public UpdateStateCallback listener;

    public interface UpdateStateCallback {

        void onProgress(Long downloaded, Long total);

        void onDownloaded();

        void onFailed();
    }

    /**
     * The first call creates the instance. Later calls return the same instance and point it at
     * their activity.
     */
    public static InAppUpdateManager getInstance(Activity context) {
        if (INSTANCE == null) {
            INSTANCE = new InAppUpdateManager(context);
        } else {
            INSTANCE.activity = context;
        }
        return INSTANCE;
    }

    public InAppUpdateManager(Activity activity) {
        // The update manager is created from the first activity only. Later getInstance calls
        // change only the activity used to launch flows.
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        this.activity = activity;
        createInstallStateListener();
    }

    public void checkForUpdate(UpdateStateCallback listener) {
        this.listener = listener;
        // The query is asynchronous and only its success path acts. A failed query starts no flow
        // and calls nothing on the callback.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        boolean isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;

                        int priority = appUpdateInfo.updatePriority();

                        if (isUpdateAvailable) {
                            // Priority 4 or 5 takes the immediate flow. For example, priority 3
                            // with both types allowed goes to the flexible branch. If neither type
                            // is allowed, nothing happens.
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && priority >= 4) {
                                startImmediateUpdate(appUpdateInfo);
                            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                // Registered before the flow starts, so that download progress
                                // from the start reaches the callback.
                                registerListener();
                                startFlexibleUpdate(appUpdateInfo);
                            }
                        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            startImmediateUpdate(appUpdateInfo);
                        }
                    }
                });
    }

    /**
     * Only this manager's request code is handled. Any result other than RESULT_OK stops
     * install-state updates, while the callback stays set.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode != Activity.RESULT_OK) {
                AppLog.log(TAG, "Update flow failed! Result code: " + resultCode);
                unregisterListener();
            }
        }
    }

    /**
     * Removes only the install listener. The callback stays set until clearListener.
     */
    public void onStop() {
        unregisterListener();
    }

    public final void createInstallStateListener() {
        installStateListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                // Statuses other than downloading, downloaded, failed and canceled are ignored.
                // The byte counts are boxed to match the callback's Long parameters.
                if (state.installStatus() == InstallStatus.DOWNLOADING) {
                    Long bytesDownloaded = state.bytesDownloaded();
                    Long totalBytesToDownload = state.totalBytesToDownload();
                    if (listener != null) {
                        listener.onProgress(bytesDownloaded, totalBytesToDownload);
                    }
                } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    if (listener != null) {
                        listener.onDownloaded();
                    }
                }else if (state.installStatus() == InstallStatus.FAILED || state.installStatus() == InstallStatus.CANCELED) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        };
    }


    /**
     * Asks Play to install the downloaded update, then stops listening for install state.
     */
    public void completeFlexibleUpdate() {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
        unregisterListener();
    }

    /**
     * Does nothing if either the manager or the listener is null.
     */
    public final void registerListener() {
        if (appUpdateManager != null) {
            if (installStateListener != null) {
                appUpdateManager.registerListener(installStateListener);
            }
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Any exception from launching the flow is printed and the install listener removed, so a
     * failed launch leaves no registration behind. The callback is not told of the failure.
     */
    public final void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    activity,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                            .build(),
                    REQUEST_CODE_UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
            unregisterListener();
        }


    }

    /**
     * Same as startImmediateUpdate but with the FLEXIBLE type. This is the only flow whose path
     * registered the listener beforehand.
     */
    public final void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    activity,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
                            .build(),
                    REQUEST_CODE_UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
            unregisterListener();
        }
    }

    /**
     * Called from every exit path: failed launches, non-OK results, onStop and
     * completeFlexibleUpdate.
     */
    public final void unregisterListener() {
        if (appUpdateManager != null) {
            if (installStateListener != null) {
                appUpdateManager.unregisterListener(installStateListener);
            }
        }
    }
}
