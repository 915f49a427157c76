/*
 * Binds eleven fields of an AlbumFragment to views of its layout and releases them again. The
 * constructor stores the fragment and fills, by resource id under source, these views: the album
 * text labels, the cover image, the song list, the play-all controls, and the download section
 * with its switch. unbind() may be called once, after the constructor; it clears the stored
 * fragment and nulls the same eleven fields.
 */
package com.obdato.musik.ui.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AlbumFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null here means the bindings are already
   * gone.
   */
  public AlbumFragment target;

  /**
   * Call on the UI thread after source is inflated. Each lookup names its field in the string it
   * passes.
   */
  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    target.mTvAlbumName = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_name, "field 'mTvAlbumName'", LMTextView.class);
    target.mTvAlbumArtistName = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_artist_name, "field 'mTvAlbumArtistName'", LMTextView.class);
    target.mTvAlbumSongCount = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_song_count, "field 'mTvAlbumSongCount'", LMTextView.class);
    target.mTvAlbumYear = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_year, "field 'mTvAlbumYear'", LMTextView.class);
    target.mImgAlbum = ViewFinder.findRequiredViewAsType(source, R.id.img_album, "field 'mImgAlbum'", ImageView.class);
    target.mRvSongAlbum = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song_album, "field 'mRvSongAlbum'", RecyclerView.class);
    // The play-all control is bound as a LinearLayout, not a Button, so code using mBtnPlay must
    // treat it as a plain layout.
    target.mBtnPlay = ViewFinder.findRequiredViewAsType(source, R.id.linear_play_all, "field 'mBtnPlay'", LinearLayout.class);
    target.mImgPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.image_play_song, "field 'mImgPlaySong'", ImageView.class);
    target.mTextPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.text_play_song, "field 'mTextPlaySong'", LMTextView.class);
    // The download section and its switch are bound as separate fields, so the section can be
    // shown or hidden apart from the switch state.
    target.mSectionDownload = ViewFinder.findRequiredViewAsType(source, R.id.section_download, "field 'mSectionDownload'", ConstraintLayout.class);
    target.switchDownload = ViewFinder.findRequiredViewAsType(source, R.id.switch_download, "field 'switchDownload'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    // Throws on a repeat call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so the fragment keeps no view from a
    // destroyed layout.
    target.mTvAlbumName = null;
    target.mTvAlbumArtistName = null;
    target.mTvAlbumSongCount = null;
    target.mTvAlbumYear = null;
    target.mImgAlbum = null;
    target.mRvSongAlbum = null;
    target.mBtnPlay = null;
    target.mImgPlaySong = null;
    target.mTextPlaySong = null;
    target.mSectionDownload = null;
    target.switchDownload = null;
  }
}
