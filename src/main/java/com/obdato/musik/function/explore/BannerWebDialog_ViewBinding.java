/*
 * Connects a BannerWebDialog to the views of its inflated layout. The constructor looks up each
 * view under source by resource id and stores it, typed, in the dialog's fields, and unbind clears
 * those fields again. Both calls are meant to run once each, in that order, on the UI thread.
 */
package com.obdato.musik.function.explore;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BannerWebDialog_ViewBinding implements Unbinder {
  public BannerWebDialog target;

  @UiThread
  public BannerWebDialog_ViewBinding(BannerWebDialog target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LMToolbar.class);
    target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mLayoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", FrameLayout.class);
    // The progress bar id comes from the Facebook library's R class instead of the app's R, so the
    // layout must contain a view carrying that id.
    target.mProgressBar = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerWebDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mLayoutLoading = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
