/*
 * Shows a bottom-sheet share dialog for a track card (artwork, title, subtitle) and sends the
 * stored quote, link and image to the target the user taps. A tap records the button id in
 * selectedId, closes the sheet and calls shortenAndShare, which asks ApiHelper for a shortened
 * link. When that call answers or fails, the code may swap in the short link, captures the
 * on-screen card as a bitmap and saved image uri, and then dispatchSelection runs the matching
 * share method and notifies the ShareListener. The share methods all read the same shared fields
 * (quote, url, imageUri, bitmap). setShareData has to run before the dialog is first shown,
 * because onCreate fills the views from those fields and creates the Facebook share dialog that
 * shareFacebook uses.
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
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.LangitApi;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.DebouncedClickListener;
import unnamed.DrawableResult;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.CenterCropTransform;
import unnamed.BlurImageTask;
import com.bumptech.glide.load.DecodeFormat;
import unnamed.AppUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.RoundedCornersTransform;
import unnamed.ImageUtils;

/**
 * Implements the single-click callback so that the one DebouncedClickListener built in
 * getClickListener can forward taps from every button to onSingleClick.
 */
public class ShareBottomSheetDialog2 extends BottomSheetDialog implements DebouncedClickListener.OnSingleClickListener {

    public static final String TAG = "ShareBottomSheetDialog2";

    /**
     * The wildcard text type is set on the LINE, WhatsApp and other-apps intents, even when an
     * image stream is attached to some of them.
     */
    public static final String MIME_TEXT = "text/*";
    public static final String MIME_IMAGE = "image/*";

    /**
     * Values passed to ShareListener after a share runs. allTargets builds a new array on each
     * call, in declaration order, so a caller can change the array it gets back without affecting
     * other callers.
     */
    public enum ShareTarget {
        GALLERY, TWITTER, WHATSAPP, FACEBOOK, LINE, INSTAGRAM, INSTAGRAM_STORIES, INSTAGRAM_FEEDS, MORE, EMAIL, COPYLINK, SMS;

        public static ShareTarget[] allTargets() {
            return new ShareTarget[]{GALLERY, TWITTER, WHATSAPP, FACEBOOK, LINE, INSTAGRAM, INSTAGRAM_STORIES, INSTAGRAM_FEEDS, MORE, EMAIL, COPYLINK, SMS};
        }
    }

    /**
     * dispatchSelection calls this right after the share method returns, whether or not anything
     * was launched. An early return on empty content, a Play Store redirect or a caught exception
     * still reports the target.
     */
    public interface ShareListener {
        void onShareTarget(ShareTarget shareTarget);
    }

    /**
     * These views stay null until ButterKnife.bind runs in setContentView, so nothing may touch
     * them before onCreate.
     */
    @BindView(R.id.image_view_dismiss) ImageView imageViewDismiss;
    @BindView(R.id.image_view_picture) ImageView imageViewPicture;
    @BindView(R.id.text_view_title) TextView textViewTitle;
    @BindView(R.id.text_view_subtitle) TextView textViewSubtitle;
    @BindView(R.id.layout_sms) LinearLayout layoutSms;
    @BindView(R.id.layout_email) LinearLayout layoutEmail;
    @BindView(R.id.layout_more) LinearLayout layoutMore;
    @BindView(R.id.layout_copy) LinearLayout layoutCopy;
    @BindView(R.id.layout_whatsapp) LinearLayout layoutWhatsapp;
    @BindView(R.id.layout_instagram_stories) LinearLayout layoutInstagramStories;
    @BindView(R.id.layout_instagram_feeds) LinearLayout layoutInstagramFeeds;
    @BindView(R.id.layout_instagram) LinearLayout layoutInstagram;
    @BindView(R.id.layout_line) LinearLayout layoutLine;
    @BindView(R.id.layout_facebook) LinearLayout layoutFacebook;
    @BindView(R.id.layout_twitter) LinearLayout layoutTwitter;

