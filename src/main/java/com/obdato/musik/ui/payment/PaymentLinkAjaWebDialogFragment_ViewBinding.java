/*
 * Connects the payment web dialog fragment to its layout. The constructor looks up the toolbar,
 * web view, loading frame and progress bar under the given source view and stores each, typed, in
 * the fragment's fields, and unbind clears them again. The constructor must run on the UI thread
 * once the fragment's view exists.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentLinkAjaWebDialogFragment_ViewBinding implements Unbinder {
  public PaymentLinkAjaWebDialogFragment target;

  @UiThread
  public PaymentLinkAjaWebDialogFragment_ViewBinding(PaymentLinkAjaWebDialogFragment target,
      View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LMToolbar.class);
    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentLinkAjaWebDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.layoutLoading = null;
    target.progressBar = null;
  }
}
