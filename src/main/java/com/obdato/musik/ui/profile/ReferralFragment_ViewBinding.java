/*
 * Binds the views of ReferralFragment: the constructor looks up each view by id in the source view
 * and stores it, typed as its class, into the matching fragment field. The constructor must run
 * before the fragment touches those fields. unbind nulls every field and the stored target, so a
 * binding can be cleared exactly once, and a second unbind throws.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ReferralFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind clears it, and the null value marks the binding
     * as used.
     */
    public ReferralFragment target;

    @UiThread
    public ReferralFragment_ViewBinding(ReferralFragment target, View source) {
        this.target = target;

        // Each lookup passes the layout id, a text naming the fragment field, and the expected
        // view class; the twelve fields set here are the same twelve cleared in unbind.
        target.layoutLoading = ViewFinder.findViewAsType(source,
            R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findViewAsType(source,
            R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.imageViewClose = ViewFinder.findViewAsType(source,
            R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
        target.circleImageView = ViewFinder.findViewAsType(source,
            R.id.circle_image_view_avatar, "field 'circleImageView'", CircleImageView.class);
        target.textViewReferralCode = ViewFinder.findViewAsType(source,
            R.id.text_view_referral_code, "field 'textViewReferralCode'", TextView.class);
        target.textViewReferralMessage = ViewFinder.findViewAsType(source,
            R.id.text_view_referral_message, "field 'textViewReferralMessage'", TextView.class);
        target.cardViewCopyLink = ViewFinder.findViewAsType(source,
            R.id.card_view_copy_link, "field 'cardViewCopyLink'", CardView.class);
        target.cardViewWhatsApp = ViewFinder.findViewAsType(source,
            R.id.card_view_whatsapp, "field 'cardViewWhatsApp'", CardView.class);
        target.cardViewFacebook = ViewFinder.findViewAsType(source,
            R.id.card_view_facebook, "field 'cardViewFacebook'", CardView.class);
        target.cardViewLine = ViewFinder.findViewAsType(source,
            R.id.card_view_line, "field 'cardViewLine'", CardView.class);
        target.cardViewTwitter = ViewFinder.findViewAsType(source,
            R.id.card_view_twitter, "field 'cardViewTwitter'", CardView.class);
        target.cardViewMore = ViewFinder.findViewAsType(source,
            R.id.card_view_more, "field 'cardViewMore'", CardView.class);
    }

    @Override
    @CallSuper public void unbind() {
        ReferralFragment target = this.target;
        // A null target means unbind has already run, so calling it again fails fast instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to the views once the binding ends.
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.imageViewClose = null;
        target.circleImageView = null;
        target.textViewReferralCode = null;
        target.textViewReferralMessage = null;
        target.cardViewCopyLink = null;
        target.cardViewWhatsApp = null;
        target.cardViewFacebook = null;
        target.cardViewLine = null;
        target.cardViewTwitter = null;
        target.cardViewMore = null;
    }
}
