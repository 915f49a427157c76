/*
 * Collects a new password twice and submits it as a password change for the current user, then
 * reloads service configuration before reporting success. Text watchers on both fields keep
 * canSubmit and the button background in step with whether both fields hold text; the login click
 * checks length and equality, then sendRequest issues CHANGE_PASSWORD. The reply arrives in
 * onModelLoaded or onFailure2, and on success the login flags are saved and GET_SERVICE_PRODUCT is
 * requested, whose result or failure leads to showSuccessDialog and the host
 * AuthenticationActivity finishing. The pendingSecondFocus flag is shared between the first
 * field's editor action listener and the second field's focus listener.
 */
package com.obdato.musik.ui.authentication.activation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AppDialogs;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.DefaultRequestParams;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.DeviceUtils;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;

public class ActivationInputPasswordFragment extends SongStateActivity
        implements ModelResponseListener {

    public static final String TAG = "ActivationInputPasswordFragment";
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.layout_input_password)
    LinearLayout layoutInputPassword;
    @BindView(R.id.edit_text_input_password)
    LMEditText editTextInputPassword;
    @BindView(R.id.image_view_visible_password)
    ImageView imageViewVisiblePassword;
    @BindView(R.id.layout_input_password_2)
    LinearLayout layoutInputPassword2;
    @BindView(R.id.edit_text_input_password_2)
    LMEditText editTextInputPassword2;
    @BindView(R.id.image_view_visible_password_2)
    ImageView imageViewVisiblePassword2;
    @BindView(R.id.button_login)
    Button buttonLogin;
    @BindView(R.id.text_view_error_enter_password)
    TextView mTvErrorEnterPassword;
    @BindView(R.id.text_view_error_reenter_password)
    TextView mTvErrorReEnterPassword;

    /**
     * Filled from the fragment arguments in initArguments and left null when there are no
     * arguments.
     */
    public String facebookId;
    public String googleId;
    public String socialName;
    /**
     * Track whether each field currently shows its text; each toggle method flips its own flag and
     * picks icon and input type from it. Both start false, so the first tap on an eye icon
     * reveals.
     */
    public boolean passwordVisible;
    public boolean passwordVisible2;
    /**
     * Written only by updateButtonState: true when both fields hold text. The login click does
     * nothing while it is false.
     */
    public boolean canSubmit;
    // Set when focus moves to the second field through the IME "next" action
    public boolean pendingSecondFocus;

    /**
     * Stores the three values under the same keys that initArguments reads back, so the keys must
     * stay identical in both places; any value may be null.
     */
    public static ActivationInputPasswordFragment newInstance(String facebookId, String googleId, String socialName) {
        ActivationInputPasswordFragment fragment = new ActivationInputPasswordFragment();
        Bundle args = new Bundle();
        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", socialName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_activation_input_password;
    }

    @Override
    public void initViews() {
        // Back, both eye icons and the login button all go through onSingleClick; the text fields
        // get their own listeners in setupScreenListeners.
        setSingleClickListeners(imageViewBack, imageViewVisiblePassword, imageViewVisiblePassword2, buttonLogin);
        setupScreenListeners();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_view_visible_password:
                togglePasswordVisibility();
                break;
            case R.id.image_view_visible_password_2:
                togglePassword2Visibility();
                break;
            case R.id.button_login:
                // When canSubmit is false at least one field is empty, so the click is ignored
                // without showing any error.
                if (canSubmit) {
                    // Fields are checked in order and only the first failing one is flagged; e.g.
                    // "abc" in the first field returns here even if the second is also short. The
                    // red text stays until updateButtonState next sees both fields with text and
                    // calls clearErrorState.
                    if (editTextInputPassword.getText().toString().length() < 6) {
                        mTvErrorEnterPassword.setVisibility(View.VISIBLE);
                        mTvErrorEnterPassword.setText(getString(R.string.password_must_6_characters));
                        layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
                        editTextInputPassword.setTextColor(getResources().getColor(R.color.colore24646));
                        return;
                    }

                    if (editTextInputPassword2.getText().toString().length() < 6) {
                        mTvErrorReEnterPassword.setVisibility(View.VISIBLE);
                        mTvErrorReEnterPassword.setText(getString(R.string.password_must_6_characters));
                        layoutInputPassword2.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
                        editTextInputPassword2.setTextColor(getResources().getColor(R.color.colore24646));
                        return;
                    }

                    // A mismatch is reported in a dialog rather than inline, and break leaves the
                    // switch without submitting.
                    if (!AppUtil.passwordsMatch(editTextInputPassword.getText().toString(), editTextInputPassword2.getText().toString())) {
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                getString(R.string.setting_account_error_new_password_not_matched),
                                getString(R.string.dialog_bt_ok), null, "Login - New Password");
                        break;
                    }

                    submitNewPassword();
                }
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {
        // Not used
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
        switch (requestType) {
            case GET_SERVICE_PRODUCT:
                // s stays null when the result is empty or not a Service array, and is passed to
                // loadAppConfig as null in that case.
                Service s = null;
                if (baseModels instanceof Service[] && baseModels.length > 0)
                    s = (Service) baseModels[0];
                ServiceConfigHelper.loadAppConfig(getHostActivity(), s, new ServiceConfigHelper.ServiceCallback() {
                    @Override
                    public void onResult(boolean success) {
                        ServiceConfigHelper.ServiceCallback.super.onResult(success);
                    }

                    @Override
                    public void onFinish() {
                        // Once config loading reports it is finished, the stored auth-token time
                        // is reset to 0 and the refresh token to empty, then the success dialog is
                        // shown.
                        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0L);
                        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");

                        ActivationInputPasswordFragment.this.showSuccessDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        switch (requestType) {
            case CHANGE_PASSWORD:
                // Only a Success model continues the flow; the loading indicator shown by
                // submitNewPassword is hidden here.
                if (baseModel instanceof Success) {
                    // updateUser receives the new password encoded the same way it was sent as
                    // newWebPassword in submitNewPassword.
                    AppUtil.hideLoading(getHostActivity());
                    // update new user and password, set logged-in user
                    LMApplication.getInstance().updateUser(0, null, AppUtil.encodePassword(editTextInputPassword.getText().toString()));
                    // Marks a non-guest, changed, logged-in user, then requests the service
                    // product; the success dialog waits until that request completes or fails.
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);

                    requestServiceProduct();
                }
                break;
        }
    }

    /**
     * Both confirm and cancel call finishWithSuccess, so dismissing the dialog either way ends the
     * host as a success. The cast requires the host to be an AuthenticationActivity.
     */
    public final void showSuccessDialog() {
        AppDialogs.showInformation(getHostActivity(), getString(R.string.activation_success), getString(R.string.activation_success_message),
                getString(R.string.dialog_bt_ok),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                    }

                    @Override
                    public void onCancel() {
                        ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                    }
                });
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            // A failed service product lookup still shows success, because by this point the
            // password change has already succeeded.
            case GET_SERVICE_PRODUCT:
                showSuccessDialog();
                break;
            case CHANGE_PASSWORD:
                AppUtil.hideLoading(getHostActivity());
                // The server message is shown when present; if it is null or empty the generic
                // connection error text is used instead.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            error.getMessage(),
                            getString(R.string.dialog_bt_ok), null, "Login - New Password");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            getString(R.string.error_conn_error),
                            getString(R.string.dialog_bt_ok), null, "Login - New Password");
                }
                break;
        }
    }

    @Override
    public void initArguments() {
        // Without arguments the three social fields stay null.
        if (getArguments() != null) {
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    // Helper methods
    private void setupScreenListeners() {
        // Password field watcher
        editTextInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filled border while the field has text, idle border when empty; then
                // updateButtonState looks at both fields, since this field alone cannot decide
                // canSubmit.
                if (!TextUtils.isEmpty(s)) {
                    layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
                } else {
                    layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
                }
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Password focus change listener
        editTextInputPassword.setOnFocusChangeListener((v, hasFocus) -> {
            // A focused field shows no hint and the medium font; an unfocused one restores its
            // hint and keeps the medium font only while it holds text. Any exception here is
            // logged under TAG rather than thrown.
            try {
                if (hasFocus) {
                    editTextInputPassword.setHint("");
                    editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                    AppUtil.showKeyboard(getHostActivity());
                } else {
                    editTextInputPassword.setHint(getString(R.string.enter_password_here));
                    if (!TextUtils.isEmpty(editTextInputPassword.getText())) {
                        editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                    } else {
                        editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG + e.getMessage());
            }
        });

        editTextInputPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // The flag is set before requestFocus so the second field's focus listener, which
                // runs as focus moves, skips showKeyboard. Returning true consumes "next"; any
                // other action returns false and keeps the default handling.
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    pendingSecondFocus = true;
                    editTextInputPassword2.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

        // Password2 field watcher
        editTextInputPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same border rule as the first field, followed by the shared updateButtonState.
                if (!TextUtils.isEmpty(s)) {
                    layoutInputPassword2.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
                } else {
                    layoutInputPassword2.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
                }
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Password2 focus change listener
        editTextInputPassword2.setOnFocusChangeListener((v, hasFocus) -> {
            try {
                if (hasFocus) {
                    editTextInputPassword2.setHint("");
                    editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                    // The flag is consumed once, so a later tap into this field shows the keyboard
                    // as usual.
                    if (pendingSecondFocus) {
                        pendingSecondFocus = false;
                    } else {
                        AppUtil.showKeyboard(getHostActivity());
                    }
                } else {
                    editTextInputPassword2.setHint(getString(R.string.reenter_password_here));
                    if (!TextUtils.isEmpty(editTextInputPassword2.getText())) {
                        editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                    } else {
                        editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG + e.getMessage());
            }
        });
    }

    private void updateButtonState() {
        // Only emptiness is checked here; length and equality wait for the login click. The red
        // layout border is already replaced by the text watcher that calls this, and
        // clearErrorState resets the labels and text colours.
        if (!TextUtils.isEmpty(editTextInputPassword.getText()) && !TextUtils.isEmpty(editTextInputPassword2.getText())) {
            canSubmit = true;
            buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_703094);
            // clear error state
            clearErrorState();
        } else {
            canSubmit = false;
            buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        }
    }

    /**
     * Swaps the icon and the input type between 129 and 145 according to the flag, then moves the
     * cursor to the end. Changing the input type can reset the typeface, so the font is reapplied
     * by the focus listener's rule: medium when focused or holding text, regular otherwise.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_off_outline);
            editTextInputPassword.setInputType(129);
            passwordVisible = false;
        } else {
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_outline);
            editTextInputPassword.setInputType(145);
            passwordVisible = true;
        }
        editTextInputPassword.setSelection(editTextInputPassword.length());
        if (editTextInputPassword.hasFocus()) {
            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
        } else if (!TextUtils.isEmpty(editTextInputPassword.getText())) {
            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
        } else {
            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
        }
    }

    /**
     * Same toggle for the second field, driven by passwordVisible2.
     */
    private void togglePassword2Visibility() {
        if (passwordVisible2) {
            imageViewVisiblePassword2.setImageResource(R.drawable.ic_visibility_off_outline);
            editTextInputPassword2.setInputType(129);
            passwordVisible2 = false;
        } else {
            imageViewVisiblePassword2.setImageResource(R.drawable.ic_visibility_outline);
            editTextInputPassword2.setInputType(145);
            passwordVisible2 = true;
        }
        editTextInputPassword2.setSelection(editTextInputPassword2.length());
        if (editTextInputPassword2.hasFocus()) {
            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
        } else if (!TextUtils.isEmpty(editTextInputPassword2.getText())) {
            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
        } else {
            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
        }
    }

    private void submitNewPassword() {
        // Without a network the dialog is shown and the method returns before showLoading, so no
        // loading indicator is left to hide. The current password comes from LMApplication; the
        // new one is encoded the same way as the value onModelLoaded later stores.
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Login - New Password");
            return;
        }
        AppUtil.showLoading(getHostActivity());
        requestChangePassword(LMApplication.getInstance().getUserPassword(), AppUtil.encodePassword(editTextInputPassword.getText().toString()));
    }

    /**
     * Both labels and both text colours are reset together, even when only one field was flagged.
     */
    private void clearErrorState() {
        mTvErrorEnterPassword.setVisibility(View.GONE);
        mTvErrorReEnterPassword.setVisibility(View.GONE);
        editTextInputPassword.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
        editTextInputPassword2.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    // API calls
    private void requestChangePassword(String currentWebPassword, String newWebPassword) {
        // The user id goes into the argument array and the two passwords into the params; the
        // reply returns to this object through onModelLoaded or onFailure2 under CHANGE_PASSWORD.
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("currentWebPassword", currentWebPassword);
        requestParams.put("newWebPassword", newWebPassword);
        sendRequest(TAG, false, ApiRequest.RequestType.CHANGE_PASSWORD, new Object[]{LMApplication.getInstance().getUserId()}, requestParams, this);
    }

    private void requestServiceProduct() {
        // Same pattern with empty params; the reply is handled under GET_SERVICE_PRODUCT in
        // onModelsLoaded and onFailure2.
        sendRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    /**
     * These overrides are empty: the screen has no refresh, hide, retry, paging or show handling.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pageList) {

    }

    @Override
    public void onShown() {

    }
}
