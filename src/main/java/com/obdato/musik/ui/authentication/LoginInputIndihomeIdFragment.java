/*
 * Shows a screen where the user types an ID and signs in with it through sendApiRequest; the send
 * button only acts once the ID has at least seven characters. Replies come back through the
 * ModelResponseListener callbacks. A User from the sign-in request is saved to offline storage,
 * the application object and preferences, and then a service product request follows. That
 * request's result, or its failure, decides the next screen: finishing the host
 * AuthenticationActivity, opening PersonalizationFragment, or first showing a terms dialog to
 * users not seen on this device before. isInputValid and isExistingUser carry state between the
 * text watcher, the click handler and the asynchronous callbacks.
 */
package com.obdato.musik.ui.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.CustomTypefaceSpan;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.PreferenceManager;
import unnamed.ModelResponseListener;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;
import unnamed.ApiErrorResponse;

public class LoginInputIndihomeIdFragment extends SongStateActivity implements ModelResponseListener {
	public static final String TAG = "LoginInputIndihomeIdFragment";
	/**
	 * Bundle key read by readArguments; when it holds a value, initViews fills the field with it
	 * and submits at once.
	 */
	public static final String ARG_INDIHOME_ID = "INDIHOME_ID";

	@BindView(R.id.image_view_back) ImageView imageViewBack;
	@BindView(R.id.layout_input_indihome_id) FrameLayout layoutInputIndihomeId;
	@BindView(R.id.edit_text_input_indihome_id) LMEditText editTextInputIndihomeId;
	@BindView(R.id.text_view_error_message) TextView textViewErrorMessage;
	@BindView(R.id.button_send) Button buttonSend;
	@BindView(R.id.text_view_privacy_policy) TextView textViewPrivacyPolicy;

	/**
	 * Set by the text watcher on each edit and checked before submitting; the send button does
	 * nothing while it is false.
	 */
	public boolean isInputValid;
	/**
	 * True when the signed-in user id was already in the stored list of logged-in ids before this
	 * login; it chooses between routing straight on and showing the terms dialog first.
	 */
	public boolean isExistingUser;
	/**
	 * ID taken from the arguments; initViews empties it after its one automatic submit, so running
	 * initViews again does not resubmit it.
	 */
	public String indihomeId;

	public LoginInputIndihomeIdFragment() {

	}

	public static LoginInputIndihomeIdFragment newInstance() {
		return new LoginInputIndihomeIdFragment();
	}

	/**
	 * The ID goes into the arguments bundle rather than a field, so readArguments can read it back
	 * when the view is set up.
	 */
	public static LoginInputIndihomeIdFragment newInstanceWithIndihomeId(String indihomeId) {
		LoginInputIndihomeIdFragment fragment = new LoginInputIndihomeIdFragment();
		Bundle args = new Bundle();
		args.putString(ARG_INDIHOME_ID, indihomeId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.lm5_fragment_login_input_indihome_id;
	}

	@Override
	public void readArguments() {
		if (getArguments() != null) {
			indihomeId = getArguments().getString(ARG_INDIHOME_ID);
		}
	}

	@Override
	public void initViews() {
		// Listeners are attached before the automatic submit below: setText fires the text
		// watcher, which sets isInputValid, and performClick only reaches onSingleClick once the
		// click listener is in place. An ID of fewer than seven characters is filled in but not
		// sent.
		setSingleClickListeners(imageViewBack, buttonSend);
		setupInputListeners();
		setupPrivacyPolicy();
		// An ID passed in the arguments is submitted right away, once
		if (!TextUtils.isEmpty(indihomeId)) {
			editTextInputIndihomeId.setText(indihomeId);
			buttonSend.performClick();
			indihomeId = "";
		}
	}

	public final void setupInputListeners() {
		editTextInputIndihomeId.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
				// Override with blank body, nothing to do here
			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {
				// Seven characters is the minimum: "123456" leaves isInputValid false with the
				// inactive button background, while "1234567" sets it true and switches to the
				// active background.
				if (s.length() >= 7) {
					isInputValid = true;
					buttonSend.setBackgroundResource(R.drawable.bg_rounded4_703094);
				} else {
					isInputValid = false;
					buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
				}
				// updateInputStyle also hides any error message shown by showInvalidInput, so
				// typing clears an error state.
				updateInputStyle();
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Override with blank body, nothing to do here
			}
		});

