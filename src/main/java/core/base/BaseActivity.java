/*
 * Base for the app's activities. It binds views after setContentView and checks connectivity
 * before sending network requests, streaming calls and lyric parsing to MapiClient. Its loading
 * and alert dialogs live in DialogHolder's static fields, so a new dialog replaces the one any
 * activity showed before. Lifecycle overrides record the front activity in BaseApplication, track
 * whether instance state was saved, open and close the FileLogger for the task root, and call
 * empty hooks that subclasses override. Deep link and notification intents are handled on each
 * resume, then cleared from the intent so they run once.
 */
package core.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.ui.MainActivity;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.io.File;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppConstants;
import unnamed.AppUtil;
import unnamed.ContentFragment;
import unnamed.CustomDialog;
import unnamed.CustomDialog.ButtonCallback;
import unnamed.CustomDialog.ButtonClickListener;
import unnamed.DebouncedClickListener;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DialogHolder;
import unnamed.FileLogger;
import unnamed.LyricCallback;
import unnamed.LyricLoader;
import unnamed.Logger;
import unnamed.MapiClient;
import unnamed.ModelResponseListener;
import unnamed.PurchaseTracker;
import unnamed.StreamingCallback;
import unnamed.StreamingNotifyCallback;
import unnamed.TouchListener;

/**
 * Subclasses receive the debounced clicks of every view passed to registerClickViews, since this
 * activity is set as the click listener's target.
 */
public abstract class BaseActivity extends AppCompatActivity implements ContentFragment, DebouncedClickListener.OnSingleClickListener {
    public static String logTag = "BaseActivity";
    public Unbinder unbinder;
    /**
     * Stays null until getClickListener first builds it.
     */
    public DebouncedClickListener clickListener = null;
    /**
     * Only finish() sets this; onStop reads it so the finishing hook runs when the activity is
     * going away, not when it is merely hidden.
     */
    public boolean finishing = false;
    /**
     * True from onSaveInstanceState until the next onStart or onPostResume; isInstanceStateSaved
     * exposes it to code that must not run after state is saved.
     */
    public boolean stateSaved = false;

    public static String getLogTag() {
        return logTag;
    }

    @Override
    public void resetRequests(String query) {
        // Resets MapiClient's requests for this activity.
        MapiClient.reset(this);
    }

    /**
     * While true, each ACTION_UP seen by dispatchTouchEvent or onTouchEvent hides the soft
     * keyboard; setHideKeyboardOnTouch changes it.
     */
    public boolean hideKeyboardOnTouch = true;

