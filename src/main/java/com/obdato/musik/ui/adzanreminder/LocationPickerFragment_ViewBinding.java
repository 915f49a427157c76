/*
 * Fills the fragment's four view fields from a root view and clears them again on unbind. Each
 * field is looked up through ViewFinder.findRequiredViewAsType by its id, expected class and a
 * field label. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.obdato.musik.ui.adzanreminder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LocationPickerFragment_ViewBinding implements Unbinder {

  public LocationPickerFragment target;

  @UiThread
  public LocationPickerFragment_ViewBinding(LocationPickerFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.spinnerProvince = ViewFinder.findRequiredViewAsType(source, R.id.spinner_province, "field 'spinnerProvince'", AppCompatSpinner.class);
    target.spinnerRegencyCity = ViewFinder.findRequiredViewAsType(source, R.id.spinner_regency_city, "field 'spinnerRegencyCity'", AppCompatSpinner.class);
    target.buttonSave = ViewFinder.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPickerFragment target = this.target;
    // Guards against a second unbind after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.imageViewBack = null;
    target.spinnerProvince = null;
    target.spinnerRegencyCity = null;
    target.buttonSave = null;
  }
}
