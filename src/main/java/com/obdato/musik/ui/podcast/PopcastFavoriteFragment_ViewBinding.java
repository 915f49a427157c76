/*
 * Binds PopcastFavoriteFragment's four view fields by id from the source view: the nested scroll
 * view, the header image, the description text and the song list. unbind nulls them again. The
 * description is looked up as the custom LMTextView type. unbind clears the stored target before
 * the fields, and a second call throws IllegalStateException.
 */
package com.obdato.musik.ui.podcast;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PopcastFavoriteFragment_ViewBinding implements Unbinder {

    /**
     * Null once unbound; that null is what makes a repeat unbind throw.
     */
    public PopcastFavoriteFragment target;

    @UiThread
    public PopcastFavoriteFragment_ViewBinding(PopcastFavoriteFragment target, View source) {
        this.target = target;

        target.mNestedScroll = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScroll'", NestedScrollView.class);
        target.mImgTophitPopcast = ViewFinder.findRequiredViewAsType(source, R.id.img_popcast, "field 'mImgTophitPopcast'", ImageView.class);
        target.mTextPopcasttDesc = ViewFinder.findRequiredViewAsType(source, R.id.textview_popcast_description, "field 'mTextPopcasttDesc'", LMTextView.class);
        // The song list must be a RecyclerView, because the fragment sets its layout manager and
        // adapter.
        target.mRvPopcast = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_popcast, "field 'mRvPopcast'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopcastFavoriteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Drops the fragment's references to the old views.
            target.mNestedScroll = null;
            target.mImgTophitPopcast = null;
            target.mTextPopcasttDesc = null;
            target.mRvPopcast = null;
        }
    }
}
