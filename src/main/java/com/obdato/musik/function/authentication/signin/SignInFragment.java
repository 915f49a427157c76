/*
 * A sign-in screen that lets the user sign in with a phone number and password or through Facebook
 * Login, and reports the outcome to the host activity. Setup runs in order: initData prepares the
 * Facebook SDK, the callback manager and an optional pre-filled number, then initViews wires text,
 * focus and selection listeners that show or hide the password row and the option container.
 * Tapping next normalizes and validates the input, then sends a SIGN_IN request. The Facebook flow
 * goes from loginWithFacebook through onActivityResult and the callback manager to onSuccess,
 * which sends SIGN_IN_FB. Both requests answer through the ModelResponseListener callbacks, which
 * need the host to be an LMMainActivity.
 */
package com.obdato.musik.function.authentication.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMMainActivity;
import com.obdato.musik.function.album.View.LMTagEditText;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Arrays;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;
import unnamed.PhoneNumberHelper;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;
import unnamed.AnalyticsLogger;

public class SignInFragment extends SongStateActivity implements FacebookCallback<LoginResult>, ModelResponseListener {

    public static final String TAG11 = "SignInFragment";
    /**
     * Kept in a field so the user field's listener can be detached during programmatic edits and
     * attached again afterwards; without that, setText calls would re-enter onUserTextChanged.
     */
    public LMFloatingLabel.TextChangeListener textChangeListener;
    public static final String NUMBER_KEY = "number";
    @BindView(R.id.sign_in_float_label_input)
    LMFloatingLabel mEdtUser;
    @BindView(R.id.sign_in_float_label_input_password)
    LMFloatingLabel mEdtPassword;
    @BindView(R.id.sign_in_rl_password)
    RelativeLayout mRlPassword;
    @BindView(R.id.sign_in_option_container)
    RelativeLayout mOptionContainer;
    @BindView(R.id.sign_in_rl_next)
    RelativeLayout mRlNext;
    @BindView(R.id.sign_in_btn_facebook)
    Button mBtnFacebook;
    @BindView(R.id.sign_in_login_fb_button)
    LoginButton mLoginFacebook;
    @BindView(R.id.sign_in_btn_tweeter)
    Button mBtnTweeter;
    @BindView(R.id.sign_in_tv_forgot_password)
    LMTextView mTvForgotPassword;

    /**
     * Set by reload and read by restoreFocus; this class only ever sets it to true.
     */
    public boolean userFocused;

    public boolean passwordFocused;

    /**
     * Set to true the first time updatePasswordRowVisibility shows the password row.
     */
    public boolean passwordShown;

    public PhoneNumberHelper textHelper;

    /**
     * Created once in initData and used by both the login button and LoginManager, so
     * onActivityResult can hand Facebook results back to this object.
     */
    public CallbackManager callbackManager;

    // Sign in
    public String phoneNumber;
    /**
     * Holds the prepared password from the last next tap; onModelLoaded stores it with the user id
     * after a successful SIGN_IN.
     */
    public String password;

    public SignInFragment() {
        //Nothing to do
    }

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    /**
     * The number is stored under NUMBER_KEY; initData copies it into phoneNumber, and initViews
     * then pre-fills the user field and shows the password row.
     */
    public static SignInFragment newInstanceWithNumber(String number) {
        Bundle args = new Bundle();
        args.putString(NUMBER_KEY, number);

        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_sign_in;
    }

