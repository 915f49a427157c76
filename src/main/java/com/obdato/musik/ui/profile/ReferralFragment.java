/*
 * Shows the signed-in user's free-premium referral code, fetched from the API, and lets the user
 * copy it or share an invite through Facebook, Twitter, two messaging apps or the system chooser.
 * initComponents prepares the Facebook share dialog, and initViews wires the clicks, loads the
 * avatar and schedules the code request behind a loading overlay. The API answer comes back
 * through onModelLoaded, which calls bindReferralInfo to fill freePremiumCode, shareQuote and
 * shareUrl and then reveals the content. onFailure2 shows a dialog whose button closes the screen.
 * Every share action reads shareQuote and shareUrl, so sharing has content only after a successful
 * bind, and onActivityResult must forward results to callbackManager for Facebook share callbacks
 * to fire.
 */
package com.obdato.musik.ui.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.FreePremiumCode;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiErrorResponse;
import unnamed.AnalyticsLogger;
import unnamed.AppConstants2;
import unnamed.CustomDialog;
import unnamed.DefaultRequestParams;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

/**
 * Receives API results through the ModelResponseListener callbacks; of these, only onModelLoaded
 * and onFailure2 act, and only for FREE_PREMIUM_GET_CODE.
 */
public class ReferralFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "ReferralFragment";

    /**
     * These package names serve two roles: they target the dedicated share cards, and
     * shareViaChooser leaves them out so the chooser does not repeat those cards.
     */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    /**
     * Passed with the tweet composer intent; onActivityResult does not branch on it and forwards
     * every result to callbackManager.
     */
    public static final int TWITTER_REQUEST_CODE = 1060;
    /**
     * A wildcard text type, used on every send intent so any app that accepts text can match.
     */
    public static final String SHARE_MIME_TYPE = "text/*";

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.image_view_close)
    ImageView imageViewClose;

    @BindView(R.id.circle_image_view_avatar)
    CircleImageView circleImageView;

    @BindView(R.id.text_view_referral_code)
    TextView textViewReferralCode;

    @BindView(R.id.text_view_referral_message)
    TextView textViewReferralMessage;

    @BindView(R.id.card_view_copy_link)
    CardView cardViewCopyLink;

    @BindView(R.id.card_view_whatsapp)
    CardView cardViewWhatsApp;

    @BindView(R.id.card_view_facebook)
    CardView cardViewFacebook;

    @BindView(R.id.card_view_line)
    CardView cardViewLine;

    @BindView(R.id.card_view_twitter)
    CardView cardViewTwitter;

    @BindView(R.id.card_view_more)
    CardView cardViewMore;

    /**
     * Set only by bindReferralInfo, so it stays null until the code request succeeds; the click
     * handlers read its redeem code for analytics.
     */
    public FreePremiumCode freePremiumCode;

    /**
     * Both share fields are built in bindReferralInfo; hasShareContent treats the screen as
     * shareable once either of them is non-empty.
     */
    public String shareQuote;
    public String shareUrl;

    /**
     * Created lazily in initComponents; the null checks there keep a single manager and dialog,
     * with one registered callback, if that method runs more than once.
     */
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;

    public ReferralFragment() {

    }

    public static ReferralFragment newInstance() {
        ReferralFragment fragment = new ReferralFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_referral;
    }

    @Override
    public void onScreenResumed() {
    }

    public void releaseScreen() {
    }

    public void onScreenPaused() {
    }

    public void refreshScreen() {
    }

    @Override
    public void initViews() {
        // The ids of these views are the cases handled in onSingleClick.
        setClick(imageViewClose, textViewReferralCode, cardViewCopyLink, cardViewWhatsApp, cardViewFacebook,
                cardViewLine, cardViewTwitter, cardViewMore);

        loadProfileAvatar();
        // Puts up the loading overlay now; the request itself runs after a short delay.
        fetchReferralCodeDelayed();

        GtmEvents.sendScreenEvent(getContext(), "Profil User - Referral Code", AppConstants2.REFERRAL_CODE_SCREEN);
    }

    @Override
    public void trackScreen() {
        AnalyticsLogger.logScreenView(getHostActivity(), "Invite Friend Screen", TAG);
    }

    @Override
    public void initComponents() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        if (shareDialog == null) {
            // The dialog is created and its callback registered inside the same null check, so the
            // callback is never registered twice on one dialog.
            shareDialog = new ShareDialog(this);
            if (callbackManager != null) {
                // Each outcome only shows a toast; these run only when onActivityResult hands the
                // result to callbackManager.
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils.showToastRes(getHostActivity(), R.string.share_fb_success, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToastRes(getHostActivity(), R.string.share_fb_canceled, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(FacebookException e) {
                        ToastUtils.showToastRes(getHostActivity(), R.string.share_fb_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding, the Facebook share result would never reach the callback
        // registered in initComponents.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // The model is bound before the content is shown, so the scroll view never appears with
        // empty text; other request types are ignored.
        switch (requestType) {
            case FREE_PREMIUM_GET_CODE:
                bindReferralInfo((FreePremiumCode) model);
                showScreenContent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map models) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // On failure, both the loading overlay and the content are hidden and a dialog takes their
        // place. Either dialog's button goes back, so the screen never stays open without a code.
        // The server's message is preferred, and the generic error text is used only when that
        // message is empty.
        switch (requestType) {
            case FREE_PREMIUM_GET_CODE:
                hideScreenLoading();
                if (!TextUtils.isEmpty(errorResponse.getErrorMessage())) {
                    showPrompt(errorResponse.getErrorMessage(), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClicked(int index, Object tag) {
                            getHostActivity().onBackPressed();
                        }
                    });
                } else {
                    showConfirm(getStringRes(R.string.error_content), getStringRes(R.string.error_content_message),
                        getStringRes(R.string.dialog_bt_ok), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClicked(int index, Object tag) {
                            getHostActivity().onBackPressed();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Dispatches by view id. Every share branch except "More" sends its analytics events after
        // the share call, even when that call returned early because there was nothing to share.
        switch (view.getId()) {
            case R.id.image_view_close:
                getHostActivity().onBackPressed();
                break;
            case R.id.text_view_referral_code:
                // Copies only when a code has been loaded and is non-empty; otherwise the tap does
                // nothing.
                if (freePremiumCode != null && !TextUtils.isEmpty(freePremiumCode.getRedeemCode())) {
                    ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                    // The copied text is trimmed, so " AB12 " goes to the clipboard as "AB12",
                    // while analytics logs the untrimmed code. The notification requires the host
                    // to be a ProfileActivity, and the cast throws otherwise.
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("FreePremiumCode",
                            freePremiumCode.getRedeemCode().trim());
                        clipboard.setPrimaryClip(clip);
                    }
                    ((ProfileActivity) getHostActivity()).showTextNotification(
                        getStringRes(R.string.free_premium_code_copied));

                    GtmEvents.sendShareEvent(getContext(), "Copy Link");
                    AnalyticsLogger.logReferralShare(freePremiumCode.getRedeemCode(), "Copy Link");
                }
                break;
            case R.id.card_view_copy_link:
                copyShareUrl();

                GtmEvents.sendShareEvent(getContext(), "Copy Link");
                AnalyticsLogger.logReferralShare(freePremiumCode.getRedeemCode(), "Copy Link");
                break;
            case R.id.card_view_whatsapp:
                shareToWhatsapp();

                GtmEvents.sendShareEvent(getContext(), "Whatsapp");
                AnalyticsLogger.logReferralShare(freePremiumCode.getRedeemCode(), "Whatsapp");
                break;
            case R.id.card_view_facebook:
                shareToFacebook();

                GtmEvents.sendShareEvent(getContext(), "Facebook");
                AnalyticsLogger.logReferralShare(freePremiumCode.getRedeemCode(), "Facebook");
                break;
            case R.id.card_view_line:
                shareToLine();

                GtmEvents.sendShareEvent(getContext(), "Line");
                AnalyticsLogger.logReferralShare(freePremiumCode.getRedeemCode(), "Line");
                break;
            case R.id.card_view_twitter:
                shareToTwitter();

                GtmEvents.sendShareEvent(getContext(), "Twitter");
                AnalyticsLogger.logReferralShare(freePremiumCode.getRedeemCode(), "Twitter");
                break;
            case R.id.card_view_more:
                // The content check sits here because shareViaChooser does not check for content
                // itself; when there is nothing to share, no chooser opens and no events are sent.
                if (hasShareContent()) {
                    shareViaChooser();

                    GtmEvents.sendShareEvent(getContext(), "More");
                    AnalyticsLogger.logReferralShare(freePremiumCode.getRedeemCode(), "More");
                }
                break;
            default:
                break;
        }
    }

    private void copyShareUrl() {
        // With no link loaded, nothing is copied and no notification appears.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Any exception from the clipboard or the notification is logged and swallowed, so the
        // click never crashes the screen.
        try {
            ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("ShareURL", shareUrl);
                clipboard.setPrimaryClip(clip);
            }
            ((ProfileActivity) getHostActivity()).showTextNotification(
                getStringRes(R.string.link_copied));
        } catch (Exception ex) {
            Logger.error(TAG, "Execption - doCopyURL: " + ex.getMessage());
        }
    }

    private void shareToFacebook() {
        // Both guards return silently: the first when initComponents has not run, the second
        // before the referral data is bound.
        if (shareDialog == null) {
            return;
        }
        if (!hasShareContent()) {
            return;
        }
        try {
            // canShow reports whether the SDK can present link content on this device; if it
            // cannot, the user gets a toast instead of a dialog.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareUrl))
                    .setQuote(shareQuote)
                    .build();

                shareDialog.show(shareLinkContent);
            } else {
                // A duration of 0 equals Toast.LENGTH_SHORT.
                ToastUtils.showToastText(getHostActivity(),
                    getHostActivity().getResourceString(R.string.share_fb_cannot_open_dialog),
                    0);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Execption - doShareFacebook: " + ex.getMessage());
        }
    }

    private void shareToTwitter() {
        if (!hasShareContent()) {
            return;
        }
        try {
            // The composer is prefilled with the quote and the link as a single text; the result
            // comes back through onActivityResult.
            Intent composer = new TweetComposer.Builder(getHostActivity())
                .text(buildShareText())
                .createIntent();

            startActivityForResult(composer, TWITTER_REQUEST_CODE);
        } catch (Exception ex) {
            Logger.error(TAG, "Execption - doShareTwitter: " + ex.getMessage());
        }
    }

    private void shareToWhatsapp() {
        if (!hasShareContent()) {
            return;
        }
        try {
            // If the app is installed, a send intent restricted to its package opens it directly;
            // otherwise its store page opens so the user can install it.
            if (isPackageInstalled(WHATSAPP_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(WHATSAPP_PACKAGE);
                shareIntent.setType(SHARE_MIME_TYPE);
                shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());

                getHostActivity().startActivity(shareIntent);
            } else {
                // Go to store
                openStoreListing(WHATSAPP_PACKAGE);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Exception - doShareWhatsapp: " + ex.getMessage());
        }
    }

    private void shareToLine() {
        if (!hasShareContent()) {
            return;
        }
        try {
            // This is the same flow as shareToWhatsapp, applied to LINE_PACKAGE.
            if (isPackageInstalled(LINE_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(LINE_PACKAGE);
                shareIntent.setType(SHARE_MIME_TYPE);
                shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());

                getHostActivity().startActivity(shareIntent);
            } else {
                // Go to store
                openStoreListing(LINE_PACKAGE);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Exception - doShareLine: " + ex.getMessage());
        }
    }

    /**
     * Builds its own chooser instead of a plain one so that the four packages with dedicated cards
     * can be left out. Each remaining app gets an explicit intent for its own activity.
     */
    private void shareViaChooser() {
        try {
            final List<Intent> shareIntents = new ArrayList<>();

            Intent tempIntent = new Intent();
            tempIntent.setAction(Intent.ACTION_SEND);
            tempIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
            tempIntent.setType(SHARE_MIME_TYPE);

            // This asks the package manager for every activity that accepts a text send. If the
            // list is empty, or every match is one of the excluded packages, no chooser is shown.
            List<ResolveInfo> resInfos = getHostActivity().getPackageManager().queryIntentActivities(tempIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    String packageName = resInfo.activityInfo.packageName;
                    if (FACEBOOK_PACKAGE.equalsIgnoreCase(packageName)
                        || TWITTER_PACKAGE.equalsIgnoreCase(packageName)
                        || WHATSAPP_PACKAGE.equalsIgnoreCase(packageName)
                        || LINE_PACKAGE.equalsIgnoreCase(packageName)) {
                        continue;
                    }

                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
                    shareIntent.setType(SHARE_MIME_TYPE);
                    shareIntent.setPackage(packageName);
                    shareIntents.add(shareIntent);
                }

                // The first explicit intent becomes the chooser's target, and the whole list is
                // passed as EXTRA_INITIAL_INTENTS so the other apps also appear as options.
                if (!shareIntents.isEmpty()) {
                    // Create a chooser from the main  intent
                    Intent chooserIntent = Intent.createChooser(shareIntents.get(0), getHostActivity().getResourceString(
                        R.string.share_with));
                    // Add all other intents
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        shareIntents.toArray(new Parcelable[]{}));
                    startActivity(chooserIntent);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * The quote and the link are joined with one space; for example, quote "Q" and link "U" give
     * "Q U". The Twitter, WhatsApp, LINE and chooser shares all use this text.
     */
    private String buildShareText() {
        return shareQuote + " " + shareUrl;
    }

    /**
     * A null model is ignored and the earlier share fields are kept. Otherwise the nickname comes
     * from the offline user record, falling back to a name taken from the account email. The
     * nickname and the referral period fill the share quote, while the on-screen message shows
     * both the referral and the referrer periods.
     */
    private void bindReferralInfo(FreePremiumCode freePremiumCode) {
        if (freePremiumCode != null) {
            this.freePremiumCode = freePremiumCode;

            String nickName;
            UserOffline userOffline = UserOffline.getCurrentUser();
            if (userOffline != null && !TextUtils.isEmpty(userOffline.nickname)) {
                nickName = userOffline.nickname;
            } else {
                String userEmail = LMApplication.getInstance().getUserEmail();
                nickName = SessionUtils.getNameFromEmail(userEmail);
            }
            shareQuote = getFormattedString(
                R.string.free_premium_invite_now_content, freePremiumCode.getReferralUsePeriod(), nickName);
            shareUrl = freePremiumCode.getRedeemLink();

            textViewReferralMessage.setText(getFormattedString(
                R.string.free_premium_description,
                freePremiumCode.getReferralUsePeriod(), freePremiumCode.getReferrerUsePeriod()));

            // The code view is updated only when a code exists; otherwise it keeps its text from
            // the layout.
            if (!TextUtils.isEmpty(freePremiumCode.getRedeemCode())) {
                textViewReferralCode.setText(freePremiumCode.getRedeemCode().trim());
            }
        }
    }

    /**
     * Both views are hidden, which leaves only the error dialog shown by onFailure2.
     */
    private void hideScreenLoading() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent, and that exception
     * is turned into false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getHostActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false only when both the quote and the link are null or empty; one non-empty value
     * is enough to allow sharing.
     */
    private boolean hasShareContent() {
        if (TextUtils.isEmpty(shareQuote) && TextUtils.isEmpty(shareUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Tries the store app's market: scheme first. If starting it throws, the web store page opens
     * instead, and an exception from that second start reaches the caller's catch block.
     */
    private void openStoreListing(String packageName) {
        try {
            getHostActivity().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception ex) {
            getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The overlay is shown at once, and the request is posted 500 ms later to the looper of the
     * calling thread; the response ends the loading state in onModelLoaded or onFailure2.
     */
    private void fetchReferralCodeDelayed() {
        showScreenLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestFreePremiumCode();
            }
        }, 500);
    }

    /**
     * The current user id is the only request argument, and the result is delivered to this
     * screen's listener callbacks.
     */
    private void requestFreePremiumCode() {
        requestApi(TAG, false,
            ApiRequest.RequestType.FREE_PREMIUM_GET_CODE,
            new Object[] {
                LMApplication.getInstance().getUserId()
            },
            new DefaultRequestParams(), this);
    }

    /**
     * Guests, and sessions with no current user, keep the avatar view's existing image; for
     * everyone else, the picture path and its last-update value go to the loader, with ic_profile
     * as the fallback drawable.
     */
    private void loadProfileAvatar() {
        UserOffline userOffline = UserOffline.getCurrentUser();
        if (!UserOffline.isGuest() && userOffline != null) {
            ImageUtils.loadImage(userOffline.profilePictPath, circleImageView,
                userOffline.lastUpdateImage, R.drawable.ic_profile);
        }
    }
}
