/*
 * Assigns the fragment's fourteen view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each view by ID and expected type, passing a description of the
 * target field. unbind drops the reference to the fragment and nulls every field, and it throws if
 * called a second time.
 */
package com.obdato.musik.ui.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenreDetailFragment_ViewBinding implements Unbinder {
  /**
   * Remains set from construction until the first unbind call. Its null value is how a repeated
   * unbind is detected.
   */
  public SearchGenreDetailFragment target;

  @UiThread
  public SearchGenreDetailFragment_ViewBinding(SearchGenreDetailFragment target, View source) {
    this.target = target;

    // Each description string names the field being bound, to identify it in any lookup error.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.textViewPopularSongs = ViewFinder.findRequiredViewAsType(source, R.id.text_view_popular_songs, "field 'textViewPopularSongs'", TextView.class);
    target.textViewPopularSongsSeeAll = ViewFinder.findRequiredViewAsType(source, R.id.text_view_popular_songs_see_all, "field 'textViewPopularSongsSeeAll'", TextView.class);
    target.textViewSelectedPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.text_view_selected_playlist, "field 'textViewSelectedPlaylist'", TextView.class);
    target.textViewSelectedPlaylistSeeAll = ViewFinder.findRequiredViewAsType(source, R.id.text_view_selected_playlist_see_all, "field 'textViewSelectedPlaylistSeeAll'", TextView.class);
    target.recyclerViewSong = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_song, "field 'recyclerViewSong'", RecyclerView.class);
    target.recyclerViewPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist, "field 'recyclerViewPlaylist'", RecyclerView.class);
    target.recyclerViewOtherSong = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_other_song, "field 'recyclerViewOtherSong'", RecyclerView.class);
    target.llPopularSong = ViewFinder.findRequiredViewAsType(source, R.id.ll_popular_song, "field 'llPopularSong'", LinearLayout.class);
    target.llSelectedPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.ll_selected_playlist, "field 'llSelectedPlaylist'", LinearLayout.class);
    target.llOtherSong = ViewFinder.findRequiredViewAsType(source, R.id.ll_other_song, "field 'llOtherSong'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing it, so the fields below can still be nulled after
    // this.target is set to null.
    SearchGenreDetailFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are all null, so any code that touches them
    // after unbind would hit a NullPointerException.
    target.imageViewBack = null;
    target.textViewTitle = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.textViewPopularSongs = null;
    target.textViewPopularSongsSeeAll = null;
    target.textViewSelectedPlaylist = null;
    target.textViewSelectedPlaylistSeeAll = null;
    target.recyclerViewSong = null;
    target.recyclerViewPlaylist = null;
    target.recyclerViewOtherSong = null;
    target.llPopularSong = null;
    target.llSelectedPlaylist = null;
    target.llOtherSong = null;
  }
}
