/*
 * Shows a bottom sheet that renders share text into one of two cards (portrait or square),
 * captures the visible card as a bitmap, saves it to get a Uri, and sends that Uri to a chosen app
 * through an intent. Call setContent before setContentView, because setContentView reads
 * textAlignment and orientation and picks the visible card from them. setContentView binds the
 * views and attaches one debounced listener to all of them. A click sets clickedViewId, runs
 * prepareAndShare and then dismisses the sheet. prepareAndShare captures and saves the card, then
 * handleClick dispatches on clickedViewId and notifies the ShareListener; clickedViewId, bitmap
 * and imageUri are the state these steps share.
 */
package com.obdato.musik.ui.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdato.musik.ui.MainActivity;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.ImageUtils;
import unnamed.DebouncedClickListener;
import unnamed.Logger;
import unnamed.ToastUtils;

public class ShareIMABottomSheetDialog extends BottomSheetDialog implements DebouncedClickListener.OnSingleClickListener {

    /**
     * Tag passed to Logger in every logged share failure.
     */
    public static final String TAG = ShareIMABottomSheetDialog.class.getSimpleName();

    /**
     * Each package name is used three ways: to check installation, to target the intent with
     * setPackage, and to build the store link. The first four are also excluded from the list
     * built in shareToOthers.
     */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    /**
     * Passed with the tweet composer intent to startActivityForResult on the activity, so the
     * result arrives at that activity and not at this dialog.
     */
    public static final int REQUEST_CODE_TWITTER = 1060;

    /**
     * Wildcard MIME types; each share method picks the image type or the text type depending on
     * what it attaches.
     */
    public static final String MIME_TEXT = "text/*";
    public static final String MIME_IMAGE = "image/*";

    @BindView(R.id.image_view_dismiss)
    ImageView imageViewDismiss;

    @BindView(R.id.layout_twitter)
    LinearLayout layoutTwitter;
    @BindView(R.id.layout_whatsapp)
    LinearLayout layoutWhatsapp;
    @BindView(R.id.layout_instagram_stories)
    LinearLayout layoutInstagramStories;
    @BindView(R.id.layout_instagram_feeds)
    LinearLayout layoutInstagramFeeds;
    @BindView(R.id.layout_instagram)
    LinearLayout layoutInstagram;
    @BindView(R.id.layout_line)
    LinearLayout layoutLine;
    @BindView(R.id.layout_facebook)
    LinearLayout layoutFacebook;

    @BindView(R.id.layout_sms)
    LinearLayout layoutSms;
    @BindView(R.id.layout_email)
    LinearLayout layoutEmail;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;

    @BindView(R.id.layout_copy)
    LinearLayout layoutCopy;

    /**
     * The portrait frame and the square card are alternatives: setContentView makes exactly one
     * visible from orientation, and prepareAndShare captures that same one.
     */
    @BindView(R.id.frame_potrait)
    ConstraintLayout imagePotrait;
    @BindView(R.id.frame_square)
    CardView imageSquare;
    @BindView(R.id.image_view_portrait)
    ImageView mImgBGPortrait;
    @BindView(R.id.image_view_square)
    ImageView mImgBGSquare;
    @BindView(R.id.text_content)
    TextView mTvContentSquare;
    @BindView(R.id.text_content2)
    TextView mTvContentPortrait;
    @BindView(R.id.textFooterPotrait)
    TextView mTvFooterPotrait;
    @BindView(R.id.textFooterSquare)
    TextView mTvFooterSquare;

    /**
     * Stored separately from activity; used for saving to the gallery and for toasts.
     */
    public Context context;

    /**
     * The four content fields are filled by setContent. textAlignment and orientation must be
     * non-null before setContentView or prepareAndShare runs, since equalsIgnoreCase is called on
     * them; shareMore calls isEmpty on shareText.
     */
    public String shareText;
    public String textAlignment;
    public String orientation;
    public String footerText;
    /**
     * Set by setImage, but prepareAndShare replaces it with the captured card for every target
     * except copy.
     */
    public Bitmap bitmap;
    /**
     * Result of saving the captured card. It is null when the bitmap is null or the save throws;
     * most share methods then leave out EXTRA_STREAM.
     */
    public Uri imageUri;

