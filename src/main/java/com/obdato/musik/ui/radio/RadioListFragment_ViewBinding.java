/*
 * Connects RadioListFragment to its layout by looking up the nested scroll view, the recycler and
 * the display-mode icon by id with their expected classes. unbind nulls all three fields
 * afterwards.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioListFragment_ViewBinding implements Unbinder {
  public RadioListFragment radioListFragment;

  @UiThread
  public RadioListFragment_ViewBinding(RadioListFragment radioListFragment, View source) {
    this.radioListFragment = radioListFragment;
    radioListFragment.nestedScroll = ViewFinder.findViewAs(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    radioListFragment.mRvRadioList = ViewFinder.findViewAs(source, R.id.recycler_view_radio, "field 'mRvRadioList'", RecyclerView.class);
    radioListFragment.mImgRadioListDisplay = ViewFinder.findViewAs(source, R.id.img_list_display, "field 'mImgRadioListDisplay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioListFragment target = radioListFragment;
    // Throws on a second unbind because the reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    radioListFragment = null;

    target.nestedScroll = null;
    target.mRvRadioList = null;
    target.mImgRadioListDisplay = null;
  }
}
