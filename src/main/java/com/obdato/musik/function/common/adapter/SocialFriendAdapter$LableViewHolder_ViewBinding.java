/*
 * Connects the section label holder's single text field to its view in the label row layout and
 * clears it on unbind; a second unbind throws because target has already been set to null.
 */
package com.obdato.musik.function.common.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SocialFriendAdapter$LableViewHolder_ViewBinding implements Unbinder {
    public SocialFriendAdapter.LableViewHolder target;

    @UiThread
    public SocialFriendAdapter$LableViewHolder_ViewBinding(SocialFriendAdapter.LableViewHolder target, View source) {
        this.target = target;
        // The label text view is looked up by resource id and must be an LMTextView.
        target.mTvLabel = ViewFinder.findRequiredViewAsType(source, R.id.social_friend_tv_label_user_name, "field 'mTvLabel'", LMTextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SocialFriendAdapter.LableViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvLabel = null;
    }
}
