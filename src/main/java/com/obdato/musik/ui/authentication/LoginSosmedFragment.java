/*
 * Runs the social-login screen. It loads server-supplied wording and a banner, then offers
 * Facebook, Google, Apple, phone and guest entry points. Each provider path signs into Firebase
 * and stores the provider token in idToken. handleSignedInUser then sends that token to the
 * backend (registerSosmedWithServer), which leads to registerAccount (web access token, saved
 * profile and login flags) and finally showPersonalizationAfterSosmed, which either finishes the
 * host activity or opens personalization. The idToken and provider fields are written by sign-in
 * callbacks and read later by the async registration steps. initComponents must run before any
 * sign-in path, since those paths use firebaseAuth, credentialManager and callbackManager.
 */
package com.obdato.musik.ui.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWebException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.SosmedPageTranslation;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.pritanor.android.Smartech;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FacebookPage;
import unnamed.GtmEvents;
import unnamed.HanselUserTracker;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;
import unnamed.SmartechTracker;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

/**
 * Behaves as a fragment: it uses getChildFragmentManager, getActivity and a host activity. When it
 * finishes it casts that host to AuthenticationActivity, so every success path assumes that host
 * type.
 */
public class LoginSosmedFragment extends SongStateActivity {

  public static final String TAG = "LoginSosmedFragment";

  @BindView(R.id.img_banner)
  ImageView mImgBanner;

  @BindView(R.id.textmillionFreeSongs)
  LMTextView mTextMillionFreeSongs;

  @BindView(R.id.textsignInPrompt)
  LMTextView mTextSignInPrompt;

  @BindView(R.id.textOr)
  LMTextView mTextOr;

  @BindView(R.id.text_button_guest)
  LMTextView mTextGuest;

  @BindView(R.id.button_facebook)
  ImageView buttonFacebook;

  @BindView(R.id.button_google)
  ImageView buttonGoogle;

  @BindView(R.id.button_apple)
  ImageView buttonApple;

  @BindView(R.id.button_phone)
  ImageView buttonPhone;

  @BindView(R.id.layout_root)
  NestedScrollView layoutRoot;

  /**
   * Holds the token from the latest provider sign-in. For Facebook this is the access token; for
   * Google and Apple it is the ID token. handleSignedInUser reads it when registering, so each
   * sign-in path writes it before calling there.
   */
  public String idToken = "";
  /**
   * Receives Facebook login results through onActivityResult; created in initComponents.
   */
  public CallbackManager callbackManager;
  /**
   * Kept as a field so reauthenticateApple can rebuild the same provider; stays null until
   * signInWithApple runs.
   */
  public com.google.firebase.auth.OAuthProvider.Builder appleProvider;
  public FirebaseAuth firebaseAuth;
  public CredentialManager credentialManager;
  /**
   * Written by handleSignedInUser and read after the service config is applied, to decide whether
   * the Facebook pages step runs.
   */
  public String provider = "";

  /**
   * Filled by applyLoginTranslation in either Indonesian or English. The guest texts are later
   * handed to the guest sheet; they stay null if no wording ever arrived.
   */
  public String bannerUrl;
  public String millionFreeSongsText;
  public String signInPromptText;
  public String orText;
  public String continueAsGuestText;
  public String greetingText;
  public String limitedFeaturesText;
  public String fullAccessPromptText;
  public String termsAgreementText;

  /**
   * These lifecycle hooks are left empty; setup happens in setupViews, initComponents and
   * onViewCreated instead.
   */
  @Override
  public void setupObservers() {

  }

  @Override
  public void loadData() {

  }

  @Override
  public void setupListeners() {

  }

  @Override
  public void restoreState() {

  }

