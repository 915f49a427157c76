/*
 * Looks up the six views the fullscreen activity uses by their ids in a source view and stores
 * them in its fields. The one-argument constructor searches the activity's whole window, so the
 * layout must already be set. unbind clears those fields and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioVideoFullscreenActivity_ViewBinding implements Unbinder {
  public RadioVideoFullscreenActivity target;

  @UiThread
  public RadioVideoFullscreenActivity_ViewBinding(RadioVideoFullscreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioVideoFullscreenActivity_ViewBinding(RadioVideoFullscreenActivity target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field it fills, and expects the view type given
    // as the last argument.
    target.fullscreenView = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenVideo, "field 'fullscreenView'", FrameLayout.class);
    target.layoutComment = ViewFinder.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    target.mImgFavorite = ViewFinder.findRequiredViewAsType(source, R.id.img_favorite_radio, "field 'mImgFavorite'", ImageView.class);
    target.mTextFavoriteCount = ViewFinder.findRequiredViewAsType(source, R.id.text_favorite_count, "field 'mTextFavoriteCount'", TextView.class);
    target.layoutHeart = ViewFinder.findRequiredViewAsType(source, R.id.layout_heart, "field 'layoutHeart'", LinearLayout.class);
    target.layoutShare = ViewFinder.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioVideoFullscreenActivity target = this.target;
    // Guards against a second unbind: target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references to the old layout's views.
    target.fullscreenView = null;
    target.layoutComment = null;
    target.mImgFavorite = null;
    target.mTextFavoriteCount = null;
    target.layoutHeart = null;
    target.layoutShare = null;
  }
}
