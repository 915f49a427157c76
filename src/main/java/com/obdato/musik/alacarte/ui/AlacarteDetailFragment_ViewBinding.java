/*
 * Fills the detail fragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each of eleven views by id, checks it against the expected widget type, and
 * stores it straight into the fragment's field. unbind reverses this by dropping the fragment
 * reference and nulling the same fields. One instance serves one view lifetime: build it when the
 * view is created and call unbind once when it goes away.
 */
package com.obdato.musik.alacarte.ui;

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

public class AlacarteDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as its already-cleared marker.
   */
  public AlacarteDetailFragment target;

  /**
   * Each lookup passes the field's name alongside the id and the expected class. For example,
   * R.id.img_album must resolve to an ImageView for mImgAlbum. source must be the root of the
   * inflated detail layout.
   */
  @UiThread
  public AlacarteDetailFragment_ViewBinding(AlacarteDetailFragment target, View source) {
    this.target = target;

    target.mTvAlbumName = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_name, "field 'mTvAlbumName'", LMTextView.class);
    target.mTvAlbumArtistName = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_artist_name, "field 'mTvAlbumArtistName'", LMTextView.class);
    target.mTvAlbumSongCount = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_song_count, "field 'mTvAlbumSongCount'", LMTextView.class);
    target.mTvAlbumYear = ViewFinder.findRequiredViewAsType(source, R.id.textview_album_year, "field 'mTvAlbumYear'", LMTextView.class);
    target.mImgAlbum = ViewFinder.findRequiredViewAsType(source, R.id.img_album, "field 'mImgAlbum'", ImageView.class);
    target.mRvSongAlbum = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song_album, "field 'mRvSongAlbum'", RecyclerView.class);
    target.mBtnPlay = ViewFinder.findRequiredViewAsType(source, R.id.linear_play_all, "field 'mBtnPlay'", LinearLayout.class);
    target.mImgPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.image_play_song, "field 'mImgPlaySong'", ImageView.class);
    target.mTextPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.text_play_song, "field 'mTextPlaySong'", LMTextView.class);
    target.mSectionDownload = ViewFinder.findRequiredViewAsType(source, R.id.section_download, "field 'mSectionDownload'", ConstraintLayout.class);
    target.switchDownload = ViewFinder.findRequiredViewAsType(source, R.id.switch_download, "field 'switchDownload'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing the fields makes a second unbind
    // throw instead of running again.
    AlacarteDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With every bound field nulled, the fragment no longer holds its views, so code that reads
    // these fields after unbind gets null.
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