  /**
   * The arguments bundle is empty; nothing in this class reads it back.
   */
  public static LoginSosmedFragment newInstance() {
    LoginSosmedFragment fragment = new LoginSosmedFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Shown through the host activity's fragment manager rather than the child manager, so the
   * dialog outlives this screen's child fragments.
   */
  private void showTermsDialog(String title, String url) {
    LoginIndihomeTcDialogFragment.newInstance(title, url).show(
        getHostActivity().getSupportFragmentManager(), LoginIndihomeTcDialogFragment.TAG);
  }

  /**
   * When offline, shows the information dialog and returns before any loading indicator appears;
   * otherwise only the loading indicator is shown.
   */
  private void checkNetworkAndShowLoading() {
    if (!DeviceUtils.hasNetworkConnection()) {
      AppDialogs.showInformationAfterSave(getHostActivity(),
          getString(R.string.error_internet_unavailable_title),
          getString(R.string.error_internet_unavailable_message),
          getString(R.string.dialog_bt_ok), null, "Login");
      return;
    }
    AppUtil.showLoading(getHostActivity());
    new DefaultRequestParams();
  }

  /**
   * Requests the service product for the current user. Both the error and the success callbacks
   * end the same way: hide loading, set the current user ID, finish if this user was already
   * personalized or open PersonalizationFragment otherwise, then reset the freemium voice-over
   * flag to 1, reset the smart shuffle count to 0 and refresh offline data. Only the success path
   * applies the service config and may add the Facebook pages step.
   */
  private void showPersonalizationAfterSosmed() {
    sendApiRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT,
        new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(),
        new ModelResponseListener() {
          @Override
          public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
          }

          @Override
          public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
          }

          @Override
          public void onError(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
            hideLoading();
            AppUtil.hideLoading(getHostActivity());
            // The personalized set stores IDs as strings, so the user ID is converted with
            // String.valueOf before the lookup.
            boolean alreadyPersonalized = PreferenceManager.getInstance().getPersonalizedUserIds()
                .contains(String.valueOf(LMApplication.getInstance().getUserId()));
            AppUtil.setCurrentUserId(LMApplication.getInstance().getUserId());
            if (alreadyPersonalized) {
              ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
            } else {
              replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(),
                  PersonalizationFragment.TAG, true);
            }
            PreferenceManager.getInstance()
                .putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
            PreferenceManager.getInstance()
                .putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
            UserOffline.refreshOfflineData();
          }

