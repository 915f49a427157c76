/*
 * Connects a PagingUGCAdapter.LoadingViewHolder to its layout. The constructor finds the view with
 * id iv_loading_more in source and stores it, typed as ImageView, in the holder's ivLoadingMore
 * field, and unbind clears it again. Because unbind also nulls target, calling it twice throws
 * IllegalStateException.
 */
package com.obdato.musik.pagination;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PagingUGCAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
    public PagingUGCAdapter.LoadingViewHolder target;

    @UiThread
    public PagingUGCAdapter$LoadingViewHolder_ViewBinding(PagingUGCAdapter.LoadingViewHolder target, View source) {
        this.target = target;

        target.ivLoadingMore = ViewFinder.findRequiredViewAsType(source, R.id.iv_loading_more, "field 'ivLoadingMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PagingUGCAdapter.LoadingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoadingMore = null;
    }
}
