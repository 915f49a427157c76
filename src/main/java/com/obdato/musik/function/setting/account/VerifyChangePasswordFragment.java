/*
 * Shows the change-password form reached after verification, with the current password filled in
 * and locked. It reuses AccountChangePasswordFragment's fields and flow. On a successful
 * CHANGE_PASSWORD response it stores the new password through updateUser and replaces the screen
 * with the sign-up username step, passing the stored nickname or an empty string.
 */
package com.obdato.musik.function.setting.account;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.authentication.signup.SignUpUsernameFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Success;
import com.lorvidor.langitmusik.R;

import unnamed.ApiRequest;
import unnamed.AppUtil;

public class VerifyChangePasswordFragment extends AccountChangePasswordFragment {
    public static VerifyChangePasswordFragment newInstance() {
        return new VerifyChangePasswordFragment();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Other request types and non-Success models are ignored here, since the parent's handling
        // is not called.
        if (requestType == ApiRequest.RequestType.CHANGE_PASSWORD && model instanceof Success) {
            LMApplication.getInstance().updateUser(0, null, newPassword);

            UserOffline userOffline = UserOffline.getCurrentUser();
            replaceFragment(R.id.main_container, SignUpUsernameFragment.newInstance(userOffline != null ? userOffline.nickname : ""), SignUpUsernameFragment.TAG, false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_change_password_from_verify;
    }

    @Override
    public void bindViews() {
        super.bindViews();

        // The stored password is shown masked, and the field is disabled so that only the new
        // password can be typed.
        mEdtCurrentPw.setText(AppUtil.maskValue(LMApplication.getInstance().getUserPassword()));
        mEdtCurrentPw.setEnabled(false);
        mEdtNewPw.requestFocus();
    }
}
