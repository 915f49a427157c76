/*
 * Binds the fragment's barcode image and progress bar to views found by id in the given root view,
 * and sets them back to null on unbind. A second unbind throws because the target is already
 * cleared.
 */
package com.obdato.musik.ui.qrscan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyQRFragment_ViewBinding implements Unbinder {
  public MyQRFragment target;

  @UiThread
  public MyQRFragment_ViewBinding(MyQRFragment target, View source) {
    this.target = target;

    // Both views are looked up by id with the class they must have.
    target.imgBarcode = ViewFinder.findRequiredView(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
    target.mProgressBar = ViewFinder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBarcode = null;
    target.mProgressBar = null;
  }
}
