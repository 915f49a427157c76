/*
 * Binds the menu row holder's icon and title fields to views found in the row layout, and clears
 * them again on unbind. Unbind may run once; a second call throws because the first one set the
 * target to null.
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

public class MenuDialogAdapter$MenuDialogViewHolder_ViewBinding implements Unbinder {
  public MenuDialogAdapter.MenuDialogViewHolder target;

  @UiThread
  public MenuDialogAdapter$MenuDialogViewHolder_ViewBinding(
      MenuDialogAdapter.MenuDialogViewHolder target, View source) {
    this.target = target;

    target.imageViewIcon = ViewFinder.findRequiredViewAsType(source, R.id.image_view_icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuDialogAdapter.MenuDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields makes any later unbind stop at the check
    // above.
    this.target = null;

    target.imageViewIcon = null;
    target.textViewTitle = null;
  }
}
