/*
 * Binds the views of SettingFragment: the constructor looks up each layout id in the source view
 * and assigns the result, typed as the expected class, to the matching fragment field. unbind
 * reverses this by nulling the same 21 fields and the stored target. Fields are usable only
 * between construction and unbind, and unbind may run only once, because a second call finds the
 * target null and throws.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind clears it; the null value afterward marks the binding as
   * released.
   */
  public SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each call pairs one layout id with one field and its expected class, and the quoted text
    // names that field; field names do not always follow their ids, as with mBtnAccount and
    // view_account.
    target.mBtnAudioQuality = ViewFinder.findViewAsType(source, R.id.button_audio_quality, "field 'mBtnAudioQuality'", CardView.class);
    target.mBtnManageStorage = ViewFinder.findViewAsType(source, R.id.button_manage_storage, "field 'mBtnManageStorage'", CardView.class);
    target.mBtnTermCondition = ViewFinder.findViewAsType(source, R.id.button_term_condition, "field 'mBtnTermCondition'", CardView.class);
    target.mBtnPrivacyPolicy = ViewFinder.findViewAsType(source, R.id.button_privacy_policy, "field 'mBtnPrivacyPolicy'", CardView.class);
    target.mBtnLogout = ViewFinder.findViewAsType(source, R.id.button_logout, "field 'mBtnLogout'", CardView.class);
    target.mBtnAccount = ViewFinder.findViewAsType(source, R.id.view_account, "field 'mBtnAccount'", CardView.class);
    target.mBtnEqualizer = ViewFinder.findViewAsType(source, R.id.button_equalizer, "field 'mBtnEqualizer'", CardView.class);
    target.mBtnPrivacy = ViewFinder.findViewAsType(source, R.id.button_privacy, "field 'mBtnPrivacy'", CardView.class);
    target.mBtnLanguage = ViewFinder.findViewAsType(source, R.id.button_language, "field 'mBtnLanguage'", CardView.class);
    target.mBtnDarkMode = ViewFinder.findViewAsType(source, R.id.button_dark_mode, "field 'mBtnDarkMode'", CardView.class);
    target.mBtnSleepTimer = ViewFinder.findViewAsType(source, R.id.button_sleep_timer, "field 'mBtnSleepTimer'", CardView.class);
    target.mTransactionHistory = ViewFinder.findViewAsType(source, R.id.button_transaction_history, "field 'mTransactionHistory'", CardView.class);
    target.mBtnKomen = ViewFinder.findViewAsType(source, R.id.button_komen, "field 'mBtnKomen'", CardView.class);
    target.cardViewInbox = ViewFinder.findViewAsType(source, R.id.card_view_inbox, "field 'cardViewInbox'", CardView.class);
    target.mBtnRating = ViewFinder.findViewAsType(source, R.id.button_rating, "field 'mBtnRating'", CardView.class);
    // Most of these views are CardView rows, but three fields use other classes: mImgProfile is a
    // CircleImageView, mTvLogoutDesc an LMTextView, and mImgBackground an ImageView.
    target.mImgProfile = ViewFinder.findViewAsType(source, R.id.image_profile, "field 'mImgProfile'", CircleImageView.class);
    target.mTvLogoutDesc = ViewFinder.findViewAsType(source, R.id.text_logout_desc, "field 'mTvLogoutDesc'", LMTextView.class);
    target.buttonAdzanReminder = ViewFinder.findViewAsType(source, R.id.button_adzan_reminder, "field 'buttonAdzanReminder'", CardView.class);
    target.buttonPromoBerhadiah = ViewFinder.findViewAsType(source, R.id.button_promo_berhadiah, "field 'buttonPromoBerhadiah'", CardView.class);
    target.mImgBackground = ViewFinder.findViewAsType(source, R.id.img_background, "field 'mImgBackground'", ImageView.class);
    target.mBtnLocation = ViewFinder.findViewAsType(source, R.id.button_location, "field 'mBtnLocation'", CardView.class);
  }

  @Override
  @CallSuper public void unbind() {
    SettingFragment target = this.target;
    // Guards against a double unbind by throwing IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // This clears the same fields, in the same order, that the constructor set, so the fragment no
    // longer holds any bound view after unbind.
    target.mBtnAudioQuality = null;
    target.mBtnManageStorage = null;
    target.mBtnTermCondition = null;
    target.mBtnPrivacyPolicy = null;
    target.mBtnLogout = null;
    target.mBtnAccount = null;
    target.mBtnEqualizer = null;
    target.mBtnPrivacy = null;
    target.mBtnLanguage = null;
    target.mBtnDarkMode = null;
    target.mBtnSleepTimer = null;
    target.mTransactionHistory = null;
    target.mBtnKomen = null;
    target.cardViewInbox = null;
    target.mBtnRating = null;
    target.mImgProfile = null;
    target.mTvLogoutDesc = null;
    target.buttonAdzanReminder = null;
    target.buttonPromoBerhadiah = null;
    target.mImgBackground = null;
    target.mBtnLocation = null;
  }
}
