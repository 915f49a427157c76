/*
 * Binds the 20 view fields of ShareBottomSheetDialog2 to the views with the matching ids in a
 * source view, each checked against its expected view type. unbind sets every one of these fields
 * back to null. A binding is single-use: it holds its target until unbind clears it, and a second
 * unbind throws.
 */
package com.obdato.musik.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareBottomSheetDialog2_ViewBinding implements Unbinder {
  public ShareBottomSheetDialog2 target;

  @UiThread
  public ShareBottomSheetDialog2_ViewBinding(ShareBottomSheetDialog2 target) {
    // Uses the dialog window's decor view as the search root. The dialog's content must therefore
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareBottomSheetDialog2_ViewBinding(ShareBottomSheetDialog2 target, View source) {
    this.target = target;

    // Each lookup passes the id, a description naming the field, and the class the view must have.
    // The result is assigned straight into the target's field.
    target.imageViewDismiss = ViewFinder.findRequiredViewAsType(source, R.id.image_view_dismiss, "field 'imageViewDismiss'", ImageView.class);
    target.imageViewPicture = ViewFinder.findRequiredViewAsType(source, R.id.image_view_picture, "field 'imageViewPicture'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'textViewSubtitle'", TextView.class);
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
    target.layoutShareRadio = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_radio, "field 'layoutShareRadio'", LinearLayout.class);
    target.imageViewShareRadio = ViewFinder.findRequiredViewAsType(source, R.id.image_view_share_radio, "field 'imageViewShareRadio'", ImageView.class);
    target.textViewTitleShareRadio = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title_share_radio, "field 'textViewTitleShareRadio'", TextView.class);
    target.textViewSubtitleShareRadio = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subtitle_share_radio, "field 'textViewSubtitleShareRadio'", TextView.class);
    target.imageViewBackground = ViewFinder.findRequiredViewAsType(source, R.id.image_view_background, "field 'imageViewBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareBottomSheetDialog2 target = this.target;
    // A null target means unbind already ran. Clearing this.target before the fields ensures any
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the target's references to the views. This list has to
    // stay in step with the assignments in the constructor.
    target.imageViewDismiss = null;
    target.imageViewPicture = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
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
    target.layoutShareRadio = null;
    target.imageViewShareRadio = null;
    target.textViewTitleShareRadio = null;
    target.textViewSubtitleShareRadio = null;
    target.imageViewBackground = null;
  }
}
