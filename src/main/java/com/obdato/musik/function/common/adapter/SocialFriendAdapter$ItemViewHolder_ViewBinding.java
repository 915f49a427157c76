/*
 * Connects the friend row holder's picture, name, row container and loader fields to views in its
 * row layout, and releases them on unbind. The holder is kept as target between the two calls, so
 * unbinding twice throws because target is already null.
 */
package com.obdato.musik.function.common.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SocialFriendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public SocialFriendAdapter.ItemViewHolder target;

    @UiThread
    public SocialFriendAdapter$ItemViewHolder_ViewBinding(SocialFriendAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // Each field is found in source by resource id and checked against the given class; the
        // quoted text names the field being filled.
        target.mIvProfilePic = ViewFinder.findRequiredViewAsType(source, R.id.social_friend_iv_user_picture, "field 'mIvProfilePic'", CircleImageView.class);
        target.mTvUsername = ViewFinder.findRequiredViewAsType(source, R.id.social_friend_tv_user_name, "field 'mTvUsername'", LMTextView.class);
        target.mRlFriendItem = ViewFinder.findRequiredViewAsType(source, R.id.social_friend_rl_item, "field 'mRlFriendItem'", RelativeLayout.class);
        target.mLoader = ViewFinder.findRequiredViewAsType(source, R.id.social_friend_pb_loader, "field 'mLoader'", ProgressBar.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SocialFriendAdapter.ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeat unbind fail at the null check.
        this.target = null;
        target.mIvProfilePic = null;
        target.mTvUsername = null;
        target.mRlFriendItem = null;
        target.mLoader = null;
    }
}
