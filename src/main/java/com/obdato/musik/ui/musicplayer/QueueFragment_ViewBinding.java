/*
 * Connects QueueFragment's view fields to the views of an inflated layout and later clears them.
 * The constructor looks up each view in source by id and stores it in the matching field of
 * target, passing a description of that field with each lookup. unbind sets the same ten fields to
 * null and drops its own target reference, so a second unbind throws IllegalStateException.
 */
package com.obdato.musik.ui.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class QueueFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  public QueueFragment target;

  @UiThread
  public QueueFragment_ViewBinding(QueueFragment target, View source) {
    this.target = target;

    // Each lookup pairs a layout id with the field it fills; the download badge field is filled
    // from the id image_view_playing_song_download_offline.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewPlayingSongThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_playing_song_thumbnail, "field 'imageViewPlayingSongThumbnail'", ImageView.class);
    target.textViewPlayingSongPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_playing_song_premium, "field 'textViewPlayingSongPremium'", TextView.class);
    target.textViewPlayingSongNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_playing_song_nsp, "field 'textViewPlayingSongNsp'", TextView.class);
    target.textViewPlayingSongTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_playing_song_title, "field 'textViewPlayingSongTitle'", TextView.class);
    target.imageViewPlayingSongDownloadDownload = ViewFinder.findRequiredViewAsType(source, R.id.image_view_playing_song_download_offline, "field 'imageViewPlayingSongDownloadDownload'", ImageView.class);
    target.textViewPlayingSongDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_playing_song_desc, "field 'textViewPlayingSongDesc'", TextView.class);
    target.textViewNextSong = ViewFinder.findRequiredViewAsType(source, R.id.text_view_next_song, "field 'textViewNextSong'", TextView.class);
    target.cardViewQueue = ViewFinder.findRequiredViewAsType(source, R.id.card_view_queue, "field 'cardViewQueue'", CardView.class);
    target.recyclerViewQueue = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_queue, "field 'recyclerViewQueue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object keeps no reference to the fragment afterwards.
    this.target = null;

    target.imageViewBack = null;
    target.imageViewPlayingSongThumbnail = null;
    target.textViewPlayingSongPremium = null;
    target.textViewPlayingSongNsp = null;
    target.textViewPlayingSongTitle = null;
    target.imageViewPlayingSongDownloadDownload = null;
    target.textViewPlayingSongDesc = null;
    target.textViewNextSong = null;
    target.cardViewQueue = null;
    target.recyclerViewQueue = null;
  }
}
