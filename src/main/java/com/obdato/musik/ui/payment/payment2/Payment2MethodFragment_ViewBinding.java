/*
 * Wires the package method screen's five views into its fields by id. unbind clears the target and
 * nulls each field, and it may be called only once.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment2MethodFragment_ViewBinding implements Unbinder {
  public Payment2MethodFragment target;

  /**
   * Each view must exist with the expected type; the description string names the failing field.
   */
  @UiThread
  public Payment2MethodFragment_ViewBinding(Payment2MethodFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewPackage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_package, "field 'textViewPackage'", TextView.class);
    target.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    target.layoutPulsa = ViewFinder.findRequiredViewAsType(source, R.id.layout_pulsa, "field 'layoutPulsa'", LinearLayout.class);
    target.textViewPricePulsa = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price_pulsa, "field 'textViewPricePulsa'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Payment2MethodFragment target = this.target;
    // Clearing target first means a repeated unbind throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewPackage = null;
    target.textViewPrice = null;
    target.layoutPulsa = null;
    target.textViewPricePulsa = null;
  }
}
