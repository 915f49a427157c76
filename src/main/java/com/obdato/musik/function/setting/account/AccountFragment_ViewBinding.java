/*
 * Connects AccountFragment's avatar, detail rows, login option rows, link buttons and scroll view
 * to the views under a root, and detaches them on unbind. The constructor fills every field from
 * its layout id in one pass. unbind throws if the bindings were already cleared, and otherwise
 * sets each field back to null.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AccountFragment_ViewBinding implements Unbinder {
  public AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.mAccountProfileIvAvatar = ViewFinder.findRequiredViewAsType(source, R.id.account_profile_iv_avatar, "field 'mAccountProfileIvAvatar'", CircleImageView.class);
    // Despite the Rl prefix, this field is bound as a LinearLayout from an id containing ll. The
    // status, subscription, phone and password rows are also bound as LinearLayout, whatever their
    // ids say.
    target.mAccountRlName = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_ll_name, "field 'mAccountRlName'", LinearLayout.class);
    target.mAccountTvName = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_name, "field 'mAccountTvName'", LMTextView.class);
    target.mAccountRlStatus = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_ll_status, "field 'mAccountRlStatus'", LinearLayout.class);
    target.mAccountTvStatus = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_status, "field 'mAccountTvStatus'", LMTextView.class);
    // The gender, birthday, email, Facebook and Twitter rows are bound as RelativeLayout.
    target.mAccountRlGender = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_gender, "field 'mAccountRlGender'", RelativeLayout.class);
    target.mAccountTvGender = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_gender, "field 'mAccountTvGender'", LMTextView.class);
    target.mAccountRlBirthday = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_birthday, "field 'mAccountRlBirthday'", RelativeLayout.class);
    target.mAccountTvBirthday = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_birthday, "field 'mAccountTvBirthday'", LMTextView.class);
    // Unlike the other rows, the subscription row binds an ImageView as well as its label.
    target.mAccountRlSubscription = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_subsription, "field 'mAccountRlSubscription'", LinearLayout.class);
    target.mAccountTvSubscription = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_subscription, "field 'mAccountTvSubscription'", LMTextView.class);
    target.mAccountIvSubscription = ViewFinder.findRequiredViewAsType(source, R.id.account_iv_subscription, "field 'mAccountIvSubscription'", ImageView.class);
    target.mAccountRlEmail = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_email, "field 'mAccountRlEmail'", RelativeLayout.class);
    target.mAccountTvEmail = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_email, "field 'mAccountTvEmail'", LMTextView.class);
    // The login option rows for Facebook, Twitter and phone number are bound separately from the
    // link buttons further down.
    target.mAccountRlFacebook = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_login_option_fb, "field 'mAccountRlFacebook'", RelativeLayout.class);
    target.mAccountTvFacebook = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_facebook, "field 'mAccountTvFacebook'", LMTextView.class);
    target.mAccountRlTwitter = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_login_option_tw, "field 'mAccountRlTwitter'", RelativeLayout.class);
    target.mAccountTvTwitter = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_twitter, "field 'mAccountTvTwitter'", LMTextView.class);
    target.mAccountRlPhone = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_login_option_phone_number, "field 'mAccountRlPhone'", LinearLayout.class);
    target.mAccountTvPhone = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_phone, "field 'mAccountTvPhone'", LMTextView.class);
    target.mAccountRlPassword = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_rl_change_password, "field 'mAccountRlPassword'", LinearLayout.class);
    target.mAccountTvPassword = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_password, "field 'mAccountTvPassword'", LMTextView.class);
    // The border image is bound separately from the avatar at the top.
    target.mIvProfileBorder = ViewFinder.findRequiredViewAsType(source, R.id.account_profile_iv_border, "field 'mIvProfileBorder'", ImageView.class);
    // The two link buttons are plain Android Button views, not the LM text widgets used for the
    // labels.
    target.mBtnFBLink = ViewFinder.findRequiredViewAsType(source, R.id.setting_btn_link_fb, "field 'mBtnFBLink'", Button.class);
    target.mBtnTWLink = ViewFinder.findRequiredViewAsType(source, R.id.setting_btn_link_tw, "field 'mBtnTWLink'", Button.class);
    target.mImgName = ViewFinder.findRequiredViewAsType(source, R.id.setting_account_img_name, "field 'mImgName'", ImageView.class);
    // Only this id is taken from io.hansel.R instead of the app's own R class, so the layout must
    // contain the id defined there.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws IllegalStateException.
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so adding a binding above needs a matching
    // null assignment below.
    target.mAccountProfileIvAvatar = null;
    target.mAccountRlName = null;
    target.mAccountTvName = null;
    target.mAccountRlStatus = null;
    target.mAccountTvStatus = null;
    target.mAccountRlGender = null;
    target.mAccountTvGender = null;
    target.mAccountRlBirthday = null;
    target.mAccountTvBirthday = null;
    target.mAccountRlSubscription = null;
    target.mAccountTvSubscription = null;
    target.mAccountIvSubscription = null;
    target.mAccountRlEmail = null;
    target.mAccountTvEmail = null;
    target.mAccountRlFacebook = null;
    target.mAccountTvFacebook = null;
    target.mAccountRlTwitter = null;
    target.mAccountTvTwitter = null;
    target.mAccountRlPhone = null;
    target.mAccountTvPhone = null;
    target.mAccountRlPassword = null;
    target.mAccountTvPassword = null;
    target.mIvProfileBorder = null;
    target.mBtnFBLink = null;
    target.mBtnTWLink = null;
    target.mImgName = null;
    target.scrollView = null;
  }
}
