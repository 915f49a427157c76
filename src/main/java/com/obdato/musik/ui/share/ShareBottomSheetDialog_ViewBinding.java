/*
 * Assigns the six share buttons of ShareBottomSheetDialog from a source view by id, and unbind
 * nulls the same fields. ShareBottomSheetDialog.setContentView reaches this class through
 * ButterKnife.bind.
 */
package com.obdato.musik.ui.share;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareBottomSheetDialog_ViewBinding implements Unbinder {
  public ShareBottomSheetDialog target;

  @UiThread
  public ShareBottomSheetDialog_ViewBinding(ShareBottomSheetDialog target) {
    // Searches the dialog window's decor view. This works because ShareBottomSheetDialog binds
    // only after its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareBottomSheetDialog_ViewBinding(ShareBottomSheetDialog target, View source) {
    this.target = target;

    target.mBtnSaveGallery = ViewFinder.findRequiredViewAsType(source, R.id.linear_save_gallery, "field 'mBtnSaveGallery'", LinearLayout.class);
    target.mBtnTwitter = ViewFinder.findRequiredViewAsType(source, R.id.linear_twitter, "field 'mBtnTwitter'", LinearLayout.class);
    target.mBtnWhatappp = ViewFinder.findRequiredViewAsType(source, R.id.linear_whatapp, "field 'mBtnWhatappp'", LinearLayout.class);
    target.mBtnFacebook = ViewFinder.findRequiredViewAsType(source, R.id.linear_facebook, "field 'mBtnFacebook'", LinearLayout.class);
    target.mBtnLine = ViewFinder.findRequiredViewAsType(source, R.id.linear_line, "field 'mBtnLine'", LinearLayout.class);
    target.mBtnMore = ViewFinder.findRequiredViewAsType(source, R.id.linear_more, "field 'mBtnMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBottomSheetDialog target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSaveGallery = null;
    target.mBtnTwitter = null;
    target.mBtnWhatappp = null;
    target.mBtnFacebook = null;
    target.mBtnLine = null;
    target.mBtnMore = null;
  }
}
