/*
 * Connects the search screen's fields to views in an inflated layout: the constructor looks each
 * view up by id in source and stores it on the fragment, and unbind reverses this. Every field
 * assigned in the constructor is set back to null in unbind, in the same order, so adding a view
 * means adding a line to both methods. The class argument given to each findViewAsType call names
 * the view type expected at that id, while findView calls pass no class.
 */
package com.obdato.musik.function.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMExpandableHeightListView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and the first unbind; unbind uses its null value
   * to detect a repeated call.
   */
  public SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    // The target is kept before any lookup so unbind can reach the same fragment later.
    this.target = target;

    // These three containers are bound first here and are also the first fields cleared in unbind.
    target.noInternetWarningContainer = ViewFinder.findViewAsType(source, R.id.no_internet_warning_container, "field 'noInternetWarningContainer'", LinearLayout.class);
    target.noInternetWarningTvContent = ViewFinder.findViewAsType(source, R.id.no_internet_warning_tv_content, "field 'noInternetWarningTvContent'", LMTextView.class);
    target.contentContainer = ViewFinder.findViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    // Five ImageView fields for the artists, songs, albums, playlists and people navigation ids,
    // in the same category order used by the header layouts and section lists below.
    target.mIvAritstsNaviga = ViewFinder.findViewAsType(source, R.id.search_header_artists_iv_navigation, "field 'mIvAritstsNaviga'", ImageView.class);
    target.mIvSongsNaviga = ViewFinder.findViewAsType(source, R.id.search_header_songs_iv_navigation, "field 'mIvSongsNaviga'", ImageView.class);
    target.mIvAlbumsNaviga = ViewFinder.findViewAsType(source, R.id.search_header_albums_iv_navigation, "field 'mIvAlbumsNaviga'", ImageView.class);
    target.mIvPlaylistsNaviga = ViewFinder.findViewAsType(source, R.id.search_header_playlists_iv_navigation, "field 'mIvPlaylistsNaviga'", ImageView.class);
    target.mIvPeoplesNaviga = ViewFinder.findViewAsType(source, R.id.search_header_people_iv_navigation, "field 'mIvPeoplesNaviga'", ImageView.class);
    target.mIvVoice = ViewFinder.findViewAsType(source, R.id.search_voice_icon, "field 'mIvVoice'", ImageView.class);
    target.mLlContainer = ViewFinder.findViewAsType(source, R.id.search_ll_result_container, "field 'mLlContainer'", LinearLayout.class);
    // The five header layouts are RelativeLayout views, one per category, in the same artist,
    // song, album, playlist, people order.
    target.mRlHeaderArtist = ViewFinder.findViewAsType(source, R.id.lm_search_rl_header_artist, "field 'mRlHeaderArtist'", RelativeLayout.class);
    target.mRlHeaderSong = ViewFinder.findViewAsType(source, R.id.lm_search_rl_header_song, "field 'mRlHeaderSong'", RelativeLayout.class);
    target.mRlHeaderAlbum = ViewFinder.findViewAsType(source, R.id.lm_search_rl_header_album, "field 'mRlHeaderAlbum'", RelativeLayout.class);
    target.mRlHeaderPlaylist = ViewFinder.findViewAsType(source, R.id.lm_search_rl_header_playlist, "field 'mRlHeaderPlaylist'", RelativeLayout.class);
    target.mRlHeaderPeople = ViewFinder.findViewAsType(source, R.id.lm_search_rl_header_people, "field 'mRlHeaderPeople'", RelativeLayout.class);
    // The search icon is bound as an ImageView and the search bar as an LMEditText, each by its
    // own id.
    target.mIvSearchIcon = ViewFinder.findViewAsType(source, R.id.ic_search, "field 'mIvSearchIcon'", ImageView.class);
    target.mSearchBar = ViewFinder.findViewAsType(source, R.id.menu_search_bar, "field 'mSearchBar'", LMEditText.class);
    // The category result lists are LMExpandableHeightListView, unlike the plain ListView used for
    // songs to add further down.
    target.mLvArtist = ViewFinder.findViewAsType(source, R.id.search_expan_lv_artist_section, "field 'mLvArtist'", LMExpandableHeightListView.class);
    target.mLvSong = ViewFinder.findViewAsType(source, R.id.search_expan_lv_song_section, "field 'mLvSong'", LMExpandableHeightListView.class);
    target.mLvAlbum = ViewFinder.findViewAsType(source, R.id.search_expan_lv_album_section, "field 'mLvAlbum'", LMExpandableHeightListView.class);
    target.mLvPlaylist = ViewFinder.findViewAsType(source, R.id.search_expan_lv_playlist_section, "field 'mLvPlaylist'", LMExpandableHeightListView.class);
    target.mLvPeople = ViewFinder.findViewAsType(source, R.id.search_expan_lv_people_section, "field 'mLvPeople'", LMExpandableHeightListView.class);
    // findView is used here without a class, so this field receives the view as found; the loading
    // line beside it is a LinearLayout.
    target.mSearchLine = ViewFinder.findView(source, R.id.search_separate_line, "field 'mSearchLine'");
    target.mSearchLineLoading = ViewFinder.findViewAsType(source, R.id.search_separate_line_loading, "field 'mSearchLineLoading'", LinearLayout.class);
    // The all-results container is bound as a ScrollView.
    target.mAllResultContainer = ViewFinder.findViewAsType(source, R.id.search_all_result_container, "field 'mAllResultContainer'", ScrollView.class);
    target.mLlTopResult = ViewFinder.findViewAsType(source, R.id.search_ll_top_result, "field 'mLlTopResult'", LinearLayout.class);
    // The top result binds both a plain ImageView and a CircleImageView, each under its own id.
    target.mIvTopResult = ViewFinder.findViewAsType(source, R.id.search_top_result_img, "field 'mIvTopResult'", ImageView.class);
    target.mIvRoundTopResult = ViewFinder.findViewAsType(source, R.id.search_top_result_rounded_img, "field 'mIvRoundTopResult'", CircleImageView.class);
    target.mTvTopResultName = ViewFinder.findViewAsType(source, R.id.search_top_result_tv_name, "field 'mTvTopResultName'", LMTextView.class);
    // The count, description layout, options and mTopResultNsp views of the top result use
    // findView, so no class is checked at these calls.
    target.mIvTopResultCount = ViewFinder.findView(source, R.id.search_top_result_iv_rec_count, "field 'mIvTopResultCount'");
    target.mTvTopResultDes = ViewFinder.findViewAsType(source, R.id.search_top_result_tv_des, "field 'mTvTopResultDes'", LMTextView.class);
    target.mLlTopResultDes = ViewFinder.findView(source, R.id.search_top_result_ll_rec_des, "field 'mLlTopResultDes'");
    target.mIvTopResultOption = ViewFinder.findView(source, R.id.search_top_result_img_options, "field 'mIvTopResultOption'");
    target.mTopResultNsp = ViewFinder.findView(source, R.id.search_top_result_tv_nsp, "field 'mTopResultNsp'");
    // The songs-to-add section has its own container, title and plain ListView.
    target.mLlSongToAddResultContainer = ViewFinder.findViewAsType(source, R.id.search_ll_song_to_add_result_container, "field 'mLlSongToAddResultContainer'", LinearLayout.class);
    target.mSongToAddResultTvTitle = ViewFinder.findViewAsType(source, R.id.search_song_to_add_result_tv_title, "field 'mSongToAddResultTvTitle'", LMTextView.class);
    target.mSongToAddResultLvSongs = ViewFinder.findViewAsType(source, R.id.search_song_to_add_result_lv_songs, "field 'mSongToAddResultLvSongs'", ListView.class);
    // The results, genre and prediction containers are LinearLayout views.
    target.mLLSearchResultsContainer = ViewFinder.findViewAsType(source, R.id.ll_search_results_container, "field 'mLLSearchResultsContainer'", LinearLayout.class);
    target.mLlViewGenreContainer = ViewFinder.findViewAsType(source, R.id.ll_view_genre_container, "field 'mLlViewGenreContainer'", LinearLayout.class);
    target.mLlViewPredictionContainer = ViewFinder.findViewAsType(source, R.id.ll_prediction_container, "field 'mLlViewPredictionContainer'", LinearLayout.class);
    target.mTvSearchGenre = ViewFinder.findViewAsType(source, R.id.search_genre_tv, "field 'mTvSearchGenre'", LMTextView.class);
    // The genre and prediction lists, and the history list further down, are RecyclerView
    // instances, unlike the ListView-based sections above.
    target.mRvGenre = ViewFinder.findViewAsType(source, R.id.search_genre_rv, "field 'mRvGenre'", RecyclerView.class);
    target.mRvSearchPrediction = ViewFinder.findViewAsType(source, R.id.rv_search_prediction, "field 'mRvSearchPrediction'", RecyclerView.class);
    // The no-result and history views come last: a container with its title, the no-history and
    // history layouts, the history RecyclerView and the clear text view.
    target.mLlSearchNoResultContainer = ViewFinder.findViewAsType(source, R.id.ll_search_no_result_container, "field 'mLlSearchNoResultContainer'", LinearLayout.class);
    target.mTvNoResultTitle = ViewFinder.findViewAsType(source, R.id.tv_no_result_title, "field 'mTvNoResultTitle'", LMTextView.class);
    target.mLlViewNoHistory = ViewFinder.findViewAsType(source, R.id.ll_view_no_history, "field 'mLlViewNoHistory'", LinearLayout.class);
    target.mLlViewHistoryResult = ViewFinder.findViewAsType(source, R.id.ll_view_history_result, "field 'mLlViewHistoryResult'", LinearLayout.class);
    target.mRvHistory = ViewFinder.findViewAsType(source, R.id.rv_search_history, "field 'mRvHistory'", RecyclerView.class);
    target.mTvClear = ViewFinder.findViewAsType(source, R.id.tv_clear_search_history, "field 'mTvClear'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Throws on a second call instead of doing nothing, since the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a later unbind fail fast, while the local copy still
    // gives access to the fragment.
    this.target = null;

    // Nulling every field drops the fragment's references to the views of the layout that source
    // belonged to.
    target.noInternetWarningContainer = null;
    target.noInternetWarningTvContent = null;
    target.contentContainer = null;
    target.mIvAritstsNaviga = null;
    target.mIvSongsNaviga = null;
    target.mIvAlbumsNaviga = null;
    target.mIvPlaylistsNaviga = null;
    target.mIvPeoplesNaviga = null;
    target.mIvVoice = null;
    target.mLlContainer = null;
    target.mRlHeaderArtist = null;
    target.mRlHeaderSong = null;
    target.mRlHeaderAlbum = null;
    target.mRlHeaderPlaylist = null;
    target.mRlHeaderPeople = null;
    target.mIvSearchIcon = null;
    target.mSearchBar = null;
    target.mLvArtist = null;
    target.mLvSong = null;
    target.mLvAlbum = null;
    target.mLvPlaylist = null;
    target.mLvPeople = null;
    target.mSearchLine = null;
    target.mSearchLineLoading = null;
    target.mAllResultContainer = null;
    target.mLlTopResult = null;
    target.mIvTopResult = null;
    target.mIvRoundTopResult = null;
    target.mTvTopResultName = null;
    target.mIvTopResultCount = null;
    target.mTvTopResultDes = null;
    target.mLlTopResultDes = null;
    target.mIvTopResultOption = null;
    target.mTopResultNsp = null;
    target.mLlSongToAddResultContainer = null;
    target.mSongToAddResultTvTitle = null;
    target.mSongToAddResultLvSongs = null;
    target.mLLSearchResultsContainer = null;
    target.mLlViewGenreContainer = null;
    target.mLlViewPredictionContainer = null;
    target.mTvSearchGenre = null;
    target.mRvGenre = null;
    target.mRvSearchPrediction = null;
    target.mLlSearchNoResultContainer = null;
    target.mTvNoResultTitle = null;
    target.mLlViewNoHistory = null;
    target.mLlViewHistoryResult = null;
    target.mRvHistory = null;
    target.mTvClear = null;
  }
}
