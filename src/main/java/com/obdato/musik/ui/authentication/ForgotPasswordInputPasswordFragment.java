/*
 * Lets a user coming from the forgot-password flow set a new password, then finishes the
 * authentication host once the account data is refreshed. Text watchers on the two password fields
 * keep a formValid flag up to date. The login click checks that flag, a six-character minimum on
 * each field and AppUtil.isMatched before submitNewPassword sends a CHANGE_PASSWORD request. On
 * success onModelLoaded stores the encoded password and login flags, then requests
 * GET_SERVICE_PRODUCT, whose reply loads the app config, resets token preferences, logs the login
 * source and calls finishWithSuccess. A failed password change shows a dialog, while a failed
 * service-product load still finishes.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;
import unnamed.GtmEvents;

/**
 * Acts as its own ModelResponseListener, so both requests it issues report back to the callbacks
 * below, which tell the replies apart by RequestType.
 */
public class ForgotPasswordInputPasswordFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "ForgotPasswordInputPasswordFragment";

    /**
     * These views are assigned by ForgotPasswordInputPasswordFragment_ViewBinding and set back to
     * null by its unbind, so code reading them needs the view to be bound.
     */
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
     * Filled from the argument bundle by readArguments; when the login source is logged, googleId
     * is checked before facebookId.
     */
    public String facebookId;
    public String googleId;
    public String socialName;

    /**
     * Only checks that both fields are non-empty; the length and match checks wait for the login
     * click. Both text watchers call this on every change, so formValid and the button background
     * follow the current text, and a valid form also hides any earlier error messages and restores
     * the text colors.
     */
    public final void validateForm() {
        if (TextUtils.isEmpty(editTextInputPassword.getText())
                || TextUtils.isEmpty(editTextInputPassword2.getText())) {
            formValid = false;
            buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        } else {
            formValid = true;
            buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_703094);
            clearErrorState();
        }
    }

    /**
     * Stores the ids under the same keys readArguments reads back; null values go in as they are
     * and later count as empty in the TextUtils.isEmpty checks.
     */
    public static ForgotPasswordInputPasswordFragment newInstance(String facebookId, String googleId, String socialName) {
        ForgotPasswordInputPasswordFragment forgotPasswordInputPasswordFragment = new ForgotPasswordInputPasswordFragment();
        Bundle args = new Bundle();
        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", socialName);
        forgotPasswordInputPasswordFragment.setArguments(args);
        return forgotPasswordInputPasswordFragment;
    }

    /**
     * Tell whether each field currently shows plain text; each toggle method flips its flag
     * together with the icon and the input type.
     */
    public boolean visiblePassword = false;
    public boolean visiblePassword2 = false;
    /**
     * Set only by validateForm; while it is false the login click does nothing.
     */
    public boolean formValid = false;

    @Override
    public void initViews() {
        // onSingleClick dispatches these four views by their ids.
        registerClickListeners(imageViewBack, imageViewVisiblePassword, imageViewVisiblePassword2, buttonLogin);
        setupTextListeners();

        GtmEvents.trackOpenScreen(getContext(), "Login - New Password", "Login - Forgot Password OTP");
    }

    // Set when focus moves to the second field via the IME "next" action, so the keyboard is not requested again.
    public boolean enterPressed = false;

    @Override
    public void readArguments() {
        // Without arguments all three fields stay null, which onModelsLoaded treats as no social
        // login and falls through to the msisdn check.
        if (getArguments() != null) {
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public void onViewReady() {
    }

    public final void setupTextListeners() {
        editTextInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Highlighted border while the field holds text, neutral border once it is
                // cleared, then the form state is recomputed.
                if (!TextUtils.isEmpty(s)) {
                    layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
                } else {
                    layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
                }
                validateForm();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clears the hint on focus and restores it on blur. The medium font is used while the
        // field is focused or holds text, and the regular font only when it is empty and
        // unfocused. Exceptions from font loading or reaching the host are logged rather than
        // thrown.
        editTextInputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        editTextInputPassword.setHint("");
                        editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                                R.font.ff_telkomselbatiksans_medium));
                        AppUtil.showKeyboard(getHostActivity());
                    } else {
                        editTextInputPassword.setHint(getString(R.string.enter_password_here));
                        if (!TextUtils.isEmpty(editTextInputPassword.getText())) {
                            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                                    R.font.ff_telkomselbatiksans_medium));
                        } else {
                            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                                    R.font.ff_telkomselbatiksans_regular));
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG + e.getMessage());
                }
            }
        });
        // Handles only the IME next action. enterPressed is set before the focus moves so the
        // second field's focus listener skips its keyboard request; other actions return false and
        // get the default handling.
        editTextInputPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    enterPressed = true;
                    editTextInputPassword2.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // Same border and validation handling as the first field's watcher, applied to the second
        // layout.
        editTextInputPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    layoutInputPassword2.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
                } else {
                    layoutInputPassword2.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
                }
                validateForm();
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
                        editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                                R.font.ff_telkomselbatiksans_medium));
                        // The flag is consumed once, so a later focus on this field by touch still
                        // requests the keyboard.
                        if (enterPressed) {
                            enterPressed = false;
                        } else {
                            AppUtil.showKeyboard(getHostActivity());
                        }
                    } else {
                        editTextInputPassword2.setHint(getString(R.string.reenter_password_here));
                        if (!TextUtils.isEmpty(editTextInputPassword2.getText())) {
                            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                                    R.font.ff_telkomselbatiksans_medium));
                        } else {
                            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                                    R.font.ff_telkomselbatiksans_regular));
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG + e.getMessage());
                }
            }
        });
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
            // Checks run in order and stop at the first failure: first field shorter than 6, then
            // second field shorter than 6, then a mismatch. For example, "abcde" in the first
            // field marks that field in error and leaves the second unchecked, while "abcdef" and
            // "abcdeg" pass both length checks and get the mismatch dialog.
            case R.id.button_login:
                if (formValid) {
                    // The error text, red border and red text colour set here last until the next
                    // edit that leaves both fields non-empty, when validateForm calls
                    // clearErrorState.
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
                    if (!AppUtil.isMatched(editTextInputPassword.getText().toString(),
                            editTextInputPassword2.getText().toString())) {
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                getString(R.string.setting_account_error_new_password_not_matched),
                                getString(R.string.dialog_bt_ok), null, "Login - New Password");
                    } else {
                        submitNewPassword();
                    }
                }
                break;
        }
    }

    public final void submitNewPassword() {
        // Without a connection only a dialog is shown and no request is sent. Otherwise the
        // loading indicator stays up until the success branch of onModelLoaded or the
        // CHANGE_PASSWORD case of onFailure2 hides it.
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(),
                    getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Login - New Password");
        } else {
            AppUtil.showLoading(getHostActivity());
            // The current password is the value stored in LMApplication, and the new one is the
            // first field's text passed through AppUtil.encodePassword.
            changePassword(LMApplication.getInstance().getUserPassword(),
                    AppUtil.encodePassword(editTextInputPassword.getText().toString()));
        }
    }

    /**
     * Resets only the error texts and text colours; the field borders stay under the control of
     * the text watchers.
     */
    public final void clearErrorState() {
        mTvErrorEnterPassword.setVisibility(View.GONE);
        mTvErrorReEnterPassword.setVisibility(View.GONE);
        editTextInputPassword.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
        editTextInputPassword2.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    /**
     * Switches between the masked and visible password input types and updates the icon to match.
     * Changing the input type can reset the cursor and the typeface, so the cursor is moved back
     * to the end and the font is reapplied by the same focus and empty-text rules the focus
     * listener uses.
     */
    public final void togglePasswordVisibility() {
        if (visiblePassword) {
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_off_outline);
            editTextInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            visiblePassword = false;
        } else {
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_outline);
            editTextInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            visiblePassword = true;
        }
        editTextInputPassword.setSelection(editTextInputPassword.length());

        if (editTextInputPassword.hasFocus()) {
            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                    R.font.ff_telkomselbatiksans_medium));
        } else {
            if (!TextUtils.isEmpty(editTextInputPassword.getText())) {
                editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                        R.font.ff_telkomselbatiksans_medium));
            } else {
                editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                        R.font.ff_telkomselbatiksans_regular));
            }
        }
    }

    /**
     * Same steps as togglePasswordVisibility, applied to the second field and its own flag.
     */
    public final void togglePassword2Visibility() {
        if (visiblePassword2) {
            imageViewVisiblePassword2.setImageResource(R.drawable.ic_visibility_off_outline);
            editTextInputPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            visiblePassword2 = false;
        } else {
            imageViewVisiblePassword2.setImageResource(R.drawable.ic_visibility_outline);
            editTextInputPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            visiblePassword2 = true;
        }
        editTextInputPassword2.setSelection(editTextInputPassword2.length());

        if (editTextInputPassword2.hasFocus()) {
            editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                    R.font.ff_telkomselbatiksans_medium));
        } else {
            if (!TextUtils.isEmpty(editTextInputPassword2.getText())) {
                editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                        R.font.ff_telkomselbatiksans_medium));
            } else {
                editTextInputPassword2.setTypeface(ResourcesCompat.getFont(getHostActivity(),
                        R.font.ff_telkomselbatiksans_regular));
            }
        }
    }

    /**
     * Sends the current and new passwords as request parameters, with the user id as the only
     * element of the argument array; the reply comes back to onModelLoaded or onFailure2.
     */
    private void changePassword(String currentPassword, String newPassword) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("currentWebPassword", currentPassword);
        requestParams.put("newWebPassword", newPassword);

        requestApi(ForgotPasswordInputPasswordFragment.TAG,
                false,
                ApiRequest.RequestType.CHANGE_PASSWORD,
                new Object[]{LMApplication.getInstance().getUserId()},
                requestParams,
                this);
    }

    /**
     * Issued only after a successful password change. Its reply goes to onModelsLoaded or to the
     * GET_SERVICE_PRODUCT case of onFailure2, and both paths end with finishWithSuccess.
     */
    private void loadServiceProduct2() {
        requestApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT,
                new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        // Acts only on a Success model for CHANGE_PASSWORD; any other reply reaching this method
        // is ignored.
        if (requestType == ApiRequest.RequestType.CHANGE_PASSWORD && baseModel instanceof Success) {
            AppUtil.hideLoading(getHostActivity());

            // The password kept locally is encoded again from the field text, the same input that
            // was sent as newWebPassword.
            LMApplication.getInstance().updateUser(
                    0,
                    null,
                    AppUtil.encodePassword(editTextInputPassword.getText().toString())
            );
            // Marks the user as a logged-in, non-guest user whose account changed, before the
            // service product is fetched.
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
            loadServiceProduct2();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
        switch (requestType) {
            case GET_SERVICE_PRODUCT:
                Service service = null;
                // The first element is used only when the array is a non-empty Service array;
                // otherwise loadAppConfig receives null.
                if (baseModels instanceof Service[] && baseModels.length > 0)
                    service = (Service) baseModels[0];

                ServiceConfigHelper.loadAppConfig(getHostActivity(), service, new ServiceConfigHelper.ServiceCallback() {
                    @Override
                    public void onFinish() {
                        // Runs only after the config load reports it is finished: the last
                        // auth-token time is set to zero and the refresh token is blanked before
                        // the login is logged and the host finishes.
                        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0L);
                        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");

                        boolean isPremiumUser = UserOffline.isPremiumNotExpired();
                        // The login source is chosen in priority order: googleId, then facebookId,
                        // then the current user's msisdn. When none of them is set nothing is
                        // logged, but the host still finishes.
                        if (!TextUtils.isEmpty(googleId)) {
                            // Google
                            AppsFlyerTracker.logLogin(getContext(),
                                    "google", googleId, isPremiumUser);
                        } else if (!TextUtils.isEmpty(facebookId)) {
                            // Facebook
                            AppsFlyerTracker.logLogin(getContext(),
                                    "facebook", facebookId, isPremiumUser);
                        } else {
                            UserOffline userOffline = UserOffline.getCurrentUser();
                            if (userOffline != null && !TextUtils.isEmpty(userOffline.msisdn)) {
                                // MSISDN
                                AppsFlyerTracker.logLogin(getContext(),
                                        "msisdn", userOffline.msisdn, isPremiumUser);
                            }
                        }
                        ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                    }
                });

                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
        switch (requestType) {
            // Hides the loading indicator shown by submitNewPassword and shows the server's
            // message, or a generic connection error when that message is empty.
            case CHANGE_PASSWORD:
                AppUtil.hideLoading(getHostActivity());
                if (!TextUtils.isEmpty(apiErrorResponse.getMessage()))
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), apiErrorResponse.getMessage(),
                            getString(R.string.dialog_bt_ok), null, "Login - New Password");
                else
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), getString(R.string.error_conn_error),
                            getString(R.string.dialog_bt_ok), null, "Login - New Password");
                break;
            // A failed service-product load shows nothing and finishes the host directly, skipping
            // the config load, the token reset and the login logging.
            case GET_SERVICE_PRODUCT:
                ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                break;
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onPauseCallback() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_forgot_password_input_password;
    }
}
