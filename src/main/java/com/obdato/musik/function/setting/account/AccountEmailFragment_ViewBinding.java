/*
 * Binds AccountEmailFragment's four view fields by resource id through ViewFinder, and clears them
 * in unbind. unbind runs once per binding object; a repeat call finds target null and throws
 * IllegalStateException.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AccountEmailFragment_ViewBinding implements Unbinder {
    public AccountEmailFragment target;

    @UiThread
    public AccountEmailFragment_ViewBinding(AccountEmailFragment target, View source) {
        this.target = target;

        // The edit field and the done container are fetched with their concrete classes; the two
        // underline views are fetched as plain View.
        target.mEdtFirstName = ViewFinder.findRequiredViewAsType(source, R.id.account_email_edt_first_name, "field 'mEdtFirstName'", LMEditText.class);
        target.mFirsNameLine = ViewFinder.findRequiredView(source, R.id.account_email_first_name_line, "field 'mFirsNameLine'");
        target.mFirstNameLineAnimation = ViewFinder.findRequiredView(source, R.id.account_email_first_name_line_animation, "field 'mFirstNameLineAnimation'");
        target.mRlDone = ViewFinder.findRequiredViewAsType(source, R.id.account_email_rl_clear, "field 'mRlDone'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountEmailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so that the null check above catches any repeat call.
        this.target = null;

        target.mEdtFirstName = null;
        target.mFirsNameLine = null;
        target.mFirstNameLineAnimation = null;
        target.mRlDone = null;
    }
}
