/*
 * Provides default behaviour for request, lyric, streaming, dialog, string, click and host hooks,
 * so a screen overrides only what it needs. Most hooks come in pairs whose defaults call each
 * other, and a screen must override one member of each pair. If it overrides neither, the two
 * defaults call each other until the stack overflows. Streaming and reset go straight to
 * MapiClient. The scroll callbacks from both listener interfaces default to doing nothing. Only
 * getAppContext and getCurrentActivity must be implemented.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.sdk.data.RequestParams;

import java.io.File;

/**
 * A screen that sends requests and shows their progress: BaseActivity and BaseMultiFragment. The
 * two name the same jobs differently (makeRequest and sendRequest, showLoadingDialog and
 * showProgressDialog, ...), so each name of a pair hands on to the other and each screen
 * implements the one it names. MelOnRequest calls hideLoading when a result arrives.
 */
public interface ContentFragment extends AbsListView.OnScrollListener, NestedScrollView.OnScrollChangeListener {

    // requests

    default void makeRequest(String cacheName, boolean showLoading, ApiRequest.RequestType requestType,
                             Object[] args, RequestParams requestParams, ModelResponseListener listener) {
        // Forwards every argument unchanged to sendRequest, so a screen that overrides either name
        // handles both.
        sendRequest(cacheName, showLoading, requestType, args, requestParams, listener);
    }

    /**
     * The other half of the request pair; BaseMultiFragment callers such as ContentLoader use this
     * name.
     */
    default void sendRequest(String cacheName, boolean showLoading, ApiRequest.RequestType requestType,
                             Object[] args, RequestParams requestParams, ModelResponseListener listener) {
        makeRequest(cacheName, showLoading, requestType, args, requestParams, listener);
    }

    /**
     * The query argument is ignored, and MapiClient.reset receives the screen itself.
     */
    default void resetRequests(String query) {
        MapiClient.reset(this);
    }

    /**
     * This and loadLyric pass all seven arguments to each other, so one of them must be
     * overridden.
     */
    default void parseLyric(String fileTrackData, boolean showErrorDialog, LyricLoader.LyricSource source,
                            String artistName, String songName, File lyricFile, LyricCallback callBack) {
        loadLyric(fileTrackData, showErrorDialog, source, artistName, songName, lyricFile, callBack);
    }

    default void loadLyric(String fileTrackData, boolean showErrorDialog, LyricLoader.LyricSource source,
                           String artistName, String songName, File lyricFile, LyricCallback callBack) {
        parseLyric(fileTrackData, showErrorDialog, source, artistName, songName, lyricFile, callBack);
    }

    /**
     * Only the track and streaming figures reach MapiClient, together with a device id and session
     * token read through getAppContext on every call. The urlPath, showErrorDialog and callBack
     * arguments are not used.
     */
    default void notifyStreaming(String urlPath, boolean showErrorDialog, int trackId, long streamingBytesLength,
                                 long streamingTime, long streamingPosition, String streamingStatus,
                                 StreamingNotifyCallback callBack) {
        MapiClient.notifyStreaming(trackId, streamingBytesLength, streamingTime, streamingPosition, streamingStatus,
                AppUtil.getDeviceId(getAppContext()), AppUtil.getSessionToken(getAppContext()));
    }

    /**
     * Only trackId, streamingQuality and callBack reach MapiClient; urlPath and showErrorDialog
     * are dropped.
     */
    default void requestStreaming(String urlPath, boolean showErrorDialog, int trackId, int streamingQuality,
                                  StreamingCallback callBack) {
        MapiClient.getStreaming(trackId, streamingQuality, callBack);
    }

    /**
     * Does nothing unless a screen overrides it, so the callback is never called by default.
     */
    default void requestItem(String id, boolean efficientMode, int type, int position, ItemCallback callback) {
    }

    /**
     * Does nothing by default and never calls downloadCallback.
     */
    default void startDownload(String id, boolean efficientMode, int size, long time, long lastUpdateOn,
                               long duration, String duration2, DownloadCallback downloadCallback) {
    }

    /**
     * Called when a request's result arrives, before it is handed to the listener.
     */
    default void hideLoading() {
        // Runs through the dismissLoadingDialog/hideProgressDialog pair, so the screen's override
        // of either of those decides what hiding does.
        dismissLoadingDialog();
    }

    /**
     * Another name for hideLoading, so both names end up dismissing the same dialog.
     */
    default void onRequestCompleted() {
        hideLoading();
    }

    default void onResumeView() {
    }

    default void refreshData() {
    }

    // dialogs

    default void showLoadingDialog(Context ctx, int id, String message) {
        // Forwards to showProgressDialog with the same context, id and message, which calls back
        // here unless one of the two is overridden.
        showProgressDialog(ctx, id, message);
    }

    default void showProgressDialog(Context ctx, int id, String message) {
        showLoadingDialog(ctx, id, message);
    }

