/*
 * Binds AccountChangePasswordFragment's thirteen view fields from an inflated view and clears them
 * again. The constructor looks up each field through ViewFinder by its resource id, passing a
 * description that names the field. unbind drops the target and nulls every field it set. A second
 * call to unbind throws IllegalStateException, so each binding object can be unbound only once.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AccountChangePasswordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the marker that the bindings
     * are already cleared.
     */
    public AccountChangePasswordFragment target;

    @UiThread
    public AccountChangePasswordFragment_ViewBinding(AccountChangePasswordFragment target, View source) {
        this.target = target;

        // Views that the fragment uses as LMEditText, ImageView or RelativeLayout are fetched with
        // their class; the six underline views are fetched as plain View.
        target.mEdtCurrentPw = ViewFinder.findRequiredViewAsType(source, R.id.account_change_password_edt_current_pw, "field 'mEdtCurrentPw'", LMEditText.class);
        target.mEdtNewPw = ViewFinder.findRequiredViewAsType(source, R.id.account_change_password_edt_new_pw, "field 'mEdtNewPw'", LMEditText.class);
        target.mEdtReNewPw = ViewFinder.findRequiredViewAsType(source, R.id.account_change_password_edt_renew_pw, "field 'mEdtReNewPw'", LMEditText.class);
        target.mPwLine = ViewFinder.findRequiredView(source, R.id.account_change_password_pw_line, "field 'mPwLine'");
        target.mPwLineAnimation = ViewFinder.findRequiredView(source, R.id.account_change_password_pw_line_animation, "field 'mPwLineAnimation'");
        target.mRepwLine = ViewFinder.findRequiredView(source, R.id.account_change_password_newpw_line, "field 'mRepwLine'");
        target.mRepwLineAnimation = ViewFinder.findRequiredView(source, R.id.account_change_password_newpw_line_animation, "field 'mRepwLineAnimation'");
        target.mRenewPassLine = ViewFinder.findRequiredView(source, R.id.account_change_password_renewpw_line, "field 'mRenewPassLine'");
        target.mRenewPassAnimLine = ViewFinder.findRequiredView(source, R.id.account_change_password_renewpw_line_animation, "field 'mRenewPassAnimLine'");
        target.mBtnVisiblePw = ViewFinder.findRequiredViewAsType(source, R.id.account_change_password_btn_visible_pw, "field 'mBtnVisiblePw'", ImageView.class);
        target.mBtnVisibleNewPw = ViewFinder.findRequiredViewAsType(source, R.id.account_change_password_btn_visible_new_pw, "field 'mBtnVisibleNewPw'", ImageView.class);
        target.mBtnVisibleReNewPw = ViewFinder.findRequiredViewAsType(source, R.id.account_change_password_btn_visible_renewpw, "field 'mBtnVisibleReNewPw'", ImageView.class);
        target.mRlNext = ViewFinder.findRequiredViewAsType(source, R.id.account_change_password_rl_next, "field 'mRlNext'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountChangePasswordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields are nulled, so the guard above trips
        // on any repeat call.
        this.target = null;

        target.mEdtCurrentPw = null;
        target.mEdtNewPw = null;
        target.mEdtReNewPw = null;
        target.mPwLine = null;
        target.mPwLineAnimation = null;
        target.mRepwLine = null;
        target.mRepwLineAnimation = null;
        target.mRenewPassLine = null;
        target.mRenewPassAnimLine = null;
        target.mBtnVisiblePw = null;
        target.mBtnVisibleNewPw = null;
        target.mBtnVisibleReNewPw = null;
        target.mRlNext = null;
    }
}
