/*
 * Binds and clears the menuLayout field of MenuFragment. The constructor looks up the required
 * view by id in the given source view, and unbind() nulls the field and the target, throwing if it
 * is called a second time.
 */
package com.obdato.musik.function.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MenuFragment_ViewBinding implements Unbinder {
  public MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.menuLayout = ViewFinder.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", MenuLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLayout = null;
  }
}
