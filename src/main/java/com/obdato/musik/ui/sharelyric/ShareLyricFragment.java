/*
 * Runs the share-lyric screen: the user picks up to five lyric lines, a background image, a font,
 * a colour and a size, and then shares a snapshot of the preview to another app or the gallery.
 * The arguments from newInstance are read in onInit, and initViews builds the lists, adapters and
 * seekbar listener that update the preview LMTextView. onSingleClick swaps between the options bar
 * and the lyric, font and share panels. Opening the share panel captures layoutViewBitmap into
 * viewBitmap and saves it to shareImageUri, and the share buttons reuse both. Each share method
 * sets shareTo before trackLyricShare posts it, so that order matters.
 */
package com.obdato.musik.ui.sharelyric;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.setting.account.HandleScaleImageResultFragment;
import com.obdato.musik.model.FontModel;
import com.obdato.musik.model.SelectLyric;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.musixmatch.LyricShare;
import com.obdato.musik.ui.sharelyric.adapter.SelectFontAdapter;
import com.obdato.musik.ui.sharelyric.adapter.SelectFontColorAdapter;
import com.obdato.musik.ui.sharelyric.adapter.SelectLyricAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.Analytics;
import unnamed.AppUtil;
import unnamed.ImageLoader3;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class ShareLyricFragment extends SongStateActivity implements HandleScaleImageResultFragment.ScaleResultListener, SelectImageFragment.ImageSelectListener {
    public static final String TAG = ShareLyricFragment.class.getSimpleName();
    private final int requestCodePrimary = 909;
    private final int requestCodeSecondary = 999;
    private final String screenSourceName = "sharelyric";

    /**
     * Warnings about the selection limit show for this long; the opening hint on the lyric panel
     * shows for five times this, 5000 ms.
     */
    private final static int NOTIFICATION_DURATION_MS = 1000;
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final int TWITTER_REQUEST_CODE = 1060;


    private static final String IMAGE_MIME_TYPE = "image/*";


    // Screen Properties
    private ArrayList<String> lyricLines;
    /**
     * lyricSource and lyricType are only forwarded in the share-tracking request.
     */
    private String lyricSource;
    private String lyricType;
    /**
     * Each shareToX method sets this before trackLyricShare reads it. If a share fails before the
     * assignment, the previous target is reported.
     */
    private String shareTo;

    // Properties
    private SongQueue songQueue;

    private SelectLyricAdapter selectLyricAdapter;
    private List<SelectLyric> selectLyrics;

    private SelectFontAdapter selectFontAdapter;
    private List<FontModel> fonts;

    private SelectFontColorAdapter selectFontColorAdapter;
    private List<FontModel> fontColors;

    /**
     * Font sizes are in sp, and seekbarProgress 0 to 100 maps linearly onto 14 to 35. A value of
     * -1 means no size has been applied yet, so updateFontSizeSeekbar derives the position from
     * the current text size instead.
     */
    private int minFontSize = 14, maxFontSize = 35, seekbarProgress = -1;

    // Share Properties
    private Uri shareImageUri;
    /**
     * Set by onDone and cleared by onScaleCancelled. The preview itself is drawn from
     * imageViewBackground, not from this field.
     */
    private Bitmap backgroundBitmap;
    /**
     * Captured only when the share panel opens, so every share target sends the same snapshot.
     */
    private Bitmap viewBitmap;

    // Binding
    @BindView(R.id.constraint_layout_share_lyric)
    ConstraintLayout constraintLayoutShareLyric;
    @BindView(R.id.layout_lyric)
    FrameLayout layoutLyric;
    @BindView(R.id.layout_image)
    FrameLayout layoutImage;
    @BindView(R.id.layout_font)
    FrameLayout layoutFont;
    @BindView(R.id.layout_share)
    FrameLayout layoutShare;

    @BindView(R.id.layout_options)
    LinearLayout layoutOptions;
    @BindView(R.id.layout_select_lyric)
    LinearLayout layoutSelectLyric;
    @BindView(R.id.layout_select_font)
    LinearLayout layoutSelectFont;
    @BindView(R.id.horizontal_scroll_view_share)
    HorizontalScrollView horizontalScrollViewShare;

    @BindView(R.id.card_view_share_lyric)
    CardView cardViewShareLyric;
    @BindView(R.id.card_view_select_lyric_count)
    CardView cardViewSelectLyricCount;

    // Back button
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    // Done buttons
    @BindView(R.id.image_view_select_lyric_done)
    FrameLayout imageViewSelectLyricDone;
    @BindView(R.id.image_view_select_font_done)
    FrameLayout imageViewSelectFontDone;
    @BindView(R.id.img_done)
    ImageView imgDone;

    // Lyric Options
    @BindView(R.id.text_view_song)
    TextView textViewSong;
    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.recycler_view_select_lyric)
    RecyclerView recyclerViewSelectLyric;
    @BindView(R.id.text_view_select_lyric_count)
    TextView textViewSelectLyricCount;

    // Font Options
    @BindView(R.id.seekbar_font_size)
    AppCompatSeekBar mSeekbarFontSize;
    @BindView(R.id.recycler_view_select_font)
    RecyclerView recyclerViewSelectFont;
    @BindView(R.id.recycler_view_select_font_color)
    RecyclerView recyclerViewSelectFontColor;

    // Share Buttons
    @BindView(R.id.layout_share_gallery)
    LinearLayout layoutShareGallery;
    @BindView(R.id.layout_share_stories)
    LinearLayout layoutShareStories;
    @BindView(R.id.layout_share_feed)
    LinearLayout layoutShareFeed;
    @BindView(R.id.layout_share_post_twit)
    LinearLayout layoutSharePostTwit;
    @BindView(R.id.layout_share_post_fb)
    LinearLayout layoutSharePostFb;

    // Lyric component
    @BindView(R.id.text_view_lyric)
    LMTextView textViewLyric;
    @BindView(R.id.image_view_background)
    ImageView imageViewBackground;

    // View captured into the share bitmap
    @BindView(R.id.layout_view_bitmap)
    FrameLayout layoutViewBitmap;

    @BindView(R.id.progress_dialog)
    ProgressBar progressDialog;

    /**
     * The bundle keys here must match the ones read back in onInit.
     */
    public static ShareLyricFragment newInstance(ArrayList<String> lyricLines, SongQueue songQueue, String lyricSource, String lyricType) {
        ShareLyricFragment fragment = new ShareLyricFragment();

        Bundle extras = new Bundle();
        extras.putStringArrayList("lyric", lyricLines);
        extras.putParcelable("song_queue", songQueue);
        extras.putString("lyric_source", lyricSource);
        extras.putString("lyric_type", lyricType);

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_share_lyric;
    }

    @Override
    public String getToolbarTitle() {
        return "Share Lyric Screen";
    }

    /**
     * Closes whichever panel is open, checking font first, then lyric, then share, and restores
     * the options bar. It returns false when it consumed the press, and true only when no panel
     * was open, so the caller may go back.
     */
    public boolean handleBackPress() {
        if (layoutSelectFont.getVisibility() == View.VISIBLE) {
            layoutSelectFont.setVisibility(View.GONE);
            layoutOptions.setVisibility(View.VISIBLE);
            return false;
        } else if (layoutSelectLyric.getVisibility() == View.VISIBLE) {
            layoutSelectLyric.setVisibility(View.GONE);
            layoutOptions.setVisibility(View.VISIBLE);
            return false;
        } else if (horizontalScrollViewShare.getVisibility() == View.VISIBLE) {
            horizontalScrollViewShare.setVisibility(View.GONE);
            layoutOptions.setVisibility(View.VISIBLE);
            return false;
        }

        return true;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onInit() {
        // Without arguments, all four fields stay null.
        if (getArguments() != null) {
            lyricLines = getArguments().getStringArrayList("lyric");
            songQueue = getArguments().getParcelable("song_queue");
            lyricSource = getArguments().getString("lyric_source");
            lyricType = getArguments().getString("lyric_type");
        }

    }

    @Override
    public void initViews() {
        // Register on single click listener to all views
        setSingleClickListeners(imageViewBack, layoutLyric, layoutImage, layoutFont, layoutShare,
                imageViewSelectLyricDone, imageViewSelectFontDone,
                layoutShareGallery, layoutShareStories, layoutShareFeed, layoutSharePostTwit, layoutSharePostFb);

        AnalyticsTracker.logScreenEvent(getContext(), "Pilih Penggalan Lirik", "Play Song - Lyric");

        // Show song info
        if (songQueue != null) {
            if (!TextUtils.isEmpty(songQueue.getSongName())) {
                textViewSong.setText(songQueue.getSongName());
            }

            if (!TextUtils.isEmpty(songQueue.getArtistName())) {
                textViewArtist.setText(songQueue.getArtistName());
            }
        }

        // Initialize lyric component
        selectLyrics = new ArrayList<>();
        // Blank lines are dropped, so adapter positions can differ from indices in lyricLines.
        for (String lyric : lyricLines) {
            if (!TextUtils.isEmpty(lyric)) {
                SelectLyric selectLyric = new SelectLyric();
                selectLyric.setLyric(lyric);
                selectLyric.setSelected(false);

                selectLyrics.add(selectLyric);
            }
        }

        // Initialize fonts
        fonts = new ArrayList<>();
        fontColors = new ArrayList<>();
        fonts.add(new FontModel("Poppins-Bold.ttf", null));
        fonts.add(new FontModel("Poppins-Regular.ttf", null));
        // The swatches appear in this order. Each resource id is resolved to a colour int once,
        // here.
        addFontColors(R.color.White, R.color.Black, R.color.color3897f0, R.color.color70bf50, R.color.colorfaca5c, R.color.colorfd8d31, R.color.colorec4855,
                R.color.colora31bb9, R.color.colorec1412, R.color.colorec858d, R.color.colorfed2d2, R.color.colorffdbb4, R.color.colord28f46, R.color.color996439,
                R.color.color432223, R.color.color1c4929);

        // Initialize recycler view
        recyclerViewSelectLyric.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewSelectFont.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        recyclerViewSelectFontColor.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));

        selectLyricAdapter = new SelectLyricAdapter(selectLyrics, (position, lyric) -> {
            // At most five lines may be selected. With five selected, tapping an unselected line
            // only shows the warning, but tapping a selected one still deselects it, because the
            // limit applies only when lyric.isSelected() is false.
            if (selectLyricAdapter.countSelected() >= 5 && !lyric.isSelected()) {
                ((ShareLyricActivity) getHostActivity()).showNotification(R.drawable.ic_share_lyric_notification_yellow, getString(R.string.share_lyric_notification_2), cardViewSelectLyricCount, NOTIFICATION_DURATION_MS);
            } else {
                lyric.setSelected(!lyric.isSelected());
                selectLyricAdapter.notifyItemChanged(position);
                // The preview text and the "n / 5" counter are rebuilt from the adapter after
                // every toggle.
                textViewLyric.setText(selectLyricAdapter.joinSelectedLyrics());
                updateSelectedCountText(selectLyricAdapter.countSelected());
            }
        });

        selectFontAdapter = new SelectFontAdapter(fonts, (position, fontModel) -> {
            // Any failure while loading the font asset is caught and printed, so the preview keeps
            // its previous typeface.
            try {
                selectFontAdapter.selectFont(position);
                textViewLyric.setFontFromAsset(getContext(), fontModel.getFontPath());
                AnalyticsTracker.logFontSelected(getContext(), songQueue, fontModel.getFontPath(), "Buat Penggalan Lirik - pilih gambar", "Pilih Penggalan Lirik");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        selectFontColorAdapter = new SelectFontColorAdapter(fontColors, (position, fontModel) -> {
            if (textViewLyric != null) {
                selectFontColorAdapter.selectColor(position);
                textViewLyric.setTextColor(fontModel.getFontColor());
            }
        });

        mSeekbarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (textViewLyric != null) {
                    // Map the 0-100 progress onto the min-max font size range
                    float fontSize = progress / 100.0F * (maxFontSize - minFontSize) + minFontSize;

                    // While no lyric is selected, the size is not applied and seekbarProgress is
                    // not stored, so the next panel open falls back to measuring the text.
                    if (textViewLyric.getText().length() <= 0) {
                        return;
                    }

                    // Auto-size is turned off first so that the explicit size below is not
                    // overridden.
                    textViewLyric.setAutoSizeTextTypeWithDefaults(LMTextView.AUTO_SIZE_TEXT_TYPE_NONE);
                    textViewLyric.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    seekbarProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Initial binding
        recyclerViewSelectLyric.setAdapter(selectLyricAdapter);
        recyclerViewSelectFont.setAdapter(selectFontAdapter);
        recyclerViewSelectFontColor.setAdapter(selectFontColorAdapter);
        // Every line starts unselected, so the preview starts empty and the counter starts at 0.
        textViewLyric.setText(selectLyricAdapter.joinSelectedLyrics());
        updateSelectedCountText(selectLyricAdapter.countSelected());
        // Each share button is made visible here only if its target app is installed. The gallery
        // button is not toggled here.
        if (isPackageInstalled(INSTAGRAM_PACKAGE)) {
            layoutShareStories.setVisibility(View.VISIBLE);
        }

        if (isPackageInstalled(WHATSAPP_PACKAGE)) {
            layoutShareFeed.setVisibility(View.VISIBLE);
        }
        if (isPackageInstalled(TWITTER_PACKAGE)) {
            layoutSharePostTwit.setVisibility(View.VISIBLE);
        }
        if (isPackageInstalled(FACEBOOK_PACKAGE)) {
            layoutSharePostFb.setVisibility(View.VISIBLE);
        }

        // Dark mode only swaps the look of the lyric Done button.
        if (AppUtil.isDarkMode()) {
            imageViewSelectLyricDone.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.outline_border_b5c1dc_radius4));

            imgDone.setImageResource(R.drawable.ic_done_b5c1dc);
        }
    }

    @Override
    public void trackScreen() {
        Analytics.sendScreenView(getHostActivity(), getToolbarTitle(), TAG);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.image_view_select_lyric_done:
                layoutOptions.setVisibility(View.VISIBLE);
                layoutSelectLyric.setVisibility(View.GONE);
                break;
            case R.id.image_view_select_font_done:
                layoutOptions.setVisibility(View.VISIBLE);
                layoutSelectFont.setVisibility(View.GONE);
                break;
            case R.id.layout_share_gallery:
                // Save bitmap picture to gallery
                shareToGallery(viewBitmap);
                trackLyricShare();
                AnalyticsTracker.logLyricEvent(getContext(), "saveToGallery_lyrics", "", songQueue, "Pop Up - Share Penggalan Lyric", "Pilih Penggalan Lirik");
                if (songQueue != null)
                    Analytics.sendShareTargetEvent("Gallery", getToolbarTitle(), songQueue.getSongName(), songQueue.getArtistName());
                break;
            case R.id.layout_share_stories:
                AnalyticsTracker.logLyricShare(getContext(), songQueue, "instagram", "Pop Up - Share Penggalan Lyric", "Pilih Penggalan Lirik");
                shareToInstagram();
                // Every share target is tracked right after its share method runs, so shareTo is
                // already set.
                trackLyricShare();
                if (songQueue != null)
                    Analytics.sendShareTargetEvent("Instagram", getToolbarTitle(), songQueue.getSongName(), songQueue.getArtistName());
                break;
            case R.id.layout_share_feed:
                shareToWhatsapp();
                trackLyricShare();
                AnalyticsTracker.logLyricShare(getContext(), songQueue, "whatsapp", "Pop Up - Share Penggalan Lyric", "Pilih Penggalan Lirik");
                if (songQueue != null)
                    Analytics.sendShareTargetEvent("Whatsapp", getToolbarTitle(), songQueue.getSongName(), songQueue.getArtistName());
                break;
            case R.id.layout_share_post_twit:
                shareToTwitter();
                trackLyricShare();
                AnalyticsTracker.logLyricShare(getContext(), songQueue, "twitter", "Pop Up - Share Penggalan Lyric", "Pilih Penggalan Lirik");
                if (songQueue != null)
                    Analytics.sendShareTargetEvent("Twitter", getToolbarTitle(), songQueue.getSongName(), songQueue.getArtistName());
                break;
            case R.id.layout_share_post_fb:
                shareToFacebook();
                trackLyricShare();
                AnalyticsTracker.logLyricShare(getContext(), songQueue, "facebook", "Pop Up - Share Penggalan Lyric", "Pilih Penggalan Lirik");
                if (songQueue != null)
                    Analytics.sendShareTargetEvent("Facebook", getToolbarTitle(), songQueue.getSongName(), songQueue.getArtistName());
                break;
            case R.id.layout_lyric:
                AnalyticsTracker.logScreenEvent(getContext(), "Buat Penggalan Lirik", "Play Song - Lyric");
                AnalyticsTracker.logLyricEvent(getContext(), "selectQuotes_lyrics", "", songQueue, "Buat Penggalan Lirik", "Pilih Penggalan Lirik");
                layoutOptions.setVisibility(View.GONE);
                layoutSelectLyric.setVisibility(View.VISIBLE);
                ((ShareLyricActivity) getHostActivity()).showNotification(R.drawable.ic_share_lyric_notification_green, getString(R.string.share_lyric_notification_1), cardViewSelectLyricCount, NOTIFICATION_DURATION_MS * 5);
                break;
            case R.id.layout_image:
                AnalyticsTracker.logScreenEvent(getContext(), "Buat Penggalan Lirik - pilih gambar", "Play Song - Lyric");
                AnalyticsTracker.logLyricEvent(getContext(), "selectImage_lyrics", "", songQueue, "Buat Penggalan Lirik - pilih gambar", "Pilih Penggalan Lirik");
                // This fragment is passed as the listener, so a chosen image comes back through
                // onImageSelected.
                addChildFragment(R.id.main_container, SelectImageFragment.newInstance(this),
                        SelectImageFragment.LOG_TAG);
                break;
            case R.id.layout_font:
                AnalyticsTracker.logScreenEvent(getContext(), "Buat Penggalan Lirik - pilih font", "Play Song - Lyric");
                // The seekbar is synced before the panel shows, so it reflects the size currently
                // in the preview.
                updateFontSizeSeekbar();
                layoutOptions.setVisibility(View.GONE);
                layoutSelectFont.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_share:
                AnalyticsTracker.logScreenEvent(getContext(), "Pop Up - Share Penggalan Lyric", "Play Song - Lyric");

                if (songQueue != null)
                    Analytics.sendShareEvent("Share", getToolbarTitle(), songQueue.getSongName(), songQueue.getArtistName());
                layoutOptions.setVisibility(View.GONE);
                horizontalScrollViewShare.setVisibility(View.VISIBLE);
                // Capture bitmap
                viewBitmap = captureView(layoutViewBitmap);
                // Save current bitmap to uri for sharing images
                shareImageUri = saveBitmapToUri(viewBitmap);
                break;
        }
    }

    // Update for selected text
    private void updateSelectedCountText(int selectCount) {
        // For a count of 3, the result reads "3 / 5", with only the "3 " part coloured.
        SpannableString selectedCount = new SpannableString(String.valueOf(selectCount) + " ");
        selectedCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getHostActivity(), R.color.color703094)), 0, selectedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString maxCount = new SpannableString("/ 5");
        textViewSelectLyricCount.setText(selectedCount);
        textViewSelectLyricCount.append(maxCount);
        textViewSelectLyricCount.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Update font size seekbar position to current lyric text size
    private void updateFontSizeSeekbar() {
        // If font size already set, restore the stored seekbar position
        if (seekbarProgress != -1) {
            mSeekbarFontSize.setProgress(seekbarProgress);
            return;
        }

        float lyricSizeInPixel = textViewLyric.getTextSize();
        // Converts the text size from pixels back to sp. For example, 48 px at scaledDensity 2 is
        // 24 sp, and (24 − 14) / 21 × 100 = 47.6, which is truncated to progress 47.
        float lyricSizeInScaledPixel = lyricSizeInPixel / getResources().getDisplayMetrics().scaledDensity;
        float scale = (maxFontSize - minFontSize);
        // At or below the 14 sp minimum, the seekbar position is left as it was.
        if (lyricSizeInScaledPixel > minFontSize)
            mSeekbarFontSize.setProgress((int) ((lyricSizeInScaledPixel - minFontSize) / scale * 100.0F));
    }

    private void trackLyricShare() {
        // Sends a fire-and-forget report of the share. The user id comes from UserOffline, and the
        // song fields come from songQueue.
        ApiInterface apiInterface = NetworkClients.createCachedService(ApiInterface.class, false);
        String bearerToken = "Bearer " + PreferenceManager.getInstance().getString(
                PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        LyricShare lyricShare = new LyricShare();
        lyricShare.setUserId(UserOffline.getCurrentUser().userId);
        lyricShare.setSongId(songQueue.getSongId());
        lyricShare.setSongName(songQueue.getSongName());
        lyricShare.setSongIsrc(songQueue.getGenidCd());
        lyricShare.setArtistName(songQueue.getArtistName());
        lyricShare.setLyricSource(lyricSource);
        lyricShare.setLyricType(lyricType);
        lyricShare.setShareTo(shareTo);
        lyricShare.setDateTime("");
        // Both callbacks only log, so a failed report never reaches the user. Retrofit calls
        // onResponse for any HTTP reply, including error statuses.
        apiInterface.postTrackLyricShare(bearerToken, lyricShare)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Logger.debug(TAG, "tracking share lyric success");
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Logger.debug(TAG, "tracking share lyric failed");
                    }
                });
    }

    /**
     * Resolves each colour resource to an int and appends it, so fontColors must already exist
     * before this is called.
     */
    private void addFontColors(int... fontColorIds) {
        for (int fontColorId : fontColorIds) {
            fontColors.add(new FontModel(ContextCompat.getColor(getContext(), fontColorId)));
        }
    }

    @Override
    public void onScaleCancelled() {
        // Only the stored bitmap is cleared; imageViewBackground keeps whatever it already shows.
        backgroundBitmap = null;
    }

    @Override
    public void onDone(Bitmap bitmap) {
        // Also called by ShareLyricImageCallback after a remote image loads.
        backgroundBitmap = bitmap;
        if (imageViewBackground != null)
            imageViewBackground.setImageBitmap(bitmap);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its measured size, painting the background
     * drawable and then the view itself. The view must already be measured, since
     * Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap captureView(View mView) {
        Bitmap bitmap = null;
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(mView.getMeasuredWidth(), mView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Drawable bgDrawable = mView.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        }
        mView.draw(c);

        return bitmap;
    }

    /**
     * The timestamp in the name keeps files from different moments apart. Any exception is printed
     * and null is returned.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
        Uri uri = null;
        if (bitmap != null) {
            try {
                String fileName = "ShareLyricLangitMusik" + String.valueOf(System.currentTimeMillis());
                uri = AppUtil.saveBitmap(bitmap, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return uri;
    }

    /**
     * Sends the saved image straight to the Facebook app. If the target app is missing or the send
     * fails, the exception is logged and nothing else happens.
     */
    private void shareToFacebook() {
        try {
            shareTo = "Facebook";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(FACEBOOK_PACKAGE);
            intent.setType(IMAGE_MIME_TYPE);
            intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareFacebook: " + e.getMessage());
        }
    }

    /**
     * Saves the bitmap to the gallery under a timestamped name, then opens it in a viewer with
     * read permission granted on the returned uri. Nothing happens for a null bitmap, and failures
     * are only printed.
     */
    private void shareToGallery(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                String fileName = "share_lyric" + System.currentTimeMillis();
                Uri uri = ImageUtils.saveBitmapToGalleryNamed(getHostActivity(), bitmap, fileName);
                shareTo = "Gallery";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same targeted ACTION_SEND as shareToFacebook, aimed at the Instagram package.
     */
    private void shareToInstagram() {
        try {
            shareTo = "Instagram";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(INSTAGRAM_PACKAGE);
            intent.setType(IMAGE_MIME_TYPE);
            intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareInstagram: " + e.getMessage());
        }
    }

    /**
     * Builds the tweet intent through TweetComposer with the saved image attached and launches it
     * with TWITTER_REQUEST_CODE.
     */
    private void shareToTwitter() {
        try {
            shareTo = "Twitter";
            TweetComposer.Builder builder = new TweetComposer.Builder(getHostActivity())
                    .image(shareImageUri);
            Intent intent = builder.createIntent();
            startActivityForResult(intent, TWITTER_REQUEST_CODE);
        } catch (Exception e) {
            Logger.error(TAG, "Execption - doShareTwitter: " + e.getMessage());
        }
    }

    /**
     * Same targeted ACTION_SEND as shareToFacebook, aimed at the WhatsApp package.
     */
    private void shareToWhatsapp() {
        try {
            shareTo = "Whatsapp";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(WHATSAPP_PACKAGE);
            intent.setType(IMAGE_MIME_TYPE);
            intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "Exception - doShareWhatsapp: " + e.getMessage());
        }
    }


    /**
     * The package counts as installed when getPackageInfo returns without throwing
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getHostActivity().getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onImageSelected(String imageUrl) {
        if (progressDialog != null)
            progressDialog.setVisibility(View.VISIBLE);
        ImageLoader3.loadBitmap(imageUrl, new ShareLyricImageCallback(this));
    }
}
