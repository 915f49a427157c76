/*
 * Lets a signed-in user change their password on a three-field screen. initViews wires focus and
 * text listeners so that each field's underline animates on focus, and the shared Next container
 * appears only while all three fields hold text. Tapping Next hashes the typed current password
 * and compares it with the stored one, then checks that the two new entries match, and only then
 * calls changePassword. changePassword remembers the hashed new password and sends the request.
 * The result comes back through the ModelResponseListener callbacks: success saves the remembered
 * hash and leaves the screen, and failure shows a toast.
 */
package com.obdato.musik.function.setting.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;

public class AccountChangePasswordFragment extends SongStateActivity implements TextWatcher, ModelResponseListener {

    public static final String TAG                    = AccountChangePasswordFragment.class
            .getSimpleName();
    @BindView(R.id.account_change_password_edt_current_pw)
    LMEditText       mEdtCurrentPw;
    @BindView(R.id.account_change_password_edt_new_pw)
    LMEditText       mEdtNewPw;
    @BindView(R.id.account_change_password_edt_renew_pw)
    LMEditText       mEdtReNewPw;
    @BindView(R.id.account_change_password_pw_line)
    View             mPwLine;
    @BindView(R.id.account_change_password_pw_line_animation)
    View             mPwLineAnimation;
    @BindView(R.id.account_change_password_newpw_line)
    View             mRepwLine;
    @BindView(R.id.account_change_password_newpw_line_animation)
    View             mRepwLineAnimation;
    @BindView(R.id.account_change_password_renewpw_line)
    View             mRenewPassLine;
    @BindView(R.id.account_change_password_renewpw_line_animation)
    View             mRenewPassAnimLine;
    @BindView(R.id.account_change_password_btn_visible_pw)
    ImageView        mBtnVisiblePw;
    @BindView(R.id.account_change_password_btn_visible_new_pw)
    ImageView        mBtnVisibleNewPw;
    @BindView(R.id.account_change_password_btn_visible_renewpw)
    ImageView        mBtnVisibleReNewPw;
    @BindView(R.id.account_change_password_rl_next)
    RelativeLayout   mRlNext;
    /**
     * Loaded once in initData and shared by all three focus handlers, which replay it whenever a
     * field gains focus.
     */
    public    Animation focusAnimation;
    /**
     * Each flag tracks one eye button. While the flag is true, the next tap switches its field to
     * HideReturnsTransformationMethod, which shows the text, and sets the flag false. While it is
     * false, the tap masks the field again and sets the flag true. All three flags start true, so
     * the first tap on each button reveals its field.
     */
    public    boolean   currentPwVisible = true;
    public    boolean   newPwVisible     = true;
    public    boolean   reNewPwVisible   = true;

    /**
     * Hashed new password, kept from the moment changePassword sends the request until
     * onModelLoaded saves it on success; each new request overwrites it.
     */
    public String newPassword;

