/*
 * Connects a top-hit row holder to its layout. The constructor looks up the song title, artist
 * name, nsp label, ranking text and ranking-change image by resource id in the given root and
 * stores each in the matching holder field. Unbind nulls all five.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreTopHitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Unbind sets this to null so that a second call can be detected.
   */
  public ExploreTopHitAdapter.ViewHolder target;

  @UiThread
  public ExploreTopHitAdapter$ViewHolder_ViewBinding(ExploreTopHitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitleSong = ViewFinder.findViewAsType(source, R.id.layout_explore_top_hit_tv_title_song, "field 'mTvTitleSong'", TextView.class);
    target.mTvNameArtist = ViewFinder.findViewAsType(source, R.id.layout_explore_top_hit_tv_name_artist, "field 'mTvNameArtist'", TextView.class);
    target.mTvNsp = ViewFinder.findViewAsType(source, R.id.layout_explore_top_item_tv_nsp, "field 'mTvNsp'", TextView.class);
    target.mTvRanking = ViewFinder.findViewAsType(source, R.id.layout_explore_top_hit_tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mImgOrder = ViewFinder.findViewAsType(source, R.id.layout_explore_top_hit_img_order, "field 'mImgOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreTopHitAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleSong = null;
    target.mTvNameArtist = null;
    target.mTvNsp = null;
    target.mTvRanking = null;
    target.mImgOrder = null;
  }
}
