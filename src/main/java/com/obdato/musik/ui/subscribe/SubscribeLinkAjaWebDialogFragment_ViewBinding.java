/*
 * Binds the toolbar, WebView, loading layout and progress bar of SubscribeLinkAjaWebDialogFragment
 * from its inflated view into the matching fields, and clears them again on unbind. Because unbind
 * nulls these fields, the fragment's WebView callbacks check for null before they touch the
 * loading layout or the progress bar.
 */
package com.obdato.musik.ui.subscribe;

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

public class SubscribeLinkAjaWebDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it so that a repeated call can be detected.
   */
  public SubscribeLinkAjaWebDialogFragment target;

  @UiThread
  public SubscribeLinkAjaWebDialogFragment_ViewBinding(
      SubscribeLinkAjaWebDialogFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LMToolbar.class);
    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    // The progress bar id comes from the Facebook library's resources, as in the fragment's
    // @BindView.
    target.progressBar = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeLinkAjaWebDialogFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's WebView callbacks see null fields and skip their view updates.
    target.toolbar = null;
    target.webView = null;
    target.layoutLoading = null;
    target.progressBar = null;
  }
}
