/*
 * Collects a phone number for sign-up and checks it against existing accounts. If the number is
 * free, it asks the server to send a verification code and then opens the verification screen. A
 * text watcher formats the number as it is typed and shows the next button only when the text is
 * non-empty and valid; focus and selection listeners reformat the text and adjust the caret.
 * Pressing next stores the trimmed number in phoneNumber, which the later steps read. Server
 * replies arrive in onModelLoaded and onFailure2, keyed by request type; the code request is only
 * sent from the replies to the registered check, so the check always comes first.
 */
package com.obdato.musik.function.authentication.signup;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.obdato.musik.function.album.View.LMTagEditText;
import com.obdato.musik.function.authentication.signin.SignInFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.PhoneNumberHelper;
import unnamed.ToastUtils;
import unnamed.SongStateActivity;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.AnalyticsLogger;
import unnamed.AppConfigCallback;

public class SignUpFragment extends SongStateActivity implements AppConfigCallback {
    public static final String TAG12 = "SignUpFragment";
    public static final String SUCCESS_CODE = "EA001";
    /**
     * Trimmed but not normalized input, set when next is pressed; normalized copies are made at
     * each request, while this raw form is handed to the sign-in and verification screens.
     */
    public String phoneNumber;
    public PhoneNumberHelper phoneFormatter;
    public LMFloatingLabel.TextChangeListener textChangeListener;
    @BindView(R.id.signup_edt_user)
    LMFloatingLabel mEdt;
    @BindView(R.id.signup_rl_next)
    RelativeLayout mRlNext;
    @BindView(R.id.sign_up_tv_registered_user_message)
    LMTextView mTvRegisteredMessage;
    /**
     * Focus state captured in reload and reapplied in restoreViewState.
     */
    public boolean hasFocus;

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_sign_up;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        phoneFormatter = new PhoneNumberHelper(mEdt.getEditText());
        registerSingleClick(mRlNext);
        textChangeListener = new LMFloatingLabel.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvRegisteredMessage.setVisibility(View.GONE);
                mEdt.setOnTextChangeEdittextListener(null);
                phoneFormatter.formatOnTextChanged(s, start, before, count);
                // Check string empty
                if (mEdt.getText().length() != 0) {
                    // Check the phone number and enable button.
                    if (phoneFormatter.isValidNumber(mEdt.getText())) {
                        mRlNext.setVisibility(View.VISIBLE);
                    } else {
                        mRlNext.setVisibility(View.GONE);
                    }
                } else {
                    mRlNext.setVisibility(View.GONE);
                }
                mEdt.setOnTextChangeEdittextListener(textChangeListener);
            }
        };
        mEdt.setOnTextChangeEdittextListener(textChangeListener);
        mEdt.setOnFocusEdittextListener(new LMFloatingLabel.FocusListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (mEdt == null) {
                    return;
                }
                // The text is rewritten below, so the watcher is detached for the same reason as
                // in onTextChanged.
                mEdt.setOnTextChangeEdittextListener(null);
                if (hasFocus) {
                    // On gaining focus, the text is replaced with the formatter's editing form and
                    // the caret is put at its end.
                    mEdt.getEditText().setText(phoneFormatter.formatForEditing(mEdt.getText()));
                    mEdt.getEditText().setSelection(mEdt.getText().length());
                } else {
                    // On losing focus, a single leftover character is treated as empty: the field
                    // is cleared and next is hidden, which the watcher would not do since it is
                    // detached here.
                    if (mEdt.getText().length() == 1) {
                        mRlNext.setVisibility(View.GONE);
                        mEdt.getEditText().setText("");
                    }
                }
                mEdt.setOnTextChangeEdittextListener(textChangeListener);
            }
        });
        mEdt.setOnSelectionChangeListener(new LMTagEditText.SelectionChangeListener() {
            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                // Removed while adjustSelection moves the caret, so that move does not re-enter
                // this callback; it is then reattached as this same instance.
                mEdt.setOnSelectionChangeListener(null);
                phoneFormatter.adjustSelection(selStart, selEnd);
                mEdt.setOnSelectionChangeListener(this);
            }
        });
    }

    @Override
    public void restoreViewState() {
        // Relies on reload having run first; otherwise hasFocus stays false and nothing is
        // focused.
        if (hasFocus) {
            mEdt.requestFocus();
        }
    }

    public void handleBack() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void bindData() {

    }

    @Override
    public void reload() {
        hasFocus = mEdt.isFocused();
    }

    /**
     * Passes this as the callback, so the answer comes back as SIGN_UP_CHECK_REGISTERED_USER in
     * onModelLoaded (a User means the number is taken) or in onFailure2.
     */
    private void checkRegisteredUser(final String number) {
        RequestParams params = new DefaultRequestParams();
        params.put("condition", "M");
        params.put("keyword", number);
        params.put("userStatus", "A");
        requestApi(TAG12, true, ApiRequest.RequestType.SIGN_UP_CHECK_REGISTERED_USER,
                 new Object[]{}, params, this);
    }

    private void sendVerificationCode(final String phoneNumber) {
        // An empty number sends nothing and no callback follows.
        if (!TextUtils.isEmpty(phoneNumber)) {
            RequestParams params = new DefaultRequestParams();
            params.put("msisdn", phoneNumber);
            requestApi(TAG12, true, ApiRequest.RequestType.MSISDN_VERIFICATION,
                     new Object[]{}, params, this);
        }
    }

    @Override
    public void releaseResources() {

    }

    public void clearViews() {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList apiList) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.signup_rl_next: {
                phoneNumber = mEdt.getText().trim();
                // A second validity check, separate from the watcher's isValidNumber; a failure
                // only shows a toast and sends no request.
                if (AppUtil.isValidPhoneNumber(phoneNumber)) {
                    checkRegisteredUser(PhoneNumberHelper.normalize(phoneNumber));
                } else {
                    ToastUtils.showToastText(getHostActivity(), getString(R.string.error_phone), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    public final void showRegisteredDialog() {
        final Dialog dialog = new Dialog(getSafeContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_notification_regiestered);
        View dialogUpdateNo = dialog.findViewById(R.id.dialog_update_version_bt_yes);
        // The dialog cannot be dismissed by back or outside touch; its button is the only way out,
        // and it always moves on to sign-in with the entered number.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialogUpdateNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                replaceFragment(R.id.main_container, SignInFragment.newInstanceWithNumber(phoneNumber),
                        SignInFragment.TAG11, false);
            }
        });
        dialog.show();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        switch (requestType) {
            case MSISDN_VERIFICATION: {
                // Receives the raw phoneNumber, not the normalized one sent to the server.
                SignUpVerifyFragment fragment = SignUpVerifyFragment.newInstance(phoneNumber, false);
                fragment.setReenterListener(new SignUpVerifyFragment.ResetListener() {
                    @Override
                    public void onReset() {
                        // The watcher is detached while the field is cleared, so the next button
                        // is hidden by hand instead of by the watcher.
                        mEdt.setOnTextChangeEdittextListener(null);
                        mEdt.getEditText().setText("");
                        mEdt.getEditText().requestFocus();
                        mRlNext.setVisibility(View.GONE);
                        mEdt.setOnTextChangeEdittextListener(textChangeListener);
                    }
                });
                addChildFragment(R.id.main_container, fragment, SignUpVerifyFragment.TAG);
            }
            break;
            case SIGN_UP_CHECK_REGISTERED_USER: {
                // Only a User model means the number is already registered. Any other model counts
                // as free and goes on to the code request.
                if (baseModel instanceof User) {
                    /* Sign up failed */
                    AnalyticsLogger.logErrorOnly("sign_up_failed", "null",
                            "null", "The number is registered.");
                    // The logged values are fixed strings, not taken from the response.
                    showRegisteredDialog();
                    mRlNext.setVisibility(View.GONE);
                } else {
                    sendVerificationCode(PhoneNumberHelper.normalize(phoneNumber));
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
       switch (requestType) {
           case MSISDN_VERIFICATION: {
               /* Send verification failed */
               AnalyticsLogger.logErrorOnly("sign_up_failed", apiErrorResponse.getCode(),
                       String.valueOf(apiErrorResponse.getStatusCode()), apiErrorResponse.getMessage());
               showToast(getResString(R.string.sign_up_send_verification_code_failed));
           }
           break;
           case SIGN_UP_CHECK_REGISTERED_USER: {
               // For the registered check, an error response whose code equals SUCCESS_CODE (case
               // ignored) is the go-ahead to send the code. A null response or any other code ends
               // the flow with a toast.
               if (apiErrorResponse != null && SUCCESS_CODE.equalsIgnoreCase(apiErrorResponse.getCode())) {
                   mTvRegisteredMessage.setVisibility(View.GONE);
                   sendVerificationCode(PhoneNumberHelper.normalize(phoneNumber));
               } else {
                   AnalyticsLogger.logErrorOnly("sign_up_failed", "null",
                           "null", "Send verification fail.");
                   showToast(getResString(R.string.sign_up_send_verification_code_failed));
               }
           }
           break;
           default:
               break;
       }
    }
}
