/*
 * Binds the eleven view fields of SearchVoiceFragment to views in its inflated layout, and clears
 * them again. The constructor resolves each id against the source view and writes the view into
 * the fragment. unbind first releases the fragment, then nulls the same eleven fields in the order
 * they were assigned. A binding can be unbound only once, because the second call finds no target.
 * Each binding object serves a single fragment and a single inflated view tree, so a new layout
 * needs a new binding.
 */
package com.obdato.musik.function.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and is null afterwards.
   */
  public SearchVoiceFragment target;

  @UiThread
  public SearchVoiceFragment_ViewBinding(SearchVoiceFragment target, View source) {
    this.target = target;

    // The three panel containers are fetched with findRequiredView and kept as plain View, since
    // the fragment only toggles their visibility. The other fields use findRequiredViewAsType with
    // each field's declared class.
    target.mViewSearchVoiceFailed = ViewFinder.findRequiredView(source, R.id.search_voice_search_failed, "field 'mViewSearchVoiceFailed'");
    target.mFailedTvNotification = ViewFinder.findRequiredViewAsType(source, R.id.search_failed_tv_notification, "field 'mFailedTvNotification'", LMTextView.class);
    target.mLmlSearchFailedRetry = ViewFinder.findRequiredViewAsType(source, R.id.search_failed_lnl_retry, "field 'mLmlSearchFailedRetry'", LinearLayout.class);
    target.mViewSearchVoiceResult = ViewFinder.findRequiredView(source, R.id.search_voice_search_result, "field 'mViewSearchVoiceResult'");
    target.mSearchResultIvSong = ViewFinder.findRequiredViewAsType(source, R.id.search_voice_result_iv_song, "field 'mSearchResultIvSong'", ImageView.class);
    target.mSearchResultIvPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.search_voice_result_iv_play_song, "field 'mSearchResultIvPlaySong'", ImageView.class);
    target.mSearchResultTvSongDuration = ViewFinder.findRequiredViewAsType(source, R.id.search_voice_result_song_duration, "field 'mSearchResultTvSongDuration'", LMTextView.class);
    target.mSearchResultTvSingerName = ViewFinder.findRequiredViewAsType(source, R.id.search_voice_result_singer_name, "field 'mSearchResultTvSingerName'", LMTextView.class);
    target.mSearchResultTvSongName = ViewFinder.findRequiredViewAsType(source, R.id.search_voice_result_song_name, "field 'mSearchResultTvSongName'", LMTextView.class);
    target.mSearchResultIvResearch = ViewFinder.findRequiredViewAsType(source, R.id.search_voice_result_iv_research, "field 'mSearchResultIvResearch'", ImageView.class);
    target.mSearchLoading = ViewFinder.findRequiredView(source, R.id.search_voice_search_loading, "field 'mSearchLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVoiceFragment target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so the binding no longer refers to the fragment.
    this.target = null;

    // Clears every field that the constructor assigned, covering the three panels, the failure
    // text and retry views, and all result views.
    target.mViewSearchVoiceFailed = null;
    target.mFailedTvNotification = null;
    target.mLmlSearchFailedRetry = null;
    target.mViewSearchVoiceResult = null;
    target.mSearchResultIvSong = null;
    target.mSearchResultIvPlaySong = null;
    target.mSearchResultTvSongDuration = null;
    target.mSearchResultTvSingerName = null;
    target.mSearchResultTvSongName = null;
    target.mSearchResultIvResearch = null;
    target.mSearchLoading = null;
  }
}
