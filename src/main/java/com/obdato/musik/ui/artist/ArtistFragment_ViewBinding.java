/*
 * Attaches twenty view fields of an ArtistFragment to its layout and detaches them again. The
 * constructor finds each view by resource id under source and assigns it with the expected type.
 * The fields cover the artist name and image, three artist lists and the song list, the follow
 * controls, the show-all and play-all buttons, and the section containers with their headings.
 * unbind() may run once, after the constructor; it clears the stored fragment and nulls the same
 * twenty fields.
 */
package com.obdato.musik.ui.artist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null value marks the bindings as already released.
   */
  public ArtistFragment target;

  /**
   * Call on the UI thread with the inflated root view. Every listed id must be present in that
   * layout for these lookups to fill the fields.
   */
  @UiThread
  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    this.target = target;

    target.mTvartistName = ViewFinder.findRequiredViewAsType(source, R.id.textview_artist_name, "field 'mTvartistName'", LMTextView.class);
    target.mImgartist = ViewFinder.findRequiredViewAsType(source, R.id.img_artist, "field 'mImgartist'", ImageView.class);
    // Four RecyclerViews are bound here: the artist's songs, albums, singles/EPs and related
    // artists. Each needs its own adapter in the fragment.
    target.mRvSongartist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song_artist, "field 'mRvSongartist'", RecyclerView.class);
    target.mRcvAlbum = ViewFinder.findRequiredViewAsType(source, R.id.rv_artist_album, "field 'mRcvAlbum'", RecyclerView.class);
    target.mRcvSingleEp = ViewFinder.findRequiredViewAsType(source, R.id.rv_artist_single_ep, "field 'mRcvSingleEp'", RecyclerView.class);
    target.mRcvRelatedArtist = ViewFinder.findRequiredViewAsType(source, R.id.rv_artist_related, "field 'mRcvRelatedArtist'", RecyclerView.class);
    target.mTvCountFollow = ViewFinder.findRequiredViewAsType(source, R.id.tv_count_follow_artist, "field 'mTvCountFollow'", TextView.class);
    // The follow button is a LinearLayout; its label is the separate mTvFollow text view.
    target.mBtnFollow = ViewFinder.findRequiredViewAsType(source, R.id.button_follow, "field 'mBtnFollow'", LinearLayout.class);
    target.mTvFollow = ViewFinder.findRequiredViewAsType(source, R.id.text_follow, "field 'mTvFollow'", LMTextView.class);
    // Show-all is an LMButton, while play-all on the next line is a LinearLayout, so the two need
    // different handling.
    target.mBtnShowAll = ViewFinder.findRequiredViewAsType(source, R.id.button_show_all, "field 'mBtnShowAll'", LMButton.class);
    target.mBtnPlayAll = ViewFinder.findRequiredViewAsType(source, R.id.linear_play_all, "field 'mBtnPlayAll'", LinearLayout.class);
    target.mImgPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.image_play_song, "field 'mImgPlaySong'", ImageView.class);
    target.mTextPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.text_play_song, "field 'mTextPlaySong'", LMTextView.class);
    // The section containers are bound apart from their lists, so a whole section can be hidden
    // when its list has nothing to show.
    target.mSectionAlbum = ViewFinder.findRequiredViewAsType(source, R.id.artist_section_album, "field 'mSectionAlbum'", LinearLayout.class);
    target.mSectionSingleEp = ViewFinder.findRequiredViewAsType(source, R.id.artist_section_single_ep, "field 'mSectionSingleEp'", LinearLayout.class);
    target.mSectionRelatedArtist = ViewFinder.findRequiredViewAsType(source, R.id.artist_section_related, "field 'mSectionRelatedArtist'", LinearLayout.class);
    target.mTextArtistRelated = ViewFinder.findRequiredViewAsType(source, R.id.text_related_artis, "field 'mTextArtistRelated'", LMTextView.class);
    target.mTextMostPopular = ViewFinder.findRequiredViewAsType(source, R.id.text_most_popular, "field 'mTextMostPopular'", LMTextView.class);
    target.mTextAlbum = ViewFinder.findRequiredViewAsType(source, R.id.text_album, "field 'mTextAlbum'", LMTextView.class);
    target.layoutSectionAlbumType = ViewFinder.findRequiredViewAsType(source, R.id.layout_section_album_type, "field 'layoutSectionAlbumType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFragment target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set to null, leaving the fragment no hold on views of
    // a destroyed layout.
    target.mTvartistName = null;
    target.mImgartist = null;
    target.mRvSongartist = null;
    target.mRcvAlbum = null;
    target.mRcvSingleEp = null;
    target.mRcvRelatedArtist = null;
    target.mTvCountFollow = null;
    target.mBtnFollow = null;
    target.mTvFollow = null;
    target.mBtnShowAll = null;
    target.mBtnPlayAll = null;
    target.mImgPlaySong = null;
    target.mTextPlaySong = null;
    target.mSectionAlbum = null;
    target.mSectionSingleEp = null;
    target.mSectionRelatedArtist = null;
    target.mTextArtistRelated = null;
    target.mTextMostPopular = null;
    target.mTextAlbum = null;
    target.layoutSectionAlbumType = null;
  }
}
