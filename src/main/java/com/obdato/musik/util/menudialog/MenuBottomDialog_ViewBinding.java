/*
 * Assigns MenuBottomDialog's five view fields from the inflated sheet layout: the list, the cancel
 * area, the title bar, its text and the close icon. It clears them again on unbind.
 * MenuBottomDialog receives it as its Unbinder from ButterKnife.bind in onViewCreated and calls
 * unbind in onDestroyView.
 */
package com.obdato.musik.util.menudialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MenuBottomDialog_ViewBinding implements Unbinder {
  public MenuBottomDialog target;

  @UiThread
  public MenuBottomDialog_ViewBinding(MenuBottomDialog target, View source) {
    this.target = target;

    target.recyclerViewMenuBottomDialog = ViewFinder.findViewAsType(source, R.id.recycler_view_menu_bottom_dialog, "field 'recyclerViewMenuBottomDialog'", RecyclerView.class);
    target.layoutCancel = ViewFinder.findViewAsType(source, R.id.layout_cancel, "field 'layoutCancel'", FrameLayout.class);
    target.mLayoutTitle = ViewFinder.findViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mTvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'mTvTitle'", LMTextView.class);
    target.mIvClose = ViewFinder.findViewAsType(source, R.id.img_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuBottomDialog target = this.target;
    // A second unbind throws because the first one nulled target; after unbinding, the dialog's
    // view fields stay null until the next bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMenuBottomDialog = null;
    target.layoutCancel = null;
    target.mLayoutTitle = null;
    target.mTvTitle = null;
    target.mIvClose = null;
  }
}
