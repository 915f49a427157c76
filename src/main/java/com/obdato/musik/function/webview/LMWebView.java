/*
 * Shows a web page for sharing and closes itself when the page signals that the share is done.
 * newInstance stores a URL and a provider code in the arguments. initializeData reads them back,
 * URL-encodes the URL and, for code 111 or 222, appends it to a Facebook feed-dialog or Twitter
 * tweet address. initializeUserInterface then installs ShareResultWebViewClient and loads
 * targetUrl, so initializeData must run first. The client shows and hides the progress bar for
 * each page and, on certain URLs, shows a toast and goes back.
 */
package com.obdato.musik.function.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.ToastUtils;
import unnamed.SongStateActivity;

public class LMWebView extends SongStateActivity {

    public static final String ARG_URL = "url";
    public static final String ARG_PROVIDER_NAME = "provider_name";

    @BindView(R.id.lm_fragment_pb_loading)
    ProgressBar mPbLoading;

    @BindView(R.id.lm_fragment_webview_wv_content)
    public WebView mWvContent;

    /**
     * The address the WebView loads. It is null until initializeData runs, and stays null when
     * there are no arguments.
     */
    public String targetUrl;

    public String facebookShareUrl = "http://www.facebook.com/dialog/feed?link=";

    public String twitterShareUrl = "https://twitter.com/intent/tweet?source=webclient&text=";

    /**
     * Read from ARG_PROVIDER_NAME. It is 0 when there are no arguments, and 0 matches no share
     * branch here or in the client.
     */
    public int provider;

    public static final String TAG = LMWebView.class.getSimpleName();

    public static LMWebView newInstance(String url, int provider) {
        LMWebView fragment = new LMWebView();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_PROVIDER_NAME, provider);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initializeData() {
        if(getArguments() != null) {
            Bundle bundle = getArguments();

            try {
                targetUrl = URLEncoder.encode(bundle.getString(ARG_URL), "utf-8");
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If UTF-8 is reported as unsupported, the raw, unencoded URL is used instead.
                targetUrl = bundle.getString(ARG_URL);
            }

            provider = bundle.getInt(ARG_PROVIDER_NAME);

            // 111 shares through Facebook, 222 through Twitter
            switch (provider) {
                case 111:
                    targetUrl = facebookShareUrl + targetUrl;
                    break;
                case 222:
                    targetUrl = twitterShareUrl + targetUrl;
                    break;
            }
        }
    }

    @Override
    public void initializeUserInterface() {

        // The client is set before loadUrl so that the first page's start and finish callbacks
        // already reach it.
        mWvContent.setWebViewClient(new ShareResultWebViewClient());
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.getSettings().setDomStorageEnabled(true);
        mWvContent.loadUrl(targetUrl);
    }

    public void initializeListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_webview;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onLeftButtonClick() {
        // Leaving goes through the host's back handling, the same path the client's auto-close
        // branches use.
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {

    }

    public class ShareResultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any requested URL containing 4201 closes the screen. Back is pressed only while
            // LMWebView occupies main_container, so back is never sent while another screen is
            // shown there.
            if(url.contains("4201")){
                if (getHostActivity().findFragmentById(R.id.main_container) instanceof LMWebView) {
                    getHostActivity().onBackPressed();
                }
            }
          // Loading the URL here and returning true keeps every link inside this WebView,
          // including the 4201 one after back was pressed.
          view.loadUrl(url);
          return true;
         }

         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // mPbLoading is null after LMWebView_ViewBinding.unbind, so callbacks that arrive
            // later skip the bar.
            if (mPbLoading != null) {
                mPbLoading.setVisibility(View.VISIBLE);
            }
         }

         @Override
         public void onPageFinished(WebView view, String url) {
             if (mPbLoading != null) {
                 mPbLoading.setVisibility(View.GONE);
             }

             // A Facebook share counts as done when the finished page's URL contains both close
             // and post_id. The toast is shown before going back.
             if (provider == 111 && url.contains("close") && url.contains("post_id")) {
                ToastUtils.showToastText(getHostActivity(), getResourceString(R.string.share_fb_success), Toast.LENGTH_SHORT);
                 if (getHostActivity().findFragmentById(R.id.main_container) instanceof LMWebView) {
                     getHostActivity().onBackPressed();
                 }
             }

             if (provider == 222) {
                 // Twitter success needs an exact match on this URL. Back is pressed first and the
                 // toast follows, and both happen only when LMWebView is in main_container.
                 if (url.equals("https://mobile.twitter.com/")) {
                     if (getHostActivity().findFragmentById(R.id.main_container) instanceof LMWebView) {
                         getHostActivity().onBackPressed();
                         ToastUtils.showToastText(getHostActivity(), getResourceString(R.string.share_twitter_success), Toast.LENGTH_SHORT);
                     }
                 } else if (url.contains("error")){
                     ToastUtils.showToastText(getHostActivity(), getResourceString(R.string.share_twitter_failed), Toast.LENGTH_SHORT);
                 }

             }
         }
     }

}