    default void dismissLoadingDialog() {
        // Half of the dismiss pair; hideLoading enters the pair here.
        hideProgressDialog();
    }

    default void hideProgressDialog() {
        dismissLoadingDialog();
    }

    default int getLoadingDialogLayout() {
        // The layout id comes from whichever of the two layout getters the screen overrides.
        return getProgressLayoutId();
    }

    default int getProgressLayoutId() {
        return getLoadingDialogLayout();
    }

    default int getGeneralDialogLayout() {
        // Same pairing as the loading layout, for the general dialog layout.
        return getDialogLayoutId();
    }

    default int getDialogLayoutId() {
        return getGeneralDialogLayout();
    }

    default void showCustomDialog(Context ctx, int requestId, int layoutRes, int icon, String title, String message,
                                  String textYes, String textNo, String textCancel, Object obj,
                                  CustomDialog.ButtonCallback listener) {
        // All eleven arguments pass straight through to showConfirmDialog, including listener.
        showConfirmDialog(ctx, requestId, layoutRes, icon, title, message, textYes, textNo, textCancel, obj, listener);
    }

    default void showConfirmDialog(Context ctx, int requestId, int layoutRes, int icon, String title, String message,
                                   String textYes, String textNo, String textCancel, Object obj,
                                   CustomDialog.ButtonCallback listener) {
        showCustomDialog(ctx, requestId, layoutRes, icon, title, message, textYes, textNo, textCancel, obj, listener);
    }

    default void showSimpleDialog(Context ctx, int requestId, int layoutRes, int titleResId, String title,
                                  String message, String buttonText, Object obj,
                                  CustomDialog.ButtonClickListener listener) {
        // The titleResId value is passed on in showInfoDialog's icon position, so an override of
        // showInfoDialog receives it as icon.
        showInfoDialog(ctx, requestId, layoutRes, titleResId, title, message, buttonText, obj, listener);
    }

    default void showInfoDialog(Context ctx, int requestId, int layoutRes, int icon, String title, String message,
                                String buttonText, Object obj, CustomDialog.ButtonClickListener listener) {
        showSimpleDialog(ctx, requestId, layoutRes, icon, title, message, buttonText, obj, listener);
    }

    default void dismissAlertDialog() {
    }

    default void displayMessage(String message) {
    }

    // strings

    default String getStringResource(int id) {
        // Forwards to getResString and back again; override one of the two to resolve strings.
        return getResString(id);
    }

    default String getResString(int id) {
        return getStringResource(id);
    }

    default String getFormattedString(int id, Object... args) {
        // The varargs are passed on as the same array, so the other method sees exactly the
        // arguments given.
        return formatResString(id, args);
    }

    default String formatResString(int id, Object... args) {
        return getFormattedString(id, args);
    }

    // clicks and touches

    default DebouncedClickListener getClickListener() {
        // Returns whatever the overridden member of the pair gives; there is no stored listener
        // here.
        return getDebouncedClickListener();
    }

    default DebouncedClickListener getDebouncedClickListener() {
        return getClickListener();
    }

    default void registerClickViews(View... views) {
        // The views array is forwarded whole to attachClickListeners.
        attachClickListeners(views);
    }

    default void attachClickListeners(View... views) {
        registerClickViews(views);
    }

    default boolean isClickExcluded(View view) {
        // Forwards to shouldSkipClick and back again, so the answer comes from whichever one the
        // screen overrides.
        return shouldSkipClick(view);
    }

    default boolean shouldSkipClick(View view) {
        return isClickExcluded(view);
    }

    default TouchListener getTouchListener() {
        // Returns null by default, so callers must handle screens that supply no touch listener.
        return null;
    }

    // host

    Context getAppContext();

    /**
     * Must be implemented by each screen; there is no default.
     */
    Activity getCurrentActivity();

    default HostController getHostController() {
        // Returns null unless overridden, so callers must check it.
        return null;
    }

    /**
     * A no-op hook, so calling it does nothing unless the screen overrides it.
     */
    default void setContentView(int layoutResId) {
    }

    default void onViewsBound() {
    }

    default void initViews() {
    }

    default void onTitleChanged(String title) {
    }

    /**
     * This and handleIntent are both no-ops with no link between them, so overriding one does not
     * affect the other.
     */
    default void handleActivityIntent(Intent intent) {
    }

    default void handleIntent(Intent intent) {
    }

    default void handleAction(String from) {
    }

    default void startActivityForResult(Intent intent, int requestCode) {
    }

    // scrolling

    default void onScrollChanged() {
    }

    /**
     * Matches RecyclerView's scroll callback signature but overrides nothing here, so it runs only
     * if the screen's own listener forwards to it.
     */
    default void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    default void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /**
     * Overridden as a no-op so implementers of AbsListView.OnScrollListener need not write it.
     */
    @Override
    default void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * No-op NestedScrollView callback; override it to react to scroll positions.
     */
    @Override
    default void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
