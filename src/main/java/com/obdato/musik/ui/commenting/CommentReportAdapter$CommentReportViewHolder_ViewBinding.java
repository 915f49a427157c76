/*
 * Binds the three views of a report-reason row onto a CommentReportAdapter.CommentReportViewHolder
 * and clears them again. The constructor looks up the row container, the title and the check icon
 * by resource id through ViewFinder.findRequiredViewAsType and stores them on the holder. unbind
 * resets those fields and drops the target. The state check makes unbind usable once per binding
 * instance.
 */
package com.obdato.musik.ui.commenting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommentReportAdapter$CommentReportViewHolder_ViewBinding implements Unbinder {
  public CommentReportAdapter.CommentReportViewHolder target;

  @UiThread
  public CommentReportAdapter$CommentReportViewHolder_ViewBinding(CommentReportAdapter.CommentReportViewHolder target,
      View source) {
    this.target = target;

    target.layoutItem = ViewFinder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewCheck = ViewFinder.findRequiredViewAsType(source, R.id.image_view_check, "field 'imageViewCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReportAdapter.CommentReportViewHolder target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes a repeated call fail at the check above.
    this.target = null;

    target.layoutItem = null;
    target.textViewTitle = null;
    target.imageViewCheck = null;
  }
}
