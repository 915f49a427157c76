/*
 * Fills and clears the two view fields of a SelectFontAdapter.SelectFontViewHolder. The
 * constructor looks up text_style as an LMTextView and container as a RelativeLayout under source.
 * unbind may run only once, and it nulls the held holder and then both fields.
 */
package com.obdato.musik.ui.sharelyric.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SelectFontAdapter$SelectFontViewHolder_ViewBinding implements Unbinder {
  public SelectFontAdapter.SelectFontViewHolder target;

  /**
   * Reached through ButterKnife.bind in the holder's constructor, with source being the inflated
   * row view.
   */
  @UiThread
  public SelectFontAdapter$SelectFontViewHolder_ViewBinding(
      SelectFontAdapter.SelectFontViewHolder target, View source) {
    this.target = target;

    target.mTextStyle = ViewFinder.findRequiredViewAsType(source, R.id.text_style, "field 'mTextStyle'", LMTextView.class);
    target.parentView = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFontAdapter.SelectFontViewHolder target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextStyle = null;
    target.parentView = null;
  }
}
