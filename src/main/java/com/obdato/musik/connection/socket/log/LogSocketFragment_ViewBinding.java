/*
 * Connects the fragment's @BindView fields to the views of an inflated layout and later releases
 * them. The constructor looks up each required view by its id, casts it to the field's type and
 * assigns it to target; each string argument names the target field. unbind drops the reference to
 * target and sets every bound field to null, so calling it a second time throws
 * IllegalStateException.
 */
package com.obdato.musik.connection.socket.log;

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

public class LogSocketFragment_ViewBinding implements Unbinder {
  public LogSocketFragment target;

  @UiThread
  public LogSocketFragment_ViewBinding(LogSocketFragment target, View source) {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LogSocketFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields become null here, the fragment's delayed runnables check for a missing
    // context or a null mTextFocus.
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
  }
}
