/*
 * Fills the web fragment's toolbar, WebView, loading layout and progress bar fields from its
 * inflated layout, and nulls them again on unbind. The constructor must run before onViewReady,
 * which uses these views without null checks.
 */
package com.obdato.musik.alacarte.ui;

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

public class AlacarteFragment_ViewBinding implements Unbinder {
  public AlacarteFragment target;

  @UiThread
  public AlacarteFragment_ViewBinding(AlacarteFragment target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LMToolbar.class);
    target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mLayoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", FrameLayout.class);
    target.mProgressBar = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling target first makes a repeated unbind throw. After unbind, the fragment's
    // null checks on mWebView and the other fields turn its guarded calls into no-ops.
    AlacarteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mLayoutLoading = null;
    target.mProgressBar = null;
  }
}
