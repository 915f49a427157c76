/*
 * Posted by FullscreenChromeClient a second after fullscreen starts, it clicks the embedded
 * player's play button by loading a javascript: URL into the fragment's WebView.
 */
package com.obdato.musik.ui.radio;

public class PlayButtonClickTask implements Runnable {
    public final FullscreenChromeClient chromeClient;

    public PlayButtonClickTask(FullscreenChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        String js = "javascript:(function() { document.querySelectorAll('[class=\"ytp-play-button ytp-button\"]')[0].click(); })()";
        chromeClient.fragment.webView.loadUrl(js);
    }
}
