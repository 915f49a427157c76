/*
 * Connects a TrendingProvinceFragment to its layout: the constructor resolves views by id from the
 * root View and assigns them into the fragment's fields, and unbind later nulls the same fields in
 * the same order. By their ids, the views are a top-hits RecyclerView, three artist slots and
 * three playlist slots with their containers, two section roots, title and province labels, a
 * province chooser and a NestedScrollView. The fragment can rely on these fields only between
 * construction and unbind, and unbind works once, throwing if called again.
 */
package com.obdato.musik.function.trending;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TrendingProvinceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings were already released.
   */
  public TrendingProvinceFragment target;

  /**
   * Expected on the UI thread; source must contain every id below, including the scrollView id
   * taken from io.hansel.R.
   */
  @UiThread
  public TrendingProvinceFragment_ViewBinding(TrendingProvinceFragment target, View source) {
    this.target = target;

    // Top-hits list is requested as a RecyclerView; no adapter or layout manager is set here, so
    // the fragment has to supply them.
    target.mRcvTopHit = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_rcv_top_hit, "field 'mRcvTopHit'", RecyclerView.class);
    // Artist slots are bound in first, second, third order, each as a CircleImageView for the
    // picture and an LMTextView for the name; their LinearLayout containers are bound further
    // down.
    target.mImgFirstArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_iv_first_artist, "field 'mImgFirstArtist'", CircleImageView.class);
    target.mTvFirstArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_first_artist, "field 'mTvFirstArtist'", LMTextView.class);
    target.mImgSecondArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_iv_second_artist, "field 'mImgSecondArtist'", CircleImageView.class);
    target.mTvSecondArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_second_artist, "field 'mTvSecondArtist'", LMTextView.class);
    target.mImgThirdArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_iv_third_artist, "field 'mImgThirdArtist'", CircleImageView.class);
    target.mTvThirdArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_third_artist, "field 'mTvThirdArtist'", LMTextView.class);
    // Playlist slots add a play-count text to the image and title; the first playlist image id has
    // an extra ll_first segment that the second and third lack, so a layout rename must keep that
    // exact id.
    target.mImgFirstPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_first_iv_first_playlist, "field 'mImgFirstPlaylist'", ImageView.class);
    target.mTvFirstPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_first_playlist, "field 'mTvFirstPlaylist'", LMTextView.class);
    target.mTvFirstPlaylistPlay = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_first_playlist_play, "field 'mTvFirstPlaylistPlay'", LMTextView.class);
    target.mImgSecondPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_iv_second_playlist, "field 'mImgSecondPlaylist'", ImageView.class);
    target.mTvSecondPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_second_playlist, "field 'mTvSecondPlaylist'", LMTextView.class);
    target.mTvSecondPlaylistPlay = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_second_playlist_play, "field 'mTvSecondPlaylistPlay'", LMTextView.class);
    target.mImgThirdPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_iv_third_playlist, "field 'mImgThirdPlaylist'", ImageView.class);
    target.mTvThirdPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_third_playlist, "field 'mTvThirdPlaylist'", LMTextView.class);
    target.mTvThirdPlaylistPlay = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_third_playlist_play, "field 'mTvThirdPlaylistPlay'", LMTextView.class);
    // The two section roots are fetched without a class argument, so they hold the plain result of
    // findRequiredView.
    target.mSectionPlaylist = ViewFinder.findRequiredView(source, R.id.trending_province_ll_playlist, "field 'mSectionPlaylist'");
    target.mSectionArtist = ViewFinder.findRequiredView(source, R.id.trending_province_ll_artist, "field 'mSectionArtist'");
    target.mLLFirstArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_first_artist, "field 'mLLFirstArtist'", LinearLayout.class);
    // The field name mLLSecondtArtist and its label string share the same spelling, so a rename
    // has to change both along with the fragment's field.
    target.mLLSecondtArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_second_artist, "field 'mLLSecondtArtist'", LinearLayout.class);
    target.mLLThirdArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_third_artist, "field 'mLLThirdArtist'", LinearLayout.class);
    target.mLLFirstPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_first_playlist, "field 'mLLFirstPlaylist'", LinearLayout.class);
    target.mLLSecondPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_second_playlist, "field 'mLLSecondPlaylist'", LinearLayout.class);
    target.mLLThirdPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_third_playlist, "field 'mLLThirdPlaylist'", LinearLayout.class);
    // Province chooser image and its LinearLayout, plus the artist and playlist titles, their
    // province labels and the top-hits title.
    target.mImgChooseProvince = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_img_choose_province, "field 'mImgChooseProvince'", ImageView.class);
    target.mTvTrendingArtistTitle = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_artist_title, "field 'mTvTrendingArtistTitle'", LMTextView.class);
    target.mTvProvinceArtist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_province, "field 'mTvProvinceArtist'", LMTextView.class);
    target.mTvTrendingPlaylistTitle = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_playlist_title, "field 'mTvTrendingPlaylistTitle'", LMTextView.class);
    target.mTvProvincePlaylist = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_province_playlist, "field 'mTvProvincePlaylist'", LMTextView.class);
    target.mTvTopHits = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_tv_top_hits, "field 'mTvTopHits'", LMTextView.class);
    target.mLLChooseProvince = ViewFinder.findRequiredViewAsType(source, R.id.trending_province_ll_choose_province, "field 'mLLChooseProvince'", LinearLayout.class);
    // The scroll container is requested as an androidx NestedScrollView and its id comes from
    // io.hansel.R, not the app's R, so the fragment field must accept a NestedScrollView.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  /**
   * Subclasses overriding this must call super, as CallSuper requires, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    TrendingProvinceFragment target = this.target;
    // A second unbind fails with IllegalStateException, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing fields, so it no longer points at the
    // fragment once this method returns.
    this.target = null;

    // Each view field goes back to null, matching the constructor's list one for one, so the
    // fragment's fields no longer point into its layout; reading them afterwards yields null.
    target.mRcvTopHit = null;
    target.mImgFirstArtist = null;
    target.mTvFirstArtist = null;
    target.mImgSecondArtist = null;
    target.mTvSecondArtist = null;
    target.mImgThirdArtist = null;
    target.mTvThirdArtist = null;
    target.mImgFirstPlaylist = null;
    target.mTvFirstPlaylist = null;
    target.mTvFirstPlaylistPlay = null;
    target.mImgSecondPlaylist = null;
    target.mTvSecondPlaylist = null;
    target.mTvSecondPlaylistPlay = null;
    target.mImgThirdPlaylist = null;
    target.mTvThirdPlaylist = null;
    target.mTvThirdPlaylistPlay = null;
    target.mSectionPlaylist = null;
    target.mSectionArtist = null;
    target.mLLFirstArtist = null;
    target.mLLSecondtArtist = null;
    target.mLLThirdArtist = null;
    target.mLLFirstPlaylist = null;
    target.mLLSecondPlaylist = null;
    target.mLLThirdPlaylist = null;
    target.mImgChooseProvince = null;
    target.mTvTrendingArtistTitle = null;
    target.mTvProvinceArtist = null;
    target.mTvTrendingPlaylistTitle = null;
    target.mTvProvincePlaylist = null;
    target.mTvTopHits = null;
    target.mLLChooseProvince = null;
    target.scrollView = null;
  }
}
