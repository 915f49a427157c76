/*
 * Binds GenreFragment's content list and list header fields to the views with the matching ids in
 * the inflated layout, and sets them back to null on unbind. ViewFinder gets each id, the field
 * name and the expected class.
 */
package com.obdato.musik.function.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.RecyclerViewHeader;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class GenreFragment_ViewBinding implements Unbinder {
    public GenreFragment target;

    @UiThread
    public GenreFragment_ViewBinding(GenreFragment target, View source) {
        this.target = target;

        target.mRcvContent = ViewFinder.findRequiredViewAsType(source,
                R.id.fragment_genre_rcv_content, "field 'mRcvContent'", RecyclerView.class);
        target.mRcvHeader = ViewFinder.findRequiredViewAsType(source,
                R.id.lm_fragment_rcv_content_header, "field 'mRcvHeader'", RecyclerViewHeader.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GenreFragment target = this.target;
        // Unbinding may happen only once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvContent = null;
        target.mRcvHeader = null;
    }
}
