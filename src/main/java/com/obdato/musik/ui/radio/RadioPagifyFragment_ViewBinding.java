/*
 * Connects the three views of RadioPagifyFragment's layout to its fields by resource ID and type,
 * and clears them again. unbind works only once: it nulls its target reference first, so a second
 * call throws IllegalStateException. After it, the fragment's cover image, cover container and
 * WebView fields are all null.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioPagifyFragment_ViewBinding implements Unbinder {
  public RadioPagifyFragment target;

  @UiThread
  public RadioPagifyFragment_ViewBinding(RadioPagifyFragment target, View source) {
    this.target = target;

    target.mImgRadioCover = ViewFinder.findRequiredViewAsType(source, R.id.imgRadioCover, "field 'mImgRadioCover'", ImageView.class);
    target.coverContainer = ViewFinder.findRequiredViewAsType(source, R.id.playback_rl_cover_container, "field 'coverContainer'", CardView.class);
    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPagifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgRadioCover = null;
    target.coverContainer = null;
    target.webView = null;
  }
}
