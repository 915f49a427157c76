/*
 * Connects a TrendingTopHitFragment to the views of its layout. The constructor finds eight views
 * by id under the given root and writes each one into a field of the fragment. unbind later clears
 * the same eight fields and forgets the fragment. The two calls must come in that order, and
 * unbind works only once per binding.
 */
package com.obdato.musik.ui.trending;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TrendingTopHitFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; it is null after unbind, which is how a repeated
   * call is detected.
   */
  public TrendingTopHitFragment target;

  @UiThread
  public TrendingTopHitFragment_ViewBinding(TrendingTopHitFragment target, View source) {
    this.target = target;

    // Each lookup passes the layout id, a label naming the target field and the expected view
    // class, and the result goes straight into the fragment field.
    target.mNestedScroll = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScroll'", NestedScrollView.class);
    target.mTvTophitName = ViewFinder.findRequiredViewAsType(source, R.id.textview_tophit_name, "field 'mTvTophitName'", LMTextView.class);
    target.mImgTophit = ViewFinder.findRequiredViewAsType(source, R.id.img_tophit, "field 'mImgTophit'", ImageView.class);
    target.mRvSongTophit = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song_tophit, "field 'mRvSongTophit'", RecyclerView.class);
    target.mBtnPlay = ViewFinder.findRequiredViewAsType(source, R.id.linear_play_all, "field 'mBtnPlay'", LinearLayout.class);
    target.mImgPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.image_play_song, "field 'mImgPlaySong'", ImageView.class);
    target.mTextPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.text_play_song, "field 'mTextPlaySong'", LMTextView.class);
    target.mTextTopHitDesc = ViewFinder.findRequiredViewAsType(source, R.id.textview_tophit_description, "field 'mTextTopHitDesc'", LMTextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this method to clear the
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    TrendingTopHitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mNestedScroll = null;
    target.mTvTophitName = null;
    target.mImgTophit = null;
    target.mRvSongTophit = null;
    target.mBtnPlay = null;
    target.mImgPlaySong = null;
    target.mTextPlaySong = null;
    target.mTextTopHitDesc = null;
  }
}
