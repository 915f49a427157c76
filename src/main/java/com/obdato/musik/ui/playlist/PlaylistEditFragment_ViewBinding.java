/*
 * Binds and releases the seven views PlaylistEditFragment uses. The constructor looks up each view
 * by id in the inflated layout and writes it straight into the fragment's fields. unbind clears
 * target and nulls the same fields, so a second unbind throws IllegalStateException. After unbind
 * those fragment fields are null, which is why the fragment's late song-page handler checks
 * cardViewPlaylistEdit and layoutLoading before use.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistEditFragment_ViewBinding implements Unbinder {
    /**
     * The Target.
     */
    public PlaylistEditFragment target;

    @UiThread
    public PlaylistEditFragment_ViewBinding(PlaylistEditFragment target, View source) {
        this.target = target;

        // The fields are written directly, so they must not be private, and this class has to stay
        // in the fragment's package.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
        target.layoutContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
        target.editTextName = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_name, "field 'editTextName'", LMEditText.class);
        target.cardViewPlaylistEdit = ViewFinder.findRequiredViewAsType(source, R.id.card_view_playlist_edit, "field 'cardViewPlaylistEdit'", CardView.class);
        target.recyclerViewPlaylistEdit = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_playlist_edit, "field 'recyclerViewPlaylistEdit'", RecyclerView.class);
        target.layoutSave = ViewFinder.findRequiredViewAsType(source, R.id.layout_save, "field 'layoutSave'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlaylistEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the null check above is what rejects a repeated unbind.
        this.target = null;

        target.imageViewBack = null;
        target.layoutLoading = null;
        target.layoutContainer = null;
        target.editTextName = null;
        target.cardViewPlaylistEdit = null;
        target.recyclerViewPlaylistEdit = null;
        target.layoutSave = null;
    }
}
