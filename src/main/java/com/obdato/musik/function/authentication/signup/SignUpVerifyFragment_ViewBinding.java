/*
 * Binds and unbinds the twelve view fields of SignUpVerifyFragment. The constructor looks up each
 * id in the given root view through ViewFinder and stores the result directly on the fragment's
 * fields. unbind sets all of them to null, so later code that reads them, such as the SMS
 * receiver's mEdtPin check, sees null.
 */
package com.obdato.musik.function.authentication.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMPinEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SignUpVerifyFragment_ViewBinding implements Unbinder {
    public SignUpVerifyFragment target;

    /**
     * Must run on the UI thread. mOtpFail uses the untyped lookup because that field is a plain
     * View, while every other field passes its concrete class.
     */
    @UiThread
    public SignUpVerifyFragment_ViewBinding(SignUpVerifyFragment target, View source) {
        this.target = target;

        target.mLlMain = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mOtpFail = ViewFinder.findRequiredView(source, R.id.lm_verify_otp_fail, "field 'mOtpFail'");
        target.mTvPhone = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_tv_phone, "field 'mTvPhone'", LMTextView.class);
        target.mTvResend = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_ll_ask_new_otp, "field 'mTvResend'", LinearLayout.class);
        target.mTvReenterNumber = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_tv_reenter_number, "field 'mTvReenterNumber'", LMTextView.class);
        target.mIvVerify = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_iv_verify, "field 'mIvVerify'", ImageView.class);
        target.mEdtPin = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_verify_pin_edt, "field 'mEdtPin'", LMPinEditText.class);
        target.mLlRetryTime = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_ll_retry_time, "field 'mLlRetryTime'", LinearLayout.class);
        target.mTvRetryTime = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_tv_retry_time, "field 'mTvRetryTime'", LMTextView.class);
        target.mTvWrongPin = ViewFinder.findRequiredViewAsType(source, R.id.lm_verify_tv_wrong_pin, "field 'mTvWrongPin'", LMTextView.class);
        target.mBtnTrying = ViewFinder.findRequiredViewAsType(source, R.id.lm_otp_fail_btn_trying, "field 'mBtnTrying'", LMButton.class);
        target.mTvLater = ViewFinder.findRequiredViewAsType(source, R.id.lm_otp_fail_btn_later, "field 'mTvLater'", LMTextView.class);
    }

    /**
     * Works only once: a second call finds target null and throws IllegalStateException. Clearing
     * this.target before the fields keeps that check valid.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignUpVerifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlMain = null;
        target.mOtpFail = null;
        target.mTvPhone = null;
        target.mTvResend = null;
        target.mTvReenterNumber = null;
        target.mIvVerify = null;
        target.mEdtPin = null;
        target.mLlRetryTime = null;
        target.mTvRetryTime = null;
        target.mTvWrongPin = null;
        target.mBtnTrying = null;
        target.mTvLater = null;
    }
}
