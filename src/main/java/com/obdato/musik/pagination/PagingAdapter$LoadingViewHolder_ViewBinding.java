/*
 * Connects a PagingAdapter.LoadingViewHolder to its layout. The constructor finds the view with id
 * iv_loading_more inside source and stores it, typed as ImageView, in the holder's ivLoadingMore
 * field, and unbind clears that field. Because unbind also nulls target, a second call throws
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

public class PagingAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
    public PagingAdapter.LoadingViewHolder target;

    @UiThread
    public PagingAdapter$LoadingViewHolder_ViewBinding(PagingAdapter.LoadingViewHolder target, View source) {
        this.target = target;

        target.ivLoadingMore = ViewFinder.findRequiredViewAsType(source, R.id.iv_loading_more, "field 'ivLoadingMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PagingAdapter.LoadingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLoadingMore = null;
    }
}
