/*
 * Assigns the icon, title and selection-mark views of one MenuBottomDialogViewHolder from its row
 * view and can clear them again. The holder's constructor reaches it through ButterKnife.bind.
 * unbind nulls the three fields and throws IllegalStateException on a second call.
 */
package com.obdato.musik.util.menudialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MenuBottomDialogAdapter$MenuBottomDialogViewHolder_ViewBinding implements Unbinder {
  public MenuBottomDialogAdapter.MenuBottomDialogViewHolder target;

  @UiThread
  public MenuBottomDialogAdapter$MenuBottomDialogViewHolder_ViewBinding(
      MenuBottomDialogAdapter.MenuBottomDialogViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description naming the field it fills, and the view class
    // expected at that id.
    target.imageViewIcon = ViewFinder.findViewAsType(source, R.id.image_view_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.mImageSelected = ViewFinder.findViewAsType(source, R.id.img_selected, "field 'mImageSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuBottomDialogAdapter.MenuBottomDialogViewHolder target = this.target;
    // target was nulled by the first unbind, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewIcon = null;
    target.textViewTitle = null;
    target.mImageSelected = null;
  }
}
