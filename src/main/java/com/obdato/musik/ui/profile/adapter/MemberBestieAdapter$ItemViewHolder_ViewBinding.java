/*
 * Wires a bestie row holder's member text, content container, icon and close frame to views in the
 * row layout, and releases them on unbind. Each lookup passes the view id, a field description and
 * the expected class to ViewFinder.findRequiredViewAsType. unbind reads the target, clears
 * this.target and nulls all four fields, so only the first call succeeds. A second call throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.profile.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MemberBestieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public MemberBestieAdapter.ItemViewHolder target;

    @UiThread
    public MemberBestieAdapter$ItemViewHolder_ViewBinding(MemberBestieAdapter.ItemViewHolder target
            , View source) {
        this.target = target;

        target.mTextMember = ViewFinder.findRequiredViewAsType(source, R.id.text_member, "field 'mTextMember'", 
                LMTextView.class);
        // MemberBestieAdapter swaps this container's background between the filled and the empty
        // look.
        target.mLinearContent = ViewFinder.findRequiredViewAsType(source, 
                R.id.linear_content, "field 'mLinearContent'", LinearLayout.class);
        target.mImgContent = ViewFinder.findRequiredViewAsType(source, R.id.imgContent, "field 'mImgContent'", 
                ImageView.class);
        // The close frame's visibility is set on each row by MemberBestieAdapter.bindItem.
        target.mFrameClose = ViewFinder.findRequiredViewAsType(source, R.id.frame_close, "field 'mFrameClose'", 
                FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberBestieAdapter.ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes the null check above reject a repeated unbind.
        this.target = null;

        target.mTextMember = null;
        target.mLinearContent = null;
        target.mImgContent = null;
        target.mFrameClose = null;
    }
}
