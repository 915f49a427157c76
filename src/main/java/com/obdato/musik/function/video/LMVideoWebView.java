/*
 * A WebView for video pages that lets page script report player events back to the app. Before
 * every load it registers a JsBridge under the name "Android", once per instance. The bridge's
 * methods forward to the VideoEventListener set with setCallback, when one is set. Setting a
 * chrome client also enables JavaScript and DOM storage, and keeps the client if it is a
 * FullScreenClient. isCustomViewAvailable and the video-end handler rely on that kept client.
 * configureWebView holds the rest of the view and settings choices, but nothing in this class
 * calls it, so the owner must.
 */
package com.obdato.musik.function.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

import unnamed.FullScreenClient;

public class LMVideoWebView extends WebView {
    public final static String TAG = "LangitMusik_Video_JAVA";
    /**
     * Holds the last FullScreenClient passed to setWebChromeClient. While it is null,
     * isCustomViewAvailable returns false and notifyVideoEnd does nothing.
     */
    public FullScreenClient fullScreenClient;
    public interface VideoEventListener {
        public void onVideoReady();
        public void onVideoComplete(int duration);
        public void onVideoPlay(boolean scroll);
        public void onVideoError();
        public void onFullScreenEnter(int width, int height);
        public void onVideoPause(int duration, int currentProgress);
        public void onVideoResize();
    }

    /**
     * May be null; every bridge method checks it before forwarding, so events sent with no
     * listener are dropped.
     */
    public VideoEventListener callback;
    /**
     * Stays true after the first load, so later loads do not register a second bridge.
     */
    public boolean jsInterfaceAdded = false;

    public void setCallback(VideoEventListener callback) {
        this.callback = callback;
    }

    public LMVideoWebView(Context context) {
        super(context);
    }

    public LMVideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMVideoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LMVideoWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Script is enabled here as well as in configureWebView, so the bridge can be called even
        // if configureWebView never runs.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        if (client instanceof FullScreenClient) {
            fullScreenClient = (FullScreenClient) client;
        }
        super.setWebChromeClient(client);
    }

    /**
     * Every load override calls this first, so the bridge exists before the page loads. An
     * interface added to an already loaded page is seen only from the next load.
     */
    public final void addJsInterfaceOnce() {
        if (!jsInterfaceAdded) {
            addJavascriptInterface(new JsBridge(), "Android");
            jsInterfaceAdded = true;
        }
    }

    @Override
    public void loadUrl(String url) {
        addJsInterfaceOnce();
        super.loadUrl(url);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addJsInterfaceOnce();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String failUrl) {
        addJsInterfaceOnce();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addJsInterfaceOnce();
        super.loadUrl(url, additionalHttpHeaders);
    }

    public boolean isCustomViewAvailable() {
        // True only when a FullScreenClient was given and it reports its custom view as shown.
        return (fullScreenClient != null && fullScreenClient.isCustomViewShown());
    }

    public void configureWebView(Context ctx) {
        // Transparent, so whatever is behind the view shows until the page paints.
        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages loaded from file URLs cannot read other files or other origins through script,
        // although file access in general is turned on below.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setSupportMultipleWindows(false);
        settings.setPluginState(WebSettings.PluginState.ON);
    }

    public class JsBridge {
        @JavascriptInterface
        public void notifyFullScreenEnter(int w, int h) {
            if (callback != null) {
                callback.onFullScreenEnter(w, h);
            }
        }
        @JavascriptInterface
        public void notifyVideoError() {
            if (callback != null) {
                callback.onVideoError();
            }
        }
        @JavascriptInterface
        public void notifyVideoResize() {
            if (callback != null) {
                callback.onVideoResize();
            }
        }
        @JavascriptInterface
        public void notifyVideoPause(int progress, int duration) {
            if (callback != null) {
                // The page sends progress first, but the listener takes duration first, so the
                // order is swapped here.
                callback.onVideoPause(duration, progress);
            }
        }
        @JavascriptInterface
        public void notifyVideoPlay(boolean auto) {
            if (callback != null) {
                callback.onVideoPlay(auto);
            }
        }
        @JavascriptInterface
        public void notifyVideoReady() {
            if (callback != null) {
                callback.onVideoReady();
            }
        }
        @JavascriptInterface
        public void notifyVideoComplete(int duration) {
            if (callback != null) {
                callback.onVideoComplete(duration);
            }
        }
        /**
         * Unlike the other methods, this one does not use callback; it only closes the full-screen
         * custom view.
         */
        @JavascriptInterface
        public void notifyVideoEnd() {
            // JavaScript bridge calls arrive off the UI thread
            new Handler(Looper.getMainLooper()).post(() -> {
                // Checked on the main thread when the posted task runs, not when the page made the
                // call.
                if (fullScreenClient != null) {
                    fullScreenClient.onHideCustomView();
                }
            });
        }
    }
}
