/*
 * Attaches the fragment's scanner field to the CustomViewFinder with id zxing_scanner under the
 * given source view, and nulls it in unbind.
 */
package com.obdato.musik.ui.qrscan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class QRScanFragment_ViewBinding implements Unbinder {
  public QRScanFragment target;

  @UiThread
  public QRScanFragment_ViewBinding(QRScanFragment target, View source) {
    this.target = target;

    target.mScannerView = ViewFinder.findRequiredViewAsType(source, R.id.zxing_scanner, "field 'mScannerView'", CustomViewFinder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRScanFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
  }
}
