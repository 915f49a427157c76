/*
 * Connects NewReleasesAllFragment's mRcvContent field to the view with id
 * new_release_pager_rcv_content in the given root, and clears that field again on unbind. The
 * binder holds the target only until unbind.
 */
package com.obdato.musik.function.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NewReleasesAllFragment_ViewBinding implements Unbinder {
  public NewReleasesAllFragment target;

  @UiThread
  public NewReleasesAllFragment_ViewBinding(NewReleasesAllFragment target, View source) {
    this.target = target;

    target.mRcvContent = ViewFinder.findRequiredViewAsType(source, R.id.new_release_pager_rcv_content, "field 'mRcvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewReleasesAllFragment target = this.target;
    // unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mRcvContent is null, which is why fadeIn checks it before animating.
    target.mRcvContent = null;
  }
}
