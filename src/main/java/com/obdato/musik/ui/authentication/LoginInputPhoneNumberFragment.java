/*
 * Collects a phone number for sign-up or login, checks it with the server and opens the next
 * screen. Each text change sets phoneNumberValid (at least nine characters) and restyles the
 * button and field. Tapping send then runs a stricter format check, a network check and a
 * registered-user lookup. A User result opens the password screen; the not-registered error code
 * starts a verification request, and its success opens the verification-code screen, while other
 * errors show a dialog. The social ids and name from the arguments go unchanged to the next
 * screen, and the number is normalized from the field's current text at each step.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;

/**
 * Acts as its own ModelResponseListener, so each request it starts through requestApi reports back
 * to onModelLoaded or onFailure2 below, switched on the request type.
 */
public class LoginInputPhoneNumberFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "LoginInputPhoneNumberFragment";

    /**
     * Social-login ids and name, possibly null, set by readArguments and passed unchanged to the
     * next sign-up fragment.
     */
    public String facebookId, googleId, socialName;

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.layout_input_phone_number) FrameLayout layoutInputPhoneNumber;
    @BindView(R.id.edit_text_input_phone_number) LMEditText editTextInputPhoneNumber;
    @BindView(R.id.text_view_error_message) TextView textViewErrorMessage;
    @BindView(R.id.button_send) Button buttonSend;
    @BindView(R.id.text_view_privacy_policy) TextView textViewPrivacyPolicy;

    @BindView(R.id.linear_ads) LinearLayout mLinearAds;

    /**
     * True when the field holds at least nine characters. It is recomputed on each text change,
     * cleared by showInvalidInput, and decides whether a send tap does anything.
     */
    public boolean phoneNumberValid;

    /**
     * The argument keys here must match the ones read back in readArguments; any of the three
     * values may be null.
     */
    public static LoginInputPhoneNumberFragment newInstance(String facebookId, String googleId, String socialName) {
        LoginInputPhoneNumberFragment fragment = new LoginInputPhoneNumberFragment();
        Bundle args = new Bundle();
        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", socialName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {
        // With no arguments the three social fields stay null.
        if (getArguments() != null) {
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_login_input_phone_number;
    }

    @Override
    public void initViews() {
        setOnSingleClickListeners(imageViewBack, buttonSend);

        setupInputListeners();
        setupPrivacyText();

        GtmEvents.trackOpenScreen(getContext(), "Sign Up - Phone Number", "Login");

        // The banner is added only after the placement's ad config arrives; a failure is left to
        // the callback's default handling.
        AdsManager.getInstance().loadBannerAds(AdsPlacement.LOGIN_PAGE, new AdLoadCallback() {
            @Override
            public void onAdsConfigLoaded(AdsPlacement placement, ConfigIndividualAds configAd) {
                // The config can arrive after the fragment has lost its context, and in that case
                // no banner is added.
                if (getContext() == null) {
                    return;
                }

                AdsManager.getInstance().showBanner(mLinearAds, configAd.getAdUnit(), AdSize.MEDIUM_RECTANGLE);
            }

            @Override
            public void onFailure(String error) {
                AdLoadCallback.super.onFailure(error);
            }
        });
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.button_send: {
                // Taps do nothing while fewer than nine characters are entered, or after an
                // invalid-input error until the text changes again. The length test is a cheap
                // precheck, and isValidPhoneNumber is the format check.
                if (phoneNumberValid) {
                    if (AppUtil.isValidPhoneNumber(editTextInputPhoneNumber.getText().toString())) {
                        submitPhoneNumber();
                    } else {
                        showInvalidInput();
                    }
                }
                break;
            }
            case R.id.image_view_back: {
                getHostActivity().onBackPressed();
                break;
            }
        }
    }

    private void submitPhoneNumber() {
        // Offline, an information dialog appears and no request is sent.
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(),
                    getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Sign Up - Phone Number");
        } else {
            // The progress indicator stays up until a response reaches onModelLoaded or
            // onFailure2, which hide it.
            AppUtil.showProgress(getHostActivity());
            checkRegisteredUser(AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString()));
        }
    }

    /**
     * Runs on every text change. It hides any error message and restores the normal text color,
     * undoing showInvalidInput, and picks the highlighted border when the length precheck passes.
     */
    private void applyInputStyle() {
        textViewErrorMessage.setVisibility(View.GONE);
        if (phoneNumberValid) {
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
        } else {
            layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
        }

        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    private void checkRegisteredUser(String phoneNum) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("condition", "M");
        requestParams.put("keyword", phoneNum);
        requestParams.put("userStatus", "A");
        // The result arrives in onModelLoaded or onFailure2 under SIGN_UP_CHECK_REGISTERED_USER.
        requestApi(TAG, false, ApiRequest.RequestType.SIGN_UP_CHECK_REGISTERED_USER, new Object[0], requestParams, this);
    }

    private void setupInputListeners() {
        editTextInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This counts raw characters, so spaces or symbols count too: "081234567" (9
                // characters) gives the active button, "08123456" (8) does not. buttonSend is null
                // after the binding's unbind, and the null checks here cover that case.
                if (s.length() >= 9) {
                    phoneNumberValid = true;
                    if (buttonSend != null) {
                        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_703094);
                    }
                } else {
                    phoneNumberValid = false;
                    if (buttonSend != null) {
                        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                    }
                }

                applyInputStyle();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On focus the hint is cleared, the medium font is used and the keyboard opens. On losing
        // focus the hint returns, with the regular font when the field is empty and the medium
        // font otherwise.
        editTextInputPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Any exception during the restyling is logged, not thrown.
                try {
                    if (hasFocus) {
                        editTextInputPhoneNumber.setHint("");
                        editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        AppUtil.showKeyboardSafe(getHostActivity());
                    } else {
                        editTextInputPhoneNumber.setHint(getString(R.string.enter_phone_number_here));
                        if (TextUtils.isEmpty(editTextInputPhoneNumber.getText())) {
                            editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
                        } else {
                            editTextInputPhoneNumber.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG + e.getMessage());
                }
            }
        });
    }

    private void setupPrivacyText() {
        // Builds the sentence from four pieces: the prefix plus a space, the terms link, a
        // space-padded middle part and the privacy link. The added spaces keep the words apart
        // once the pieces are appended.
        SpannableString termOfServicePrefix = new SpannableString(getString(R.string.login_input_phone_number_message_1) + " ");
        SpannableString termOfService = new SpannableString(getString(R.string.login_input_phone_number_message_2));
        // Each link gets a color, a click handler and a typeface over its full length.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps these spans from spreading over text inserted at their
        // edges.
        termOfService.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.color_day_703094_night_ffffff)), 0, termOfService.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termOfService.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showLinkDialog(getString(R.string.login_input_phone_number_message_2), "https://www.streaming-app.example/#lmterm");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        }, 0, termOfService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termOfService.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_antique)), 0, termOfService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString thirdPrefix = new SpannableString(" " + getString(R.string.login_input_phone_number_message_3) + " ");
        SpannableString privacyPolicy = new SpannableString(getString(R.string.login_input_phone_number_message_4));
        privacyPolicy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.color_day_703094_night_ffffff)), 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The dialog title comes from a different string resource than the link's visible
                // text.
                showLinkDialog(getString(R.string.welcome_policy_fourth), "https://www.streaming-app.example/#lmprivacy");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_antique)), 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewPrivacyPolicy.setText(termOfServicePrefix);
        textViewPrivacyPolicy.append(termOfService);
        textViewPrivacyPolicy.append(thirdPrefix);
        textViewPrivacyPolicy.append(privacyPolicy);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textViewPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the link dialog fragment on the host activity's fragment manager, tagged with that
     * dialog's TAG.
     */
    public final void showLinkDialog(String title, String url) {
        LoginIndihomeTcDialogFragment.newInstance(title, url)
                .show(getHostActivity().getSupportFragmentManager(), LoginIndihomeTcDialogFragment.TAG);
    }

    /**
     * Shows the error state. Clearing phoneNumberValid makes later send taps do nothing until the
     * text changes, and that change also runs applyInputStyle, which hides this error.
     */
    private void showInvalidInput() {
        phoneNumberValid = false;
        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        textViewErrorMessage.setVisibility(View.VISIBLE);
        layoutInputPhoneNumber.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
        editTextInputPhoneNumber.setTextColor(getResources().getColor(R.color.colore24646));
    }

    private void requestMsisdnVerification(String msisdn) {
        // An empty number sends no request.
        if (!TextUtils.isEmpty(msisdn)) {
            RequestParams requestParams = new DefaultRequestParams();
            requestParams.put("msisdn", msisdn);
            requestApi(TAG, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], requestParams, this);
        }
    }

    /**
     * Empty overrides of base-class screen hooks; refresh, retry, resume, pause and views-ready do
     * no extra work here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onResumeScreen() {

    }

    @Override
    public void onPauseScreen() {

    }

    @Override
    public void onViewsReady() {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Dispatches on which request finished. The number passed forward is read again from the
        // field and normalized when the response arrives.
        switch (requestType) {
            case SIGN_UP_CHECK_REGISTERED_USER: {
                AppUtil.hideProgress(getHostActivity());
                // A response that is not a User only hides the progress indicator and leaves the
                // screen as it is.
                if (model instanceof User) {
                    addChildFragment(R.id.main_container, LoginInputPasswordFragment.newInstance(AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString()),
                            facebookId, googleId, socialName), LoginInputPasswordFragment.TAG);
                }
                break;
            }
            case MSISDN_VERIFICATION: {
                AppUtil.hideProgress(getHostActivity());
                // A successful verification request opens the code-entry screen with the same
                // normalized number and social details.
                addChildFragment(R.id.main_container, SignUpInputVerificationCodeFragment.newInstance(AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString()),
                        facebookId, googleId, socialName), SignUpInputVerificationCodeFragment.TAG);
                break;
            }
        }
    }

    /**
     * Empty: results in list, page or map form are ignored by this screen.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList model) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case SIGN_UP_CHECK_REGISTERED_USER: {
                // Number is not registered yet: continue with sign-up verification
                if ("EA001".equalsIgnoreCase(error.getCode()))  {
                    // The progress indicator is left showing, because the follow-up verification
                    // request hides it in its own callback.
                    requestMsisdnVerification(AppUtil.normalizePhoneNumber(editTextInputPhoneNumber.getText().toString()));
                } else {
                    String errorMessage;
                    AppUtil.hideProgress(getHostActivity());
                    // The server's message is preferred, with the generic unknown-error string as
                    // the fallback when it is empty.
                    if (!DeviceUtils.isEmptyString(error.getMessage())) {
                        errorMessage = error.getMessage();
                    } else {
                        errorMessage = getStringResource(R.string.error_unknown);
                    }
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            errorMessage, getString(R.string.dialog_bt_ok), null, "Sign Up - Phone Number");
                }
                break;
            }
            case MSISDN_VERIFICATION: {
                // Any verification failure ends the flow here with an error dialog.
                AppUtil.hideProgress(getHostActivity());
                String errorMessage;
                if (!DeviceUtils.isEmptyString(error.getMessage())) {
                    errorMessage = error.getMessage();
                } else {
                    errorMessage = getStringResource(R.string.error_unknown);
                }
                AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                        errorMessage, getString(R.string.dialog_bt_ok), null, "Sign Up - Phone Number");
                break;
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map model) {

    }
}
