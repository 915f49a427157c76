/*
 * Shows and edits the signed-in user's account. initViews fills the form from the stored
 * UserOffline, builds the birthday spinners and asks the backend which social providers are
 * linked. save compares the form with that stored user and sends a user-info update, a password
 * change, or both, through sendRequest; onModelLoaded then writes the pending values into the
 * stored user. A tap on a provider goes through linkOrUnlink, which either unlinks at once or runs
 * that provider's sign-in and then sendLink; loadLinkedAccounts then redraws the rows. Deletion
 * asks for the password in a dialog and logs out when the server accepts it.
 */
package com.obdato.musik.ui.profile;

import android.content.Intent;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.FirebaseLinkStatus;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.User;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import net.cachapa.expandablelayout.ExpandableLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.DefaultRequestParams;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.UserInfoParams;

/**
 * The account screen opened from the settings and the profile: personal data (name, gender,
 * birthday) and a password change, both sent with the save button, the phone and IndiHome ids,
 * the social accounts linked to the user (a tap on a provider links it or unlinks it), and account
 * deletion. Each section folds open from its header. Views are bound by AccountFragment_ViewBinding.
 */
public class AccountFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "AccountFragment";
    /**
     * Number of years the year spinner offers, counted back from the current year; bindUser and
     * save both convert between a year and a spinner row with it.
     */
    public static final int OLDEST_BIRTH_YEAR_SPAN = 100;

    FrameLayout mFrameTextFirsName;
    FrameLayout mFrameLastName;
    FrameLayout mFrameEmail;
    LinearLayout mFrameOldPassword;
    FrameLayout mFrameNewPassword;
    FrameLayout mFrameConfirmNewPassword;
    CircleImageView mAccountProfileIvAvatar;
    ImageView mImgChangePicture;
    LMEditText mAccountTvFirstName;
    LMEditText mAccountTvLastName;
    LMEditText mAccountTvEmail;
    LMEditText mAccountTvOldPassword;
    LMEditText mAccountTvNewPassword;
    LMEditText mAccountTvConfirmPassword;
    ExpandableLayout mExpandableLayoutPersonal;
    ExpandableLayout mExpandableLayoutPassword;
    ImageView mImgArrowPersonal;
    ImageView mImgArrowPassword;
    RelativeLayout mRlvPersonalInfo;
    RelativeLayout mRlvPassword;
    View mLinePersonal;
    View mLinePassword;
    AppCompatSpinner mSpinnerAddress;
    AppCompatSpinner mSpinnerDays;
    AppCompatSpinner mSpinnerMonth;
    AppCompatSpinner mSpinnerYear;
    LMButton mBtnSave;
    LMTextView mTextPhone;
    RadioGroup mRadioGroupGender;
    RadioButton mRadioMale;
    RadioButton mRadioFemale;
    RelativeLayout layoutConnectedAccount;
    ImageView imageViewArrowConnectedAccount;
    View viewLineConnectedAccount;
    ExpandableLayout expandableLayoutConnectedAccount;
    LinearLayout layoutConnectedAccount2;
    Button buttonConnectToFacebook;
    Button buttonConnectToGoogle;
    CardView cardViewChangePassword;
    CardView cardViewConnectedAccount;
    LinearLayout layoutPhoneNumber;
    LinearLayout layoutIndihomeId;
    LMTextView textViewIndihomeId;
    CardView cardViewDeleteAccount;
    Button buttonDeleteAccount;
    Button buttonGoogleNew;
    Button buttonFacebookNew;
    Button buttonAppleNew;
    LinearLayout linearFacebook;
    LinearLayout linearGoogle;
    LinearLayout linearApple;

    /**
     * The stored user the form was filled from. save compares the form against it, and
     * onModelLoaded replaces it after an update; while it is null, save does nothing and the form
     * keeps its layout defaults.
     */
    public UserOffline user;
    /** The hash sent with a password change, stored once the server accepts it. */
    public String pendingPasswordHash;
    /**
     * The values the last user-info update sent, copied into the stored user only when the server
     * answers in onModelLoaded.
     */
    public String pendingNickname, pendingGender, pendingBirthday;
    /**
     * The current year, which is row 0 of the year spinner; row n stands for firstBirthYear minus
     * n.
     */
    public int firstBirthYear;
    /** The providers linked to the account, with the email each signed in with (users/firebase/accounts). */
    public final Map<String, String> linkedAccounts = new HashMap<>();
    /** What each provider's button reads while it is not linked. */
    private final Map<Button, CharSequence> unlinkedLabels = new HashMap<>();
    /** The sign-ins that a link starts, as the login screen (LoginSosmedFragment) has them. */
    public FirebaseAuth firebaseAuth;
    /**
     * Created in initSignIns; the Google sign-in asks it for a Google ID token.
     */
    public CredentialManager credentialManager;
    /**
     * Receives the Facebook login result; initViews creates it through initSignIns, and
     * onActivityResult hands every activity result to it.
     */
    public CallbackManager callbackManager;

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account;
    }

    @Override
    public String getScreenName() {
        return "Account Screen";
    }

    @Override
    public void initViews() {
        // Every section header, the save and delete buttons and both sets of provider buttons go
        // to onSingleClick.
        setClickListeners(mRlvPersonalInfo, mRlvPassword, layoutConnectedAccount, mBtnSave, buttonDeleteAccount,
                buttonConnectToFacebook, buttonConnectToGoogle, buttonGoogleNew, buttonFacebookNew, buttonAppleNew);
        // the older set's account rows (function.setting.account.AccountFragment) share this layout; none is bound here
        getView().findViewById(R.id.scrollView).setVisibility(View.GONE);
        // Each provider button's layout text is kept before loadLinkedAccounts can replace it with
        // a linked email, so a later refresh can put it back.
        for (Button button : new Button[]{buttonGoogleNew, buttonFacebookNew, buttonAppleNew}) {
            unlinkedLabels.put(button, button.getText());
        }
        // Order matters: the sign-in clients exist before any click, and the spinners have their
        // adapters and firstBirthYear before bindUser selects rows in them.
        initSignIns();
        user = UserOffline.getCurrentUser();
        setupBirthdaySpinners();
        bindUser();
        // The link status arrives asynchronously; until then the provider buttons keep their
        // layout labels.
        loadLinkedAccounts();
        AnalyticsLogger.logScreenView(getHostActivity(), getScreenName(), TAG);
    }

    /** Days 1-31, the month names and the last hundred years, newest first. */
    private void setupBirthdaySpinners() {
        // The day list is the same for every month.
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            days.add(String.valueOf(day));
        }
        List<String> months = new ArrayList<>();
        // Month names follow the device locale; a row index plus one is the month number that save
        // writes.
        String[] monthNames = new DateFormatSymbols(Locale.getDefault()).getMonths();
        for (int month = 0; month < 12; month++) {
            months.add(monthNames[month]);
        }
        List<String> years = new ArrayList<>();
        firstBirthYear = Calendar.getInstance().get(Calendar.YEAR);
        // With a span of 100 the list holds the current year and the 99 before it, with the newest
        // at row 0.
        for (int year = firstBirthYear; year > firstBirthYear - OLDEST_BIRTH_YEAR_SPAN; year--) {
            years.add(String.valueOf(year));
        }
        mSpinnerDays.setAdapter(newSpinnerAdapter(days));
        mSpinnerMonth.setAdapter(newSpinnerAdapter(months));
        mSpinnerYear.setAdapter(newSpinnerAdapter(years));
    }

    private ArrayAdapter<String> newSpinnerAdapter(List<String> items) {
        // Uses the platform's plain spinner row and dropdown layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * The nickname is split at its first space into first and last name. The birthday is stored
     * as yyyyMMdd; an empty or malformed one leaves the spinners on their first rows.
     */
    private void bindUser() {
        if (user == null) return;
        String nickname = user.nickname != null ? user.nickname.trim() : "";
        // A nickname "A B C" gives first name "A" and last name "B C"; a nickname with no space
        // goes wholly into the first name.
        int space = nickname.indexOf(' ');
        mAccountTvFirstName.setText(space < 0 ? nickname : nickname.substring(0, space));
        mAccountTvLastName.setText(space < 0 ? "" : nickname.substring(space + 1).trim());
        mAccountTvEmail.setText(user.email);
        // The email is shown read-only, and save never sends it.
        mAccountTvEmail.setEnabled(false);

        // Any gender other than M or F, null included, leaves both radio buttons unchecked.
        if ("M".equalsIgnoreCase(user.gender)) {
            mRadioMale.setChecked(true);
        } else if ("F".equalsIgnoreCase(user.gender)) {
            mRadioFemale.setChecked(true);
        }

        String birthday = user.birthday;
        // Only eight digits are parsed, so the substrings are always in range and parseInt cannot
        // fail.
        if (birthday != null && birthday.length() == 8 && TextUtils.isDigitsOnly(birthday)) {
            int year = Integer.parseInt(birthday.substring(0, 4));
            int month = Integer.parseInt(birthday.substring(4, 6));
            int day = Integer.parseInt(birthday.substring(6, 8));
            // The year row is firstBirthYear minus the year, so a year thirty back selects row 30;
            // a year outside the hundred listed leaves the row unchanged.
            if (firstBirthYear - year >= 0 && firstBirthYear - year < OLDEST_BIRTH_YEAR_SPAN) {
                mSpinnerYear.setSelection(firstBirthYear - year);
            }
            // Month 03 selects row 2 and day 15 selects row 14; a value out of range is skipped on
            // its own.
            if (month >= 1 && month <= 12) mSpinnerMonth.setSelection(month - 1);
            if (day >= 1 && day <= 31) mSpinnerDays.setSelection(day - 1);
        }

        // A row with no value is hidden rather than shown empty.
        boolean hasPhone = !TextUtils.isEmpty(user.msisdn);
        layoutPhoneNumber.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
        mTextPhone.setText(user.msisdn);

        // The id row appears only when the account check passes and the id is not empty.
        boolean indihome = UserOffline.isIndihomeUser() && !TextUtils.isEmpty(user.speedyId);
        layoutIndihomeId.setVisibility(indihome ? View.VISIBLE : View.GONE);
        textViewIndihomeId.setText(user.speedyId);

        // The placeholder image follows the night-mode setting.
        ImageUtils.loadImage(user.profilePictPath, mAccountProfileIvAvatar,
                ImageUtils.placeholderOptions(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night
                        : R.drawable.placeholder_artist_profile));
    }

    /** Marks each social provider linked to the user with the linked address; the others offer to connect. */
    private void loadLinkedAccounts() {
        // The access token is read on each call, so a refresh after linking uses the current one.
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        // Uses the no-cache client so that the status reflects the latest link or unlink.
        NetworkClients.createServiceNoCache(ApiInterface.class).getFirebaseLinkStatus(token)
                .enqueue(new Callback<List<FirebaseLinkStatus>>() {
                    @Override
                    public void onResponse(Call<List<FirebaseLinkStatus>> call, Response<List<FirebaseLinkStatus>> response) {
                        // If the view is gone when the answer comes, or the answer is an error
                        // code or has no body, the rows are left untouched.
                        if (getView() == null || !response.isSuccessful() || response.body() == null) return;
                        // The map and all three labels are reset first, so a provider that is
                        // missing from the new answer shows as unlinked again.
                        linkedAccounts.clear();
                        for (Map.Entry<Button, CharSequence> label : unlinkedLabels.entrySet()) {
                            label.getKey().setText(label.getValue());
                        }
                        for (FirebaseLinkStatus status : response.body()) {
                            // Login types other than Google, Facebook or Apple are ignored and
                            // never enter linkedAccounts.
                            Button button = buttonFor(status.getLoginType());
                            if (button != null) {
                                // Keys are lower-cased so they match the provider names that
                                // linkOrUnlink and onSingleClick use.
                                linkedAccounts.put(status.getLoginType().toLowerCase(Locale.ROOT), status.getFirebaseEmail());
                                button.setText(status.getFirebaseEmail());
                            }
                        }
                        // The older connect buttons are hidden once their provider is linked;
                        // Apple has no such button.
                        buttonConnectToFacebook.setVisibility(linkedAccounts.containsKey("facebook") ? View.GONE : View.VISIBLE);
                        buttonConnectToGoogle.setVisibility(linkedAccounts.containsKey("google") ? View.GONE : View.VISIBLE);
                    }

                    // A failed request leaves the rows as they were.
                    @Override
                    public void onFailure(Call<List<FirebaseLinkStatus>> call, Throwable t) {
                    }
                });
    }

    /** Facebook's login answers through callbackManager (onActivityResult), as on the login screen. */
    private void initSignIns() {
        firebaseAuth = FirebaseAuth.getInstance();
        credentialManager = CredentialManager.create(getContext());
        callbackManager = CallbackManager.Factory.create();
        // After a successful login, the Facebook token is exchanged for a Firebase sign-in before
        // the link request goes out.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                signInAndLink("facebook", token, FacebookAuthProvider.getCredential(token));
            }

            @Override
            public void onCancel() {
                // A cancelled login also clears the Facebook session, so the next tap starts a
                // fresh login.
                LoginManager.getInstance().logOut();
            }

            @Override
            public void onError(FacebookException error) {
                showErrorMessage(getString(R.string.kesalahan_menghubungkan_facebook));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK picks out its own request code from what is forwarded; other results
        // pass through it as well.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /** A linked provider is unlinked; another is signed in with, as on the login screen, and linked to the account. */
    public final void linkOrUnlink(String provider) {
        // Unlinking needs no new sign-in: the stored Firebase ID token is sent with the DELETE.
        if (linkedAccounts.containsKey(provider)) {
            sendLink(provider, PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_ID_TOKEN, ""), false);
        } else if ("facebook".equals(provider)) {
            // Asks for the profile and email permissions; the answer arrives in the callback
            // registered in initSignIns.
            LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, Arrays.asList("public_profile", "email"));
        } else if ("google".equals(provider)) {
            // The default web client id is the server client id that the Google ID token is issued
            // for.
            GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(
                    new GetSignInWithGoogleOption.Builder(getString(R.string.default_web_client_id)).build()).build();
            // Results are delivered on the main thread's executor.
            credentialManager.getCredentialAsync(getContext(), request, new CancellationSignal(), ContextCompat.getMainExecutor(getContext()),
                    new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                        @Override
                        public void onResult(GetCredentialResponse result) {
                            Credential credential = result.getCredential();
                            // Only a Google ID token credential is used; any other credential type
                            // is dropped without a message.
                            if (credential instanceof CustomCredential && GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
                                    .equals(credential.getType())) {
                                String token = GoogleIdTokenCredential.createFrom(credential.getData()).getIdToken();
                                // The Firebase sign-in is posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(() ->
                                        signInAndLink("google", token, GoogleAuthProvider.getCredential(token, null)));
                            }
                        }

                        @Override
                        public void onError(GetCredentialException e) {
                            // Errors are only logged, including the user dismissing the picker.
                            Logger.debug(TAG, "Couldn't retrieve user's credentials: " + e.getLocalizedMessage());
                        }
                    });
        } else {
            // Apple uses Firebase's own web sign-in, so the user is already signed in and sendLink
            // gets the ID token directly, without signInAndLink.
            firebaseAuth.startActivityForSignInWithProvider(getHostActivity(), OAuthProvider.newBuilder("apple.com").build())
                    .addOnSuccessListener(result -> sendLink("apple", ((OAuthCredential) result.getCredential()).getIdToken(), true))
                    .addOnFailureListener(e -> showErrorMessage(getString(R.string.kesalahan_menghubungkan_apple)));
        }
    }

    /**
     * Signs in to Firebase with the provider credential, then sends the provider's own token, not
     * a Firebase one, for the link.
     */
    private void signInAndLink(String provider, String token, AuthCredential credential) {
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                sendLink(provider, token, true);
            } else {
                // Any provider other than Facebook gets the Google message; the Apple path does
                // not pass through here.
                showErrorMessage(getString("facebook".equals(provider) ? R.string.kesalahan_menghubungkan_facebook
                        : R.string.kesalahan_menghubungkan_google));
            }
        });
    }

    /** Links (users/firebase/link, POST) or unlinks (DELETE) the provider at the backend; the rows then show its accounts. */
    private void sendLink(String provider, String token, boolean link) {
        String bearer = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        (link ? api.connectSosmedAccount(bearer, token, provider) : api.disconnectSosmedAccount(bearer, token, provider))
                .enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // Answers that come after the view is gone are dropped.
                        if (getView() == null) return;
                        if (response.isSuccessful()) {
                            // A successful link or unlink is shown by reloading the status from
                            // the server; linkedAccounts is not edited locally.
                            loadLinkedAccounts();
                        } else {
                            // The server's error text is appended to the error prefix string.
                            showErrorMessage(getString(R.string.error_with_titik_dua) + NetworkClients.getErrorMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        if (getView() == null) return;
                        showErrorMessage(getString(R.string.error_conn_error));
                    }
                });
    }

    /**
     * Matches the backend's login type without regard to case and returns null for anything else.
     */
    private Button buttonFor(String loginType) {
        if ("GOOGLE".equalsIgnoreCase(loginType)) return buttonGoogleNew;
        if ("FACEBOOK".equalsIgnoreCase(loginType)) return buttonFacebookNew;
        if ("APPLE".equalsIgnoreCase(loginType)) return buttonAppleNew;
        return null;
    }

    @Override
    public void onSingleClick(View v) {
        // The old and new provider buttons lead to the same linkOrUnlink call.
        int id = v.getId();
        if (id == R.id.relative_personal_info) {
            toggleSection(mExpandableLayoutPersonal, mImgArrowPersonal);
        } else if (id == R.id.relative_password) {
            toggleSection(mExpandableLayoutPassword, mImgArrowPassword);
        } else if (id == R.id.layout_connected_account) {
            toggleSection(expandableLayoutConnectedAccount, imageViewArrowConnectedAccount);
        } else if (id == R.id.button_save) {
            save();
        } else if (id == R.id.button_delete_account) {
            confirmDeleteAccount();
        } else if (id == R.id.button_connect_to_facebook || id == R.id.button_facebook_new) {
            linkOrUnlink("facebook");
        } else if (id == R.id.button_connect_to_google || id == R.id.button_google_new) {
            linkOrUnlink("google");
        } else if (id == R.id.button_apple_new) {
            linkOrUnlink("apple");
        }
    }

    private void toggleSection(ExpandableLayout section, ImageView arrow) {
        if (section.isExpanded()) {
            section.collapse();
        } else {
            section.expand();
        }
        // The arrow is turned 180 degrees while the section counts as expanded and back to 0
        // otherwise.
        arrow.setRotation(section.isExpanded() ? 180f : 0f);
    }

    /**
     * Sends what changed: the personal data when it differs from the stored user, and a password
     * change when any password field holds text (all three are then required, and the new one
     * must be typed the same twice).
     */
    public final void save() {
        if (user == null) return;
        String oldPassword = textOf(mAccountTvOldPassword);
        String newPassword = textOf(mAccountTvNewPassword);
        String confirmPassword = textOf(mAccountTvConfirmPassword);
        // Text in any one of the three fields turns on the password checks.
        boolean changePassword = !oldPassword.isEmpty() || !newPassword.isEmpty() || !confirmPassword.isEmpty();
        if (changePassword) {
            if (oldPassword.isEmpty()) {
                showErrorMessage(getString(R.string.setting_account_error_current_password_invalid));
                return;
            }
            // For example, a new password "abc" with a confirmation "abd" stops here, and nothing
            // is sent, not even the personal data.
            if (newPassword.isEmpty() || !newPassword.equals(confirmPassword)) {
                showErrorMessage(getString(R.string.setting_account_error_new_password_not_matched));
                return;
            }
        }

        // trim drops the joining space when the last name is empty.
        pendingNickname = (textOf(mAccountTvFirstName) + " " + textOf(mAccountTvLastName)).trim();
        // With neither radio button checked, the stored gender is kept.
        pendingGender = mRadioMale.isChecked() ? "M" : mRadioFemale.isChecked() ? "F" : user.gender;
        // All spinners on row 0 mean January 1 of the current year. With no stored birthday, that
        // is taken as untouched and the birthday stays as stored; once a birthday is stored, the
        // spinner values are always used.
        boolean birthdayPicked = !TextUtils.isEmpty(user.birthday) || mSpinnerYear.getSelectedItemPosition() > 0
                || mSpinnerMonth.getSelectedItemPosition() > 0 || mSpinnerDays.getSelectedItemPosition() > 0;
        // For example, year row 3, month row 4 and day row 9 give firstBirthYear minus 3, then 05
        // and 10, in yyyyMMdd order.
        pendingBirthday = !birthdayPicked ? user.birthday : String.format(Locale.US, "%04d%02d%02d", firstBirthYear - mSpinnerYear.getSelectedItemPosition(),
                mSpinnerMonth.getSelectedItemPosition() + 1, mSpinnerDays.getSelectedItemPosition() + 1);
        // An empty name blocks the update even when the gender or birthday changed.
        boolean personalChanged = !TextUtils.isEmpty(pendingNickname) && (!pendingNickname.equals(user.nickname)
                || !TextUtils.equals(pendingGender, user.gender) || !TextUtils.equals(pendingBirthday, user.birthday));
        if (personalChanged) {
            RequestParams params = new UserInfoParams();
            params.put("nickname", pendingNickname);
            // A null gender or birthday is left out of the request rather than sent.
            if (pendingGender != null) params.put("gender", pendingGender);
            if (pendingBirthday != null) params.put("birthday", pendingBirthday);
            // One save may send both requests, and each answer reaches onModelLoaded on its own.
            sendRequest(TAG, true, ApiRequest.RequestType.UPDATE_USER_INFO,
                    new Object[]{LMApplication.getInstance().getUserId()}, params, this);
        }
        if (changePassword) {
            // The same hash goes out as the new password and is kept for onModelLoaded to store
            // once the server accepts it.
            pendingPasswordHash = AppUtil.hashPassword(newPassword);
            RequestParams params = new DefaultRequestParams();
            // Both passwords are hashed, so the plain text is not put in the request.
            params.put("currentWebPassword", AppUtil.hashPassword(oldPassword));
            params.put("newWebPassword", pendingPasswordHash);
            sendRequest(TAG, true, ApiRequest.RequestType.CHANGE_PASSWORD,
                    new Object[]{LMApplication.getInstance().getUserId()}, params, this);
        }
    }

    private static String textOf(LMEditText editText) {
        // Null text reads as empty, and surrounding spaces are dropped, from passwords too.
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /** Deletion asks for the password; the server checks it, and a deleted account is logged out. */
    public final void confirmDeleteAccount() {
        // Cancelling the dialog does nothing.
        AppDialogs.showPasswordVerification(getContext(), new AppDialogs.TextInputCallback() {
            @Override
            public void onConfirm(String text) {
                deleteAccount(text);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void deleteAccount(String password) {
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        // The password is hashed the same way as in save before the server compares it.
        NetworkClients.createServiceNoCache(ApiInterface.class)
                .deleteAccount(token, String.valueOf(LMApplication.getInstance().getUserId()), AppUtil.hashPassword(password))
                .enqueue(new Callback<Success>() {
                    @Override
                    public void onResponse(Call<Success> call, Response<Success> response) {
                        // An answer that arrives once the fragment is detached is dropped.
                        if (getContext() == null) return;
                        if (response.isSuccessful()) {
                            // The host activity is finished only after the logout completes, and
                            // only if it is still attached.
                            SessionUtils.logout(getContext(), () -> {
                                if (getHostActivity() != null) getHostActivity().finish();
                            });
                        } else {
                            // Every non-success answer is reported as a wrong password.
                            showErrorMessage(getString(R.string.wrong_password));
                        }
                    }

                    @Override
                    public void onFailure(Call<Success> call, Throwable t) {
                        if (getContext() == null) return;
                        showErrorMessage(getString(R.string.error_conn_error));
                    }
                });
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Answers that arrive after the view is gone are not written to the stored user.
        if (getView() == null) return;
        if (requestType == ApiRequest.RequestType.UPDATE_USER_INFO) {
            // The stored user is fetched again, given the pending values, saved, and kept as the
            // base for the next comparison in save.
            UserOffline current = UserOffline.getCurrentUser();
            if (current != null) {
                current.nickname = pendingNickname;
                current.gender = pendingGender;
                current.birthday = pendingBirthday;
                current.save();
                user = current;
            }
            showToast(getString(R.string.saved));
        } else if (requestType == ApiRequest.RequestType.CHANGE_PASSWORD && model instanceof Success) {
            UserOffline current = UserOffline.getCurrentUser();
            if (current != null) {
                current.webPassword = pendingPasswordHash;
                current.save();
            }
            // Clearing the fields keeps the next save from sending the same change again.
            mAccountTvOldPassword.setText("");
            mAccountTvNewPassword.setText("");
            mAccountTvConfirmPassword.setText("");
            showToast(getString(R.string.saved));
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        if (getView() == null) return;
        // Falls back to the connection error when the answer carries no message.
        String message = errorResponse != null && !TextUtils.isEmpty(errorResponse.message)
                ? errorResponse.message : getString(R.string.error_conn_error);
        showErrorMessage(message);
    }

    /**
     * List, map and page answers are ignored here.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
    }
}