		editTextInputIndihomeId.setOnFocusChangeListener((v, hasFocus) -> {
			try {
				// On focus the hint is cleared and the medium font is used. On losing focus the
				// hint returns, and the font stays medium if text was entered or becomes regular
				// if the field is empty. Any exception from loading fonts or showing the keyboard
				// is logged under TAG rather than thrown.
				if (hasFocus) {
					editTextInputIndihomeId.setHint("");
					editTextInputIndihomeId.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
					AppUtil.showKeyboard(getHostActivity());
				} else {
					editTextInputIndihomeId.setHint(getString(R.string.enter_indihome_id_here));
					if (!TextUtils.isEmpty(editTextInputIndihomeId.getText())) {
						editTextInputIndihomeId.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_medium));
					} else {
						editTextInputIndihomeId.setTypeface(ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_regular));
					}
				}
			} catch (Exception e) {
				Logger.logError(TAG + e.getMessage());
			}
		});
	}

	/**
	 * Puts the field back to its normal look for the current validity: error text hidden, frame
	 * outline chosen by isInputValid, default text colour.
	 */
	private void updateInputStyle() {
		textViewErrorMessage.setVisibility(View.GONE);
		if (isInputValid) {
			layoutInputIndihomeId.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_703094_night_20243b_a76acb);
		} else {
			layoutInputIndihomeId.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_bdc4d2_night_0d1121_272d46);
		}
		editTextInputIndihomeId.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
	}

	public final void setupPrivacyPolicy() {
		// Builds one line from four pieces: plain text, a link, plain text, a link; the added
		// spaces keep the links from touching the neighbouring words.
		SpannableString spannableStringText1 = new SpannableString(getString(R.string.login_input_phone_number_message_1) + " ");

		SpannableString spannableStringLink1 = new SpannableString(getString(R.string.login_input_phone_number_message_2));
		// Each link gets a colour, a click handler that opens its page through showWebDialog, and
		// a custom typeface, each spanning the link's whole length; updateDrawState turns off the
		// default underline.
		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				showWebDialog("https://www.app-host.example/#lmterm");
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setUnderlineText(false);
			}
		};
		spannableStringLink1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.color_day_703094_night_ffffff)), 0, spannableStringLink1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringLink1.setSpan(clickableSpan1, 0, spannableStringLink1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringLink1.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_antique)), 0, spannableStringLink1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString spannableStringText2 = new SpannableString(" " + getString(R.string.login_input_phone_number_message_3) + " ");

		SpannableString spannableStringLink2 = new SpannableString(getString(R.string.login_input_phone_number_message_4));
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				showWebDialog("https://www.app-host.example/#lmprivacy");
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setUnderlineText(false);
			}
		};
		spannableStringLink2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.color_day_703094_night_ffffff)), 0, spannableStringLink2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringLink2.setSpan(clickableSpan2, 0, spannableStringLink2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringLink2.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_antique)), 0, spannableStringLink2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		textViewPrivacyPolicy.setText(spannableStringText1);
		textViewPrivacyPolicy.append(spannableStringLink1);
		textViewPrivacyPolicy.append(spannableStringText2);
		textViewPrivacyPolicy.append(spannableStringLink2);
		// Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
		textViewPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
			case R.id.image_view_back:
				getHostActivity().onBackPressed();
				break;
			case R.id.button_send:
				// Taps are ignored while fewer than seven characters are entered.
				if (isInputValid) {
					if (!TextUtils.isEmpty(editTextInputIndihomeId.getText().toString())) {
						checkInternetAndSubmit();
					} else {
						showInvalidInput();
					}
				}
				break;
		}
	}

	/**
	 * The progress dialog shown here is hidden in onModelLoaded or onFailure2 when the sign-in
	 * reply arrives. With no network, only an information dialog is shown and no request is made.
	 */
	private void checkInternetAndSubmit() {
		if (DeviceUtils.hasNetworkConnection()) {
			AppUtil.showProgressDialog(getHostActivity());
			submitIndihomeId();
		} else {
			AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Sign Up - Phone Number");
		}
	}

	/**
	 * Sends the field's current text as the indihomeId parameter; the reply arrives at
	 * onModelLoaded or onFailure2 with type SIGN_IN_INDIHOME.
	 */
	private void submitIndihomeId() {
		RequestParams requestParams = new DefaultRequestParams();
		requestParams.put("indihomeId", editTextInputIndihomeId.getText().toString());
		sendApiRequest(TAG, false, ApiRequest.RequestType.SIGN_IN_INDIHOME, null, requestParams, this);
	}

	private void showInvalidInput() {
		isInputValid = false;
		buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
		textViewErrorMessage.setVisibility(View.VISIBLE);
		layoutInputIndihomeId.setBackgroundResource(R.drawable.bg_rounded4_line1_day_ffffff_e24646_night_20243b_e24646);
		editTextInputIndihomeId.setTextColor(getResources().getColor(R.color.colore24646));
	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestType, Map response) {

	}

	/**
	 * For a User reply, persists the login (profile, credentials, and the logged-in and login-type
	 * flags) before requesting the service product; any other model type only closes the progress
	 * dialog.
	 */
	@Override
	public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {
		switch (requestType) {
			case SIGN_IN_INDIHOME: {
				AppUtil.hideProgressDialog(getHostActivity());
				if (response instanceof User) {
					User user = (User) response;
					UserOffline.saveUserProfile(user, null);
					LMApplication.getInstance().saveUserWithAuth(user.getUserId(), user.getEmail(), user.getWebPassword(), user.getSpeedyId());
					PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
					PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
					PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
					// The Facebook and Google flags are written in both branches, so values left
					// by a previous account are overwritten.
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

					PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, true);

					// Checked before addLoggedInUserId on the next line; in the other order every
					// user would count as existing. Example: id 42 not yet stored gives false,
					// then 42 is added, so the next login with 42 gives true.
					isExistingUser = PreferenceManager.getInstance().getLoggedInUserIds().contains(String.valueOf(user.getUserId()));
					PreferenceManager.getInstance().addLoggedInUserId(String.valueOf(user.getUserId()));
					requestServiceProduct();
				}
				break;
			}
		}
	}

	private void requestServiceProduct() {
		// The user id comes from the application object, which saveUserWithAuth was given just
		// before in onModelLoaded.
		Object[] params = {LMApplication.getInstance().getUserId()};
		sendApiRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, params, new DefaultRequestParams(), this);
	}

	/**
	 * Takes the first Service of the reply, or null when the array is empty or of another type,
	 * and lets ServiceConfigHelper load the app config with it before routing in onFinish.
	 */
	@Override
	public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] response) {
		switch (requestType) {
			case GET_SERVICE_PRODUCT: {
				Service service = null;
				if (response instanceof Service[] && response.length > 0) {
					service = (Service) response[0];
				}
				ServiceConfigHelper.loadAppConfig(getHostActivity(), service, new ServiceConfigHelper.ServiceCallback() {
					@Override
					public void onFinish() {
						// Known users go straight on: to PersonalizationFragment if their id is
						// not among the personalized ids, otherwise the activity finishes with
						// success, and the two preference counters are reset either way. New users
						// see the terms dialog first, which routes the same way when dismissed.
						if (isExistingUser) {
							boolean showPersonalization = !PreferenceManager.getInstance().getPersonalizedUserIds().contains(String.valueOf(LMApplication.getInstance().getUserId()));
							AppUtil.onUserLoggedIn(LMApplication.getInstance().getUserId());
							if (!showPersonalization) {
								((AuthenticationActivity) getHostActivity()).finishWithSuccess();
							} else {
								replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
							}
							PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
							PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);

							// track login
							boolean userPremium = UserOffline.isPremiumNotExpired();
							// The login is sent to tracking only while indihomeId holds a value.
							if (!TextUtils.isEmpty(indihomeId)) {
								AppsFlyerTracker.logLogin(getContext(), "indihome", indihomeId, userPremium);
							}
						} else {
							showTermsDialog();
						}
					}
				});
				break;
			}
		}
	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType requestType, PagingList response) {

	}

	/**
	 * Sign-in failures close the progress dialog. Code EA001, compared without case, opens
	 * LoginErrorIndihomeIdFragment; any other error shows its message, or a generic one if the
	 * message is empty. A failed service product request still routes the user as onFinish does,
	 * but without loading config, calling onUserLoggedIn or tracking.
	 */
	@Override
	public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
		switch (requestType) {
			case SIGN_IN_INDIHOME: {
				AppUtil.hideProgressDialog(getHostActivity());
				if ("EA001".equalsIgnoreCase(error.getCode())) {
					addChildFragment(R.id.main_container, LoginErrorIndihomeIdFragment.newInstance(getString(R.string.login_error_indihome_message3)), LoginErrorIndihomeIdFragment.TAG);
				} else {
					String message = !DeviceUtils.isEmptyString(error.getMessage()) ? error.getMessage() : getStringResource(R.string.error_unknown);
					AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), message, getString(R.string.dialog_bt_ok), null, "Login");
				}
				break;
			}
			case GET_SERVICE_PRODUCT: {
				if (isExistingUser) {
					boolean showPersonalization = !PreferenceManager.getInstance().getPersonalizedUserIds().contains(String.valueOf(LMApplication.getInstance().getUserId()));
					if (!showPersonalization) {
						((AuthenticationActivity) getHostActivity()).finishWithSuccess();
					} else {
						replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
					}
					PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
					PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
				} else {
					showTermsDialog();
				}
				break;
			}
		}
	}

	@Override
	public void onReloadRequested() {

	}

	@Override
	public void onPauseHook() {

	}

	@Override
	public void onDetachHook() {

	}

	@Override
	public void onLeftButtonClick() {

	}

	@Override
	public void onRightButtonClick() {

	}

	/**
	 * Shows the terms page on a first login on this device; only when it is dismissed does the
	 * user move on, to personalization or out of authentication with success.
	 */
	public final void showTermsDialog() {
		LoginIndihomeTcDialogFragment dialogFragment = LoginIndihomeTcDialogFragment.newInstance("", "https://www.app-host.example/indihome/tc.do");
		dialogFragment.setDismissListener(() -> {
			boolean showPersonalization = !PreferenceManager.getInstance().getPersonalizedUserIds().contains(String.valueOf(LMApplication.getInstance().getUserId()));
			if (!showPersonalization) {
				((AuthenticationActivity) getHostActivity()).finishWithSuccess();
			} else {
				replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(), PersonalizationFragment.TAG, true);
			}
			PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
			PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
		});
		dialogFragment.show(getHostActivity().getSupportFragmentManager(), LoginIndihomeTcDialogFragment.TAG);
	}

	/**
	 * Reuses the same dialog class to show the terms or privacy page from the links, with no
	 * dismiss action.
	 */
	public final void showWebDialog(String url) {
		LoginIndihomeTcDialogFragment dialogFragment = LoginIndihomeTcDialogFragment.newInstance("", url);
		dialogFragment.show(getHostActivity().getSupportFragmentManager(), LoginIndihomeTcDialogFragment.TAG);
	}
}
