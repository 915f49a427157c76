/*
 * Looks up the toolbar, WebView, loading overlay and progress bar in the dialog's inflated view
 * and stores them in its fields; unbind sets all four back to null. The progress bar id comes from
 * the com.facebook.R resource class rather than the app's R. A second unbind throws
 * IllegalStateException, because the first one clears target.
 */
package com.obdato.musik.ui.authentication;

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

public class LoginIndihomeTcDialogFragment_ViewBinding implements Unbinder {
    private LoginIndihomeTcDialogFragment target;

    @UiThread
    public LoginIndihomeTcDialogFragment_ViewBinding(LoginIndihomeTcDialogFragment target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findView(source, R.id.toolbar, "field 'toolbar'", LMToolbar.class);
        target.webView = ViewFinder.findView(source, R.id.web_view, "field 'webView'", WebView.class);
        target.layoutLoading = ViewFinder.findView(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.progressBar = ViewFinder.findView(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginIndihomeTcDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.webView = null;
        target.layoutLoading = null;
        target.progressBar = null;
    }
}