    public ShareListener shareListener;

    /**
     * Created lazily by getClickListener, so every bound view shares a single debounce instance.
     */
    public DebouncedClickListener clickListener = null;
    /**
     * Both Facebook objects are created once in initFacebook and reused when onCreate runs again.
     */
    public ShareDialog shareDialog;
    public CallbackManager callbackManager;

    public Activity activity;
    /**
     * Written by onSingleClick just before prepareAndShare. Read there to decide whether to
     * capture, then by handleClick to choose the share method.
     */
    public int clickedViewId;

    /**
     * context is used to save into the gallery and for toasts, and activity is used to start intents and resolve packages.
     */
    public ShareIMABottomSheetDialog(@NonNull Context context, int theme, Activity activity) {
        // activity is later cast to BaseActivity in handleClick and prepareAndShare, so a
        // different Activity type raises ClassCastException on the first share click.
        super(context, theme);
        this.context=context;
        this.activity=activity;
    }

    /**
     * Values passed to ShareListener.onShare by handleClick to report which target was used.
     */
    public enum ShareTarget {
        GALLERY, TWITTER, WHATSAPP, FACEBOOK, LINE, INSTAGRAM,INSTAGRAM_STORIES,INSTAGRAM_FEEDS, MORE;

        /**
         * Returns a new array in the same order as the declarations each time it is called.
         */
        public static ShareTarget[] getAll() {
            return new ShareTarget[]{GALLERY, TWITTER, WHATSAPP, FACEBOOK, LINE, INSTAGRAM, INSTAGRAM_STORIES,INSTAGRAM_FEEDS,MORE};
        }
    }

    /**
     * Lets the anonymous Facebook callback reach the dialog's activity for its toasts.
     */
    public static Activity getActivity(ShareIMABottomSheetDialog dialog) {
        return dialog.activity;
    }