          @Override
          public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
            hideLoading();
            AppUtil.hideLoading(getHostActivity());
            // Uses the first element only when the array really is a Service[] with at least one
            // item. An empty array or another model type passes null to applyService.
            Service service =
                models instanceof Service[] && models.length > 0 ? (Service) models[0] : null;
            ServiceConfigHelper.applyService(getHostActivity(), service,
                new ServiceConfigHelper.Callback() {
                  @Override
                  public void onFinished() {
                    boolean alreadyPersonalized = PreferenceManager.getInstance()
                        .getPersonalizedUserIds()
                        .contains(String.valueOf(LMApplication.getInstance().getUserId()));
                    AppUtil.setCurrentUserId(LMApplication.getInstance().getUserId());
                    // For this branch, routing is deferred to onConfirm. fetchFacebookPages and
                    // showFacebookPagesDialog call onConfirm on every early-exit path, so the flow
                    // still continues when pages can't be loaded.
                    if (provider == "facebook") {
                      // Facebook users pick their pages before moving on
                      fetchFacebookPages(new FacebookPagesDialogFragment.OnPageConfirmListener() {
                        @Override
                        public void onConfirm() {
                          // onConfirm can arrive after the screen has been detached, and replacing
                          // fragments or finishing then would act on a dead host.
                          if (getActivity() != null && !getActivity().isFinishing()
                              && getContext() != null) {
                            if (alreadyPersonalized) {
                              ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                              return;
                            }
                            replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(),
                                PersonalizationFragment.TAG, true);
                          }
                        }
                      });
                    } else if (alreadyPersonalized) {
                      ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
                    } else {
                      replaceFragment(R.id.main_container, PersonalizationFragment.newInstance(),
                          PersonalizationFragment.TAG, true);
                    }
                    // These resets run right away for every provider. On the Facebook path they
                    // happen before the pages dialog is confirmed.
                    PreferenceManager.getInstance()
                        .putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
                    PreferenceManager.getInstance()
                        .putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
                    UserOffline.refreshOfflineData();
                  }
                });
          }

          @Override
          public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
          }
        });
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_login_sosmed;
  }

  /**
   * Uses GONE rather than INVISIBLE, so disabled providers take no space. The phone button's
   * visibility is never changed here.
   */
  public final void updateSocialButtons(SosmedPageTranslation.SocialMediaLogin socialMediaLogin) {
    if (socialMediaLogin == null || getContext() == null) {
      return;
    }

    buttonFacebook.setVisibility(socialMediaLogin.isFacebook() ? View.VISIBLE : View.GONE);
    buttonGoogle.setVisibility(socialMediaLogin.isGoogle() ? View.VISIBLE : View.GONE);
    buttonApple.setVisibility(socialMediaLogin.isApple() ? View.VISIBLE : View.GONE);
  }

  /**
   * A null user only logs. An empty provider skips backend registration; signOutFirebase relies on
   * this when it passes "".
   */
  public final void handleSignedInUser(@Nullable FirebaseUser user, String provider) {
    if (user != null) {
      Logger.debug(TAG, "Signed In");
      FirebaseAuth auth = FirebaseAuth.getInstance();
      FirebaseUser firebaseUser = auth.getCurrentUser();
      String userId = user.getUid();
      String email = user.getEmail();
      if (!TextUtils.isEmpty(provider)) {
        // Sends the idToken field rather than a token taken from the Firebase user. Each sign-in
        // path stores the field before calling here.
        registerSosmedWithServer(idToken, provider);
      }
      // The field is assigned after the request is queued. The network reply arrives on a later
      // callback, so showPersonalizationAfterSosmed already sees the new value.
      this.provider = provider;
    } else {
      Logger.debug(TAG, "Not Signed In");
    }
  }

  public final void applyLoginTranslation(SosmedPageTranslation response) {
    if (response == null || getContext() == null) {
      return;
    }

    // Indonesian is the default. The stored app language replaces it, and if reading the
    // preference throws, the default is kept.
    String language = MelOnSDK.Language.INDONESIA.toString();
    try {
      language = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
    } catch (Exception e) {
      Logger.warn(TAG, e.getLocalizedMessage());
    }

    bannerUrl = response.getBannerCover();
    // Without wording only the banner loads, and the text fields keep whatever values they had
    // before.
    if (response.getWording() == null) {
      ImageUtils.loadUrl(bannerUrl, mImgBanner);
      return;
    }
    // The comparison ignores case, and any language other than Indonesian takes the English
    // strings. For example, a stored "ID" picks Indonesian, while "fr" picks English.
    if (language
        .equalsIgnoreCase(MelOnSDK.Language.INDONESIA.toString())) {
      millionFreeSongsText = response.getWording().getMillionFreeSongs().getId();
      signInPromptText = response.getWording().getSignInPrompt().getId();
      orText = response.getWording().getOr().getId();
      continueAsGuestText = response.getWording().getContinueAsGuest().getId();
      greetingText = response.getWording().getGreeting().getId();
      limitedFeaturesText = response.getWording().getLimitedFeaturesNotice().getId();
      fullAccessPromptText = response.getWording().getFullAccessPrompt().getId();
      termsAgreementText = response.getWording().getTermsAgreement().getId();
    } else {
      millionFreeSongsText = response.getWording().getMillionFreeSongs().getEn();
      signInPromptText = response.getWording().getSignInPrompt().getEn();
      orText = response.getWording().getOr().getEn();
      continueAsGuestText = response.getWording().getContinueAsGuest().getEn();
      greetingText = response.getWording().getGreeting().getEn();
      limitedFeaturesText = response.getWording().getLimitedFeaturesNotice().getEn();
      fullAccessPromptText = response.getWording().getFullAccessPrompt().getEn();
      termsAgreementText = response.getWording().getTermsAgreement().getEn();
    }

    ImageUtils.loadUrl(bannerUrl, mImgBanner);
    mTextMillionFreeSongs.setText(millionFreeSongsText);
    mTextSignInPrompt.setText(signInPromptText);
    mTextOr.setText(orText);
    mTextGuest.setText(continueAsGuestText);
  }

  /**
   * Requests a web access token for this provider and token. A failed response or a null user from
   * the backend shows the provider-specific error dialog; a successful one saves the session and
   * moves on to the service and personalization step.
   */
  public final void registerAccount(User user, String idToken, String provider) {
    ApiHelper.requestWebAccessToken(new ApiHelper.ApiCallback() {
      @Override
      public void onResponse(Call call, Response response) {
        if (getContext() == null) {
          return;
        }
        if (!response.isSuccessful() || user == null) {
          hideLoading();
          AppUtil.hideLoading(getHostActivity());
          showProviderError(provider);
          return;
        }
        if (response.isSuccessful()) {
          if (user != null) {
            // Saves the profile locally and stores the user ID and MSISDN as the current user,
            // with an empty third value.
            UserOffline.saveUserProfile(user, null);
            LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), "");

            GtmEvents.trackSeamlessLogin(getContext(), true, 1);
            AnalyticsLogger.logLogin("Success", "null");
            AnalyticsLogger.logLoginSuccessEvent("Success", "null");

            // Marks a fresh, non-guest login, and flags that the user changed for the screens that
            // read these preferences.
            PreferenceManager.getInstance()
                .putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
            PreferenceManager.getInstance()
                .putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
            PreferenceManager.getInstance()
                .putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);

            // Resets the token timestamp to 0 and clears the stored refresh token, so values from
            // a previous session are not reused alongside the new Firebase token.
            PreferenceManager.getInstance()
                .putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0L);
            PreferenceManager.getInstance()
                .putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");
            // Stores the provider token and provider name alongside the session.
            PreferenceManager.getInstance()
                .putString(PreferenceManager.PrefKey.FIREBASE_ID_TOKEN, idToken);
            PreferenceManager.getInstance()
                .putString(PreferenceManager.PrefKey.FIREBASE_PROVIDER, provider);

            AnalyticsLogger.logLoginSuccess("Sign Up and Login", "Login Screen", "MSISDN");

            // Only a MSISDN that is still valid after normalization is passed to the messaging and
            // tracking clients. Social accounts without a phone number skip this block entirely.
            String possiblePhone = AppUtil.normalizePhone(user.getMsisdn());
            if (AppUtil.isValidPhone(possiblePhone)) {
              WeakReference mReference = new WeakReference(getContext());
              Smartech.getInstance(mReference).login(possiblePhone);
              SmartechTracker.trackUserLogin(getContext());
              HanselUserTracker.setUserIdFromMsisdn();
            }

            showPersonalizationAfterSosmed();
          }
        }
      }

      // A transport failure hides both loading indicators but shows no message to the user.
      @Override
      public void onFailure(Call call, Throwable t, ApiErrorResponse errorResponse) {
        hideLoading();
        AppUtil.hideLoading(getHostActivity());
      }
    }, provider, idToken);
  }

  /**
   * Shows loading first. Every exit from the callbacks below, directly or through registerAccount,
   * hides it again.
   */
  public final void registerSosmedWithServer(String idToken, String provider) {
    AppUtil.showLoading(getHostActivity());

    // Creates the Retrofit service with an empty string and three false flags, the same way
    // fetchLoginTranslation builds its client.
    ApiInterface
        apiInterface =
        NetworkClients.createServiceWithRetrofit(ApiInterface.class, "",
            false, false, false);

    // Sends any stored bearer access token, falling back to an empty token, plus the provider
    // token and provider name.
    apiInterface.registerSosmedAccount("Bearer " + PreferenceManager.getInstance()
            .getStringWithDefault(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN,
                ""), idToken, provider)
        .enqueue(new Callback<User>() {
          @Override
          public void onResponse(Call<User> call, Response<User> response) {
            if (getContext() == null) {
              return;
            }

            if (response.isSuccessful()) {
              // response.body() may be null. registerAccount treats a null user as a failure and
              // shows the provider error.
              registerAccount(response.body(), idToken, provider);
            } else {
              // Only the AppUtil indicator is hidden here, while the transport-failure path below
              // also calls hideLoading.
              AppUtil.hideLoading(getHostActivity());
              ToastUtils.show(getHostActivity(),
                  getString(R.string.error_with_titik_dua) + NetworkClients.getErrorMessage(
                      response), 0);
            }
          }

          @Override
          public void onFailure(Call<User> call, Throwable t) {
            hideLoading();
            AppUtil.hideLoading(getHostActivity());
            ToastUtils.show(getHostActivity(),
                getString(R.string.error_with_titik_dua) + ApiHelper.getErrorMessage(t), 0);
          }
        });
  }

  /**
   * Requests the email and name scopes and forces the English locale on the provider page. Success
   * stores the Apple ID token in idToken and hands the user to handleSignedInUser with "apple".
   */
  public final void signInWithApple() {
    appleProvider = OAuthProvider.newBuilder("apple.com");
    ArrayList<String> SCOPES = new ArrayList<>(Arrays.asList("email", "name"));
    appleProvider.setScopes(SCOPES);

    // Localize the Sign in with Apple page
    appleProvider.addCustomParameter("locale", "en");

    // Check to see if there's an existing pending result
    Task<AuthResult> pendingResultTask = firebaseAuth.getPendingAuthResult();
    // A pending result exists when an earlier provider flow finished while the activity was
    // recreated. Its token is stored in idToken, but this path does not call handleSignedInUser;
    // the new flow below starts either way.
    if (pendingResultTask != null) {
      pendingResultTask.addOnSuccessListener(new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
              Logger.debug(TAG, "checkPending:onSuccess:" + authResult);
              OAuthCredential credential =
                  (OAuthCredential) authResult.getCredential();

              String appleIdToken = credential.getIdToken();
              idToken = appleIdToken;
            }
          })
          .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
              Logger.logError(TAG, "checkPending:onFailure", e);
            }
          });
    }

    firebaseAuth
        .startActivityForSignInWithProvider(getHostActivity(), appleProvider.build())
        .addOnSuccessListener(
            new OnSuccessListener<AuthResult>() {
              @Override
              public void onSuccess(AuthResult authResult) {
                FirebaseUser user = authResult.getUser();
                OAuthCredential credential =
                    (OAuthCredential) authResult.getCredential();
                String appleIdToken = credential.getIdToken();
                idToken = appleIdToken;

                handleSignedInUser(user, "apple");
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(@NonNull Exception e) {
                // FirebaseAuthWebException failures from the web flow end silently. Every other
                // exception shows the Apple error dialog.
                if (e instanceof FirebaseAuthWebException) {
                  return;
                }
                showProviderError("apple");
              }
            });
  }

  /**
   * Needs a currently signed-in Firebase user and an appleProvider already built by
   * signInWithApple. Both outcomes are ignored.
   */
  public final void reauthenticateApple() {
    FirebaseUser user = firebaseAuth.getCurrentUser();
    user.startActivityForReauthenticateWithProvider(getHostActivity(),
            appleProvider.build())
        .addOnSuccessListener(
            new OnSuccessListener<AuthResult>() {
              @Override
              public void onSuccess(AuthResult authResult) {
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(@NonNull Exception e) {
              }
            });
  }

  /**
   * Any provider other than "facebook" or "apple", including "google", gets the Google message.
   * The provider must not be null, since equals is called on it.
   */
  public final void showProviderError(String provider) {
    if (provider.equals("facebook")) {
      AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
          getString(R.string.kesalahan_menghubungkan_facebook),
          getString(R.string.dialog_bt_ok), null, "Login");
    } else if (provider.equals("apple")) {
      AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
          getString(R.string.kesalahan_menghubungkan_apple),
          getString(R.string.dialog_bt_ok), null, "Login");
    } else {
      AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
          getString(R.string.kesalahan_menghubungkan_google),
          getString(R.string.dialog_bt_ok), null, "Login");
    }
  }

  /**
   * Clears both Firebase and Credential Manager state. On success, handleSignedInUser(null, "")
   * only logs. Callbacks run on the main thread.
   */
  public final void signOutFirebase() {
    // Firebase is signed out synchronously first. The Credential Manager state is then cleared
    // asynchronously.
    firebaseAuth.signOut();
    ClearCredentialStateRequest clearRequest = new ClearCredentialStateRequest();

    credentialManager.clearCredentialStateAsync(
        clearRequest,
        new CancellationSignal(),
        ContextCompat.getMainExecutor(getContext()),
        new CredentialManagerCallback<Void, ClearCredentialException>() {
          @Override
          public void onResult(Void result) {
            handleSignedInUser(null, ""); // Membersihkan state pengguna
          }

          @Override
          public void onError(@NonNull ClearCredentialException e) {
          }
        });
  }

  /**
   * Reads the user's pages through the Graph API /me request, asking for each page's name, id,
   * category and picture. Every path that can't show the pages dialog still calls
   * listener.onConfirm, so the caller's routing always continues.
   */
  public final void fetchFacebookPages(FacebookPagesDialogFragment.OnPageConfirmListener listener) {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (accessToken != null && !accessToken.isExpired()) {
      GraphRequest request = GraphRequest.newMeRequest(accessToken, (jsonObject, response) -> {
        // The Graph callback arrives asynchronously. If the screen is gone, it skips UI work but
        // still confirms.
        if (getActivity() == null || getActivity().isFinishing() || getContext() == null) {
          if (listener != null) {
            listener.onConfirm();
          }
          return;
        }
        if (response.getError() != null) {
          Logger.warn(TAG, "Facebook Graph API error: " + response.getError().getErrorMessage());
          ToastUtils.show(getContext(), getString(R.string.error_fetching_facebook_pages), 0);
          if (listener != null) {
            listener.onConfirm();
          }
          return;
        }
        if (jsonObject == null) {
          Logger.warn(TAG, "Facebook Graph API response jsonObject is null");
          ToastUtils.show(getContext(), getString(R.string.error_fetching_facebook_pages), 0);
          if (listener != null) {
            listener.onConfirm();
          }
          return;
        }
        try {
          ArrayList<FacebookPage> pageList = new ArrayList<>();
          JSONObject accounts = jsonObject.optJSONObject("accounts");
          JSONArray pages = accounts != null ? accounts.optJSONArray("data") : null;
          // Pages without a name are skipped, and a page without a picture keeps an empty URL. For
          // example, three entries where one has no name produce a list of two. A missing or empty
          // list still opens the dialog, with no pages in it.
          if (pages != null && pages.length() > 0) {
            for (int index = 0; index < pages.length(); index++) {
              JSONObject page = pages.optJSONObject(index);
              if (page != null) {
                String name = page.optString("name");
                String pictureUrl = "";
                JSONObject picture = page.optJSONObject("picture");
                if (picture != null) {
                  JSONObject pictureData = picture.optJSONObject("data");
                  if (pictureData != null) {
                    pictureUrl = pictureData.optString("url");
                  }
                }
                if (!TextUtils.isEmpty(name)) {
                  pageList.add(new FacebookPage(name, pictureUrl));
                }
              }
            }
          }
          showFacebookPagesDialog(pageList, listener);
        } catch (Exception e) {
          Logger.error(TAG, "Exception while parsing Facebook pages: " + e.getMessage(), e);
          ToastUtils.show(getContext(), "Error parsing Facebook pages", 0);
          if (listener != null) {
            listener.onConfirm();
          }
        }
      });
      Bundle parameters = new Bundle();
      parameters.putString("fields", "id,name,accounts{name,id,category,picture}");
      request.setParameters(parameters);
      // Runs off the calling thread; the method returns at once and the lambda above handles the
      // reply.
      request.executeAsync();
      return;
    }
    // A missing or expired token shows a toast only while the screen is attached, and then
    // confirms.
    if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
      ToastUtils.show(getContext(), "Token expired or not available", 0);
    }
    if (listener != null) {
      listener.onConfirm();
    }
  }

  /**
   * Shows the dialog in the child fragment manager and passes the listener into it, so
   * confirmation comes from the dialog.
   */
  public final void showFacebookPagesDialog(ArrayList<FacebookPage> pageList, FacebookPagesDialogFragment.OnPageConfirmListener listener) {
    if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
      if (listener != null) {
        listener.onConfirm();
      }
      return;
    }
    androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
    FacebookPagesDialogFragment dialog = FacebookPagesDialogFragment.newInstance(pageList, listener);
    // After the state is saved, show would throw IllegalStateException, so the dialog is skipped
    // and the flow confirms directly.
    if (!fm.isStateSaved()) {
      dialog.show(fm, "FacebookPagesDialogFragment");
    } else {
      if (listener != null) {
        listener.onConfirm();
      }
    }
  }

  public final void showSuccessDialog(String title, String message, String titleLoyal, String subtitleLoyal) {
    // Both dialog actions, logout and copy, sign out of Firebase and clear the stored credentials.
    DialogSuccessLoginSosmedFragment.showDialog(getHostActivity(), new DialogSuccessLoginSosmedFragment.Listener() {
      @Override
      public void onLogout() {
        signOutFirebase();
      }

      @Override
      public void onCopy() {
        signOutFirebase();
      }

    }, title, message, titleLoyal, subtitleLoyal);
  }

  public final void showGuestConfirmSheet() {
    // The sheet takes the host activity so it can act on it. Its texts come from the translation
    // fields and are null if no wording has loaded yet.
    GuestConfirmBottomsheetFragment fragment = new GuestConfirmBottomsheetFragment(getContext(), R.style.BottomSheetDialog, getHostActivity());
    View view = getHostActivity().getLayoutInflater().inflate(R.layout.fragment_guest_confirm_bottomsheet, null);

    fragment.setTexts(continueAsGuestText, greetingText, limitedFeaturesText, fullAccessPromptText, termsAgreementText);
    fragment.setContentView(view);

    fragment.setListener(new GuestConfirmBottomsheetFragment.Listener() {
      @Override
      public void onConfirmed() {
        // Finishing happens only when the host really is an AuthenticationActivity; any other host
        // leaves the sheet's confirmation without effect.
        if (getHostActivity() instanceof AuthenticationActivity) {
          ((AuthenticationActivity) getHostActivity()).finishWithSuccess();
        }
      }

      @Override
      public void onTermsClicked() {
        showTermsDialog(getString(R.string.login_input_phone_number_message_2), "https://www.music-app.example/#terms");
      }
    });

    fragment.show();

  }


  @Override
  public void setupViews() {
    // Picks the night or day authentication background to match the current mode.
    layoutRoot.setBackgroundResource(AppUtil.isNightMode() ? R.drawable.bg_authentication_1_night
        : R.drawable.bg_authentication_1);
    // All five views are routed to onSingleClick.
    setOnClickListeners(buttonFacebook, buttonApple, buttonGoogle, buttonPhone, mTextGuest);
  }

  @Override
  public void initComponents() {
    // Initialize Firebase Auth
    firebaseAuth = FirebaseAuth.getInstance();

    // Created from the current context, so this must run while the screen is attached.
    credentialManager = CredentialManager.create(getContext());

    // Registers the Facebook callback once. Success goes to handleFacebookAccessToken, cancel logs
    // the Facebook session out, and errors show a toast with the error text.
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance()
        .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
          @Override
          public void onSuccess(LoginResult loginResult) {
            handleFacebookAccessToken(loginResult.getAccessToken());
          }

          @Override
          public void onCancel() {
            LoginManager.getInstance().logOut();
          }

          @Override
          public void onError(FacebookException error) {
            if (error != null) {
              ToastUtils.show(getContext(), getString(R.string.error_with_titik_dua) + error.toString(), 0);
            }
          }
        });
  }

  @Override
  public void refreshView() {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards results so the Facebook login started in loginWithFacebook reaches the callback
    // registered in initComponents.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The translation is fetched every time the view is created, so wording and button visibility
    // refresh after recreation.
    fetchLoginTranslation();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public final void loginWithFacebook() {
    // pages_show_list is requested so that the accounts field read in fetchFacebookPages can be
    // returned.
    LoginManager.getInstance().logInWithReadPermissions(this, callbackManager,
        Arrays.asList("public_profile", "email", "pages_show_list"));
  }

  public final void handleFacebookAccessToken(AccessToken token) {
    Logger.debug(TAG, "handleFacebookAccessToken:" + token);

    // Stores the Facebook access token in idToken; this is what the backend later receives for
    // "facebook".
    idToken = token.getToken();

    AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
    // Uses the host activity as the listener scope, so the callback is dropped if that activity
    // stops.
    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(getHostActivity(),
        new OnCompleteListener<AuthResult>() {
          @Override
          public void onComplete(@NonNull Task<AuthResult> task) {
            if (task.isSuccessful()) {
              // Sign in success, update UI with the signed-in user's information
              FirebaseUser user = firebaseAuth.getCurrentUser();

              handleSignedInUser(user, "facebook");

            } else {
              // If sign in fails, display a message to the user.
              if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                // A collision means the same email is already linked to another Firebase sign-in
                // method.
                handleAccountCollisionResult(task);
              } else {
                showProviderError("facebook");
              }
            }
          }
        });
  }

  /**
   * Logs out of Facebook, reads the colliding email and looks up its sign-in methods. Only when
   * Google is among them does the user get a dialog, and confirming starts the Google credential
   * flow. A failed lookup or any other method shows nothing.
   */
  public final void handleAccountCollisionResult(Task<AuthResult> task) {
    LoginManager.getInstance().logOut();     // Email sudah terdaftar dengan penyedia login lain

    FirebaseAuthUserCollisionException exception = (FirebaseAuthUserCollisionException) task.getException();
    String email = exception.getEmail();
    AuthCredential credential = exception.getUpdatedCredential();


    firebaseAuth.fetchSignInMethodsForEmail(email).addOnCompleteListener(
        new OnCompleteListener<SignInMethodQueryResult>() {
          @Override
          public void onComplete(@NonNull Task<SignInMethodQueryResult> task) {
            if (task.isSuccessful()) {
              List<String> signInMethods = task.getResult().getSignInMethods();
              if (signInMethods != null && signInMethods.contains("google.com")) {
                AppDialogs.showYesNo(getContext(), "",
                    getString(R.string.akun_facebook_anda_sudah_terhubung_dengan_email_yang_sama),
                    getString(R.string.dialog_bt_ok),
                    getString(R.string.dialog_bt_cancel), new AppDialogs.ConfirmCallback() {
                      @Override
                      public void onConfirm() {
                        requestGoogleCredentialAsync();
                      }

                      @Override
                      public void onCancel() {

                      }

                    });
              }
            }
          }
        }
    );
  }

  /**
   * Stores the Google ID token before signing in, because handleSignedInUser sends the field to
   * the backend. The access-token argument is null.
   */
  public final void signInWithGoogleToken(String idToken) {
    this.idToken = idToken;
    AuthCredential firebaseCredential = GoogleAuthProvider.getCredential(idToken, null);
    firebaseAuth.signInWithCredential(firebaseCredential).addOnCompleteListener(
        new OnCompleteListener<AuthResult>() {
          @Override
          public void onComplete(@NonNull Task<AuthResult> task) {
            if (task.isSuccessful()) {
              Logger.debug(TAG, "signInWithCredential:success");
              FirebaseUser user = firebaseAuth.getCurrentUser();

              handleSignedInUser(user, "google");

            } else {
              Logger.logError(TAG, "signInWithCredential:failure", task.getException());
              // A failed sign-in passes a null user, which only logs; no error dialog is shown on
              // this path.
              handleSignedInUser(null, "google");
            }
          }
        });
  }

  public final void handleCredentialResult(Credential credential) {
    // Only a CustomCredential of the Google ID token type is accepted; anything else shows the
    // Google error dialog.
    if (credential instanceof CustomCredential && credential.getType()
        .equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
      GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(
          credential.getData());
      String idToken = googleIdTokenCredential.getIdToken();
      signInWithGoogleToken(idToken);
    } else {
      Logger.debug(TAG, "Credential is not of type Google ID!");
      showProviderError("google");
    }
  }

  /**
   * Callbacks run on the main thread. Errors, including the
   * user dismissing the picker, are only logged.
   */
  public final void requestGoogleCredentialAsync() {
    // Uses the web client ID from resources as the server client ID for the Google ID token.
    GetSignInWithGoogleOption googleIdOption = new GetSignInWithGoogleOption.Builder(
            getString(R.string.default_web_client_id))
        .build();

    GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(
            googleIdOption)
        .build();

    credentialManager.getCredentialAsync(
        getContext(),
        request,
        new CancellationSignal(),
        ContextCompat.getMainExecutor(getContext()),
        new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
          @Override
          public void onResult(GetCredentialResponse result) {
            // The credential is passed on for type checking before any Firebase sign-in happens.
            handleCredentialResult(result.getCredential());
          }

          @Override
          public void onError(@NonNull GetCredentialException e) {
            Logger.debug(TAG, "Couldn't retrieve user's credentials: " + e.getLocalizedMessage());
          }
        });
  }

  @Override
  public void onSingleClick(View v) {
    switch (v.getId()) {
      case R.id.button_facebook: {
        loginWithFacebook();
        break;
      }
      case R.id.button_google: {
        requestGoogleCredentialAsync();
        break;
      }
      case R.id.button_phone: {
        // The phone path adds LoginFragment as a child in main_container and leaves this screen in
        // place underneath.
        addChildFragment(R.id.main_container, LoginFragment.newInstance(), LoginFragment.LOG_TAG);

        break;
      }
      case R.id.button_apple: {
        signInWithApple();
        break;
      }
      case R.id.text_button_guest: {
        showGuestConfirmSheet();
        break;
      }
    }
  }

  /**
   * The wording is applied first, and buttons are updated only when wording exists. A failed or
   * unsuccessful call only logs, leaving the layout's default texts and button visibility
   * unchanged.
   */
  public final void fetchLoginTranslation() {
    ApiInterface
        apiInterface =
        NetworkClients.createServiceWithRetrofit(ApiInterface.class, "",
            false, false, false);

    Call<SosmedPageTranslation> call = apiInterface.getLoginSosmedTranslation();
    call.enqueue(new Callback<SosmedPageTranslation>() {
      @Override
      public void onResponse(Call<SosmedPageTranslation> call, Response<SosmedPageTranslation> response) {
        if (response.isSuccessful()) {
          SosmedPageTranslation sosmedPageTranslation = response.body();
          if (sosmedPageTranslation != null) {
            // The callback itself does not check attachment; applyLoginTranslation and
            // updateSocialButtons each return early when there is no context.
            applyLoginTranslation(sosmedPageTranslation);
            if (sosmedPageTranslation.getWording() != null) {
              updateSocialButtons(sosmedPageTranslation.getWording().getSocialMediaLogin());
            }
          }
        } else {
          Logger.debug(TAG, "getContentTranslation is not successful");
        }
      }

      @Override
      public void onFailure(Call<SosmedPageTranslation> call, Throwable t) {
        Logger.debug(TAG, t.getMessage());
      }
    });
  }

}
