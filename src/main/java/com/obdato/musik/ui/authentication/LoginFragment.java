/*
 * Phone login hub fragment that shows a menu of sign-in routes and opens each as a child fragment
 * in the main container. Factory methods store optional start-up data in the arguments bundle,
 * readArguments copies it into the public fields, and initViews uses those fields once to open a
 * step, then clears both. Clicks go through onSingleClick, and the social buttons go through
 * openSocialLogin, which checks the host activity's per-container tag list.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.obdato.musik.ui.authentication.activation.ActivationInputPhoneNumberFragment;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;

import unnamed.SongStateActivity;

/**
 * Phone login hub: sign up or log in with a phone number, activate an account, or log in with an
 * IndiHome id. The social buttons lead to the social login screen. Opened with an IndiHome id or
 * for activation, it goes straight on to that step.
 */
public class LoginFragment extends SongStateActivity {

    public static final String LOG_TAG = "LoginFragment";

    /**
     * Argument keys written by the factory methods and read back in readArguments.
     */
    public static final String ARG_INDIHOME_ID = "indihome_id";
    public static final String ARG_IS_ACTIVATION = "is_activation";

    @BindView(R.id.button_sign_up_and_login)
    Button buttonSignUpAndLogin;
    @BindView(R.id.button_activation)
    Button buttonActivation;
    @BindView(R.id.layout_login_indihome)
    FrameLayout layoutLoginIndihome;
    @BindView(R.id.button_connect_to_facebook)
    Button buttonConnectToFacebook;
    @BindView(R.id.button_connect_to_google)
    Button buttonConnectToGoogle;
    @BindView(R.id.layout_root)
    NestedScrollView layoutRoot;
    @BindView(R.id.button_sosmed)
    Button buttonSosmed;

    /**
     * These hold start-up data only until initViews consumes it; after that they are always null
     * and false.
     */
    public String indihomeId;
    public boolean isActivation;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        // The empty bundle means the other factory methods can call getArguments() without a null
        // check.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static LoginFragment newInstanceWithIndihomeId(String indihomeId) {
        LoginFragment fragment = newInstance();
        fragment.getArguments().putString(ARG_INDIHOME_ID, indihomeId);
        return fragment;
    }

    /**
     * Passing false gives the same screen as newInstance, since the flag then does not trigger the
     * activation step.
     */
    public static LoginFragment newInstanceForActivation(boolean isActivation) {
        LoginFragment fragment = newInstance();
        fragment.getArguments().putBoolean(ARG_IS_ACTIVATION, isActivation);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            indihomeId = getArguments().getString(ARG_INDIHOME_ID);
            // A missing key reads as false, so fragments built with newInstance or
            // newInstanceWithIndihomeId never start activation.
            isActivation = getArguments().getBoolean(ARG_IS_ACTIVATION, false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews() {
        // These six views are the ones whose ids onSingleClick switches on.
        registerSingleClick(buttonSignUpAndLogin, buttonActivation, layoutLoginIndihome,
                buttonConnectToFacebook, buttonConnectToGoogle, buttonSosmed);

        // The step the screen was opened for is shown once; the arguments are cleared so that
        // coming back here shows the hub.
        if (!TextUtils.isEmpty(indihomeId)) {
            // An IndiHome id takes precedence: with id "123" and isActivation true, only the
            // IndiHome step is opened.
            addChildFragment(R.id.main_container, LoginInputIndihomeIdFragment.newInstanceWithIndihomeId(indihomeId),
                    LoginInputIndihomeIdFragment.TAG);
        } else if (isActivation) {
            addChildFragment(R.id.main_container, ActivationInputPhoneNumberFragment.newInstance(null, null, null, null),
                    ActivationInputPhoneNumberFragment.TAG);
        }
        // Arguments can be null if the fragment was built without a factory method, so the check
        // guards the removal.
        if (getArguments() != null) {
            getArguments().remove(ARG_INDIHOME_ID);
            getArguments().remove(ARG_IS_ACTIVATION);
        }
        // The fields are reset as well, so a second initViews on this instance opens no step even
        // before readArguments runs again.
        indihomeId = null;
        isActivation = false;
    }

    @Override
    public void onSingleClick(View v) {
        // Ids not listed below fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.button_sign_up_and_login:
                addChildFragment(R.id.main_container, LoginInputPhoneNumberFragment.newInstance(null, null, null),
                        LoginInputPhoneNumberFragment.TAG);
                break;
            case R.id.button_activation:
                addChildFragment(R.id.main_container, ActivationInputPhoneNumberFragment.newInstance(null, null, null, null),
                        ActivationInputPhoneNumberFragment.TAG);
                break;
            case R.id.layout_login_indihome:
                addChildFragment(R.id.main_container, LoginInputIndihomeIdFragment.newInstance(),
                        LoginInputIndihomeIdFragment.TAG);
                break;
            case R.id.button_connect_to_facebook:
            case R.id.button_connect_to_google:
            // All three social buttons share one destination.
            case R.id.button_sosmed:
                openSocialLogin();
                break;
        }
    }

    /**
     * Facebook, Google and Apple sign-in live on LoginSosmedFragment: back to it when it lies
     * underneath, else it takes this screen's place.
     */
    public final void openSocialLogin() {
        // The host may have no tag list for this container yet, which is why null is tested before
        // contains.
        ArrayList<String> tags = getHostActivity().containerTags.get(R.id.main_container);
        if (tags != null && tags.contains(LoginSosmedFragment.TAG)) {
            getHostActivity().onBackPressed();
        } else {
            replaceFragment(R.id.main_container, LoginSosmedFragment.newInstance(), LoginSosmedFragment.TAG, true);
        }
    }

    /**
     * Header button clicks have no effect on this screen.
     */
    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onLeftButtonClick() {
    }
}
