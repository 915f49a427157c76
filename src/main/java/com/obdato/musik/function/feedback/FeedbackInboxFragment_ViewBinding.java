/*
 * Fills a FeedbackInboxFragment's view fields from an inflated layout, and clears them again on
 * unbind. The constructor looks up five ids in source, each cast to its field's type. unbind
 * releases the target and then nulls every field. After that, the fragment's null-checked methods
 * such as showContent and showNoInternet do nothing.
 */
package com.obdato.musik.function.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FeedbackInboxFragment_ViewBinding implements Unbinder {
    public FeedbackInboxFragment target;

    @UiThread
    public FeedbackInboxFragment_ViewBinding(FeedbackInboxFragment target, View source) {
        this.target = target;

        target.noInternetWarningContainer = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_container, "field 'noInternetWarningContainer'", LinearLayout.class);
        target.noInternetWarningTvContent = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_tv_content, "field 'noInternetWarningTvContent'", LMTextView.class);
        target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackInboxFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of running again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so the binding no longer refers to the fragment once
        // unbinding is done.
        this.target = null;

        target.noInternetWarningContainer = null;
        target.noInternetWarningTvContent = null;
        target.swipeRefreshLayout = null;
        target.progressBar = null;
        target.recyclerView = null;
    }
}
