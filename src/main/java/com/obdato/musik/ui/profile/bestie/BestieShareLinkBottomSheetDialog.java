/*
 * Shows a bottom sheet of share targets for a link and, on a tap, hands the link message or a
 * captured picture to the chosen app. Each tap reaches onSingleClick through one shared click
 * listener. That method records the tapped layout id in selectedLayoutId, first snapshots
 * imageViewPicture into a saved file for the Instagram rows (its Uri goes into imageUri), then
 * calls dispatchSelection and finally dismisses the sheet. dispatchSelection routes to one share
 * method and, for most targets, reports a ShareTarget to the optional listener. setShareUrl must
 * be called before the sheet is used, and the content must be set through setContentView so the
 * views are bound.
 */
package com.obdato.musik.ui.profile.bestie;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import unnamed.AppUtil;
import unnamed.DebouncedClickListener;
import unnamed.Logger;
import unnamed.ToastUtils;

/**
 * Extends the material BottomSheetDialog and serves as its own single-click callback.
 */
public class BestieShareLinkBottomSheetDialog extends BottomSheetDialog implements DebouncedClickListener.OnSingleClickListener {

    public static final String LOG_TAG = BestieShareLinkBottomSheetDialog.class.getSimpleName();

    public Context context;

    public Activity activity;

    /**
     * ButterKnife fills these view fields inside setContentView, so they stay null until content
     * has been set that way.
     */
    @BindView(R.id.image_view_dismiss)
    ImageView imageViewDismiss;

    /**
     * Source of the shared picture: its drawing is captured into a bitmap whenever an Instagram
     * row is tapped.
     */
    @BindView(R.id.image_view_picture)
    ImageView imageViewPicture;

    @BindView(R.id.layout_copy)
    LinearLayout layoutCopy;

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

    @BindView(R.id.layout_twitter)
    LinearLayout layoutTwitter;

    @BindView(R.id.layout_sms)
    LinearLayout layoutSms;

    @BindView(R.id.layout_email)
    LinearLayout layoutEmail;

    @BindView(R.id.layout_more)
    LinearLayout layoutMore;

    /**
     * Each package name serves two purposes: it pins an intent to one app, and it builds that
     * app's store page when the app is not installed.
     */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public static final String TWITTER_PACKAGE = "com.twitter.android";

    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    public static final String LINE_PACKAGE = "jp.naver.line.android";

    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    /**
     * Request code with which the tweet composer intent is started for a result.
     */
    public static final int TWITTER_REQUEST_CODE = 1060;

    /**
     * Wildcard text type; only Line's text-only branch and WhatsApp use it.
     */
    public static final String MIME_TEXT = "text/*";

    public static final String MIME_IMAGE = "image/*";

    /**
     * Link placed into every share message; a null or empty value makes the text-based targets
     * return without doing anything.
     */
    public String shareUrl;

    /**
     * Facebook SDK objects, created once through initFacebookCallback when the dialog is created.
     */
    public CallbackManager callbackManager;

    public ShareDialog shareDialog;

    /**
     * Id of the last tapped row; onSingleClick writes it just before dispatchSelection reads it,
     * so the two must keep that order.
     */
    public int selectedLayoutId;

    /**
     * Only the Instagram rows assign this and imageUri below; any other target attaches imageUri
     * if an earlier capture left it set.
     */
    public Bitmap shareBitmap;

    /**
     * Null when no capture has happened yet or when saving the capture failed.
     */
    public Uri imageUri;

    /**
     * Optional; when null, dispatchSelection simply skips the report.
     */
    public ShareTargetListener listener;

    /**
     * Created lazily in getClickListener and then shared by every row.
     */
    public DebouncedClickListener clickListener = null;

