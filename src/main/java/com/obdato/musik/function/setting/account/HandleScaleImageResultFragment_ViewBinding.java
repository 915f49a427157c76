/*
 * Binds the avatar view and the done and cancel images of the image scaling screen into the
 * fragment's fields, and clears them on unbind. unbind nulls the stored target first, so a second
 * call throws IllegalStateException. The fields are null after unbind, which is why the fragment's
 * delayed image set checks mAvatar before using it.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.TouchImageView2;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HandleScaleImageResultFragment_ViewBinding implements Unbinder {
    public HandleScaleImageResultFragment target;

    @UiThread
    public HandleScaleImageResultFragment_ViewBinding(HandleScaleImageResultFragment target, View source) {
        this.target = target;

        // The avatar must be a TouchImageView2; the class argument makes the lookup check the
        // type.
        target.mAvatar = ViewFinder.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", TouchImageView2.class);
        target.mIvDone = ViewFinder.findRequiredViewAsType(source, R.id.scale_image_iv_done, "field 'mIvDone'", ImageView.class);
        target.mIvCancel = ViewFinder.findRequiredViewAsType(source, R.id.scale_image_iv_cancel, "field 'mIvCancel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HandleScaleImageResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mIvDone = null;
        target.mIvCancel = null;
    }
}