    public static AccountChangePasswordFragment newInstance() {
        return new AccountChangePasswordFragment();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Only a Success model for the change-password request counts; any other request type or
        // model is ignored, and the screen stays open.
        if (requestType == ApiRequest.RequestType.CHANGE_PASSWORD && model instanceof Success) {
            //Save new password
            LMApplication.getInstance().updateUser(0, null, newPassword);
            // The screen is left only after the new password has been stored on the application
            // user.
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        // When the server message is null or empty, this falls back to the generic connection
        // error, so a failed change-password request always produces a toast.
        if (requestType == ApiRequest.RequestType.CHANGE_PASSWORD) {
            if (!TextUtils.isEmpty(error.getMessage())) {
                showToast(error.getMessage());
            }
            else {
                showToast(getString(R.string.error_conn_error));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_account_change_password;
    }

    @Override
    public void initData() {
        focusAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.signup_animation_line_edittext);
    }

    @Override
    public void initViews() {
        // All four clickable views, the three eye buttons and Next, are routed to onSingleClick.
        setOnClickListeners(mBtnVisiblePw, mBtnVisibleNewPw, mBtnVisibleReNewPw, mRlNext);
        // Each focus listener passes its own field's underline, animated underline and eye button,
        // but all three listeners pass the same mRlNext container.
        mEdtCurrentPw.setOnFocusChangeListener((v, hasFocus) -> updateFocusState(hasFocus, mEdtCurrentPw, mPwLine, mPwLineAnimation, mBtnVisiblePw, mRlNext));
        mEdtNewPw.setOnFocusChangeListener((v, hasFocus) -> updateFocusState(hasFocus, mEdtNewPw, mRepwLine, mRepwLineAnimation, mBtnVisibleNewPw, mRlNext));
        // The fragment itself watches the text of all three fields, and onTextChanged re-checks
        // every field whatever field changed.
        mEdtCurrentPw.addTextChangedListener(this);
        mEdtNewPw.addTextChangedListener(this);
        mEdtReNewPw.setOnFocusChangeListener((v, hasFocus) -> updateFocusState(hasFocus, mEdtReNewPw, mRenewPassLine, mRenewPassAnimLine, mBtnVisibleReNewPw, mRlNext));
        mEdtReNewPw.addTextChangedListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onScreenShown() {

    }

    @Override
    public void onScreenHidden() {

    }

    @Override
    public void releaseData() {

    }

    /**
     * On focus, the text turns to the active colour, the animated underline is shown and played,
     * and the eye button appears. On blur, the eye button and animated underline are hidden, and
     * the static underline is coloured by content. An empty field gets the empty-line colour and
     * also hides the shared Next container; a filled field gets the normal colour. When line is
     * null, blur does nothing.
     */
    public final void updateFocusState(boolean hasFocus, EditText editText, View line, View lineAnimation, ImageView imageView, RelativeLayout relativeLayout) {
        if (hasFocus) {
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_edt_color));
            lineAnimation.setVisibility(View.VISIBLE);
            lineAnimation.startAnimation(focusAnimation);
            imageView.setVisibility(View.VISIBLE);
        }
        else if (line != null) {
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
            imageView.setVisibility(View.GONE);
            lineAnimation.setVisibility(View.GONE);
            if (editText.getText().length() == 0) {
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_dont_text));
                relativeLayout.setVisibility(View.GONE);
            }
            else {
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
            }
        }
    }

    @Override
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.account_change_password_btn_visible_pw:
                if (!currentPwVisible) {
                    mEdtCurrentPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    currentPwVisible = true;
                }
                else {
                    mEdtCurrentPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    currentPwVisible = false;
                }
                break;
            case R.id.account_change_password_btn_visible_new_pw:
                if (!newPwVisible) {
                    mEdtNewPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwVisible = true;
                }
                else {
                    mEdtNewPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwVisible = false;
                }
                break;
            case R.id.account_change_password_btn_visible_renewpw:
                if (!reNewPwVisible) {
                    mEdtReNewPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    reNewPwVisible = true;
                }
                else {
                    mEdtReNewPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    reNewPwVisible = false;
                }
                break;
            case R.id.account_change_password_rl_next:
                // For example, with a stored hash H, a typed current password that hashes to H
                // (compared ignoring case) and two identical new entries lead to changePassword(H,
                // hash of the new entry).
                String currentPw = mEdtCurrentPw.getText().toString();
                String newPw = mEdtNewPw.getText().toString();
                String reNewPw = mEdtReNewPw.getText().toString();

                // The stored value is compared against a hash, so the typed current password is
                // hashed first. The current-password check runs before the match check, so a
                // new-password mismatch is only reported once the current password passes.
                String storedPassword = LMApplication.getInstance().getUserPassword();

                if (!storedPassword.equalsIgnoreCase(AppUtil.hashPassword(currentPw))) {
                    showToast(getString(R.string.setting_account_error_current_password_invalid));
                }
                else if (!AppUtil.isMatching(newPw, reNewPw)) {
                    showToast(getString(R.string.setting_account_error_new_password_not_matched));
                }
                else {
                    // changePassword receives only hashed values, never the typed text.
                    changePassword(AppUtil.hashPassword(currentPw), AppUtil.hashPassword(newPw));
                }
                break;
            default:
                break;
        }
    }

    public final void changePassword(String currentPass, String newPass) {
        // Stored before the request is issued, so that onModelLoaded can save it when success
        // arrives.
        this.newPassword = newPass;

        RequestParams params = new DefaultRequestParams();
        params.put("currentWebPassword", currentPass);
        params.put("newWebPassword", newPass);
        // Both hashes travel as request parameters, and the user id goes in the Object array
        // passed alongside. This fragment is the listener that receives the result callbacks.
        requestData(TAG, true, ApiRequest.RequestType.CHANGE_PASSWORD, new Object[]{
                LMApplication.getInstance().getUserId()
        }, params, this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Returns before touching any bound field when getView() is null.
        if (getView() == null) {
            return;
        }

        // Next is visible only when all three fields are non-empty. For example, typing into the
        // third field after the first two are filled shows it, and clearing any one field hides it
        // again.
        if (mEdtCurrentPw.getText().length() > 0 && mEdtNewPw.getText().length() > 0 && (mEdtReNewPw.getText().toString().length() > 0)) {
            mRlNext.setVisibility(View.VISIBLE);
        }
        else {
            mRlNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
