/*
 * Finds the three views of a DeviceListAdapter row by id and assigns them to a DeviceHolder's
 * fields, then sets them back to null on unbind. DeviceHolder's constructor triggers it through
 * ButterKnife.bind.
 */
package com.obdato.musik.connection.socket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DeviceListAdapter$DeviceHolder_ViewBinding implements Unbinder {
  public DeviceListAdapter.DeviceHolder target;

  @UiThread
  public DeviceListAdapter$DeviceHolder_ViewBinding(DeviceListAdapter.DeviceHolder target,
      View source) {
    this.target = target;

    target.tvItem = ViewFinder.findViewAsType(source, R.id.text_item, "field 'tvItem'", TextView.class);
    // The check view is looked up as a CircleImageView, matching the holder's field type.
    target.imgCheck = ViewFinder.findViewAsType(source, R.id.img_check, "field 'imgCheck'", CircleImageView.class);
    target.imgDevice = ViewFinder.findViewAsType(source, R.id.img_device, "field 'imgDevice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListAdapter.DeviceHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
    target.imgCheck = null;
    target.imgDevice = null;
  }
}