    /**
     * Enables the drawing cache, builds a new bitmap from it, and only then disables the cache
     * again, so the result no longer depends on the cache.
     */
    private Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Returns null for a null bitmap or when saving throws; the exception is only printed, so
     * callers must cope with a null Uri. The name ends with the current time in milliseconds, so
     * at millis 1000 the file name is the fixed prefix followed by 1000, and each capture gets its
     * own name.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
        Uri shareUri = null;
        if (bitmap != null) {

            try {
                shareUri = AppUtil.saveBitmapToFile(bitmap, "share_langit_musik_" + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return shareUri;
    }

    /**
     * Sends only the image, when one exists, to the Facebook app through a plain ACTION_SEND
     * intent; it neither checks nor includes the share URL. If the app is missing, its store page
     * opens instead.
     */
    private void shareToFacebook() {
        try {
            if (!isPackageInstalled(FACEBOOK_PACKAGE)) {
                openPlayStore(FACEBOOK_PACKAGE);
                return;
            }

            Intent facebookIntent = new Intent(Intent.ACTION_SEND);
            facebookIntent.setPackage(FACEBOOK_PACKAGE);
            facebookIntent.setType("image/*");
            if (imageUri != null) {
                facebookIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }


            activity.startActivity(facebookIntent);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Execption - doShareFacebook: " + e.getMessage());
        }
    }

    /**
     * Sends imageUri to the Instagram app without checking the URL. Unlike the Facebook path, the
     * stream extra is added even when the Uri is null, which happens if saving the captured
     * picture failed.
     */
    private void shareToInstagram() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                instagramIntent.setPackage(INSTAGRAM_PACKAGE);
                instagramIntent.setType("image/*");
                instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);


                activity.startActivity(instagramIntent);

            } else {
                openPlayStore(INSTAGRAM_PACKAGE);
                return;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception - doShareInstagram: " + e.getMessage());
        }
    }

    /**
     * Requires a URL. The message text always goes along; the MIME type is image when a picture is
     * attached and text otherwise.
     */
    private void shareToLine() {
        if (!hasShareUrl()) {
            return;
        }

        try {
            if (isPackageInstalled(LINE_PACKAGE)) {
                Intent lineIntent = new Intent(Intent.ACTION_SEND);
                lineIntent.setPackage(LINE_PACKAGE);
                lineIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
                if (imageUri != null) {
                    lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    lineIntent.setType(MIME_IMAGE);
                } else {
                    lineIntent.setType(MIME_TEXT);
                }

                activity.startActivity(lineIntent);
            } else {
                openPlayStore(LINE_PACKAGE);
                return;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception - doShareLine: " + e.getMessage());
        }
    }

    /**
     * Installation is checked before the URL, so a missing app leads to the store page even when
     * there is no URL. The tweet is composed with the Twitter SDK's TweetComposer builder, using
     * the message and the image if there is one.
     */
    private void shareToTwitter() {
        if (!isPackageInstalled(TWITTER_PACKAGE)) {
            // This call sits outside the try block, so an exception from the store fallback leaves
            // this method.
            openPlayStore(TWITTER_PACKAGE);
            return;
        }

        if (!hasShareUrl()) {
            return;
        }

        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(getShareMessage());

            if (imageUri != null) {
                builder.image(imageUri);
            }
            Intent intent = builder.createIntent();
            activity.startActivityForResult(intent, TWITTER_REQUEST_CODE);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Execption - doShareTwitter: " + e.getMessage());
        }
    }

    /**
     * The URL check comes first, so with no URL nothing happens even if WhatsApp is missing. The
     * intent is typed as text, and it carries the picture as a stream only when one was saved.
     */
    private void shareToWhatsapp() {
        if (!hasShareUrl()) {
            return;
        }

        try {
            if (!isPackageInstalled(WHATSAPP_PACKAGE)) {
                openPlayStore(WHATSAPP_PACKAGE);
                return;
            }

            Intent whatsapppIntent = new Intent(Intent.ACTION_SEND);
            whatsapppIntent.setPackage(WHATSAPP_PACKAGE);
            whatsapppIntent.setType(MIME_TEXT);
            whatsapppIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());

            if (imageUri != null) {
                whatsapppIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }

            activity.startActivity(whatsapppIntent);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception - doShareWhatsapp: " + e.getMessage());
        }
    }

    /**
     * Creates the callback manager and the share dialog once each; the null checks stop a repeated
     * call from replacing objects that are already registered. The registered callbacks only show
     * a toast for success, cancel or error.
     */
    private void initFacebookCallback() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            if (callbackManager != null) {
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils.showToastRes(activity, R.string.share_fb_success, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToastRes(activity, R.string.share_fb_canceled, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        ToastUtils.showToastRes(activity, R.string.share_fb_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot see,
     * and that case maps to false; any other exception reaches the caller.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook objects are built here, after the dialog is created, using the activity
        // given to the constructor.
        initFacebookCallback();
    }

    /**
     * Tries the store app's market scheme first and falls back to the web store page if starting
     * that throws. An exception from the fallback is not caught here, so it reaches the caller's
     * handler.
     */
    private void openPlayStore(String packagename) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Every share branch stores its id before calling dispatchSelection, because
        // dispatchSelection picks the target only from selectedLayoutId.
        if (view.getId() == R.id.image_view_dismiss) {
            // nothing to share, the dialog is only dismissed below
        } else if (view.getId() == R.id.layout_copy) {
            selectedLayoutId = R.id.layout_copy;
            dispatchSelection();
        } else if (view.getId() == R.id.layout_whatsapp) {
            selectedLayoutId = R.id.layout_whatsapp;
            dispatchSelection();
        } else if (view.getId() == R.id.layout_instagram_stories) {
            selectedLayoutId = R.id.layout_instagram_stories;
            // The Instagram rows capture and save the picture first, because their share methods
            // send nothing but imageUri. If saving fails, imageUri becomes null before dispatch.
            shareBitmap = captureView(imageViewPicture);
            imageUri = saveBitmapToUri(shareBitmap);
            dispatchSelection();
        } else if (view.getId() == R.id.layout_instagram_feeds) {
            selectedLayoutId = R.id.layout_instagram_feeds;
            shareBitmap = captureView(imageViewPicture);
            imageUri = saveBitmapToUri(shareBitmap);
            dispatchSelection();
        } else if (view.getId() == R.id.layout_instagram) {
            selectedLayoutId = R.id.layout_instagram;
            shareBitmap = captureView(imageViewPicture);
            imageUri = saveBitmapToUri(shareBitmap);
            dispatchSelection();
        } else if (view.getId() == R.id.layout_line) {
            selectedLayoutId = R.id.layout_line;
            dispatchSelection();
        } else if (view.getId() == R.id.layout_facebook) {
            selectedLayoutId = R.id.layout_facebook;
            dispatchSelection();
        } else if (view.getId() == R.id.layout_twitter) {
            selectedLayoutId = R.id.layout_twitter;
            dispatchSelection();
        } else if (view.getId() == R.id.layout_sms) {
            selectedLayoutId = R.id.layout_sms;
            dispatchSelection();
        } else if (view.getId() == R.id.layout_email) {
            selectedLayoutId = R.id.layout_email;
            dispatchSelection();
        } else if (view.getId() == R.id.layout_more) {
            selectedLayoutId = R.id.layout_more;
            dispatchSelection();
        }

        // Runs for every click, including the dismiss icon and unmatched ids, so the sheet closes
        // after any tap; a share intent, if any, has already been started by then.
        dismiss();
    }

    /**
     * Formats one of two string resources with shareUrl as the argument, and the AppUtil flag
     * decides which one. The result is the text for every text-capable target and for the
     * clipboard.
     */
    public final String getShareMessage() {
        if (AppUtil.useDefaultShareMessage()) {
            return activity.getString(R.string.share_link_message, shareUrl);
        }

        return activity.getString(R.string.share_link_message_bestie_duo, shareUrl);
    }

    /**
     * Builds the listener on first use and then reuses it, so every row shares one instance, which
     * is wired back to this dialog's onSingleClick.
     */
    public DebouncedClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return clickListener;
    }

    /**
     * Null entries are skipped instead of failing.
     */
    private void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(getClickListener());
            }
        }
    }

    /**
     * Requires a URL. Sends ACTION_SEND with no target package, so the system offers every app
     * that matches the type.
     */
    public final void shareMore() {
        if (!hasShareUrl()) {
            return;
        }
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (imageUri != null) {
                // With an image, a wildcard type lets both image and text targets match. The
                // message text is attached in both cases.
                shareIntent.setType("*/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                shareIntent.setType("text/plain");
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());

            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires a URL. Copies the whole share message, not just the URL, under the clip label
     * ShareURL. The confirmation toast appears even when the clipboard service is unavailable.
     */
    public final void copyUrl() {
        if (!hasShareUrl()) {
            return;
        }

        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("ShareURL", getShareMessage());
                clipboard.setPrimaryClip(clip);
            }
            ToastUtils.showToastRes(activity, R.string.share_dialog_msg_url_copied, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Execption - doCopyURL: " + e.getMessage());
        }
    }

    /**
     * Requires a URL. Builds an ACTION_SEND with subject, text and an optional image, and sets a
     * mailto ACTION_SENDTO as its selector. Only email handlers then resolve it, while the extras
     * stay on the send intent.
     */
    public final void shareByEmail() {
        if (!hasShareUrl()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this

            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            // An empty recipient array leaves the address for the user to enter.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.lorvidor.sdk.R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());
            // These grants let the receiving app open the attached image Uri.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            emailIntent.setSelector(intent);

            if (imageUri != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }

            activity.startActivity(emailIntent);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception - doShareEmail: " + e.getMessage());
        }
    }

    /**
     * Wraps an image intent pinned to the Instagram package in a chooser titled with a fixed
     * literal. imageUri is attached without a null check, and no URL is needed.
     */
    public final void shareToInstagramFeeds() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(Intent.createChooser(intent, ("Share to")));
            } else {
                openPlayStore(INSTAGRAM_PACKAGE);
                return;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception - doShareInstagramFeeds: " + e.getMessage());
        }
    }

    /**
     * Uses Instagram's story action, with the picture as the interactive asset and the Facebook
     * app id from resources as source_application. Read access to the Uri is granted both through
     * the intent flag and directly to the Instagram package.
     */
    public final void shareToInstagramStories() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                intent.putExtra("source_application", activity.getString(R.string.facebook_app_id));

                intent.setType("image/*");

                intent.putExtra("interactive_asset_uri", imageUri);

                //add some extras
                intent.putExtra("top_background_color", "#27abe5");
                intent.putExtra("bottom_background_color", "#703094");

                //add some flags
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                //add permissions
                activity.grantUriPermission(
                        "com.instagram.android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The activity starts only if something resolves the story intent; otherwise the
                // tap ends with no visible effect.
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivityForResult(intent, 0);
                }
            } else {
                openPlayStore(INSTAGRAM_PACKAGE);
                return;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception - doShareInstagramStories: " + e.getMessage());
        }
    }

    /**
     * Requires a URL. Opens an smsto view intent with the message in the sms_body extra, and adds
     * the image as a stream extra when one exists.
     */
    public final void shareBySms() {
        if (!hasShareUrl()) {
            return;
        }

        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:")); // only sms apps should handle this
            smsIntent.putExtra("sms_body", getShareMessage());

            if (imageUri != null) {
                smsIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }

            activity.startActivity(smsIntent);

        } catch (Exception e) {
            Logger.error(LOG_TAG, "Exception - doShareSms: " + e.getMessage());
        }
    }

    /**
     * Calls the share method for selectedLayoutId and then reports the matching ShareTarget to the
     * listener, if one is set. The copy, SMS and email branches report nothing, and an id that
     * matches no branch does nothing.
     */
    public final void dispatchSelection() {
        if (selectedLayoutId == R.id.layout_copy) {
            copyUrl();
        } else if (selectedLayoutId == R.id.layout_whatsapp) {
            shareToWhatsapp();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.WHATSAPP);
            }
        } else if (selectedLayoutId == R.id.layout_instagram_stories) {
            shareToInstagramStories();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.INSTAGRAM_STORIES);
            }
        } else if (selectedLayoutId == R.id.layout_instagram_feeds) {
            shareToInstagramFeeds();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.INSTAGRAM_FEEDS);
            }
        } else if (selectedLayoutId == R.id.layout_instagram) {
            shareToInstagram();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.INSTAGRAM);
            }
        } else if (selectedLayoutId == R.id.layout_line) {
            shareToLine();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.LINE);
            }
        } else if (selectedLayoutId == R.id.layout_facebook) {
            shareToFacebook();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.FACEBOOK);
            }
        } else if (selectedLayoutId == R.id.layout_twitter) {
            shareToTwitter();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.TWITTER);
            }
        } else if (selectedLayoutId == R.id.layout_sms) {
            shareBySms();
        } else if (selectedLayoutId == R.id.layout_email) {
            shareByEmail();
        } else if (selectedLayoutId == R.id.layout_more) {
            shareMore();

            if (listener != null) {
                listener.onShareTargetSelected(ShareTarget.MORE);
            }
        }
    }

    /**
     * context and theme go to the dialog itself. activity is kept separately because the share
     * methods start activities, query packages and read strings through it.
     */
    public BestieShareLinkBottomSheetDialog(@NonNull Context context, int theme, Activity activity) {
        super(context, theme);
        this.context = context;
        this.activity = activity;
    }

    /**
     * Binding has to follow super.setContentView, because the views exist only once content is
     * set. Click listeners are attached after binding so the fields are already filled.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        setClickListeners(imageViewDismiss, layoutCopy,
                layoutWhatsapp, layoutInstagramStories, layoutInstagramFeeds, layoutInstagram,
                layoutLine, layoutFacebook, layoutTwitter, layoutSms,
                layoutEmail, layoutMore);
    }

    /**
     * Null and empty strings both count as having no URL.
     */
    public final boolean hasShareUrl() {
        return !TextUtils.isEmpty(shareUrl);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setListener(ShareTargetListener listener) {
        this.listener = listener;
    }

    /**
     * Called from dispatchSelection after the share attempt, with the target that was chosen.
     */
    public interface ShareTargetListener {
        void onShareTargetSelected(ShareTarget target);
    }

    public enum ShareTarget {
        GALLERY,
        TWITTER,
        WHATSAPP,
        FACEBOOK,
        LINE,
        INSTAGRAM,
        INSTAGRAM_STORIES,
        INSTAGRAM_FEEDS,
        MORE;
    }
}
