/*
 * Ties a LanguageFragment to its six views. The constructor looks up the two cards, two labels and
 * two check images by id within the source view and assigns them to the fragment's fields. unbind
 * sets all six back to null. The fragment reference is dropped on the first unbind, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.obdato.musik.function.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LanguageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; null after unbind.
   */
  private LanguageFragment target;

  @UiThread
  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.mLlEnglish = ViewFinder.findRequiredViewAsType(source, R.id.language_ln_english, "field 'mLlEnglish'", CardView.class);
    target.mTvEnglish = ViewFinder.findRequiredViewAsType(source, R.id.language_tv_english, "field 'mTvEnglish'", LMTextView.class);
    // The English check image uses the id img_check_language, while its Bahasa counterpart uses
    // img_check_bahasa.
    target.mImgCheckEnglish = ViewFinder.findRequiredViewAsType(source, R.id.img_check_language, "field 'mImgCheckEnglish'", CircleImageView.class);
    target.mLnBahasa = ViewFinder.findRequiredViewAsType(source, R.id.language_ln_bahasa, "field 'mLnBahasa'", CardView.class);
    target.mTvBahasa = ViewFinder.findRequiredViewAsType(source, R.id.language_tv_bahasa, "field 'mTvBahasa'", LMTextView.class);
    target.mImgCheckBahasa = ViewFinder.findRequiredViewAsType(source, R.id.img_check_bahasa, "field 'mImgCheckBahasa'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFragment target = this.target;
    // Detects a repeated unbind through the target already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer holds the fragment while its fields are reset.
    this.target = null;

    target.mLlEnglish = null;
    target.mTvEnglish = null;
    target.mImgCheckEnglish = null;
    target.mLnBahasa = null;
    target.mTvBahasa = null;
    target.mImgCheckBahasa = null;
  }
}
