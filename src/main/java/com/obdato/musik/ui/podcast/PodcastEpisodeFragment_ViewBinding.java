/*
 * Fills every view field of a PodcastEpisodeFragment from its root view when constructed, and
 * nulls the same fields in unbind, so the fragment keeps these widget references only between the
 * two calls. The fields cover a loading overlay, the scroll container, header views with their own
 * progress bar and total-time text, a set of views named with Next including a play button, a
 * progress bar and a time text, and a similar-podcasts heading and list. The constructor is marked
 * for the UI thread, and unbind may be called only once.
 */
package com.obdato.musik.ui.podcast;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PodcastEpisodeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind nulls it, so a repeat call can be detected.
   */
  public PodcastEpisodeFragment target;

  @UiThread
  public PodcastEpisodeFragment_ViewBinding(PodcastEpisodeFragment target, View source) {
    this.target = target;

    // Each field is looked up in source by resource id, with the field name and expected widget
    // class passed along. The 26 lookups here pair one-to-one with the assignments in unbind.
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'textViewSubtitle'", TextView.class);
    target.imageViewFavorite = ViewFinder.findRequiredViewAsType(source, R.id.image_view_favorite, "field 'imageViewFavorite'", ImageView.class);
    target.imageViewDownload = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download, "field 'imageViewDownload'", ImageView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.layoutNext = ViewFinder.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    target.cardViewNext = ViewFinder.findRequiredViewAsType(source, R.id.card_view_next, "field 'cardViewNext'", CardView.class);
    target.imageViewThumbnailNext = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail_next, "field 'imageViewThumbnailNext'", ImageView.class);
    target.textViewDateNext = ViewFinder.findRequiredViewAsType(source, R.id.text_view_date_next, "field 'textViewDateNext'", TextView.class);
    target.textViewTitleNext = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title_next, "field 'textViewTitleNext'", TextView.class);
    target.textViewSubtitleNext = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subtitle_next, "field 'textViewSubtitleNext'", TextView.class);
    target.imageViewFavoriteNext = ViewFinder.findRequiredViewAsType(source, R.id.image_view_favorite_next, "field 'imageViewFavoriteNext'", ImageView.class);
    target.imageViewMoreNext = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more_next, "field 'imageViewMoreNext'", ImageView.class);
    target.textViewSimilarPodcasts = ViewFinder.findRequiredViewAsType(source, R.id.text_view_similar_podcasts, "field 'textViewSimilarPodcasts'", TextView.class);
    target.recyclerViewSimilarPodcast = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_similar_podcast, "field 'recyclerViewSimilarPodcast'", RecyclerView.class);
    target.imageViewPlayingStatus = ViewFinder.findRequiredViewAsType(source, R.id.image_view_playing_status, "field 'imageViewPlayingStatus'", ImageView.class);
    // Field names do not always follow the ids here: mProggressBarHeader is bound to
    // progress_header_podcast, and mTvTotalTimerHeader is bound to
    // text_total_timer_podcast_header.
    target.mProggressBarHeader = ViewFinder.findRequiredViewAsType(source, R.id.progress_header_podcast, "field 'mProggressBarHeader'", ProgressBar.class);
    target.mTvTotalTimerHeader = ViewFinder.findRequiredViewAsType(source, R.id.text_total_timer_podcast_header, "field 'mTvTotalTimerHeader'", TextView.class);
    // The expected class passed for mBtnPlayNextSong is ImageView, matching the field's declared
    // type rather than a button class.
    target.mBtnPlayNextSong = ViewFinder.findRequiredViewAsType(source, R.id.button_play_next_song, "field 'mBtnPlayNextSong'", ImageView.class);
    target.mProggressnextSong = ViewFinder.findRequiredViewAsType(source, R.id.proggress_next_song, "field 'mProggressnextSong'", ProgressBar.class);
    target.mTvTotalTimernextSong = ViewFinder.findRequiredViewAsType(source, R.id.text_time_next_song, "field 'mTvTotalTimernextSong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastEpisodeFragment target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the fragment first.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a field added there must be added
    // here as well.
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.imageViewBack = null;
    target.imageViewMore = null;
    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
    target.imageViewFavorite = null;
    target.imageViewDownload = null;
    target.textViewDesc = null;
    target.layoutNext = null;
    target.cardViewNext = null;
    target.imageViewThumbnailNext = null;
    target.textViewDateNext = null;
    target.textViewTitleNext = null;
    target.textViewSubtitleNext = null;
    target.imageViewFavoriteNext = null;
    target.imageViewMoreNext = null;
    target.textViewSimilarPodcasts = null;
    target.recyclerViewSimilarPodcast = null;
    target.imageViewPlayingStatus = null;
    target.mProggressBarHeader = null;
    target.mTvTotalTimerHeader = null;
    target.mBtnPlayNextSong = null;
    target.mProggressnextSong = null;
    target.mTvTotalTimernextSong = null;
  }
}
