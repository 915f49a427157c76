/*
 * Shows a web page, usually a banner link, in a full-screen dialog whose URL, title and back and
 * close options come from the arguments set by one of the factory methods. onViewCreated binds the
 * views, wipes WebView data, configures the WebView, installs its clients and loads the URL. Links
 * are then routed through handleDeepLink: same-host web links stay in the WebView, app-scheme
 * links go to MainActivity, and anything else is opened outside after a confirmation. Page scripts
 * call back through JsBridge for tokens, deep links, retries and navigation, and the app answers
 * by running javascript: URLs. onDestroyView cancels the pending token refresh, clears web data
 * again and unbinds the views.
 */
package com.obdato.musik.function.explore;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.AuthToken;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.share.ShareBottomSheetDialog;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.DeviceUtils;
import unnamed.FragmentHelper;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ToastUtils;

public class BannerWebDialog extends DialogFragment implements LMToolbar.ToolbarActionListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag used for log output from this class.
     */
    public static final String TAG = BannerWebDialog.class.getSimpleName();
    /**
     * Argument keys shared by the factory methods and onCreate; renaming one side without the
     * other silently falls back to the defaults read in onCreate.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ENABLE_BACK = "enable_back";

    public static final String KEY_CLOSE_BUTTON = "close_button";
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.layout_loading)
    FrameLayout mLayoutLoading;
    @BindView(R.id.toolbar)
    LMToolbar mToolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Created in onViewCreated and released in onDestroyView; unbinding clears the bound view
     * fields, which is why callbacks below null-check mWebView.
     */
    public Unbinder unbinder;
    public String webUrl;
    public String webTitle;
    public MainActivity mainActivity;
    /**
     * Only scheduleTokenRefresh posts here, so clearing every callback on this handler cancels
     * just the pending token refresh.
     */
    public Handler delayHandler;
    /**
     * Delay between token refreshes: 1,800,000 ms / 60,000 = 30 minutes.
     */
    public long timeoutMillis = 1800000L;
    /**
     * When false, the back key closes the dialog instead of stepping back through page history;
     * defaults to true when the argument is absent.
     */
    public boolean enableBack;
    /**
     * Used only to delay the page capture for sharing, kept apart from delayHandler so clearing
     * one does not cancel the other.
     */
    public Handler mainHandler;
    /**
     * When true (the default), the toolbar's left button shows a close icon.
     */
    public boolean closeButton;

    // ============================================================================================= Factory methods
    public static BannerWebDialog newInstance(String url) {

        BannerWebDialog fragment = new BannerWebDialog();

        Bundle args = new Bundle();
        // Percent-escapes are decoded before storage, so a URL such as "a%20b" is later loaded as
        // "a b".
        String decodedUrl = Uri.decode(url); // decode utf-8 bahasa uri
        args.putString(KEY_URL, decodedUrl);

        fragment.setArguments(args);

        return fragment;
    }

    public static BannerWebDialog newInstanceWithTitle(String url, String title) {

        BannerWebDialog fragment = new BannerWebDialog();

        Bundle args = new Bundle();
        String decodedUrl = Uri.decode(url); // decode utf-8 bahasa uri
        args.putString(KEY_URL, decodedUrl);
        args.putString(KEY_TITLE, title);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The only factory that sets the back and close flags; the others leave them to the defaults
     * in onCreate.
     */
    public static BannerWebDialog newInstanceWithOptions(String url, String title, boolean enableBack, boolean closeButton) {

        BannerWebDialog fragment = new BannerWebDialog();

        Bundle args = new Bundle();
        String decodedUrl = Uri.decode(url); // decode utf-8 bahasa uri
        args.putString(KEY_URL, decodedUrl);
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_ENABLE_BACK, enableBack);
        args.putBoolean(KEY_CLOSE_BUTTON, closeButton);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called from onDestroyView so a refresh scheduled up to 30 minutes ahead cannot run against a
     * destroyed view.
     */
    public void cancelPendingCallbacks() {
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRightButton2Click() {
        // Handling for this toolbar button lives entirely in FragmentHelper.
        FragmentHelper.handleToolbarAction(this);
    }

    /**
     * The right button and the left button both close the dialog.
     */
    @Override
    public void onRightButtonClick() {
        dismiss();
    }

    @Override
    public void onLeftButtonClick() {
        dismiss();
    }

    /**
     * Reads the arguments before any view exists, because onViewCreated needs closeButton,
     * webTitle and webUrl.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // mainActivity stays null when the dialog is hosted by another activity; hideLoading and
        // resetActivity then do nothing.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }

        // Handlers are created here, so they are bound to the thread that runs onCreate.
        delayHandler = new Handler();
        mainHandler = new Handler();

        try {
            if (getArguments() != null) {
                webUrl = getArguments().getString(KEY_URL, "");
                webTitle = getArguments().getString(KEY_TITLE, "");
                enableBack = getArguments().getBoolean(KEY_ENABLE_BACK, true);
                closeButton = getArguments().getBoolean(KEY_CLOSE_BUTTON, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No frame style; together with the size set in onStart, the dialog fills the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LM5Theme_Main);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm_fragment_banner_web, container, false);
    }

    /**
     * Order matters: cancel the timer, clear data while mWebView is still bound, and only then
     * unbind, since clearWebData does nothing once the view field is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelPendingCallbacks();
        clearWebData();
        unbinder.unbind();
    }

    /**
     * Reloads the current URL rather than webUrl, so a refresh stays on the page the user
     * navigated to; onPageFinished stops the spinner.
     */
    @Override
    public void onRefresh() {

        // Skips the reload when no page has loaded yet, so there is no URL to reload.
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
            mWebView.loadUrl(mWebView.getUrl());
        }
    }

    /**
     * Done in onStart because the dialog window exists only by then; it stretches the window to
     * match the parent in both directions.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must run before anything touches the bound fields below.
        unbinder = ButterKnife.bind(this, view);

        // clear webview data before init
        clearWebData();

        // toolbar
        if (closeButton) {
            mToolbar.setHeaderLeftButton(R.drawable.ic_remove_3);
        }

        mToolbar.setListener(this);

        if (!TextUtils.isEmpty(webTitle)) {
            mToolbar.setHeaderTitle(webTitle);
        }

        // web
        WebSettings mWebSettings = mWebView.getSettings();
        // A fixed user-agent string, so pages see this value in place of the WebView's default
        // one.
        mWebSettings.setUserAgentString("LM Android App");
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JsBridge to page scripts as the global Android object; its methods are the only
        // way a page reaches native code.
        mWebView.addJavascriptInterface(new JsBridge(getActivity(), mWebView), "Android");

        // jika internet available mode LOAD_DEFAULT, jika tidak mode LOAD_CACHE_ELSE_NETWORK
        if (isNetworkAvailable()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebSettings.setSupportZoom(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {

            // Only main-frame failures are handled; errors for images, scripts or frames inside
            // the page are ignored.
            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (request != null && !request.isForMainFrame()) {
                    return;
                }

                // gunakan cache terlebih dahulu, baru network
                if (view != null) {
                    WebSettings webSettings = view.getSettings();
                    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    view.reload();
                }

                if (view != null) {

                    // 500 ms later, if the device is still offline, the bundled error page
                    // replaces the reload, and after another 300 ms its showErrorDetail function
                    // gets the message.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isNetworkAvailable()) {
                                view.loadUrl("file:///android_asset/error.html");
                                // Ensure the page is fully loaded before injecting JavaScript
                                view.postDelayed(() -> {
                                    String errorMessage;

                                    // Error codes and descriptions are read only on API 23 and
                                    // above; older versions get a fixed message.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        errorMessage = "Kode: " + error.getErrorCode() + ", Pesan: " + error.getDescription();
                                    } else {
                                        errorMessage = "Maaf terjadi kesalahan";
                                    }

                                    // Inject JavaScript to update the page with the error code and description
                                    String javascriptCode = "showErrorDetail('" + errorMessage + "')";

                                    view.evaluateJavascript(javascriptCode, null);
                                }, 300); // Delay to allow page load
                            }
                        }
                    }, 500);
                }

            }

            // Shows the loading overlay for every page start, including redirects and reloads;
            // onPageFinished hides it.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
            }

            // Returning true stops the WebView from loading the URL itself; handleDeepLink
            // decides.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);

                return handleDeepLink(uri);
            }

            // Runs after every page load, including the error page and reloads started by
            // onRefresh.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // Restores normal caching after onReceivedError switched to cache-first, so the
                // next load fetches fresh content.
                if (isNetworkAvailable()) {
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }

                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.GONE);
                }

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // web url priority
                if (TextUtils.isEmpty(getTitle(BannerWebDialog.this)) && !TextUtils.isEmpty(view.getTitle())) {

                    if (mToolbar != null) {
                        mToolbar.setHeaderTitle(view.getTitle());
                    }
                }

                // share a capture of the page
                if (url != null && url.startsWith("blob:https://share.app.example/")) {
                    try {
                        // capture the page after a short delay
                        getMainHandler(BannerWebDialog.this).removeCallbacksAndMessages(null);
                        getMainHandler(BannerWebDialog.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog may have closed during the 600 ms wait.
                                if (getActivity() == null || !isAdded()) {
                                    return;
                                }

                                Bitmap bitmap = captureWebView(view);

                                if (bitmap == null) {
                                    ToastUtils.showToastText(getActivity(), "Failed share image", Toast.LENGTH_SHORT);
                                    return;
                                }

                                // share image to other apps

                                ShareBottomSheetDialog bottomSheetDialog = new ShareBottomSheetDialog(getActivity(), R.style.BottomSheetDialog, getActivity());
                                View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet, null);
                                bottomSheetDialog.setShareImage(bitmap);
                                // The image is saved to the gallery before the sheet shows, and
                                // the result is passed as the share content.
                                bottomSheetDialog.setShareContent("Example App Kaleidoskop 2023", "", ImageUtils.saveBitmapToGallery(getActivity(), bitmap));
                                bottomSheetDialog.setContentView(contentView);
                                bottomSheetDialog.setShowSaveGallery(false);
                                bottomSheetDialog.show();
                            }
                        }, 600);
                    } catch (Exception e) {
                        ToastUtils.showToastText(getActivity(), "Failed share image", Toast.LENGTH_SHORT);
                    }
                }

                // scroll listener for swipe refresh
                setupScrollListener();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Progress comes as 0 to 100 and is passed straight to the bar.
            public void onProgressChanged(WebView view, int progress) {

                super.onProgressChanged(view, progress);

                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                }
            }
        });

        // Only ACTION_DOWN does anything; other actions return true, so they are consumed and
        // never reach default handling.
        mWebView.setOnKeyListener((v, keyCode, event) -> {

            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }

            // tombol back android
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // With back disabled, one press closes the dialog even when history exists.
                if (!enableBack) {
                    dismiss();
                    return true;
                }

                // Steps back through page history first and closes only when there is nowhere left
                // to go.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                } else {
                    dismiss();
                    return true;
                }
            }
            // Other keys fall through to the WebView's normal handling.
            return false;
        });

        /**
         * Load URL
         * ----------------------------------------------------------------------------------
         */
        mWebView.loadUrl(webUrl);

        // Pull to refresh calls onRefresh on this dialog.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Disables pull to refresh until the user scrolls, then enables it only while the page sits at
     * the top.
     */
    public final void setupScrollListener() {

        if (mWebView != null) {
            mSwipeRefreshLayout.setEnabled(false);

            mWebView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // A scroll position of 0 means top; pages whose URL contains the given marker
                    // never allow refresh, even at the top.
                    if (mWebView.getScrollY() == 0 && !mWebView.getUrl().contains("sukses-vote")) {
                        // Fitur refresh web view ketika user berada di posisi top
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        // Selain di posisi top, fitur ini akan dimatikan untuk sementara
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            });
        }
    }

    public void onEmptyAction() {

    }

    /**
     * Posts the call to the WebView's thread and runs the page's own goHome function.
     */
    public void loadHomePage() {
        if (mWebView != null) {
            try {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:goHome()");
                        }
                    }
                });
            } catch (Exception e) {
                Logger.debug(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Measures the WebView with UNSPECIFIED specs so it reports its full content size, lays it out
     * at that size, then draws it into a new ARGB_8888 bitmap. At 4 bytes per pixel a 1080 x 5000
     * capture needs about 21.6 MB, so OutOfMemoryError is caught along with exceptions and null is
     * returned, which the caller turns into a failure toast.
     */
    public static Bitmap captureWebView(WebView webView) {
        try {
            webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());

            webView.buildDrawingCache();

            Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();

            int iHeight = bitmap.getHeight();

            canvas.drawBitmap(bitmap, 0, iHeight, paint);

            // Draws the view's content into the bitmap through the canvas.
            webView.draw(canvas);

            // Cleanup to avoid memory leaks
            webView.destroyDrawingCache();

            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean handleDeepLink(Uri uri) {

        // A detached dialog handles nothing and leaves the load to the WebView.
        if (getActivity() == null || !isAdded()) {
            return false;
        }

        String scheme = uri.getScheme();

        if (scheme != null) {

            // Compares hosts ignoring case; http and https both count, so switching protocol on
            // the same host stays inside.
            if ((scheme.equalsIgnoreCase("http")
                    || scheme.equalsIgnoreCase("https"))
                    && String.valueOf(uri.getHost()).equalsIgnoreCase(Uri.parse(webUrl).getHost())) {

                return false;

            } else if (scheme.equalsIgnoreCase("langitmusik")) {

                // App-scheme links are claimed even when the host is not MainActivity; they are
                // then dropped rather than loaded.
                if (getActivity() instanceof MainActivity) {
                    try {
                        ((MainActivity) getActivity()).handleDeepLink(uri.toString());
                        // Closes the dialog only if the deep link call did not throw.
                        dismiss();
                    } catch (Exception e) {
                        Logger.error(TAG, e.getLocalizedMessage());
                    }
                }

                return true;

            } else {
                openExternalLink(uri);
                return true;
            }
        }

        return false;
    }

    // OPEN EXTERNAL LINK
    private void openExternalLink(Uri uri) {

        if (getActivity() == null || !isAdded()) {
            return;
        }

        // untuk membuka activity diluar app
        AppDialogs.showYesNo(getActivity(),
                "",
                getString(R.string.do_you_want_to_open_this_link_and_exit_the_application),
                getString(R.string.oke),
                getString(R.string.cancel),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Starting the activity can fail, for example when no app handles the URI;
                        // an error dialog is then shown.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                        } catch (Exception e) {
                            AppDialogs.showInformationAfterSave(getActivity(),
                                    getString(R.string.dialog_title_error),
                                    getString(R.string.error_content),
                                    getString(R.string.dialog_bt_ok), null, "");
                        }
                    }
                });
    }

    /**
     * Shows MainActivity's loading state while a token request is running; hideLoading clears it.
     */
    private void resetActivity() {
        if (mainActivity != null) {
            mainActivity.showLoading(mainActivity, -1, null);
        }
    }

    /**
     * Returns false whenever the WebView is not bound, so before onViewCreated or after
     * onDestroyView every caller treats the device as offline.
     */
    public final boolean isNetworkAvailable() {

        if (mWebView == null) {
            return false;
        }

        // On API 23 and above, online means the active network reports internet capability; older
        // versions use DeviceUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                return false;
            }

            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }

            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        } else {
            return DeviceUtils.hasNetworkConnection();
        }
    }

    /**
     * Fetches a fresh access token and sends it to the page through its returnToken function. A
     * successful request also schedules the next refresh, so once a page asks for a token it keeps
     * receiving one every 30 minutes until the view is destroyed. A request is skipped when the
     * WebView is not bound.
     */
    public final void requestAccessToken() {

        if (mWebView == null) {
            return;
        }

        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback<AuthToken>() {

            @Override
            public void onSuccess(Call<AuthToken> call, Response<AuthToken> response) {

                // Loading is hidden before the checks, so it also clears when the dialog has
                // closed.
                hideLoading();

                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext() == null)
                        || mWebView == null) {
                    return;
                }

                // get response
                final String token = response.body().getAccessToken();

                Thread.currentThread().getName();

                // A null token sends nothing to the page and schedules no further refresh.
                if (token == null || mWebView == null) {
                    return;
                }

                scheduleTokenRefresh();

                try {
                    // Posted so the script runs on the WebView's thread.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            Thread.currentThread().getName();
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:returnToken('" + token + "')");
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.debug(TAG, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<AuthToken> call, Throwable t, ApiErrorResponse error) {

                if (mWebView == null) {
                    return;
                }

                hideLoading();

                // The error message is shown as a toast; no retry is scheduled.
                ToastUtils.showToastText(getMainActivity(BannerWebDialog.this), "error " + error.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Clears cache, form data, history and SSL choices for this WebView, and removes all cookies
     * and web storage app-wide through the shared managers. Does nothing when the view is unbound.
     */
    private void clearWebData() {

        if (mWebView != null) {

            mWebView.clearCache(true);
            mWebView.clearFormData();
            mWebView.clearHistory();
            mWebView.clearSslPreferences();

            // flush writes the cookie removal to storage straight away.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();

            WebStorage.getInstance().deleteAllData();
        }
    }

    /**
     * Clears any earlier timer first, so at most one refresh is ever pending even when tokens are
     * requested several times.
     */
    public final void scheduleTokenRefresh() {

        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAccessToken();
            }
        }, timeoutMillis);
    }

    private void hideLoading() {

        if (mainActivity != null) {
            mainActivity.hideLoading();
        }
    }

    /**
     * Static accessors that read fields for the anonymous clients.
     */
    private static Handler getMainHandler(BannerWebDialog bannerWebDialog) {
        return bannerWebDialog.mainHandler;
    }

    private static String getTitle(BannerWebDialog bannerWebDialog) {
        return bannerWebDialog.webTitle;
    }

    private static MainActivity getMainActivity(BannerWebDialog bannerWebDialog) {
        return bannerWebDialog.mainActivity;
    }

    /**
     * Object exposed to page scripts as Android. Its methods are called on a background thread,
     * not the UI thread, so each one that touches the WebView posts its work to the view's thread
     * or to the activity's UI thread.
     */
    public class JsBridge {

        public Context context;
        public WebView webView;
        public MainActivity mainActivity;

        public JsBridge(Context context, WebView webView) {
            this.context = context;
            this.webView = webView;

            // mainActivity stays null when the host is not MainActivity.
            if (getActivity() instanceof MainActivity) {
                mainActivity = (MainActivity) getActivity();
            }
        }

        /**
         * Page entry point for tokens: shows loading, then requests a token that is later sent
         * back through returnToken.
         */
        @JavascriptInterface
        public void getToken() {
            resetActivity();
            requestAccessToken(); // http request untuk dapat token lalu dikirim ke javascript
        }

        /**
         * Replies asynchronously by calling the page's returnAppVersion function with a
         * version-build string.
         */
        @JavascriptInterface
        public void getAppVersion() {

            if (mWebView != null) {
                try {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            String appVersion = "5.18.0" + "-" + 578;
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:returnAppVersion('" + appVersion + "')");
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.debug(TAG, e.getLocalizedMessage());
                }
            }
        }

        /**
         * Only URLs with the app scheme prefix are handled; others are ignored. The host is the
         * text before the first slash after the prefix, so for the ima host (as in ima/abc) the
         * link is handed on and the dialog stays open. Any other host, such as album/5, also
         * closes the dialog.
         */
        @JavascriptInterface
        public void openDeeplink(String url) {

            if (url != null && url.startsWith("langitmusik://")) {

                String withoutScheme = url.replace("langitmusik://", "");
                String host = withoutScheme.split("/")[0];

                switch (host) {

                    // "ima" keeps this dialog open
                    case "ima":
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).handleDeepLink(url);
                        }
                        break;

                    // default
                    default:
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).handleDeepLink(url);
                            dismiss();
                        }
                        break;
                }
            }
        }

        /**
         * Reloads the starting URL rather than the current page when online, resetting the cache
         * mode from any cache-first state. Offline, it shows the bundled error page with a fixed
         * message after 300 ms.
         */
        @JavascriptInterface
        public void retry() {

            // reload page
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        if (isNetworkAvailable()) {
                            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                            webView.loadUrl(webUrl);
                        } else {
                            // Load a simple error page
                            webView.loadUrl("file:///android_asset/error.html");
                            // Ensure the page is fully loaded before injecting JavaScript
                            webView.postDelayed(() -> {
                                String errorMessage = "Masih offline, coba lagi nanti";
                                String javascriptCode = "showErrorDetail('" + errorMessage + "')";
                                webView.evaluateJavascript(javascriptCode, null);
                            }, 300); // Delay to allow page load
                        }
                    }
                });
            }
        }

        /**
         * Same as loadHomePage, but reachable from page scripts.
         */
        @JavascriptInterface
        public void goHome() {
            if (mWebView != null) {
                try {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:goHome()");
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.debug(TAG, e.getLocalizedMessage());
                }
            }
        }
    }
}
