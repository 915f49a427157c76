/*
 * Fills the twelve view fields of an NpsRatingFragment from its inflated root and clears them
 * again. ButterKnife.bind in the fragment's onViewCreated returns the Unbinder that onDestroyView
 * later calls. After unbind, the fragment's null checks on mLinearRating and mImageClose are what
 * keep setupRatingView and showCloseButton from using cleared views.
 */
package com.obdato.musik.function.nps;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NpsRatingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which makes a second unbind throw.
   */
  public NpsRatingFragment target;

  @UiThread
  public NpsRatingFragment_ViewBinding(NpsRatingFragment target, View source) {
    this.target = target;

    // Each lookup pairs a layout id with a label naming the field and the expected class, and the
    // result is assigned without a cast; the ids match the fragment's @BindView annotations.
    target.mLinearRating = ViewFinder.findRequiredView(source, R.id.linear_rating, "field 'mLinearRating'", LinearLayout.class);
    target.mLinearRatingParent = ViewFinder.findRequiredView(source, R.id.linear_rating_parent, "field 'mLinearRatingParent'", LinearLayout.class);
    target.mLinearComment = ViewFinder.findRequiredView(source, R.id.linear_comment, "field 'mLinearComment'", LinearLayout.class);
    target.mLinearRatingDone = ViewFinder.findRequiredView(source, R.id.linear_rating_done, "field 'mLinearRatingDone'", LinearLayout.class);
    target.mtextNoteRating = ViewFinder.findRequiredView(source, R.id.note_rating, "field 'mtextNoteRating'", TextView.class);
    target.mBtnNext = ViewFinder.findRequiredView(source, R.id.nps_btn_next, "field 'mBtnNext'", Button.class);
    target.mTextComment = ViewFinder.findRequiredView(source, R.id.text_comment, "field 'mTextComment'", EditText.class);
    target.mTextRateExperience = ViewFinder.findRequiredView(source, R.id.text_rate_experience, "field 'mTextRateExperience'", TextView.class);
    target.mTextGiveReason = ViewFinder.findRequiredView(source, R.id.text_give_reason, "field 'mTextGiveReason'", TextView.class);
    target.mTextIntro = ViewFinder.findRequiredView(source, R.id.text_intro, "field 'mTextIntro'", TextView.class);
    target.mTextSuccess = ViewFinder.findRequiredView(source, R.id.text_rating_done, "field 'mTextSuccess'", TextView.class);
    target.mImageClose = ViewFinder.findRequiredView(source, R.id.image_close, "field 'mImageClose'", ImageView.class);
  }

  /**
   * Subclasses overriding this must call super so these references are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields are reset means any further unbind fails the check instead
    // of clearing a second time.
    NpsRatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearRating = null;
    target.mLinearRatingParent = null;
    target.mLinearComment = null;
    target.mLinearRatingDone = null;
    target.mtextNoteRating = null;
    target.mBtnNext = null;
    target.mTextComment = null;
    target.mTextRateExperience = null;
    target.mTextGiveReason = null;
    target.mTextIntro = null;
    target.mTextSuccess = null;
    target.mImageClose = null;
  }
}
