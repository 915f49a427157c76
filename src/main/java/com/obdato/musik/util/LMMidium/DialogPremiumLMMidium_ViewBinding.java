/*
 * Assigns DialogPremiumLMMidium's two button fields from its inflated layout and clears them
 * again; ButterKnife.bind in the dialog's onViewCreated returns it as the Unbinder.
 */
package com.obdato.musik.util.LMMidium;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DialogPremiumLMMidium_ViewBinding implements Unbinder {
  public DialogPremiumLMMidium target;

  @UiThread
  public DialogPremiumLMMidium_ViewBinding(DialogPremiumLMMidium target, View source) {
    this.target = target;

    target.mButtonCancel = ViewFinder.findViewAsType(source, R.id.button_cancel, "field 'mButtonCancel'", LMButton.class);
    target.mButtonBuy = ViewFinder.findViewAsType(source, R.id.button_buy, "field 'mButtonBuy'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPremiumLMMidium target = this.target;
    // A second call throws, because the first one cleared target; the dialog calls it once, in
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonCancel = null;
    target.mButtonBuy = null;
  }
}
