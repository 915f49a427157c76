package com.obdato.musik.ui.sharelyric.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Binds the lyric text and selection-background views of a
 * SelectLyricAdapter.SelectLyricViewHolder by looking up their ids in the source view, and clears
 * them again on unbind.
 */
public class SelectLyricAdapter$SelectLyricViewHolder_ViewBinding implements Unbinder {
  public SelectLyricAdapter.SelectLyricViewHolder target;

  @UiThread
  public SelectLyricAdapter$SelectLyricViewHolder_ViewBinding(
      SelectLyricAdapter.SelectLyricViewHolder target, View source) {
    this.target = target;

    target.textViewLyric = ViewFinder.find(source, R.id.text_view_lyric, "field 'textViewLyric'", TextView.class);
    target.layoutIsSelected = ViewFinder.find(source, R.id.layout_is_selected, "field 'layoutIsSelected'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLyricAdapter.SelectLyricViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws; the holder's view fields
    // are then set to null so it no longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewLyric = null;
    target.layoutIsSelected = null;
  }
}
