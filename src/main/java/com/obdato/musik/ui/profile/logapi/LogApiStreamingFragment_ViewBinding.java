/*
 * Connects LogApiStreamingFragment's view fields to views found by id under a given root, and
 * clears them again. The constructor keeps the fragment in target and assigns each field through
 * ViewFinder.findViewAsType, passing a "field ..." description along with the expected class.
 * unbind nulls target before anything else, so a second call throws IllegalStateException. It then
 * sets every bound field back to null so the fragment no longer holds the views.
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

public class LogApiStreamingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; being null is what marks the bindings as cleared.
     */
    public LogApiStreamingFragment target;

    @UiThread
    public LogApiStreamingFragment_ViewBinding(LogApiStreamingFragment target, View source) {
        this.target = target;

        target.viewTitle = ViewFinder.findViewAsType(source, R.id.view_title, "field 'viewTitle'", FrameLayout.class);
        target.viewSearch = ViewFinder.findViewAsType(source, R.id.view_search, "field 'viewSearch'", LinearLayoutCompat.class);
        target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.recyclerViewLogApi = ViewFinder.findViewAsType(source, R.id.recycler_view_log_api, "field 'recyclerViewLogApi'", RecyclerView.class);
        target.mEditSearch = ViewFinder.findViewAsType(source, R.id.edit_text_search, "field 'mEditSearch'", LMEditText.class);
        target.imageArrowUp = ViewFinder.findViewAsType(source, R.id.image_arrow_up, "field 'imageArrowUp'", ImageView.class);
        target.imageArrowDown = ViewFinder.findViewAsType(source, R.id.image_arrow_down, "field 'imageArrowDown'", ImageView.class);
        target.imageViewSearch = ViewFinder.findViewAsType(source, R.id.image_view_search, "field 'imageViewSearch'", ImageView.class);
        target.imageViewCloseSearch = ViewFinder.findViewAsType(source, R.id.image_close_search, "field 'imageViewCloseSearch'", ImageView.class);
        target.mTextFocus = ViewFinder.findViewAsType(source, R.id.text_current_item_focus, "field 'mTextFocus'", LMTextView.class);
        target.mTextDate = ViewFinder.findViewAsType(source, R.id.text_view_date, "field 'mTextDate'", LMTextView.class);
        target.imageViewDate = ViewFinder.findViewAsType(source, R.id.image_view_date, "field 'imageViewDate'", ImageView.class);
        target.imageViewShare = ViewFinder.findViewAsType(source, R.id.image_view_share, "field 'imageViewShare'", ImageView.class);
        target.imageDelete = ViewFinder.findViewAsType(source, R.id.image_view_delete, "field 'imageDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogApiStreamingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitle = null;
        target.viewSearch = null;
        target.imageViewBack = null;
        target.recyclerViewLogApi = null;
        target.mEditSearch = null;
        target.imageArrowUp = null;
        target.imageArrowDown = null;
        target.imageViewSearch = null;
        target.imageViewCloseSearch = null;
        target.mTextFocus = null;
        target.mTextDate = null;
        target.imageViewDate = null;
        target.imageViewShare = null;
        target.imageDelete = null;
    }
}
