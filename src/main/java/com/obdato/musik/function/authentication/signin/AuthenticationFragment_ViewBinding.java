/*
 * Attaches the authentication screen's views to the fields of an AuthenticationFragment and later
 * detaches them. The constructor looks up each view by its layout id inside the given root view
 * and stores it in the matching field of the fragment, passing a label that names that field.
 * unbind sets every one of those fields to null, along with the stored fragment reference. Binding
 * happens once, in the constructor, and unbind may run only once after it, because the cleared
 * fragment reference is what marks the bindings as gone. A field added to one step must be added
 * to the other, or the fragment keeps a view reference after unbinding.
 */
package com.obdato.musik.function.authentication.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMPinEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * Set to the bound fragment in the constructor and to null by unbind. The null value is how
   * unbind tells that it has already run.
   */
  public AuthenticationFragment target;

  /**
   * Must be called on the UI thread. source must be an inflated hierarchy that contains every id
   * listed below, because each lookup is the required kind. Fields are filled in the order shown,
   * so views before a failing lookup are already set when it fails.
   */
  @UiThread
  public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
    this.target = target;

    // Each call gets the layout id, a label of the form "field 'name'" for the field being set,
    // and the class the found view is stored as.
    target.mLlMainContent = ViewFinder.findRequiredViewAsType(source, R.id.authentication_main_content, "field 'mLlMainContent'", RelativeLayout.class);
    target.mTvDes = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_des, "field 'mTvDes'", LMTextView.class);
    target.mTvStep1 = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_step_1, "field 'mTvStep1'", LMTextView.class);
    target.mLlStep1InputPhone = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_input_phone, "field 'mLlStep1InputPhone'", LinearLayout.class);
    target.mEdtPhone = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_float_label_input, "field 'mEdtPhone'", LMFloatingLabel.class);
    target.mTvWrongPhone = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_wrong_phone, "field 'mTvWrongPhone'", LMTextView.class);
    target.mLlStep1PhoneText = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_step_1_phone_text, "field 'mLlStep1PhoneText'", LinearLayout.class);
    target.mTvStep1Phone = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_step_1_phone, "field 'mTvStep1Phone'", LMTextView.class);
    target.mTvEdit = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_step_1_edit, "field 'mTvEdit'", LMTextView.class);
    target.mImgOvalStep1 = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_img_oval_step_1, "field 'mImgOvalStep1'", ImageView.class);
    target.mImgLineStep = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_img_line_step, "field 'mImgLineStep'", ImageView.class);
    target.mTvStep2 = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_step_2, "field 'mTvStep2'", LMTextView.class);
    target.mTvEnterOtp = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_enter_otp, "field 'mTvEnterOtp'", LMTextView.class);
    target.mLlOtp = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_otp, "field 'mLlOtp'", LinearLayout.class);
    target.mEdtPin = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_pin_edt, "field 'mEdtPin'", LMPinEditText.class);
    target.mTvWrongOTPPass = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_wrong_pin, "field 'mTvWrongOTPPass'", LMTextView.class);
    target.mImgOvalStep2 = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_img_oval_step_2, "field 'mImgOvalStep2'", ImageView.class);
    // The views from here to the OTP-fail controls cover the code and password entry, the submit
    // row, the processing and retry indicators, and the success and failure panels.
    target.mEdtPass = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_edt_pass, "field 'mEdtPass'", LMEditText.class);
    // These two lookups pass no class, so the line views are stored as plain View objects rather
    // than a subtype.
    target.mPwLine = ViewFinder.findRequiredView(source, R.id.lm_authentication_pw_line, "field 'mPwLine'");
    target.mPwLineAnimation = ViewFinder.findRequiredView(source, R.id.lm_authentication_pw_line_animation, "field 'mPwLineAnimation'");
    target.mLlEdtPin = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_pin_edt, "field 'mLlEdtPin'", LinearLayout.class);
    target.mLlEdtPass = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_pass, "field 'mLlEdtPass'", LinearLayout.class);
    target.mTvOtpPass = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_otp_pass_des, "field 'mTvOtpPass'", LMTextView.class);
    target.mLlSubmit = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_submit, "field 'mLlSubmit'", LinearLayout.class);
    target.mImgSubmit = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_img_submit, "field 'mImgSubmit'", ImageView.class);
    target.mTvSubmit = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_submit, "field 'mTvSubmit'", LMTextView.class);
    target.mLlProcessing = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_processing, "field 'mLlProcessing'", LinearLayout.class);
    target.mTvProcessing = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_processing, "field 'mTvProcessing'", LMTextView.class);
    target.mRlRetryTime = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_rl_retry_time, "field 'mRlRetryTime'", LinearLayout.class);
    target.mTvRetryTime = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_retry_time, "field 'mTvRetryTime'", LMTextView.class);
    target.mLlAskNewOtpPass = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_ask_new_otp_pass, "field 'mLlAskNewOtpPass'", LinearLayout.class);
    target.mTvAskNewOtpPass = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_ask_new_otp_pass, "field 'mTvAskNewOtpPass'", LMTextView.class);
    target.mLlSuccess = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_ll_success, "field 'mLlSuccess'", LinearLayout.class);
    target.mTvSuccess = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_tv_success, "field 'mTvSuccess'", LMTextView.class);
    // The last three bindings are the failure panel and its two controls, ids with the lm_otp_fail
    // prefix.
    target.mRlOTPFail = ViewFinder.findRequiredViewAsType(source, R.id.lm_authentication_otp_fail, "field 'mRlOTPFail'", RelativeLayout.class);
    target.mBtnTrying = ViewFinder.findRequiredViewAsType(source, R.id.lm_otp_fail_btn_trying, "field 'mBtnTrying'", LMButton.class);
    target.mTvLater = ViewFinder.findRequiredViewAsType(source, R.id.lm_otp_fail_btn_later, "field 'mTvLater'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local so the fields can still be reached after this.target is
    // set to null.
    AuthenticationFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set by the constructor, in the same order, so the fragment holds no
    // view from the released hierarchy.
    target.mLlMainContent = null;
    target.mTvDes = null;
    target.mTvStep1 = null;
    target.mLlStep1InputPhone = null;
    target.mEdtPhone = null;
    target.mTvWrongPhone = null;
    target.mLlStep1PhoneText = null;
    target.mTvStep1Phone = null;
    target.mTvEdit = null;
    target.mImgOvalStep1 = null;
    target.mImgLineStep = null;
    target.mTvStep2 = null;
    target.mTvEnterOtp = null;
    target.mLlOtp = null;
    target.mEdtPin = null;
    target.mTvWrongOTPPass = null;
    target.mImgOvalStep2 = null;
    target.mEdtPass = null;
    target.mPwLine = null;
    target.mPwLineAnimation = null;
    target.mLlEdtPin = null;
    target.mLlEdtPass = null;
    target.mTvOtpPass = null;
    target.mLlSubmit = null;
    target.mImgSubmit = null;
    target.mTvSubmit = null;
    target.mLlProcessing = null;
    target.mTvProcessing = null;
    target.mRlRetryTime = null;
    target.mTvRetryTime = null;
    target.mLlAskNewOtpPass = null;
    target.mTvAskNewOtpPass = null;
    target.mLlSuccess = null;
    target.mTvSuccess = null;
    target.mRlOTPFail = null;
    target.mBtnTrying = null;
    target.mTvLater = null;
  }
}
