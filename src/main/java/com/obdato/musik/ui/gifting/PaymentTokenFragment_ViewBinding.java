/*
 * Assigns PaymentTokenFragment's seven view fields from its layout root, and nulls them on unbind.
 * The loading frame, scroll container, back icon, token image, token text and the two payment
 * cards are each found by id and cast to their field's type. unbind() works only once, because it
 * clears target first and throws when target is already null.
 */
package com.obdato.musik.ui.gifting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * The fragment's fields are written directly, so their names and types must match these
 * assignments.
 */
public class PaymentTokenFragment_ViewBinding implements Unbinder {
    public PaymentTokenFragment target;

    /**
     * Each lookup names the field in quotes and gives the expected class for the cast.
     */
    @UiThread
    public PaymentTokenFragment_ViewBinding(PaymentTokenFragment target, View source) {
        this.target = target;

        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.imageViewToken = ViewFinder.findRequiredViewAsType(source, R.id.image_view_token, "field 'imageViewToken'", ImageView.class);
        target.textViewToken = ViewFinder.findRequiredViewAsType(source, R.id.text_view_token, "field 'textViewToken'", TextView.class);
        target.cardViewPulsa = ViewFinder.findRequiredViewAsType(source, R.id.card_view_pulsa, "field 'cardViewPulsa'", CardView.class);
        target.cardViewLinkAja = ViewFinder.findRequiredViewAsType(source, R.id.card_view_linkaja, "field 'cardViewLinkAja'", CardView.class);
    }

    /**
     * Overrides must call super so the fields are still nulled.
     */
    @CallSuper
    @Override
    public void unbind() {
        PaymentTokenFragment target = this.target;
        // A repeated unbind() fails here, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping the view tree after unbinding.
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.imageViewBack = null;
        target.imageViewToken = null;
        target.textViewToken = null;
        target.cardViewPulsa = null;
        target.cardViewLinkAja = null;
    }
}
