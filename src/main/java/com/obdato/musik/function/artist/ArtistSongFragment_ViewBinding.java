/*
 * Connects the seven view fields of an ArtistSongFragment to the views in an inflated layout,
 * looking each one up by resource id and expected class, with the field name passed along for the
 * lookup's messages. unbind clears the same fields and the stored target, so the fragment no
 * longer holds the views.
 */
package com.obdato.musik.function.artist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistSongFragment_ViewBinding implements Unbinder {
  public ArtistSongFragment target;

  @UiThread
  public ArtistSongFragment_ViewBinding(ArtistSongFragment target, View source) {
    this.target = target;

    target.mSectionTopHit = ViewFinder.find(source, R.id.artist_song_section_top_hit, "field 'mSectionTopHit'", LinearLayout.class);
    target.mTvHeaderTopHit = ViewFinder.find(source, R.id.artist_song_tv_top_hit_header, "field 'mTvHeaderTopHit'", LMTextView.class);
    target.mRcvTopHitSongs = ViewFinder.find(source, R.id.artist_song_rcv_top_hit_songs, "field 'mRcvTopHitSongs'", RecyclerView.class);
    target.mRcvAlbum = ViewFinder.find(source, R.id.artist_song_rcv_album, "field 'mRcvAlbum'", RecyclerView.class);
    target.mTvHeaderAlbum = ViewFinder.find(source, R.id.artist_song_tv_header_album, "field 'mTvHeaderAlbum'", TextView.class);
    target.mSectionAlbum = ViewFinder.find(source, R.id.artist_section_album, "field 'mSectionAlbum'", LinearLayout.class);
    target.mTvShowAllSong = ViewFinder.find(source, R.id.artist_song_tv_show_all, "field 'mTvShowAllSong'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistSongFragment target = this.target;
    // A second call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionTopHit = null;
    target.mTvHeaderTopHit = null;
    target.mRcvTopHitSongs = null;
    target.mRcvAlbum = null;
    target.mTvHeaderAlbum = null;
    target.mSectionAlbum = null;
    target.mTvShowAllSong = null;
  }
}
