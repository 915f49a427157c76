/*
 * Wires the seven child views of one friend-song row into a FriendSongViewHolder's fields, and
 * clears them again on unbind. The constructor fills every field from the row's root view.
 * unbind() then nulls the same seven fields and drops the holder reference, so a binding can be
 * cleared only once.
 */
package com.obdato.musik.ui.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * The holder is passed in from outside; this class only writes its fields and never reads them.
 */
public class FriendSongAdapter$FriendSongViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind(); unbind() relies on null meaning
     * the binding is already cleared.
     */
    public FriendSongAdapter.FriendSongViewHolder target;

    /**
     * Each lookup searches under source for the given id and casts the result to the stated class.
     * The quoted field description is passed along with each lookup.
     */
    @UiThread
    public FriendSongAdapter$FriendSongViewHolder_ViewBinding(FriendSongAdapter.FriendSongViewHolder target, View source) {
        this.target = target;

        target.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
        target.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
        target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
        target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
        target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
        target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
        target.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    }

    /**
     * Subclasses that override this must call super so these fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        FriendSongAdapter.FriendSongViewHolder target = this.target;
        // A second unbind() reaches this throw, because the first call set target to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the holder is not kept alive
        // through this binding.
        this.target = null;

        target.textViewPremium = null;
        target.textViewNsp = null;
        target.imageViewThumbnail = null;
        target.textViewTitle = null;
        target.imageViewDownloadOffline = null;
        target.textViewDesc = null;
        target.imageViewMore = null;
    }
}
