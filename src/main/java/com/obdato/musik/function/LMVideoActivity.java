package com.obdato.musik.function;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.function.video.LMVideoWebView;
import com.obdato.musik.model.ChannelVideo;
import com.obdato.musik.model.VideoEnd;
import com.obdato.musik.model.VideoLive;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

/**
 * Plays one video that the home screen opens (LMHomeActivity.openVideo): a live event
 * (type "videoLive"), a recorded one ("videoEnd") or a channel video ("videoChannel"), given as
 * the Parcelable extra "video". The video's page plays in the video web view; the loading view
 * shows until the page reports the player ready, and the error view, whose button loads the page
 * again, when it reports an error or fails to load. The full-screen button (or turning the device)
 * switches to landscape, where only the video shows.
 */
public class LMVideoActivity extends BaseActivity implements LMVideoWebView.VideoEventListener,
        LMToolbar.ToolbarActionListener {

    public static final String TAG = "LMVideoActivity";
    public static final String KEY_TYPE = "type";
    public static final String KEY_VIDEO = "video";

    public LMToolbar mToolbar;
    public LinearLayout mNormalVideoContainer;
    public RelativeLayout mFullScreenVideoContainer;
    public RelativeLayout mVideoWebViewContainer;
    public LMVideoWebView mVideoWebView;
    public LinearLayout mOtherContentsContainer;
    public View mLoadingContainer;
    public LinearLayout mErrorContainer;
    public LMButton mBtnRefresh;
    public RecyclerView mRcy;
    public ImageView mBtnFullScreen;

    public String videoUrl;
    public String videoTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_activity_video);
        readVideo(getIntent().getExtras());

        mToolbar.setHeaderTitle(videoTitle == null ? "" : videoTitle);
        mToolbar.setListener(this);
        mOtherContentsContainer.setVisibility(View.GONE);
        mVideoWebView.configureWebView(this);
        mVideoWebView.setCallback(this);
        mVideoWebView.setWebChromeClient(new WebChromeClient());
        mVideoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                onVideoError();
            }
        });
        mBtnRefresh.setOnClickListener(v -> loadVideo());
        mBtnFullScreen.setOnClickListener(v -> setRequestedOrientation(
                isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        applyOrientation(getResources().getConfiguration());
        loadVideo();
    }

    /** The page and title of the video in the extras, by its type. */
    public final void readVideo(Bundle extras) {
        if (extras == null) {
            return;
        }
        Object video = extras.getParcelable(KEY_VIDEO);
        if (video instanceof VideoLive) {
            videoUrl = ((VideoLive) video).getUrlLink1();
            videoTitle = ((VideoLive) video).getEventName();
        } else if (video instanceof VideoEnd) {
            videoUrl = ((VideoEnd) video).getHlsUrl();
            videoTitle = ((VideoEnd) video).getVodTitle();
        } else if (video instanceof ChannelVideo) {
            videoUrl = ((ChannelVideo) video).getShareUrl();
            videoTitle = ((ChannelVideo) video).getPlName();
        }
    }

    public final void loadVideo() {
        mErrorContainer.setVisibility(View.GONE);
        if (TextUtils.isEmpty(videoUrl)) {
            onVideoError();
            return;
        }
        mLoadingContainer.setVisibility(View.VISIBLE);
        mVideoWebView.loadUrl(videoUrl);
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    /** In landscape only the video shows; in portrait the toolbar and the rest come back. */
    public final void applyOrientation(Configuration config) {
        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mToolbar.setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        mVideoWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoWebView.onResume();
    }

    @Override
    public void onDestroy() {
        if (mVideoWebView != null) {
            mVideoWebView.setCallback(null);
            mVideoWebView.destroy();
        }
        super.onDestroy();
    }

    // The page's script reports on a WebView thread, so the views change on the UI thread.

    @Override
    public void onVideoReady() {
        runOnUiThread(() -> mLoadingContainer.setVisibility(View.GONE));
    }

    @Override
    public void onVideoError() {
        runOnUiThread(() -> {
            mLoadingContainer.setVisibility(View.GONE);
            mErrorContainer.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onVideoPlay(boolean scroll) {
        runOnUiThread(() -> mLoadingContainer.setVisibility(View.GONE));
    }

    @Override
    public void onVideoComplete(int duration) {
    }

    @Override
    public void onVideoPause(int duration, int currentProgress) {
    }

    @Override
    public void onFullScreenEnter(int width, int height) {
        runOnUiThread(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
    }

    @Override
    public void onVideoResize() {
    }

    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onRightButton2Click() {
    }

    @Override
    public void onSingleClick(View v) {
    }
}
