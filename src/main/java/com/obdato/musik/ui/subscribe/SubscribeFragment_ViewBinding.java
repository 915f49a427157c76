/*
 * Binds six views of SubscribeFragment by resource id and clears them again. The constructor
 * assigns each field through ViewFinder.findRequiredViewAsType with a label for the field and the
 * expected view class. unbind nulls the same fields and throws if it is called a second time.
 */
package com.obdato.musik.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SubscribeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null here marks the bindings as cleared.
   */
  public SubscribeFragment target;

  /**
   * Runs on the UI thread. The field names and types in SubscribeFragment must match these
   * assignments, for example buttonChangePackage must be a Button.
   */
  @UiThread
  public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewHistory = ViewFinder.findRequiredViewAsType(source, R.id.image_view_history, "field 'imageViewHistory'", ImageView.class);
    target.textViewPremiumTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium_title, "field 'textViewPremiumTitle'", TextView.class);
    target.textViewPremiumSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium_subtitle, "field 'textViewPremiumSubtitle'", TextView.class);
    target.textViewPackageDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_package_desc, "field 'textViewPackageDesc'", TextView.class);
    target.buttonChangePackage = ViewFinder.findRequiredViewAsType(source, R.id.button_change_package, "field 'buttonChangePackage'", Button.class);
  }

  /**
   * The stored target is cleared first, so a repeat call throws IllegalStateException. Subclasses
   * must call this method (CallSuper).
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.imageViewHistory = null;
    target.textViewPremiumTitle = null;
    target.textViewPremiumSubtitle = null;
    target.textViewPackageDesc = null;
    target.buttonChangePackage = null;
  }
}
