/*
 * Builds and refreshes the signed-in user's profile page: name, avatar, play time, top genre,
 * follow counts, subscription, mini-package and bestie rows, and a referral code. onInit fires the
 * server requests, and each reply is stored in the cached user or in a field before
 * updateProfileUi redraws the header and calls updateSubscriptionUi. A new avatar goes from the
 * gallery or camera through onActivityResult to the crop child fragment, then into
 * saveAndUploadBitmap and uploadProfilePhoto, with avatarBitmap and photoFile holding state
 * between those steps. The theme switch runs through ThemeUpdateCallback and ends by finishing the
 * host activity.
 */
package com.obdato.musik.ui.profile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.socket.log.LogSocketFragment;
import com.obdato.musik.database.MenuSelectorOffline;
import com.obdato.musik.database.SectionContentOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.common.song.CommonSongAdapter5;
import com.obdato.musik.function.profile.ProfileFollowPresenter;
import com.obdato.musik.function.setting.account.HandleScaleImageResultFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.Bestie;
import com.obdato.musik.model.FreePremiumCode;
import com.obdato.musik.model.GenreWeeklyRecap;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.LMSelectedTheme;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PaymentDcbStatus;
import com.obdato.musik.model.ProfileStatus;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.model.ResponseUserConfigListener;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.ServiceMini;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserConfig;
import com.obdato.musik.service.LMSubscriptionService;
import com.obdato.musik.ui.friend.FollowerFragment;
import com.obdato.musik.ui.friend.FollowingFragment;
import com.obdato.musik.ui.gifting.ShopActivity;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.ui.profile.bestie.BestieBottomSheetDialog;
import com.obdato.musik.ui.profile.bestie.BestieShareLinkBottomSheetDialog;
import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;
import com.obdato.musik.ui.profile.lmmini.LMMiniHistoryFragment;
import com.obdato.musik.ui.profile.logapi.LogApiFragment;
import com.obdato.musik.ui.profile.logapi.LogApiStreamingFragment;
import com.obdato.musik.ui.profile.mytickets.MyTicketsFragment;
import com.obdato.musik.ui.qrscan.QRScanActivity;
import com.obdato.musik.ui.redeem.RedeemVoucherFragment;
import com.obdato.musik.ui.subscribe.SubscribeFragment;
import com.obdato.musik.util.LMKeys;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMDialogEditAccountPhoto;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.UploadPhotoHandler;
import com.pritanor.android.smartechappinbox.SmartechAppInbox;

import core.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.BaseFragment;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FileLogger;
import unnamed.GtmEvents;
import unnamed.HanselUserTracker;
import unnamed.ImageUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.PremiumUpgradeListener;
import unnamed.ProfilePictureDownloadTask;
import unnamed.BarcodeGenerator;
import unnamed.ScreenNames;
import unnamed.ServiceConfigHelper;
import unnamed.SessionUtils;
import unnamed.SmartechTracker;
import unnamed.ToastUtils;

/**
 * Profile screen for the signed-in user. Server results come back through the
 * ModelResponseListener methods, and the crop screen's results come back through onDone and
 * onScaleCancelled. Most handlers re-read the cached UserOffline instead of trusting the userOffline
 * field.
 */
public class ProfileFragment extends BaseFragment implements ModelResponseListener, HandleScaleImageResultFragment.ScaleResultListener {
    /**
     * Used as the request tag for every sendRequest call here and as the log tag;
     * ThemeUpdateResponseCallback also logs under it.
     */
    public static final String TAG = "ProfileFragment";
    /**
     * Request code for QRScanActivity; the matching branch of onActivityResult passes a successful
     * scan's intent to the host activity.
     */
    public static final int REQUEST_QR_SCAN = 2019;
    /**
     * Request codes for the image picker and the camera. Both results end in the same crop child
     * fragment, opened from onActivityResult.
     */
    public final int REQUEST_GALLERY_IMAGE = 909;
    public final int REQUEST_CAMERA_IMAGE = 999;
    @BindView(R.id.account_profile_iv_avatar)
    CircleImageView mIvProfileAvatar;
    @BindView(R.id.account_tv_follower)
    LMTextView mTvFollower;
    @BindView(R.id.account_tv_following)
    LMTextView mTvFollowing;
    @BindView(R.id.account_tv_name)
    LMTextView mTvUserName;
    @BindView(R.id.text_total_member)
    LMTextView mTextTotalMember;
    @BindView(R.id.profile_tv_total_play)
    LMTextView mTvTotalPlayTime;
    @BindView(R.id.text_genre_popular)
    LMTextView mTvGenrePopular;
    @BindView(R.id.text_account_subscription)
    LMTextView mAccountTvSubscription;
    @BindView(R.id.text_note_subscription)
    LMTextView mAccountTvNoteSubscription;

    @BindView(R.id.linear_add_bestie)
    LinearLayout mLinearAddBestie;
    @BindView(R.id.view_total_member)
    LinearLayout mLinearTotalMember;

    @BindView(R.id.viewInviteFriend)
    RelativeLayout mViewInviteFriend;
    @BindView(R.id.viewRedeem)
    RelativeLayout mViewRedeem;
    @BindView(R.id.viewPremium)
    RelativeLayout mRvPremium;
    @BindView(R.id.viewScan)
    RelativeLayout mViewScan;

    @BindView(R.id.view_scan_qr)
    CardView cardViewScanQr;
    @BindView(R.id.view_line_scan_qr)
    View mLineViewScan;

    @BindView(R.id.image_profile_premium)
    ImageView mImgProfilePremium;

    @BindView(R.id.view_box_genre_and_second_of_play)
    CardView mViewBoxGenreAndaSOP;

    @BindView(R.id.view_account_subscription)
    CardView mViewSubscription;

    /**
     * Two mini-package rows, each with its own divider line; handleMiniServices shows at most one
     * of the two rows at a time.
     */
    @BindView(R.id.layout_lm_mini_active)
    RelativeLayout layoutLmMiniActive;
    @BindView(R.id.image_view_lm_mini_active)
    ImageView imageViewLmMiniActive;
    @BindView(R.id.text_view_lm_mini_active_title)
    LMTextView textViewLmMiniActiveTitle;
    @BindView(R.id.text_view_lm_mini_active_description)
    LMTextView textViewLmMiniActiveDescription;
    @BindView(R.id.layout_lm_mini_inactive)
    RelativeLayout layoutLmMiniInactive;
    @BindView(R.id.image_view_lm_mini_inactive)
    ImageView imageViewLmMiniInactive;
    @BindView(R.id.text_view_lm_mini_inactive_title)
    LMTextView textViewLmMiniInactiveTitle;
    @BindView(R.id.text_view_lm_mini_inactive_description)
    LMTextView textViewLmMiniInactiveDescription;
    @BindView(R.id.view_line_lm_mini_active)
    View viewLineLmMiniActive;
    @BindView(R.id.view_line_lm_mini_inactive)
    View viewLineLmMiniInactive;
    @BindView(R.id.layout_lm_mode)
    RelativeLayout mLayoutMode;
    @BindView(R.id.layout_google_billing)
    RelativeLayout layoutGoogleBilling;
    @BindView(R.id.layout_playtime)
    LinearLayout layoutPlaytime;

    @BindView(R.id.layout_my_tickets)
    RelativeLayout layoutMyTickets;

    /**
     * Upgrade row for bestie packages, shown or hidden together with its divider by
     * updateSubscriptionUi.
     */
    @BindView(R.id.layout_upgrade_paket_bestie)
    LinearLayout layoutUpgradePaketBestie;
    @BindView(R.id.text_view_upgrade_paket_bestie)
    LMTextView textViewUpgradePaketBestie;
    @BindView(R.id.view_line_upgrade_paket_bestie)
    View viewLineUpgradePaketBestie;

    @BindView(R.id.card_view_shop)
    CardView cardViewShop;

    @BindView(R.id.cardHeader)
    CardView mCardHeader;
    @BindView(R.id.appBarLayout)
    AppBarLayout mTlbarLayout;
    @BindView(R.id.img_lm_mode)
    ImageView mImgMode;
    @BindView(R.id.imgPremium)
    ImageView mImgPremium;

    /**
     * Dangdut header background pieces and the regular left and right shapes; applyThemeStyle
     * shows one set and hides the other.
     */
    @BindView(R.id.img_toolbar_background_dangdut)
    RelativeLayout mImgBgDangdut2;
    @BindView(R.id.img_reguler_shape_right)
    ImageView mImgBgRight;
    @BindView(R.id.img_reguler_shape_left)
    ImageView mImgBgLeft;
    @BindView(R.id.img_dangdut)
    ImageView mImgBgDangdut;

    /**
     * Both share buttons, like viewInviteFriend, open the same ReferralFragment from
     * onSingleClick.
     */
    @BindView(R.id.button_share_free_premium)
    CardView mViewSharefreePremium1;
    @BindView(R.id.button_share_free_premium2)
    CardView mViewSharefreePremium2;

    /**
     * Shows the free premium code. It is hidden when the code is empty or its request fails, and a
     * long press copies the code.
     */
    @BindView(R.id.text_view_referral)
    TextView mTextRefferalCode;

