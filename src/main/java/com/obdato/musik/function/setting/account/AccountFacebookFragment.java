/*
 * Shows one Facebook account screen that either links or unlinks the account for the current user,
 * depending on the linked flag passed in the fragment arguments. newInstance packs the values into
 * a Bundle, and initData reads them back. For an account that is not yet linked, initData also
 * starts a profile picture download, whose callbacks keep profileBitmap and the loading indicator
 * in step. Tapping the done row sends a post or delete request with this fragment as the response
 * listener. onModelLoaded then updates the offline user record, reports to the
 * FacebookResultListener and closes the screen through the host activity.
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiRequest.RequestType;
import unnamed.ApiErrorResponse;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.SocialAccountCache;
import unnamed.SongStateActivity;

/**
 * Acts as both the API response listener and the image loading listener, so all request and
 * picture callbacks arrive on this one object.
 */
public class AccountFacebookFragment extends SongStateActivity implements ModelResponseListener, ImageLoadingListener {
    public static final String TAG = "AccountFacebookFragment";

    /**
     * These Bundle keys are shared by newInstance and initData; both sides must use the same
     * constant for each value to survive the round trip.
     */
    public static final String KEY_IS_LINKED = "facebook_is_linked";
    public static final String KEY_NAME = "facebook_name";
    public static final String KEY_ID = "facebook_id";
    public static final String KEY_EMAIL = "facebook_email";
    public static final String KEY_FRIENDS = "facebook_friends";

    /**
     * Shown for display only, because onPrepared disables it.
     */
    @BindView(R.id.account_facebook_edt_first_name)
    LMEditText mEdtFBName;

    @BindView(R.id.account_facebook_first_name_line)
    View mFirsNameLine;
    @BindView(R.id.account_facebook_first_name_line_animation)
    View mFirstNameLineAnimation;

    /**
     * The done row, its icon and its label form the single link/unlink button: refreshViews swaps
     * the icon and text, and onSingleClick reacts to the row's id.
     */
    @BindView(R.id.account_facebook_rl_done)
    RelativeLayout mRlDone;
    @BindView(R.id.account_facebook_iv_done)
    ImageView mIvDone;
    @BindView(R.id.account_facebook_tv_done)
    LMTextView mTvDone;

    /**
     * Receives the outcome: the name and downloaded picture after a link, or an empty name and a
     * null bitmap after an unlink.
     */
    public interface FacebookResultListener {
        void onFacebookResult(String userName, Bitmap bmp);
    }

    public FacebookResultListener listener;
    public boolean isLinked;
    public long facebookId;
    public String userName;
    public String email;
    /**
     * Stays null while the account is already linked, because no picture is requested then. It
     * also stays null if the download fails or is cancelled.
     */
    public Bitmap profileBitmap;
    public List<String> friends;

    /**
     * The friends list is cast to ArrayList before it is stored, so callers must pass an ArrayList
     * or null; any other List type throws ClassCastException.
     */
    public static AccountFacebookFragment newInstance(boolean isLinked, String userName, long id,
                                                      String email, List<String> friends) {
        AccountFacebookFragment fragment = new AccountFacebookFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_LINKED, isLinked);
        args.putString(KEY_NAME, userName);
        args.putLong(KEY_ID, id);
        args.putString(KEY_EMAIL, email);
        args.putStringArrayList(KEY_FRIENDS, (ArrayList<String>) friends);

