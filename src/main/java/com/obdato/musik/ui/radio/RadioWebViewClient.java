/*
 * Watches the radio player fragment's WebView for one stream URL. When a page finishes, it shows
 * the WebView, hides the player's top buttons and overflow icon by script unless the URL contains
 * the excluded host, refreshes the playback UI and hides the loading indicator. Load errors show a
 * connection error; only an error for the stream URL itself also opens a retry dialog, whose
 * RetryCallback reads this client's fragment and url.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvidor.langitmusik.R;

import unnamed.AppDialogs;
import unnamed.Logger;

public class RadioWebViewClient extends WebViewClient {

    public final RadioPlayerFragment fragment;
    /**
     * The stream URL this client was made for; the url parameter of onPageFinished shadows it,
     * hence this.url there.
     */
    public final String url;

    public RadioWebViewClient(RadioPlayerFragment fragment,
                              String url) {
        super();
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (fragment.webView != null) fragment.webView.setVisibility(View.VISIBLE);
        if (!this.url.contains("https://maxstream.tv/")) {
            if (fragment.webView != null)
                fragment.webView.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-chrome-top-buttons')[0].style.display='none'; document" +
                    ".getElementsByClassName('ytp-overflow-icon')[0].style.display='none'; })()");
        }

        RadioPlayerFragment.refreshPlaybackUi(fragment);

        RadioPlayerFragment.hideLoadingIndicator(fragment);
    }

    /**
     * Returning false lets the WebView follow in-page navigation itself, unlike the client in
     * RadioPagifyFragment.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        //Do nothing
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A null context means the fragment is no longer attached, so no error is shown.
        if (fragment.getContext() == null) return;

        if (fragment.isAdded()) {
            try {
                RadioPlayerFragment.showPlaybackError(fragment, fragment.getContext().getString(R.string.error_conn_error));
            } catch (Exception e) {
                Logger.logError(RadioPlayerFragment.TAG, e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (fragment.getContext() == null) return;

        // The loading indicator is hidden for every failing request, before the attach and URL
        // checks.
        RadioPlayerFragment.hideLoadingIndicator(fragment);
        if (!fragment.isAdded()) return;

        // The dialog opens only when the failed request's URL equals the stream URL, ignoring
        // case; a failed image or script, or the stream URL with an extra query, only hides the
        // indicator.
        if (request.getUrl() != null && request.getUrl().toString().equalsIgnoreCase(url)) {
            try {
                RadioPlayerFragment.showPlaybackError(fragment, fragment.getString(R.string.error_conn_error));
                AppDialogs.showInformationAfterSave(fragment.getContext(),
                        fragment.getString(R.string.error_internet_unavailable_title),
                        fragment.getString(R.string.error_internet_unavailable_message),
                        fragment.getString(R.string.dialog_bt_retry),
                        new RetryCallback(this), "Radio Player");
            } catch (Exception e) {
                Logger.logDebug(RadioPlayerFragment.TAG, e.getLocalizedMessage());
            }
        }

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // There is no attach check here: the try block catches the exception Fragment.getString
        // throws without a context, and every HTTP error, subresources included, reaches
        // showPlaybackError.
        try {
            RadioPlayerFragment.showPlaybackError(fragment, fragment.getString(R.string.error_conn_error));
        } catch (Exception e) {
            Logger.logError(RadioPlayerFragment.TAG, e.getLocalizedMessage());
        }
    }
}
