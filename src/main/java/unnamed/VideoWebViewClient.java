/*
 * Drives a video embed page in a WebView: every navigation loads in the same view, and a page that
 * finishes without a redirect gets its loading view hidden and its embedVideo function called with
 * the id and autoplay flag. Errors swap the video view for the loading view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoWebViewClient extends WebViewClient {
    public static final String TAG = "js6";

    public final String videoId;
    public final boolean autoPlay;
    public final View videoView;
    public final View loadingView;

    /**
     * pageReady stays false from a start or navigation until a finish with no redirect; redirected
     * is set by a navigation that arrives before the current page finished.
     */
    public boolean pageReady = true;
    public boolean redirected = false;

    public VideoWebViewClient (View videoView, View loadingView, String videoId, boolean autoPlay) {
        this.videoView = videoView;
        this.loadingView = loadingView;
        this.videoId = videoId;
        this.autoPlay = autoPlay;
    }

    public boolean isEmbeddable () {
        return pageReady && !redirected;
    }

    /**
     * Null views are skipped, visibility is only set on change, and GONE frees the layout space.
     */
    public final void setLoadingVisible (boolean isVisible) {
        if (isVisible) {
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    public final void setVideoVisible (boolean isVisible) {
        if (isVisible) {
            if (videoView != null && videoView.getVisibility() != View.VISIBLE) {
                videoView.setVisibility(View.VISIBLE);
            }
        } else {
            if (videoView != null && videoView.getVisibility() != View.GONE) {
                videoView.setVisibility(View.GONE);
            }
        }
    }

    public void updateVisibility (boolean showVideo, boolean loading) {
        // showVideo wins; loading matters only when it is false.
        if (showVideo) {
            setVideoVisible(true);
            setLoadingVisible(false);
        } else {
            if (loading) {
                setVideoVisible(false);
                setLoadingVisible(true);
            } else {
                setVideoVisible(false);
                setLoadingVisible(false);
            }
        }
    }

    @Override
    public void onPageFinished (WebView view, String url) {
        Logger.debug(TAG, "onPageFinished");

        super.onPageFinished(view, url);

        // Trace: start A, navigate to B before A finishes, finish A: redirected is true, so
        // nothing is embedded and the flag resets; B's finish then sets pageReady and embeds.
        if (!redirected) {
            pageReady = true;
        }

        if (pageReady && !redirected) {

            setLoadingVisible(false);

            if (view != null) {
                // Escape the id so it cannot break out of the JavaScript string literal
                String escapedId = videoId == null ? null : videoId.replace("\\", "\\\\").replace("'", "\\'");
                view.loadUrl("javascript:embedVideo('" + escapedId + "', "+ autoPlay +");");
            }
        } else {
            redirected = false;
        }
    }

    @Override
    public void onPageStarted (WebView view, String url, Bitmap favicon) {
        Logger.debug(TAG, "onPageStarted");

        super.onPageStarted(view, url, favicon);

        pageReady = false;
        updateVisibility(true, false);
    }

    @Override
    public void onReceivedError (WebView webView, WebResourceRequest request, WebResourceError error) {
        Logger.debug(TAG, "onReceivedError");

        super.onReceivedError(webView, request, error);

        updateVisibility(false, true);
    }

    @Override
    public boolean shouldOverrideUrlLoading (WebView view, String url) {
        if (!pageReady) {
            redirected = true;
        }

        pageReady = false;
        view.loadUrl(url);

        // True means the host handled the URL, which loadUrl above already loads.
        return true;
    }
}
