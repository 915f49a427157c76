/*
 * Shows a web page inside a fragment and links it to the app through a JavaScript bridge. The
 * factories store a decoded url and display options as arguments. onInit reads them and creates
 * the view model, then onViewReady wipes web data, sets up the toolbar, WebView, bridge and
 * clients, and loads the url. The page calls the bridge for a token, version, retry or deeplink.
 * Replies return either as javascript: loads calling page functions or through view-model live
 * data watched in initObservers. handleUri sorts links, and failed main-frame loads fall back to
 * cache and then a bundled error page.
 */
package com.obdato.musik.alacarte.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import java.util.Objects;

import unnamed.AlacarteViewModel;
import unnamed.AppDialogs;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.SongStateActivity;

public class AlacarteFragment extends SongStateActivity implements SwipeRefreshLayout.OnRefreshListener {

  public static final String TAG = AlacarteFragment.class.getSimpleName();
  /** Prefix of the tags the bottom menu gives each new instance (with instanceCount). */
  public static final String TAG2 = "AlacarteFragment";

  public static final String ARG_URL = "url";
  public static final String ARG_TITLE = "title";
  public static final String ARG_ENABLE_BACK = "enable_back";
  public static final String ARG_CLOSE_BUTTON = "close_button";
  public static final String ARG_SHOW_TOOLBAR = "show_toolbar";
  /**
   * Minimum gap in milliseconds between two accepted deeplink calls from the page; see
   * openDeeplink.
   */
  public static final long CLICK_INTERVAL_MS = 1_000;

  public static int instanceCount;
  public MainActivity activity;
  public AlacarteViewModel viewModel;
  public Handler handler;
  public String url;
  public String title;
  public boolean isReady;

  public boolean closeButton;
  public boolean showToolbar;

  /**
   * Time of the last accepted page deeplink call, in epoch milliseconds. Because it starts at 0,
   * the first call always passes.
   */
  public long lastClickTime = 0;
  @BindView(R.id.toolbar)
  LMToolbar mToolbar;
  @BindView(R.id.web_view)
  WebView mWebView;
  @BindView(R.id.layout_loading)
  FrameLayout mLayoutLoading;
  @BindView(com.facebook.R.id.progress_bar)
  ProgressBar mProgressBar;

