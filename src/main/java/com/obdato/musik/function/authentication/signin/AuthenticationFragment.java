/*
 * Drives a two-step phone-number login and registration screen. The number typed in step one is
 * formatted live and validated, then sent to a lookup whose result sets authMode: a found user
 * means password sign-in, anything else means sign-up by a six-digit SMS code. In sign-up a code
 * request starts a 60-second countdown, and a runtime SMS receiver can fill and submit the code by
 * itself. On a successful sign-in or verification the user is saved and login flags are written;
 * sign-up then shows success and restarts the host activity, while sign-in first loads the user's
 * service product. authMode is the shared state that every text, button image, submit path and
 * error branch reads, so each change to it is followed by refreshing those views.
 */
package com.obdato.musik.function.authentication.signin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.View.LMTagEditText;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMFloatingLabel;
import com.obdato.musik.view.LMPinEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.Analytics;
import unnamed.AuthenticationCallback;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.ServiceConfigHelper;
import unnamed.PermissionChecker;
import unnamed.PhoneNumberHelper;
import unnamed.Permissions;
import unnamed.PreferenceManager;
import unnamed.CountdownTimer;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

/**
 * This class execute for sign in/ sign up base on the information of the msisdn
 */
public class AuthenticationFragment extends SongStateActivity implements ModelResponseListener, CountdownTimer.TimerListener, TextWatcher {
  /**
   * Tag passed to every callApi call and to the receiver's log output.
   */
  public static final String TAG9 = AuthenticationFragment.class.getSimpleName();

  /**
   * Values of authMode. getSubmitButtonDrawable and applyStepTexts test only for 1 and 2, so any
   * other value, including MODE_SIGN_UP, takes their sign-up branch.
   */
  public static final int MODE_PHONE_INPUT = 1;
  public static final int MODE_SIGN_IN = 2;
  public static final int MODE_SIGN_UP = 3;

  @BindView(R.id.authentication_main_content)
  RelativeLayout mLlMainContent;
  @BindView(R.id.lm_authentication_otp_fail)
  RelativeLayout mRlOTPFail;
  @BindView(R.id.lm_authentication_tv_step_1)
  LMTextView mTvStep1;
  @BindView(R.id.lm_authentication_tv_des)
  LMTextView mTvDes;
  @BindView(R.id.lm_authentication_img_line_step)
  ImageView mImgLineStep;
  @BindView(R.id.lm_authentication_img_oval_step_1)
  ImageView mImgOvalStep1;
  @BindView(R.id.lm_authentication_img_oval_step_2)
  ImageView mImgOvalStep2;
  @BindView(R.id.lm_authentication_tv_step_2)
  LMTextView mTvStep2;
  @BindView(R.id.lm_authentication_tv_enter_otp)
  LMTextView mTvEnterOtp;
  @BindView(R.id.lm_authentication_ll_input_phone)
  LinearLayout mLlStep1InputPhone;
  @BindView(R.id.lm_authentication_ll_step_1_phone_text)
  LinearLayout mLlStep1PhoneText;
  @BindView(R.id.lm_authentication_float_label_input)
  LMFloatingLabel mEdtPhone;
  @BindView(R.id.lm_authentication_tv_step_1_phone)
  LMTextView mTvStep1Phone;
  @BindView(R.id.lm_authentication_tv_step_1_edit)
  LMTextView mTvEdit;
  @BindView(R.id.lm_authentication_tv_wrong_phone)
  LMTextView mTvWrongPhone;
  @BindView(R.id.lm_authentication_ll_otp)
  LinearLayout mLlOtp;
  @BindView(R.id.lm_authentication_tv_otp_pass_des)
  LMTextView mTvOtpPass;
  @BindView(R.id.lm_authentication_tv_wrong_pin)
  LMTextView mTvWrongOTPPass;
  @BindView(R.id.lm_authentication_ll_ask_new_otp_pass)
  LinearLayout mLlAskNewOtpPass;
  @BindView(R.id.lm_authentication_tv_ask_new_otp_pass)
  LMTextView mTvAskNewOtpPass;
  @BindView(R.id.lm_authentication_tv_retry_time)
  LMTextView mTvRetryTime;
  @BindView(R.id.lm_authentication_rl_retry_time)
  LinearLayout mRlRetryTime;
  @BindView(R.id.lm_authentication_ll_processing)
  LinearLayout mLlProcessing;
  @BindView(R.id.lm_authentication_tv_processing)
  LMTextView mTvProcessing;
  @BindView(R.id.lm_authentication_ll_success)
  LinearLayout mLlSuccess;
  @BindView(R.id.lm_authentication_tv_success)
  LMTextView mTvSuccess;
  @BindView(R.id.lm_authentication_ll_submit)
  LinearLayout mLlSubmit;
  @BindView(R.id.lm_authentication_tv_submit)
  LMTextView mTvSubmit;
  @BindView(R.id.lm_authentication_img_submit)
  ImageView mImgSubmit;
  @BindView(R.id.lm_authentication_pin_edt)
  LMPinEditText mEdtPin;
  @BindView(R.id.lm_authentication_edt_pass)
  LMEditText mEdtPass;
  @BindView(R.id.lm_authentication_pw_line)
  View mPwLine;
  @BindView(R.id.lm_authentication_pw_line_animation)
  View mPwLineAnimation;
  @BindView(R.id.lm_authentication_ll_pin_edt)
  LinearLayout mLlEdtPin;
  @BindView(R.id.lm_authentication_ll_pass)
  LinearLayout mLlEdtPass;
  @BindView(R.id.lm_otp_fail_btn_later)
  LMTextView mTvLater;
  @BindView(R.id.lm_otp_fail_btn_trying)
  LMButton mBtnTrying;

