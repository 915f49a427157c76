/*
 * Looks up the nine views of a ticket detail row in the given root view and stores them in the
 * holder's fields: event date, name and address, the QR and barcode images, ticket code, holder
 * name, booking id and category. unbind nulls those same fields and releases the holder.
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

public class MyTicketsDetailAdapter$MyTicketsDetailViewHolder_ViewBinding implements Unbinder {
  public MyTicketsDetailAdapter.MyTicketsDetailViewHolder target;

  @UiThread
  public MyTicketsDetailAdapter$MyTicketsDetailViewHolder_ViewBinding(
      MyTicketsDetailAdapter.MyTicketsDetailViewHolder target, View source) {
    // The holder is kept so that unbind can clear exactly these fields later.
    this.target = target;

    // Each lookup passes the view id, a label naming the field and the expected view class, and
    // the holder field receives the view typed as that class.
    target.textViewDate = ViewFinder.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewAddress = ViewFinder.findRequiredViewAsType(source, R.id.text_view_address, "field 'textViewAddress'", TextView.class);
    target.imageViewQr = ViewFinder.findRequiredViewAsType(source, R.id.image_view_qr, "field 'imageViewQr'", ImageView.class);
    target.textViewCodeTicket = ViewFinder.findRequiredViewAsType(source, R.id.text_view_code_ticket, "field 'textViewCodeTicket'", TextView.class);
    target.textViewDetailsName = ViewFinder.findRequiredViewAsType(source, R.id.text_view_details_name, "field 'textViewDetailsName'", TextView.class);
    target.textViewBookId = ViewFinder.findRequiredViewAsType(source, R.id.text_view_book_id, "field 'textViewBookId'", TextView.class);
    target.textViewCategoryTicket = ViewFinder.findRequiredViewAsType(source, R.id.text_view_category_ticket, "field 'textViewCategoryTicket'", TextView.class);
    target.imageViewBarcode = ViewFinder.findRequiredViewAsType(source, R.id.image_view_barcode, "field 'imageViewBarcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTicketsDetailAdapter.MyTicketsDetailViewHolder target = this.target;
    // The first call nulls target, so a repeat call finds it null and throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the holder before nulling its fields means the binding no longer refers to it
    // after this call.
    this.target = null;

    target.textViewDate = null;
    target.textViewName = null;
    target.textViewAddress = null;
    target.imageViewQr = null;
    target.textViewCodeTicket = null;
    target.textViewDetailsName = null;
    target.textViewBookId = null;
    target.textViewCategoryTicket = null;
    target.imageViewBarcode = null;
  }
}
