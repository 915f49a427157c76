/*
 * Runs the password step of phone-number login. It reads the phone number and any linked social
 * ids from its arguments, enables the login button only while the password field is non-empty, and
 * on tap encrypts the password and sends a SIGN_IN_V2 request. A successful sign-in arrives in
 * onModelLoaded, which stores the user and the login flags, then clears tokens, refreshes the
 * access token and requests GET_SERVICE_PRODUCT. That reply ends the flow by opening the app entry
 * point or personalization, whether it lands in onModelsLoaded or in onRequestError. The listeners
 * and the click handler share hasPasswordInput and passwordVisible to keep button state and field
 * appearance consistent.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.pritanor.android.Smartech;

import java.lang.ref.WeakReference;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.HanselUserTracker;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;
import unnamed.SmartechTracker;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;

/**
 * Acts as its own ModelResponseListener, so every request it sends reports back to the
 * onModelLoaded, onModelsLoaded and onRequestError switches below, chosen by request type.
 */
public class LoginInputPasswordFragment extends SongStateActivity implements ModelResponseListener {

    /**
     * Serves as the request tag passed to sendRequest, as the screen name in screen-view logging
     * and as the prefix of logged focus errors.
     */
    public static final String TAG61 = "LoginInputPasswordFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.layout_input_password)
    LinearLayout layoutInputPassword;
    @BindView(R.id.edit_text_input_password)
    LMEditText editTextInputPassword;
    @BindView(R.id.image_view_visible_password)
    ImageView imageViewVisiblePassword;
    @BindView(R.id.text_view_error_message)
    TextView textViewErrorMessage;
    @BindView(R.id.button_login)
    Button buttonLogin;
    @BindView(R.id.text_view_forgot_password)
    TextView textViewForgotPassword;
    /**
     * Container that receives the medium-rectangle banner once the login-page ad has loaded.
     */
    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;

    /**
     * True while the password field holds at least one character; it gates the login tap and
     * selects the input border. showPasswordError also clears it after a wrong-password reply, so
     * the button stays inert until the user edits the field again.
     */
    public boolean hasPasswordInput;
    /**
     * Records which input type the password field currently has; it starts false, meaning the text
     * is masked.
     */
    public boolean passwordVisible;

    /**
     * Sent as the "email" sign-in parameter, forwarded to the forgot-password screen and logged
     * with the login after the service step.
     */
    public String phoneNumber;
    /**
     * Optional social ids; signIn adds each one to the request only when it is non-null.
     */
    public String facebookId;
    public String googleId;
    /**
     * Holds the encrypted form of the typed password; attemptLogin sets it before signIn reads it,
     * and it is saved with the user on success.
     */
    public String password;
    /**
     * Not read by this screen except to pass on to the forgot-password flow.
     */
    public String socialName;

    // Number of sign-in requests sent, reported with the login result
    public static int requestCount;

    public LoginInputPasswordFragment() {
    }

