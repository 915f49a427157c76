/*
 * Runs the sign-up step where the user types a new password twice and submits it as a password
 * change for the current user. Text watchers on both fields keep canProceed and the Next button's
 * look in step with whether both fields hold text. Focus listeners swap hint and font, and the eye
 * icons switch each field between masked and visible input. Pressing Next checks length and
 * equality, then submitPassword checks connectivity, shows a loader and sends CHANGE_PASSWORD
 * through changePassword. The reply arrives in onModelLoaded or onFailure2, which hide the loader
 * and either store the encoded password and open the name step, or show an error dialog.
 */
package com.obdato.musik.ui.authentication;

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
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;

public class SignUpInputPasswordFragment extends SongStateActivity implements ModelResponseListener {
    /**
     * Used as the request tag in sendRequest, as the log prefix in the focus listeners, and as the
     * screen name in onResumeCheck.
     */
    public static final String TAG = "SignUpInputPasswordFragment";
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
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.text_view_error_enter_password)
    TextView mTvErrorEnterPassword;
    @BindView(R.id.text_view_error_reenter_password)
    TextView mTvErrorReEnterPassword;
    /**
     * Both flags default to false; each toggle method reads its own flag to pick the next input
     * type and icon, then flips it.
     */
    public boolean passwordVisible;
    public boolean confirmPasswordVisible;
    /**
     * Set just before the Next IME action moves focus to the confirm field, so that field's focus
     * listener skips reopening the keyboard once and then clears the flag.
     */
    public boolean pendingConfirmFocus;

    /**
     * Read from the arguments in readArguments and only passed on to SignUpInputNameFragment after
     * a successful change; any of them may be null.
     */
    public String facebookId;
    public String googleId;
    public String socialName;

    /**
     * True only while both fields are non-empty; updateNextButtonState recomputes it on every text
     * change, and the Next click does nothing while it is false.
     */
    public boolean canProceed;

    /**
     * Stores the three social values under the same keys that readArguments reads back; null
     * values are stored as they are.
     */
    public static SignUpInputPasswordFragment newInstance(String facebookId, String googleId, String socialName) {
        SignUpInputPasswordFragment fragment = new SignUpInputPasswordFragment();
        Bundle args = new Bundle();
        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", socialName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from updateNextButtonState once both fields are non-empty, so errors shown by a
     * failed Next press clear on the next edit; field backgrounds are reset by the text watchers
     * instead.
     */
    private void clearErrorStates() {
        mTvErrorEnterPassword.setVisibility(View.GONE);
        mTvErrorReEnterPassword.setVisibility(View.GONE);
        editTextInputPassword.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
        editTextInputPassword2.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    /**
     * Sends the first argument as currentWebPassword and the second as newWebPassword, for the
     * user id held by the application. This fragment is the listener, so the reply comes back
     * through onModelLoaded or onFailure2.
     */
    private void changePassword(String mNew, String mConf) {
        RequestParams params = new DefaultRequestParams();
        params.put("currentWebPassword", mNew);
        params.put("newWebPassword", mConf);

        sendRequest(TAG, false, ApiRequest.RequestType.CHANGE_PASSWORD, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    /**
     * Called once from initViews; both fields get the same kind of text, focus and background
     * handling.
     */
    private void setupInputListeners() {
        editTextInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Update background when text changes
                if (!TextUtils.isEmpty(s)) {
                    // Text present gets the highlighted outline and an empty field gets the plain
                    // one; either way this replaces an error outline left by a failed Next press.
                    layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
                } else {
                    layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
                }
                // Runs on every keystroke, so canProceed always reflects both fields' current
                // text.
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextInputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // getString throws if the fragment is no longer attached; any exception here is
                // only logged so a focus change cannot crash the screen.
                try {
                    if (hasFocus) {
                        // While focused the hint is hidden and the medium font is used; on blur
                        // the hint returns, and the font stays medium only if the field holds
                        // text.
                        editTextInputPassword.setHint("");
                        editTextInputPassword.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));
                        AppUtil.showKeyboard(getBaseActivity());
                    } else {
                        editTextInputPassword.setHint(getString(R.string.enter_password_here));
                        if (!TextUtils.isEmpty(editTextInputPassword.getText())) {
                            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));
                        } else {
                            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_regular));
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG + e.getMessage());
                }
            }
        });

        editTextInputPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next IME action is consumed; returning false lets other actions take
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The flag must be set before requestFocus, because the confirm field's focus
                    // listener runs from inside that call and reads the flag.
                    pendingConfirmFocus = true;
                    editTextInputPassword2.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Same background and button-state logic as the first field, applied to the confirm field.
        editTextInputPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Update background when text changes
                if (!TextUtils.isEmpty(s)) {
                    layoutInputPassword2.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
                } else {
                    layoutInputPassword2.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
                }
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextInputPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        editTextInputPassword2.setHint("");
                        editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));

                        // focus came from the "next" action of the first field, keyboard is already open
                        if (pendingConfirmFocus) {
                            // Cleared here so a later tap on the field still opens the keyboard.
                            pendingConfirmFocus = false;
                            return;
                        }

                        AppUtil.showKeyboard(getBaseActivity());
                    } else {
                        editTextInputPassword2.setHint(getString(R.string.reenter_password_here));
                        if (!TextUtils.isEmpty(editTextInputPassword2.getText())) {
                            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));
                        } else {
                            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_regular));
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG + e.getMessage());
                }

            }
        });
    }

    /**
     * Mirrors togglePasswordVisibility for the confirm field: it swaps the eye icon, switches the
     * input type between masked and visible password, and flips confirmPasswordVisible.
     */
    private void toggleConfirmPasswordVisibility() {
        if (confirmPasswordVisible) {
            imageViewVisiblePassword2.setImageResource(R.drawable.ic_visibility_off_outline);
            editTextInputPassword2.setInputType(
                    android.text.InputType.TYPE_CLASS_TEXT |
                            android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
            confirmPasswordVisible = false;
        } else {
            imageViewVisiblePassword2.setImageResource(R.drawable.ic_visibility_outline);
            editTextInputPassword2.setInputType(
                    android.text.InputType.TYPE_CLASS_TEXT |
                            android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );
            confirmPasswordVisible = true;
        }
        // keep cursor at the end
        editTextInputPassword2.setSelection(editTextInputPassword2.length());
        // The font is applied again after setInputType, using the same focus-or-text rule as the
        // focus listener, since changing to a password input type can replace the field's
        // typeface.
        if (editTextInputPassword2.hasFocus()) {
            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));
        } else {
            if (!TextUtils.isEmpty(editTextInputPassword2.getText())) {
                editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));
            } else {
                editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_regular));
            }
        }
    }

    /**
     * The first field's counterpart of toggleConfirmPasswordVisibility; the steps and the font
     * rule are the same.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            // Hide password
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_off_outline);
            editTextInputPassword.setInputType(
                    android.text.InputType.TYPE_CLASS_TEXT |
                            android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
            passwordVisible = false;
        } else {
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_outline);
            editTextInputPassword.setInputType(
                    android.text.InputType.TYPE_CLASS_TEXT |
                            android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );
            passwordVisible = true;
        }
        // keep cursor at the end
        editTextInputPassword.setSelection(editTextInputPassword.length());
        if (editTextInputPassword.hasFocus()) {
            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));
        } else {
            if (!TextUtils.isEmpty(editTextInputPassword.getText())) {
                editTextInputPassword.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_medium));
            } else {
                editTextInputPassword.setTypeface(ResourcesCompat.getFont(getBaseActivity(), R.font.ff_telkomselbatiksans_regular));
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_sign_up_input_password;
    }

    @Override
    public void initViews() {
        // Registers the back, eye and Next views; onSingleClick dispatches on their ids.
        setOnClickListeners(
                imageViewBack,
                imageViewVisiblePassword,
                imageViewVisiblePassword2,
                buttonNext
        );

        setupInputListeners();
        GtmEvents.trackOpenScreen(getContext(), "Sign Up - Set Up Password", "OTP Verification");
    }

    @Override
    public void readArguments() {
        // With no arguments, the three social fields stay null and are passed on as null.
        if (getArguments() != null) {
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public void onResumeCheck() {
        AnalyticsLogger.logScreenView(getBaseActivity(), "Login Screen", TAG);
    }

    @Override
    public void onPauseCheck() {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;

            case R.id.image_view_visible_password:
                togglePasswordVisibility();
                break;

            case R.id.image_view_visible_password_2:
                toggleConfirmPasswordVisibility();
                break;

            case R.id.button_next:
                // Checks run in order and stop at the first failure. For example, a 5-character
                // first password marks only the first field, even if the second is also too short.
                if (canProceed) {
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

                    // ensure both match
                    if (!AppUtil.isSameText(editTextInputPassword.getText().toString(), editTextInputPassword2.getText().toString())) {
                        // A mismatch shows a dialog rather than marking either field, and nothing
                        // is sent.
                        AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error),
                                getString(R.string.setting_account_error_new_password_not_matched), getString(R.string.dialog_bt_ok), null, "Sign Up - Set Up Password");
                        return;
                    }

                    // proceed to submit
                    submitPassword();
                }
                break;
        }
    }

    /**
     * Example: with "abc" in the first field and the second field empty, canProceed becomes false
     * and the button gets the disabled background; errors are cleared only when both fields hold
     * text.
     */
    public final void updateNextButtonState() {
        if (TextUtils.isEmpty(editTextInputPassword.getText()) || TextUtils.isEmpty(editTextInputPassword2.getText())) {
            canProceed = false;
            buttonNext.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
            return;
        }
        canProceed = true;
        buttonNext.setBackgroundResource(R.drawable.bg_rounded4_703094);
        clearErrorStates();
    }

    public final void submitPassword() {
        // The connectivity check comes before showLoading, so going offline never leaves a loader
        // open.
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(
                    getBaseActivity(),
                    getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok),
                    null,
                    "Sign Up - Set Up Password"
            );
            return;
        }

        AppUtil.showLoading(getBaseActivity());

        String password = editTextInputPassword.getText().toString();
        // Only the encoded form is sent; the password stored in the application goes as the
        // current password.
        String encodedPassword = AppUtil.encodePassword(password);

        changePassword(LMApplication.getInstance().getUserPassword(), encodedPassword);
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Only a Success model for CHANGE_PASSWORD takes this path; other request types and models
        // are ignored.
        if (requestType == ApiRequest.RequestType.CHANGE_PASSWORD && model instanceof Success) {
            AppUtil.hideLoading(getBaseActivity());
            // Saves the encoded text of the first field into the application's user record,
            // passing 0 and null for the other two values.
            LMApplication.getInstance().updateUser(0, null, AppUtil.encodePassword(editTextInputPassword.getText().toString()));
            // Moves on to the name step, carrying the same social values forward.
            replaceFragment(
                    R.id.main_container,
                    SignUpInputNameFragment.newInstance(facebookId, googleId, socialName),
                    SignUpInputNameFragment.TAG,
                    false
            );
            // Logged only after the change succeeds and the next step has been opened.
            AnalyticsLogger.logLogin("Success", "null");
        }
    }

    /**
     * The other listener callbacks have no use on this screen and are left empty.
     */
    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] responses) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList response) {

    }

    public void onRequestCancelled() {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (requestType == ApiRequest.RequestType.CHANGE_PASSWORD) {
            AppUtil.hideLoading(getBaseActivity());
            // Shows the server's message when it is present, otherwise a generic connection error.
            if (!TextUtils.isEmpty(error.getMessage())) {
                AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error), error.getMessage(), getString(R.string.dialog_bt_ok), null, "Sign Up - Set Up Password");
            } else {
                AppDialogs.showInformationAfterSave(getBaseActivity(), getString(R.string.dialog_title_error), getString(R.string.error_conn_error), getString(R.string.dialog_bt_ok), null, "Sign Up - Set Up Password");
            }
        }
    }
}
