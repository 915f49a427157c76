/*
 * Fills the four view fields of CodaPayWebDialogFragment by looking up their ids under a root
 * view, and unbind sets those fields back to null. The progress bar id is taken from the
 * com.facebook R class, not the app's own.
 */
package com.obdato.musik.function.codapay;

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

public class CodaPayWebDialogFragment_ViewBinding implements Unbinder {
  public CodaPayWebDialogFragment target;

  @UiThread
  public CodaPayWebDialogFragment_ViewBinding(CodaPayWebDialogFragment target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'mToolbar'", LMToolbar.class);
    target.mWebView = ViewFinder.findViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mLayoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", FrameLayout.class);
    target.mProgressBar = ViewFinder.findViewAsType(source, com.facebook.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodaPayWebDialogFragment target = this.target;
    // target is cleared on the first call, so calling unbind twice throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mLayoutLoading = null;
    target.mProgressBar = null;
  }
}