    /**
     * imageViewBackground is snapshotted as the blurred Instagram story background.
     * layoutShareRadio is the card captured into bitmap and imageUri before most shares.
     */
    @BindView(R.id.image_view_background) ImageView imageViewBackground;
    @BindView(R.id.image_view_share_radio) ImageView imageViewShareRadio;
    @BindView(R.id.text_view_title_share_radio) TextView textViewTitleShareRadio;
    @BindView(R.id.text_view_subtitle_share_radio) TextView textViewSubtitleShareRadio;
    @BindView(R.id.layout_share_radio) LinearLayout layoutShareRadio;

    /**
     * All intents are started from this activity, and its package manager is used for install
     * checks and for resolving the story intent.
     */
    public Activity activity;
    /**
     * Both objects are created once in initFacebookShare. The Facebook SDK delivers share results
     * to the callback only when the host activity forwards onActivityResult to callbackManager.
     */
    public ShareDialog shareDialog;
    public CallbackManager callbackManager;

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    /**
     * Passed to startActivityForResult for the tweet composer intent, so the host activity can
     * recognise that result in onActivityResult.
     */
    public static final int TWITTER_REQUEST_CODE = 1060;

    /**
     * Created lazily by getClickListener so that every button shares a single instance.
     */
    public DebouncedClickListener clickListener = null;

    /**
     * Share state read by every share method. shortenAndShare may replace url with the shortened
     * https link and replace bitmap and imageUri with the captured card.
     */
    public String url;
    public String imageUrl;
    public String quote;
    public String title;
    public String subtitle;
    public Bitmap bitmap;
    public Uri imageUri;

    /**
     * Optional; null skips all target notifications.
     */
    public ShareListener listener;
    /**
     * activity starts intents and resolves packages, while context is used to save into the gallery and for its toasts.
     */
    public ShareBottomSheetDialog2(@NonNull Context context, int theme, Activity activity) {
        // The context field is declared further down. It is kept apart from activity because
        // saveImageToGallery and its toasts use context.
        super(context, theme);
        this.context = context;
        this.activity = activity;
    }

    private String getShareText() {
        return TextUtils.isEmpty(quote) ? url : quote + " " + url;
    }

