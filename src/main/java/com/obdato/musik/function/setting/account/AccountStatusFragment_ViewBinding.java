/*
 * Connects AccountStatusFragment's four annotated view fields to views inside a layout root, and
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

public class AccountStatusFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null; that null marks the binding as
     * released.
     */
    public AccountStatusFragment target;

    @UiThread
    public AccountStatusFragment_ViewBinding(AccountStatusFragment target, View source) {
        this.target = target;

        target.mEdtUserStatus = ViewFinder.findRequiredViewAsType(source, R.id.account_status_edt_user_status, "field 'mEdtUserStatus'", LMEditText.class);
        target.mUserStatusLine = ViewFinder.findRequiredView(source, R.id.account_status_user_status_line, "field 'mUserStatusLine'");
        target.mUserStatusLineAnimation = ViewFinder.findRequiredView(source, R.id.account_status_user_status_line_animation, "field 'mUserStatusLineAnimation'");
        target.mRlDone = ViewFinder.findRequiredViewAsType(source, R.id.account_status_rl_done, "field 'mRlDone'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before nulling the fields makes any second unbind throw
        // IllegalStateException, so release happens only once.
        AccountStatusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtUserStatus = null;
        target.mUserStatusLine = null;
        target.mUserStatusLineAnimation = null;
        target.mRlDone = null;
    }
}
