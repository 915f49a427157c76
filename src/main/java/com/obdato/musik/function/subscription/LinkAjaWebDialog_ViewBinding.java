/*
 * Binds the toolbar, WebView, loading overlay and progress bar of LinkAjaWebDialog by id into its
 * fields, and clears them on unbind. A second unbind throws IllegalStateException because target
 * is already null. The dialog calls unbind in onDestroyView.
 */
package com.obdato.musik.function.subscription;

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

public class LinkAjaWebDialog_ViewBinding implements Unbinder {
    public LinkAjaWebDialog target;

    @UiThread
    public LinkAjaWebDialog_ViewBinding(LinkAjaWebDialog target, View source) {
        this.target = target;

        target.mToolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'mToolbar'", LMToolbar.class);
        target.mWebView = ViewFinder.findViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mLayoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", FrameLayout.class);
        // This id comes from the facebook R class but is looked up in the same inflated root.
        target.mProgressBar = ViewFinder.findViewAsType(source, com.facebook.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkAjaWebDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails fast on the check above.
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
        target.mLayoutLoading = null;
        target.mProgressBar = null;
    }
}