    /**
     * Only proceeds when quote is non-empty, unlike the other targets, which accept a url alone.
     * With an image, the type is image.
     */
    private void shareGeneric() {
        if (TextUtils.isEmpty(quote)) return;

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // EXTRA_TEXT is added in both branches, so with an image the receiving app gets both
            // the stream and the caption.
            if (imageUri != null) {
                shareIntent.setType(MIME_IMAGE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                shareIntent.setType("text/plain");
            }

            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
            // Starts without a chooser. If no activity handles the intent, the exception is only
            // printed and the sheet is already gone.
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only in the constructor.
     */
    public Context context;

    /**
     * These static helpers read or write one dialog's fields. The network and blur callbacks call
     * them with ShareBottomSheetDialog2.this.
     */
    public static Activity getActivity(ShareBottomSheetDialog2 dialog) {
        return dialog.activity;
    }

    public static Bitmap captureView(ShareBottomSheetDialog2 dialog, View view) {
        return dialog.getDrawingCacheBitmap(view);
    }

    public static Bitmap getBitmap(ShareBottomSheetDialog2 dialog) {
        return dialog.bitmap;
    }

    public static void updateBitmap(ShareBottomSheetDialog2 dialog, Bitmap bitmap) {
        dialog.bitmap = bitmap;
    }

    public static void updateImageUri(ShareBottomSheetDialog2 dialog, Uri imageUri) {
        dialog.imageUri = imageUri;
    }

    /**
     * Layout id of the tapped button. It is set in onSingleClick before the network request and
     * read again when the request ends. The default 0 matches no branch in dispatchSelection.
     */
    public int selectedId;

    public static Uri getImageUri(ShareBottomSheetDialog2 dialog) {
        return dialog.imageUri;
    }

    public static Uri saveBitmapForShare(ShareBottomSheetDialog2 dialog, Bitmap bitmap) {
        return dialog.saveBitmapToUri(bitmap);
    }

    public static int getSelectedId(ShareBottomSheetDialog2 dialog) {
        return dialog.selectedId;
    }

    public static void updateUrl(ShareBottomSheetDialog2 dialog, String url) {
        dialog.url = url;
    }

    public static void handleSelectedClick(ShareBottomSheetDialog2 dialog) {
        dialog.dispatchSelection();
    }

    /**
     * Each branch runs one share method and then reports the matching ShareTarget. If selectedId
     * matches no branch, nothing runs and the listener is not called.
     */
    private void dispatchSelection() {
        if (selectedId == R.id.layout_copy) {
            copyUrl();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.COPYLINK);
            }
        } else if (selectedId == R.id.layout_whatsapp) {
            shareWhatsapp();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.WHATSAPP);
            }
        } else if (selectedId == R.id.layout_instagram_stories) {
            shareInstagramStories();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.INSTAGRAM_STORIES);
            }
        } else if (selectedId == R.id.layout_instagram_feeds) {
            shareInstagramFeeds();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.INSTAGRAM_FEEDS);
            }
        } else if (selectedId == R.id.layout_instagram) {
            shareInstagram();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.INSTAGRAM);
            }
        } else if (selectedId == R.id.layout_line) {
            shareLine();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.LINE);
            }
        } else if (selectedId == R.id.layout_facebook) {
            shareFacebook();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.FACEBOOK);
            }
        } else if (selectedId == R.id.layout_twitter) {
            shareTwitter();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.TWITTER);
            }
        } else if (selectedId == R.id.layout_sms) {
            shareSms();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.SMS);
            }
        } else if (selectedId == R.id.layout_email) {
            shareEmail();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.EMAIL);
            }
        } else if (selectedId == R.id.layout_more) {
            shareGeneric();

            if (listener != null) {
                listener.onShareTarget(ShareTarget.MORE);
            }
        }
    }

    /**
     * The view must already be measured. A zero measured width or height makes Bitmap.createBitmap
     * throw IllegalArgumentException. The background is painted onto the canvas before view.draw
     * paints the view itself.
     */
    private Bitmap drawViewToBitmap(View view) {
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }

        view.draw(canvas);

        return bitmap;
    }

    /**
     * The cached bitmap is copied with createBitmap before the cache is disabled, because turning
     * the cache off may recycle or invalidate the bitmap the cache returned. For a view with no
     * size, getDrawingCache can return null, and createBitmap then throws.
     */
    private Bitmap getDrawingCacheBitmap(View view) {
       view.setDrawingCacheEnabled(true);
       Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
       view.setDrawingCacheEnabled(false);
       return bitmap;
    }

    /**
     * Returns null when bitmap is null or the save throws. The millisecond timestamp gives each
     * save its own file name.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
        Uri uri = null;

        if (bitmap != null) {
            try {
                uri = AppUtil.saveBitmap(bitmap, "share_langit_musik_" + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return uri;
    }

    /**
     * Safe to call more than once: each object is created only while its field is still null. The
     * registered callback only shows a success, cancel or failure toast.
     */
    private void initFacebookShare() {
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create();
        // Facebook share
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            if (callbackManager != null) {
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils.showToastRes(getActivity(ShareBottomSheetDialog2.this), R.string.share_fb_success, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToastRes(getActivity(ShareBottomSheetDialog2.this), R.string.share_fb_canceled, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(FacebookException e) {
                        ToastUtils.showToastRes(getActivity(ShareBottomSheetDialog2.this), R.string.share_fb_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * Treats NameNotFoundException as not installed. Flag 0 asks for no extra package details.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Example: an empty quote with a non-empty url passes, and so does a quote with no url. Only
     * both empty or null fail.
     */
    private boolean hasShareContent() {
        return !TextUtils.isEmpty(quote) || !TextUtils.isEmpty(url);
    }

    /**
     * The market scheme opens the store app. If no activity handles it, the call throws and the
     * web URL is opened instead. That second call has no guard of its own.
     */
    private void openPlayStore(String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Only url goes to the clipboard, never the quote. When only quote passes hasShareContent, the
     * clip carries an empty or null url. The toast is shown even when the clipboard service is
     * null.
     */
    private void copyUrl() {
        if (!hasShareContent()) return;

        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("ShareURL", url));
            }
            ToastUtils.showToastRes(activity, R.string.share_dialog_msg_url_copied, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Logger.error(TAG, "Execption - doCopyURL: " + e.getMessage());
        }
    }

    /**
     * The ACTION_SENDTO selector with a bare mailto: data uri limits resolution to email apps,
     * while the ACTION_SEND intent carries subject, body and attachment. The empty EXTRA_EMAIL
     * array leaves the recipient blank. The grant flags let the chosen app open imageUri.
     */
    private void shareEmail() {
        if (!hasShareContent()) return;

        try {
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));

            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[0]);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.lorvidor.sdk.R.string.app_name));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            emailIntent.setSelector(selectorIntent);

            if (imageUri != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }

            activity.startActivity(emailIntent);
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareEmail: " + e.getMessage());
        }
    }

    /**
     * There is no hasShareContent check here. A null url makes Uri.parse throw, and the catch logs
     * it. shareDialog comes from initFacebookShare in onCreate.
     */
    private void shareFacebook() {
        try {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .setQuote(quote)
                        .build();

                shareDialog.show(shareLinkContent);
            } else {
                ToastUtils.showToastRes(activity, R.string.share_fb_cannot_open_dialog, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Execption - doShareFacebook: " + e.getMessage());
        }
    }

    /**
     * Sends only the image stream directly to the Instagram package, with no text. imageUri may be
     * null, for example when the card capture or save failed.
     */
    private void shareInstagram() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(INSTAGRAM_PACKAGE);
                shareIntent.setType(MIME_IMAGE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(shareIntent);
            } else {
                openPlayStore(INSTAGRAM_PACKAGE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareInstagram: " + e.getMessage());
        }
    }

    /**
     * Builds the same image intent as shareInstagram but wraps it in a chooser. The explicit
     * package limits the chooser's entries to Instagram activities that accept an image send.
     */
    private void shareInstagramFeeds() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(INSTAGRAM_PACKAGE);
                shareIntent.setType(MIME_IMAGE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(Intent.createChooser(shareIntent, "Share to"));
            } else {
                openPlayStore(INSTAGRAM_PACKAGE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareInstagramFeeds: " + e.getMessage());
        }
    }

    /**
     * The try here covers only the install check and the task setup. The blur callback runs later,
     * outside this try.
     */
    private void shareInstagramStories() {
        try {
            if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
                // The on-screen background is snapshotted and blurred by BlurImageTask. The
                // saved result becomes the story's data uri, while imageUri (the captured card) is
                // passed as the interactive asset.
                Bitmap bitmap = getDrawingCacheBitmap(imageViewBackground);

                // The listener is called with the blurred bitmap. From it the story background is
                // saved and the ADD_TO_STORY intent is launched.
                BlurImageTask asyncTask = new BlurImageTask(imageUrl, bitmap, 1, 80,
                        new BlurImageTask.BlurListener() {
                            @Override
                            public void onBlurComplete(String fileName, Bitmap bitmap) {
                                Uri uri = saveBitmapForShare(ShareBottomSheetDialog2.this, bitmap);

                                Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                                // The Facebook app id string resource is passed as the
                                // source_application extra.
                                intent.putExtra("source_application", getActivity(ShareBottomSheetDialog2.this).getString(R.string.facebook_app_id));
                                intent.setDataAndType(uri, "image/*");
                                intent.putExtra("interactive_asset_uri", getImageUri(ShareBottomSheetDialog2.this));
                                // FLAG_GRANT_READ_URI_PERMISSION on an intent covers only its data
                                // uri, here the blurred background. The interactive asset travels
                                // as an extra, so it is granted to the Instagram package
                                // explicitly.
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                getActivity(ShareBottomSheetDialog2.this).grantUriPermission(INSTAGRAM_PACKAGE, getImageUri(ShareBottomSheetDialog2.this), Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                // If no activity resolves the story intent, nothing is launched
                                // and nothing is shown.
                                if (getActivity(ShareBottomSheetDialog2.this).getPackageManager().resolveActivity(intent, 0) != null) {
                                    getActivity(ShareBottomSheetDialog2.this).startActivityForResult(intent, 0);
                                }
                            }
                        });

                asyncTask.execute();
            } else {
                openPlayStore(INSTAGRAM_PACKAGE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareInstagramStories: " + e.getMessage());
        }
    }

    private void shareLine() {
        if (!hasShareContent()) return;

        try {
            if (isPackageInstalled(LINE_PACKAGE)) {
                Intent lineIntent = new Intent(Intent.ACTION_SEND);
                lineIntent.setPackage(LINE_PACKAGE);
                lineIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
                if (imageUri != null) {
                    lineIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    lineIntent.setType(MIME_IMAGE);
                } else {
                    lineIntent.setType(MIME_TEXT);
                }
                activity.startActivity(lineIntent);
            } else {
                openPlayStore(LINE_PACKAGE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareLine: " + e.getMessage());
        }
    }

    /**
     * The smsto: view intent opens a messaging app. The body is carried in the sms_body extra, and
     * the image, if any, in EXTRA_STREAM.
     */
    private void shareSms() {
        if (!hasShareContent()) return;

        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body", getShareText());
            if (imageUri != null) {
                smsIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            activity.startActivity(smsIntent);
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareSms: " + e.getMessage());
        }
    }

    /**
     * The install check comes before the content check, so a missing app opens the Play Store even
     * when there is nothing to share.
     */
    private void shareTwitter() {
        if (!isPackageInstalled(TWITTER_PACKAGE)) {
            openPlayStore(TWITTER_PACKAGE);
            return;
        }

        if (!hasShareContent()) return;

        try {
            // TweetComposer builds the intent from the text and the optional image uri. It is
            // started for a result under TWITTER_REQUEST_CODE.
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(getShareText());
            if (imageUri != null)
                builder.image(imageUri);

            final Intent intent = builder.createIntent();
            activity.startActivityForResult(intent, TWITTER_REQUEST_CODE);
        } catch (Exception e) {
            Logger.error(TAG, "Execption - doShareTwitter: " + e.getMessage());
        }
    }

    /**
     * The type stays text even when an image stream is attached.
     */
    private void shareWhatsapp() {
        if (!hasShareContent()) return;

        try {
            if (isPackageInstalled(WHATSAPP_PACKAGE)) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setPackage(WHATSAPP_PACKAGE);
                whatsappIntent.setType(MIME_TEXT);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
                if (imageUri != null) {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                activity.startActivity(whatsappIntent);
            } else {
                openPlayStore(WHATSAPP_PACKAGE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareWhatsapp: " + e.getMessage());
        }
    }


    /**
     * Finds every activity that accepts a text ACTION_SEND and builds one explicit intent per app,
     * skipping the Facebook, Twitter, WhatsApp and LINE packages, which have their own buttons.
     * Example: if four activities resolve and one belongs to the WhatsApp package, three explicit
     * intents are built. The first one becomes the chooser's base intent, and the whole list is
     * passed as EXTRA_INITIAL_INTENTS. If every app is excluded, no chooser opens, and exceptions
     * are swallowed.
     */
    public final void shareToOtherApps() {
        if (!hasShareContent()) return;

        try {
            List<Intent> targetIntents = new ArrayList<>();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getShareText());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            intent.setType(MIME_TEXT);

            List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, 0);

            if (!resolveInfos.isEmpty()) {
                for (ResolveInfo info : resolveInfos) {
                    Intent targetIntent = new Intent();
                    String packageName = info.activityInfo.packageName;
                    if (!FACEBOOK_PACKAGE.equalsIgnoreCase(packageName) &&
                            !TWITTER_PACKAGE.equalsIgnoreCase(packageName) &&
                            !WHATSAPP_PACKAGE.equalsIgnoreCase(packageName) &&
                            !LINE_PACKAGE.equalsIgnoreCase(packageName)) {
                        targetIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        targetIntent.setAction(Intent.ACTION_SEND);
                        targetIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
                        if (imageUri != null)    {
                            targetIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        }
                        targetIntent.setType(MIME_TEXT);
                        targetIntent.setPackage(packageName);
                        targetIntents.add(targetIntent);
                    }
                }
                if (!targetIntents.isEmpty()) {
                    Intent chooser = Intent.createChooser(targetIntents.get(0), activity.getString(R.string.share_with));
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[0]));
                    activity.startActivity(chooser);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Lazily creates the listener and wires it back to this dialog, so every view gets the same
     * instance.
     */
    public DebouncedClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return clickListener;
    }

    /**
     * Null entries are skipped, which covers views that ButterKnife left unbound.
     */
    private void setClickListeners(View ...views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(getClickListener());
            }
        }
    }

    /**
     * Does nothing when bitmap is null. Otherwise it saves under a timestamped name through
     * context and shows a toast on both success and failure.
     */
    public final void saveImageToGallery() {
        if (bitmap != null) {
            try {
                ImageUtils.saveBitmapToGalleryNamed(context, bitmap, "ShareInstagramTemp"+String.valueOf(System.currentTimeMillis()));
                ToastUtils.showToastText(context, context.getString(R.string.image_hasbeen_saved), Toast.LENGTH_SHORT);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastText(context, "Failed to save image", Toast.LENGTH_SHORT);
            }
        }
    }

    // Shortens the share URL, captures the share card if needed, then runs the selected share action.
    private void shortenAndShare() {
        // Assumes activity is a BaseActivity; the cast throws ClassCastException otherwise.
        AppUtil.showLoading((BaseActivity) activity);

        ApiHelper.shortenLink(url, new ApiHelper.ResponseListener<LangitApi>() {
            @Override
            public void onFailure(Call<LangitApi> call, Throwable t) {
                AppUtil.hideLoading((BaseActivity) activity);
                Logger.debug("lang.it", t.getMessage());

                // Copy link shares only the url, so it skips capturing and saving the card.
                if (!(getSelectedId(ShareBottomSheetDialog2.this) == R.id.layout_copy)) {
                    updateBitmap(ShareBottomSheetDialog2.this, captureView(ShareBottomSheetDialog2.this, layoutShareRadio));
                    updateImageUri(ShareBottomSheetDialog2.this, saveBitmapForShare(ShareBottomSheetDialog2.this, getBitmap(ShareBottomSheetDialog2.this)));
                }

                handleSelectedClick(ShareBottomSheetDialog2.this);
            }

            @Override
            public void onResponse(Call<LangitApi> call, Response<LangitApi> response) {
                AppUtil.hideLoading((BaseActivity) activity);
                Logger.debug("lang.it", response.message());

                if (response.isSuccessful()) {
                    LangitApi result = response.body();
                    if (result != null) {
                        String shortenedUrl = result.getShortenedUrl();
                        if (shortenedUrl != null) {
                            Logger.debug("lang.it", shortenedUrl);
                            updateUrl(ShareBottomSheetDialog2.this, shortenedUrl.replace("http://", "https://"));
                        }
                    }
                }


                // The capture runs after the url update and overwrites any bitmap and imageUri
                // supplied through setImage or setShareData.
                if (!(getSelectedId(ShareBottomSheetDialog2.this) == R.id.layout_copy)) {
                    updateBitmap(ShareBottomSheetDialog2.this, captureView(ShareBottomSheetDialog2.this, layoutShareRadio));
                    updateImageUri(ShareBottomSheetDialog2.this, saveBitmapForShare(ShareBottomSheetDialog2.this, getBitmap(ShareBottomSheetDialog2.this)));
                }

                handleSelectedClick(ShareBottomSheetDialog2.this);
            }
        });
    }

    /**
     * Must be called before the dialog is first shown, because setContentView reads imageUrl,
     * title and subtitle once during onCreate. Later calls change only what the share methods
     * send.
     */
    public void setShareData(String quote, String url, Uri imageUri, String imageUrl, String title, String subtitle) {
        this.quote = quote;
        this.url = url;
        this.imageUri = imageUri;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Used by saveImageToGallery. Any share other than copy link replaces it with the captured
     * card.
     */
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates an off-screen card, measures it with UNSPECIFIED specs so it takes its natural wrap
     * size, lays it out at that size and draws it into a new ARGB_8888 bitmap. The bitmap is
     * returned to the caller and not stored in this dialog.
     */
    public final Bitmap createShareImage() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_share_content, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.image_view_share_content);
        TextView textTitle = (TextView) contentView.findViewById(R.id.text_view_title_share_content);
        TextView textSubtitle = (TextView) contentView.findViewById(R.id.text_view_subtitle_share_content);

        DrawableResult imageOptions = (DrawableResult) new DrawableResult()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .error(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterCropTransform(), new RoundedCornersTransform(activity.getResources().getDimensionPixelSize(R.dimen.size_4dp)));
        ImageUtils.loadImage(imageUrl, imageView, imageOptions);
        textTitle.setText(title);
        textSubtitle.setText(subtitle);

        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());

        Bitmap contentBitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(contentBitmap);
        contentView.draw(canvas);

        return contentBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet_2, null);
        setContentView(view);
        initFacebookShare();
    }

    @Override
    public void setContentView(View view) {
        // ButterKnife.bind must run right after the content is set and before the click listeners
        // and text setters, because the bound fields are null until then.
        super.setContentView(view);

        ButterKnife.bind(this);

        setClickListeners(imageViewDismiss, layoutCopy, layoutWhatsapp, layoutInstagramStories, layoutInstagramFeeds,
                layoutInstagram, layoutLine, layoutFacebook, layoutTwitter, layoutSms, layoutEmail, layoutMore);

        // The large picture uses 8dp rounded corners. The share-radio card below uses 4dp,
        // matching createShareImage.
        DrawableResult imageOptions = (DrawableResult) new DrawableResult()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .error(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterCropTransform(), new RoundedCornersTransform(activity.getResources().getDimensionPixelSize(R.dimen.size_8dp)));

        ImageUtils.loadImage(imageUrl, imageViewPicture, imageOptions);

        textViewTitle.setText(title);
        textViewSubtitle.setText(subtitle);

        DrawableResult imageOptions2 = (DrawableResult) new DrawableResult()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .error(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterCropTransform(), new RoundedCornersTransform(activity.getResources().getDimensionPixelSize(R.dimen.size_4dp)));
        ImageUtils.loadImage(imageUrl, imageViewShareRadio, imageOptions2);

        textViewTitleShareRadio.setText(title);
        textViewSubtitleShareRadio.setText(subtitle);

        // This fills the background view that shareInstagramStories later snapshots and blurs.
        ImageUtils.loadBackgroundImage(imageUrl, imageViewBackground);

    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() != R.id.image_view_dismiss) {
            if (view.getId() == R.id.layout_copy) { // copy link
                selectedId = R.id.layout_copy;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_whatsapp) {  // whatsapp
                selectedId = R.id.layout_whatsapp;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_instagram_stories) { // IG stories
                selectedId = R.id.layout_instagram_stories;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_instagram_feeds) {   // IG feeds
                selectedId = R.id.layout_instagram_feeds;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_instagram) { // IG
                selectedId = R.id.layout_instagram;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_line) {  // line
                selectedId = R.id.layout_line;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_facebook) {  // FB
                selectedId = R.id.layout_facebook;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_twitter) {   // Twitter
                selectedId = R.id.layout_twitter;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_sms) {   // SMS
                selectedId = R.id.layout_sms;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_email) {     // Email
                selectedId = R.id.layout_email;
                shortenAndShare();
            } else if (view.getId() == R.id.layout_more) {  // more
                selectedId = R.id.layout_more;
                shortenAndShare();
            }
        }

        dismiss();
    }

}
