/*
 * Fills TicketWebDialog's toolbar, web view, loading overlay and progress bar from the inflated
 * layout, and unbind sets all four fields back to null. TicketWebDialog's web callbacks and key
 * handler use these fields, and after unbind its null checks keep the callbacks from touching
 * views that are gone.
 */
package com.obdato.musik.function.ticket;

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

public class TicketWebDialog_ViewBinding implements Unbinder {
  public TicketWebDialog target;

  @UiThread
  public TicketWebDialog_ViewBinding(TicketWebDialog target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LMToolbar.class);
    target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mLayoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", FrameLayout.class);
    // The progress bar's id is taken from the com.facebook.R class, not from the app's own R
    // class, so the layout must use that id.
    target.mProgressBar = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketWebDialog target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mLayoutLoading = null;
    target.mProgressBar = null;
  }
}
