/*
 * Takes a phone number for a password reset, keeps it formatted while the user types, and sends an
 * MSISDN verification request for it. newInstance puts an optional number in the arguments,
 * initData reads it, and initViews wires the input listeners and prefills the field. A submit
 * click validates and normalizes the trimmed text and calls requestApi with this fragment as
 * listener. The response then arrives in onModelLoaded, which opens SignUpVerifyFragment as a
 * child, or in onFailure, which shows a toast. inputPhone is shared between the click and the
 * success callback, so the verify screen receives the trimmed input rather than the normalized
 * number that was sent.
 */
package com.obdato.musik.function.authentication.signin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.View.LMTagEditText;
import com.obdato.musik.function.authentication.signup.SignUpVerifyFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ApiErrorResponse;
import unnamed.ModelResponseListener;
import unnamed.PhoneNumberHelper;
import unnamed.SongStateActivity;

/**
 * Forgot Password Fragment
 */
public class SignInForgotPasswordFragment extends SongStateActivity implements ModelResponseListener {

    /**
     * Argument key written by newInstance and read by initData.
     */
    public static final String ARG_PHONE_NUMBER = "phone_number";
    /**
     * Passed to requestApi as the tag of the verification request.
     */
    public static final String TAG = "SignInForgotPasswordFragment";

    @BindView(R.id.sign_in_forgot_password_edt_username)
    LMFloatingLabel mEdtUsername;

    @BindView(R.id.sign_in_forgot_password_ll_submit)
    LinearLayout mLlSubmit;

    @BindView(R.id.sign_in_forgot_password_tv_submit)
    LMTextView mTvSubmit;

    @BindView(R.id.sign_in_forgot_password_img_submit)
    ImageView mImgSubmit;

    @BindView(R.id.sign_in_forgot_password_tv_wrong_phone)
    LMTextView mTvWrongPhone;

