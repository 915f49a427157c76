/*
 * Looks up the thumbnail, date, name and address views of a ticket row in the given root view and
 * stores them in the holder's fields. unbind later sets those same four fields back to null and
 * releases the holder.
 */
package com.obdato.musik.ui.profile.mytickets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyTicketsAdapter$MyTicketsViewHolder_ViewBinding implements Unbinder {
  public MyTicketsAdapter.MyTicketsViewHolder target;

  @UiThread
  public MyTicketsAdapter$MyTicketsViewHolder_ViewBinding(MyTicketsAdapter.MyTicketsViewHolder target,
      View source) {
    // The holder is kept so that unbind can clear the same fields later.
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewDate = ViewFinder.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewAddress = ViewFinder.findRequiredViewAsType(source, R.id.text_view_address, "field 'textViewAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketsAdapter.MyTicketsViewHolder target = this.target;
    // The first call nulls target, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewDate = null;
    target.textViewName = null;
    target.textViewAddress = null;
  }
}
