/*
 * Binds fifteen views from a fragment's root view onto the fields of a SubscribeDetailFragment,
 * then clears them again. The constructor looks up each view by resource id with
 * ViewFinder.findRequiredViewAsType, passing a label naming the field and the class the view is
 * expected to have, and writes the result straight into the fragment. unbind nulls the same fields
 * and the stored target. The constructor must run before unbind, and unbind can succeed only once.
 */
package com.obdato.musik.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SubscribeDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It is set to null by the first unbind, which is how a
   * second call is detected.
   */
  public SubscribeDetailFragment target;

  /**
   * Runs on the UI thread. Each line assigns a package-visible field of the target, so the field
   * names and their declared types in SubscribeDetailFragment must match these assignments. For
   * example, spinnerProvider must accept an AppCompatSpinner and editTextPhoneNumber an
   * LMEditText.
   */
  @UiThread
  public SubscribeDetailFragment_ViewBinding(SubscribeDetailFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewPage = ViewFinder.findRequiredViewAsType(source, R.id.image_view_page, "field 'imageViewPage'", ImageView.class);
    target.imageViewCardTop = ViewFinder.findRequiredViewAsType(source, R.id.image_view_card_top, "field 'imageViewCardTop'", ImageView.class);
    target.imageViewCardBottom = ViewFinder.findRequiredViewAsType(source, R.id.image_view_card_bottom, "field 'imageViewCardBottom'", ImageView.class);
    target.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    target.textViewPriceTelkomsel = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price_telkomsel, "field 'textViewPriceTelkomsel'", TextView.class);
    target.textViewMessageSubscribe = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message_subscribe, "field 'textViewMessageSubscribe'", TextView.class);
    target.spinnerProvider = ViewFinder.findRequiredViewAsType(source, R.id.spinner_provider, "field 'spinnerProvider'", AppCompatSpinner.class);
    target.editTextPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'editTextPhoneNumber'", LMEditText.class);
    target.textViewMessage1 = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message_1, "field 'textViewMessage1'", TextView.class);
    target.textViewMessage2 = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message_2, "field 'textViewMessage2'", TextView.class);
    target.layoutTotal = ViewFinder.findRequiredViewAsType(source, R.id.layout_total, "field 'layoutTotal'", ConstraintLayout.class);
    target.textViewTotalTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_total_title, "field 'textViewTotalTitle'", TextView.class);
    target.textViewTotalValue = ViewFinder.findRequiredViewAsType(source, R.id.text_view_total_value, "field 'textViewTotalValue'", TextView.class);
    target.buttonBuy = ViewFinder.findRequiredViewAsType(source, R.id.button_buy, "field 'buttonBuy'", Button.class);
  }

  /**
   * Subclasses that override this must call it (CallSuper). The target is copied to a local and
   * the stored reference is cleared before the fields are nulled. A repeat call therefore finds
   * null and throws IllegalStateException instead of touching the fragment again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no reference to these views, and any code that reads these
    // fields afterwards gets null.
    target.imageViewBack = null;
    target.imageViewPage = null;
    target.imageViewCardTop = null;
    target.imageViewCardBottom = null;
    target.textViewPrice = null;
    target.textViewPriceTelkomsel = null;
    target.textViewMessageSubscribe = null;
    target.spinnerProvider = null;
    target.editTextPhoneNumber = null;
    target.textViewMessage1 = null;
    target.textViewMessage2 = null;
    target.layoutTotal = null;
    target.textViewTotalTitle = null;
    target.textViewTotalValue = null;
    target.buttonBuy = null;
  }
}