    /**
     * Created in onInitDialogs. onResume skips the follower and following requests while it is
     * still null.
     */
    public ProfileFollowPresenter pagingPresenter;
    /**
     * Created in onBindViews and dismissed only when an APPLY_REDEEM_CODE reply arrives in
     * onModelLoaded.
     */
    public LoadingDialog progressDialog;
    /**
     * Last FREE_PREMIUM_GET_CODE reply; copyRedeemCodeToClipboard reads it when the referral text
     * is long-pressed.
     */
    public FreePremiumCode freePremiumCode;
    /**
     * Snapshot of the cached user. Several methods overwrite it with UserOffline.getCurrentUser
     * before use, but handleMiniServices, updateSubscriptionUi, formatPlayedTime and the premium
     * tap read it as it stands, so they see whatever the last refresh stored.
     */
    public UserOffline userOffline;
    public CommonSongAdapter5 songAdapter;
    /**
     * Built once in onInitDialogs and shown again on each avatar tap; its callbacks start the
     * remove, camera or gallery flow.
     */
    public LMDialogEditAccountPhoto editPhotoDialog;
    /**
     * Cropped image from onDone, kept until the upload succeeds so it can be handed to
     * SessionUtils. It is set to null on crop cancel, on photo removal and on a failed upload.
     */
    public Bitmap avatarBitmap;
    /**
     * Target file handed to the camera app. The camera branch of onActivityResult reads it back,
     * so it must stay set from startCameraCapture until the camera result arrives.
     */
    public File photoFile;
    /**
     * Redeem code from the "redeem_code" argument. onBindViews opens RedeemVoucherFragment with it
     * once and then replaces it with the empty string so it is not opened again.
     */
    public String pendingRedeemCode;
    /**
     * Last play-time number shown by updateProfileUi after conversion to seconds, minutes or
     * hours; zero means nothing has been shown yet.
     */
    public int lastTotalPlayTime = 0;
    public PremiumUpgradeListener parentCallback;

    public boolean pendingFlagValue = false;
    /**
     * Time of the previous tap on the playtime layout, or zero right after a double tap has fired,
     * so a third quick tap starts a new pair instead of firing again.
     */
    public long lastPlaytimeClickMillis = 0;
    /**
     * Two taps on the playtime layout less than this many milliseconds apart count as a double
     * tap; 250 ms apart fires, 400 ms apart does not.
     */
    public static final long DOUBLE_TAP_INTERVAL_MS = 300;
    /**
     * Read from preferences in onInitDialogs. It selects the tariff-based branch of
     * updateSubscriptionUi, skips the mini-package request in loadProfileData and sends the
     * premium tap straight to the payment screen.
     */
    public boolean isIndihomeUser;
    /**
     * Members from the last non-empty loadBestieMembers reply, or from the sheet's reload after a
     * delete; each new BestieBottomSheetDialog is given this list.
     */
    public List<Bestie> bestieList;
    /**
     * The most recently opened bestie sheet; deleteBestieMember reloads it only while it is still
     * showing.
     */
    public BestieBottomSheetDialog bestieDialog;
    /**
     * Payment product id of the first Service in the GET_SERVICE_PRODUCT reply.
     */
    public String paymentProductId;

    public static int spareCounter = 0;
    public static int retryLimit = 3;

    /**
     * Each flag is set when its reply, or for the first three also its failure, arrives.
     * loadProfileData clears the first three before resending; genreRecapLoaded is never cleared,
     * and only it gates refreshIfRecapLoaded.
     */
    public boolean userProfileLoaded;
    public boolean profileStatusLoaded;
    public boolean serviceProductLoaded;
    public boolean genreRecapLoaded;

    public int premiumDaysLeft;

