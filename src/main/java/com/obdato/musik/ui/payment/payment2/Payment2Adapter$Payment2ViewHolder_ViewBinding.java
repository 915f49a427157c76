/*
 * Binds a Payment2ViewHolder's item layout, package text and price text from its item view by id,
 * and clears them on unbind.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment2Adapter$Payment2ViewHolder_ViewBinding implements Unbinder {
  public Payment2Adapter.Payment2ViewHolder target;

  @UiThread
  public Payment2Adapter$Payment2ViewHolder_ViewBinding(Payment2Adapter.Payment2ViewHolder target,
                                                        View source) {
    this.target = target;

    // Lookups are scoped to source, the holder's item view, so each row binds its own views even
    // though all rows share the same ids.
    target.layoutItem = ViewFinder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'", FrameLayout.class);
    target.textViewPackage = ViewFinder.findRequiredView(source, R.id.text_view_package, "field 'textViewPackage'", TextView.class);
    target.textViewPrice = ViewFinder.findRequiredView(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Payment2Adapter.Payment2ViewHolder target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.textViewPackage = null;
    target.textViewPrice = null;
  }
}