    /**
     * Packs the four values into the argument bundle under the keys that readArguments reads back;
     * a null value is simply stored as a null entry.
     */
    public static LoginInputPasswordFragment newInstance(String phoneNumber, String facebookId, String googleId, String socialName) {
        LoginInputPasswordFragment fragment = new LoginInputPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("facebook_id", facebookId);
        bundle.putString("google_id", googleId);
        bundle.putString("social_name", socialName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_login_input_password;
    }

    /**
     * Wires clicks, the text and focus listeners and screen tracking, then asks for the login-page
     * banner. The ad callback can fire after the screen is detached, so it returns early when
     * getContext() is null instead of touching mLinearAds.
     */
    @Override
    public void setupViews() {
        setOnClickListeners(imageViewBack, imageViewVisiblePassword, buttonLogin, textViewForgotPassword);
        setupScreenListeners();
        AnalyticsTracker.trackOpenScreen(getContext(), "Login - Password", "Sign Up - Phone Number");

        AdsManager.getInstance().loadBannerAds(AdsPlacement.LOGIN_PAGE, new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdsPlacement placement, ConfigIndividualAds configIndividualAds) {
                if (getContext() == null) {
                    return;
                }
                AdsManager.getInstance().showBanner(mLinearAds, configIndividualAds.getAdUnit(), AdSize.MEDIUM_RECTANGLE);
            }
        });
    }

    /**
     * Leaves all four fields null when the fragment was created without arguments.
     */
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
    public void onTrackScreen() {
        AnalyticsLogger.logScreenView(getHostActivity(), "Login Screen", TAG61);
    }

    /**
     * Taps on the login button are ignored while the field is empty, so no request is ever sent
     * with a blank password.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_view_visible_password:
                togglePasswordVisibility();
                break;
            case R.id.button_login:
                if (hasPasswordInput) {
                    attemptLogin();
                }
                break;
            case R.id.text_view_forgot_password:
                // Forgot-password is stacked as a child over main_container and carries the same
                // identity values.
                addChildFragment(R.id.main_container, ForgotPasswordInputPhoneNumberFragment.newInstance(phoneNumber, facebookId, googleId, socialName), ForgotPasswordInputPhoneNumberFragment.TAG);
                break;
            default:
                break;
        }
    }

    // Requests the service product whether the token call succeeds or fails
    private void fetchServiceProduct() {
        // Runs only after a successful sign-in; it wipes the stored auth tokens before asking for
        // a fresh access token.
        SessionUtils.clearAuthTokens();
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                // Both outcomes of the refresh send the same request, using the user id that
                // onModelLoaded has just updated through saveUser.
                sendRequest(TAG61, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), LoginInputPasswordFragment.this);
            }

            @Override
            public void onFailure(Call call, Throwable t, ApiErrorResponse response) {
                sendRequest(TAG61, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), LoginInputPasswordFragment.this);
            }
        });
    }

    private void attemptLogin() {
        // Offline, it shows an informational dialog and sends nothing.
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Login - Password");
            return;
        }
        AppUtil.hideKeyboard(getHostActivity());
        // Surrounding whitespace is trimmed before encryption, so "  abc " is encrypted as "abc";
        // the result must be stored in password before signIn reads it.
        String pass = editTextInputPassword.getText().toString().trim();
        password = AppUtil.encryptPassword(pass);
        signIn();
    }

    /**
     * Called on every text change. It clears any error shown by showPasswordError by hiding the
     * message and restoring the normal text colour, then picks the active border when there is
     * input and the neutral border otherwise. It returns early when the screen is detached or the
     * bindings have been cleared.
     */
    private void updateInputStyle() {
        if (getContext() == null || textViewErrorMessage == null) {
            return;
        }
        textViewErrorMessage.setVisibility(View.GONE);
        if (hasPasswordInput) {
            layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
        } else {
            layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
        }
        editTextInputPassword.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    /**
     * Only onTextChanged does work; it keeps hasPasswordInput and the button background in step
     * with whether the field is empty. The null checks on buttonLogin cover text changes that
     * arrive after the bindings are cleared.
     */
    private void setupScreenListeners() {
        editTextInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    hasPasswordInput = false;
                    if (buttonLogin != null) {
                        buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                    }
                } else {
                    hasPasswordInput = true;
                    if (buttonLogin != null) {
                        buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_703094);
                    }
                }
                updateInputStyle();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // On focus the hint is cleared and the medium font is used; on blur the hint returns, and
        // the font is regular only when the field is empty. Any exception here is logged and not
        // rethrown.
        editTextInputPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        editTextInputPassword.setHint("");
                        editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        AppUtil.trackPasswordFocus(getHostActivity());
                    } else {
                        editTextInputPassword.setHint(getString(R.string.enter_password_here));
                        if (TextUtils.isEmpty(editTextInputPassword.getText())) {
                            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
                        } else {
                            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
                        }
                    }
                } catch (Exception ex) {
                    Logger.error(TAG61 + ex.getMessage());
                }
            }
        });
    }

    /**
     * Puts the screen into its error state: the button is greyed, the message is shown, and the
     * border and text turn red. Because hasPasswordInput becomes false, a second tap does nothing
     * until the next edit, which also runs updateInputStyle and clears the error.
     */
    private void showPasswordError() {
        hasPasswordInput = false;
        buttonLogin.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        textViewErrorMessage.setVisibility(View.VISIBLE);
        layoutInputPassword.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
        editTextInputPassword.setTextColor(getResources().getColor(R.color.colore24646));
    }

    private void togglePasswordVisibility() {
        if (passwordVisible) {
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_off_outline);
            // Hidden mode needs the text class with the password variation; visible mode needs the
            // text class with the visible-password variation.
            editTextInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            imageViewVisiblePassword.setImageResource(R.drawable.ic_visibility_outline);
            editTextInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
        }
        // Places the cursor after the last character once the input type has changed.
        editTextInputPassword.setSelection(editTextInputPassword.length());
        // Reapplies the same font rule as the focus listener, since changing the input type can
        // change the typeface.
        if (editTextInputPassword.hasFocus()) {
            editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
        } else {
            if (TextUtils.isEmpty(editTextInputPassword.getText())) {
                editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
            } else {
                editTextInputPassword.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
            }
        }
    }

    /**
     * Only SIGN_IN_V2 is handled here; a reply that is not a User dismisses the loading indicator
     * and does nothing else.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        switch (requestType) {
            case SIGN_IN_V2:
                AppUtil.dismissLoading(getHostActivity());
                if (baseModel instanceof User) {
                    User user = (User) baseModel;
                    // Persists the profile and the id, number and encrypted password before the
                    // flags below mark the session as a logged-in, non-guest user.
                    UserOffline.saveUserProfile(user, null);
                    LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), password);
                    AnalyticsTracker.trackSeamlessLogin(getContext(), true, requestCount);
                    AnalyticsLogger.logLogin("Success", "null");
                    AnalyticsLogger.logLoginSuccessEvent("Success", "null");
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);

                    // Zeroes the last token fetch time and empties the stored refresh token, so no
                    // token state from before this login stays in preferences.
                    PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0L);
                    PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");
                    // Records whether the returned user carries Facebook and Google links.
                    if (user.getUserFacebook() != null) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, true);
                    } else {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, false);
                    }
                    if (user.getUserGoogle() != null) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, true);
                    } else {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, false);
                    }
                    AnalyticsLogger.logLoginSuccess("Sign Up and Login", "Login Screen", "MSISDN");
                    String msisdn = AppUtil.formatMsisdn(user.getMsisdn());
                    // The marketing trackers are told of the login only when the formatted number
                    // passes the phone check.
                    if (AppUtil.isValidPhone(msisdn)) {
                        Smartech.getInstance(new WeakReference<>(getContext())).login(msisdn);
                        SmartechTracker.trackUserLogin(getContext());
                        HanselUserTracker.setUserIdFromMsisdn();
                    }
                    // Next comes a token refresh and then GET_SERVICE_PRODUCT, whose reply
                    // finishes the flow.
                    fetchServiceProduct();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModelList) {
        // For GET_SERVICE_PRODUCT, it takes the first Service when the reply is a non-empty
        // Service array and passes null otherwise, so an empty list still loads the app config.
        switch (requestType) {
            case GET_SERVICE_PRODUCT:
                Service service = null;
                if (baseModelList instanceof Service[]) {
                    if (baseModelList.length > 0) {
                        service = (Service) baseModelList[0];
                    }
                }
                ServiceConfigHelper.loadAppConfig(getHostActivity(), service, new ServiceConfigHelper.ServiceCallback() {
                    @Override
                    public void onFinish() {
                        // Personalization counts as done when the stored string set holds the
                        // current user id as text; for user 42 it needs "42". In that case the
                        // entry point starts, otherwise PersonalizationFragment replaces this
                        // screen.
                        boolean isSetPersonalization = PreferenceManager.getInstance().getStringSet().contains(String.valueOf(LMApplication.getInstance().getUserId()));
                        AppUtil.saveLastUserId(LMApplication.getInstance().getUserId());
                        if (isSetPersonalization) {
                            ((AuthenticationActivity) getHostActivity()).startEntryPoint();
                        } else {
                            replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
                        }

                        // Resets per-login values: the voice-over ad flag to 1 and the smart
                        // shuffle count to 0.
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);

                        boolean isPremiumActive = UserOffline.isPremiumNotExpired();
                        // Logs the login with the phone number and whether premium is still
                        // active.
                        AppsFlyerTracker.logLogin(getContext(), "msisdn", phoneNumber, isPremiumActive);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
    }

    /**
     * Builds the SIGN_IN_V2 body from the phone number, the encrypted password and the device id,
     * adding social ids only when present. requestCount is static, so it keeps counting across
     * instances of this screen for the life of the process.
     */
    public void signIn() {
        RequestParams params = new DefaultRequestParams();
        params.put("email", phoneNumber);
        params.put("webPassword", password);
        params.put("deviceId", DeviceUtils.getAndroidId(getHostActivity()));
        if (facebookId != null) {
            params.put("facebookId", facebookId);
        }
        if (googleId != null) {
            params.put("googleId", googleId);
        }
        sendRequest(TAG61, false, ApiRequest.RequestType.SIGN_IN_V2, null, params, this);
        requestCount++;
    }

    @Override
    public void onRequestError(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case SIGN_IN_V2: {
                // An EA002 code marks the field as in error; any other code shows a dialog with
                // the server message, or the generic unknown-error text when that message is
                // empty.
                AppUtil.dismissLoading(getHostActivity());
                // EA002: wrong password
                if ("EA002".equalsIgnoreCase(errorResponse.getCode())) {
                    showPasswordError();
                } else {
                    String message = !DeviceUtils.isEmptyString(errorResponse.getMessage()) ? errorResponse.getMessage() : getStringRes(R.string.error_unknown);
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), message, getString(R.string.dialog_bt_ok), null, "Login - Password");
                }
                // Failure is reported together with the running request count.
                AnalyticsTracker.trackSeamlessLogin(getContext(), false, requestCount);
                break;
            }
            // A failed service-product fetch still completes the login, with the same routing,
            // preference resets and login log as onFinish in onModelsLoaded, only without loading
            // the app config.
            case GET_SERVICE_PRODUCT:
                boolean isSetPersonalization = PreferenceManager.getInstance().getStringSet().contains(String.valueOf(LMApplication.getInstance().getUserId()));
                AppUtil.saveLastUserId(LMApplication.getInstance().getUserId());
                if (isSetPersonalization) {
                    ((AuthenticationActivity) getHostActivity()).startEntryPoint();
                } else {
                    replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
                }
                PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
                PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
                boolean isPremiumActive = UserOffline.isPremiumNotExpired();
                AppsFlyerTracker.logLogin(getContext(), "msisdn", phoneNumber, isPremiumActive);
                break;
        }
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onReleaseResources() {
    }

}
