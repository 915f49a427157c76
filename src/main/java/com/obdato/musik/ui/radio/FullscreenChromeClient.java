/*
 * Moves a page's fullscreen video from the radio player fragment into RadioVideoFullscreenActivity
 * and back. onShowCustomView passes the custom view and the fragment's WebView to that activity
 * through its static fields, starts it with a fade and keeps the platform's CustomViewCallback on
 * the fragment. onHideCustomView clears those statics, reports the hide through that callback and
 * drops it, so a hide needs an earlier show. Unless the main stream URL contains the excluded host
 * string, each step also posts a player script one second later.
 */
package com.obdato.musik.ui.radio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.core.app.ActivityOptionsCompat;

public class FullscreenChromeClient extends WebChromeClient {

    public final RadioPlayerFragment fragment;

    public FullscreenChromeClient(RadioPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHideCustomView() {
        EventBusHolder.getInstance().clear();
        RadioVideoFullscreenActivity.fullscreenContent = null;
        RadioVideoFullscreenActivity.sharedWebView = null;

        // onCustomViewHidden lets the WebView take the video back, and the stored callback is then
        // nulled so a later hide cannot reuse it.
        RadioPlayerFragment.getCustomViewCallback(fragment).onCustomViewHidden();
        RadioPlayerFragment.setCustomViewCallback(fragment, null);

        // Non-maxstream streams run the fragment's player script a second after leaving fullscreen
        if (!RadioPlayerFragment.getRadioModel(fragment).getStreamURL().getMain().contains("https://maxstream.tv/")) {
            if (fragment.webView != null) {
                new Handler().postDelayed(() -> {
                    String js = RadioPlayerFragment.getPlayButtonScript();
                    fragment.webView.loadUrl(js);
                }, 1000);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        RadioVideoFullscreenActivity.fullscreenContent = view;
        RadioVideoFullscreenActivity.sharedWebView = fragment.webView;
        Intent intent = new Intent(fragment.getContext(), RadioVideoFullscreenActivity.class);

        Bundle options = ActivityOptionsCompat.makeCustomAnimation(fragment.getContext(),
                android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        options.putParcelable("radioModel", RadioPlayerFragment.getRadioModel(fragment));
        intent.putExtra("radioModel", RadioPlayerFragment.getRadioModel(fragment));
        fragment.startActivity(intent, options);

        // Click the player's play button once the fullscreen activity is shown
        if (!RadioPlayerFragment.getRadioModel(fragment).getStreamURL().getMain().contains("https://maxstream.tv/")) {
            new Handler().postDelayed(new PlayButtonClickTask(this), 1000);
        }

        RadioPlayerFragment.setCustomViewCallback(fragment, callback);
    }

}
