/*
 * Connects AccountMobilePhoneFragment's four annotated view fields to views inside a layout root,
 * and later disconnects them. The constructor looks each view up in source by its id through
 * ViewFinder, passing a field description and, for the edit field and the RelativeLayout, the
 * expected class. unbind releases the fragment and nulls the same four fields.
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

public class AccountMobilePhoneFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses this field to detect a second call.
     */
    public AccountMobilePhoneFragment target;

    @UiThread
    public AccountMobilePhoneFragment_ViewBinding(AccountMobilePhoneFragment target, View source) {
        this.target = target;

        target.mEdtPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.lm_fragment_setting_account_edt_phone_number, "field 'mEdtPhoneNumber'", LMEditText.class);
        target.mFirsNameLine = ViewFinder.findRequiredView(source, R.id.account_phone_number_first_name_line, "field 'mFirsNameLine'");
        target.mFirstNameLineAnimation = ViewFinder.findRequiredView(source, R.id.account_phone_number_first_name_line_animation, "field 'mFirstNameLineAnimation'");
        target.mRlDone = ViewFinder.findRequiredViewAsType(source, R.id.account_phone_number_rl_clear, "field 'mRlDone'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and this.target is cleared before the fields are nulled.
        // A second unbind then finds null and throws, so a binding can be released only once.
        AccountMobilePhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtPhoneNumber = null;
        target.mFirsNameLine = null;
        target.mFirstNameLineAnimation = null;
        target.mRlDone = null;
    }
}
