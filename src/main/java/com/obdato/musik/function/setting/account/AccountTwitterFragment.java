/*
 * Links or unlinks the user's Twitter account on their app account. onInit reads the Twitter id,
 * name, email and friend ids from the arguments. setupViews shows the name and, when the account
 * is not linked yet, loads the full-size profile image through the Twitter account service and the
 * image loader. The done button posts or deletes the link with sendRequest. onModelLoaded then
 * records the result in UserOffline, refreshes the friend cache after a link, closes the screen
 * and reports to the TwitterLinkListener.
 */
package com.obdato.musik.function.setting.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SocialAccountCache;
import unnamed.SongStateActivity;

/**
 * Acts as its own ImageLoadingListener, so the loaded profile image is stored in profileImage.
 */
public class AccountTwitterFragment extends SongStateActivity implements ModelResponseListener, ImageLoadingListener {
    public static final String TAG = "AccountTwitterFragment";

    public static final String ARG_IS_LINKED = "twitter_is_linked";
    public static final String ARG_ID = "twitter_id";
    public static final String ARG_NAME = "twitter_name";
    public static final String ARG_EMAIL = "twitter_email";
    public static final String ARG_FRIEND_IDS = "friend_id";

    /**
     * Decides whether the done button unlinks or links and whether setupViews loads the profile
     * image.
     */
    public boolean linked;
    /**
     * Defaults to -1 when the argument is missing, the same value written to UserOffline on
     * unlink.
     */
    public long twitterId;
    public String userName;
    public String email;
    /**
     * May be null; turned into a set for the friend cache after a successful link.
     */
    public String[] friendIds;

    /**
     * Set only when the image loader completes; stays null if loading failed, was cancelled, or
     * the link finished first.
     */
    public Bitmap profileImage;

    @BindView(R.id.account_twitter_iv_done)
    ImageView mIvDone;
    @BindView(R.id.account_twitter_rl_done)
    RelativeLayout mRlDone;
    @BindView(R.id.account_twitter_tv_done)
    LMTextView mTvDone;
    @BindView(R.id.account_twitter_edt_first_name)
    LMEditText mEdtTwitterName;
    @BindView(R.id.account_twitter_first_name_line)
    View mFirsNameLine;
    @BindView(R.id.account_twitter_first_name_line_animation)
    View mFirstNameLineAnimation;

    /**
     * Set through setListener and null-checked before each call.
     */
    public TwitterLinkListener listener;

    /**
     * Receives the linked name and image, or an empty name and null image after an unlink.
     */
    public interface TwitterLinkListener {
        void onLinked(String userName, Bitmap profileImage);
    }

    public static AccountTwitterFragment newInstance(boolean linked, String name, long id, String email, String[] friendIds) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_LINKED, linked);
        args.putString(ARG_NAME, name);
        args.putLong(ARG_ID, id);
        args.putString(ARG_EMAIL, email);
        args.putStringArray(ARG_FRIEND_IDS, friendIds);

        AccountTwitterFragment fragment = new AccountTwitterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account_twitter;
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case ACCOUNT_DELETE_TWITTER:
                // -1 and an empty name record that no Twitter account is linked.
                UserOffline.setTwitterInfo(-1, "");
                // On unlink the screen closes before the listener runs, while on link it closes
                // after.
                getHostActivity().onBackPressed();
                if (listener != null) {
                    listener.onLinked("", null);
                }
                break;
            case ACCOUNT_POST_TWITTER:
                // Local link info is saved before the friend refresh starts, so it is kept even
                // while friends load.
                UserOffline.setTwitterInfo(twitterId, userName);

                // friendIds is null when the friends request failed (AccountFragment goes on without them).
                SocialAccountCache.refreshFriends(getHostActivity(), friendIds == null ? null
                        : new HashSet<>(Arrays.asList(friendIds)), new SocialAccountCache.FriendsCallback() {
                    @Override
                    public void onComplete() {
                        // Closing the screen waits for the friend refresh callback.
                        if (listener != null) listener.onLinked(userName, profileImage);
                        getHostActivity().onBackPressed();
                    }
                });
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void bindViews() {
        setOnClickListeners(mRlDone);

        // The name field only displays the Twitter name and cannot be edited.
        mEdtTwitterName.setEnabled(false);
    }

    @Override
    public void onInit() {
        if (getArguments() != null) {
            linked = getArguments().getBoolean(ARG_IS_LINKED, false);
            twitterId = getArguments().getLong(ARG_ID, -1);
            userName = getArguments().getString(ARG_NAME, "");
            email = getArguments().getString(ARG_EMAIL, "");
            friendIds = getArguments().getStringArray(ARG_FRIEND_IDS);
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // An empty server message falls back to the generic connection-failure text.
        if (TextUtils.isEmpty(errorResponse.getMessage())) {
            showToast(getString(R.string.error_connection_fail));
        } else {
            showToast(errorResponse.getMessage());
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setupViews() {
        mEdtTwitterName.setText(userName);

        if (linked) {
            mIvDone.setImageResource(R.drawable.common_btn_clear_blue);
            mTvDone.setText(R.string.account_facebook_bt_unlink);
        } else {
            mIvDone.setImageResource(R.drawable.common_btn_done_blue);
            mTvDone.setText(R.string.account_facebook_bt_link);

            // The image is fetched only on the link path; an already linked account shows only its
            // name.
            loadProfileImage();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.account_twitter_rl_done:
                if (linked) {
                    unlinkAccount();
                } else {
                    linkAccount();
                }
                break;
        }
    }

    /**
     * Shows a progress dialog that each ending path closes: no image URL, a credential failure, or
     * the loader's failed, complete or cancelled callbacks.
     */
    public final void loadProfileImage() {
        showProgressDialog(getContext(), -1, null);

        AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
        accountService.verifyCredentials(false, false, false).enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                if (!TextUtils.isEmpty(result.data.profileImageUrl)) {
                    // Removes every "_normal" in the URL, so an address ending abc_normal.jpg
                    // becomes one ending abc.jpg.
                    String imageUrl = result.data.profileImageUrl.replace("_normal", "");

                    // With memory and disk caching both off, every visit downloads the image
                    // again.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(false)
                            .cacheOnDisk(false)
                            .build();

                    ImageSize imageSize = new ImageSize(600, 600);
                    // The result arrives in this fragment's ImageLoadingListener methods.
                    ImageLoader.getInstance().loadImage(imageUrl, imageSize, options, AccountTwitterFragment.this);
                } else {
                    hideProgressDialog();
                }
            }

            @Override
            public void failure(TwitterException e) {
                Logger.error(TAG, e.toString());

                hideProgressDialog();
            }
        });
    }

    private void linkAccount() {
        RequestParams params = new DefaultRequestParams();
        // The Twitter id goes as validationId, together with the email and name from the
        // arguments.
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("email", email);
        params.put("validationId", twitterId);
        params.put("userName", userName);

        sendRequest(TAG, false, ApiRequest.RequestType.ACCOUNT_POST_TWITTER, new Object[]{ LMApplication.getInstance().getUserId() }, params, this);
    }

    public final void unlinkAccount() {
        RequestParams params = new DefaultRequestParams();

        // Unlink sends no body fields; the user id goes only in the request's argument array.
        sendRequest(TAG, false, ApiRequest.RequestType.ACCOUNT_DELETE_TWITTER, new Object[]{ LMApplication.getInstance().getUserId() }, params, this);
    }

    public void setListener(TwitterLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        hideProgressDialog();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Kept so a later successful link can hand it to the listener.
        profileImage = loadedImage;

        hideProgressDialog();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        hideProgressDialog();
    }
}
