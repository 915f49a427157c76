/*
 * Binds MoodFragment's content list and list header fields to the views with the matching ids in
 * the inflated layout, and sets them to null on unbind. ViewFinder gets each id together with the
 * field name and the expected class.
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

public class MoodFragment_ViewBinding implements Unbinder {
    public MoodFragment target;

    @UiThread
    public MoodFragment_ViewBinding(MoodFragment target, View source) {
        this.target = target;

        target.mRcvContent = ViewFinder.findRequiredViewAsType(source,
                R.id.fragment_mood_rcv_content, "field 'mRcvContent'", RecyclerView.class);

        target.mRcvContentHeader = ViewFinder.findRequiredViewAsType(source,
                R.id.lm_fragment_rcv_content_header, "field 'mRcvContentHeader'", RecyclerViewHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoodFragment target = this.target;
        // Unbinding may happen only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvContent = null;
        target.mRcvContentHeader = null;
    }
}