    @Override
    public void initData() {
        // The SDK is initialized only if it isn't already, and the callback manager is kept if it
        // exists, so repeated initData calls don't replace the manager that pending login results
        // will be routed through.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getHostActivity().getApplicationContext());
        }

        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        if (getArguments() != null) {
            phoneNumber = getArguments().getString(NUMBER_KEY);
        }
    }

    @Override
    public void initViews() {
        textHelper = new PhoneNumberHelper(mEdtUser.getEditText());

        //Set onClick
        setOnClickListeners(mRlNext, mBtnFacebook, mBtnTweeter, mTvForgotPassword);

        textChangeListener = new LMFloatingLabel.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onUserTextChanged(s, start, before, count);
            }
        };

        //Add on text change, focus change listeners for LMFloatingLabel Username
        mEdtUser.setOnTextChangeEdittextListener(textChangeListener);

        mEdtUser.setOnFocusEdittextListener(new LMFloatingLabel.FocusListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                onUserFocusChanged(hasFocus);
            }
        });

        // The listener removes itself before delegating, so that selection changes made by the
        // helper don't call back into it, then registers itself again.
        mEdtUser.setOnSelectionChangeListener(new LMTagEditText.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(int start, int end) {
                mEdtUser.setOnSelectionChangeListener(null);
                textHelper.onSelectionChanged(start, end);
                mEdtUser.setOnSelectionChangeListener(this);
            }
        });

        //Add on text change, focus change listeners for LMFloatingLabel Password
        mEdtPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEdtPassword.setOnFocusEdittextListener(new LMFloatingLabel.FocusListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                onPasswordFocusChanged(hasFocus);
            }
        });

        mEdtPassword.setOnTextChangeEdittextListener(new LMFloatingLabel.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePasswordRowVisibility();
            }
        });

        // If sign up then append phone number in text input
        if (!DeviceUtils.isEmptyString(phoneNumber)) {
            // The text listener is detached so that setting the number doesn't run
            // onUserTextChanged; the password row is shown directly instead.
            mEdtUser.setOnTextChangeEdittextListener(null);
            mEdtUser.getEditText().setText(phoneNumber);
            mRlPassword.setVisibility(View.VISIBLE);
            mEdtUser.setOnTextChangeEdittextListener(textChangeListener);

        }
    }

    @Override
    public void loadData() {
        //Nothing to do.
    }

    /**
     * The listener is detached while the helper may rewrite the text. The password row is hidden
     * only when the password is empty and the user text is empty or not a valid number; for
     * example, with an empty password an invalid partial number hides it, but once the password
     * has any character the row stays visible.
     */
    private void onUserTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        mEdtUser.setOnTextChangeEdittextListener(null);
        textHelper.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mEdtPassword.getText().length() == 0 && (mEdtUser.getText().length() == 0 || !textHelper.isValidNumber(mEdtUser.getText()))) {
            mRlPassword.setVisibility(View.GONE);
        } else {
            mRlPassword.setVisibility(View.VISIBLE);
        }
        mEdtUser.setOnTextChangeEdittextListener(textChangeListener);
    }

    /**
     * The null check covers callbacks that arrive after the binding has cleared the view fields.
     */
    private void onUserFocusChanged(boolean hasFocus) {
        if (mEdtUser == null)
            return;

        mEdtUser.setOnTextChangeEdittextListener(null);
        // On focus the options are hidden, the text is reformatted by the helper, and the cursor
        // goes to the end of the new text.
        if (hasFocus) {
            mOptionContainer.setVisibility(View.GONE);
            mEdtUser.getEditText().setText(textHelper.formatNumber(mEdtUser.getText()));
            mEdtUser.getEditText().setSelection(mEdtUser.getText().length());
        } else {
            // On losing focus with at most one character typed and no password, the field is
            // cleared and the screen returns to its initial state with the options shown.
            if ((mEdtUser.getText().length() == 0 || mEdtUser.getText().length() == 1) && mEdtPassword.getText().length() ==0) {
                mRlPassword.setVisibility(View.GONE);
                mOptionContainer.setVisibility(View.VISIBLE);
                mEdtUser.getEditText().setText("");
            }
        }
        mEdtUser.setOnTextChangeEdittextListener(textChangeListener);
    }

    /**
     * Runs on every password edit; the row is hidden only when both fields are empty.
     */
    public final void updatePasswordRowVisibility() {
        if (mEdtUser.getText().length() == 0 && mEdtPassword.getText().length() == 0) {
            mRlPassword.setVisibility(View.GONE);
        } else {
            mRlPassword.setVisibility(View.VISIBLE);
            if (!passwordShown) {
                passwordShown = true;
            }
        }
    }

    /**
     * Leaving the password field with both fields empty restores the option container, mirroring
     * onUserFocusChanged.
     */
    public final void onPasswordFocusChanged(boolean hasFocus) {
        if (!hasFocus && mEdtUser != null && mEdtUser.getText().length() == 0 && mEdtPassword.getText().length() == 0) {
            mRlPassword.setVisibility(View.GONE);
            mOptionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * this method will do validate the format data input
     *
     * @param phoneNumber -- Phone number
     * @param password    -- Password
     * @return true or false
     * true -- the validate success, false -- the validate wrong
     */
    public final boolean validateInput(String phoneNumber, String password) {
        // The phone number is checked first, so at most one error message is shown per attempt.
        if (!AppUtil.isValidPhoneNumber(phoneNumber)) {
            showErrorMessage(getResString(R.string.sign_in_invalid_phone_number));
            return false;
        } else if (!AppUtil.isValidPassword(password)) {
            showErrorMessage(getResString(R.string.sign_in_invalid_pwd));
            return false;
        }
        return true;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_btn_facebook:
                loginWithFacebook();
                break;
            case R.id.sign_in_btn_tweeter:
                ToastUtils.showToastText(getHostActivity(), getResString(R.string.sign_in_twitter_login), Toast.LENGTH_SHORT);
                break;
            case R.id.sign_in_tv_forgot_password: {
                // The current user text goes to the forgot-password screen, which is added into
                // R.id.main_container.
                addChildFragment(R.id.main_container, SignInForgotPasswordFragment.newInstance(mEdtUser.getText()), SignInForgotPasswordFragment.TAG);
            }
            break;
            case R.id.sign_in_rl_next:
                // Step 1. Sign in to LM server
                this.phoneNumber = PhoneNumberHelper.normalizeNumber(mEdtUser.getText().trim());
                this.password = AppUtil.preparePassword(mEdtPassword.getText().trim());

                // Step 2. Validate inputs (phone number, password)
                if (!validateInput(phoneNumber, password)) return;

                // Login with user
                signIn(phoneNumber, password);
                break;
        }
    }

    /**
     * Records which field had focus; if both somehow report focus, the user field wins.
     */
    @Override
    public void reload() {
        if (mEdtUser.isFocused()) {
            userFocused = true;
        } else if (mEdtPassword.isFocused()) {
            passwordFocused = true;
        }
    }

    @Override
    public void onBackClicked() {
        getHostActivity().onBackPressed();
    }

    /**
     * Only one field gets focus back, with the user field checked first.
     */
    @Override
    public void restoreFocus() {
        if (userFocused) {
            mEdtUser.requestFocus();
        }else if (passwordFocused) {
            mEdtPassword.requestFocus();
        }
    }

    /**
     * Login with facebook
     */
    public final void loginWithFacebook() {
        // Set permissions
        mLoginFacebook.setReadPermissions("user_friends");
        // The login itself is started by LoginManager below with both permissions; its result
        // arrives later through onActivityResult.
        mLoginFacebook.setReadPermissions("public_profile");
        mLoginFacebook.setFragment(this);
        // Callback registration
        mLoginFacebook.registerCallback(callbackManager, this);
        LoginManager.getInstance().registerCallback(callbackManager, this);
        LoginManager
                .getInstance()
                .logInWithReadPermissions(
                        this,
                        Arrays.asList("public_profile", "user_friends"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the callback manager is what delivers Facebook results to onSuccess,
        // onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Override function of FacebookCallback
     * Called to verify success facebook.
     * ValidationId is response data of attribute id
     *
     * @param loginResult
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        // The access token's user id is sent as validationId; if there's no token, nothing happens
        // and no feedback is shown.
        AccessToken accessToken = loginResult.getAccessToken();
        if (accessToken != null) {
            String socialToken = accessToken.getUserId();
            signInWithFacebook(socialToken);
        }
    }

    /**
     * Override function of FacebookCallback
     * Called when users cancel facebook login
     */
    @Override
    public void onCancel() {
        ToastUtils.showToastText(getHostActivity(), getResString(R.string.sign_in_fb_canceled), Toast.LENGTH_SHORT);
    }

    /**
     * Override function of FacebookCallback
     * Called when have errors
     *
     * @param exception Error
     */
    @Override
    public void onError(FacebookException exception) {
        // A null exception is ignored; otherwise the exception's toString text is shown as the
        // toast.
        if (exception == null) {
            return;
        }
        ToastUtils.showToastText(getHostActivity(), exception.toString(), Toast.LENGTH_SHORT);
    }

    /**
     * Sign In Api to LM server
     *
     * @param phoneNumber -- Phone Number
     * @param password    -- Password
     */
    public void signIn(String phoneNumber, String password) {
        // Params
        final RequestParams params = new DefaultRequestParams();
        // The phone number is sent under the key "userEmail".
        params.put("userEmail", phoneNumber);
        params.put("password", password);

        // Call Api
        requestApi(TAG11, true, ApiRequest.RequestType.SIGN_IN, null, params, this);
    }

    /**
     * Method of Facebook Login
     *
     * @param validationId -- Id nhận về từ fb
     */
    public void signInWithFacebook(String validationId) {
        // Params
        final RequestParams params = new DefaultRequestParams();
        // Whatever onSuccess passed in, currently the Facebook user id.
        params.put("validationId", validationId);
        // Call Api
        requestApi(TAG11, true, ApiRequest.RequestType.SIGN_IN_FB, null, params, this);
    }


    public void onRequestFinish() {
        //Nothing to do
    }

    @Override
    public void onRequestStart() {
        //Nothing to do
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        //Nothing to do
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        //Nothing to do
    }

    /**
     * The host is cast to LMMainActivity, so any other host type fails with a ClassCastException
     * when a User arrives.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        User user;
        switch (requestType) {
            // A Facebook sign-in only notifies the host; it doesn't save a profile or credentials.
            case SIGN_IN_FB:
                if (model instanceof User) {
                    ((LMMainActivity) getHostActivity()).onLoginSuccess();
                }
                break;
            case SIGN_IN:
                if (model instanceof User) {
                    // The profile is saved offline, then the user id and the phoneNumber and
                    // password fields from the last next tap are stored before the host is
                    // notified.
                    user = (User) model;
                    UserOffline.saveUserProfile(user, null);
                    LMApplication.getInstance().saveUser(user.getUserId(), phoneNumber, password);
                    ((LMMainActivity) getHostActivity()).onLoginSuccess();
                }
                break;
            default:
                //Nothing to do
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
        //Nothing to do
    }

    /**
     * Facebook failures show only the server message. Password sign-in failures are logged with
     * code, HTTP status and message, shown to the user, and then tracked as a login-failed event.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        String errorCode = errorResponse.getCode();
        String errorMessage = errorResponse.getMessage();
        switch (requestType) {
            case SIGN_IN_FB:
                ToastUtils.showToastText(getHostActivity(), errorResponse.getMessage(), Toast.LENGTH_SHORT);
                break;
            case SIGN_IN:
                // Log Analytic
                AnalyticsLogger.logErrorOnly("login_failed", errorCode, String.valueOf(errorResponse.getStatusCode()), errorMessage);

                switch (errorCode) {
                    case "EA001":
                        // Show error message
                        showErrorMessage(errorMessage);
                        break;
                    // Only this code replaces the server message with a local string; every other
                    // code, known or not, shows the server's message.
                    case "EA002":
                        // Show error message
                        showErrorMessage(getResString(R.string.wrong_password));
                        break;
                    case "EA003":
                        showErrorMessage(errorMessage);
                        break;
                    default:
                        showErrorMessage(errorMessage);
                        break;
                }
                GtmEvents.trackLoginFailed(getHostActivity(), "Login - Password", "Sign Up - Phone Number");
                break;
        }
    }

}
