/*
 * Shows the signed-in user's account screen (photo, name, status, gender, birthday, subscription,
 * email, phone and social links) and lets each item be edited. loadData first paints the cached
 * UserOffline record, then sends four API requests; each handler stores its result locally and
 * calls reloadProfileViews, which rereads the cache and repaints every field. Clicks open child
 * fragments or dialogs, but only while online and not in offline mode. Facebook and Twitter
 * linking run chains of async calls (login, profile, email, friend ids) that end in a link
 * fragment. Photo changes go from gallery or camera through a scaling fragment to an upload that
 * repaints the screen on success.
 */
package com.obdato.musik.function.setting.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.ProfileStatus;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserSocial;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMDialogEditAccountPhoto;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.UploadPhotoHandler;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import core.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountUpdateListener;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.BirthdayDialog;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FriendsApiClient;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.ProfilePictureDownloadTask;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.ServiceConfigHelper;
import unnamed.SocialAccountCache;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class AccountFragment extends SongStateActivity implements FacebookCallback<LoginResult>,
        HandleScaleImageResultFragment.ScaleResultListener, AccountUpdateListener, ModelResponseListener {
    /**
     * Tag passed with every sendRequest from this screen and used for its log messages.
     */
    public static final String TAG46 = "AccountFragment";

    /**
     * Bundle key written by newInstanceFromSetting and read back into fromSetting in onInit.
     */
    public static final String ARG_FROM_SETTING = "from_setting";
    public static final String ARG_FROM_MENU_LAYOUT = "from_menu_layout";

    public static final String PROVIDER_EMAIL = "email";
    /**
     * Email value handed to the link fragments when Facebook or Twitter returns no email.
     * requestFacebookEmail sets it before parsing, so a missing "email" field leaves this value in
     * place.
     */
    public static final String PROVIDER_UNPROVIDED = "unprovided";

    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    /*PROFILE*/
    @BindView(R.id.account_profile_iv_avatar)
    CircleImageView mAccountProfileIvAvatar;
    /*SUBSCRIPTION*/
    @BindView(R.id.account_iv_subscription)
    ImageView mAccountIvSubscription;

    /*PERSONAL DATA*/
    @BindView(R.id.account_tv_name)
    LMTextView mAccountTvName;
    @BindView(R.id.account_tv_status)
    LMTextView mAccountTvStatus;
    @BindView(R.id.account_tv_gender)
    LMTextView mAccountTvGender;
    @BindView(R.id.account_tv_birthday)
    LMTextView mAccountTvBirthday;
    @BindView(R.id.account_tv_subscription)
    LMTextView mAccountTvSubscription;

    /*ACCOUNT DATA*/
    @BindView(R.id.account_tv_password)
    LMTextView mAccountTvPassword;
    @BindView(R.id.account_tv_email)
    LMTextView mAccountTvEmail;
    @BindView(R.id.account_tv_phone)
    LMTextView mAccountTvPhone;

    /*LOGIN OPTION*/
    @BindView(R.id.account_tv_facebook)
    LMTextView mAccountTvFacebook;
    @BindView(R.id.account_tv_twitter)
    LMTextView mAccountTvTwitter;

    @BindView(R.id.setting_account_rl_login_option_tw)
    RelativeLayout mAccountRlTwitter;
    @BindView(R.id.setting_account_rl_login_option_fb)
    RelativeLayout mAccountRlFacebook;

    /*MENU LAYOUT*/
    @BindView(R.id.setting_account_ll_name)
    LinearLayout mAccountRlName;
    @BindView(R.id.setting_account_ll_status)
    LinearLayout mAccountRlStatus;
    @BindView(R.id.setting_account_rl_gender)
    RelativeLayout mAccountRlGender;
    @BindView(R.id.setting_account_rl_birthday)
    RelativeLayout mAccountRlBirthday;
    @BindView(R.id.setting_account_rl_subsription)
    LinearLayout mAccountRlSubscription;
    @BindView(R.id.setting_account_rl_email)
    RelativeLayout mAccountRlEmail;
    @BindView(R.id.setting_account_rl_change_password)
    LinearLayout mAccountRlPassword;
    @BindView(R.id.setting_account_rl_login_option_phone_number)
    LinearLayout mAccountRlPhone;

    /*EDIT*/
    @BindView(R.id.account_profile_iv_border)
    ImageView mIvProfileBorder;


    /*IMAGE UPDATE*/
    @BindView(R.id.setting_account_img_name)
    ImageView mImgName;

    /*BUTTON*/
    @BindView(R.id.setting_btn_link_fb)
    Button mBtnFBLink;
    @BindView(R.id.setting_btn_link_tw)
    Button mBtnTWLink;


    /**
     * fromSetting comes only from the arguments bundle. fromMenuLayout is set only by newInstance,
     * directly on the field rather than through arguments.
     */
    public boolean fromSetting;
    public boolean fromMenuLayout;
    /**
     * Cached copy of the current user. It may be null before the first reloadProfileViews; after
     * that it is never null, because a missing user is replaced with an empty UserOffline.
     */
    public UserOffline offlineUser;
    /**
     * Set only in updateFacebookLinkState and updateTwitterLinkState, which run after offlineUser
     * has been assigned. So the toggle methods can read offlineUser without a null check whenever
     * these flags are true.
     */
    public boolean isFacebookLinked;
    public boolean isTwitterLinked;

    /**
     * Filled in during the Facebook flow (onSuccess, then requestFacebookEmail) and passed to
     * showFacebookFragment at the end of requestFacebookFriends.
     */
    public String email;
    public long facebookUserId;
    public String facebookName;

    /**
     * Created in onInit and refilled by requestFacebookFriends. onInit must therefore run before
     * any Facebook login result arrives.
     */
    public List<String> friendIds;
    /**
     * Created only when the Facebook profile is not yet loaded at login success. It stops itself
     * after the first profile change.
     */
    public ProfileTracker profileTracker;
    /**
     * Receives every activity result whose request code is neither REQUEST_PICK_IMAGE nor
     * REQUEST_CAPTURE_IMAGE, and forwards it to the Facebook login callback registered in
     * loginWithFacebook.
     */
    public CallbackManager callbackManager;

    /**
     * Set by the Twitter authorize success callback. EmailRequestCallback reads the id and name
     * through the static getters below.
     */
    public TwitterAuthClient twitterAuthClient;
    public TwitterSession twitterSession;
    public long twitterUserId;
    public String twitterUserName;

    /**
     * Created in onInit; the profile border click shows it only when it is non-null.
     */
    public LMDialogEditAccountPhoto photoDialog;
    public AccessToken accessToken;
    /**
     * Bitmap currently being uploaded. Upload success passes it to
     * SessionUtils.updateProfilePicture; upload failure and scale cancel clear it.
     */
    public Bitmap photoBitmap;

    /**
     * The two photo request codes keep gallery and camera results apart in onActivityResult. Any
     * other code is treated as a Facebook or Twitter login result.
     */
    public final int REQUEST_PICK_IMAGE = 909;
    public final int REQUEST_CAPTURE_IMAGE = 999;

    /**
     * File the camera app writes into. onActivityResult reads its path when the capture returns.
     */
    public File tempPhotoFile;

    /**
     * No arguments bundle is set here, so onInit leaves fromSetting at false.
     */
    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        fragment.fromMenuLayout = true;
        return fragment;
    }

    /**
     * Stores the flag in arguments; onInit copies it into fromSetting.
     */
    public static AccountFragment newInstanceFromSetting(boolean fromSetting) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_FROM_SETTING, fromSetting);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These static helpers let EmailRequestCallback read the Twitter user fields and open the
     * Twitter link screen once the email request returns.
     */
    public static String getTwitterUserName(AccountFragment fragment) {
        return fragment.twitterUserName;
    }

    public static long getTwitterUserId(AccountFragment fragment) {
        return fragment.twitterUserId;
    }

    public static void showTwitterFragmentFor(AccountFragment fragment, boolean link, String twitterName,
            long twitterId, String email, String[] friendIds) {
        fragment.showTwitterFragment(link, twitterName, twitterId, email, friendIds);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account;
    }

    @Override
    public void onSingleClick(View view) {
        // Runs before the id switch, so every action is refused while offline, including the photo
        // dialog and social linking.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showMessage(getSafeString(R.string.error_internet_unavailable_title),
                    getSafeString(R.string.error_internet_unavailable_message));
            return;
        }

        switch (view.getId()) {
            case R.id.setting_account_ll_name:
                openNameFragment();
                break;
            case R.id.setting_account_ll_status:
                openStatusFragment();
                break;
            case R.id.setting_account_rl_gender:
                openGenderFragment();
                break;
            case R.id.setting_account_rl_birthday:
                showBirthdayDialog();
                break;
            // updateSubscriptionView detaches this row's listeners once a premium user is shown.
            // The flag passed here therefore reflects the cached state at click time, and is false
            // when no user is cached yet.
            case R.id.setting_account_rl_subsription: {
                boolean isSubscripted = offlineUser != null ? offlineUser.isPremiumSubscriber() : false;
                addChildFragment(R.id.main_container, AccountSubscriptionFragment.newInstance(isSubscripted),
                        AccountSubscriptionFragment.TAG);
                break;
            }
            case R.id.setting_account_rl_email:
                addChildFragment(R.id.main_container, AccountEmailFragment.newInstance(), AccountEmailFragment.TAG);
                break;
            case R.id.setting_account_rl_change_password:
                openChangePasswordFragment();
                break;
            case R.id.account_profile_iv_border:
                if (photoDialog != null) {
                    photoDialog.show();
                }
                break;
            // Both the linked-state row and the link button lead here. updateFacebookLinkState
            // shows exactly one of them at a time.
            case R.id.setting_account_rl_login_option_fb:
            case R.id.setting_btn_link_fb:
                toggleFacebookLink();
                break;
            case R.id.setting_account_rl_login_option_tw:
            case R.id.setting_btn_link_tw:
                toggleTwitterLink();
                break;
        }
    }

    public final void openNameFragment() {
        // Falls back to the canonical form of the login email when no nickname is cached.
        // reloadProfileViews uses the same fallback for display, so the editor starts with the
        // text the user sees. The fragment reports changes back through this
        // AccountUpdateListener.
        String name = offlineUser != null ? offlineUser.nickname : "";
        if (DeviceUtils.isEmptyString(name)) {
            name = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
        }
        AccountNameFragment fragment = AccountNameFragment.newInstance(name, this);
        addChildFragment(R.id.main_container, fragment, AccountNameFragment.NAME_FRAGMENT_TAG);
    }

    public final void openStatusFragment() {
        // Each editor starts from the cached value, or an empty string when no user is cached yet.
        AccountStatusFragment fragment = AccountStatusFragment.newInstance(offlineUser != null ? offlineUser.profileStatus : "", this);
        addChildFragment(R.id.main_container, fragment, AccountStatusFragment.STATUS_FRAGMENT_TAG);
    }

    public final void openGenderFragment() {
        AccountGenderFragment fragment = AccountGenderFragment.newInstance(offlineUser != null ? offlineUser.gender : "", this);
        addChildFragment(R.id.main_container, fragment, AccountGenderFragment.TAG);
    }

    public final void openChangePasswordFragment() {
        AccountChangePasswordFragment fragment = AccountChangePasswordFragment.newInstance();
        addChildFragment(R.id.main_container, fragment, AccountChangePasswordFragment.TAG);
    }

    public final void showBirthdayDialog() {
        // The dialog is shown through the fragment manager rather than added as a child fragment,
        // and gets this fragment as its listener.
        BirthdayDialog.newInstance(offlineUser != null ? offlineUser.birthday : "", this)
                .show(getFragmentManager(), BirthdayDialog.TAG);
    }

    public final void toggleFacebookLink() {
        // When not linked, this starts a fresh Facebook login that ends in showFacebookFragment
        // with link=false. When linked, it opens the same fragment directly with link=true, the
        // cached name and id, no email and an empty friend list.
        if (!isFacebookLinked) {
            loginWithFacebook();
        } else {
            String facebookName = offlineUser.facebookName;
            long facebookId = offlineUser.facebookId;
            List<String> friendIds = new ArrayList<>();
            showFacebookFragment(true, facebookName, facebookId, "", friendIds);
        }
    }

    public final void toggleTwitterLink() {
        // Same split as toggleFacebookLink, except that the linked case passes null friend ids
        // instead of an empty list.
        if (!isTwitterLinked) {
            startTwitterLogin();
        } else {
            showTwitterFragment(true, offlineUser.twitterName, offlineUser.twitterId, "", null);
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        // The USER_PROFILE repaint waits for the profile picture download to finish, so the new
        // avatar is already in place. GET_PROFILE_STATUS stores the status and repaints at once.
        switch (type) {
            case USER_PROFILE:
                if (model instanceof User) {
                    UserOffline.saveUserProfile((User) model, new ProfilePictureDownloadTask.CompletionListener() {
                        @Override
                        public void onComplete() {
                            reloadProfileViews();
                        }
                    });
                }
                break;
            case GET_PROFILE_STATUS:
                if (model instanceof ProfileStatus) {
                    ProfileStatus status = (ProfileStatus) model;
                    UserOffline.setProfileStatus(status.getStatus());
                    reloadProfileViews();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
        // The instanceof checks test the runtime type of the array itself, not its elements.
        // GET_SERVICE_PRODUCT uses only the first service; an empty or differently typed array
        // loads the config with null. The screen repaints after loadAppConfig finishes in both
        // cases.
        switch (type) {
            case ACCOUNT_SOCIAL:
                if (models instanceof UserSocial[]) {
                    SocialAccountCache.saveAccounts((UserSocial[]) models);
                    reloadProfileViews();
                }
                break;
            case GET_SERVICE_PRODUCT:
                if (models instanceof Service[] && models.length > 0) {
                    ServiceConfigHelper.loadAppConfig(getHostActivity(), (Service) models[0], new ServiceConfigHelper.ServiceCallback() {
                        @Override
                        public void onFinish() {
                            reloadProfileViews();
                        }
                    });
                } else {
                    ServiceConfigHelper.loadAppConfig(getHostActivity(), null, new ServiceConfigHelper.ServiceCallback() {
                        @Override
                        public void onFinish() {
                            reloadProfileViews();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList list) {
    }

    @Override
    public void onRightButtonClick() {
    }

    public final void loadOfflineUser() {
        UserOffline.getCurrentUser();
    }

    /**
     * Synchronized because it can be called from several async callbacks. It returns early once
     * the view is gone, since the bound views may no longer be usable. offlineUser is assigned
     * before the subscription and link-state methods run, because they read it without null
     * checks. An empty UserOffline makes every field show the no-data placeholder.
     */
    private synchronized void reloadProfileViews() {

        if (getView() == null) {
            return;
        }
        offlineUser = UserOffline.getCurrentUser();
        if (offlineUser == null) {
            offlineUser = new UserOffline();
        }

        ImageUtils.loadArtistProfileWithKey(offlineUser.profilePictPath, mAccountProfileIvAvatar, offlineUser.lastUpdateImage);

        if (DeviceUtils.isEmptyString(offlineUser.nickname)) {
            setProfileText(SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail()), mAccountTvName);
        } else {
            setProfileText(offlineUser.nickname, mAccountTvName);
        }

        setProfileText(offlineUser.profileStatus, mAccountTvStatus);
        setProfileText(SessionUtils.getGenderText(getContext(), offlineUser.gender), mAccountTvGender);

        setProfileText(SessionUtils.convertBirthDateFormat(offlineUser.birthday), mAccountTvBirthday);

        updateSubscriptionView();

        updateFacebookLinkState();
        updateTwitterLinkState();

        setProfileText(SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail()), mAccountTvPhone);
    }

    /**
     * For premium users, this hides the subscription arrow, detaches the row's listeners and shows
     * the time left. For free users, it shows the arrow and re-registers the row for clicks.
     */
    private void updateSubscriptionView() {
        if (offlineUser.isPremiumSubscriber()) {
            mAccountIvSubscription.setVisibility(View.GONE);
            mAccountRlSubscription.setOnClickListener(null);
            mAccountRlSubscription.setOnTouchListener(null);
            String text;

            String remaining = getString(R.string.premium_expired);
            // The end date is parsed in yyyyMMdd form as the end of that day, so the last day
            // still counts as not expired. A null result (unparsable or missing date) keeps the
            // expired text.
            Date endDateString = DateUtils2.parseDateEndOfDay(offlineUser.useEndDate, "yyyyMMdd");
            if (endDateString != null) {
                Date now = new Date();
                // A negative difference also keeps the expired text.
                long diff = endDateString.getTime() - now.getTime();
                if (diff >= 0) {
                    // whole days left until the subscription ends
                    int day = (int) (diff / 86400000L);
                    if (day > 1) {
                        remaining = getString(R.string.premium_days_left, day);
                    } else if (day == 1) {
                        remaining = getString(R.string.premium_a_day_left);
                    } else if (day == 0) {
                        remaining = getString(R.string.premium_soon_ended);
                    }
                }
            }
            text = getString(R.string.premium_text) + " " + remaining;
            mAccountTvSubscription.setText(text); // tambahkan sisa hari
        } else {
            mAccountIvSubscription.setVisibility(View.VISIBLE);
            setClickListeners(mAccountRlSubscription);
            mAccountTvSubscription.setText(getString(R.string.free_text));
        }
    }

    public final void setProfileText(String text, LMTextView textView) {
        // TextUtils.isEmpty is also true for null, so missing values get the no-data text, font
        // index 5 and the no-data color. Present values get font index 2 and the normal color.
        // Every profile field goes through here, so both styles must be reset on every call.
        if (TextUtils.isEmpty(text)) {
            textView.setFontFromAsset(getContext(),
                    AppConstants2.FONT_FILE_BY_INDEX.get(5));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.account_text_no_data));
            textView.setText(getResources().getString(R.string.account_text_no_data));
        } else {
            textView.setFontFromAsset(getContext(),
                    AppConstants2.FONT_FILE_BY_INDEX.get(2));
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.account_text_have_data));
            textView.setText(text);
        }
    }

    public final void updateFacebookLinkState() {
        // An id of -1 or an empty name counts as not linked. A linked account shows its row with
        // the name; an unlinked one shows only the link button.
        isFacebookLinked = offlineUser.facebookId != -1 && !TextUtils.isEmpty(offlineUser.facebookName);
        if (isFacebookLinked) {
            setProfileText(offlineUser.facebookName, mAccountTvFacebook);
            mAccountRlFacebook.setVisibility(View.VISIBLE);
            mBtnFBLink.setVisibility(View.GONE);
        } else {
            mAccountRlFacebook.setVisibility(View.GONE);
            mBtnFBLink.setVisibility(View.VISIBLE);
        }
    }

    public final void updateTwitterLinkState() {
        isTwitterLinked = offlineUser.twitterId != -1 && !TextUtils.isEmpty(offlineUser.twitterName);
        if (isTwitterLinked) {
            setProfileText(offlineUser.twitterName, mAccountTvTwitter);
            mAccountRlTwitter.setVisibility(View.VISIBLE);
            mBtnTWLink.setVisibility(View.GONE);
        } else {
            mAccountRlTwitter.setVisibility(View.GONE);
            mBtnTWLink.setVisibility(View.VISIBLE);
        }
    }

    /*FACEBOOK*/
    private void loginWithFacebook() {
        // The callback is registered on each login attempt, and any current token is logged out
        // first, so a fresh login runs. The result comes back through onActivityResult and
        // callbackManager to onSuccess, onCancel or onError.
        LoginManager.getInstance().registerCallback(callbackManager, this);
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email", "user_friends"));
    }

    public final void requestFacebookEmail() {
        // Asks the Graph "me" endpoint for only the email field using the token saved in
        // onSuccess. The finally block moves on to the friend request whether or not an email was
        // parsed.
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        email = PROVIDER_UNPROVIDED;
                        try {
                            email = object.getString("email");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            requestFacebookFriends();
                        }
                    }
                });
        Bundle requestBundle = graphRequest.getParameters();
        requestBundle.putString("fields", "email");
        graphRequest.setParameters(requestBundle);
        graphRequest.executeAsync();
    }

    public final void requestFacebookFriends() {
        // Requests the friends of facebookUserId. Each "id" in the response's data array is added
        // to friendIds, after clearing it so a repeated login does not keep old ids. The finally
        // block always opens the link fragment with link=false and whatever ids were collected,
        // even when parsing fails.
        new GraphRequest(
                accessToken,
                "/" + facebookUserId + "/friends",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        response.getJSONArray();
                        try {
                            JSONObject json = response.getJSONObject();
                            final JSONArray dataSet = json.getJSONArray("data");

                            friendIds.clear();
                            if (dataSet != null) {
                                for (int i = 0; i < dataSet.length(); i++) {
                                    JSONObject friend = (JSONObject) dataSet.get(i);
                                    String id = (String) friend.get("id");
                                    friendIds.add(id);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            showFacebookFragment(false, facebookName, facebookUserId, email, friendIds);
                        }
                    }
                }
        ).executeAsync();
    }

    /*TWITTER*/
    public final void startTwitterLogin() {
        // Twitter authorization whose result arrives through onActivityResult and
        // twitterAuthClient. On success, this stores the session, id and name and fetches the
        // friend id list. A failed list fetch still continues to the email step with null ids. A
        // null result or an auth failure only shows the error toast.
        twitterAuthClient.authorize(getHostActivity(), new com.twitter.sdk.android.core.Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                if (result != null && result.data != null) {
                    twitterSession = result.data;
                    twitterUserId = result.data.getUserId();
                    twitterUserName = result.data.getUserName();

                    FriendsApiClient friendsApiClient = new FriendsApiClient(twitterSession);
                    friendsApiClient.getFriendsService().list(result.data.getUserId()).enqueue(new com.twitter.sdk.android.core.Callback<ResponseBody>() {
                        @Override
                        public void success(Result<ResponseBody> result) {
                            parseTwitterFriendIds(result);
                        }

                        @Override
                        public void failure(TwitterException exception) {
                            requestTwitterEmail(null);
                        }
                    });
                } else {
                    ToastUtils.showToastText(getHostActivity(), getSafeString(R.string.account_twitter_error), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void failure(TwitterException e) {
                ToastUtils.showToastText(getHostActivity(), getSafeString(R.string.account_twitter_error), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Reads the response body as JSON and converts each long in "ids" to a string, for example
     * 12345 to "12345". Any exception (reading the body, a missing "ids" key or a bad element)
     * continues to the email step with null ids instead.
     */
    public final void parseTwitterFriendIds(Result<ResponseBody> result) {
        try {
            JSONObject reader = new JSONObject(result.data.string());
            JSONArray ids = reader.getJSONArray("ids");
            if (ids != null) {
                String[] idsStr = new String[ids.length()];
                for (int i = 0; i < ids.length(); i++) {
                    long idInt = ids.getLong(i);
                    idsStr[i] = String.valueOf(idInt);
                }
                requestTwitterEmail(idsStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestTwitterEmail(null);
        }
    }

    public final void requestTwitterEmail(String[] ids) {
        // Without a session, the email request cannot be made, so the link screen opens 400 ms
        // later with the placeholder email. Otherwise a loading indicator is shown and
        // EmailRequestCallback hides it and opens the screen.
        if (twitterSession == null) {
            new Handler().postDelayed(() -> showTwitterFragment(
                    false,
                    twitterUserName,
                    twitterUserId,
                    PROVIDER_UNPROVIDED,
                    ids), 400);
            return;
        }

        showLoading(getContext(), -1, null);
        twitterAuthClient.requestEmail(twitterSession, new EmailRequestCallback(this, ids));
    }

    @Override
    public void bindViews() {
        // Registers click handling on each row and button whose id onSingleClick switches on.
        setClickListeners(mAccountRlName, mAccountRlStatus
                , mAccountRlGender, mAccountRlBirthday, mAccountRlSubscription,
                mAccountRlEmail, mAccountRlPassword, mIvProfileBorder,
                mAccountRlFacebook, mAccountRlTwitter, mBtnFBLink, mBtnTWLink);

        headerView.setHeaderLeftButton(
                AppUtil.getDrawableCompat(getHostActivity(), R.drawable.header_btn_back));
    }

    @Override
    public void refreshData() {
        // Repaints from the cache only; no API request is sent here.
        reloadProfileViews();
        loadOfflineUser();
    }

    @Override
    public void loadData() {
        // Paints cached values at once, then requests fresh data. Each response repaints the
        // screen again when it arrives.
        reloadProfileViews();
        requestUserData();
    }

    private void requestUserData() {
        // All four requests carry the user id and report to this fragment as the
        // ModelResponseListener, so results land in onModelLoaded or onModelsLoaded.
        sendRequest(TAG46, false, ApiRequest.RequestType.USER_PROFILE, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
        sendRequest(TAG46, false, ApiRequest.RequestType.GET_PROFILE_STATUS, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
        sendRequest(TAG46, false, ApiRequest.RequestType.ACCOUNT_SOCIAL, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
        sendRequest(TAG46, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);

    }

    @Override
    public void onInit() {
        // Sets up every object the click, login and photo paths use, so it must run before any of
        // them.
        if (getArguments() != null) {
           fromSetting = getArguments().getBoolean(ARG_FROM_SETTING);
        }
        friendIds = new ArrayList<>();
        photoDialog = new LMDialogEditAccountPhoto(getHostActivity(), R.style.photoUpdateDialog, new LMDialogEditAccountPhoto.PhotoEditListener() {
            @Override
            public void removePhoto() {
                photoBitmap = null;
                // With a null bitmap, uploadProfilePhoto takes its no-bitmap branch and uploads no
                // image file.
                uploadProfilePhoto(photoBitmap, false);
            }

            @Override
            public void takePhoto() {
                openCamera();
            }

            @Override
            public void choosePhoto() {
                openGalleryPicker();
            }

            @Override
            public void onDismiss() {
                photoDialog.dismiss();
            }
        });
    /*FACEBOOK*/
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getHostActivity().getApplicationContext());
        }
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        twitterAuthClient = new TwitterAuthClient();
    }

    /**
     * Clears the configuration-changing flag that openCamera sets before launching the camera.
     */
    @Override
    public void onHide() {
        ((LMHomeActivity) getHostActivity()).setConfigChanging(false);
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onBack() {
        getHostActivity().onBackPressed();
    }

    public void openGalleryPicker() {
        // Any image type may be chosen. The result returns under REQUEST_PICK_IMAGE.
        Intent pickPhoto = new Intent();
        pickPhoto.setType("image/*");
        pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(pickPhoto, REQUEST_PICK_IMAGE);
    }

    /**
     * Builds the same path uploadProfilePhoto writes to: a temp folder under the app's external
     * files directory with a file named after the user id. For example, user id 42 gives "42.jpg",
     * so each capture overwrites the previous file.
     */
    private File createPhotoTempFile() throws IOException {
        String externalDir = String.valueOf(BaseApplication.getAppContext().getExternalFilesDir(null));
        String tempFolderPath = AppUtil.ensureDirectory(externalDir + File.separator + ".LangitOffline"
                + File.separator + ".Image" + File.separator + ".Temp");
        String fileName = String.format("%s.jpg", LMApplication.getInstance().getUserId());
        return new File(tempFolderPath, fileName);
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can handle image capture. A failure to create the file is
        // logged and the camera is not started.
        if (takePictureIntent.resolveActivity(getHostActivity().getPackageManager()) != null) {
            try {
                tempPhotoFile = createPhotoTempFile();
            } catch (IOException ex) {
                Logger.error(TAG46, ex.toString());
                return;
            }
            ((LMHomeActivity) getHostActivity()).setConfigChanging(true);
            // The image is written through a FileProvider URI into tempPhotoFile. The returned
            // intent data is therefore not read for captures.
            Uri photoURI = FileProvider.getUriForFile(getHostActivity(),
                    "com.lorvidor.langitmusik.provider",
                    tempPhotoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for both photo codes. Both paths add the
        // scaling fragment 100 ms later, and it reports back through onDone or onScaleCancelled.
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        String path = ImageUtils.getFilePathFromUri(getHostActivity(), uri);
                        new Handler().postDelayed(() -> {
                            HandleScaleImageResultFragment handleScreenshotFragment = HandleScaleImageResultFragment.newInstance(path);
                            handleScreenshotFragment.setListener(AccountFragment.this);
                            addChildFragment(R.id.main_container, handleScreenshotFragment, HandleScaleImageResultFragment.TAG);
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempPhotoFile != null) {
                    try {
                        new Handler().postDelayed(() -> {
                            HandleScaleImageResultFragment handleScreenshotFragment = HandleScaleImageResultFragment.newInstance(tempPhotoFile.getAbsolutePath());
                            handleScreenshotFragment.setListener(AccountFragment.this);
                            addChildFragment(R.id.main_container, handleScreenshotFragment, HandleScaleImageResultFragment.TAG);
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Both SDK handlers get every non-photo result. Each acts only on its own login
            // result.
            callbackManager.onActivityResult(requestCode, resultCode, data);
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*FACEBOOK*/
    @Override
    public void onSuccess(LoginResult loginResult) {
        // If the profile is already loaded, its id and name are used at once. Otherwise a
        // ProfileTracker waits for the first profile change; a null profile there leaves
        // facebookUserId and facebookName at their previous values. Either way the flow continues
        // to requestFacebookEmail.
        accessToken = loginResult.getAccessToken();
        if (Profile.getCurrentProfile() != null) {
            facebookUserId = Long.parseLong(Profile.getCurrentProfile().getId());
            facebookName = Profile.getCurrentProfile().getName();
            requestFacebookEmail();
        } else {
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    if (currentProfile != null) {
                        facebookName = currentProfile.getName();
                        facebookUserId = Long.parseLong(currentProfile.getId());
                    }
                    // Stopping first means later profile changes do not start the email and
                    // friends chain again.
                    profileTracker.stopTracking();
                    requestFacebookEmail();
                }
            };
        }
    }

    @Override
    public void onCancel() {
        // Cancel and error show the same toast, and no link fragment is opened.
        ToastUtils.showToastText(getHostActivity(), getSafeString(R.string.account_facebook_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(FacebookException error) {
        ToastUtils.showToastText(getHostActivity(), getSafeString(R.string.account_facebook_error), Toast.LENGTH_SHORT);
    }

    public final void showFacebookFragment(boolean link, String facebookName, long facebookUserId, String email, List<String> friendIds) {
        // When the fragment returns an image, it becomes photoBitmap and is uploaded as a social
        // photo. This happens only while the first-time preference is still true; a successful
        // social upload sets it to false, so later links keep the current picture.
        AccountFacebookFragment fragment = AccountFacebookFragment.newInstance(link, facebookName, facebookUserId, email, friendIds);
        fragment.setListener(new AccountFacebookFragment.FacebookResultListener() {
            @Override
            public void onFacebookResult(String fbName, Bitmap image) {
                reloadProfileViews();
                if (image != null) {
                    photoBitmap = image;
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true)) {
                        uploadProfilePhoto(image, true);
                    }
                }
            }
        });
        addChildFragment(R.id.main_container, fragment, AccountFacebookFragment.TAG);
    }

    public final void showTwitterFragment(boolean link, String twitterName, long twitterId, String email, String[] friendIds) {
        // Mirrors showFacebookFragment for Twitter, including the one-time social photo upload.
        AccountTwitterFragment fragment = AccountTwitterFragment.newInstance(link, twitterName, twitterId, email, friendIds);
        fragment.setListener(new AccountTwitterFragment.TwitterLinkListener() {

            @Override
            public void onLinked(String screenName, Bitmap image) {
                reloadProfileViews();
                if (image != null) {
                    photoBitmap = image;
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true)) {
                        uploadProfilePhoto(image, true);
                    }
                }
            }
        });
        addChildFragment(R.id.main_container, fragment, AccountTwitterFragment.TAG);
    }

    @Override
    public void onDone(Bitmap bitmap) {
        // Called by the scaling fragment. The upload is not social, so the first-time social
        // preference is left unchanged.
        photoBitmap = bitmap;
        uploadProfilePhoto(bitmap, false);
    }

    @Override
    public void onScaleCancelled() {
        photoBitmap = null;
    }

    private void uploadProfilePhoto(Bitmap bitmap, boolean isSocial) {
        // Writes the bitmap to the same temp user-id file that createPhotoTempFile uses, then
        // uploads that file. A null bitmap uploads with no image file.
        if (bitmap != null) {
            String path = AppUtil.ensureDirectory(
                    String.valueOf(BaseApplication.getAppContext().getExternalFilesDir(null)) + File.separator + ".LangitOffline" + File.separator + ".Image" + File.separator + ".Temp");
            String filename = String.format("%s.jpg", LMApplication.getInstance().getUserId());
            File file = AppUtil.saveBitmap(path, filename, bitmap);
            uploadProfilePhotoFile(file, isSocial);
        } else {
            File file = new File("");
            uploadProfilePhotoFile(file, isSocial);
        }
    }

    private void uploadProfilePhotoFile(File file, boolean isSocial) {
        // The loading indicator is shown before the upload and hidden in both callbacks. Each
        // callback returns early when the view is gone.
        showLoading(getSafeContext(), -1, null);
        MelOnSDK.getInstance().UploadProfilePicture(LMApplication.getInstance().getUserId(), file, new UploadPhotoHandler() {
            @Override
            public void onUploadPhotoSuccessfull() {
                if (getView() == null) {
                    return;
                }
                try {
                    hideLoading();

                    // The cached picture is updated from photoBitmap, not from the uploaded file,
                    // so photoBitmap must still hold the image at this point.
                    SessionUtils.updateProfilePicture(photoBitmap);
                    reloadProfileViews();

                    if (isSocial) {
                        if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true)) {
                            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUploadPhotoFailed(String error, int errorCode) {
                if (getView() == null) {
                    return;
                }
                try {
                    hideLoading();
                    ToastUtils.showToastText(getHostActivity(), getString(R.string.account_upload_photo_error, String.valueOf(errorCode)), Toast.LENGTH_SHORT);
                    // Clearing the bitmap keeps a failed image from being applied by a later
                    // success.
                    photoBitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onApiFailure(ApiRequest.RequestType type, ApiErrorResponse error) {
        // Only ACCOUNT_POST_FACEBOOK failures are shown, using the server message or a generic
        // connection error when it is empty. Other types are ignored.
        switch (type) {
            case ACCOUNT_POST_FACEBOOK:
                String message = TextUtils.isEmpty(error.getMessage()) ? getString(R.string.error_connection_fail) : error.getMessage();
                showToast(message);
                break;
        }
    }
}
