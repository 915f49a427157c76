/*
 * Binds the back button, the inbox list and the loading overlay of the inbox screen to its fields
 * by layout id, and sets them back to null on unbind.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class InboxFragment_ViewBinding implements Unbinder {
  public InboxFragment target;

  @UiThread
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.recyclerViewInbox = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_inbox, "field 'recyclerViewInbox'", RecyclerView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxFragment target = this.target;
    // Calling unbind a second time throws, because the target reference was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.recyclerViewInbox = null;
    target.layoutLoading = null;
  }
}
