/*
 * Finds the four views of a DeviceList2Adapter row by id and assigns them to a DeviceHolder's
 * fields, then sets those fields back to null on unbind. DeviceHolder's constructor triggers it
 * through ButterKnife.bind.
 */
package com.obdato.musik.connection.socket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DeviceList2Adapter$DeviceHolder_ViewBinding implements Unbinder {
  public DeviceList2Adapter.DeviceHolder target;

  @UiThread
  public DeviceList2Adapter$DeviceHolder_ViewBinding(DeviceList2Adapter.DeviceHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the view id, a text naming the holder field and the class the view must
    // have.
    target.tvItem = ViewFinder.findViewAsType(source, R.id.text_item, "field 'tvItem'", TextView.class);
    target.imgCheck = ViewFinder.findViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.tvCurrentDevice = ViewFinder.findViewAsType(source, R.id.text_current_device, "field 'tvCurrentDevice'", LMTextView.class);
    target.tvPlayOn = ViewFinder.findViewAsType(source, R.id.text_playing_on, "field 'tvPlayOn'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceList2Adapter.DeviceHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
    target.imgCheck = null;
    target.tvCurrentDevice = null;
    target.tvPlayOn = null;
  }
}
