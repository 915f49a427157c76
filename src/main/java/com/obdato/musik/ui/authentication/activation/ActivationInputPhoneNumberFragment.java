/*
 * Collects a phone number for account activation, checks it, and sends it to the server for
 * verification before opening the code-entry screen. Arguments from newInstance fill the fields in
 * initArguments, and initViews prefills the input and wires the listeners. Each text change sets
 * inputValid from the length and restyles the input. Tapping send runs a second format check, then
 * a network check, then the MSISDN_VERIFICATION request. The response comes back through
 * onModelLoaded, which opens ActivationInputVerificationCodeFragment with the normalized number
 * and the social ids, or through onFailure2, which shows an error dialog.
 */
package com.obdato.musik.ui.authentication.activation;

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
import unnamed.ApiErrorResponse;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;

/**
 * Acts as its own ModelResponseListener, so request results for this screen come back to the
 * callbacks below.
 */
public class ActivationInputPhoneNumberFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "ActivationInputPhoneNumberFragment";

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
     * Filled from the arguments. phoneNumber only prefills the input, while the social ids and
     * name are passed on unchanged to the next screen.
     */
    public String phoneNumber;
    public String facebookId;
    public String googleId;
    public String socialName;
    /**
     * True once the input holds at least 9 characters. It gates the send button and picks the
     * input border, and showInputError sets it back to false.
     */
    public boolean inputValid;


    /**
     * Stores the four values under the same keys that initArguments reads back; a key mismatch
     * between the two would leave the field null.
     */
    public static ActivationInputPhoneNumberFragment newInstance(String phoneNumber, String facebookId, String googleId, String socialName) {
        ActivationInputPhoneNumberFragment fragment = new ActivationInputPhoneNumberFragment();
        Bundle args = new Bundle();
        args.putString("phone_number", phoneNumber);
        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", socialName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_activation_input_phone_number;
    }

    @Override
    public void initArguments() {
        // Without arguments, all four fields stay null.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public void initViews() {
        setSingleClickListeners(imageViewBack, buttonSend);

        setupScreenListeners();

        // Relies on initArguments having run first, so that the field shows the number that was
        // handed in.
        editTextInputPhoneNumber.setText(phoneNumber);
        editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
    }

    @Override
    public void loadData() { }

    /**
     * When offline it shows a dialog and sends nothing. Otherwise it shows loading, which
     * onModelLoaded or onFailure2 later hides.
     */
    private void submitPhoneNumber() {
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Login - Forgot Password");
        } else {
            AppUtil.showLoading(getHostActivity());
            sendMsisdnVerification(AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString()));
        }
    }

    /**
     * Undoes the error state from showInputError on every edit: it hides the message, restores the
     * text color and picks the border from inputValid.
     */
    private void applyStyle() {
        textViewErrorMessage.setVisibility(View.GONE);

        if (inputValid)
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
        else
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);

        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    @Override
    public void setupObservers() { }

    private void setupScreenListeners() {
        editTextInputPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the character count matters here, so 081234567 (9 characters) enables send
                // and 08123456 (8) does not. The real format check waits for the click.
                if (s.length() >= 9) {
                    inputValid = true;
                    buttonSend.setBackgroundResource(R.drawable.bg_rounded4_703094);
                } else {
                    inputValid = false;
                    buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                }
                applyStyle();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On focus the hint is cleared and the keyboard opened. On blur the hint returns, and the
        // font weight shows whether the field holds text.
        editTextInputPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        editTextInputPhoneNumber.setHint("");
                        editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));

                        AppUtil.showKeyboard(getHostActivity());
                    } else {
                        editTextInputPhoneNumber.setHint(getString(R.string.enter_phone_number_here));
                        if (!TextUtils.isEmpty(editTextInputPhoneNumber.getText()))
                            editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        else
                            editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
                    }
                } catch (Exception e) {
                    // Errors are only logged, so a failure while restyling does not propagate out
                    // of the focus callback.
                    Logger.logError(TAG + e.getMessage());
                }
            }
        });
    }

    /**
     * Puts the screen in its error state. The red styling stays until the next text change calls
     * applyStyle.
     */
    private void showInputError() {
        inputValid = false;
        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);

        textViewErrorMessage.setVisibility(View.VISIBLE);
        layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.colore24646));
    }

    /**
     * An empty number sends nothing. The result arrives in onModelLoaded or onFailure2 because
     * this fragment passes itself as the listener.
     */
    private void sendMsisdnVerification(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            RequestParams param = new DefaultRequestParams();
            param.put("msisdn", phoneNumber);

            executeRequest(TAG, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], param, this);
        }
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_back) {
            getHostActivity().onBackPressed();
        } else if (id == R.id.button_send) {
            // A tap with fewer than 9 characters does nothing. A number that is long enough but
            // badly formed shows the inline error instead of sending a request.
            if (inputValid) {
                if (AppUtil.isValidPhoneNumber(editTextInputPhoneNumber.getText().toString()))
                    submitPhoneNumber();
                else
                    showInputError();
            }
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType apiRequestType, BaseModel model) {
        switch (apiRequestType) {
            case MSISDN_VERIFICATION: {
                AppUtil.hideLoading(getHostActivity());

                // The number is read and normalized again from the field at response time, rather
                // than taken from phoneNumber.
                addChildFragment(R.id.main_container,
                        ActivationInputVerificationCodeFragment.newInstance(AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString()), facebookId, googleId, socialName),
                        ActivationInputVerificationCodeFragment.TAG);
            }
            break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType apiRequestType, BaseModel[] models) { }

    @Override
    public void onPageLoaded(ApiRequest.RequestType apiRequestType, PagingList pagingList) { }

    @Override
    public void onRequestStarted() { }

    public void onRequestFinished() { }

    @Override
    public void onFailure2(ApiRequest.RequestType apiRequestType, ApiErrorResponse response) {
        switch (apiRequestType) {
            case MSISDN_VERIFICATION: {
                AppUtil.hideLoading(getHostActivity());

                String message;
                // Falls back to the generic unknown-error text when the server message is empty.
                if (!DeviceUtils.isEmptyString(response.getMessage()))
                    message = response.getMessage();
                else
                    message = getStringResource(R.string.error_unknown);

                AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                        message, getString(R.string.dialog_bt_ok), null, "Login - Forgot Password");
            }
            break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType apiRequestType, Map map) { }

    @Override
    public void releaseResources() { }
}
