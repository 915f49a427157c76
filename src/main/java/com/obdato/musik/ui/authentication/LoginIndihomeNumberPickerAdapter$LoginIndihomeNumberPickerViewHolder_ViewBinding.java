/*
 * Fills the three view fields of one picker row holder (the row layout, its title and its check
 * mark) from the row view, and clears them on unbind. The holder's constructor binds through this
 * class, so each row holder gets its own instance. The row view must contain all three ids.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LoginIndihomeNumberPickerAdapter$LoginIndihomeNumberPickerViewHolder_ViewBinding implements Unbinder {
  public LoginIndihomeNumberPickerAdapter.LoginIndihomeNumberPickerViewHolder target;

  @UiThread
  public LoginIndihomeNumberPickerAdapter$LoginIndihomeNumberPickerViewHolder_ViewBinding(
      LoginIndihomeNumberPickerAdapter.LoginIndihomeNumberPickerViewHolder target, View source) {
    this.target = target;

    target.layoutItem = ViewFinder.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewCheck = ViewFinder.findRequiredViewAsType(source, R.id.image_view_check, "field 'imageViewCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginIndihomeNumberPickerAdapter.LoginIndihomeNumberPickerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are reset, so a second unbind throws instead of
    // running again.
    this.target = null;

    target.layoutItem = null;
    target.textViewTitle = null;
    target.imageViewCheck = null;
  }
}
