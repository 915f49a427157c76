/*
 * Puts the seven view fields of BestieBottomSheetDialog onto the dialog by looking each one up by
 * id under a root view, and sets them all back to null on unbind. The one-argument constructor
 * takes the root from the dialog's window, so the dialog's content must already be set when it
 * runs.
 */
package com.obdato.musik.ui.profile.bestie;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BestieBottomSheetDialog_ViewBinding implements Unbinder {
  public BestieBottomSheetDialog target;

  /**
   * Uses the dialog window's decor view as the lookup root, so the whole window content is
   * searched.
   */
  @UiThread
  public BestieBottomSheetDialog_ViewBinding(BestieBottomSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BestieBottomSheetDialog_ViewBinding(BestieBottomSheetDialog target, View source) {
    this.target = target;

    target.layoutMemberList = ViewFinder.findRequiredViewAsType(source, R.id.layout_member_list, "field 'layoutMemberList'", LinearLayout.class);
    target.layoutAddMember = ViewFinder.findRequiredViewAsType(source, R.id.layout_add_member, "field 'layoutAddMember'", LinearLayout.class);
    target.mRvMember = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvMember'", RecyclerView.class);
    target.textViewLink = ViewFinder.findRequiredViewAsType(source, R.id.text_view_link, "field 'textViewLink'", TextView.class);
    target.layoutCopyLink = ViewFinder.findRequiredViewAsType(source, R.id.layout_copy_link, "field 'layoutCopyLink'", LinearLayout.class);
    target.layoutShareLink = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_link, "field 'layoutShareLink'", LinearLayout.class);
    target.layoutGenerateQrCode = ViewFinder.findRequiredViewAsType(source, R.id.layout_generate_qr_code, "field 'layoutGenerateQrCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BestieBottomSheetDialog target = this.target;
    // Unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set to null, so code that touches these fields after unbind gets null
    // references.
    target.layoutMemberList = null;
    target.layoutAddMember = null;
    target.mRvMember = null;
    target.textViewLink = null;
    target.layoutCopyLink = null;
    target.layoutShareLink = null;
    target.layoutGenerateQrCode = null;
  }
}
