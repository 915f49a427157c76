/*
 * Connects twenty-three view fields of PlaylistDetailFragment to views inside a given root view
 * and later clears them. The views include the loading overlay, scroll container, app bar, header
 * controls, follow information, the play and add-song buttons, the download switch, two
 * empty-state layouts and the song list. The constructor assigns each field from
 * ViewFinder.findViewAsType with its layout id, a description naming the field and the expected
 * class. unbind nulls the same twenty-three fields in the same order. The target reference is kept
 * only between those two calls.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind runs; a null value here means the bindings are already cleared.
     */
    public PlaylistDetailFragment target;

    @UiThread
    public PlaylistDetailFragment_ViewBinding(PlaylistDetailFragment target, View source) {
        // The target is stored before any lookup, so unbind can later reach the same fragment.
        this.target = target;

        // The class argument states the type the fragment field expects; changing a field's type
        // in PlaylistDetailFragment means changing it here as well.
        target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.nestedScrollViewContainer = ViewFinder.findViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
        target.appBarLayout = ViewFinder.findViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.imageViewMore = ViewFinder.findViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
        target.imageViewThumbnail = ViewFinder.findViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
        target.textViewName = ViewFinder.findViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
        // The follow layout, its label and the follower count are bound as three separate views
        // with their own ids.
        target.layoutFollow = ViewFinder.findViewAsType(source, R.id.layout_follow, "field 'layoutFollow'", FrameLayout.class);
        target.textViewFollow = ViewFinder.findViewAsType(source, R.id.text_view_follow, "field 'textViewFollow'", TextView.class);
        target.textViewFollower = ViewFinder.findViewAsType(source, R.id.text_view_follower, "field 'textViewFollower'", TextView.class);
        target.buttonPlay = ViewFinder.findViewAsType(source, R.id.button_play, "field 'buttonPlay'", Button.class);
        target.layoutSong = ViewFinder.findViewAsType(source, R.id.layout_song, "field 'layoutSong'", LinearLayout.class);
        target.layoutDownload = ViewFinder.findViewAsType(source, R.id.layout_download, "field 'layoutDownload'", ConstraintLayout.class);
        // The download switch is bound as SwitchCompat, so the layout must use that widget type
        // for this id.
        target.switchDownload = ViewFinder.findViewAsType(source, R.id.switch_download, "field 'switchDownload'", SwitchCompat.class);
        // Two distinct empty-state layouts are bound, from layout_song_empty and
        // layout_song_empty_2, each to its own field.
        target.layoutSongEmpty = ViewFinder.findViewAsType(source, R.id.layout_song_empty, "field 'layoutSongEmpty'", LinearLayout.class);
        target.layoutSongEmpty2 = ViewFinder.findViewAsType(source, R.id.layout_song_empty_2, "field 'layoutSongEmpty2'", LinearLayout.class);
        // The song list is bound only as a RecyclerView; no adapter or layout manager is attached
        // here.
        target.recyclerViewPlaylistDetail = ViewFinder.findViewAsType(source, R.id.recycler_view_playlist_detail, "field 'recyclerViewPlaylistDetail'", RecyclerView.class);
        target.buttonAddSong = ViewFinder.findViewAsType(source, R.id.button_add_song, "field 'buttonAddSong'", Button.class);
        target.textViewPlaylistBy = ViewFinder.findViewAsType(source, R.id.text_view_playlist_by, "field 'textViewPlaylistBy'", TextView.class);
        target.textViewFollowedBy = ViewFinder.findViewAsType(source, R.id.text_view_followed_by, "field 'textViewFollowedBy'", TextView.class);
        // For these last three fields the ids (iv_follower, linear_header, image_header) do not
        // follow the field names, so renaming either side needs an edit here.
        target.mImgFollower = ViewFinder.findViewAsType(source, R.id.iv_follower, "field 'mImgFollower'", ImageView.class);
        target.mLinearHeader = ViewFinder.findViewAsType(source, R.id.linear_header, "field 'mLinearHeader'", LinearLayout.class);
        target.mImgHeader = ViewFinder.findViewAsType(source, R.id.image_header, "field 'mImgHeader'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistDetailFragment target = this.target;
        // Calling unbind twice throws an IllegalStateException rather than repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so a repeated call is caught by the check above even if
        // clearing is interrupted.
        this.target = null;

        // The order mirrors the constructor, and every field assigned there is nulled here so the
        // fragment holds no views after unbinding.
        target.layoutLoading = null;
        target.nestedScrollViewContainer = null;
        target.appBarLayout = null;
        target.imageViewBack = null;
        target.imageViewMore = null;
        target.imageViewThumbnail = null;
        target.textViewName = null;
        target.layoutFollow = null;
        target.textViewFollow = null;
        target.textViewFollower = null;
        target.buttonPlay = null;
        target.layoutSong = null;
        target.layoutDownload = null;
        target.switchDownload = null;
        target.layoutSongEmpty = null;
        target.layoutSongEmpty2 = null;
        target.recyclerViewPlaylistDetail = null;
        target.buttonAddSong = null;
        target.textViewPlaylistBy = null;
        target.textViewFollowedBy = null;
        target.mImgFollower = null;
        target.mLinearHeader = null;
        // This is the last of the twenty-three fields; any new binding added to the constructor
        // must also be cleared at this point.
        target.mImgHeader = null;
    }
}
