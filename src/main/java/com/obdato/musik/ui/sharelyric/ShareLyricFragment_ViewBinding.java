/*
 * Connects a ShareLyricFragment to the views of its inflated layout, then disconnects it later.
 * The constructor looks up each view under source by resource id through
 * ViewFinder.findRequiredViewAsType and stores the result straight into a fragment field. Each
 * lookup also gets the expected class and a label naming the receiving field. unbind runs after
 * construction and only once: it drops the held fragment and sets the same fields back to null, so
 * the fragment keeps no references to those views. The constructor and unbind cover the same
 * fields, so a new binding needs a line in both places.
 */
package com.obdato.musik.ui.sharelyric;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Implements butterknife's Unbinder, so callers can release all these bindings through that
 * interface alone.
 */
public class ShareLyricFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  public ShareLyricFragment target;

  @UiThread
  public ShareLyricFragment_ViewBinding(ShareLyricFragment target, View source) {
    // Stored before the lookups so unbind can later find the fragment whose fields were filled.
    this.target = target;

    // Each lookup passes source, a resource id from R, a label naming the receiving field, and the
    // class the view is expected to be; the returned view is assigned directly to the fragment
    // field.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.constraintLayoutShareLyric = ViewFinder.findRequiredViewAsType(source, R.id.constraint_layout_share_lyric, "field 'constraintLayoutShareLyric'", ConstraintLayout.class);
    target.cardViewShareLyric = ViewFinder.findRequiredViewAsType(source, R.id.card_view_share_lyric, "field 'cardViewShareLyric'", CardView.class);
    target.layoutViewBitmap = ViewFinder.findRequiredViewAsType(source, R.id.layout_view_bitmap, "field 'layoutViewBitmap'", FrameLayout.class);
    target.imageViewBackground = ViewFinder.findRequiredViewAsType(source, R.id.image_view_background, "field 'imageViewBackground'", ImageView.class);
    // textViewLyric is bound as the custom LMTextView rather than a plain TextView, so the layout
    // must declare that type for this id.
    target.textViewLyric = ViewFinder.findRequiredViewAsType(source, R.id.text_view_lyric, "field 'textViewLyric'", LMTextView.class);
    target.textViewSong = ViewFinder.findRequiredViewAsType(source, R.id.text_view_song, "field 'textViewSong'", TextView.class);
    target.textViewArtist = ViewFinder.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
    target.layoutOptions = ViewFinder.findRequiredViewAsType(source, R.id.layout_options, "field 'layoutOptions'", LinearLayout.class);
    target.layoutLyric = ViewFinder.findRequiredViewAsType(source, R.id.layout_lyric, "field 'layoutLyric'", FrameLayout.class);
    target.layoutImage = ViewFinder.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", FrameLayout.class);
    target.layoutFont = ViewFinder.findRequiredViewAsType(source, R.id.layout_font, "field 'layoutFont'", FrameLayout.class);
    target.layoutShare = ViewFinder.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", FrameLayout.class);
    target.layoutSelectLyric = ViewFinder.findRequiredViewAsType(source, R.id.layout_select_lyric, "field 'layoutSelectLyric'", LinearLayout.class);
    // The class argument here is FrameLayout, so the view with this id must be a FrameLayout or a
    // subclass, whatever the field name suggests; imageViewSelectFontDone below follows the same
    // rule.
    target.imageViewSelectLyricDone = ViewFinder.findRequiredViewAsType(source, R.id.image_view_select_lyric_done, "field 'imageViewSelectLyricDone'", FrameLayout.class);
    target.imgDone = ViewFinder.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.recyclerViewSelectLyric = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_select_lyric, "field 'recyclerViewSelectLyric'", RecyclerView.class);
    target.cardViewSelectLyricCount = ViewFinder.findRequiredViewAsType(source, R.id.card_view_select_lyric_count, "field 'cardViewSelectLyricCount'", CardView.class);
    target.textViewSelectLyricCount = ViewFinder.findRequiredViewAsType(source, R.id.text_view_select_lyric_count, "field 'textViewSelectLyricCount'", TextView.class);
    target.horizontalScrollViewShare = ViewFinder.findRequiredViewAsType(source, R.id.horizontal_scroll_view_share, "field 'horizontalScrollViewShare'", HorizontalScrollView.class);
    target.layoutShareGallery = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_gallery, "field 'layoutShareGallery'", LinearLayout.class);
    target.layoutShareStories = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_stories, "field 'layoutShareStories'", LinearLayout.class);
    target.layoutShareFeed = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_feed, "field 'layoutShareFeed'", LinearLayout.class);
    target.layoutSharePostTwit = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_post_twit, "field 'layoutSharePostTwit'", LinearLayout.class);
    target.layoutSharePostFb = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_post_fb, "field 'layoutSharePostFb'", LinearLayout.class);
    target.progressDialog = ViewFinder.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progressDialog'", ProgressBar.class);
    target.layoutSelectFont = ViewFinder.findRequiredViewAsType(source, R.id.layout_select_font, "field 'layoutSelectFont'", LinearLayout.class);
    target.imageViewSelectFontDone = ViewFinder.findRequiredViewAsType(source, R.id.image_view_select_font_done, "field 'imageViewSelectFontDone'", FrameLayout.class);
    target.recyclerViewSelectFont = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_select_font, "field 'recyclerViewSelectFont'", RecyclerView.class);
    target.recyclerViewSelectFontColor = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_select_font_color, "field 'recyclerViewSelectFontColor'", RecyclerView.class);
    // The expected class is the AppCompat seek bar, so switching the layout to another seek bar
    // type means changing this class argument as well.
    target.mSeekbarFontSize = ViewFinder.findRequiredViewAsType(source, R.id.seekbar_font_size, "field 'mSeekbarFontSize'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so the fields can still be cleared after this.target is set to
    // null.
    ShareLyricFragment target = this.target;
    // A second call finds null here and fails with IllegalStateException rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding object stops holding the fragment.
    this.target = null;

    // Same fields in the same order as the constructor; a field added there without a matching
    // null here would keep pointing at its view after unbinding.
    target.imageViewBack = null;
    target.constraintLayoutShareLyric = null;
    target.cardViewShareLyric = null;
    target.layoutViewBitmap = null;
    target.imageViewBackground = null;
    target.textViewLyric = null;
    target.textViewSong = null;
    target.textViewArtist = null;
    target.layoutOptions = null;
    target.layoutLyric = null;
    target.layoutImage = null;
    target.layoutFont = null;
    target.layoutShare = null;
    target.layoutSelectLyric = null;
    target.imageViewSelectLyricDone = null;
    target.imgDone = null;
    target.recyclerViewSelectLyric = null;
    target.cardViewSelectLyricCount = null;
    target.textViewSelectLyricCount = null;
    target.horizontalScrollViewShare = null;
    target.layoutShareGallery = null;
    target.layoutShareStories = null;
    target.layoutShareFeed = null;
    target.layoutSharePostTwit = null;
    target.layoutSharePostFb = null;
    target.progressDialog = null;
    target.layoutSelectFont = null;
    target.imageViewSelectFontDone = null;
    target.recyclerViewSelectFont = null;
    target.recyclerViewSelectFontColor = null;
    target.mSeekbarFontSize = null;
  }
}
