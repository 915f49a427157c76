/*
 * Shows one radio page: the station's cover image or, for a live video podcast, its stream in an
 * embedded WebView. readArguments takes the music service from the host MainActivity and the
 * SongQueue from the arguments, and initView returns early until those, the radio and its image
 * URL are present. The WebChromeClient must be set through setChromeClient before loadStreamUrl
 * runs, because that method installs whatever the field holds at that moment.
 */
package com.obdato.musik.ui.radio;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.obdato.musik.model.SongQueue;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;
import unnamed.SongStateActivity;

public class RadioPagifyFragment extends SongStateActivity {

    public static final String TAG = "RadioPagifyFragment";

    //  members
    public LMMusicService musicService;
    public SongQueue songQueue;
    /**
     * Used only by loadStreamUrl, which installs it on the WebView; it stays null unless
     * setChromeClient is called.
     */
    public WebChromeClient chromeClient;

    //  views
    @BindView(R.id.imgRadioCover)
    ImageView mImgRadioCover;
    @BindView(R.id.playback_rl_cover_container)
    CardView coverContainer;
    @BindView(R.id.webview)
    WebView webView;


    public static RadioPagifyFragment newInstance() {
        return new RadioPagifyFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_radio_pagify;
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onStateRefresh() {
    }

    @Override
    public void onDetach2() {

    }

    @Override
    public void onSingleClick(View view) {

    }

    /**
     * Sets up the WebView and loads contentId. A URL containing the excluded host is loaded
     * unchanged; any other gets the embed query appended after a '?', so X becomes
     * X?playsinline=1&rel=0&modestbranding=1&autoplay=1.
     */
    public void loadStreamUrl(String contentId) {
        // Returning true keeps the WebView from following links inside the page; the explicit
        // loadUrl calls below do not pass through this check.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //Do nothing
                return true;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(chromeClient);
        // Normal layout with overview mode and wide viewport turned off lays the page out at the
        // WebView's own width rather than a zoomed-out desktop width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(false);
        if(contentId.contains("https://maxstream.tv/")) {
            webView.loadUrl(contentId);
        } else {
            webView.loadUrl(contentId + "?playsinline=1&rel=0&modestbranding=1&autoplay=1");
        }
    }

    public void reloadWebView() {
        webView.reload();
    }

    public void setChromeClient(WebChromeClient chrome) {
        this.chromeClient = chrome;
    }

    @Override
    public void initView() {
        // TextUtils.isEmpty treats null and an empty string alike, so a radio without an image URL
        // shows nothing, even a video podcast.
        if (musicService == null) return;
        if (songQueue == null || songQueue.getRadio() == null || TextUtils.isEmpty(songQueue.getRadio().getImageUrl()))
            return;

        // Only the type VIDEO_PODCAST_LIVE, in any letter case, gets the WebView; every other type
        // gets the cover image and a hidden WebView.
        if (songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
            coverContainer.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            loadStreamUrl(songQueue.getRadio().getStreamURL().getMain());
        } else {
            coverContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            int placeHolderRes = AppUtil.isNightMode()
                    ? R.drawable.placeholder_playlist_2_night
                    : R.drawable.placeholder_playlist_2;
            ImageOptionsBuilder optionsBuilder = ImageUtils.buildRequestOptions(placeHolderRes);
            int cornerSize = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
            CenterCropTransform centerCropTransform = new CenterCropTransform();
            RoundedCornersTransform cornersTransform = new RoundedCornersTransform(cornerSize);
            DrawableResult imageOptions = (DrawableResult) optionsBuilder.transform(centerCropTransform, cornersTransform);
            ImageUtils.loadImageOrFileUid(songQueue.getRadio().getImageUrl(), mImgRadioCover, imageOptions);
        }
    }

    @Override
    public void readArguments() {
        musicService = ((MainActivity) getHostActivity()).getMusicService();
        if (getArguments() != null) {
            // The queue is read under the key "SongQueue"; if it was stored under another key,
            // songQueue stays null and initView shows nothing.
            songQueue = getArguments().getParcelable(SongQueue.class.getSimpleName());
        }
    }

    @Override
    public void onResumeFragment() {

    }
}
