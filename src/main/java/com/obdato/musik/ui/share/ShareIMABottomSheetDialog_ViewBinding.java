/*
 * Copies views from a share bottom-sheet dialog's layout into that dialog's fields and later
 * clears them again. One of the two constructors must run first. The two-argument constructor
 * looks up twenty views by resource id and assigns each to the matching field on the dialog.
 * Calling `unbind` afterwards sets every one of those fields to null and drops the dialog
 * reference. The binding therefore supports exactly one bind followed by one unbind; a second
 * `unbind` throws.
 */
package com.obdato.musik.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareIMABottomSheetDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields were filled. It is set by the constructor and set to null by
     * `unbind`, and that null is what makes a second `unbind` call throw.
     */
    public ShareIMABottomSheetDialog target;

    /**
     * Binds against the dialog window's decor view, so every id below is searched for in the whole
     * window hierarchy. The window must already exist when this runs.
     */
    @UiThread
    public ShareIMABottomSheetDialog_ViewBinding(ShareIMABottomSheetDialog shareIMABottomSheetDialog) {
        this(shareIMABottomSheetDialog, shareIMABottomSheetDialog.getWindow().getDecorView());
    }

    /**
     * Looks up each view under `view` and stores it straight into the dialog's fields, in a fixed
     * order. The target is recorded first so `unbind` can reach the same instance. The third
     * argument passed with each lookup spells out the field name it fills.
     */
    @UiThread
    public ShareIMABottomSheetDialog_ViewBinding(ShareIMABottomSheetDialog shareIMABottomSheetDialog, View view) {
        this.target = shareIMABottomSheetDialog;
        shareIMABottomSheetDialog.imageViewDismiss = ViewFinder.findRequiredViewAsType(view, R.id.image_view_dismiss, "field 'imageViewDismiss'", ImageView.class);
        shareIMABottomSheetDialog.layoutCopy = ViewFinder.findRequiredViewAsType(view, R.id.layout_copy, "field 'layoutCopy'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutWhatsapp = ViewFinder.findRequiredViewAsType(view, R.id.layout_whatsapp, "field 'layoutWhatsapp'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutInstagramStories = ViewFinder.findRequiredViewAsType(view, R.id.layout_instagram_stories, "field 'layoutInstagramStories'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutInstagramFeeds = ViewFinder.findRequiredViewAsType(view, R.id.layout_instagram_feeds, "field 'layoutInstagramFeeds'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutInstagram = ViewFinder.findRequiredViewAsType(view, R.id.layout_instagram, "field 'layoutInstagram'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutLine = ViewFinder.findRequiredViewAsType(view, R.id.layout_line, "field 'layoutLine'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutFacebook = ViewFinder.findRequiredViewAsType(view, R.id.layout_facebook, "field 'layoutFacebook'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutTwitter = ViewFinder.findRequiredViewAsType(view, R.id.layout_twitter, "field 'layoutTwitter'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutSms = ViewFinder.findRequiredViewAsType(view, R.id.layout_sms, "field 'layoutSms'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutEmail = ViewFinder.findRequiredViewAsType(view, R.id.layout_email, "field 'layoutEmail'", LinearLayout.class);
        shareIMABottomSheetDialog.layoutMore = ViewFinder.findRequiredViewAsType(view, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
        // Field names and ids do not always match here. `imagePotrait` comes from `frame_potrait`
        // and is a `ConstraintLayout`, and `imageSquare` below comes from `frame_square` and is a
        // `CardView`.
        shareIMABottomSheetDialog.imagePotrait = ViewFinder.findRequiredViewAsType(view, R.id.frame_potrait, "field 'imagePotrait'", ConstraintLayout.class);
        shareIMABottomSheetDialog.mImgBGSquare = ViewFinder.findRequiredViewAsType(view, R.id.image_view_square, "field 'mImgBGSquare'", ImageView.class);
        // The portrait text field binds to `text_content2`, while the square text field binds to
        // `text_content`. Swapping these ids would put each text in the other frame.
        shareIMABottomSheetDialog.mTvContentPortrait = ViewFinder.findRequiredViewAsType(view, R.id.text_content2, "field 'mTvContentPortrait'", TextView.class);
        shareIMABottomSheetDialog.imageSquare = ViewFinder.findRequiredViewAsType(view, R.id.frame_square, "field 'imageSquare'", CardView.class);
        shareIMABottomSheetDialog.mTvContentSquare = ViewFinder.findRequiredViewAsType(view, R.id.text_content, "field 'mTvContentSquare'", TextView.class);
        shareIMABottomSheetDialog.mImgBGPortrait = ViewFinder.findRequiredViewAsType(view, R.id.image_view_portrait, "field 'mImgBGPortrait'", ImageView.class);
        shareIMABottomSheetDialog.mTvFooterSquare = ViewFinder.findRequiredViewAsType(view, R.id.textFooterSquare, "field 'mTvFooterSquare'", TextView.class);
        shareIMABottomSheetDialog.mTvFooterPotrait = ViewFinder.findRequiredViewAsType(view, R.id.textFooterPotrait, "field 'mTvFooterPotrait'", TextView.class);
    }

    /**
     * Clears all twenty fields that the constructor filled, so the dialog no longer holds its
     * views once unbound. Any field added to the constructor needs a matching null assignment
     * here.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ShareIMABottomSheetDialog shareIMABottomSheetDialog = this.target;
        if (shareIMABottomSheetDialog != null) {
            this.target = null;
            shareIMABottomSheetDialog.imageViewDismiss = null;
            shareIMABottomSheetDialog.layoutCopy = null;
            shareIMABottomSheetDialog.layoutWhatsapp = null;
            shareIMABottomSheetDialog.layoutInstagramStories = null;
            shareIMABottomSheetDialog.layoutInstagramFeeds = null;
            shareIMABottomSheetDialog.layoutInstagram = null;
            shareIMABottomSheetDialog.layoutLine = null;
            shareIMABottomSheetDialog.layoutFacebook = null;
            shareIMABottomSheetDialog.layoutTwitter = null;
            shareIMABottomSheetDialog.layoutSms = null;
            shareIMABottomSheetDialog.layoutEmail = null;
            shareIMABottomSheetDialog.layoutMore = null;
            shareIMABottomSheetDialog.imagePotrait = null;
            shareIMABottomSheetDialog.mImgBGSquare = null;
            shareIMABottomSheetDialog.mTvContentPortrait = null;
            shareIMABottomSheetDialog.imageSquare = null;
            shareIMABottomSheetDialog.mTvContentSquare = null;
            shareIMABottomSheetDialog.mImgBGPortrait = null;
            shareIMABottomSheetDialog.mTvFooterSquare = null;
            shareIMABottomSheetDialog.mTvFooterPotrait = null;
            return;
        }
        // Reached only when `target` is already null, meaning `unbind` has run before on this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