    /**
     * Created in initViews around the field's EditText. It is also given the text and selection
     * events from the listeners below.
     */
    public PhoneNumberHelper phoneFormatter;
    /**
     * Kept in a field so the focus listener and the reset callback can re-attach it after
     * detaching it for their own edits.
     */
    public LMFloatingLabel.TextChangeListener textChangeListener;
    public String inputPhone;
    public String phoneNumber;

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_sign_in_forgot_password;
    }

    /**
     * phoneNumber stays "" when there are no arguments or no such key. If the key was stored with
     * a null value, as newInstance(null) does, it becomes null.
     */
    @Override
    public void initData() {
        phoneNumber = "";
        if (getArguments() != null && getArguments().containsKey(ARG_PHONE_NUMBER)) {
            phoneNumber = getArguments().getString(ARG_PHONE_NUMBER);
        }
    }

    @Override
    public void initViews() {
        this.phoneFormatter = new PhoneNumberHelper(mEdtUsername.getEditText());
        addSingleClickListener(mLlSubmit);

        // Hides the error, then detaches itself while the formatter handles the change, so edits
        // the formatter makes do not call back into this listener. Submit is enabled only for
        // non-empty text that the formatter's isValid accepts.
        textChangeListener = (s, start, before, count) -> {
            showWrongPhoneError(false);
            mEdtUsername.setOnTextChangeEdittextListener(null);
            phoneFormatter.onTextChanged(s, start, before, count);
            if (mEdtUsername.getText().length() == 0 || !phoneFormatter.isValid(mEdtUsername.getText())) {
                updateSubmitState(false);
            } else {
                updateSubmitState(true);
            }
            mEdtUsername.setOnTextChangeEdittextListener(textChangeListener);
        };

        mEdtUsername.setOnTextChangeEdittextListener(textChangeListener);
        mEdtUsername.getEditText().requestFocus();
        phoneFormatter.setNumber(phoneNumber);
        mEdtUsername.getEditText().setText(phoneNumber);
        // The null check skips the callback once the views have been unbound. The text listener is
        // detached while the text is rewritten and re-attached afterwards.
        mEdtUsername.setOnFocusEdittextListener(hasFocus -> {
            if (mEdtUsername == null) {
                return;
            }
            mEdtUsername.setOnTextChangeEdittextListener(null);
            if (hasFocus) {
                // On gaining focus the text is replaced by its formatted form, and the cursor is
                // moved to the end.
                mEdtUsername.getEditText().setText(phoneFormatter.format(mEdtUsername.getText()));
                mEdtUsername.getEditText().setSelection(mEdtUsername.getText().length());
            } else {
                // On losing focus, text of length 0 or 1 is cleared and submit is disabled. For
                // example, a lone "0" is erased rather than left as a partial number.
                if (mEdtUsername.getText().length() == 0 || mEdtUsername.getText().length() == 1) {
                    updateSubmitState(false);
                    mEdtUsername.getEditText().setText("");
                }
            }
            mEdtUsername.setOnTextChangeEdittextListener(textChangeListener);
        });
        // The listener removes itself during the formatter call so selection changes the formatter
        // makes do not recurse, then re-registers itself through this.
        mEdtUsername.setOnSelectionChangeListener(new LMTagEditText.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                mEdtUsername.setOnSelectionChangeListener(null);
                phoneFormatter.onSelectionChanged(selStart, selEnd);
                mEdtUsername.setOnSelectionChangeListener(this);
            }
        });

    }

    /**
     * Only the submit row is handled. The click check uses the static isValidPhone on the trimmed
     * text, which is a separate check from the instance isValid that decides whether submit is
     * enabled.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_forgot_password_ll_submit:
                inputPhone = mEdtUsername.getText().trim();
                // Check phone number
                if (PhoneNumberHelper.isValidPhone(inputPhone)) {
                    requestVerification(PhoneNumberHelper.normalize(inputPhone));
                } else {
                    showWrongPhoneError(true);
                }
                break;
        }
    }

    /**
     * Enabled shows full opacity and the enabled drawable. Disabled dims the label to 0.3 alpha
     * and shows the disabled drawable.
     */
    private void updateSubmitState(boolean canSubmit) {
        mLlSubmit.setEnabled(canSubmit);
        mTvSubmit.setAlpha(canSubmit ? 1.0f : 0.3f);
        mImgSubmit.setImageDrawable(getSubmitDrawable(canSubmit));
    }

    public void initEvents() {

    }

    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    public void handleBack() {
        getHostActivity().onBackPressed();
    }

    /**
     * An empty normalized number sends nothing. Otherwise the number goes as the "msisdn"
     * parameter of an MSISDN_VERIFICATION request, with no path arguments.
     */
    private void requestVerification(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            RequestParams params = new DefaultRequestParams();
            params.put("msisdn", phone);
            requestApi(TAG, true, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], params, this);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the error text's space, so the layout does not shift when
     * the error toggles. The line and text colors switch between red for an error and blue
     * otherwise.
     */
    private void showWrongPhoneError(boolean isShow) {
        if (isShow) {
            mTvWrongPhone.setVisibility(View.VISIBLE);
            mEdtUsername.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_red));
            mEdtUsername.getEditText().setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_red));
        } else {
            mTvWrongPhone.setVisibility(View.INVISIBLE);
            mEdtUsername.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue));
            mEdtUsername.getEditText().setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue));
        }
    }

    private Drawable getSubmitDrawable(boolean isEnabled) {
        return AppUtil.getDrawable(getHostActivity(), isEnabled ? R.drawable.ic_authentication_btn_submit_enabled : R.drawable.ic_authentication_btn_submit_disabled);
    }

    /**
     * Only a verification success acts. It opens the verify screen with the submitted input and
     * the flag true, and gives it a callback that resets this screen.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case MSISDN_VERIFICATION:
                SignUpVerifyFragment signUpVerifyFragment = SignUpVerifyFragment.newInstance(inputPhone, true);
                signUpVerifyFragment.setReenterListener(new SignUpVerifyFragment.ResetListener() {
                    @Override
                    public void onReset() {
                        // Returns early when this fragment no longer has a view, because the
                        // field's views may already be unbound.
                        if (getView() == null) {
                            return;
                        }
                        // The text listener is detached while the field is cleared, and submit is
                        // disabled directly instead of through the listener.
                        mEdtUsername.setOnTextChangeEdittextListener(null);
                        mEdtUsername.getEditText().setText("");
                        updateSubmitState(false);
                        mEdtUsername.requestFocus();
                        mEdtUsername.setOnTextChangeEdittextListener(textChangeListener);
                    }
                });
                addChildFragment(R.id.main_container, signUpVerifyFragment, SignUpVerifyFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse erroException) {
        switch (requestType) {
            case MSISDN_VERIFICATION:
                // Uses the server's error message when it is non-empty, and falls back to a fixed
                // string resource otherwise.
                showToast(!DeviceUtils.isEmptyString(erroException.getMessage()) ? erroException.getMessage() : getStringById(R.string.share_send_verification_failed));
                break;
            default:
                break;
        }
    }

    /**
     * Casts the host to LMHomeActivity, so this fragment expects to be hosted by that activity.
     */
    @Override
    public void updatePlayerPanel() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

    /**
     * Stores phoneNumber under ARG_PHONE_NUMBER even when it is null, so initData sees the key.
     */
    public static SignInForgotPasswordFragment newInstance(String phoneNumber) {
        SignInForgotPasswordFragment frag = new SignInForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The paged, array and map callbacks do nothing; responses are handled only in onModelLoaded
     * and onFailure.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList data) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] results) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map data) {

    }

}
