/*
 * Assigns DialogSongOfflineLMMidium's buy and cancel fields from its layout and nulls them on
 * unbind; it is the Unbinder that ButterKnife.bind returns in the dialog's onViewCreated.
 */
package com.obdato.musik.util.LMMidium;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DialogSongOfflineLMMidium_ViewBinding implements Unbinder {
  public DialogSongOfflineLMMidium target;

  @UiThread
  public DialogSongOfflineLMMidium_ViewBinding(DialogSongOfflineLMMidium target, View source) {
    this.target = target;

    target.mButtonBuy = ViewFinder.findViewAsType(source, R.id.button_buy, "field 'mButtonBuy'", LMButton.class);
    target.mButtonCancel = ViewFinder.findViewAsType(source, R.id.button_cancel, "field 'mButtonCancel'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSongOfflineLMMidium target = this.target;
    // Unbinding twice throws, since target was already nulled; the dialog calls it once, from
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonBuy = null;
    target.mButtonCancel = null;
  }
}
