/*
 * Fills 40 view fields of RadioPlayerFragment from the inflated layout, each by resource ID with
 * the expected class, and clears all of them in unbind. The constructor is annotated to run on the
 * UI thread. After unbind the target fields, webView included, are null, which is the state
 * FullscreenChromeClient and RadioWebViewClient test for before touching fragment.webView. unbind
 * works once: the target reference is dropped first, so a second call throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.MaxHeightScrollView;
import com.obdato.musik.view.ViewPagify.ViewPagify;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioPlayerFragment_ViewBinding implements Unbinder {
  public RadioPlayerFragment target;

  @UiThread
  public RadioPlayerFragment_ViewBinding(RadioPlayerFragment target, View source) {
    // The target is kept only so that unbind can reach the same fragment later.
    this.target = target;

    // The quoted string names the field being filled and matches the left-hand side, so both must
    // change together when a field is renamed.
    target.imgBlur = ViewFinder.findRequiredViewAsType(source, R.id.img_blur, "field 'imgBlur'", ImageView.class);
    target.imageViewCollapse = ViewFinder.findRequiredViewAsType(source, R.id.image_view_collapse, "field 'imageViewCollapse'", ImageView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    // The element with ID view_pagify_radio must be the app's ViewPagify class or a subclass,
    // because the field is typed ViewPagify.
    target.viewPagifyRadio = ViewFinder.findRequiredViewAsType(source, R.id.view_pagify_radio, "field 'viewPagifyRadio'", ViewPagify.class);
    // The play/stop, heart, comment, call and share controls are bound as FrameLayout containers;
    // the play/stop icon itself is a separate ImageView on the next line.
    target.layoutPlayStop = ViewFinder.findRequiredViewAsType(source, R.id.layout_play_stop, "field 'layoutPlayStop'", FrameLayout.class);
    target.imageViewPlayStop = ViewFinder.findRequiredViewAsType(source, R.id.image_view_play_stop, "field 'imageViewPlayStop'", ImageView.class);
    target.layoutHeart = ViewFinder.findRequiredViewAsType(source, R.id.layout_heart, "field 'layoutHeart'", FrameLayout.class);
    target.layoutComment = ViewFinder.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", FrameLayout.class);
    target.layoutCall = ViewFinder.findRequiredViewAsType(source, R.id.layout_call, "field 'layoutCall'", FrameLayout.class);
    target.layoutShare = ViewFinder.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", FrameLayout.class);
    // mSbPlaybackTimer comes from the ID playback_sb_timer, which differs from the field name, so
    // search by ID when editing the layout.
    target.mSbPlaybackTimer = ViewFinder.findRequiredViewAsType(source, R.id.playback_sb_timer, "field 'mSbPlaybackTimer'", SeekBar.class);
    target.mTextRadioName = ViewFinder.findRequiredViewAsType(source, R.id.text_radio_name, "field 'mTextRadioName'", TextView.class);
    // mTextCurrentRadioHeader is bound from text_current_radio, again under a different name than
    // its ID.
    target.mTextCurrentRadioHeader = ViewFinder.findRequiredViewAsType(source, R.id.text_current_radio, "field 'mTextCurrentRadioHeader'", TextView.class);
    target.mIconSearch = ViewFinder.findRequiredViewAsType(source, R.id.icon_search, "field 'mIconSearch'", ImageView.class);
    target.imageLastChat = ViewFinder.findRequiredViewAsType(source, R.id.image_lastChat, "field 'imageLastChat'", ImageView.class);
    target.tvLastChat = ViewFinder.findRequiredViewAsType(source, R.id.text_lastChat, "field 'tvLastChat'", TextView.class);
    // popupChat is bound as a LinearLayout, so the layout element with ID popup_chat must be one.
    target.popupChat = ViewFinder.findRequiredViewAsType(source, R.id.popup_chat, "field 'popupChat'", LinearLayout.class);
    target.popupChatTriangle = ViewFinder.findRequiredViewAsType(source, R.id.popup_chat_triangle, "field 'popupChatTriangle'", ImageView.class);
    target.tvChatCounter = ViewFinder.findRequiredViewAsType(source, R.id.text_chatcounter, "field 'tvChatCounter'", TextView.class);
    target.mImgFavorite = ViewFinder.findRequiredViewAsType(source, R.id.img_favorite_radio, "field 'mImgFavorite'", ImageView.class);
    target.mTextListenerCount = ViewFinder.findRequiredViewAsType(source, R.id.textListenerCount, "field 'mTextListenerCount'", TextView.class);
    target.mTextFavoriteCount = ViewFinder.findRequiredViewAsType(source, R.id.text_favorite_count, "field 'mTextFavoriteCount'", TextView.class);
    target.mTextCountShare = ViewFinder.findRequiredViewAsType(source, R.id.text_count_share, "field 'mTextCountShare'", TextView.class);
    target.progressBarPlay = ViewFinder.findRequiredViewAsType(source, R.id.progress_bar_play, "field 'progressBarPlay'", ProgressBar.class);
    target.mImgLive = ViewFinder.findRequiredViewAsType(source, R.id.img_note_live, "field 'mImgLive'", ImageView.class);
    target.mLinearSchedule = ViewFinder.findRequiredViewAsType(source, R.id.linear_schedule, "field 'mLinearSchedule'", LinearLayout.class);
    target.mLinearBorder = ViewFinder.findRequiredViewAsType(source, R.id.linear_border, "field 'mLinearBorder'", LinearLayout.class);
    target.mImgCountdown = ViewFinder.findRequiredViewAsType(source, R.id.img_countdown, "field 'mImgCountdown'", ImageView.class);
    target.mTextTime = ViewFinder.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    // mTextDesc comes from text_view_podcast_live_description, and mScrollPodcastInfo must be the
    // app's MaxHeightScrollView class.
    target.mTextDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_podcast_live_description, "field 'mTextDesc'", TextView.class);
    target.mScrollPodcastInfo = ViewFinder.findRequiredViewAsType(source, R.id.scrollViewPodcastInfo, "field 'mScrollPodcastInfo'", MaxHeightScrollView.class);
    target.layoutProgramRadio = ViewFinder.findRequiredViewAsType(source, R.id.layout_program_radio, "field 'layoutProgramRadio'", LinearLayout.class);
    // recyclerViewProgramRadio is typed as the androidx RecyclerView, so the layout must use that
    // class.
    target.recyclerViewProgramRadio = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_program_radio, "field 'recyclerViewProgramRadio'", RecyclerView.class);
    target.mLinearRunningText = ViewFinder.findRequiredViewAsType(source, R.id.linear_running_text, "field 'mLinearRunningText'", LinearLayout.class);
    // The field named parent is the full_screen_video_container RelativeLayout, not the parent of
    // some view in the hierarchy.
    target.parent = ViewFinder.findRequiredViewAsType(source, R.id.full_screen_video_container, "field 'parent'", RelativeLayout.class);
    target.fullscreenView = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenVideo, "field 'fullscreenView'", FrameLayout.class);
    // This is the field that FullscreenChromeClient, PlayButtonClickTask and RadioWebViewClient
    // read as fragment.webView.
    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.relativeLayoutWebView = ViewFinder.findRequiredViewAsType(source, R.id.relative_container_webview, "field 'relativeLayoutWebView'", RelativeLayout.class);
    target.layoutWebviewError = ViewFinder.findRequiredViewAsType(source, R.id.layout_webview_error, "field 'layoutWebviewError'", LinearLayout.class);
    target.errorInfoTextWebView = ViewFinder.findRequiredViewAsType(source, R.id.text_webview_error, "field 'errorInfoTextWebView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw at the null check above
    // instead of nulling the fields twice.
    this.target = null;

    // All 40 fields are nulled in the order they were bound, so a field added to the constructor
    // needs a matching line here.
    target.imgBlur = null;
    target.imageViewCollapse = null;
    target.imageViewMore = null;
    target.viewPagifyRadio = null;
    target.layoutPlayStop = null;
    target.imageViewPlayStop = null;
    target.layoutHeart = null;
    target.layoutComment = null;
    target.layoutCall = null;
    target.layoutShare = null;
    target.mSbPlaybackTimer = null;
    target.mTextRadioName = null;
    target.mTextCurrentRadioHeader = null;
    target.mIconSearch = null;
    target.imageLastChat = null;
    target.tvLastChat = null;
    target.popupChat = null;
    target.popupChatTriangle = null;
    target.tvChatCounter = null;
    target.mImgFavorite = null;
    target.mTextListenerCount = null;
    target.mTextFavoriteCount = null;
    target.mTextCountShare = null;
    target.progressBarPlay = null;
    target.mImgLive = null;
    target.mLinearSchedule = null;
    target.mLinearBorder = null;
    target.mImgCountdown = null;
    target.mTextTime = null;
    target.mTextDesc = null;
    target.mScrollPodcastInfo = null;
    target.layoutProgramRadio = null;
    target.recyclerViewProgramRadio = null;
    target.mLinearRunningText = null;
    target.parent = null;
    target.fullscreenView = null;
    target.webView = null;
    target.relativeLayoutWebView = null;
    target.layoutWebviewError = null;
    target.errorInfoTextWebView = null;
  }
}