  /**
   * Built in initViews around the phone field's inner EditText; it rewrites that text while the
   * user types.
   */
  public PhoneNumberHelper phoneFormatter;
  public CountdownTimer retryTimer;
  public Permissions authChecker;
  public LMHomeActivity homeActivity;
  /**
   * Current step: MODE_PHONE_INPUT until the registration lookup answers, then MODE_SIGN_IN or
   * MODE_SIGN_UP, and back to phone input through the edit link.
   */
  public int authMode;
  public TextWatcher passwordTextWatcher;
  /**
   * Kept in a field so the phone handlers can detach it while they rewrite the text, then attach
   * the same instance again.
   */
  public LMFloatingLabel.TextChangeListener phoneTextListener;
  /**
   * Non-null only while registered with the host activity; stopSmsListening unregisters it and
   * clears the field.
   */
  public BroadcastReceiver smsReceiver;
  /**
   * Counts countdowns that ran out; onRetryFailed resets it to 0 once it reaches 3.
   */
  public int failedRetryCount;
  public Animation lineAnimation;
  public String phoneNumber;
  /**
   * Encoded password (sign-in) or encoded OTP (sign-up), set in submitCurrentStep and later stored
   * with the user after a successful login.
   */
  public String credential;

  /**
   * set state of the button submit
   *
   * @param enabled the argument to decide button is enabled or disabled
   */
  private void setSubmitEnabled(boolean enabled) {
    // Disabled state dims the label to 30% opacity; the image comes from getSubmitButtonDrawable,
    // which depends on authMode.
    mLlSubmit.setEnabled(enabled);
    mTvSubmit.setAlpha(enabled ? 1f : 0.3f);
    mImgSubmit.setImageDrawable(getSubmitButtonDrawable(enabled));
  }

  /**
   * This method to request otp and used either in sign up and sign in
   */
  private void requestOtp(String msisdn) {
    DefaultRequestParams p = new DefaultRequestParams();
    // The same request serves both the first code and each resend; the answer is not matched in
    // onModelLoaded or onFailure2 for MSISDN_VERIFICATION, so success or failure leaves the screen
    // unchanged.
    p.put("msisdn", msisdn);

    callApi(TAG9, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[]{}, p, this);
  }

