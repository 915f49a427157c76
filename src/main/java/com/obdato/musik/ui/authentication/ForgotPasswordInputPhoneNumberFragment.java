/*
 * First step of password recovery: it collects a phone number, checks it and asks the server to
 * send a verification code to that number. The arguments carry phoneNumber, facebookId, googleId
 * and socialName. readArguments copies them into fields, the number prefills the input, and the
 * other three values are only passed on. A text watcher keeps inputValid and the styling in step
 * with what is typed. The send button acts only when inputValid is true and the number also passes
 * AppUtil.isValidPhoneNumber. A successful MSISDN_VERIFICATION response adds the verification-code
 * screen as a child with the normalized number; a failure shows an error dialog.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.SongStateActivity;
import unnamed.GtmEvents;
import unnamed.ApiErrorResponse;
import unnamed.ModelResponseListener;

/**
 * Passes itself as the listener for its own request, so results come back through onModelLoaded
 * and onFailure2 below.
 */
public class ForgotPasswordInputPhoneNumberFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "ForgotPasswordInputPhoneNumberFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.layout_input_phone_number)
    FrameLayout layoutInputPhoneNumber;

    @BindView(R.id.edit_text_input_phone_number)
    LMEditText editTextInputPhoneNumber;

    @BindView(R.id.text_view_error_message)
    TextView textViewErrorMessage;

    @BindView(R.id.button_send)
    Button buttonSend;

    /**
     * Filled from the arguments by readArguments; they stay null when no bundle was set or a key
     * is missing.
     */
    public String phoneNumber, facebookId, googleId, socialName;
    /**
     * True while the field holds at least nine characters; showErrorStyle forces it back to false
     * until the text changes again.
     */
    public boolean inputValid;

    /**
     * The bundle keys written here must match the ones read in readArguments; null values are
     * stored and later read back as null.
     */
    public static ForgotPasswordInputPhoneNumberFragment newInstance(String phoneNumber, String facebookId, String googleId, String socialName) {
        ForgotPasswordInputPhoneNumberFragment fragment = new ForgotPasswordInputPhoneNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("facebook_id", facebookId);
        bundle.putString("google_id", googleId);
        bundle.putString("social_name", socialName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores the normal look after an edit: it hides the error text, resets the text colour that
     * showErrorStyle turned red, and picks a highlighted border for valid input or a neutral one
     * otherwise.
     */
    private void applyStyle() {
        textViewErrorMessage.setVisibility(View.GONE);
        if (inputValid) {
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
        } else {
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
        }

        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_forgot_password_input_phone_number;
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, buttonSend);

        // Listeners are attached before setText, so a prefilled number also passes through the
        // watcher and sets inputValid and the button style.
        setupInputListeners();

        editTextInputPhoneNumber.setText(phoneNumber);
        editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));

        // Records a screen-open tracking event for this screen.
        GtmEvents.trackOpenScreen(getContext(), "Login - Forgot Password", "Login - Password");
    }

    public final void setupInputListeners() {
        editTextInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the length is checked here: 8 characters leave the button grey and
                // inputValid false, while 9 or more turn both on; the format check waits for the
                // tap.
                if (charSequence.length() >= 9) {
                    inputValid = true;
                    buttonSend.setBackgroundResource(R.drawable.bg_rounded4_703094);
                } else {
                    inputValid = false;
                    buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                }
                // Runs on every change, so a shown error clears as soon as the user edits the
                // number.
                applyStyle();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // While focused the hint is cleared; on losing focus the hint returns and the typeface is
        // medium if text is present or regular if the field is empty. Any exception is only
        // logged.
        editTextInputPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            try {
                if (hasFocus) {
                    editTextInputPhoneNumber.setHint("");
                    editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                    AppUtil.setFocusedStyle(getHostActivity());
                } else {
                    editTextInputPhoneNumber.setHint(getString(R.string.enter_phone_number_here));
                    if (!TextUtils.isEmpty(editTextInputPhoneNumber.getText())) {
                        editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                    } else {
                        editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG + e.getMessage());
            }
        });
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public void onViewReady() { }

    @Override
    public void onPauseCallback() { }

    @Override
    public void onResumeCallback() { }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_send:
                // Two gates apply: a too-short number ignores the tap silently, while a long
                // enough but malformed number shows the error style.
                if (inputValid) {
                    if (AppUtil.isValidPhoneNumber(editTextInputPhoneNumber.getText().toString())) {
                        sendPhoneNumber();
                    } else {
                        showErrorStyle();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offline, only a dialog appears and no loading indicator starts. Otherwise the indicator is
     * shown before the request and hidden again in onModelLoaded or onFailure2.
     */
    public final void sendPhoneNumber() {
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(),
                    getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok),
                    null,
                    "Login - Forgot Password");
        } else {
            AppUtil.showLoading(getHostActivity());

            String phoneNumberNormalized = AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString());
            requestVerification(phoneNumberNormalized);
        }
    }

    /**
     * Clearing inputValid makes further taps do nothing until the text changes; that change also
     * runs applyStyle, which undoes the red styling.
     */
    public final void showErrorStyle() {
        inputValid = false;
        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        textViewErrorMessage.setVisibility(View.VISIBLE);
        layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.colore24646));
    }

    /**
     * An empty normalized number sends nothing; otherwise the number goes under the msisdn key,
     * with this fragment as the listener.
     */
    private void requestVerification(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            RequestParams requestParams = new DefaultRequestParams();
            requestParams.put("msisdn", phoneNumber);
            sendRequest(TAG, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], requestParams, this);
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case MSISDN_VERIFICATION:
                AppUtil.hideLoading(getHostActivity());
                // Re-reads and normalizes the field instead of keeping the value that was sent;
                // the social values are forwarded unchanged.
                addChildFragment(R.id.main_container,
                        ForgotPasswordInputVerificationCodeFragment.newInstance(AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString()),
                                facebookId,
                                googleId,
                                socialName),
                        ForgotPasswordInputVerificationCodeFragment.TAG);

                break;

            default:
                break;
        }
    }

    /**
     * Unused callbacks: the only request this screen sends returns through onModelLoaded or
     * onFailure2.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] modelList) { }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) { }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case MSISDN_VERIFICATION:
                AppUtil.hideLoading(getHostActivity());
                // Falls back to a generic message when the server message is empty.
                String errorMessage = !DeviceUtils.isEmptyString(errorResponse.getErrorMessage()) ? errorResponse.getErrorMessage() : getResString(R.string.error_unknown);
                AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        errorMessage,
                        getString(R.string.dialog_bt_ok),
                        null,
                        "Login - Forgot Password");
                break;

            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map modelMap) { }

    @Override
    public void onLeftButtonClick() { }

    @Override
    public void onRightButtonClick() { }
}
