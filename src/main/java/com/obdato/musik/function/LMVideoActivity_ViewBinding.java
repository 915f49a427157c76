/*
 * Connects an LMVideoActivity to the views of its layout and later releases them. Each constructor
 * looks up one view per id under a root view and stores it, cast to a given type, in a field of
 * the activity. unbind clears those fields again and can succeed only once.
 */
package com.obdato.musik.function;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.function.video.LMVideoWebView;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and is null afterwards; that null is how a second unbind is
   * detected.
   */
  public LMVideoActivity target;

  @UiThread
  public LMVideoActivity_ViewBinding(LMVideoActivity target) {
    // With no root given, the activity window's decor view is searched, so the ids may sit
    // anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LMVideoActivity_ViewBinding(LMVideoActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name as a string with the id and, for typed lookups, the
    // class the view is cast to.
    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LMToolbar.class);
    target.mNormalVideoContainer = ViewFinder.findRequiredViewAsType(source, R.id.normal_video_container, "field 'mNormalVideoContainer'", LinearLayout.class);
    target.mFullScreenVideoContainer = ViewFinder.findRequiredViewAsType(source, R.id.full_screen_video_container, "field 'mFullScreenVideoContainer'", RelativeLayout.class);
    target.mVideoWebViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.video_webView_container, "field 'mVideoWebViewContainer'", RelativeLayout.class);
    target.mVideoWebView = ViewFinder.findRequiredViewAsType(source, R.id.video_webView, "field 'mVideoWebView'", LMVideoWebView.class);
    target.mOtherContentsContainer = ViewFinder.findRequiredViewAsType(source, R.id.other_contents_container, "field 'mOtherContentsContainer'", LinearLayout.class);
    // The loading container is stored as a plain View, with no type requested.
    target.mLoadingContainer = ViewFinder.findRequiredView(source, R.id.video_loading_container, "field 'mLoadingContainer'");
    target.mErrorContainer = ViewFinder.findRequiredViewAsType(source, R.id.video_error_container, "field 'mErrorContainer'", LinearLayout.class);
    target.mBtnRefresh = ViewFinder.findRequiredViewAsType(source, R.id.video_btn_refresh, "field 'mBtnRefresh'", LMButton.class);
    target.mRcy = ViewFinder.findRequiredViewAsType(source, R.id.video_rcy, "field 'mRcy'", RecyclerView.class);
    target.mBtnFullScreen = ViewFinder.findRequiredViewAsType(source, R.id.video_btn_full_screen, "field 'mBtnFullScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and clearing target before nulling the fields makes a repeat unbind throw
    // IllegalStateException instead of running again.
    LMVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released while the activity object itself still
    // exists.
    target.mToolbar = null;
    target.mNormalVideoContainer = null;
    target.mFullScreenVideoContainer = null;
    target.mVideoWebViewContainer = null;
    target.mVideoWebView = null;
    target.mOtherContentsContainer = null;
    target.mLoadingContainer = null;
    target.mErrorContainer = null;
    target.mBtnRefresh = null;
    target.mRcy = null;
    target.mBtnFullScreen = null;
  }
}
