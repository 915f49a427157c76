/*
 * Binds the twenty-eight view fields of a SearchResultAllFragment to views found under a root
 * view, and later releases them under butterknife's Unbinder contract. The views fall into these
 * sections: top result, albums, songs, playlists, a related-to list with a floating sort button,
 * and a no-result panel with its own song list and a recommendation button. The constructor fills
 * every field once. unbind() first clears the fragment reference and then nulls each field, so one
 * instance binds and unbinds a single time.
 */
package com.obdato.musik.ui.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchResultAllFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings were already
   * cleared.
   */
  public SearchResultAllFragment target;

  /**
   * Annotated to be called only on the UI thread. source must be a root whose subtree holds every
   * id listed below.
   */
  @UiThread
  public SearchResultAllFragment_ViewBinding(SearchResultAllFragment target, View source) {
    this.target = target;

    // Each call passes the root view, a layout id, a label naming the field being filled, and the
    // class that field is declared as. Fields are assigned in the same order that unbind() later
    // clears them.
    target.nestedScrollViewAllResultContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_all_result_container, "field 'nestedScrollViewAllResultContainer'", NestedScrollView.class);
    target.layoutAllResult = ViewFinder.findViewAsType(source, R.id.layout_all_result, "field 'layoutAllResult'", ConstraintLayout.class);
    target.textViewSearchResultArtistTitle = ViewFinder.findViewAsType(source, R.id.text_view_search_result_artist_title, "field 'textViewSearchResultArtistTitle'", TextView.class);
    target.layoutTopResult = ViewFinder.findViewAsType(source, R.id.layout_top_result, "field 'layoutTopResult'", LinearLayout.class);
    target.imageViewTopResult = ViewFinder.findViewAsType(source, R.id.image_view_top_result, "field 'imageViewTopResult'", ImageView.class);
    target.textViewTopResultName = ViewFinder.findViewAsType(source, R.id.text_view_top_result_name, "field 'textViewTopResultName'", TextView.class);
    target.textViewTopResultDesc = ViewFinder.findViewAsType(source, R.id.text_view_top_result_desc, "field 'textViewTopResultDesc'", TextView.class);
    target.imageViewTopResultMore = ViewFinder.findViewAsType(source, R.id.image_view_top_result_more, "field 'imageViewTopResultMore'", ImageView.class);
    target.textViewSearchResultAlbumTitle = ViewFinder.findViewAsType(source, R.id.text_view_search_result_album_title, "field 'textViewSearchResultAlbumTitle'", TextView.class);
    // Here the id view_seeall_album fills mViewSeeAllAlbum, so the id and the field name differ.
    // The label string follows the field name, not the id. The same holds for view_seeall_playlist
    // below.
    target.mViewSeeAllAlbum = ViewFinder.findViewAsType(source, R.id.view_seeall_album, "field 'mViewSeeAllAlbum'", LinearLayout.class);
    target.recyclerViewSearchResultAlbum = ViewFinder.findViewAsType(source, R.id.recycler_view_search_result_album, "field 'recyclerViewSearchResultAlbum'", RecyclerView.class);
    target.textViewSearchResultSongTitle = ViewFinder.findViewAsType(source, R.id.text_view_search_result_song_title, "field 'textViewSearchResultSongTitle'", TextView.class);
    target.recyclerViewSearchResultSong = ViewFinder.findViewAsType(source, R.id.recycler_view_search_result_song, "field 'recyclerViewSearchResultSong'", RecyclerView.class);
    target.textViewSearchResultSongSeeAll = ViewFinder.findViewAsType(source, R.id.text_view_search_result_song_see_all, "field 'textViewSearchResultSongSeeAll'", TextView.class);
    target.textViewSearchResultPlaylistTitle = ViewFinder.findViewAsType(source, R.id.text_view_search_result_playlist_title, "field 'textViewSearchResultPlaylistTitle'", TextView.class);
    target.mViewSeeAllPlaylist = ViewFinder.findViewAsType(source, R.id.view_seeall_playlist, "field 'mViewSeeAllPlaylist'", LinearLayout.class);
    target.recyclerViewSearchResultPlaylist = ViewFinder.findViewAsType(source, R.id.recycler_view_search_result_playlist, "field 'recyclerViewSearchResultPlaylist'", RecyclerView.class);
    // These five fields make up the related-to section: layout, title text, sort button, card and
    // list. Like every other field, they are bound unconditionally.
    target.layoutRelatedTo = ViewFinder.findViewAsType(source, R.id.layout_related_to, "field 'layoutRelatedTo'", ConstraintLayout.class);
    target.textViewRelatedTo = ViewFinder.findViewAsType(source, R.id.text_view_related_to, "field 'textViewRelatedTo'", TextView.class);
    target.fabRelatedToSort = ViewFinder.findViewAsType(source, R.id.fab_related_to_sort, "field 'fabRelatedToSort'", FloatingActionButton.class);
    target.cardViewRelatedTo = ViewFinder.findViewAsType(source, R.id.card_view_related_to, "field 'cardViewRelatedTo'", CardView.class);
    target.recyclerViewSearchResultRelatedTo = ViewFinder.findViewAsType(source, R.id.recycler_view_search_result_related_to, "field 'recyclerViewSearchResultRelatedTo'", RecyclerView.class);
    // The no-result panel uses the same ids as the panel in SearchResultAlbumFragment_ViewBinding.
    // The exceptions are its card and list, whose ids and fields carry a _song suffix here.
    target.nestedScrollViewNoResultContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_no_result_container, "field 'nestedScrollViewNoResultContainer'", NestedScrollView.class);
    target.cardViewSearchNoResultSong = ViewFinder.findViewAsType(source, R.id.card_view_search_no_result_song, "field 'cardViewSearchNoResultSong'", CardView.class);
    target.recyclerViewSearchNoResultSong = ViewFinder.findViewAsType(source, R.id.recycler_view_search_no_result_song, "field 'recyclerViewSearchNoResultSong'", RecyclerView.class);
    target.textViewNoResultTitle = ViewFinder.findViewAsType(source, R.id.text_view_no_result_title, "field 'textViewNoResultTitle'", TextView.class);
    target.textViewNoResultDesc = ViewFinder.findViewAsType(source, R.id.text_view_no_result_desc, "field 'textViewNoResultDesc'", TextView.class);
    target.buttonSearchRecommendation = ViewFinder.findViewAsType(source, R.id.button_search_recommendation, "field 'buttonSearchRecommendation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared before the fields are nulled. If unbind()
    // already ran, target is null and the call throws IllegalStateException.
    SearchResultAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-eight fields assigned in the constructor is set to null here, in matching
    // order, so the fragment keeps no view references afterwards. Any field added to the
    // constructor must also be added to this list.
    target.nestedScrollViewAllResultContainer = null;
    target.layoutAllResult = null;
    target.textViewSearchResultArtistTitle = null;
    target.layoutTopResult = null;
    target.imageViewTopResult = null;
    target.textViewTopResultName = null;
    target.textViewTopResultDesc = null;
    target.imageViewTopResultMore = null;
    target.textViewSearchResultAlbumTitle = null;
    target.mViewSeeAllAlbum = null;
    target.recyclerViewSearchResultAlbum = null;
    target.textViewSearchResultSongTitle = null;
    target.recyclerViewSearchResultSong = null;
    target.textViewSearchResultSongSeeAll = null;
    target.textViewSearchResultPlaylistTitle = null;
    target.mViewSeeAllPlaylist = null;
    target.recyclerViewSearchResultPlaylist = null;
    target.layoutRelatedTo = null;
    target.textViewRelatedTo = null;
    target.fabRelatedToSort = null;
    target.cardViewRelatedTo = null;
    target.recyclerViewSearchResultRelatedTo = null;
    target.nestedScrollViewNoResultContainer = null;
    target.cardViewSearchNoResultSong = null;
    target.recyclerViewSearchNoResultSong = null;
    target.textViewNoResultTitle = null;
    target.textViewNoResultDesc = null;
    target.buttonSearchRecommendation = null;
  }
}
