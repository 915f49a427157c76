/*
 * Fills and clears the two LMRoundedCornerLayout fields of a
 * SelectFontColorAdapter.SelectFontColorViewHolder. The constructor looks up imgColor for
 * imgRounded and imgColorBackgroundSelected for imgRoudedSelected under source. unbind may run
 * only once; it nulls the held holder and then both fields.
 */
package com.obdato.musik.ui.sharelyric.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMRoundedCornerLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SelectFontColorAdapter$SelectFontColorViewHolder_ViewBinding implements Unbinder {
  public SelectFontColorAdapter.SelectFontColorViewHolder target;

  @UiThread
  public SelectFontColorAdapter$SelectFontColorViewHolder_ViewBinding(
      SelectFontColorAdapter.SelectFontColorViewHolder target, View source) {
    this.target = target;

    target.imgRounded = ViewFinder.findRequiredViewAsType(source, R.id.imgColor, "field 'imgRounded'", LMRoundedCornerLayout.class);
    target.imgRoudedSelected = ViewFinder.findRequiredViewAsType(source, R.id.imgColorBackgroundSelected, "field 'imgRoudedSelected'", LMRoundedCornerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFontColorAdapter.SelectFontColorViewHolder target = this.target;
    // Calling unbind again throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRounded = null;
    target.imgRoudedSelected = null;
  }
}
