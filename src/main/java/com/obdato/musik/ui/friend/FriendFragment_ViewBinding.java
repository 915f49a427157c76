/*
 * Connects a FriendFragment to the views of its inflated layout, and later disconnects them. The
 * constructor looks up seventeen views in the given source view, each by resource id and checked
 * against the class it is expected to be. It stores each one directly into a field of the
 * fragment, so the fragment must already exist and its layout must contain every id. unbind() sets
 * the same fields back to null and drops the reference to the fragment; a binding can be unbound
 * only once.
 */
package com.obdato.musik.ui.friend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FriendFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind(). It is null afterwards, and unbind()
   * uses that to detect a second call.
   */
  public FriendFragment target;

  /**
   * Must run on the main thread, after source has been inflated. Each lookup gets the id, the
   * expected class and a quoted string that identifies the fragment field being filled.
   */
  @UiThread
  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    // Each lookup pairs one id with one class. If a view's type changes in the layout, the class
    // here and the fragment's field declaration must change with it.
    target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.appBarLayout = ViewFinder.findViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.layoutHeader = ViewFinder.findViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewMore = ViewFinder.findViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    target.circleImageViewProfile = ViewFinder.findViewAsType(source, R.id.circle_image_view_profile, "field 'circleImageViewProfile'", CircleImageView.class);
    target.textViewName = ViewFinder.findViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.layoutFollow = ViewFinder.findViewAsType(source, R.id.layout_follow, "field 'layoutFollow'", FrameLayout.class);
    target.textViewFollow = ViewFinder.findViewAsType(source, R.id.text_view_follow, "field 'textViewFollow'", TextView.class);
    target.textViewFollower = ViewFinder.findViewAsType(source, R.id.text_view_follower, "field 'textViewFollower'", TextView.class);
    target.textViewFollowing = ViewFinder.findViewAsType(source, R.id.text_view_following, "field 'textViewFollowing'", TextView.class);
    target.textViewFriendSongTitle = ViewFinder.findViewAsType(source, R.id.text_view_friend_song_title, "field 'textViewFriendSongTitle'", TextView.class);
    target.cardViewFriendSong = ViewFinder.findViewAsType(source, R.id.card_view_friend_song, "field 'cardViewFriendSong'", CardView.class);
    target.recyclerViewFriendSong = ViewFinder.findViewAsType(source, R.id.recycler_view_friend_song, "field 'recyclerViewFriendSong'", RecyclerView.class);
    target.textViewFriendPlaylistTitle = ViewFinder.findViewAsType(source, R.id.text_view_friend_playlist_title, "field 'textViewFriendPlaylistTitle'", TextView.class);
    target.recyclerViewFriendPlaylist = ViewFinder.findViewAsType(source, R.id.recycler_view_friend_playlist, "field 'recyclerViewFriendPlaylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // A second unbind() fails here at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later call reaches the check above and throws.
    this.target = null;

    // Nulling every bound field releases the views of a destroyed layout while the fragment object
    // itself lives on. After this, these fields must not be read until a new binding is made.
    target.layoutLoading = null;
    target.appBarLayout = null;
    target.layoutHeader = null;
    target.nestedScrollViewContainer = null;
    target.imageViewBack = null;
    target.imageViewMore = null;
    target.circleImageViewProfile = null;
    target.textViewName = null;
    target.layoutFollow = null;
    target.textViewFollow = null;
    target.textViewFollower = null;
    target.textViewFollowing = null;
    target.textViewFriendSongTitle = null;
    target.cardViewFriendSong = null;
    target.recyclerViewFriendSong = null;
    target.textViewFriendPlaylistTitle = null;
    target.recyclerViewFriendPlaylist = null;
  }
}