    @Override
    @NonNull
    public DebouncedClickListener getClickListener() {
        // One instance is built on first use and then reused for every registered view, with this
        // activity as its target.
        if (this.clickListener == null) {
            this.clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return this.clickListener;
    }

    @Override
    @NonNull
    public TouchListener getTouchListener() {
        // Read from DialogHolder on each call rather than stored in this activity.
        return DialogHolder.getTouchListener();
    }

    @Override
    @NonNull
    public Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    @Override
    @Nullable
    public Activity getCurrentActivity() {
        return BaseApplication.getCurrentActivity();
    }

    @Override
    public boolean isClickExcluded(@Nullable View view) {
        return DialogHolder.isExcluded(view);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        // Views are bound right after inflation, so onViewsBound, initViews and onContentReady
        // always see bound views. The unbinder is released in onDestroy.
        this.unbinder = ButterKnife.bind(this);
        onViewsBound();
        initViews();
        onContentReady();
    }

    @Override
    public void onViewsBound() {
    }

    @Override
    public void registerClickViews(@Nullable View... views) {
        // Null entries are skipped, and views that DialogHolder marks as excluded get neither
        // listener, so they keep any handlers they already had.
        for (View v : views) {
            if (v != null) {
                if (!this.isClickExcluded(v)) {
                    v.setOnClickListener(this.getClickListener());
                    v.setOnTouchListener(this.getTouchListener());
                }

            }
        }
    }

    @Override
    public String getFormattedString(int stringresource, Object... formatargs) {
        // Returns null instead of throwing when the resource is missing or the format arguments do
        // not fit it, so callers must handle null.
        try {
            return this.getResources().getString(stringresource, formatargs);
        } catch (Exception ex) {
            Logger.error(logTag, "getResourceString" + ex.getMessage());
            return null;
        }
    }

    @Override
    public String getStringResource(int stringresource) {
        // Follows the same null-on-failure rule as getFormattedString.
        try {
            return this.getResources().getString(stringresource);
        } catch (Exception ex) {
            Logger.error(logTag, "get resource string" + ex.getMessage());
            return null;
        }
    }

    /**
     * Unlike getStringResource, this lets the exception for an unknown id reach the caller.
     */
    public String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public void notifyStreaming(String urlPath, boolean showErrorDialog,
                    int trackId, long streamingBytesLength, long streamingTime, long streamingPosition, String streamingStatus,
                    StreamingNotifyCallback callBack) {
        // Offline, MapiClient is not called at all. The loading dialog is dismissed and the
        // no-internet message shown only when showErrorDialog is true; otherwise the method
        // returns silently.
        if (!DeviceUtils.hasNetworkConnection()) {
            if (showErrorDialog) {
                dismissLoadingDialog();
                showMessageDialog(getStringResource(R.string.error_internet_unavailable_title), getStringResource(R.string.error_internet_unavailable_message));
            }
            return;
        }
        // The device id and session token are read from AppUtil on each call; a false return is
        // logged and dismisses any loading dialog.
        if (!MapiClient.notifyStreaming(trackId, streamingBytesLength, streamingTime, streamingPosition, streamingStatus, AppUtil.getDeviceId(this), AppUtil.getSessionToken(this))) {
            Logger.debug(logTag, "notify streaming failed with session " + trackId);
            dismissLoadingDialog();
        }
    }

    @Override
    public void requestStreaming(String urlPath, boolean showErrorDialog, int trackId, int streamingQuality, StreamingCallback callBack) {

        if (!DeviceUtils.hasNetworkConnection()) {
            if (showErrorDialog) {
                dismissLoadingDialog();
                showMessageDialog(getStringResource(R.string.error_internet_unavailable_title), getStringResource(R.string.error_internet_unavailable_message));
            }
            return;
        }
        // The callback is handed to MapiClient, which reports the result; a false return is logged
        // and dismisses the loading dialog here.
        if (!MapiClient.getStreaming(trackId, streamingQuality, callBack)) {
            Logger.debug(logTag, "get streaming failed with song " + trackId);
            dismissLoadingDialog();
        }
    }


    @Override
    public void parseLyric(String fileTrackData, boolean showErrorDialog, LyricLoader.LyricSource source, @Nullable String artistName, @Nullable String songName, @Nullable File lyricFile, LyricCallback callBack) {
        if (!DeviceUtils.hasNetworkConnection()) {
            if (showErrorDialog) {
                dismissLoadingDialog();
                // The offline message here goes through showSimpleDialog with no listener, so the
                // user can cancel it.
                showSimpleDialog(this, -1, getGeneralDialogLayout(),
                        -1, getStringResource(R.string.error_internet_unavailable_title),
                        getStringResource(R.string.error_internet_unavailable_message),
                        getStringResource(android.R.string.ok), null, null);
            }
            return;
        }
        if (!MapiClient.parseLyric(source, artistName, songName, lyricFile, callBack)) {
            Logger.debug(logTag, "parse lyric failed");
            dismissLoadingDialog();
        }
    }

    @Override
    public void makeRequest(String cacheName, boolean showLoading, RequestType requestType,
                    @Nullable Object[] params, RequestParams requestParams, ModelResponseListener listener) {
        // Offline, the loading dialog is dismissed in every case, but the message dialog appears
        // only for requests that asked to show loading, so background requests fail quietly.
        if (!DeviceUtils.hasNetworkConnection()) {
            dismissLoadingDialog();
            if (showLoading) {
                showMessageDialog(getStringResource(R.string.error_internet_unavailable_title), getStringResource(R.string.error_internet_unavailable_message));
            }
            return;
        }

        if (showLoading) {
            // The loading dialog is shown with an empty message before the request goes out; this
            // method dismisses it only when MapiClient returns false.
            showLoadingDialog(this, getLoadingDialogLayout(), "");
        }

        if (!MapiClient.makeRequest(requestType, params, requestParams, listener)) {
            Logger.debug(logTag, "makeRequest failed with " + requestType.getPath());
            dismissLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog(@NonNull Context ctx, int id, String message) {
        // Only one loading dialog is tracked app-wide: an earlier one, even from another activity,
        // is dismissed before the new one replaces it.
        if (DialogHolder.loadingDialog != null) DialogHolder.loadingDialog.dismiss();

        DialogHolder.loadingDialog = null;
        DialogHolder.loadingDialog = new ProgressDialog(ctx, R.style.LMLoadingDialog);
        // Being non-cancelable, it ignores the back key and stays until dismissLoadingDialog,
        // onPause or the next showLoadingDialog.
        DialogHolder.loadingDialog.setCancelable(false);
        ((ProgressDialog) DialogHolder.loadingDialog).setMessage(message);

        if (DialogHolder.loadingDialog != null) {
            DialogHolder.loadingDialog.show();
        }
    }

    @Override
    @LayoutRes
    public int getLoadingDialogLayout() {
        return R.layout.core_loading_dialog;
    }

    public boolean isDialogShowing() {
        // False when no loading dialog was ever created or the last one was dismissed.
        return (DialogHolder.loadingDialog != null && DialogHolder.loadingDialog.isShowing());
    }

    public boolean isInstanceStateSaved() {
        return stateSaved;
    }

    @Override
    public void dismissLoadingDialog() {
        // Only a showing dialog is dismissed, and its reference stays in DialogHolder; an
        // exception from dismiss is logged, not thrown, so the calling lifecycle method keeps
        // running.
        if (DialogHolder.loadingDialog != null && DialogHolder.loadingDialog.isShowing()) try {
            DialogHolder.loadingDialog.dismiss();
        } catch (Exception ex) {
            Logger.error(logTag, ex.getLocalizedMessage());
        }
    }


    @Override
    public void showCustomDialog(Context ctx,
                   final int requestId, @LayoutRes int layoutRes, @DrawableRes int errorIcon,
                   final String stringTitle, final String stringMessage,
                   final String textYes, final String textNo, final String textCancel, final Object obj,
                   final ButtonCallback listener) {
        Dialog d = DialogHolder.customDialog;
        // Replaces any custom dialog shown before, so DialogHolder tracks at most one.
        if (d != null) d.dismiss();

        DialogHolder.customDialog = null;
        DialogHolder.customDialog = new CustomDialog(ctx, requestId, layoutRes, errorIcon, stringTitle, stringMessage, textYes, textNo, textCancel, listener, obj);

        if (DialogHolder.customDialog != null) DialogHolder.customDialog.show();
    }

    @Override
    public void showSimpleDialog(Context ctx,
                   final int requestId, @LayoutRes int resId,
                   int stringTitleResId, String stringTitle, String stringMessage,
                   String buttonText, final Object obj, final ButtonClickListener listener) {
        // The previous alert is dismissed and its slot cleared before the new one is built.
        AppCompatDialog d = DialogHolder.alertDialog;
        if (d != null) d.dismiss();
        DialogHolder.alertDialog = null;

        // The builder uses this activity, not ctx, which is why
        // showAlertDialog can pass a null context.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LMAlertDialog);
        // With a listener the dialog cannot be cancelled, so it closes only through its button,
        // which passes requestId and obj to the listener.
        if (listener != null) builder.setCancelable(false);
        // Title, message and button are each added only when DeviceUtils.isEmptyString reports
        // them as not empty, so blank parts are left off.
        if (!DeviceUtils.isEmptyString(stringTitle)) builder.setTitle(stringTitle);
        if (!DeviceUtils.isEmptyString(stringMessage)) builder.setMessage(stringMessage);
        if (!DeviceUtils.isEmptyString(buttonText)){
                builder.setPositiveButton(buttonText,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // The dialog is dismissed first, then the listener gets the requestId
                            // and obj given to showSimpleDialog.
                            if (listener != null) listener.onClick(requestId, obj);
                        }
                );
        }

        DialogHolder.alertDialog = builder.create();

        if (DialogHolder.alertDialog != null) DialogHolder.alertDialog.show();
    }

    public void showErrorMessage(String message) {
        showMessageDialog(getStringResource(R.string.dialog_title_error), message);
    }

    public void showAlertDialog(final int resId, String title, String message, String buttonText, final Object
            obj, final ButtonClickListener listener) {
        // showErrorMessage, showErrorDialog, showMessageDialog and showDialogWithButton all end
        // here and then in showSimpleDialog, with -1 for the layout and title resource.
        showSimpleDialog(null, resId, -1, -1, title, message, buttonText, obj, listener);
    }

    public void showDialogWithButton(String title, String message, String buttonText, ButtonClickListener listener) {
        // The listener, if any, receives request id -1 and a null obj when the button is pressed.
        showAlertDialog(-1, title, message, buttonText, null, listener);
    }

    public void showErrorDialog(String message, ButtonClickListener listener) {
        showDialogWithButton(getStringResource(R.string.dialog_title_error), message, getStringResource(R.string.dialog_bt_ok), listener);
    }

    public void showMessageDialog(String title, String message) {
        // With no listener, the message dialog stays cancelable by back or an outside tap.
        showDialogWithButton(title, message, getStringResource(R.string.dialog_bt_ok), null);
    }

    @Override
    public void dismissAlertDialog() {
        // The dismissed alert stays referenced in DialogHolder until the next showSimpleDialog
        // replaces it.
        if (DialogHolder.alertDialog != null) DialogHolder.alertDialog.dismiss();
    }

    @Override
    @LayoutRes
    public int getGeneralDialogLayout() {
        return R.layout.core_general_dialog;
    }

    @Override
    public void onDestroy() {
        try {
            // Views are unbound before super.onDestroy; an exception from either step is logged
            // and not rethrown.
            if (unbinder != null) {
                unbinder.unbind();
            }
            super.onDestroy();
        } catch (Exception ex) {
            Logger.error(logTag, ex.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        // The loading dialog is dismissed before super.onPause, so it does not stay up while
        // another screen comes forward.
        dismissLoadingDialog();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // stateSaved is cleared once the activity is started again, because from then on it can
        // accept state changes.
        stateSaved = false;
    }

    @Override
    public void onStop() {
        // Only a finish() call sets finishing, so a stop caused by going to the background skips
        // onFinishing.
        if (finishing) {
            // Only MainActivity writes open and close entries to the FileLogger, and this close
            // entry pairs with logOpen in onResume.
            if (this instanceof MainActivity)
                FileLogger.logClose(this.getClass().getSimpleName(), FileLogger.LogSource.ACTIVITY);
            onFinishing();
        }
        super.onStop();
    }

    /**
     * used to hide keyboard on touch screen
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        try {
            // The keyboard is hidden before the event reaches the views, on the release of each
            // touch.
            if (ev.getAction() == MotionEvent.ACTION_UP && hideKeyboardOnTouch) {
                DeviceUtils.hideKeyboard(this, findViewById(android.R.id.content).getRootView());
            }
            // IllegalStateException and StackOverflowError are dropped without a log and the event
            // is reported as not handled; any other Exception is logged and also returns false.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalStateException ex) {
            return false;
        } catch (StackOverflowError ex) {
            return false;
        } catch (Exception ex) {
            Logger.error(logTag, "dispatch touch event" + ex.getMessage());
            return false;
        }
    }

    /**
     * used to hide keyboard on touch screen
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && hideKeyboardOnTouch) {
            DeviceUtils.hideKeyboard(this, findViewById(android.R.id.content).getRootView());
            // Returning true marks the release as consumed, so the superclass never sees ACTION_UP
            // while hideKeyboardOnTouch is on.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTitleChanged(String title) {
    }

    /**
     * Handles a deep link or notification intent.
     */
    public void handleIntent() {
        if (getIntent() != null) {
            // A deep link is recognised by the langitmusik scheme; the notification branch runs
            // only when the intent carries no such link.
            if (getIntent().getData() != null
                    && !DeviceUtils.isEmptyString(getIntent().getData().getScheme())
                    && getIntent().getData().getScheme().equals("langitmusik")) {
                // The handler gets a copy, and the activity's intent is then swapped for one with
                // empty data, so the next onResume does not open the link again.
                openDeepLink(new Intent(getIntent()));
                Intent mIntent = new Intent(getIntent());
                mIntent.setData(Uri.EMPTY);
                setIntent(mIntent);
            } else {
                // A notification intent needs the Notification_Defined flag and an id other than
                // -1; with id -1 nothing runs and the flag stays set.
                if (getIntent().getExtras() != null && getIntent().getBooleanExtra("Notification_Defined", false)) {
                    int notificationId = getIntent().getIntExtra("Notification_Id", -1);
                    if (notificationId != -1) {
                        NotificationManager notificationManager = (NotificationManager) getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // The notification is cancelled before it is opened, then the flag is
                        // turned off in a copied intent, so a later resume does not repeat this.
                        notificationManager.cancel(notificationId);
                        openNotification(new Intent(getIntent()));
                        Intent mIntent = new Intent(getIntent());
                        mIntent.putExtra("Notification_Defined", false);
                        setIntent(mIntent);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While DialogHolder's handler refuses back, the press is swallowed and nothing else
        // happens.
        if (DialogHolder.getBackPressHandler().isBackAllowed()) {
            super.onBackPressed();

        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // onPostResume clears stateSaved again, covering a resume that followed a state save.
        stateSaved = false;
    }

    @Override
    public void onResume() {
        // The current activity is recorded first, so code run from onBeforeResume or handleIntent
        // can already read it through BaseApplication.getCurrentActivity().
        BaseApplication.setCurrentActivity(this);

        if (this instanceof MainActivity)
            FileLogger.logOpen(this.getClass().getSimpleName(), FileLogger.LogSource.ACTIVITY);
        // onBeforeResume runs before super.onResume, while intent handling waits until after it.
        onBeforeResume();
        super.onResume();
        handleIntent();
        DeviceUtils.logMemoryUsage(logTag);
    }

    @Override
    public void finish() {
        // Set before super.finish, so the onStop that follows runs onFinishing.
        finishing = true;

        super.finish();

        // A root activity that finishes closes the task's log file, which pairs with openLogFile
        // in onCreate.
        if (isTaskRoot()) {
            FileLogger.close();
        }

        // Index 0 is the enter animation and index 1 the exit, in the order
        // overridePendingTransition takes them; SLIDE_FORWARD_ANIMS in onCreate is the
        // counterpart.
        int[] overrideAnimsValue = AppConstants.SLIDE_BACK_ANIMS;
        overridePendingTransition(overrideAnimsValue[0], overrideAnimsValue[1]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLocaleOnLegacyOs();

        // A launcher start into a task that already has activities would put a second copy on top.
        // Finishing returns the user to where they were, and the return skips the rest of the
        // setup, hooks included.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null &&
                    intentAction.equals(Intent.ACTION_MAIN)) {
                //Finish this activity and get back to the previous one.
                finish();
                return;
            }
        } else {
            // Only a root activity opens the log file.
            FileLogger.openLogFile();
        }

        int[] overrideAnimsValue = AppConstants.SLIDE_FORWARD_ANIMS;
        overridePendingTransition(overrideAnimsValue[0], overrideAnimsValue[1]);
        fetchRemoteConfig();
        onInitialize();
    }

    public void setHideKeyboardOnTouch(boolean hideKeyboardOnTouch) {
        this.hideKeyboardOnTouch = hideKeyboardOnTouch;
    }

    public void setStatusBarColorRes(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent flag and drawing the system bar background let the window paint
        // the status bar color. This variant resolves a color resource id, while setStatusBarColor
        // below takes an ARGB value directly.
        window.setStatusBarColor(ContextCompat.getColor(this, color));
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public int getWindowStatusBarColor() {
        return getWindow().getStatusBarColor();
    }

    public void requestServiceProduct(final GoogleProduct product) {
        // A null product sends no request.
        if (product == null) return;
        // With showLoading false, no loading dialog and no offline message appear; the user id is
        // the request's only parameter.
        makeRequest(logTag, false, RequestType.GET_SERVICE_PRODUCT,
                new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), new ModelResponseListener() {
                    @Override
                    public void onPageLoaded(RequestType requestType, PagingList pagingList) {
                    }

                    @Override
                    public void onModelLoaded(RequestType requestType, BaseModel baseModel) {
                    }

                    @Override
                    public void onFailure2(RequestType requestType, ApiErrorResponse errorResponse) {
                        // A failure is only debug-logged, and no purchase is tracked then.
                        switch (requestType) {
                            case GET_SERVICE_PRODUCT:
                                Logger.debug(getLogTag(), "Failed on service");
                                break;
                        }
                    }

                    @Override
                    public void onModelsLoaded(RequestType requestType, BaseModel[] models) {
                        switch (requestType) {
                            case GET_SERVICE_PRODUCT:
                                // Only a non-empty Service array counts. The first service's use
                                // start and end dates are logged with the product's id,
                                // description, duration and amount as a successful package
                                // purchase.
                                if (models instanceof Service[] && models.length > 0) {
                                    try {
                                        Service service = (Service) models[0];
                                        String eventStart = service.getUseStartDate();
                                        String eventEnd = service.getUseEndDate();

                                        PurchaseTracker.logSuccessBuyPackage(BaseActivity.this,
                                                product.getProdId(), product.getDescription(),
                                                product.getDuration(), product.getAmount(),
                                                eventStart, eventEnd);
                                    } catch (Exception e) {
                                        // An exception while reading the service or logging the
                                        // purchase is logged and goes no further.
                                        Logger.error(getLogTag(), e.getMessage());
                                    }
                                }
                                break;
                        }
                    }

                    @Override
                    public void onMapLoaded(RequestType requestType, Map map) {
                    }
                });
    }

    /*
     * Hooks for the activities (each runs nothing unless overridden), and the names that some
     * callers use for the members above.
     */

    /** After the content view was set and bound. */
    public void onContentReady() {
    }

    /** In onStop, when the activity is finishing. */
    public void onFinishing() {
    }

    /** In onResume, before the intent is handled. */
    public void onBeforeResume() {
    }

    /** At the end of onCreate. */
    public void onInitialize() {
    }

    /** First in onCreate: the app's locale on an OS that does not take it from the context. */
    public void applyLocaleOnLegacyOs() {
    }

    /** In onCreate, before onInitialize: the remote settings the activity starts with. */
    public void fetchRemoteConfig() {
    }

    /** A langitmusik:// link the activity was started with. */
    public void openDeepLink(Intent intent) {
        // Subclasses may override either openDeepLink or handleDeepLinkIntent; by default the call
        // ends in an empty method.
        handleDeepLinkIntent(intent);
    }

    public void handleDeepLinkIntent(Intent intent) {
    }

    /** A notification the activity was opened from. */
    public void openNotification(Intent intent) {
        // Subclasses may override either openNotification or handleNotificationIntent; by default
        // the call ends in an empty method.
        handleNotificationIntent(intent);
    }

    public void handleNotificationIntent(Intent intent) {
    }

    public Context getActivityContext() {
        return this;
    }

    public String getResourceString(int id) {
        return getStringResource(id);
    }

    public void showLoading(Context ctx, int id, String message) {
        showLoadingDialog(ctx, id, message);
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    /** The loading dialog shows no title. */
    public String getProgressTitle() {
        return null;
    }

    public void executeRequest(String cacheName, boolean showLoading, RequestType requestType, @Nullable Object[] params,
                               RequestParams requestParams, ModelResponseListener listener) {
        makeRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public void requestApi(String cacheName, boolean showLoading, RequestType requestType, @Nullable Object[] params,
                           RequestParams requestParams, ModelResponseListener listener) {
        makeRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }

    public int getStatusBarColor() {
        return getWindowStatusBarColor();
    }

    @Nullable
    public androidx.fragment.app.Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Nullable
    public androidx.fragment.app.Fragment findFragment(int id) {
        return findFragmentById(id);
    }

    public void requestData(String cacheName, boolean showLoading, RequestType requestType, @Nullable Object[] params,
                            RequestParams requestParams, ModelResponseListener listener) {
        makeRequest(cacheName, showLoading, requestType, params, requestParams, listener);
    }
}