    /**
     * Copies the trimmed code as plain text labelled FreePremiumCode. Nothing happens while no
     * code is loaded or the code is empty, and the toast still appears when the clipboard service
     * is unavailable.
     */
    private void copyRedeemCodeToClipboard() {
        if (freePremiumCode != null && !TextUtils.isEmpty(freePremiumCode.getRedeemCode())) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("FreePremiumCode", freePremiumCode.getRedeemCode().trim());
                clipboard.setPrimaryClip(clip);
            }
            // Show toast notification
            ToastUtils.showToastText(getHostActivity(), getLocalizedString(R.string.free_premium_code_copied), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The callback is stored on the instance, not in the bundle, so only the redeem code lives in
     * the arguments; onInitDialogs reads it back under the same "redeem_code" key.
     */
    public static ProfileFragment newInstance(PremiumUpgradeListener parentCallback, String redeemCode) {
        ProfileFragment f = new ProfileFragment();
        f.setParentCallback(parentCallback);
        Bundle b = new Bundle();
        b.putString("redeem_code", redeemCode);
        f.setArguments(b);
        return f;
    }

    /**
     * Counts from 100000 up drop their last three digits and get the more_number suffix, so 123456
     * becomes "123" plus that suffix; smaller counts such as 99999 are shown whole.
     */
    private String formatFollowCount(int count) {
        String text = String.valueOf(count);
        if (count >= 100000) {
            text = text.substring(0, text.length() - 3) + getString(R.string.more_number);
        }
        return text;
    }

    /**
     * Only a User reply is saved. The follow counts go to analytics and the page is redrawn only
     * from the completion callback, so the redraw reads the freshly written cache.
     */
    private void saveUserProfile(BaseModel model) {
        if (model instanceof User) {
            User user = (User) model;
            UserOffline.saveUserProfile(user, new ProfilePictureDownloadTask.CompletionListener() {
                @Override
                public void onComplete() {
                    AnalyticsLogger.setFollowCounts();
                    updateProfileUi();
                }
            });
        }
    }

    /**
     * Stores the total in the cache and labels it singular for exactly one and plural otherwise: 1
     * uses the follower string, while 0 and 2 use followers.
     */
    private void updateFollowerCount(PagingList model) {
        if (model == null) return;
        UserOffline.setFollowerNumber(model.getTotalSize());
        mTvFollower.setText(formatFollowCount(model.getTotalSize()) + " " + getString(model.getTotalSize() == 1 ? R.string.follower : R.string.followers));
    }

    /**
     * Works like updateFollowerCount for the following total, with a single label for every count.
     */
    private void updateFollowingCount(PagingList model) {
        if (model == null) return;
        UserOffline.setFollowingNumber(model.getTotalSize());
        mTvFollowing.setText(formatFollowCount(model.getTotalSize()) + " " + getString(R.string.following));
    }

    /**
     * Expects a GenreWeeklyRecap array whose percentages are integer strings. The genre
     * with the highest percentage becomes the popular genre, and the box stays hidden when none is
     * chosen.
     */
    private void showTopGenre(BaseModel[] result) {
        // find max
        GenreWeeklyRecap topGenre = result.length == 0 ? null : Collections.max(Arrays.asList((GenreWeeklyRecap[]) result), new Comparator<GenreWeeklyRecap>() {
            @Override
            public int compare(GenreWeeklyRecap o1, GenreWeeklyRecap o2) {
                // Percentages are compared as integers, so "9" ranks below "10", unlike a string
                // comparison; a non-numeric value makes parseInt throw out of showTopGenre.
                int p1 = Integer.parseInt(o1.getPercentage());
                int p2 = Integer.parseInt(o2.getPercentage());
                if (p1 == p2)
                    return 0;
                else if (p1 < p2)
                    return -1;
                else if (p1 > p2)
                    return 1;
                return 0;
            }
        });
        // An empty recap leaves topGenre null, so the genre box keeps whatever visibility it
        // already had and its text is not changed.
        if (topGenre != null) {
            mTvGenrePopular.setText(topGenre.getGenreName());
            mViewBoxGenreAndaSOP.setVisibility(View.VISIBLE);
        }

        // The page-view event needs a cached user and sends the text "null" as the genre when none
        // was found; the second analytics event additionally needs an unexpired premium and uses
        // formatPlayedTime.
        if (userOffline != null) {
            String genreName = (topGenre != null) ? topGenre.getGenreName() : "null";

            GtmEvents.trackProfilePage(getContext(), userOffline.nickname, String.valueOf(premiumDaysLeft), userOffline.playedTime, genreName);


            if (UserOffline.isPremiumNotExpired()) {
                AnalyticsLogger.logProfileView(
                        getString(R.string.premium_days_left, premiumDaysLeft),
                        formatPlayedTime(),
                        genreName
                );
            }
        }
    }

    /**
     * Re-reads the cached user and stops when the view or user is gone. A stored picture path is
     * loaded by key together with lastUpdateImage; otherwise the day or night placeholder is
     * shown. Load errors are only logged.
     */
    private void loadProfileAvatar() {
        userOffline = UserOffline.getCurrentUser();
        if (getView() == null || userOffline == null) {
            return;
        }
        if (userOffline != null && !TextUtils.isEmpty(userOffline.profilePictPath)) {
            try {
                String imagePathKey = userOffline.profilePictPath;
                ImageUtils.loadArtistProfileWithKey(imagePathKey, mIvProfileAvatar, userOffline.lastUpdateImage);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(TAG, e.getMessage());
            }
        } else if (mIvProfileAvatar != null) {
            mIvProfileAvatar.setImageResource(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile);
        }
    }

    /**
     * Refreshes the access token first; ThemeUpdateCallback then writes the theme, and the
     * listener hears the outcome of whichever step ends the chain.
     */
    private void setUserTheme(final LMSelectedTheme theme, final ResponseUserConfigListener listener) {
        ApiHelper.refreshAccessToken(new ThemeUpdateCallback(this, theme, listener));
    }

    /**
     * Reads the user config with the stored bearer token and no HTTP cache, then reports the
     * selected theme or the failure text to the listener; nothing is reported once the fragment
     * has no context.
     */
    private void fetchUserConfig(final ResponseUserConfigListener listener) {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        Call<UserConfig> call = apiInterface.getUserConfig("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""));
        call.enqueue(new Callback<UserConfig>() {
            @Override
            public void onResponse(@NonNull Call<UserConfig> call, @NonNull Response<UserConfig> response) {
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    UserConfig userConfig = response.body();
                    if (listener != null) {
                        listener.onResponseSuccess(userConfig.getLmSelectedTheme());
                    }
                } else {
                    if (listener != null) {
                        listener.onFailedResponse(response.message());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserConfig> call, @NonNull Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Logger.info(TAG, t.getMessage());
                if (listener != null) {
                    listener.onFailedResponse(t.getMessage());
                }
            }
        });
    }

    /**
     * Asks the presenter for the first page; only the total size of the reply is used, by
     * updateFollowerCount. Needs both userOffline and pagingPresenter to be set.
     */
    private void loadFollowers() {
        pagingPresenter.loadProfileFollowers(userOffline.userId, 1, 0);
    }

    private void loadFollowing() {
        pagingPresenter.loadProfileFollowings(userOffline.userId, 1, 0);
    }

    /**
     * Sent with this fragment as listener; the reply comes back as FREE_PREMIUM_GET_CODE in
     * onModelLoaded, and a failure in onFailure2 hides the referral text.
     */
    private void requestFreePremiumCode() {
        sendRequest(TAG, false, ApiRequest.RequestType.FREE_PREMIUM_GET_CODE, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    /**
     * The reply comes back as PROFILE_GENRE_WEEKLY_RECAP in onModelsLoaded. onFailure2 has no case
     * for it, so after a failure genreRecapLoaded stays false.
     */
    private void requestGenreWeeklyRecap() {
        DefaultRequestParams requestParams = new DefaultRequestParams();
        sendRequest(TAG, false, ApiRequest.RequestType.PROFILE_GENRE_WEEKLY_RECAP, new Object[]{LMApplication.getInstance().getUserId()}, requestParams, this);
    }

    /**
     * Picks the Dangdut or regular upgrade icon for premium states; the non-premium branches of
     * updateSubscriptionUi set the plain profile icon instead.
     */
    public final void updatePremiumBadge() {
        if (AppUtil.isDangdutMode()) {
            mImgPremium.setImageResource(R.drawable.ic_upgrade_account_dangdut);
        } else {
            mImgPremium.setImageResource(R.drawable.ic_upgrade_account);
        }
    }

    /**
     * Only overrides the inactive mini icon in Dangdut mode, clearing its background; otherwise
     * the icon already set by handleMiniServices stays.
     */
    public final void updateMiniInactiveIcon() {
        if (AppUtil.isDangdutMode()) {
            imageViewLmMiniInactive.setBackgroundResource(android.R.color.transparent);
            imageViewLmMiniInactive.setImageResource(R.drawable.ic_lm_mini_inactive_dangdut);
        }
    }

    /**
     * In Dangdut mode the regular shapes are hidden and the toolbar and header card lose their
     * background and elevation so the Dangdut background pieces show, with white name and referral
     * text. The regular branch hides the Dangdut pieces and restores the day or night backgrounds.
     */
    private void applyThemeStyle() {
        if (AppUtil.isDangdutMode()) {
            mImgMode.setImageResource(R.drawable.card_lm_dangdut_profile);
            mImgBgRight.setVisibility(View.GONE);
            mImgBgLeft.setVisibility(View.GONE);
            mImgBgDangdut.setVisibility(View.VISIBLE);
            mImgBgDangdut2.setVisibility(View.VISIBLE);
            mTlbarLayout.setBackground(null);
            mCardHeader.setCardBackgroundColor(null);
            mCardHeader.setElevation(0);
            mTvUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTextRefferalCode.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            mImgBgDangdut.setVisibility(View.GONE);
            mImgBgDangdut2.setVisibility(View.GONE);
            mImgMode.setImageResource(R.drawable.card_lm_reguler_profile);
            mTlbarLayout.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_day_ffffff_night_20253d));
            mCardHeader.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_20253d));
        }
    }

    /**
     * White icons go with the Dangdut header set up by applyThemeStyle; the regular mode uses the
     * standard icons.
     */
    private void setupScreenHeader() {
        if (AppUtil.isDangdutMode()) {
            toolbar.setHeaderLeftButton(R.drawable.ic_back_white);
            toolbar.setHeaderRightButton(R.drawable.ic_notif_white);
            toolbar.setHeaderRightButton2(R.drawable.ic_settings_profile_white);
        } else {
            toolbar.setHeaderLeftButton(R.drawable.ic_back_lm);
            toolbar.setHeaderRightButton(R.drawable.ic_notif);
            toolbar.setHeaderRightButton2(R.drawable.ic_settings_profile);
        }
        // Holding the second right button for 5000 ms opens a passcode prompt. Only the passcode
        // from LMKeys opens the menu of three log screens, and any other input closes silently.
        toolbar.setHeaderRightButton2LongPressListener(5000, new Runnable() {
            @Override
            public void run() {
                AppDialogs.showPasswordVerificationWithHints(getContext(),getString(R.string.masukkan_passcode), "Passcode" , new AppDialogs.TextInputCallback() {
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onConfirm(String text) {
                        if (LMKeys.Companion.getPasscodeLog().equals(text)){
                            ArrayList<MenuItem> items = new ArrayList<>();
                            items.add(new MenuItem(0, -1, "Log API"));
                            items.add(new MenuItem(1, -1, "Log Streaming"));
                            items.add(new MenuItem(2, -1, "Log Socket"));
                            new MenuDialogHelper().showBottomDialog(getHostActivity().getSupportFragmentManager(), items, new MenuDialogHelper.MenuSelectListener() {
                                @Override
                                public void onSelect(MenuItem item) {
                                    switch (item.getId()) {
                                        case 0:
                                            addChildFragment(R.id.main_container, LogApiFragment.newInstance(), LogApiFragment.TAG);
                                            break;
                                        case 1:
                                            // The streaming log needs FileLogger enabled. When it
                                            // is off the user is asked first, and the screen opens
                                            // only after yes turns logging on; no leaves
                                            // everything as it was.
                                            if (FileLogger.isEnabled()) {
                                                addChildFragment(R.id.main_container, LogApiStreamingFragment.newInstance(), LogApiStreamingFragment.TAG);
                                            } else {
                                                AppDialogs.showYesNo(getContext(), "", getString(R.string.apakah_kamu_akan_mengaktifkan_log_streaming), getString(R.string.dialog_bt_yes), getString(R.string.dialog_bt_no), new AppDialogs.ConfirmCallback() {
                                                    @Override
                                                    public void onCancel() {

                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        FileLogger.enableLogging();
                                                        addChildFragment(R.id.main_container, LogApiStreamingFragment.newInstance(), LogApiStreamingFragment.TAG);
                                                    }
                                                });
                                            }
                                            break;
                                        case 2:
                                            addChildFragment(R.id.main_container, LogSocketFragment.newInstance(), LogSocketFragment.TAG3);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onRightButtonClick() {
        // Opens the app inbox with the current context, which the inbox instance holds only
        // weakly.
        SmartechAppInbox.getInstance(new WeakReference<>(getContext())).displayAppInbox(getContext());
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    /**
     * Matches the class name against the running services list. On recent Android versions that
     * list holds only this app's own services, which is all this check needs.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getHostActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pushes sign-up method, language, age, membership, gender and connection attributes of the
     * cached user to the analytics and tracker helpers; a missing user stops it before any call.
     */
    private void refreshOfflineData() {
        final UserOffline user = UserOffline.getCurrentUser();
        if (user == null) return;
        AnalyticsLogger.setSignUpMethod();
        AnalyticsLogger.setUserLanguage();
        AnalyticsLogger.setUserAge(user);
        AnalyticsLogger.setUserMembershipType(user);
        AnalyticsLogger.setUserGender(user);
        AnalyticsLogger.setUserConnection(user);
        SmartechTracker.updateUserProfile(getContext());
        HanselUserTracker.syncUserAttributes();
    }

    /**
     * Guests send nothing. Each request goes through the host activity with this fragment as
     * listener, so replies land in onModelLoaded, onModelsLoaded or onFailure2; the mini-package
     * request is skipped when isIndihomeUser is set.
     */
    private void loadProfileData() {
        // Reset flags
        userProfileLoaded = false;
        profileStatusLoaded = false;
        serviceProductLoaded = false;

        if (!UserOffline.isGuest()) {
            getHostActivity().sendRequest(TAG, false, ApiRequest.RequestType.USER_PROFILE, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
            getHostActivity().sendRequest(TAG, false, ApiRequest.RequestType.GET_PROFILE_STATUS, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
            getHostActivity().sendRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
            if (!this.isIndihomeUser) {
                getHostActivity().sendRequest(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT_MINI, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
            }
        }
    }

    /**
     * refreshData runs only once the genre recap has arrived, so a profile or status reply that
     * comes earlier does not trigger it; the recap reply itself calls this as well.
     */
    public final void refreshIfRecapLoaded() {
        if (genreRecapLoaded) {
            refreshData();
        }
    }

    /**
     * Create a temporary file to store captured image using camera. Files stored in directory
     * .LangitOffline/.Image/.Temp of the external files directory.
     *
     * @return File created for storing a photo.
     */
    public final File createImageFile() throws IOException {
        // Prepare storage
        String storePath = String.valueOf(BaseApplication.getAppContext().getExternalFilesDir(null)) + File.separator + ".LangitOffline" + File.separator + ".Image" + File.separator + ".Temp";
        // ensureDirectory returns the path to use, so its result replaces storePath before the
        // file is made.
        storePath = AppUtil.ensureDirectory(storePath);
        // The name is the user id plus .jpg, so every capture overwrites the previous one, the
        // same file saveAndUploadBitmap writes.
        return new File(storePath, String.format("%s.jpg", LMApplication.getInstance().getUserId()));
    }

    /**
     * Shows the loading dialog and deletes the member on the server. On success an open sheet
     * reloads its list and the result is kept in bestieList; a server error shows its parsed
     * message or a fixed text, and a network failure shows the fixed text.
     */
    public final void deleteBestieMember(int memberId) {
        showLoadingDialog(getContext(), -1, null);
        ApiInterface api = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        api.deleteMemberBestie("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), memberId).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                if (getContext() == null) {
                    return;
                }
                dismissLoadingDialog();
                if (response.isSuccessful()) {
                    if (bestieDialog != null && bestieDialog.isShowing()) {
                        // Any exception from the reload is only logged, and bestieList keeps its
                        // earlier value.
                        try {
                            // Reload list of besties
                            bestieDialog.loadBesties(new BestieBottomSheetDialog.BestieLoadListener() {
                                @Override
                                public void onBestiesLoaded(List<Bestie> besties) {
                                    bestieList = besties;
                                }
                            });
                        } catch (Exception e) {
                            Logger.error(TAG, e.getLocalizedMessage());
                        }
                    }
                } else {
                    String message = NetworkClients.parseError(response).getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = "Failed remove bestie member";
                    }
                    AppDialogs.showBestieInformation(getHostActivity(), true, message, null);

                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable throwable) {
                if (getContext() == null) {
                    return;
                }
                dismissLoadingDialog();
                AppDialogs.showBestieInformation(getHostActivity(), true, "Failed remove bestie member", null);
            }
        });
    }

    /**
     * Create an intent to activate the camera for capturing photo, with a file in external storage as the
     * target for the resulting image.
     *
     */
    public final void startCameraCapture() {
        // If no app handles ACTION_IMAGE_CAPTURE, the tap does nothing at all.
        Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // check if there is an app that can capture photo
        if (picIntent.resolveActivity(getHostActivity().getPackageManager()) != null) {
            // try to create file for storing captured image
            try {
                // photoFile must be set before the camera starts, since onActivityResult reads it;
                // if the file cannot be created the camera is not launched.
                photoFile = createImageFile();
            } catch (IOException ex) {
                Logger.error(TAG, ex.toString());
                return;
            }

            // The camera writes through a FileProvider content Uri. The authority must match the
            // provider declared for the app, or getUriForFile throws IllegalArgumentException.
            picIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getHostActivity(), "com.lorvidor.langitmusik.provider", photoFile));
            startActivityForResult(picIntent, REQUEST_CAMERA_IMAGE);
        }
    }

    /**
     * Uploads through the SDK with the loading dialog shown. On success the kept bitmap goes to
     * SessionUtils and the header and avatar are redrawn; on failure a toast shows the status code
     * and avatarBitmap is dropped. Both callbacks stop once the view is gone.
     */
    public final void uploadProfilePhoto(File photoFile, final boolean showFirstTimeHint) {
        showLoadingDialog(getHostContext(), -1, null);

        MelOnSDK.getInstance().UploadProfilePicture(LMApplication.getInstance().getUserId(), photoFile, new UploadPhotoHandler() {
            @Override
            public void onUploadPhotoSuccessfull() {
                if (getView() == null) {
                    return;
                }
                try {
                    dismissLoadingDialog();
                    SessionUtils.updateProfilePicture(avatarBitmap);
                    updateProfileUi();
                    loadProfileAvatar();
                    // The first-time flag is written false only when the caller asked for the hint
                    // and the flag is still true or unset.
                    if (showFirstTimeHint && PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true)) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUploadPhotoFailed(String description, int status) {
                if (getView() == null) {
                    return;
                }
                try {
                    dismissLoadingDialog();
                    String message = getString(R.string.account_upload_photo_error, String.valueOf(status));
                    ToastUtils.showToastText(getHostActivity(), message, Toast.LENGTH_SHORT);
                    avatarBitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows a progress view, asks for the DCB payment status of the current user and hides the
     * progress once any reply arrives. A reply with a body opens the payment screen; an error
     * reply shows its message, or its error text when that is null; an IOException shows the
     * no-internet dialog.
     */
    public final void checkPaymentDcbStatus() {
        AppUtil.showProgress(getHostActivity());
        NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .getPaymentDcbStatus(String.valueOf(LMApplication.getInstance().getUserId()))
                .enqueue(new Callback<PaymentDcbStatus>() {
                    @Override
                    public void onResponse(Call<PaymentDcbStatus> call, Response<PaymentDcbStatus> response) {
                        if (getContext() == null) {
                            return;
                        }
                        AppUtil.hideProgress(getHostActivity());
                        if (response.isSuccessful()) {
                            PaymentDcbStatus status = response.body();
                            if (status != null) {
                                if (status.isRenewal()) {
                                    SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_premium_message));
                                } else {
                                    SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_premium_message));
                                }
                            }
                        } else {
                            ApiErrorResponse apiError = NetworkClients.parseError(response);
                            String errMessage = apiError.getMessage() != null ? apiError.getMessage() : apiError.getErrorMessage();
                            AppDialogs.showInformationAfterSave(
                                    getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    errMessage,
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Pilih Paket Premium");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentDcbStatus> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        AppUtil.hideProgress(getHostActivity());
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(
                                    getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Pilih Paket Premium");
                        } else {
                            AppDialogs.showInformationAfterSave(
                                    getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    t.getMessage(),
                                    getString(R.string.dialog_bt_ok),
                                    null,
                                    "Pilih Paket Premium");
                        }
                    }
                });
    }

    /**
     * Converts userOffline.playedTime, in seconds, to one whole unit by integer division: 45 gives
     * "45" with the second label, 150 gives 2 minutes and 5400 gives 1 hour. Requires userOffline
     * to be set.
     */
    public final String formatPlayedTime() {
        int hour;
        int playedTime = userOffline.playedTime;
        String textPlayedTime = "";
        if (playedTime < 60) {
            textPlayedTime = getString(R.string.second);
        } else if (playedTime >= 60 && playedTime < 3600) {
            playedTime = playedTime / 60;
            textPlayedTime = getString(R.string.min);
        } else if (playedTime >= 3600) {
            hour = playedTime / 3600;
            playedTime = hour;
            textPlayedTime = getString(R.string.hour);
        }
        String playedTimeValue;
        if ((playedTime == lastTotalPlayTime) && (lastTotalPlayTime != 0)) {
            playedTimeValue = String.valueOf(lastTotalPlayTime) + " " + textPlayedTime;
        } else {
            playedTimeValue = String.valueOf(playedTime) + " " + textPlayedTime;
        }
        return playedTimeValue;
    }


    /**
     * The QR image is built by BarcodeGenerator off the caller. Saving it adds the current millisecond
     * time to the file name, so repeated saves do not collide.
     */
    public final void generateBestieQrCode(final String link) {
        BarcodeGenerator task = new BarcodeGenerator();
        task.setText(link);
        task.setListener(new BarcodeGenerator.OnBarcodeListener() {
            @Override
            public void onBarcodeGenerated(final Bitmap qrBitmap) {
                AppDialogs.showQrCode(getHostActivity(), qrBitmap, new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Saving happens only when the QR dialog is confirmed; cancelling just
                        // closes it.
                        AppUtil.saveShareImage(qrBitmap, "ShareQrBestie" + String.valueOf(System.currentTimeMillis()));
                    }

                });
            }
        });
        task.execute();
    }


    /**
     * Only the first ServiceMini is read, and an empty or other-typed reply changes nothing.
     * Premium users see the inactive row, worded by whether a mini package is queued; others see
     * the active row with its end date when AppUtil reports the mini package active, or neither
     * row.
     */
    public final void handleMiniServices(BaseModel[] result) {
        if (result instanceof ServiceMini[] && result.length > 0) {
            ServiceMini mini = (ServiceMini) result[0];
            String date = mini.getUseEndDate();
            if (userOffline.isPremiumSubscriber()) {
                if (mini.getMiniQueue() > 0) {
                    // Mini Paket akan aktif saat paket premium berakhir
                    layoutLmMiniActive.setVisibility(View.GONE);
                    viewLineLmMiniActive.setVisibility(View.GONE);
                    imageViewLmMiniInactive.setImageResource(R.drawable.ic_lm_mini_active);
                    textViewLmMiniInactiveDescription.setText(getLocalizedString(R.string.will_be_active_when_your_premium_package_runs_out));
                    layoutLmMiniInactive.setVisibility(View.VISIBLE);
                    viewLineLmMiniInactive.setVisibility(View.VISIBLE);
                } else {
                    // Klaim Fitur LM Premium Sekarang
                    layoutLmMiniActive.setVisibility(View.GONE);
                    viewLineLmMiniActive.setVisibility(View.GONE);
                    imageViewLmMiniInactive.setImageResource(R.drawable.ic_lm_mini_inactive);
                    textViewLmMiniInactiveDescription.setText(getLocalizedString(R.string.claim_and_enjoy_the_features));
                    layoutLmMiniInactive.setVisibility(View.VISIBLE);
                    viewLineLmMiniInactive.setVisibility(View.VISIBLE);
                    updateMiniInactiveIcon();
                }
                // Fills the subscription note, which updateSubscriptionUi leaves untouched for
                // non-tariff premium users, with the date converted from yyyyMMdd to dd/MM/yyyy.
                showSubscriptionEndDate(date);

            } else {
                if (AppUtil.isLmMiniActive()) {
                    // LM Mini sudah bisa digunakan
                    layoutLmMiniActive.setVisibility(View.VISIBLE);
                    viewLineLmMiniActive.setVisibility(View.VISIBLE);
                    String useEndDate = DateUtils2.convertDateFormat(date, "yyyyMMdd", "dd/MM/yyyy");
                    textViewLmMiniActiveDescription.setText(getString(R.string.until_s, useEndDate));
                    layoutLmMiniInactive.setVisibility(View.GONE);
                    viewLineLmMiniInactive.setVisibility(View.GONE);
                } else {
                    // Without an active mini package both rows end hidden, though the inactive
                    // row's icon and text are still reset.
                    layoutLmMiniActive.setVisibility(View.GONE);
                    viewLineLmMiniActive.setVisibility(View.GONE);
                    imageViewLmMiniInactive.setImageResource(R.drawable.ic_lm_mini_inactive);
                    textViewLmMiniInactiveDescription.setText(getLocalizedString(R.string.claim_and_enjoy_the_features));
                    layoutLmMiniInactive.setVisibility(View.GONE);
                    viewLineLmMiniInactive.setVisibility(View.GONE);
                    updateMiniInactiveIcon();
                }
            }
        }
    }

    /**
     * Only the first Service is used. loadAppConfig still runs with null when the reply is empty
     * or of another type, and its callback updates the analytics service attributes and redraws
     * the page.
     */
    public final void handleServiceProducts(BaseModel[] result) {
        Service premiumPackage = null;
        if (result instanceof Service[] && result.length > 0) {
            premiumPackage = (Service) result[0];
            this.paymentProductId = premiumPackage.getPaymentProdId();
        }

        ServiceConfigHelper.loadAppConfig(getHostActivity(), premiumPackage, () -> {
            AnalyticsLogger.setUserServiceStatus();
            AnalyticsLogger.setUserServiceProduct();
            updateProfileUi();
        });
    }

    /**
     * Stores the status in the cache before redrawing, because updateProfileUi reads only the
     * cache, not this reply.
     */
    public final void handleProfileStatus(BaseModel result) {
        if (result instanceof ProfileStatus) {
            ProfileStatus profileStatus = (ProfileStatus) result;
            UserOffline.setProfileStatus(profileStatus.getStatus());
            updateProfileUi();
        }
    }

    /**
     * synchronized on this fragment, so two redraws cannot run at once. It re-reads the cached
     * user into userOffline and stops if the view or user is gone.
     */
    public final synchronized void updateProfileUi() {
        userOffline = UserOffline.getCurrentUser();
        if (getView() == null || userOffline == null) {
            return;
        }
        String nickName = "";
        // Without a nickname the name falls back to the canonical form of the signed-in email; an
        // empty result leaves the previous name on screen.
        if (DeviceUtils.isEmptyString(userOffline.nickname)) {
            nickName = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
        } else {
            nickName = userOffline.nickname;
        }
        if (!TextUtils.isEmpty(nickName)) {
            mTvUserName.setText(nickName);
        }

        mImgProfilePremium.setVisibility(userOffline.isPremiumSubscriber() ? View.VISIBLE : View.GONE);

        {
            int hour;
            int playedTime = userOffline.playedTime;
            String textPlayedTime = "";
            if (playedTime < 60) {
                textPlayedTime = getString(R.string.second);
            } else if (playedTime >= 60 && playedTime < 3600) {
                playedTime = playedTime / 60;
                textPlayedTime = getString(R.string.min);
            } else if (playedTime >= 3600) {
                hour = playedTime / 3600;
                playedTime = hour;
                textPlayedTime = getString(R.string.hour);
            }
            // The text is set only when the converted number differs from lastTotalPlayTime or
            // nothing was shown: 150 s gives 2 and is shown, and a later 170 s also gives 2, so
            // the text is not set again.
            if ((playedTime != lastTotalPlayTime) || (lastTotalPlayTime == 0)) {
                mTvTotalPlayTime.setText(String.valueOf(playedTime) + " " + textPlayedTime);
                lastTotalPlayTime = playedTime;
            }
        }

        // Non-premium users get LMSubscriptionService started when it is not running; startService
        // throws IllegalStateException when the app may not start a background service, which is
        // logged and ignored.
        if (!userOffline.isPremiumSubscriber() && !isServiceRunning(LMSubscriptionService.class)) {
            try {
                Logger.info(TAG, "Start LMSubscriptionService service");
                getHostActivity().startService(new Intent(getHostActivity(), LMSubscriptionService.class));
            } catch (IllegalStateException e) {
                Logger.info(TAG, "Unable to start LMSubcriptionService, probably because service is asked to run in background");
            }
        }

        updateSubscriptionUi();
    }


    /**
     * Menampilkan detail *akumulatif* total listening time user yang memanggil.
     */
    public final void showTotalListeningTime() {
        // Splits the seconds into days, hours, minutes and seconds: 90061 gives 1 day 1 hour 1
        // minute 1 second, and 3725 has 0 days, so only 1 hour 2 minutes 5 seconds is shown.
        UserOffline currentUser = userOffline;
        if (currentUser == null) return;
        int playedTime = currentUser.playedTime;

        final int secondsInDay = 24 * 60 * 60;
        int days = playedTime / secondsInDay;
        int hours = (playedTime % secondsInDay) / (60 * 60);
        int minutes = (playedTime % (60 * 60)) / 60;
        int seconds = playedTime % 60;

        String message;
        if (days > 0) {
            message = String.format("%d %s %d %s %d %s %d %s",
                    days, getString(R.string.hari),
                    hours, getString(R.string.hour),
                    minutes, getString(R.string.min),
                    seconds, getString(R.string.second));
        } else {
            message = String.format("%d %s %d %s %d %s",
                    hours, getString(R.string.hour),
                    minutes, getString(R.string.min),
                    seconds, getString(R.string.second));
        }

        AppDialogs.showInformation(getContext(),
                getString(R.string.total_listening),
                message,
                getString(R.string.oke),
                null);
    }

    /**
     * Opens the store's subscription page in whatever app handles the link; if none does,
     * startActivity throws and a toast is shown instead.
     */
    public final void openGooglePlaySubscriptions() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/account/subscriptions")
            ));
        } catch (Exception e) {
            ToastUtils.showToastText(getHostActivity(), "Failed open google play billing", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public String getScreenName() {
        return ScreenNames.PROFILE;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lm5_fragment_profile;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Re-reads the cached user, sets the header buttons and draws the subscription rows. Every
     * view passed to setClickListeners has an id that onSingleClick handles; the playtime layout
     * gets its own double-tap listener.
     */
    @Override
    public void onBindViews() {
        userOffline = UserOffline.getCurrentUser();
        GtmEvents.trackScreenView(getContext(), ScreenNames.PROFILE, ScreenNames.PROFILE_CATEGORY);
        setupScreenHeader();

        updateSubscriptionUi();

        setClickListeners(mTvFollower, mTvFollowing, mViewSharefreePremium1, mViewSharefreePremium2, mIvProfileAvatar, mRvPremium, mViewScan, mViewRedeem, mViewInviteFriend, cardViewShop, layoutLmMiniActive, layoutLmMiniInactive, mLayoutMode, layoutGoogleBilling, layoutMyTickets, mLinearAddBestie, layoutUpgradePaketBestie, mViewSubscription);

        // Created here; only the APPLY_REDEEM_CODE reply dismisses it.
        progressDialog = LoadingDialog.create();

        // A double tap on the playtime shows the accumulated listening time
        layoutPlaytime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                long thisClickMillis = System.currentTimeMillis();
                long diff = thisClickMillis - lastPlaytimeClickMillis;
                if (diff < DOUBLE_TAP_INTERVAL_MS) {
                    showTotalListeningTime();
                    lastPlaytimeClickMillis = 0;
                } else {
                    lastPlaytimeClickMillis = thisClickMillis;
                }
            }
        });


        // The pending code opens the redeem screen only while the dark-mode-changed preference is
        // false. Handler.post defers the add until the current message is done, and the code is
        // cleared only after the fragment was added.
        if (!TextUtils.isEmpty(pendingRedeemCode) && !PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_DARK_MODE_CHANGED, false)) {
            new Handler().post(() -> {
                try {
                    addChildFragment(R.id.main_container, RedeemVoucherFragment.newInstance(pendingRedeemCode), RedeemVoucherFragment.TAG);
                    pendingRedeemCode = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }


        cardViewScanQr.setVisibility(View.VISIBLE);

        applyThemeStyle();
    }

    @Override
    public void onInitDialogs() {
        // Removing the photo clears avatarBitmap and uploads with a null bitmap, which
        // saveAndUploadBitmap turns into a File with an empty path; taking or choosing a photo
        // starts the camera or picker.
        editPhotoDialog = new LMDialogEditAccountPhoto(getHostActivity(), R.style.photoUpdateDialog, new LMDialogEditAccountPhoto.PhotoEditListener() {
            @Override
            public void removePhoto() {
                avatarBitmap = null;
                saveAndUploadBitmap(null, false);
            }

            @Override
            public void takePhoto() {
                startCameraCapture();
            }

            @Override
            public void choosePhoto() {
                openImagePicker();
            }

            @Override
            public void onDismiss() {
                editPhotoDialog.dismiss();
            }
        });

        // The presenter reports follow counts through this listener; errors and follow or unfollow
        // results are ignored on this page.
        pagingPresenter = new ProfileFollowPresenter(this, TAG, new ProfileFollowPresenter.FollowListener() {
            @Override
            public void onFollowingLoaded(PagingList model) {
                updateFollowingCount(model);
            }

            @Override
            public void onFollowingError(ApiErrorResponse error) {

            }

            @Override
            public void onFollowerLoaded(PagingList model) {
                updateFollowerCount(model);
            }

            @Override
            public void onFollowerError(ApiErrorResponse error) {

            }

            @Override
            public void onFollowUserSuccess(BaseModel result, long followerId, long userId, int position) {

            }

            @Override
            public void onFollowUserError(ApiErrorResponse error, long followerId, long userId, int position) {

            }

            @Override
            public void onUnfollowUserSuccess(BaseModel result, long followerId, long userId, int position) {

            }

            @Override
            public void onUnfollowUserError(ApiErrorResponse error, long followerId, long userId, int position) {

            }
        });

        // Pending redeem code (optional)
        if (getArguments() != null) {
            pendingRedeemCode = getArguments().getString("redeem_code");
        }

        // loadProfileData and updateSubscriptionUi read isIndihomeUser, so they see false until
        // this line has run.
        this.isIndihomeUser = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
    }

    /**
     * In Dangdut mode the status bar colour is set, then the header and avatar are redrawn from
     * the cache and a screen view is logged.
     */
    @Override
    public void onHide() {
        super.onHide();
        if (AppUtil.isDangdutMode()) {
            getHostActivity().setStatusBarColorRes(R.color.color_day_1978cf_night_3798b2);
        }
        updateProfileUi();

        loadProfileAvatar();

        AnalyticsLogger.logScreenView(getHostActivity(), "Profile Screen", TAG);
    }

    /**
     * Draws the subscription card from userOffline as it stands and does nothing when it is null.
     * With isIndihomeUser the tariff group picks a silver, gold or free package text, each with
     * the end date converted from yyyyMMdd to dd/MM/yyyy; otherwise premium and bestie state pick
     * the rows.
     */
    public final void updateSubscriptionUi() {
        if (userOffline == null) return;
        if (isIndihomeUser) {
            if (UserOffline.isTariffGroup189()) {
                String useEndDate = DateUtils2.convertDateFormat(userOffline.useEndDate, "yyyyMMdd", "dd/MM/yyyy");
                mAccountTvSubscription.setText(getLocalizedString(R.string.premium_silver_package_is_active));
                mAccountTvNoteSubscription.setText(getString(R.string.until_s, useEndDate));
                updatePremiumBadge();
            } else if (UserOffline.isTariffGroup190()) {
                String useEndDate = DateUtils2.convertDateFormat(userOffline.useEndDate, "yyyyMMdd", "dd/MM/yyyy");
                mAccountTvSubscription.setText(getLocalizedString(R.string.premium_gold_package_is_active));
                mAccountTvNoteSubscription.setText(getString(R.string.until_s, useEndDate));
                updatePremiumBadge();
            } else if (UserOffline.isTariff200()) {
                String useEndDate = DateUtils2.convertDateFormat(userOffline.useEndDate, "yyyyMMdd", "dd/MM/yyyy");
                mAccountTvSubscription.setText(getLocalizedString(R.string.premium_free_package_is_active));
                mAccountTvNoteSubscription.setText(getString(R.string.until_s, useEndDate));
                updatePremiumBadge();
            } else {
                mAccountTvSubscription.setText(getString(R.string.upgrade_account));
                mAccountTvNoteSubscription.setText(getString(R.string.come_on_be_premium));
                mImgPremium.setImageResource(R.drawable.ic_profile);
            }
        } else {
            // Non IndiHome
            if (userOffline.isPremiumSubscriber()) {
                // The note line is not set in this branch; handleMiniServices fills it with the
                // mini package's end date.
                updatePremiumBadge();
                if (AppUtil.isBestieActive()) {

                    // A group package hides the upgrade row, and a duo package offers the group
                    // upgrade. Either way loadBestieMembers then chooses between the add-member
                    // and total-member rows.
                    if (AppUtil.isBestieGroup()) {
                        viewLineUpgradePaketBestie.setVisibility(View.GONE);
                        layoutUpgradePaketBestie.setVisibility(View.GONE);
                        textViewUpgradePaketBestie.setText("");
                        mAccountTvSubscription.setText(R.string.paket_bestie_group_aktif);
                    } else {
                        viewLineUpgradePaketBestie.setVisibility(View.VISIBLE);
                        layoutUpgradePaketBestie.setVisibility(View.VISIBLE);
                        mAccountTvSubscription.setText(R.string.paket_bestie_duo_aktif);
                        textViewUpgradePaketBestie.setText(R.string.upgrade_to_bestie_group_package);
                    }
                    loadBestieMembers();

                } else {
                    // Premium without an active bestie hides both member rows and offers the
                    // bestie upgrade instead.
                    mLinearAddBestie.setVisibility(View.GONE);
                    mLinearTotalMember.setVisibility(View.GONE);
                    viewLineUpgradePaketBestie.setVisibility(View.VISIBLE);
                    layoutUpgradePaketBestie.setVisibility(View.VISIBLE);
                    textViewUpgradePaketBestie.setText(R.string.upgrade_to_bestie_package);
                    mAccountTvSubscription.setText(getLocalizedString(R.string.premium_package_is_active));
                }
            } else {
                mAccountTvSubscription.setText(getString(R.string.upgrade_account));
                mAccountTvNoteSubscription.setText(getString(R.string.come_on_be_premium));
                mImgPremium.setImageResource(R.drawable.ic_profile);
                mLinearAddBestie.setVisibility(View.GONE);
                mLinearTotalMember.setVisibility(View.GONE);
                viewLineUpgradePaketBestie.setVisibility(View.GONE);
                layoutUpgradePaketBestie.setVisibility(View.GONE);
                textViewUpgradePaketBestie.setText("");
            }
        }
    }

    /**
     * Converts a yyyyMMdd date to dd/MM/yyyy and shows it after the until_s text in the
     * subscription note.
     */
    public final void showSubscriptionEndDate(String dateString) {
        String useEndDate = DateUtils2.convertDateFormat(dateString, "yyyyMMdd", "dd/MM/yyyy");
        mAccountTvNoteSubscription.setText(getString(R.string.until_s, useEndDate));
    }

    /**
     * Failures and empty lists leave the rows and bestieList as they were. Otherwise the list is
     * kept for the bestie sheet; if the signed-in user is the member marked parent "Y", the
     * add-member row shows, otherwise the total member count.
     */
    public final void loadBestieMembers() {
        ApiInterface api = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        Call<List<Bestie>> call = api.getMemberBestie("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""));
        call.enqueue(new Callback<List<Bestie>>() {
            @Override
            public void onFailure(Call<List<Bestie>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
            }

            @Override
            public void onResponse(Call<List<Bestie>> call, Response<List<Bestie>> response) {
                if (getContext() == null) {
                    return;
                }

                if (response == null || response.body() == null) {
                    return;
                }

                List<Bestie> bestieList = response.body();
                if (bestieList == null || bestieList.isEmpty() || bestieList.size() <= 0) {
                    return;
                }

                ProfileFragment.this.bestieList = bestieList;

                int totalMember = bestieList.size();
                int currentUserId = LMApplication.getInstance().getUserId();

                for (Bestie bestie : bestieList) {
                    // Every member needs a non-null parent flag, or equalsIgnoreCase throws here
                    // before the rows are updated.
                    if (bestie.getParentYn().equalsIgnoreCase("Y") && bestie.getUserId() == currentUserId) {
                        mLinearTotalMember.setVisibility(View.GONE);
                        mLinearAddBestie.setVisibility(View.VISIBLE);
                        mTextTotalMember.setText(String.valueOf(totalMember));

                        return;
                    }
                }
                mLinearTotalMember.setVisibility(View.VISIBLE);
                mTextTotalMember.setText(String.valueOf(totalMember));
                mLinearAddBestie.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the bottom sheet for sharing a bestie link.
     *
     * @param mShareUrl link to share
     */
    public final void showBestieShareDialog(String mShareUrl) {
        // The share url is set before the inflated sheet layout becomes the content view and the
        // sheet is shown.
        BestieShareLinkBottomSheetDialog bottomSheetDialog = new BestieShareLinkBottomSheetDialog(getHostActivity(), R.style.BottomSheetDialog, getHostActivity());
        View sheetView = getHostActivity().getLayoutInflater().inflate(R.layout.fragment_bestie_share_link_bottom_sheet, null);
        bottomSheetDialog.setShareUrl(mShareUrl);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }

    /**
     * Returns when the fragment has no host activity. Back presses and outside taps cannot close
     * the dialog; only OK closes it, reloads the profile and tells the parent callback about the
     * upgrade.
     */
    public final void showRedeemSuccessDialog() {
        if (getHostActivity() == null) return;
        // Create Dialog confirming a successful redeem code.
        final Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_redeem_code);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LMButton okButton = dialog.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // reload profile
                loadProfileData();

                refreshParentFragment();
            }
        });
        dialog.show();
    }

    /**
     * The follower and following counts load with the page and again when it comes back to the front (after a Follow on
     * another user's page).
     */
    @Override
    public void onResume() {
        super.onResume();
        userOffline = UserOffline.getCurrentUser();
        // Guests, a missing cached user or a presenter not yet created skip both requests.
        if (userOffline != null && !UserOffline.isGuest() && pagingPresenter != null) {
            loadFollowers();
            loadFollowing();
        }
    }

    /**
     * Sends the profile, status, product, recap and free-code requests, pushes cached attributes
     * to trackers and runs refreshData once; refreshData runs again from refreshIfRecapLoaded as
     * later replies arrive.
     */
    @Override
    public void onInit() {
        loadProfileData();
        requestGenreWeeklyRecap();
        refreshOfflineData();
        refreshData();
        requestFreePremiumCode();
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] result) {
        switch (type) {
            case PROFILE_GENRE_WEEKLY_RECAP:
                // The flag is set before refreshIfRecapLoaded, so this reply always triggers
                // refreshData.
                this.genreRecapLoaded = true;
                showTopGenre(result);
                refreshIfRecapLoaded();
                break;
            case GET_SERVICE_PRODUCT:
                this.serviceProductLoaded = true;
                handleServiceProducts(result);
                break;
            case GET_SERVICE_PRODUCT_MINI:
                // The mini reply sets no flag, and the request is not sent at all when
                // isIndihomeUser is set.
                handleMiniServices(result);
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel result) {
        switch (type) {
            case USER_PROFILE:
                // The flag is set and refreshIfRecapLoaded runs right away, without waiting for
                // saveUserProfile's completion callback.
                this.userProfileLoaded = true;
                saveUserProfile(result);
                refreshIfRecapLoaded();
                break;
            case GET_PROFILE_STATUS:
                this.profileStatusLoaded = true;
                handleProfileStatus(result);
                refreshIfRecapLoaded();
                break;
            case APPLY_REDEEM_CODE:
                // The progress dialog is dismissed for any reply of this type; only a RedeemCode
                // reply reloads the profile and, one second later and only if the view still
                // exists, shows the success dialog.
                progressDialog.dismiss();
                if (result instanceof RedeemCode) {
                    // reload profile
                    loadProfileData();
                    new Handler().postDelayed(() -> {
                        if (getView() == null) {
                            return;
                        }
                        showRedeemSuccessDialog();
                    }, 1000);
                }
                break;
            case FREE_PREMIUM_GET_CODE:
                // Expects a FreePremiumCode with a non-null code; an empty code hides the referral
                // text and leaves any earlier long-click listener in place.
                this.freePremiumCode = (FreePremiumCode) result;
                final String redeemCode = freePremiumCode.getRedeemCode();
                if (!redeemCode.isEmpty()) {
                    mTextRefferalCode.setVisibility(View.VISIBLE);
                    mTextRefferalCode.setText(redeemCode);

                    // Enable long click to copy the code
                    mTextRefferalCode.setLongClickable(true);
                    mTextRefferalCode.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            copyRedeemCodeToClipboard();
                            return false; // Return false to allow other long click handling
                        }
                    });
                } else {
                    mTextRefferalCode.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList result) {
        type.ordinal();
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Failures are ignored once the view is gone. A failed profile, status or product request
     * still sets its loaded flag, so those flags mean the request finished, not that it succeeded;
     * a failed free-code request hides the referral text.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
        if (getView() == null) {
            return;
        }
        switch (type) {
            case FREE_PREMIUM_GET_CODE:
                mTextRefferalCode.setVisibility(View.GONE);
                break;
            case USER_PROFILE:
                this.userProfileLoaded = true;
                break;
            case GET_PROFILE_STATUS:
                this.profileStatusLoaded = true;
                break;
            case GET_SERVICE_PRODUCT:
                this.serviceProductLoaded = true;
                break;
        }
    }

    public void setParentCallback(PremiumUpgradeListener cb) {
        this.parentCallback = cb;
    }

    /**
     * Notifies the parent through the callback given to newInstance; nothing happens when none was
     * given.
     */
    public void refreshParentFragment() {
        if (parentCallback != null) {
            parentCallback.onPremiumUpgraded();
        }
    }

    /**
     * The gallery and camera results both open the crop screen 100 ms later, as a child fragment.
     * The crop result comes back through onDone or onScaleCancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GALLERY_IMAGE: {
                // Handle pilih photo
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                Uri choosenImage = data.getData();

                try {
                    // Resolves the picked Uri to a file path for the crop fragment; any exception
                    // here is printed and the crop screen is not opened.
                    String org_path = ImageUtils.getFilePathFromUri(getHostActivity(), choosenImage);

                    new Handler().postDelayed(() -> {

                        HandleScaleImageResultFragment ff = HandleScaleImageResultFragment.newInstance(org_path);
                        ff.setListener(this);
                        addChildFragment(R.id.main_container, ff, HandleScaleImageResultFragment.TAG);

                    }, 100);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case REQUEST_CAMERA_IMAGE: {
                // The camera wrote straight into photoFile, so the result intent is not read;
                // photoFile was set by startCameraCapture.
                if (resultCode == Activity.RESULT_OK && photoFile != null) {

                    try {
                        new Handler().postDelayed(() -> {
                            HandleScaleImageResultFragment ff = HandleScaleImageResultFragment.newInstance(photoFile.getAbsolutePath());
                            ff.setListener(this);
                            addChildFragment(R.id.main_container, ff, HandleScaleImageResultFragment.TAG);

                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case REQUEST_QR_SCAN:
                // Only an OK result carrying data reaches handleDeepLinkIntent, and the cast needs
                // the host activity to be a ProfileActivity.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                if (data == null || data.getData() == null) {
                    break;
                }

                ((ProfileActivity) getActivity()).handleDeepLinkIntent(data);
                break;
        }
    }

    /**
     * Writes the bitmap as the user id plus .jpg into the same temporary folder createImageFile
     * uses, then uploads that file; a null bitmap uploads a File with an empty path instead.
     */
    public final void saveAndUploadBitmap(final Bitmap bitmap, final boolean showFirstTimeHint) {
        if (bitmap != null) {
            // Prepare storage
            String storePath = String.valueOf(BaseApplication.getAppContext().getExternalFilesDir(null)) + File.separator + ".LangitOffline" + File.separator + ".Image" + File.separator + ".Temp";
            storePath = AppUtil.ensureDirectory(storePath);
            File photoFile = AppUtil.saveBitmapToFile(storePath, String.format("%s.jpg", LMApplication.getInstance().getUserId()), bitmap);
            uploadProfilePhoto(photoFile, showFirstTimeHint);
        } else {
            uploadProfilePhoto(new File(""), showFirstTimeHint);
        }
    }

    /**
     * Dispatches taps by view id; the three referral views open the same ReferralFragment, and the
     * two mini rows open the same history screen.
     */
    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.button_share_free_premium) {
            addChildFragment(R.id.main_container, ReferralFragment.newInstance(), ReferralFragment.TAG);
        } else if (v.getId() == R.id.linear_add_bestie) {
            // Each tap builds a new sheet over the cached bestieList, which stays null until a
            // member list has been stored, and keeps the sheet in bestieDialog for
            // deleteBestieMember.
            bestieDialog = new BestieBottomSheetDialog(getHostActivity(), R.style.BottomSheetDialog);
            View sheetView = getHostActivity().getLayoutInflater().inflate(R.layout.fragment_bestie_bottom_sheet, null);
            bestieDialog.setBesties(this.bestieList);
            bestieDialog.setContentView(sheetView);
            bestieDialog.setListener(new BestieBottomSheetDialog.BestieActionListener() {
                @Override
                public void onShareLink(String url) {
                    showBestieShareDialog(url);
                }

                @Override
                public void onGenerateQrCode(String shareUrl) {
                    generateBestieQrCode(shareUrl);
                }

                @Override
                public void onMemberSelected(final int userIdToDelete) {
                    // Confirm user to delete this member
                    AppDialogs.showYesNoBestie(getHostActivity(), getString(R.string.gak_mau_bestian_lagi), getString(R.string.confirmation), getString(R.string.dialog_bt_close), new AppDialogs.ConfirmCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Only confirming the dialog deletes the member; cancel leaves the
                            // list untouched.
                            deleteBestieMember(userIdToDelete);
                        }
                    }, false);
                }
            });
            bestieDialog.show();
        } else if (v.getId() == R.id.view_account_subscription) {
            addChildFragment(R.id.main_container, SubscribeFragment.newInstance(), SubscribeFragment.TAG);
        } else if (v.getId() == R.id.button_share_free_premium2) {
            addChildFragment(R.id.main_container, ReferralFragment.newInstance(), ReferralFragment.TAG);
        } else if (v.getId() == R.id.account_profile_iv_avatar) {
            if (editPhotoDialog != null) {
                editPhotoDialog.show();
            }
        } else if (v.getId() == R.id.viewPremium) {
            // With isIndihomeUser the tap always opens the payment screen. Premium users see their
            // transaction history; others are checked for a free trial, where eligibility "Y"
            // opens PaymentActivity with the product, and any other answer, an empty body or a
            // failure opens the payment screen.
            if (isIndihomeUser) {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_premium_message));
                return;
            }
            if (userOffline.isPremiumSubscriber()) {
                addChildFragment(R.id.main_container, TransactionHistoryFragment.newInstance(getScreenName()), TransactionHistoryFragment.TAG);
            } else {
                showLoadingDialog(getContext(), -1, null);
                ApiHelper.fetchFreeTrialProduct(new ApiHelper.ApiCallback<GoogleProduct>() {
                    @Override
                    public void onSuccess(Call<GoogleProduct> call, Response<GoogleProduct> response) {
                        dismissLoadingDialog();
                        if (response.body() != null) {
                            GoogleProduct googleProduct = response.body();
                            if (googleProduct.isEligibleFree().equalsIgnoreCase("Y")) {
                                Intent intent = new Intent(getHostActivity(), PaymentActivity.class);
                                intent.putExtra("isVoiceAds", false);
                                intent.putExtra("isDeeplink", false);
                                intent.putExtra("isFreeTrial", true);
                                intent.putExtra("FreeTrial", googleProduct);
                                startActivityForResult(intent, 1005);
                            } else {
                                SessionUtils.openPaymentScreen(getHostActivity(), getResources().getString(R.string.subscription_upgrade_to_premium_message));
                            }
                        } else {
                            SessionUtils.openPaymentScreen(getHostActivity(), getResources().getString(R.string.subscription_upgrade_to_premium_message));
                        }
                    }

                    @Override
                    public void onFailure(Call<GoogleProduct> call, Throwable t, ApiErrorResponse error) {
                        dismissLoadingDialog();
                        SessionUtils.openPaymentScreen(getHostActivity(), getResources().getString(R.string.subscription_upgrade_to_premium_message));
                    }
                });
            }
        } else if (v.getId() == R.id.viewScan) {
            startActivityForResult(new Intent(getContext(), QRScanActivity.class), REQUEST_QR_SCAN);
        } else if (v.getId() == R.id.viewInviteFriend) {
            addChildFragment(R.id.main_container, ReferralFragment.newInstance(), ReferralFragment.TAG);
        } else if (v.getId() == R.id.viewRedeem) {
            addChildFragment(R.id.main_container, RedeemVoucherFragment.newInstance(""), RedeemVoucherFragment.TAG);
            GtmEvents.trackRedeemClick(getContext());

        } else if (v.getId() == R.id.account_tv_follower) {
            // The counter is incremented on each tap, so every opened list gets its own fragment
            // tag.
            addChildFragment(R.id.main_container, FollowerFragment.newInstance(LMApplication.getInstance().getUserId()), FollowerFragment.TAG + FollowerFragment.instanceCounter++);
        } else if (v.getId() == R.id.account_tv_following) {
            addChildFragment(R.id.main_container, FollowingFragment.newInstance(LMApplication.getInstance().getUserId()), FollowingFragment.TAG + FollowingFragment.instanceCounter++);
        } else if (v.getId() == R.id.card_view_shop) {
            Intent intent = new Intent(getHostActivity(), ShopActivity.class);
            intent.putExtra("PREVIOUS_SCREEN", getScreenName());
            startActivity(intent);
        } else if (v.getId() == R.id.layout_lm_mini_active) {
            addChildFragment(R.id.main_container, LMMiniHistoryFragment.newInstance(), LMMiniHistoryFragment.TAG);
        } else if (v.getId() == R.id.layout_lm_mini_inactive) {
            addChildFragment(R.id.main_container, LMMiniHistoryFragment.newInstance(), LMMiniHistoryFragment.TAG);
        } else if (v.getId() == R.id.layout_lm_mode) {  //LM Mode
            // The HTTP cache is cleared before the theme request. On success the mode preference
            // flips, the cached menus and section content are deleted, and the host finishes with
            // RESULT_OK; on failure an error dialog is shown.
            NetworkClients.clearHttpCache();
            if (AppUtil.isDangdutMode()) {
                showLoadingDialog(getContext(), -1, null);
                setUserTheme(LMSelectedTheme.DEFAULT, new ResponseUserConfigListener() {
                    @Override
                    public void onResponseSuccess(String theme) {
                        dismissLoadingDialog();
                        AnalyticsLogger.logButtonClickSimple("Beralih ke Langit Musik Reguler", "Profile Screen");
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
                        MenuSelectorOffline.deleteMenuSelector();
                        SectionContentOffline.removeAll();
                        getHostActivity().setResult(Activity.RESULT_OK);
                        getHostActivity().finish();
                    }

                    @Override
                    public void onFailedResponse(String errormsg) {
                        // Needed because a failed token refresh reaches this listener from
                        // ThemeUpdateCallback without any context check.
                        if (getContext() == null) {
                            return;
                        }
                        dismissLoadingDialog();
                        AppDialogs.showInformation(getContext(), getString(R.string.dialog_title_error),
                                "Failed set user theme",
                                getString(R.string.oke), null);
                    }

                });
            } else {
                showLoadingDialog(getContext(), -1, null);
                setUserTheme(LMSelectedTheme.DANGDUT, new ResponseUserConfigListener() {
                    @Override
                    public void onResponseSuccess(String theme) {
                        dismissLoadingDialog();
                        AnalyticsLogger.logButtonClickSimple("Beralih ke Langit Musik Dangdut", "Profile Screen");
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, true);
                        MenuSelectorOffline.deleteMenuSelector();
                        SectionContentOffline.removeAll();
                        getHostActivity().setResult(Activity.RESULT_OK);
                        getHostActivity().finish();
                    }

                    @Override
                    public void onFailedResponse(String errormsg) {
                        if (getContext() == null) {
                            return;
                        }
                        dismissLoadingDialog();
                        AppDialogs.showInformation(getContext(), getString(R.string.dialog_title_error),
                                "Failed set user theme",
                                getString(R.string.oke), null);
                    }

                });
            }
        } else if (v.getId() == R.id.layout_google_billing) {  //Google Billing
            openGooglePlaySubscriptions();
        } else if (v.getId() == R.id.layout_my_tickets) {  //My Tickets
            addChildFragment(R.id.main_container, MyTicketsFragment.newInstance(), MyTicketsFragment.TAG);
        } else if (v.getId() == R.id.layout_upgrade_paket_bestie) {  //Upgrade Paket Bestie
            SessionUtils.openPaymentScreen(getHostActivity(), getResources().getString(R.string.subscription_upgrade_to_premium_message));
        }
    }


    /**
     * Lets any app offering images return one; its Uri comes back in the gallery branch of
     * onActivityResult.
     */
    public void openImagePicker() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(i, REQUEST_GALLERY_IMAGE);
    }

    /**
     * The crop screen closed without a result, so no upload happens and the kept bitmap is
     * dropped.
     */
    @Override
    public void onScaleCancelled() {
        this.avatarBitmap = null;
    }

    /**
     * avatarBitmap must be set before the upload starts, so the success callback can hand it to
     * SessionUtils.
     */
    @Override
    public void onDone(Bitmap bmp) {
        this.avatarBitmap = bmp;
        saveAndUploadBitmap(bmp, false);
    }

    /**
     * A normal tap opens settings; the 5000 ms long press on the same button opens the log menu
     * instead.
     */
    @Override
    public void onRightButton2Click() {
        addChildFragment(R.id.main_container, new SettingFragment(), SettingFragment.TAG);
    }
}
