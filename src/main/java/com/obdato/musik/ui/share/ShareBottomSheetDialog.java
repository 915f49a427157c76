/*
 * Shows a bottom sheet of share targets and sends the caller's text, optional URL and optional
 * image to the chosen app. The caller supplies content through setShareContent, setShareImage and
 * setShowSaveGallery before the dialog is created. onCreate inflates the layout; the overridden
 * setContentView then binds the buttons and gives them one debounced listener, and initFacebook
 * prepares the Facebook dialog. A tap reaches onSingleClick, which runs the matching share method,
 * reports the target to the optional listener and then dismisses the sheet. The app-specific
 * methods open the store listing when the target app is missing and log or swallow any other
 * exception.
 */
package com.obdato.musik.ui.share;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.AppUtil;
import unnamed.ImageUtils;

public class ShareBottomSheetDialog extends BottomSheetDialog implements DebouncedClickListener.OnSingleClickListener {
    public static final String TAG = "ShareBottomSheetDialog";

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    /**
     * Request code passed to startActivityForResult for the tweet composer, so the host activity's
     * onActivityResult receives the composer's result under this value.
     */
    public static final int REQUEST_CODE_TWITTER = 1060;

    public static final String MIME_TEXT = "text/*";
    public static final String MIME_IMAGE = "image/*";

    public Context context;
    public Activity activity;
    public String shareText;
    public @Nullable
    String shareUrl;
    public @Nullable
    Uri imageUri;
    public @Nullable
    Bitmap shareImage;
    /**
     * The Facebook SDK delivers share results to the callback registered in initFacebook only
     * through this manager's onActivityResult.
     */
    public CallbackManager callbackManager;
    public ShareDialog facebookShareDialog;
    public @Nullable
    ShareTargetListener listener;
    public DebouncedClickListener clickListener = null;

    @BindView(R.id.linear_save_gallery)
    LinearLayout mBtnSaveGallery;

    @BindView(R.id.linear_twitter)
    LinearLayout mBtnTwitter;

    @BindView(R.id.linear_whatapp)
    LinearLayout mBtnWhatappp;

    @BindView(R.id.linear_facebook)
    LinearLayout mBtnFacebook;

    @BindView(R.id.linear_line)
    LinearLayout mBtnLine;

    @BindView(R.id.linear_more)
    LinearLayout mBtnMore;

    /**
     * Read only in setContentView, so it must be set before the dialog is created to change the
     * button's visibility.
     */
    public boolean showSaveGallery = true;

    /**
     * context is used only for the gallery save and toasts. activity starts every share intent, inflates
     * the layout, supplies the PackageManager and owns the Facebook dialog.
     */
    public ShareBottomSheetDialog(@NonNull Context context, int theme, Activity activity) {
        super(context, theme);
        this.context = context;
        this.activity = activity;
    }

