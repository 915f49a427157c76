/*
 * Fills the five widget fields of a SubscribeListViewHolder from its inflated item view by
 * resource id, and clears them again on unbind. The constructor does every lookup at once; unbind
 * nulls its own target first, so it can run only once per binding, and a second call throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.subscribe.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.ArcColorView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SubscribeListAdapter$SubscribeListViewHolder_ViewBinding implements Unbinder {
  public SubscribeListAdapter.SubscribeListViewHolder target;

  @UiThread
  public SubscribeListAdapter$SubscribeListViewHolder_ViewBinding(SubscribeListAdapter.SubscribeListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup reads from source, the item view passed in, and writes straight into the
    // matching package-private field of target.
    target.textViewTitle = ViewFinder.findRequiredView(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredView(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.buttonBuy = ViewFinder.findRequiredView(source, R.id.button_buy, "field 'buttonBuy'", Button.class);
    target.arcColorView = ViewFinder.findRequiredView(source, R.id.arc_color_view, "field 'arcColorView'", ArcColorView.class);
    target.imageViewLinkAja = ViewFinder.findRequiredView(source, R.id.image_view_linkaja, "field 'imageViewLinkAja'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeListAdapter.SubscribeListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's widgets once the bindings are
    // cleared.
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.buttonBuy = null;
    target.arcColorView = null;
    target.imageViewLinkAja = null;
  }
}
