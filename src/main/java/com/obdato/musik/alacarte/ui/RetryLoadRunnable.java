/*
 * Retries the web page on the UI thread when the page asks through the bridge. Online, it restores
 * default caching and reloads the fragment's url. Offline, it shows the bundled error page, then
 * 300 ms later calls its showErrorDetail function with a fixed message.
 */
package com.obdato.musik.alacarte.ui;

import android.webkit.WebSettings;

public class RetryLoadRunnable implements Runnable {
  private final AlacarteFragment fragment;
  private final AlacarteFragment.JsBridge bridge;

  public RetryLoadRunnable(AlacarteFragment fragment, AlacarteFragment.JsBridge bridge) {
    this.fragment = fragment;
    this.bridge = bridge;
  }

  @Override
  public void run() {
    if (fragment.viewModel
      .isConnected()) {
      bridge.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
      bridge.webView.loadUrl(fragment.url);
    } else {
      bridge.webView.loadUrl("file:///android_asset/error.html");
      bridge.webView.postDelayed(() -> {
        bridge.webView.evaluateJavascript("showErrorDetail('Masih offline, coba lagi nanti')", null);
      }, 300L);
    }
  }
}
