/*
 * Connects AccountNameFragment's four annotated view fields to views inside a layout root, and
 * later disconnects them. The constructor looks each view up in source by its id through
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

public class AccountNameFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null; that null marks the binding as
     * released.
     */
    public AccountNameFragment target;

    @UiThread
    public AccountNameFragment_ViewBinding(AccountNameFragment target, View source) {
        this.target = target;

        target.mEdtUserName = ViewFinder.findRequiredViewAsType(source, R.id.account_name_edt_user_name, "field 'mEdtUserName'", LMEditText.class);
        target.mUserNameLine = ViewFinder.findRequiredView(source, R.id.account_name_user_name_line, "field 'mUserNameLine'");
        target.mUserNameLineAnimation = ViewFinder.findRequiredView(source, R.id.account_name_user_name_line_animation, "field 'mUserNameLineAnimation'");
        target.mRlDone = ViewFinder.findRequiredViewAsType(source, R.id.account_name_rl_done, "field 'mRlDone'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before nulling the fields makes a second unbind throw
        // IllegalStateException, so release happens only once.
        AccountNameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtUserName = null;
        target.mUserNameLine = null;
        target.mUserNameLineAnimation = null;
        target.mRlDone = null;
    }
}
