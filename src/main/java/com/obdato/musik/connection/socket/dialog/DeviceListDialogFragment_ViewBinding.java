/*
 * Fills the dialog fragment's four view fields from its layout by id and clears them again.
 * ButterKnife.bind in the fragment's onViewCreated builds it, and the returned Unbinder is kept
 * for onDestroyView.
 */
package com.obdato.musik.connection.socket.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DeviceListDialogFragment_ViewBinding implements Unbinder {

    public DeviceListDialogFragment target;

    @UiThread
    public DeviceListDialogFragment_ViewBinding(DeviceListDialogFragment target, View source) {
        this.target = target;

        // Each lookup receives the view id, a description naming the target field, and the class
        // the view is cast to.
        target.mRcvDevice = ViewFinder.findRequiredViewAsType(source, R.id.rcvDevice, "field 'mRcvDevice'", RecyclerView.class);
        target.mBtnDelete = ViewFinder.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", LMButton.class);
        target.mImgClose = ViewFinder.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
        target.mViewProggressButton = ViewFinder.findRequiredViewAsType(source, R.id.viewProggresRL, "field 'mViewProggressButton'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListDialogFragment target = this.target;
        // A second unbind throws; target is cleared first so the binding no longer holds the
        // fragment.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's button helpers check for null because these fields are null after unbind.
        target.mRcvDevice = null;
        target.mBtnDelete = null;
        target.mImgClose = null;
        target.mViewProggressButton = null;
    }
}