    /**
     * Builds a link post with shareUrl as the content URL, or no URL when it is null, and
     * shareText as the quote. Unlike the other targets, this path has no hasShareContent check.
     * canShow decides between opening the dialog and showing a toast.
     */
    private void doShareFacebook() {
        try {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(shareUrl != null ? Uri.parse(shareUrl) : null)
                        .setQuote(shareText)
                        .build();
                facebookShareDialog.show(content);
            } else {
                ToastUtils.showToastRes(activity, R.string.share_fb_cannot_open_dialog, Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Execption - doShareFacebook: " + ex.getMessage());
        }
    }

    private void doShareLine() {
        if (!hasShareContent()) {
            return;
        }
        try {
            if (isAppInstalled(LINE_PACKAGE)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(LINE_PACKAGE);

                intent.putExtra(Intent.EXTRA_TEXT, buildShareText());
                if (imageUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType(MIME_IMAGE);
                } else {
                    intent.setType(MIME_TEXT);
                }

                activity.startActivity(intent);
            } else {
                openStoreListing(LINE_PACKAGE);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Exception - doShareLine: " + ex.getMessage());
        }
    }

    /**
     * Here the install check runs before the content check. A missing Twitter app therefore opens
     * the store even when there is nothing to share.
     */
    private void doShareTwitter() {
        if (!isAppInstalled(TWITTER_PACKAGE)) {
            openStoreListing(TWITTER_PACKAGE);
            return;
        }

        if (!hasShareContent()) {
            return;
        }

        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                    .text(buildShareText());
            if (imageUri != null) {
                builder.image(imageUri);
            }

            // createIntent targets the Twitter app's composer. It is started for a result under
            // REQUEST_CODE_TWITTER rather than fire-and-forget.
            Intent intent = builder.createIntent();
            activity.startActivityForResult(intent, REQUEST_CODE_TWITTER);

        } catch (Exception ex) {
            Logger.error(TAG, "Execption - doShareTwitter: " + ex.getMessage());
        }
    }

    private void doShareWhatsapp() {
        if (!hasShareContent()) {
            return;
        }

        try {
            if (isAppInstalled(WHATSAPP_PACKAGE)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WHATSAPP_PACKAGE);
                intent.setType(MIME_TEXT);

                intent.putExtra(Intent.EXTRA_TEXT, buildShareText());
                if (imageUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }

                activity.startActivity(intent);
            } else {
                openStoreListing(WHATSAPP_PACKAGE);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Exception - doShareWhatsapp: " + ex.getMessage());
        }
    }

    private void shareToOtherApps() {
        if (!hasShareContent()) {
            return;
        }

        try {

            List<Intent> targetInterams = new ArrayList<>();
            Intent intentOverview = new Intent();
            intentOverview.setAction(Intent.ACTION_SEND);
            intentOverview.putExtra(Intent.EXTRA_TEXT, buildShareText());
            if (imageUri != null) {
                intentOverview.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            intentOverview.setType("text/*");
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(intentOverview, 0);
            if (!resolvedActivities.isEmpty()) {
                String packageName;
                for (ResolveInfo resolveInfo : resolvedActivities) {
                    packageName = resolveInfo.activityInfo.packageName;

                    // skip supported packages here
                    if (FACEBOOK_PACKAGE.equalsIgnoreCase(packageName) ||
                            TWITTER_PACKAGE.equalsIgnoreCase(packageName) ||
                            WHATSAPP_PACKAGE.equalsIgnoreCase(packageName) ||
                            LINE_PACKAGE.equalsIgnoreCase(packageName)) {
                        continue;
                    }

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, buildShareText());
                    if (imageUri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    }
                    intent.setType("text/*");
                    intent.setPackage(packageName);
                    targetInterams.add(intent);
                }

                if (!targetInterams.isEmpty()) {
                    // The first target is the chooser's base intent, and the rest go in as
                    // initial intents. If every resolved app was excluded, nothing is shown.
                    Intent chooserIntent = Intent.createChooser(targetInterams.remove(0), activity.getString(R.string.share_with));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetInterams.toArray(new Parcelable[]{}));
                    activity.startActivity(chooserIntent);
                }

            }

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    private String buildShareText() {
        return shareUrl == null ? shareText : shareText + " " + shareUrl;
    }

    private void doShareMore() {
        if (shareText.isEmpty()){
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            if (imageUri != null) {
                intent.setType(MIME_IMAGE);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                intent.setType("text/plain");
            }
            intent.putExtra(Intent.EXTRA_TEXT, buildShareText());

            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Both objects are created only once, so calling this again keeps the existing callback
     * registration. The callback only shows a toast for success, cancel or error; it does not
     * notify the ShareTargetListener.
     */
    private void initFacebook() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        if (facebookShareDialog == null) {
            facebookShareDialog = new ShareDialog(activity);
            if (callbackManager != null) {
                facebookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        ToastUtils.showToastRes(getActivity(ShareBottomSheetDialog.this), R.string.share_fb_success, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToastRes(getActivity(ShareBottomSheetDialog.this), R.string.share_fb_canceled, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(FacebookException e) {
                        ToastUtils.showToastRes(getActivity(ShareBottomSheetDialog.this), R.string.share_fb_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that the package manager cannot
     * find. That exception is turned into false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * True when either the text or the URL is non-empty. For example, a null text with a URL still
     * counts as content.
     */
    private boolean hasShareContent() {
        return !TextUtils.isEmpty(shareText) || !TextUtils.isEmpty(shareUrl);
    }

    /**
     * The market: scheme opens the store app directly. If starting it throws, for example because
     * no activity handles the scheme, the same listing is opened as a web URL instead.
     */
    private void openStoreListing(String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Null entries are skipped. Every non-null view receives the same lazily created listener
     * instance.
     */
    private void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(getClickListener());
            }
        }
    }

    /**
     * Does nothing when no bitmap was set. The current time in milliseconds is appended to the
     * file name, so saves in different milliseconds get different names. The success toast is
     * shown only after the save call returns without throwing.
     */
    private void saveImageToGallery() {
        if (shareImage != null) {
            try {
                ImageUtils.saveBitmapToGalleryNamed(context, shareImage, "ShareInstagramTemp" + String.valueOf(System.currentTimeMillis()));
                ToastUtils.showToastText(context, context.getString(R.string.image_hasbeen_saved), Toast.LENGTH_SHORT);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.showToastText(context, "Failed to save image", Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Gives the anonymous Facebook callback access to the activity that owns the dialog.
     */
    public static Activity getActivity(ShareBottomSheetDialog shareBottomSheetDialog) {
        return shareBottomSheetDialog.activity;
    }

    /**
     * Created on first use and wired back to this dialog, so debounced clicks arrive in
     * onSingleClick.
     */
    public DebouncedClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new DebouncedClickListener();
            clickListener.setListener(this);
        }
        return clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with the activity's inflater and no parent. It then goes through
        // the overridden setContentView, which binds the buttons.
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet, null);
        setContentView(view);

        initFacebook();
    }


    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.linear_twitter) {
            doShareTwitter();
            if (listener != null) {
                listener.onTargetSelected(ShareTarget.TWITTER);
            }
        } else if (v.getId() == R.id.linear_whatapp) {
            doShareWhatsapp();
            if (listener != null) {
                listener.onTargetSelected(ShareTarget.WHATSAPP);
            }
        } else if (v.getId() == R.id.linear_facebook) {
            doShareFacebook();
            if (listener != null) {
                listener.onTargetSelected(ShareTarget.FACEBOOK);
            }
        } else if (v.getId() == R.id.linear_line) {
            doShareLine();
            if (listener != null) {
                listener.onTargetSelected(ShareTarget.LINE);
            }
        } else if (v.getId() == R.id.linear_more) {
            doShareMore();
            if (listener != null) {
                listener.onTargetSelected(ShareTarget.MORE);
            }
        } else if (v.getId() == R.id.linear_save_gallery) {
            saveImageToGallery();
            if (listener != null) {
                listener.onTargetSelected(ShareTarget.GALLERY);
            }
        }

        dismiss();
    }

    /**
     * Must be called before a button is tapped. Every share method reads these fields at click
     * time, and doShareMore calls isEmpty on the text directly.
     */
    public void setShareContent(String text, @Nullable String url, @Nullable Uri imageUri) {
        this.shareText = text;
        this.shareUrl = url;
        this.imageUri = imageUri;
    }

    public void setShareImage(@Nullable Bitmap image) {
        this.shareImage = image;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // ButterKnife.bind looks up ShareBottomSheetDialog_ViewBinding, which finds views in the
        // window's decor view. That is why binding must follow super.setContentView.
        ButterKnife.bind(this);
        setClickListeners(mBtnSaveGallery, mBtnTwitter, mBtnWhatappp, mBtnFacebook, mBtnLine, mBtnMore);

        // Applies showSaveGallery once, at the moment the content is set.
        mBtnSaveGallery.setVisibility(showSaveGallery ? View.VISIBLE : View.GONE);

    }

    public void setShowSaveGallery(boolean showSaveGallery) {
        this.showSaveGallery = showSaveGallery;
    }

    public enum ShareTarget {
        GALLERY, TWITTER, WHATSAPP, FACEBOOK, LINE,
        INSTAGRAM, MORE
    }

    public void setListener(ShareTargetListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onSingleClick with the tapped target, just before the sheet is dismissed.
     */
    public interface ShareTargetListener {
        void onTargetSelected(ShareTarget target);
    }
}
