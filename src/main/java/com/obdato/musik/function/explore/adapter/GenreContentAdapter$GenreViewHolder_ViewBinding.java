/*
 * Attaches the six views of a genre content row to a GenreContentAdapter.GenreViewHolder. The
 * constructor keeps the holder, then fills each field from the source view by resource id and
 * expected view class, with a field label passed for each lookup. unbind works only once: it
 * copies and nulls the stored holder, then clears all six fields, so a second call finds no target
 * and throws IllegalStateException.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class GenreContentAdapter$GenreViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  public GenreContentAdapter.GenreViewHolder target;

  @UiThread
  public GenreContentAdapter$GenreViewHolder_ViewBinding(GenreContentAdapter.GenreViewHolder target,
      View source) {
    this.target = target;

    target.ll_container = ViewFinder.findViewAsType(source, R.id.layout_genre_content_item_ll_container, "field 'll_container'", LinearLayout.class);
    target.iv_content = ViewFinder.findViewAsType(source, R.id.layout_genre_content_item_iv_content, "field 'iv_content'", ImageView.class);
    target.tv_name = ViewFinder.findViewAsType(source, R.id.layout_genre_content_item_tv_name, "field 'tv_name'", TextView.class);
    target.tv_artist_name = ViewFinder.findViewAsType(source, R.id.layout_genre_content_item_tv_artist_name, "field 'tv_artist_name'", TextView.class);
    target.iv_icon = ViewFinder.findViewAsType(source, R.id.layout_genre_content_item_iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_count = ViewFinder.findViewAsType(source, R.id.layout_genre_content_item_tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreContentAdapter.GenreViewHolder target = this.target;
    // The guard comes before any field is cleared, so a repeated unbind changes nothing on the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference releases the row's views from the holder once the bindings
    // end.
    target.ll_container = null;
    target.iv_content = null;
    target.tv_name = null;
    target.tv_artist_name = null;
    target.iv_icon = null;
    target.tv_count = null;
  }
}