        fragment.setArguments(args);
        return fragment;
    }

    // ====================== life cycle ==========================

    @Override
    public void initData() {
        // The defaults apply only to missing keys. With no arguments at all, the fields keep their
        // Java defaults (false, 0, null) instead of -1 and empty strings.
        if (getArguments() != null) {
            isLinked = getArguments().getBoolean(KEY_IS_LINKED, false);
            facebookId = getArguments().getLong(KEY_ID, -1);
            userName = getArguments().getString(KEY_NAME, "");
            email = getArguments().getString(KEY_EMAIL, "");
            // There is no default here, so a missing list stays null, while the link success path
            // copies this list into a HashSet.
            friends = getArguments().getStringArrayList(KEY_FRIENDS);
        }

        // Only an account that is not yet linked needs the picture, because it is handed to the
        // listener after a successful link.
        if (!isLinked) {
            // %s formats the long id through its string form, so an id of 42 gives a path segment
            // of 42, and the default -1 gives -1.
            String imageUri = String.format("https://graph.facebook.com/%s/picture?type=large", facebookId);
            // Both caches are off, so each visit downloads the image again instead of reusing a
            // stored copy.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .build();

            // Requests an image sized for 600 by 600; the results arrive on the
            // ImageLoadingListener methods below.
            ImageSize targetSize = new ImageSize(600, 600);
            ImageLoader.getInstance().loadImage(imageUri, targetSize, options, this);
        }
    }

    public void setListener(FacebookResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account_facebook;
    }


    @Override
    public void onPrepared() {
        animateViews(mRlDone);
        mEdtFBName.setEnabled(false);
    }

    @Override
    public void refreshViews() {
        mEdtFBName.setText(userName);
        // The same row serves both actions, so its icon and label must reflect isLinked to match
        // what onSingleClick will do.
        if (isLinked) {
            mIvDone.setImageResource(R.drawable.common_btn_clear_blue);
            mTvDone.setText(R.string.account_facebook_bt_unlink);
        } else {
            mIvDone.setImageResource(R.drawable.common_btn_done_blue);
            mTvDone.setText(R.string.account_facebook_bt_link);
        }
    }

    // ================================ Action methods =======================================

    public final void linkFacebook() {
        RequestParams params = new DefaultRequestParams();
        // The user id appears twice: as the userId body field and as the path argument of the
        // request.
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        params.put("email", email);
        // The Facebook id is sent under the name validationId, boxed as a Long.
        params.put("validationId", Long.valueOf(facebookId));
        params.put("userName", userName);

        sendRequest(TAG,
                true,
                RequestType.ACCOUNT_POST_FACEBOOK,
                new Object[]{LMApplication.getInstance().getUserId()},
                params,
                this);
    }

    public final void unlinkFacebook() {
        // Unlinking sends no body fields; only the path argument carries the user id.
        DefaultRequestParams params = new DefaultRequestParams();
        sendRequest(TAG,
                true,
                RequestType.ACCOUNT_DELETE_FACEBOOK,
                new Object[]{LMApplication.getInstance().getUserId()},
                params,
                this);

    }

    // ================================ Model callbacks =======================================

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onModelLoaded(RequestType requestType, BaseModel model) {
        switch (requestType) {
            // Order matters here. The offline record is saved first, then the friends are synced,
            // and only when that sync reports completion is the listener called and the screen
            // closed.
            case ACCOUNT_POST_FACEBOOK:
                UserOffline.setFacebookInfo(facebookId, userName);

                // Update friends
                HashSet<String> friendsSet = new HashSet<>(friends);
                SocialAccountCache.updateFriends(getHostActivity(), friendsSet, new SocialAccountCache.Callback() {
                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onFacebookResult(userName, profileBitmap);
                        }
                        getHostActivity().onBackPressed();
                    }
                });
                break;

            case ACCOUNT_DELETE_FACEBOOK:
                // -1 and an empty name are the same values initData uses when the arguments lack
                // an id or a name.
                UserOffline.setFacebookInfo(-1, "");
                // On this path the screen closes before the listener hears of the unlink, which is
                // the reverse of the order on the link path.
                getHostActivity().onBackPressed();
                if (listener != null) {
                    listener.onFacebookResult("", null);
                }
                break;
        }

    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onPageLoaded(RequestType requestType, PagingList page) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map resultMap) {
    }

    /**
     * A failure leaves the fragment open and its fields unchanged, so the done row can be tapped
     * again.
     */
    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse errorResponse) {
        // Show errorr message if we have
        showToast(!TextUtils.isEmpty(errorResponse.getMessage()) ?
                errorResponse.getMessage() : getString(R.string.error_connection_fail));
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.account_facebook_rl_done:
                // isLinked is set once in initData and does not change after a success, because
                // the screen closes instead.
                if (isLinked) {
                    unlinkFacebook();
                } else {
                    linkFacebook();
                }
                break;
        }
    }

    // ================================ Loading callbacks ====================================

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The indicator shown here is hidden again by whichever of the failed, complete or
        // cancelled callbacks fires.
        showLoading(getContext(), -1, "");
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        hideLoading();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a completed load stores a bitmap; a link that finishes before this runs passes null
        // to the listener.
        profileBitmap = loadedImage;
        hideLoading();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        hideLoading();
    }

    @Override
    public void onCancel() {
        // Cancelling leaves through the host activity's back handling without sending any request.
        getHostActivity().onBackPressed();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRelease() {
    }
}
