/*
 * Attaches the QR scan activity's eight view fields to views looked up in a source view hierarchy,
 * and detaches them again in unbind. The one-argument constructor uses the window's decor view as
 * that hierarchy and delegates to the two-argument constructor. Each lookup goes through
 * ViewFinder.findRequiredViewAsType with a resource id, a field label and the class the view is
 * expected to have. A binding can be unbound only once, because unbind clears its own target
 * reference and throws when it finds that reference already null.
 */
package com.obdato.musik.ui.qrscan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;

import io.hansel.R;

import unnamed.ViewFinder;

public class QRScanActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  public QRScanActivity target;

  @UiThread
  public QRScanActivity_ViewBinding(QRScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
    this.target = target;

    // The container id comes from a different R class than the other seven ids, so a layout change
    // has to keep both resource sets in step.
    target.mContainer = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mViewPager = ViewFinder.findRequiredViewAsType(source, com.lorvidor.langitmusik.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mBtnScanQR = ViewFinder.findRequiredViewAsType(source, com.lorvidor.langitmusik.R.id.button_scan_qr, "field 'mBtnScanQR'", LMButton.class);
    target.mBtnMyQR = ViewFinder.findRequiredViewAsType(source, com.lorvidor.langitmusik.R.id.button_my_qr, "field 'mBtnMyQR'", LMButton.class);
    target.mHeaderBack = ViewFinder.findRequiredViewAsType(source, com.lorvidor.langitmusik.R.id.header_back, "field 'mHeaderBack'", ImageView.class);
    target.mHeaderShare = ViewFinder.findRequiredViewAsType(source, com.lorvidor.langitmusik.R.id.header_share, "field 'mHeaderShare'", ImageView.class);
    target.mHeaderHistory = ViewFinder.findRequiredViewAsType(source, com.lorvidor.langitmusik.R.id.header_history, "field 'mHeaderHistory'", ImageView.class);
    target.mShadowAnim = ViewFinder.findRequiredViewAsType(source, com.lorvidor.langitmusik.R.id.shadow_anim, "field 'mShadowAnim'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's view fields
    // can still be nulled through the local afterwards.
    QRScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mViewPager = null;
    target.mBtnScanQR = null;
    target.mBtnMyQR = null;
    target.mHeaderBack = null;
    target.mHeaderShare = null;
    target.mHeaderHistory = null;
    target.mShadowAnim = null;
  }
}