    /**
     * untuk menyimpan gambar di gallery
     */
    private void saveImage() {
        if (bitmap != null) {
            try {
                // The millisecond timestamp in the name keeps repeated saves from reusing a name.
                // Any exception is turned into a failure toast instead of propagating.
                ImageUtils.saveBitmapToGalleryNamed(context, bitmap, "ShareInstagramTemp" + String.valueOf(System.currentTimeMillis()));
                ToastUtils.showToastText(context, context.getString(R.string.image_hasbeen_saved), Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastText(context, "Failed to save image", Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Copies the view's drawing cache with createBitmap because disabling the cache on the next
     * step discards the cached bitmap. The view must already be laid out so that the cache has
     * content.
     */
    private Bitmap captureView(View thisView) {
        thisView.setDrawingCacheEnabled(true);
        Bitmap shareImage = Bitmap.createBitmap(thisView.getDrawingCache());
        thisView.setDrawingCacheEnabled(false);
        return shareImage;
    }

    /**
     * Returns null for a null bitmap and for any exception from saving, so callers get either a
     * usable Uri or null.
     */
    private Uri saveBitmapToUri(Bitmap bmp) {
        try {
            if (bmp != null) {
                return AppUtil.saveBitmap(bmp, "share_langit_musik_" + String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * menyalin url musik / share link ke dalam clipboard (ctrl+c,ctrl+v)
     */
    private void copyUrl() {

        // canShare currently returns true, so this guard and the others like it let the share go
        // ahead.
        if (!canShare()){
            return;
        }

        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

            // The success toast after this check is shown whether or not a clip was set.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("ShareURL",
                        "https://www.share-app.example/get.html?link=shareapp://ima"));
            }
            ToastUtils.showToastRes(activity, R.string.share_dialog_msg_url_copied, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Logger.log(TAG, "Execption - doCopyURL: " + e.getMessage());
        }
    }

    /**
     * share dengan email
     */
    private void shareEmail() {
        if (!canShare()){
            return;
        }

        try {
            // The ACTION_SENDTO intent with a mailto: Uri works as a selector: it limits the
            // handlers to email apps, while the ACTION_SEND intent carries the subject and the
            // attachment.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // An empty recipient array leaves the To field blank for the user to fill in.
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.lorvidor.sdk.R.string.app_name));

            // These grants let the receiving mail app open the image Uri attached below.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setSelector(emailIntent);

            if (imageUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }

            // If no app handles the intent, startActivity throws ActivityNotFoundException, which
            // the catch below logs.
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            Logger.log(TAG, "Exception - doShareEmail: " + e.getMessage());
        }
    }

    /**
     * share dengan facebook
     */
    private void shareFacebook() {
        try {
            // When the app is missing, the user is sent to its store page and no share intent is
            // built.
            if (!isPackageInstalled(FACEBOOK_PACKAGE)){
                openPlayStore(FACEBOOK_PACKAGE);
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage(FACEBOOK_PACKAGE);

            // The image type is set even when imageUri is null, so the target app then gets an
            // image share with no stream.
            shareIntent.setType(MIME_IMAGE);
            if (imageUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            activity.startActivity(shareIntent);

        } catch (Exception e) {
            Logger.log(TAG, "Execption - doShareFacebook: " + e.getMessage());
        }
    }

    /**
     * membagikan gambar ke instagram
     */
    private void shareInstagram() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(INSTAGRAM_PACKAGE);
                shareIntent.setType(MIME_IMAGE);
                // Unlike the Facebook and WhatsApp paths, the stream extra is added without a null
                // check.
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(shareIntent);

            } else {
                openPlayStore(INSTAGRAM_PACKAGE);

            }


        } catch (Exception e) {
            Logger.log(TAG, "Exception - doShareInstagram: " + e.getMessage());
        }
    }

    private void shareInstagramFeeds() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(INSTAGRAM_PACKAGE);
                shareIntent.setType(MIME_IMAGE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Differs from shareInstagram only in wrapping the same intent in a chooser titled
                // "Share to".
                activity.startActivity(Intent.createChooser(shareIntent, "Share to"));

            } else {
                openPlayStore(INSTAGRAM_PACKAGE);

            }
        } catch (Exception e) {
            Logger.log(TAG, "Exception - doShareInstagramFeeds: " + e.getMessage());
        }
    }

    private void shareInstagramStories() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                // The story action is an implicit intent. source_application carries the value of
                // the facebook_app_id string resource, and the image goes in the data Uri rather
                // than in EXTRA_STREAM.
                Intent shareIntent = new Intent("com.instagram.share.ADD_TO_STORY");
                String fbAppId = activity.getString(R.string.facebook_app_id);

                shareIntent.putExtra("source_application", fbAppId);
                shareIntent.setDataAndType(imageUri, MIME_IMAGE);
                // setFlags replaces any flags already set. The explicit grantUriPermission is
                // needed because this intent is not bound to the package with setPackage.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.grantUriPermission("com.instagram.android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Verify it will resolve implicit intent
                if (activity.getPackageManager().resolveActivity(shareIntent, 0) != null) {
                    // Launched only when some activity resolves the intent; otherwise the method
                    // returns without any feedback. The request code is 0.
                    activity.startActivityForResult(shareIntent, 0);
                }
            } else {
                openPlayStore(INSTAGRAM_PACKAGE);

            }
        } catch (Exception e) {
            Logger.log(TAG, "Exception - doShareInstagramStories: " + e.getMessage());
        }
    }

    /**
     * share (copy) ke aplikasi line
     */
    private void shareLine() {
        if (!canShare()){
            return;
        }

        try {
            if (isPackageInstalled(LINE_PACKAGE)) {
                Intent lineIntent = new Intent(Intent.ACTION_SEND);
                lineIntent.setPackage(LINE_PACKAGE);
                // The MIME type follows the payload: the image type with a stream when a Uri
                // exists, the text type otherwise.
                if(imageUri!=null){
                    lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    lineIntent.setType(MIME_IMAGE);
                } else {
                    lineIntent.setType(MIME_TEXT);
                }
                activity.startActivity(lineIntent);
            }else{
                openPlayStore(LINE_PACKAGE);
            }
        } catch (Exception e) {
            Logger.log(TAG, "Exception - doShareLine: " + e.getMessage());
        }
    }

    /**
     * share dengan sms
     */
    private void shareSms() {
        if (!canShare()){
            return;
        }

        try {
            // ACTION_VIEW with an smsto: Uri opens a messaging app; the sms_body extra fills in
            // the message with shareText.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", shareText);
            if (imageUri!=null){
                smsIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            activity.startActivity(smsIntent);
        } catch (Exception e) {
            Logger.log(TAG, "Exception - doShareSms: " + e.getMessage());
        }
    }

    /**
     * share dengan twitter
     */
    private void shareTwitter() {
        // The install check comes before the canShare guard, so a missing app opens the store page
        // even when sharing would be blocked.
        if (!isPackageInstalled(TWITTER_PACKAGE)){
            openPlayStore(TWITTER_PACKAGE);
            return;
        }

        if (!canShare()){
            return;
        }

        try {

            // TweetComposer.Builder creates the intent from the text returned by getShareMessage
            // plus the image Uri when one exists.
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(getShareMessage());
            if (imageUri != null){
                builder.image(imageUri);
            }
            Intent intent = builder.createIntent();
            activity.startActivityForResult(intent,REQUEST_CODE_TWITTER);

        } catch (Exception e) {
            Logger.log(TAG, "Execption - doShareTwitter: " + e.getMessage());
        }
    }

    /**
     * share dengan whatsapp
     */
    private void shareWhatsapp() {
        if (!canShare()){
            return;
        }

        try {
            if (isPackageInstalled(WHATSAPP_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(WHATSAPP_PACKAGE);
                shareIntent.setType(MIME_IMAGE);
                if (imageUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                activity.startActivity(shareIntent);
            }else{
                openPlayStore(WHATSAPP_PACKAGE);
            }
        } catch (Exception e) {
            Logger.log(TAG, "Exception - doShareWhatsapp: " + e.getMessage());
        }
    }


    /**
     * Builds one explicit intent for every activity that handles a generic ACTION_SEND, skipping
     * the four apps that have their own buttons, and offers them in a chooser. For example, if
     * resolution gives apps A, the Facebook package and B, the list is [A, B]: A becomes the
     * chooser's main intent and [A, B] go into EXTRA_INITIAL_INTENTS. When every resolved app is
     * skipped, nothing is launched.
     */
    private void shareToOthers() {
        if (!canShare()) {
            return;
        }

        try {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            Intent shareIntent = new Intent();
            shareIntent.setAction(android.content.Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getShareMessage());
            if (imageUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            shareIntent.setType(MIME_TEXT);

            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    String pName = info.activityInfo.packageName;
                    // skip apps that have their own share option
                    if (FACEBOOK_PACKAGE.equalsIgnoreCase(pName) ||
                            TWITTER_PACKAGE.equalsIgnoreCase(pName) ||
                            WHATSAPP_PACKAGE.equalsIgnoreCase(pName) ||
                            LINE_PACKAGE.equalsIgnoreCase(pName)) {
                        continue;
                    }
                    Intent targetedShareIntent = new Intent();
                    // setComponent makes each intent open exactly the resolved activity and not
                    // re-run resolution.
                    targetedShareIntent.setComponent(new ComponentName(pName, info.activityInfo.name));
                    targetedShareIntent.setAction(android.content.Intent.ACTION_SEND);

                    targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getShareMessage());
                    if (imageUri != null) {
                        targetedShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    }

                    targetedShareIntent.setType(MIME_TEXT);
                    targetedShareIntent.setPackage(pName);
                    targetedShareIntents.add(targetedShareIntent);
                }
                Intent chooserIntent = null;
                if (!targetedShareIntents.isEmpty()) {
                    chooserIntent =
                            Intent.createChooser(targetedShareIntents.get(0), activity.getString(R.string.share_with));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents
                            .toArray(new Parcelable[]{}));
                    activity.startActivity(chooserIntent);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Supplies the text for the tweet composer and for the intents in shareToOthers.
     */
    private String getShareMessage() {
        return "";
    }

    private void shareMore() {

        // Returns without sharing when shareText is empty; shareText must not be null here.
        if (shareText.isEmpty()){
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_SEND);

            if (imageUri != null) {
                // With an image the image type is used; without one only plain
                // text is sent.
                intent.setType(MIME_IMAGE);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
            }

            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * menentukan aksi yang dilakukan tergantung dari target share
     */
    private void handleClick() {

        // The billing refresh and keyboard hiding run before every action, copy included.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshBilling();
        }

        AppUtil.hideKeyboard(((BaseActivity) activity));

        // Copy returns early. Copy, SMS and email are the only branches that do not call the
        // listener.
        if (clickedViewId==R.id.layout_copy){
            copyUrl();
            return;

        }

        // In each notifying branch the listener is called after the share method returns. It is
        // called even when the app was missing and the store was opened, because the share methods
        // catch their own failures.
        if (clickedViewId==R.id.layout_whatsapp){
            shareWhatsapp();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.WHATSAPP);
            }
        }
        else if (clickedViewId==R.id.layout_instagram_stories){
            shareInstagramStories();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.INSTAGRAM_STORIES);
            }

        }else if (clickedViewId==R.id.layout_instagram_feeds){
            shareInstagramFeeds();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.INSTAGRAM_FEEDS);
            }

        }else if (clickedViewId == R.id.layout_instagram){
            shareInstagram();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.INSTAGRAM);
            }

        }else if (clickedViewId == R.id.layout_line){
            shareLine();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.LINE);
            }

        } else if (clickedViewId == R.id.layout_facebook){
            shareFacebook();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.FACEBOOK);
            }

        }else if (clickedViewId == R.id.layout_twitter){
            shareTwitter();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.TWITTER);
            }

        } else if (clickedViewId == R.id.layout_sms){
            shareSms();

        } else if (clickedViewId == R.id.layout_email){
            shareEmail();

        } else if (clickedViewId == R.id.layout_more){
            shareMore();
            if (shareListener != null){
                shareListener.onShare(ShareTarget.MORE);
            }

        }
    }


    /**
     * Creates the callback manager and share dialog only when they do not exist yet. The
     * registered callback shows a toast for success, cancel or error, each through the dialog's
     * activity.
     */
    private void initFacebook() {
        if (this.callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        if (this.shareDialog == null) {
            shareDialog = new ShareDialog(activity);

            if (callbackManager != null) {
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils.showToastRes(getActivity(ShareIMABottomSheetDialog.this), R.string.share_fb_success, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToastRes(getActivity(ShareIMABottomSheetDialog.this), R.string.share_fb_canceled, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        ToastUtils.showToastRes(getActivity(ShareIMABottomSheetDialog.this), R.string.share_fb_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }


    }

    /**
     * Asks PackageManager for the package info and treats NameNotFoundException as not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        final PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true unconditionally; every share method that checks it proceeds.
     */
    private boolean canShare() {
        return true;
    }

    /**
     * Tries the store app's market: scheme first. If that launch throws, it opens the store's web
     * page instead; that second launch is outside the try, so its exceptions reach the caller.
     */
    private void openPlayStore(String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Null entries are skipped, so a layout without some of the bound views still works. All views
     * get the same listener from getClickListener.
     */
    private void setClickListeners(View... views){
        for (View view : views){
            if (view != null){
                view.setOnClickListener(getClickListener());
            }
        }
    }

    /**
     * Must be called before setContentView, which reads these values to pick the card and the text
     * alignment.
     */
    public void setContent(String shareText, String textAlignment, String orientation,String footerText){
        this.shareText = shareText;
        this.textAlignment=textAlignment;
        this.orientation=orientation;
        this.footerText=footerText;
    }

    /**
     * Any bitmap set here is replaced when prepareAndShare captures the card for a non-copy
     * target.
     */
    public void setImage(Bitmap bitmap){
        this.bitmap=bitmap;
    }

    public void setShareListener(ShareListener listener){
        this.shareListener=listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initFacebook runs here, after the constructor has stored activity, which it passes to
        // ShareDialog.
        super.onCreate(savedInstanceState);

        initFacebook();
    }

    @Override
    public void onSingleClick(View v) {
        // The dismiss button and any unmatched id skip the share and reach the dismiss call at the
        // end of this method.
        if (v.getId() == R.id.image_view_dismiss){
            // only dismisses the dialog
        } else if (v.getId() == R.id.layout_copy){
            clickedViewId=R.id.layout_copy;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_whatsapp){
            clickedViewId=R.id.layout_whatsapp;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_instagram_stories){
            clickedViewId=R.id.layout_instagram_stories;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_instagram_feeds){
            clickedViewId=R.id.layout_instagram_feeds;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_instagram){
            clickedViewId=R.id.layout_instagram;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_line){
            clickedViewId=R.id.layout_line;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_facebook){
            clickedViewId=R.id.layout_facebook;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_twitter){
            clickedViewId=R.id.layout_twitter;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_sms){
            clickedViewId=R.id.layout_sms;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_email){
            clickedViewId=R.id.layout_email;
            prepareAndShare();
        } else if (v.getId() == R.id.layout_more){
            clickedViewId=R.id.layout_more;
            prepareAndShare();
        }

        // Runs after the share, so the card is captured while the sheet's views are still attached
        // and laid out.
        dismiss();
    }

    public final void prepareAndShare(){
            // Calls the host's handleActivityResult with RESULT_OK and no data before any share.
            if (activity instanceof  MainActivity){
                ((MainActivity) activity).handleActivityResult((MainActivity) activity, Activity.RESULT_OK,null);
            }

            // ini berarti bukan untuk copy link
            if (clickedViewId != R.id.layout_copy){
                // Copy needs no image, so it skips capture and saving. Otherwise the orientation
                // test matches the one in setContentView, so the captured card is the one on
                // screen: "Portrait" in any letter case gives the portrait frame, and any other
                // value gives the square card.
                if (orientation.equalsIgnoreCase("portrait")){
                    bitmap = captureView(imagePotrait);

                    imageUri = saveBitmapToUri(bitmap);

                }
                else {
                    bitmap = captureView(imageSquare);

                    imageUri = saveBitmapToUri(bitmap);
                }
            }

            handleClick();
            // Hides the keyboard again after the share intent has been launched; handleClick
            // already did it once before.
            AppUtil.hideKeyboard(((BaseActivity) activity));

    }


    /**
     * Creates the listener on first call and wires it back to onSingleClick; later calls return
     * the same instance.
     */
    public DebouncedClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return clickListener;
    }

    /**
     * Implemented by the host to learn which target handleClick used.
     */
    public interface ShareListener {
        void onShare(ShareTarget target);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // Binding has to follow super.setContentView so that the annotated views exist in the
        // dialog.
        ButterKnife.bind(this);

        setClickListeners(imageViewDismiss,layoutCopy,layoutWhatsapp,layoutInstagramStories,layoutInstagramFeeds,
                layoutInstagram,layoutLine,layoutFacebook,layoutTwitter,layoutSms,layoutEmail,layoutMore);


        // Maps the alignment string without regard to case. "LEFT" gives text start and "RIGHT"
        // gives text end; any other value, such as "justify", keeps center.
        int alignment = View.TEXT_ALIGNMENT_CENTER;
        if (textAlignment.equalsIgnoreCase("LEFT")) {
            alignment = View.TEXT_ALIGNMENT_TEXT_START;
        } else if (textAlignment.equalsIgnoreCase("RIGHT")){
            alignment = View.TEXT_ALIGNMENT_TEXT_END;
        }

        // Shows one card and hides the other. The text goes only into the visible card, which is
        // the card prepareAndShare later captures.
        if (orientation.equalsIgnoreCase("portrait")) {
            imagePotrait.setVisibility(View.VISIBLE);
            imageSquare.setVisibility(View.GONE);

            mTvContentPortrait.setText(shareText);
            mTvContentPortrait.setTextAlignment(alignment);

        } else {
            imagePotrait.setVisibility(View.GONE);
            imageSquare.setVisibility(View.VISIBLE);

            mTvContentSquare.setText(shareText);
            mTvContentSquare.setTextAlignment(alignment);

        }



        // An empty or null footer leaves both footer views with the text from the layout;
        // otherwise both get the same footer.
        if(!TextUtils.isEmpty(footerText)){
            mTvFooterSquare.setText(footerText);
            mTvFooterPotrait.setText(footerText);
        }

    }
}
