/*
 * Binds MyMusicFragment's thirty-four view fields and unbinds them again. The constructor finds
 * each view by id in source and assigns it to a fragment field, cast to the class it names. unbind
 * drops the fragment reference and then nulls the same fields. The fields cover the recently
 * played views and the saved, favorite, purchased and upgrade cards. They also cover the
 * per-section counters, three background images, and a layout, arc and image group for each of
 * favorite, playlist, album and artist.
 */
package com.obdato.musik.ui.mymusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.ArcColorView;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.VideoBannerView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the bindings as
   * cleared.
   */
  public MyMusicFragment target;

  @UiThread
  public MyMusicFragment_ViewBinding(MyMusicFragment target, View source) {
    this.target = target;

    // Layout ids and field names do not always match; for example, card_album goes to
    // cardViewAlbum and imgFavorit goes to imageViewFavorite. Renaming either side means changing
    // the lookup here.
    target.mRvRecentlyPlayed = ViewFinder.findRequiredViewAsType(source, R.id.rv_recently_played, "field 'mRvRecentlyPlayed'", RecyclerView.class);
    target.mLinearRecentlyPlayed = ViewFinder.findRequiredViewAsType(source, R.id.linear_recently_played, "field 'mLinearRecentlyPlayed'", LinearLayout.class);
    target.mViewSavedSong = ViewFinder.findRequiredViewAsType(source, R.id.view_layout_song_saved, "field 'mViewSavedSong'", CardView.class);
    target.mViewCardFavorite = ViewFinder.findRequiredViewAsType(source, R.id.card_favorite, "field 'mViewCardFavorite'", CardView.class);
    target.mViewLayoutUpgradePremium = ViewFinder.findRequiredViewAsType(source, R.id.layout_upgrade_premium, "field 'mViewLayoutUpgradePremium'", RelativeLayout.class);
    // This field is typed as VideoBannerView rather than ImageView, so the view with this id in
    // the layout must be of that class.
    target.mImgUpgradePremium = ViewFinder.findRequiredViewAsType(source, R.id.image_upgrade_premium, "field 'mImgUpgradePremium'", VideoBannerView.class);
    target.cardViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.card_view_playlist, "field 'cardViewPlaylist'", CardView.class);
    target.cardViewAlbum = ViewFinder.findRequiredViewAsType(source, R.id.card_album, "field 'cardViewAlbum'", CardView.class);
    target.cardViewArtist = ViewFinder.findRequiredViewAsType(source, R.id.card_artist, "field 'cardViewArtist'", CardView.class);
    target.mLlNoConnection = ViewFinder.findRequiredViewAsType(source, R.id.my_music_ll_no_internet, "field 'mLlNoConnection'", LinearLayout.class);
    // Five count labels follow, for saved songs, favorites, albums, artists and playlists, each
    // bound as an LMTextView.
    target.mNumberOfSongsSaved = ViewFinder.findRequiredViewAsType(source, R.id.text_count_song_saved, "field 'mNumberOfSongsSaved'", LMTextView.class);
    target.mNumberOfSongFavorit = ViewFinder.findRequiredViewAsType(source, R.id.text_count_song_favorit, "field 'mNumberOfSongFavorit'", LMTextView.class);
    target.mNumberOfAlbum = ViewFinder.findRequiredViewAsType(source, R.id.text_count_album, "field 'mNumberOfAlbum'", LMTextView.class);
    target.mNumberOfArtist = ViewFinder.findRequiredViewAsType(source, R.id.text_count_artist, "field 'mNumberOfArtist'", LMTextView.class);
    target.mNumberOfPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.text_count_playlist, "field 'mNumberOfPlaylist'", LMTextView.class);
    // Three ImageView fields are bound by the ids shown; each is also cleared in unbind.
    target.mImgBackground = ViewFinder.findRequiredViewAsType(source, R.id.img_background, "field 'mImgBackground'", ImageView.class);
    target.mImgBgDangdutDark = ViewFinder.findRequiredViewAsType(source, R.id.img_background_dangdut_bottom, "field 'mImgBgDangdutDark'", ImageView.class);
    target.mImgObjDangdut = ViewFinder.findRequiredViewAsType(source, R.id.img_obj_dangdut, "field 'mImgObjDangdut'", ImageView.class);
    target.mTvMyCollection = ViewFinder.findRequiredViewAsType(source, R.id.tvMyCollection, "field 'mTvMyCollection'", LMTextView.class);
    target.textViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.text_view_playlist, "field 'textViewPlaylist'", LMTextView.class);
    target.layoutFavorite = ViewFinder.findRequiredViewAsType(source, R.id.layout_favorite, "field 'layoutFavorite'", RelativeLayout.class);
    // The favorite section, and below it the playlist, album and artist sections, each binds a
    // RelativeLayout, an ArcColorView and an ImageView in that order.
    target.arcColorViewFavorite = ViewFinder.findRequiredViewAsType(source, R.id.arc_color_view_favorite, "field 'arcColorViewFavorite'", ArcColorView.class);
    target.imageViewFavorite = ViewFinder.findRequiredViewAsType(source, R.id.imgFavorit, "field 'imageViewFavorite'", ImageView.class);
    target.layoutPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.layout_playlist, "field 'layoutPlaylist'", RelativeLayout.class);
    target.arcColorViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.arc_color_view_playlist, "field 'arcColorViewPlaylist'", ArcColorView.class);
    target.imageViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.imgPlaylist, "field 'imageViewPlaylist'", ImageView.class);
    target.layoutAlbum = ViewFinder.findRequiredViewAsType(source, R.id.layout_album, "field 'layoutAlbum'", RelativeLayout.class);
    target.arcColorViewAlbum = ViewFinder.findRequiredViewAsType(source, R.id.arc_color_view_album, "field 'arcColorViewAlbum'", ArcColorView.class);
    target.imageViewAlbum = ViewFinder.findRequiredViewAsType(source, R.id.imgAlbum, "field 'imageViewAlbum'", ImageView.class);
    target.layoutArtist = ViewFinder.findRequiredViewAsType(source, R.id.layout_artist, "field 'layoutArtist'", RelativeLayout.class);
    target.arcColorViewArtist = ViewFinder.findRequiredViewAsType(source, R.id.arc_color_view_artist, "field 'arcColorViewArtist'", ArcColorView.class);
    target.imageViewArtist = ViewFinder.findRequiredViewAsType(source, R.id.imgArtist, "field 'imageViewArtist'", ImageView.class);
    // The purchased-item card and its count are bound last and cleared last in unbind.
    target.mViewPurchaseAlacarte = ViewFinder.findRequiredViewAsType(source, R.id.view_layout_purchalacarte, "field 'mViewPurchaseAlacarte'", CardView.class);
    target.mNumberOfPurchaseAlacarte = ViewFinder.findRequiredViewAsType(source, R.id.text_count_purchased_alacarte, "field 'mNumberOfPurchaseAlacarte'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMusicFragment target = this.target;
    // Guards against a second call; this check has to stay ahead of the field clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the fragment's hold on these views, so MyMusicFragment code
    // that runs after unbind sees null in each of them.
    target.mRvRecentlyPlayed = null;
    target.mLinearRecentlyPlayed = null;
    target.mViewSavedSong = null;
    target.mViewCardFavorite = null;
    target.mViewLayoutUpgradePremium = null;
    target.mImgUpgradePremium = null;
    target.cardViewPlaylist = null;
    target.cardViewAlbum = null;
    target.cardViewArtist = null;
    target.mLlNoConnection = null;
    target.mNumberOfSongsSaved = null;
    target.mNumberOfSongFavorit = null;
    target.mNumberOfAlbum = null;
    target.mNumberOfArtist = null;
    target.mNumberOfPlaylist = null;
    target.mImgBackground = null;
    target.mImgBgDangdutDark = null;
    target.mImgObjDangdut = null;
    target.mTvMyCollection = null;
    target.textViewPlaylist = null;
    target.layoutFavorite = null;
    target.arcColorViewFavorite = null;
    target.imageViewFavorite = null;
    target.layoutPlaylist = null;
    target.arcColorViewPlaylist = null;
    target.imageViewPlaylist = null;
    target.layoutAlbum = null;
    target.arcColorViewAlbum = null;
    target.imageViewAlbum = null;
    target.layoutArtist = null;
    target.arcColorViewArtist = null;
    target.imageViewArtist = null;
    target.mViewPurchaseAlacarte = null;
    target.mNumberOfPurchaseAlacarte = null;
  }
}