  /**
   * Only the url is stored, so onInit falls back to an empty title, a close button and a hidden
   * toolbar. The url is percent-decoded before storing, e.g. %3D becomes =.
   */
  public static AlacarteFragment newInstance(String url) {
    AlacarteFragment fragment = new AlacarteFragment();
    Bundle args = new Bundle();
    args.putString(ARG_URL, Uri.decode(url));
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Decodes the url like the one-argument factory and stores every display option explicitly.
   */
  public static AlacarteFragment newInstance(String url, String title, boolean closeButton, boolean showToolbar) {
    AlacarteFragment fragment = new AlacarteFragment();
    Bundle args = new Bundle();
    args.putString(ARG_URL, Uri.decode(url));
    args.putString(ARG_TITLE, title);
    args.putBoolean(ARG_CLOSE_BUTTON, closeButton);
    args.putBoolean(ARG_SHOW_TOOLBAR, showToolbar);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Closing goes through the host's back handling rather than removing this fragment directly.
   */
  private void dismiss() {
    getHostActivity().onBackPressed();
  }

  /**
   * Shows the host's loading indicator while a token request is pending; closeActivity hides it
   * when a token or an error arrives. Both do nothing when the host is not a MainActivity.
   */
  private void finishWithResult() {
    if (activity != null) {
      activity.showLoading(activity, -1, null);
    }
  }

  private void closeActivity() {
    if (activity != null) {
      activity.hideLoading();
    }
  }

  @Override
  public void onRightButtonClick() {
    dismiss();
  }

  @Override
  public void initObservers() {
    // Observe token requested from javascript
    viewModel.getTokenLiveData().observe(this, token -> {
      closeActivity();
      if (mWebView != null) {
        final String accessToken = token.getAccessToken();
        if (accessToken != null) {
          // consumeToken runs only for a non-null access token, before delivery to the page is
          // scheduled.
          viewModel.consumeToken();
          try {
            // The load is posted to the WebView, and the field is checked again inside because
            // unbinding may have nulled it by the time the runnable runs. The token reaches the
            // page as a single-quoted argument to its returnToken function.
            mWebView.post(() -> {
              if (mWebView != null) {
                mWebView.loadUrl("javascript:returnToken('" + accessToken + "')");
              }
            });
          } catch (Exception e) {
            Logger.e(TAG, e.getLocalizedMessage());
          }

        }
      }
    });
    // Observe request errors
    viewModel.getErrorLiveData().observe(this, errorData -> {
      // Any error also ends the pending loading indicator. The toast is skipped when the host is
      // not a MainActivity or the error data is null.
      closeActivity();
      if (activity != null && errorData != null) {
        ToastUtils.showToastText(activity, "error " + errorData.getMessage(), Toast.LENGTH_SHORT);
      }
    });

    // Observe deeplink
    viewModel.getDeeplinkLiveData().observe(this, deeplinkNavigateData -> {
      String deeplink = deeplinkNavigateData.getDeeplink();
      // A deeplink opens only when the host is a MainActivity; a null deeplink is ignored.
      if (deeplink != null && getActivity() instanceof MainActivity) {
        ((MainActivity) getActivity()).openDeeplink(deeplink);
      }
    });
  }

  /**
   * Wipes the WebView's http cache, form data, back history and SSL choices, plus all cookies and
   * web storage, which are shared by every WebView in the process. Cookie removal is flushed right
   * away. Does nothing while the view is unbound.
   */
  public final void clearWebViewCache() {
    if (mWebView == null)
      return;

    mWebView.clearCache(true);
    mWebView.clearFormData();
    mWebView.clearHistory();
    mWebView.clearSslPreferences();
    CookieManager.getInstance().removeAllCookies(null);
    CookieManager.getInstance().flush();
    WebStorage.getInstance().deleteAllData();
  }

  // Asks the page to navigate to its home
  public void goHome() {
    if (mWebView != null) {
      try {
        // Posting runs the call on the WebView's thread whoever invokes goHome. The field is
        // rechecked inside because it may be null by then.
        mWebView.post(new Runnable() {
          @Override
          public void run() {
            if (mWebView != null) {
              mWebView.loadUrl("javascript:goHome()");
            }
          }
        });
      } catch (Exception e) {
        Logger.e(TAG, e.getLocalizedMessage());
      }
    }
  }

  // Goes back in the web history, or closes the screen when there is none
  public void goBack() {
    if (mWebView != null && mWebView.canGoBack()) {
      mWebView.goBack();
      return;
    }
    dismiss();
  }

  /**
   * Konfigurasi WebView client + JS bridge
   */
  @Override
  public void onViewReady() {

    // clear stale http cache
    clearWebViewCache();

    //show toolbar if needed
    mToolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
    // With closeButton set, the left header button becomes a back arrow, and its click reaches
    // dismiss through onLeftButtonClick.
    if (closeButton) {
      mToolbar.setHeaderLeftButton(R.drawable.ic_back_lm);
    }
    mToolbar.setListener(this);
    // An explicit title wins; without one, onPageFinished fills the header from the page's own
    // title.
    if (!TextUtils.isEmpty(title)) {
      mToolbar.setHeaderTitle(title);
    }

    final WebSettings webSettings = mWebView.getSettings();
    // The page sees this fixed user agent string instead of the WebView default.
    webSettings.setUserAgentString("LM Android App");
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    // Exposes JsBridge's @JavascriptInterface methods to the page as the global object Android,
    // e.g. Android.getToken().
    mWebView.addJavascriptInterface(new JsBridge(getActivity(), mWebView), "Android");

    // While offline, loads are served from cache when possible. onPageFinished switches back to
    // LOAD_DEFAULT once connected.
    if (viewModel.isConnected())
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    else {
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    webSettings.setSupportZoom(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Restore default caching once online
        if (view != null && viewModel.isConnected()) {
          view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        if (mLayoutLoading != null)
          mLayoutLoading.setVisibility(View.GONE);

        // The page title is used only when no title argument was given and the page reports a
        // non-empty title.
        if (view != null && TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
          if (mToolbar != null)
            mToolbar.setHeaderTitle(view.getTitle());
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // The loading layout is shown at each page start and hidden at each finish, so it tracks
        // every navigation, not just the first.
        if (mLayoutLoading != null)
          mLayoutLoading.setVisibility(View.VISIBLE);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Errors for subresources such as images or scripts are ignored; only a failed main
        // document starts the fallback.
        if (!request.isForMainFrame())
          return;

        // First retries the same page, preferring the cache.
        if (view != null) {
          view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
          view.reload();
        }

        // Show the offline error page if still disconnected
        if (view != null) {
          // Half a second later, if still offline, the bundled error page replaces the page. 300
          // ms after that, the page's showErrorDetail function gets the error code and
          // description, or a fixed text below Android 6.0, where those values are not read.
          view.postDelayed(new Runnable() {
            @Override
            public void run() {

              if (!viewModel.isConnected()) {
                view.loadUrl("file:///android_asset/error.html");
                view.postDelayed(() -> {
                  String errorMsg = "Maaf terjadi kesalahan";
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorMsg = "Kode: " + error.getErrorCode() + ", Pesan: " + Objects.toString(error.getDescription());
                  }
                  view.evaluateJavascript("showErrorDetail('" + errorMsg + "')", null);
                }, 300L);
              }
            }
          }, 500L);
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the link itself; handleUri decides which
        // links stay inside.
        Uri uri = Uri.parse(url);
        return handleUri(uri);
      }
    });

    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress arrives as 0 to 100 and is copied directly to the bar.
        if (mProgressBar != null)
          mProgressBar.setProgress(newProgress);
      }
    });

    mWebView.setOnKeyListener((v, keyCode, event) -> {
      // Only key-down events act; every other action is reported as handled without doing
      // anything.
      if (event.getAction() != KeyEvent.ACTION_DOWN) {
        return true;
      }

      // Back steps through web history first and dismisses only when there is none, the same rule
      // as goBack. Other keys return false for default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          dismiss();
        }
        return true;
      }

      return false;
    });

    // Loading last means the clients, settings and bridge are all in place before the first
    // request.
    mWebView.loadUrl(url);
  }

  @Override
  public void onInit() {
    // activity stays null when the host is not a MainActivity; the loading and error helpers check
    // for that.
    if (getActivity() instanceof MainActivity) {
      activity = (MainActivity) getActivity();
    }
    viewModel = new ViewModelProvider(this).get(AlacarteViewModel.class);
    handler = new Handler();
    try {
      if (getArguments() != null) {
        url = getArguments().getString(ARG_URL, "");
        title = getArguments().getString(ARG_TITLE, "");
        // Defaults apply only when arguments exist but lack a key. With no arguments at all, url
        // and title stay null and both booleans stay false.
        closeButton = getArguments().getBoolean(ARG_CLOSE_BUTTON, true);
        showToolbar = getArguments().getBoolean(ARG_SHOW_TOOLBAR, false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_alacarte;
  }

  @Override
  public void initListeners() {
  }

  @Override
  public void loadData() {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears web data again as the view goes away; clearWebViewCache returns early if the WebView
    // is already null.
    clearWebViewCache();
  }

  public void refreshData() {
    viewModel.refresh();
  }

  /**
   * Handles all links but http(s) ones on the loaded page's host: app links go to the view model, others are offered to open externally.
   *
   * @param uri the requested link
   * @return true when the link was handled here
   */
  public final boolean handleUri(Uri uri) {

    String scheme = uri.getScheme();

    // A link stays in the WebView (false) when it has no scheme, or when it is http or https on
    // the same host as the fragment's url, compared ignoring case. For example, with url on host
    // h, an https link to h returns false, and an https link to another host opens the dialog. A
    // link with the app's deeplink scheme goes to the view model. A link with no host counts as a
    // different host.
    if (scheme != null &&
      !((scheme.equalsIgnoreCase("http") ||
      scheme.equalsIgnoreCase("https")) &&
      String.valueOf(uri.getHost()).equalsIgnoreCase(Uri.parse(url).getHost()))) {
      if (scheme.equalsIgnoreCase("langitmusik")) {
        viewModel.handleDeeplink(uri.toString());
      } else {
        showExternalLinkDialog(uri);
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * The link opens outside only after the user confirms. If no activity can handle it, an error
   * dialog is shown instead. Nothing happens while the fragment has no activity.
   */
  public final void showExternalLinkDialog(Uri uri) {
    if (getActivity() == null) {
      return;
    }
    AppDialogs.showYesNo(getActivity(), "", getString(R.string.do_you_want_to_open_this_link_and_exit_the_application),
      getString(R.string.oke), getString(R.string.cancel), new AppDialogs.ConfirmCallback() {
        @Override
        public void onConfirm() {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
          } catch (Exception e) {
            AppDialogs.showInformationAfterSave(getActivity(), getString(R.string.dialog_title_error),
              getString(R.string.error_content), getString(R.string.dialog_bt_ok), null, "");
          }
        }

        @Override
        public void onCancel() {

        }
      });

  }

  @Override
  public void onSingleClick(View v) {

  }

  @Override
  public void onLeftButtonClick() {
    dismiss();
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reloads the current page, not the original url.
    if (mWebView != null)
      mWebView.reload();
  }

  /**
   * JavaScript bridge exposed to the page as "Android".
   */
  public class JsBridge {
    public Context context;
    public WebView webView;
    public MainActivity activity;

    public JsBridge(Context context, WebView webView) {
      this.context = context;
      this.webView = webView;
      if (getActivity() instanceof MainActivity) {
        activity = (MainActivity) getActivity();
      }
    }

    /**
     * The WebView calls bridge methods off the main thread, so the reply is posted back to the
     * WebView before loading a javascript: url. It passes a version-dash-build string to the
     * page's returnAppVersion function.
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
          Logger.e(TAG, e.getLocalizedMessage());
        }

      }
    }

    @JavascriptInterface
    public void retry() {

      // The retry is handed to the UI thread, where RetryLoadRunnable reads this fragment's url
      // and view model. Nothing runs while the fragment has no activity.
      if (AlacarteFragment.this.getActivity() != null) {
        AlacarteFragment.this.getActivity().runOnUiThread(new RetryLoadRunnable(AlacarteFragment.this, this));
      }
    }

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
          Logger.e(TAG, e.getLocalizedMessage());
        }

      }
    }

    @JavascriptInterface
    public void openDeeplink(String deeplink) {
      // Calls within CLICK_INTERVAL_MS of the last accepted one are dropped. For example, after a
      // call accepted at 5000 ms, one at 5600 ms is ignored, and one at 6100 ms goes through and
      // becomes the new reference.
      if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
        return;
      }
      lastClickTime = System.currentTimeMillis();
      viewModel.handleDeeplink(deeplink);
    }

    @JavascriptInterface
    public void getToken() {
      // Shows the loading indicator before asking the view model for a token. The observer in
      // initObservers then hides it and hands the token to the page, or shows a toast on error.
      AlacarteFragment.this.finishWithResult();
      viewModel.requestToken();
    }
  }
}
