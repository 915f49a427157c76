/*
 * Looks up each bound view of BestieShareLinkBottomSheetDialog by id within a source view and
 * stores it in the matching dialog field, then sets those fields back to null on unbind. The
 * one-argument constructor uses the dialog window's decor view as the source, so it can only find
 * views after content has been set.
 */
package com.obdato.musik.ui.profile.bestie;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class BestieShareLinkBottomSheetDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public BestieShareLinkBottomSheetDialog target;

    @UiThread
    public BestieShareLinkBottomSheetDialog_ViewBinding(BestieShareLinkBottomSheetDialog target) {
        // The dialog's window supplies the decor view that holds the content set through
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BestieShareLinkBottomSheetDialog_ViewBinding(BestieShareLinkBottomSheetDialog target, View source) {
        this.target = target;

        // Each lookup is required and typed: the finder receives the expected class and a field
        // description for every id.
        target.imageViewDismiss = ViewFinder.findRequiredViewAsType(source, R.id.image_view_dismiss, "field 'imageViewDismiss'", ImageView.class);
        target.imageViewPicture = ViewFinder.findRequiredViewAsType(source, R.id.image_view_picture, "field 'imageViewPicture'", ImageView.class);
        target.layoutCopy = ViewFinder.findRequiredViewAsType(source, R.id.layout_copy, "field 'layoutCopy'", LinearLayout.class);
        target.layoutWhatsapp = ViewFinder.findRequiredViewAsType(source, R.id.layout_whatsapp, "field 'layoutWhatsapp'", LinearLayout.class);
        target.layoutInstagramStories = ViewFinder.findRequiredViewAsType(source, R.id.layout_instagram_stories, "field 'layoutInstagramStories'", LinearLayout.class);
        target.layoutInstagramFeeds = ViewFinder.findRequiredViewAsType(source, R.id.layout_instagram_feeds, "field 'layoutInstagramFeeds'", LinearLayout.class);
        target.layoutInstagram = ViewFinder.findRequiredViewAsType(source, R.id.layout_instagram, "field 'layoutInstagram'", LinearLayout.class);
        target.layoutLine = ViewFinder.findRequiredViewAsType(source, R.id.layout_line, "field 'layoutLine'", LinearLayout.class);
        target.layoutFacebook = ViewFinder.findRequiredViewAsType(source, R.id.layout_facebook, "field 'layoutFacebook'", LinearLayout.class);
        target.layoutTwitter = ViewFinder.findRequiredViewAsType(source, R.id.layout_twitter, "field 'layoutTwitter'", LinearLayout.class);
        target.layoutSms = ViewFinder.findRequiredViewAsType(source, R.id.layout_sms, "field 'layoutSms'", LinearLayout.class);
        target.layoutEmail = ViewFinder.findRequiredViewAsType(source, R.id.layout_email, "field 'layoutEmail'", LinearLayout.class);
        target.layoutMore = ViewFinder.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local, checks it, then clears the field, so a second call throws
        // while this call can still null the views below.
        BestieShareLinkBottomSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Returns every view field to null, the state it had before binding.
        target.imageViewDismiss = null;
        target.imageViewPicture = null;
        target.layoutCopy = null;
        target.layoutWhatsapp = null;
        target.layoutInstagramStories = null;
        target.layoutInstagramFeeds = null;
        target.layoutInstagram = null;
        target.layoutLine = null;
        target.layoutFacebook = null;
        target.layoutTwitter = null;
        target.layoutSms = null;
        target.layoutEmail = null;
        target.layoutMore = null;
    }
}
