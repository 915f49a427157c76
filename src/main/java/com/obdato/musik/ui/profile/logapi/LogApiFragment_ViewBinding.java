/*
 * Connects LogApiFragment's twelve view fields to the views in its layout. The constructor looks
 * each one up in the source view by id, passing a description naming the field and the type the
 * field is assigned as. unbind sets them all back to null and drops the target. The fields are
 * assigned directly, which works because they have package access and this class shares their
 * package.
 */
package com.obdato.musik.ui.profile.logapi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LogApiFragment_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    public LogApiFragment target;

    @UiThread
    public LogApiFragment_ViewBinding(LogApiFragment target, View source) {
        // Each @BindView field in LogApiFragment has one lookup here, so a new bound field needs
        // its own line here and in unbind.
        this.target = target;

        target.viewTitle = ViewFinder.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", FrameLayout.class);
        target.viewSearch = ViewFinder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", LinearLayoutCompat.class);
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.recyclerViewLogApi = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_log_api, "field 'recyclerViewLogApi'", RecyclerView.class);
        target.imageViewSearch = ViewFinder.findRequiredViewAsType(source, R.id.image_view_search, "field 'imageViewSearch'", ImageView.class);
        target.imageViewCloseSearch = ViewFinder.findRequiredViewAsType(source, R.id.image_close_search, "field 'imageViewCloseSearch'", ImageView.class);
        target.mEditSearch = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_search, "field 'mEditSearch'", LMEditText.class);
        target.imageArrowUp = ViewFinder.findRequiredViewAsType(source, R.id.image_arrow_up, "field 'imageArrowUp'", ImageView.class);
        target.imageArrowDown = ViewFinder.findRequiredViewAsType(source, R.id.image_arrow_down, "field 'imageArrowDown'", ImageView.class);
        target.mTextFocus = ViewFinder.findRequiredViewAsType(source, R.id.text_current_item_focus, "field 'mTextFocus'", LMTextView.class);
        target.imageDelete = ViewFinder.findRequiredViewAsType(source, R.id.image_view_delete, "field 'imageDelete'", ImageView.class);
        target.imageViewShare = ViewFinder.findRequiredViewAsType(source, R.id.image_view_share, "field 'imageViewShare'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogApiFragment target = this.target;
        // Clearing twice throws, since target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards every view field of the fragment is null; its scroll callbacks check
        // mTextFocus for null before using it.
        target.viewTitle = null;
        target.viewSearch = null;
        target.imageViewBack = null;
        target.recyclerViewLogApi = null;
        target.imageViewSearch = null;
        target.imageViewCloseSearch = null;
        target.mEditSearch = null;
        target.imageArrowUp = null;
        target.imageArrowDown = null;
        target.mTextFocus = null;
        target.imageDelete = null;
        target.imageViewShare = null;
    }
}