  /**
   * get the correct image drawable of the button
   *
   * @param enabled the argument to decide which image will be get
   */
  private Drawable getSubmitButtonDrawable(boolean enabled) {
    // Picks one of three image pairs by mode, so callers must call setSubmitEnabled again after
    // changing authMode to refresh the image, as showOtpStep does at its end.
    if (authMode == MODE_PHONE_INPUT) {
      if (enabled)
        return AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_authentication_btn_submit_enabled);

      else
        return AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_authentication_btn_submit_disabled);
    } else {
      if (authMode == MODE_SIGN_IN) {
        if (enabled)
          return AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_authentication_btn_login_enabled);

        else
          return AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_authentication_btn_login_disabled);
      } else {
        if (enabled)
          return AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_authentication_btn_register_enabled);

        else
          return AppUtil.getDrawableCompat(getHostActivity(), R.drawable.ic_authentication_btn_register_disabled);
      }
    }
  }

  public static AuthenticationFragment newInstance() {
    // Starts with an empty arguments bundle; the fragment reads no arguments.
    Bundle args = new Bundle();
    AuthenticationFragment fragment = new AuthenticationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.lm_fragment_authentication;
  }

  /**
   * binding views
   */
  @Override
  public void initViews() {
    ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    // Clicks on these five views are delivered to onSingleClick.
    setSingleClickViews(mLlSubmit, mLlAskNewOtpPass, mTvEdit, mBtnTrying, mTvLater);
    // Submit starts disabled because the phone field is empty.
    setSubmitEnabled(false);
    applyStepTexts();
    phoneFormatter = new PhoneNumberHelper(mEdtPhone.getEditText());

    // Wrapped in a lambda stored in a field so the same listener object can be removed and
    // re-added around programmatic text changes.
    phoneTextListener = (s, start, before, count) -> onPhoneTextChanged(s, start, before, count);
    mEdtPhone.setOnTextChangeEdittextListener(phoneTextListener);

    mEdtPhone.setOnFocusEdittextListener(hasFocus -> onPhoneFocusChanged(hasFocus));
    mEdtPhone.setOnSelectionChangeListener(new LMTagEditText.SelectionChangeListener() {
      @Override
      public void onSelectionChanged(int selStart, int selEnd) {
        // The formatter may move the cursor itself; removing this listener first keeps that move
        // from calling onSelectionChanged again, and it is reattached afterwards.
        mEdtPhone.setOnSelectionChangeListener(null);
        getPhoneFormatter(AuthenticationFragment.this).adjustSelection(selStart, selEnd);
        mEdtPhone.setOnSelectionChangeListener(this);
      }
    });

    mEdtPhone.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

    // The fragment itself is the PIN watcher; see onTextChanged, which enables submit at exactly
    // six characters.
    mEdtPin.addTextChangedListener(this);
    mEdtPin.setImeOptions(EditorInfo.IME_ACTION_DONE);
    mEdtPhone.getEditText().setFontSize(18f);

    mEdtPass.setOnFocusChangeListener((v, hasFocus) -> {
      animatePasswordLine(hasFocus, mEdtPass, mPwLine, mPwLineAnimation);
    });

    // Password watcher: any non-empty text enables submit, and every edit hides a shown
    // wrong-password message.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
          applySubmitEnabled(AuthenticationFragment.this, false);
        } else {
          applySubmitEnabled(AuthenticationFragment.this, true);
        }
        applyPasswordError(AuthenticationFragment.this, false);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    // Kept in passwordTextWatcher so resetPasswordField can detach it while clearing the field.
    mEdtPass.addTextChangedListener(passwordTextWatcher);
  }

  /**
   * initialize values
   */
  @Override
  public void initValues() {
    // Resetting here means the three-failure count restarts each time values are initialised.
    failedRetryCount = 0;
    // The screen always opens on step one; getSubmitButtonDrawable and applyStepTexts both read
    // this value.
    authMode = MODE_PHONE_INPUT;
    authChecker = new Permissions(getHostActivity());
    // homeActivity stays null when the context is another type; showSuccessAndNavigate checks for
    // that before using it.
    if (getContext() instanceof LMHomeActivity) {
      homeActivity = (LMHomeActivity) getContext();
    }
  }

  @Override
  public void onFragmentResumed() {
    ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
  }

  /**
   * handle event on sign up first step (input phone)
   * validate input phone, handle errors
   */

  private void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
    // Any keystroke hides a wrong-number error shown by a failed submit.
    setPhoneError(false);
    // Detached so the formatter's own edits to the text do not call this method again; reattached
    // at the end.
    mEdtPhone.setOnTextChangeEdittextListener(null);
    phoneFormatter.formatOnTextChanged(s, start, before, count);
    // Submit is enabled only when the formatted text is non-empty and passes isValidFormat; empty
    // or badly formed input disables it.
    if (mEdtPhone.getText().length() == 0) {
      // if phone null, disable submit
      setSubmitEnabled(false);
    } else if (phoneFormatter.isValidFormat(mEdtPhone.getText())) {
      // if has phone and rule ok, enable submit
      setSubmitEnabled(true);
    } else {
      // if has phone but rule not ok, disable submit
      setSubmitEnabled(false);
    }
    mEdtPhone.setOnTextChangeEdittextListener(phoneTextListener);
  }

  private void onPhoneFocusChanged(boolean hasFocus) {
    // Focus events can arrive after the view binding is gone, so a null field ends the method.
    if (mEdtPhone == null) return;
    mEdtPhone.setOnTextChangeEdittextListener(null);
    if (hasFocus) {
      // On focus the text is reformatted for editing and the cursor is moved to the end, since
      // setText puts it at the start.
      mEdtPhone.getEditText().setText(phoneFormatter.formatForEditing(mEdtPhone.getText()));
      // move cursor to last position on editext after use setText()
      mEdtPhone.getEditText().setSelection(mEdtPhone.getText().length());
    } else {
      if (mEdtPhone.getText().length() == 0) {
        mEdtPhone.getEditText().setText("");
      }
    }
    mEdtPhone.setOnTextChangeEdittextListener(phoneTextListener);
  }

  private void createSmsReceiver() {
    // Unregisters any receiver from an earlier submit first, so replacing the field does not leave
    // an old receiver registered with no reference to remove it.
    stopSmsListening();
    smsReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        try {
          // Reads the SMS only while the permission check passes; exceptions anywhere below are
          // caught and logged instead of escaping onReceive.
          if (getAuthChecker(AuthenticationFragment.this).canReceiveSms()) {
            Bundle b = intent.getExtras();
            if (b != null) {
              // "pdus" holds the raw message parts of the standard SMS_RECEIVED broadcast;
              // "format" is used on API 23 and later, where createFromPdu takes it.
              Object[] smsExtras = (Object[]) b.get("pdus");
              if (smsExtras != null && smsExtras.length != 0) {
                for (int i = 0; i < smsExtras.length; i++) {

                  SmsMessage sms;
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String format = b.getString("format");
                    sms = SmsMessage.createFromPdu((byte[]) smsExtras[i], format);
                  } else {
                    sms = SmsMessage.createFromPdu((byte[]) smsExtras[i]);
                  }

                  // Only a sign-up screen with a live PIN field uses the message, and only if its
                  // body holds six consecutive digits; e.g. a body containing "ab1234567" yields
                  // "123456".
                  if (authMode == MODE_SIGN_UP && mEdtPin != null && sms != null && !DeviceUtils.isEmptyString(findSixDigitCodeOf(AuthenticationFragment.this, sms.getDisplayMessageBody()))) {
                    // Fills the PIN, enables submit and submits at once; the return skips the
                    // remaining message parts after the first code found.
                    mEdtPin.setText(AuthenticationFragment.findSixDigitCodeOf(AuthenticationFragment.this, sms.getDisplayMessageBody()));
                    applySubmitEnabled(AuthenticationFragment.this, true);
                    runSubmitFlow(AuthenticationFragment.this);
                    return;
                  }

                }
              }
            }
          }
        } catch (Exception e) {
          Logger.log(TAG9, e.toString());
        }
      }
    };
  }

  private void startSmsListening() {
    // Listens for the system's incoming-SMS broadcast; the high priority value puts this receiver
    // early in the ordered delivery.
    IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    intentFilter.setPriority(999);
    // API 34 and above need an explicit export flag; RECEIVER_EXPORTED lets broadcasts sent from
    // outside the app, like this system one, reach the receiver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      getHostActivity().registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    } else {
      getHostActivity().registerReceiver(smsReceiver, intentFilter);
    }
  }

  /**
   * Static bridges forwarding to this fragment's own members, used by the anonymous receiver and
   * watchers inside this class.
   */
  public static void showSuccessOf(AuthenticationFragment fragment) {
    fragment.showSuccessAndNavigate();
  }

  public static PhoneNumberHelper getPhoneFormatter(AuthenticationFragment fragment) {
    return fragment.phoneFormatter;
  }

  public static Permissions getAuthChecker(AuthenticationFragment fragment) {
    return fragment.authChecker;
  }

  public static String findSixDigitCodeOf(AuthenticationFragment fragment, String value) {
    return fragment.findSixDigitCode(value);
  }

  public static void runSubmitFlow(AuthenticationFragment fragment) {
    fragment.submitIfConnected();
  }

  public static void applyPasswordError(AuthenticationFragment fragment, boolean visible) {
    fragment.showPasswordError(visible);
  }

  public static void applySubmitEnabled(AuthenticationFragment fragment, boolean enabled) {
    fragment.setSubmitEnabled(enabled);
  }

  /**
   * Returns the first run of six digits found anywhere in the text, or "" for null or no match; a
   * longer run returns its first six digits.
   */
  private String findSixDigitCode(String input) {
    if (input != null) {
      Pattern p = Pattern.compile(
          "\\d\\d\\d\\d\\d\\d"
      );
      Matcher m = p.matcher(input);
      if (m.find()) {
        return m.group();
      }
    }
    return "";
  }

  /**
   * Red line, red text and a visible message mark a bad number; the blue state hides the message
   * with INVISIBLE so the layout keeps its space.
   */
  private void setPhoneError(boolean isError) {
    if (isError) {
      mTvWrongPhone.setVisibility(View.VISIBLE);
      mEdtPhone.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_red));
      mEdtPhone.getEditText().setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_red));
    } else {
      mTvWrongPhone.setVisibility(View.INVISIBLE);
      mEdtPhone.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue));
      mEdtPhone.getEditText().setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue));
    }
  }

  /**
   * Swaps the whole main content for the failure screen shown after three expired countdowns, and
   * back.
   */
  public void showOtpFailView(boolean isShow) {
    if (isShow) {
      mLlMainContent.setVisibility(View.GONE);
      mRlOTPFail.setVisibility(View.VISIBLE);
    } else {
      mLlMainContent.setVisibility(View.VISIBLE);
      mRlOTPFail.setVisibility(View.GONE);
    }
  }

  private void submitIfConnected() {
    // Without a network only the dialog is shown and the countdown keeps running.
    if (!DeviceUtils.hasNetworkConnection()) {
      showInternetUnavailableDialog();

    } else {
      // Stopping the countdown before submitting keeps onFinish from firing later and counting
      // this attempt as an expired retry.
      cancelRetryTimer();
      submitCurrentStep();
    }
  }

  /**
   * count down until 00:00
   */
  @Override
  public void onTick(long millisUntilFinished) {
    // Called once per second step; the retry row is made visible on the first tick after being
    // hidden.
    mTvRetryTime.setText(AppUtil.formatRetryTime(millisUntilFinished));
    if (mRlRetryTime.getVisibility() != View.VISIBLE) {
      mRlRetryTime.setVisibility(View.VISIBLE);
    }
  }

  /**
   * when count down to 00:00
   */
  @Override
  public void onFinish() {
    // When time runs out, the countdown row is replaced by the "ask new code" link and the expiry
    // is counted.
    mRlRetryTime.setVisibility(View.GONE);
    mLlAskNewOtpPass.setVisibility(View.VISIBLE);
    onRetryFailed();
  }

  /**
   * start timer count down to 00:00
   */
  public final void startRetryTimer() {
    // Cancelling first keeps two timers from ticking into the same views when a new code is
    // requested before the old countdown ends.
    cancelRetryTimer();
    // 60 000 ms in total with 1 000 ms steps, matching the one-minute retry window shown in
    // mTvRetryTime.
    retryTimer = new CountdownTimer(60 * 1000L, 1000L, this);
    retryTimer.start();
  }

  /**
   * cancel timer count down
   */
  public final void cancelRetryTimer() {
    // The reference is kept after cancelling; releaseResources is where it is cleared.
    if (retryTimer != null) {
      retryTimer.cancel();
    }
  }

  /**
   * overriding the function when data have been loaded from server
   */
  @Override
  public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel output) {

    switch (requestType) {
      case SIGN_UP_CHECK_REGISTERED_USER:
        // A User result means the number already has an account; any other result, and the EA001
        // failure in onFailure2, lead to sign-up.
        if (output instanceof User) {
          //already registered user, that is sign-in
          authMode = MODE_SIGN_IN;
        } else {
          //otherwise it is sign-up.
          authMode = MODE_SIGN_UP;
        }

        // showOtpStep reads the new authMode to choose password or PIN input, and for sign-up it
        // also requests the first code.
        showOtpStep();
        applyStepTexts();
        break;

      case MSISDN_USER_VERIFICATION:
      case SIGN_IN:
        mLlProcessing.setVisibility(View.GONE);

        if (output instanceof User) {
          User user = (User) output;
          // Persists the profile and stores the user id, number and encoded credential before the
          // login flags are written in onLoginComplete.
          UserOffline.saveUserProfile(user, null);
          LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), credential);
          // Analytics for registration are sent only in sign-up mode.
          logRegistrationIfNew(authMode == MODE_SIGN_UP);

          if (authMode == AuthenticationFragment.MODE_SIGN_UP) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_FIRST_TIME_SIGN_UP, true);
          }

          onLoginComplete();
        } else {
          // A result that is not a User brings back the submit button so the user can try again.
          mLlProcessing.setVisibility(View.GONE);
          mLlSubmit.setVisibility(View.VISIBLE);
        }

        break;
    }
  }

  /**
   * Mark the user as logged in, then finish sign-up or load the service product.
   */
  public final void onLoginComplete() {
    // These three flags are written before either branch, so they are set even if the service
    // product request that follows fails.
    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);

    if (authMode == MODE_SIGN_UP) {
      showSuccessAndNavigate();

    } else {
      // Sign-in continues through onModelsLoaded or onFailure2 for GET_SERVICE_PRODUCT; both end
      // in showSuccessAndNavigate, the first through ServiceConfigHelper.
      requestServiceProduct();
    }
  }

  private void showSuccessAndNavigate() {
    mLlSuccess.setVisibility(View.VISIBLE);

    // The subscription refresh runs only when the host activity and its service exist and the
    // stored premium status has not expired.
    if (homeActivity != null && homeActivity.getService() != null & UserOffline.isPremiumNotExpired()) {
      homeActivity.getService().refreshSubscription(false);
    }
    // The restart waits 500 ms so the success view is visible; if the fragment's view is gone by
    // then, nothing is restarted.
    new Handler().postDelayed(() -> {
      if (getView() == null) return;
      ((LMHomeActivity) getHostActivity()).restartActivity();

    }, 500L);
  }

  public final void logRegistrationIfNew(boolean registered) {
    if (registered) {

      Analytics.logSignUpSimple("MSISDN");
      logFacebookRegistration();
    }
  }

  public final void logFacebookRegistration() {
    Bundle bundle = new Bundle();
    // Sent with the "MSISDN" registration method, the same value used for the Analytics sign-up
    // event.
    bundle.putString("fb_registration_method", "MSISDN");
    AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_complete_registration", bundle);
  }

  private void requestServiceProduct() {
    // The user id saved in onModelLoaded is passed as the path argument, so this must run after
    // saveUser.
    callApi(TAG9, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()},
        new DefaultRequestParams(), this);
  }

  /**
   * if failed will overriding this event
   *
   * @param requestType the state of the api
   * @param error       the information of api request
   */
  @Override
  public void onFailure2(ApiRequest.RequestType requestType, final ApiErrorResponse error) {

    switch (requestType) {

      //<editor-fold desc="Authentication">

      case SIGN_UP_CHECK_REGISTERED_USER:
        // Per the existing comment, EA001 here means the number is unregistered, which is handled
        // like a successful lookup that finds no user.
        if ("EA001".equalsIgnoreCase(error.getCode())) {
          //pre-condition:user is not registered

          authMode = MODE_SIGN_UP;
          showOtpStep();
          applyStepTexts();

        } else {
          // Falls back to the generic unknown-error text when the server message is empty, then
          // restores an enabled submit button.
          String msg = !DeviceUtils.isEmptyString(error.getMessage()) ? error.getMessage() : getResString(R.string.error_unknown);
          showToast(msg);

          mLlProcessing.setVisibility(View.GONE);
          mLlSubmit.setVisibility(View.VISIBLE);
          setSubmitEnabled(true);
        }
        break;

      case MSISDN_USER_VERIFICATION:
      case SIGN_IN:
        mLlProcessing.setVisibility(View.GONE);
        mLlSubmit.setVisibility(View.VISIBLE);
        // Any verification or sign-in failure shows the resend or forgot-password link at once and
        // hides the countdown.
        mLlAskNewOtpPass.setVisibility(View.VISIBLE);
        mRlRetryTime.setVisibility(View.GONE);
        // The HTTP status is formatted as a decimal string for the analytics event.
        Analytics.logErrorOnly("login_failed", error.getCode(), String.format("%1$d", error.getStatusCode()), error.getMessage());

        // Known codes show inline errors and return before the toast; EA002 is treated as a wrong
        // password in sign-in, EA001 as a wrong code in sign-up.
        if (authMode == MODE_SIGN_IN && "EA002".equalsIgnoreCase(error.getCode())) {
          showPasswordError(true);
          return;
        }
        if (authMode == MODE_SIGN_UP && "EA001".equalsIgnoreCase(error.getCode())) {
          showOtpError(true);
          return;
        }
        String msg = !DeviceUtils.isEmptyString(error.getMessage()) ? error.getMessage() : getResString(R.string.error_unknown);
        showToast(msg);
        break;

      //</editor-fold>

      case GET_SERVICE_PRODUCT:
        //even if failed we navigate to home activity
        showSuccessAndNavigate();
        break;
    }
  }

  public final void onRetryFailed() {
    // Example: the countdown expires three times without a successful code, the count reaches 3,
    // the failure screen opens and the count goes back to 0.
    failedRetryCount++;
    if (failedRetryCount >= 3) {
      showOtpFailView(true);
      failedRetryCount = 0;
    }
  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] output) {
    switch (requestType) {
      case GET_SERVICE_PRODUCT:
        Service service = null;
        // service stays null for an empty array or one of another type; loadAppConfig is called
        // with it either way.
        if (output instanceof Service[] && output.length > 0) {
          service = (Service) output[0];
        }

        ServiceConfigHelper.loadAppConfig(getHostActivity(), service, new AuthenticationCallback(this));
        break;
    }

  }

  @Override
  public void onPageLoaded(ApiRequest.RequestType requestType, PagingList output) {

  }

  @Override
  public void releaseResources() {

    // Also nulled here so a later cancelRetryTimer call has nothing to cancel.
    if (retryTimer != null) {
      retryTimer.cancel();
      retryTimer = null;
    }

    // Unregistering here keeps the receiver from outliving the fragment and writing into views
    // that no longer exist.
    stopSmsListening();
  }

  public final void stopSmsListening() {
    if (smsReceiver != null) {
      // unregisterReceiver throws for a receiver that is not registered, so the field is cleared
      // right after to prevent a second call.
      getHostActivity().unregisterReceiver(smsReceiver);
      smsReceiver = null;
    }
  }

  @Override
  public void onLeftButtonClick() {

  }

  /**
   * handle event on sign up second step (input otp code)
   * validate input otp code, handle errors
   */

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Exactly six characters enable submit; any other length disables it, and every edit hides the
    // wrong-code message.
    if (mEdtPin.length() == 6) {
      setSubmitEnabled(true);
    } else {
      setSubmitEnabled(false);
    }
    showOtpError(false);
  }
  @Override
  public void afterTextChanged(Editable s) {

  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }
  public void showOtpError(boolean isError) {
    // The error state turns the PIN text and its color state red; the clear state sets both to
    // blue and hides the shared message label.
    ColorStateList color;
    if (isError) {
      mTvWrongOTPPass.setText(getString(R.string.authentication_wrong_otp));
      mTvWrongOTPPass.setVisibility(View.VISIBLE);
      mEdtPin.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_red));

      // The two-argument getColorStateList, which takes a theme, exists from API 23; older
      // versions use the one-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        color = getResources().getColorStateList(R.color.lm_text_red, null);
      } else {
        color = getResources().getColorStateList(R.color.lm_text_red);
      }
    } else {
      mTvWrongOTPPass.setVisibility(View.INVISIBLE);
      mEdtPin.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue));

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        color = getResources().getColorStateList(R.color.lm_text_blue, null);
      } else {
        color = getResources().getColorStateList(R.color.lm_text_blue);
      }
    }

    mEdtPin.setColorState(color);
  }

  public final void showPasswordError(boolean isError) {

    if (isError) {
      // Shares mTvWrongOTPPass with showOtpError; only the text differs, so whichever runs last
      // decides the message shown.
      mTvWrongOTPPass.setText(getString(R.string.wrong_password));
      mTvWrongOTPPass.setVisibility(View.VISIBLE);
      int textColor = ContextCompat.getColor(getHostActivity(), R.color.lm_text_red);
      mEdtPass.setTextColor(textColor);
      mPwLineAnimation.setBackgroundColor(textColor);
    } else {
      mTvWrongOTPPass.setVisibility(View.INVISIBLE);
      int textColor = ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue);
      mEdtPass.setTextColor(textColor);
      mPwLineAnimation.setBackgroundColor(textColor);
    }
  }

  @Override
  public void onSingleClick(View view) {
    switch (view.getId()) {
      case R.id.lm_authentication_ll_ask_new_otp_pass:
        onResendOrForgotClicked();
        break;
      case R.id.lm_authentication_ll_submit:
        // With permission, the SMS receiver is registered before submitting so a code sent in
        // reply can be caught; without it, the permission request is made and submission continues
        // afterwards.
        if (authChecker.isSmsPermissionGranted()) {
          createSmsReceiver();
          startSmsListening();
          submitIfConnected();
        } else {
          authChecker.requestSmsPermission(this, () -> submitIfConnected());
        }
        break;
      case R.id.lm_authentication_tv_step_1_edit:
        onEditPhoneClicked();
        break;
      // Closing the failure screen before going back restores the main content if this fragment is
      // shown again.
      case R.id.lm_otp_fail_btn_later:
        showOtpFailView(false);
        getHostActivity().onBackPressed();
        break;
      case R.id.lm_otp_fail_btn_trying:
        // Clears the PIN and its error, sends a fresh code with a new countdown, then returns from
        // the failure screen to the code input.
        resetPinField();
        showOtpError(false);
        requestNewOtp();
        showOtpFailView(false);
        break;
    }
  }

  /**
   * run action with the step 1 edit
   * fill value old phone from txt intro to input edittext
   */
  public final void onEditPhoneClicked() {

    // Sign-in clears the password field; sign-up stops the countdown and clears the PIN, in each
    // case without triggering their text watchers.
    if (authMode == MODE_SIGN_IN) {
      resetPasswordField();
      showPasswordError(false);
    } else {
      if (retryTimer != null) {
        retryTimer.cancel();
      }
      resetPinField();
      showOtpError(false);
    }

    authMode = MODE_PHONE_INPUT;
    applyStepTexts();
    // Submit is enabled because the previously accepted number is still in the phone field.
    setSubmitEnabled(true);
    mRlRetryTime.setVisibility(View.INVISIBLE);
    mLlAskNewOtpPass.setVisibility(View.GONE);
    mLlProcessing.setVisibility(View.GONE);
    mLlOtp.setVisibility(View.GONE);
    mTvStep2.setVisibility(View.VISIBLE);
    mTvEnterOtp.setVisibility(View.VISIBLE);
    mLlAskNewOtpPass.setVisibility(View.GONE);
    mLlStep1InputPhone.setVisibility(View.VISIBLE);
    mLlStep1PhoneText.setVisibility(View.INVISIBLE);
  }

  /**
   * set text of views based on login/register
   */
  public final void applyStepTexts() {

    // Phone input keeps the smaller all-caps step label; both later modes use size 11 mixed case
    // and also set the success text shown by showSuccessAndNavigate.
    if (authMode == MODE_PHONE_INPUT) {
      mTvDes.setVisibility(View.VISIBLE);
      mTvStep1.setText(getString(R.string.authentication_step_1));
      mTvStep1.setFontSize(8);
      mTvStep1.setAllCaps(true);
      toolbar.setHeaderTitle(getString(R.string.authentication_login_register));
      mTvProcessing.setText(R.string.authentication_processing_submit);
      mTvSubmit.setText(getString(R.string.authentication_submit));

    } else if (authMode == MODE_SIGN_IN) {
      mTvDes.setVisibility(View.GONE);
      mTvStep1.setText(getString(R.string.authentication_step_1_welcome_back));
      mTvStep1.setFontSize(11);
      mTvStep1.setAllCaps(false);
      toolbar.setHeaderTitle(getString(R.string.sign_in_tv_login));
      mTvProcessing.setText(R.string.authentication_processing_login);
      mTvSuccess.setText(getString(R.string.authentication_login_succes));
      mTvSubmit.setText(getString(R.string.sign_in_tv_login));

    } else {
      mTvDes.setVisibility(View.GONE);
      mTvStep1.setText(getString(R.string.authentication_step_1_welcome_to));
      mTvStep1.setFontSize(11);
      mTvStep1.setAllCaps(false);
      toolbar.setHeaderTitle(getString(R.string.register));
      mTvProcessing.setText(R.string.authentication_processing_register);
      mTvSuccess.setText(getString(R.string.authentication_register_success));
      mTvSubmit.setText(getString(R.string.register));
    }
  }

  /**
   * run action with the step 2 open input otp
   */
  public final void showOtpStep() {

    // show include step2
    mLlProcessing.setVisibility(View.GONE);
    mLlOtp.setVisibility(View.VISIBLE);
    mTvStep2.setVisibility(View.INVISIBLE);
    mTvEnterOtp.setVisibility(View.GONE);
    mLlStep1InputPhone.setVisibility(View.GONE);
    // Copies the entered number into the step-one label; the forgot-password page reads it from
    // here.
    mTvStep1Phone.setText(mEdtPhone.getText());
    mLlStep1PhoneText.setVisibility(View.VISIBLE);
    mLlSubmit.setVisibility(View.VISIBLE);

    if (authMode == MODE_SIGN_IN) {
      mTvOtpPass.setText(getString(R.string.authentication_enter_your_password));

      // Sign-in shows the forgot-password link at once; sign-up hides the link, gives it the "new
      // code" text, and it appears only after the countdown ends.
      mLlAskNewOtpPass.setVisibility(View.VISIBLE);
      mTvAskNewOtpPass.setText(getString(R.string.sign_in_tv_forgot_password));

      mLlEdtPass.setVisibility(View.VISIBLE);
      mEdtPin.setVisibility(View.GONE);
    } else {
      mTvOtpPass.setText(getString(R.string.authentication_enter_one_time));

      mLlEdtPass.setVisibility(View.GONE);
      mEdtPin.setVisibility(View.VISIBLE);

      mLlAskNewOtpPass.setVisibility(View.GONE);
      mTvAskNewOtpPass.setText(getString(R.string.authentication_ask_new_otp));
      // Sign-up sends the first code as soon as the PIN step appears, which also starts the
      // 60-second countdown.
      requestNewOtp();
    }

    // Called after authMode is final so the button gets the login or register image.
    setSubmitEnabled(false);
  }

  public final void onResendOrForgotClicked() {
    if (!DeviceUtils.hasNetworkConnection()) {
      // Both actions need the network, so the dialog replaces them when there is no connection.
      showInternetUnavailableDialog();

    } else if (authMode == MODE_SIGN_IN) {
      //Go forgot password page
      addChildFragment(R.id.main_container, SignInForgotPasswordFragment.newInstance(mTvStep1Phone.getText().toString().trim()), SignInForgotPasswordFragment.TAG);

    } else {
      //request a new OTP
      resetPinField();
      showOtpError(false);
      requestNewOtp();
    }
  }

  public final void requestNewOtp() {
    // The link stays hidden until onFinish shows it again when the new countdown runs out.
    mLlAskNewOtpPass.setVisibility(View.GONE);
    startRetryTimer();
    requestOtp(PhoneNumberHelper.toMsisdn(mEdtPhone.getText()));
  }

  /**
   * submit current step
   */
  public final void submitCurrentStep() {
    // Stored in phoneNumber because signInWithPassword sends this value rather than reading the
    // field again.
    phoneNumber = PhoneNumberHelper.toMsisdn(mEdtPhone.getText().trim());
    if (authMode == MODE_PHONE_INPUT) {
      // The full MSISDN check runs at submit time, so a number that passed isValidFormat while
      // typing can still be rejected with the red error.
      if (PhoneNumberHelper.isValidMsisdn(phoneNumber)) {
        mLlSubmit.setVisibility(View.GONE);
        mLlProcessing.setVisibility(View.VISIBLE);
        checkUserRegistered(PhoneNumberHelper.toMsisdn(mEdtPhone.getText()));
      } else {
        setPhoneError(true);
      }

    } else {
      mLlSubmit.setVisibility(View.GONE);
      mLlProcessing.setVisibility(View.VISIBLE);

      if (authMode == MODE_SIGN_IN) {
        // The encoded value is both sent with the sign-in and kept in credential for saveUser
        // after success.
        credential = AppUtil.encodePassword(mEdtPass.getText().toString().trim());
        signInWithPassword();
      } else {
        String pin = mEdtPin.getText().toString().trim();
        credential = AppUtil.encodePassword(pin);
        submitOtp();
      }
    }
  }

  public final void submitOtp() {
    String pin = mEdtPin.getText().toString().trim();
    // A PIN rejected by isValidVerificationCode only produces a toast; no request is made.
    if (!AppUtil.isValidVerificationCode(pin)) {
      ToastUtils.show(getHostActivity(), getResString(R.string.sign_up_invalid_verification_code), Toast.LENGTH_SHORT);
    } else {
      DefaultRequestParams p = new DefaultRequestParams();
      p.put("msisdn", PhoneNumberHelper.toMsisdn(mEdtPhone.getText()));
      p.put("verificationCode", mEdtPin.getText().toString().trim());

      callApi(TAG9, false, ApiRequest.RequestType.MSISDN_USER_VERIFICATION, new Object[]{}, p, this);
    }
  }

  public final void resetPinField() {

    // The watcher is detached so clearing the field does not run onTextChanged; it is added back
    // right after.
    mEdtPin.removeTextChangedListener(this);
    mEdtPin.setText("");
    mEdtPin.addTextChangedListener(this);
  }

  public final void resetPasswordField() {
    mEdtPass.removeTextChangedListener(passwordTextWatcher);
    mEdtPass.setText("");
    mEdtPass.addTextChangedListener(passwordTextWatcher);
  }


  /**
   * submit msisdn
   */
  public final void checkUserRegistered(String phone) {
    // Sends the number as keyword with fixed condition and status values; the answer arrives in
    // onModelLoaded or onFailure2 under SIGN_UP_CHECK_REGISTERED_USER.
    DefaultRequestParams p = new DefaultRequestParams();
    p.put("condition", "M");
    p.put("keyword", phone);
    p.put("userStatus", "A");
    callApi(TAG9, false, ApiRequest.RequestType.SIGN_UP_CHECK_REGISTERED_USER, new Object[]{}, p, this);
  }

  /**
   * submit msisdn and password
   */
  public void signInWithPassword() {
    DefaultRequestParams p = new DefaultRequestParams();
    // The phone number goes in the "userEmail" parameter, together with the encoded password.
    p.put("userEmail", phoneNumber);
    p.put("password", credential);

    callApi(TAG9, false, ApiRequest.RequestType.SIGN_IN, null, p, this);
  }

  /**
   * animation line of field password/otp when onfocus
   */
  public final void animatePasswordLine(boolean hasFocus, EditText editText, View pwLine, View pwAnimationLine) {
    if (hasFocus) {
      // The animation is loaded once and reused on later focus changes.
      if (lineAnimation == null) {
        lineAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.signup_animation_line_edittext);
      }
      editText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_edt_color));
      pwAnimationLine.setVisibility(View.VISIBLE);
      pwAnimationLine.startAnimation(lineAnimation);

    } else {
      // On losing focus the animated line is hidden, and the static line turns one color when the
      // field is empty and another when it has text.
      if (pwLine != null) {
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
        pwAnimationLine.setVisibility(View.GONE);
        if (editText.getText().length() == 0) {
          pwLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_dont_text));
        } else {
          pwLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
        }
      }
    }
  }

  public void onExtraButtonClick() {

  }

  public void onTitleClick() {

  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType requestType, Map output) {

  }

  @Override
  public void onRightButtonClick() {
    // The toolbar's right button acts as back.
    getHostActivity().onBackPressed();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only request code 499 is handled here; the receiver is registered only if every permission
    // was granted, but submission continues either way.
    if (requestCode == 499) {

      if (PermissionChecker.allGranted(grantResults)) {
        createSmsReceiver();
        startSmsListening();
      }
      submitIfConnected();
    }
  }
}
