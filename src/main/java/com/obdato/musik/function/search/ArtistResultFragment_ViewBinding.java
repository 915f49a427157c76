/*
 * Connects an ArtistResultFragment to its layout. The constructor finds the artist list and the
 * title text view by id in the source view and stores them on the fragment, and unbind sets both
 * back to null. A second unbind throws IllegalStateException because target has already been
 * cleared.
 */
package com.obdato.musik.function.search;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistResultFragment_ViewBinding implements Unbinder {
  public ArtistResultFragment target;

  @UiThread
  public ArtistResultFragment_ViewBinding(ArtistResultFragment target, View source) {
    this.target = target;

    // ViewFinder is given the field name as text along with the expected type for each view.
    target.mLvArtists = ViewFinder.find(source, R.id.lm_fragment_artist_total_result_lv_artists, "field 'mLvArtists'", ListView.class);
    target.mTvResult = ViewFinder.find(source, R.id.lm_fragment_artist_total_result_tv_title, "field 'mTvResult'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvArtists = null;
    target.mTvResult = null;
  }
}
