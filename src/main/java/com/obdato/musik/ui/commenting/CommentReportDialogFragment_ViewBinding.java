/*
 * Connects the view fields of CommentReportDialogFragment to views in its inflated layout, then
 * releases them. The constructor looks up each id in source through ViewFinder, typed to the
 * field's view class, and assigns it to target. unbind nulls the same seven fields and drops
 * target, so the binding can be released only once.
 */
package com.obdato.musik.ui.commenting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommentReportDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already released.
   */
  public CommentReportDialogFragment target;

  @UiThread
  public CommentReportDialogFragment_ViewBinding(CommentReportDialogFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, a quoted field name and the expected class, so a mismatch points
    // to the field concerned.
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.layoutContentStart = ViewFinder.findRequiredViewAsType(source, R.id.layout_content_start, "field 'layoutContentStart'", LinearLayout.class);
    target.layoutContentEnd = ViewFinder.findRequiredViewAsType(source, R.id.layout_content_end, "field 'layoutContentEnd'", LinearLayout.class);
    target.imageViewClose = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    target.recyclerViewCommentReport = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_comment_report, "field 'recyclerViewCommentReport'", RecyclerView.class);
    target.buttonReport = ViewFinder.findRequiredViewAsType(source, R.id.button_report, "field 'buttonReport'", Button.class);
    target.buttonDone = ViewFinder.findRequiredViewAsType(source, R.id.button_done, "field 'buttonDone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReportDialogFragment target = this.target;
    // Clearing target before resetting the fields makes unbind single-use. A repeated call fails
    // here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLoading = null;
    target.layoutContentStart = null;
    target.layoutContentEnd = null;
    target.imageViewClose = null;
    target.recyclerViewCommentReport = null;
    target.buttonReport = null;
    target.buttonDone = null;
  }
}
