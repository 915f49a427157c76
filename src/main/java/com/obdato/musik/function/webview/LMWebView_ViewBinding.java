/*
 * Looks up LMWebView's progress bar and WebView inside a layout view and assigns them to its
 * fields. unbind clears them again.
 */
package com.obdato.musik.function.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMWebView_ViewBinding implements Unbinder {
  public LMWebView target;

  @UiThread
  public LMWebView_ViewBinding(LMWebView target, View source) {
    this.target = target;

    target.mPbLoading = ViewFinder.findRequiredViewAsType(source, R.id.lm_fragment_pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mWvContent = ViewFinder.findRequiredViewAsType(source, R.id.lm_fragment_webview_wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LMWebView target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbLoading = null;
    target.mWvContent = null;
  }
}
