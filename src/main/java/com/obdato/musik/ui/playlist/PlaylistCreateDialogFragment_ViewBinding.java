/*
 * Connects the five view fields of PlaylistCreateDialogFragment to views inside a given root view
 * and later clears them. The constructor fills each field from ViewFinder.findViewAsType, using
 * its layout id, a description naming the field and the expected class. unbind sets all five back
 * to null. The target is held only between those two calls.
 */
package com.obdato.musik.ui.playlist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistCreateDialogFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    public PlaylistCreateDialogFragment target;

    @UiThread
    public PlaylistCreateDialogFragment_ViewBinding(PlaylistCreateDialogFragment target, View source) {
        this.target = target;

        // Each lookup must name the same layout id and class as the matching @BindView field in
        // the fragment, or the two will disagree.
        target.fabDismiss = ViewFinder.findViewAsType(source, R.id.fab_dismiss, "field 'fabDismiss'", FloatingActionButton.class);
        target.layoutInputName = ViewFinder.findViewAsType(source, R.id.layout_input_name, "field 'layoutInputName'", FrameLayout.class);
        target.editTextInputName = ViewFinder.findViewAsType(source, R.id.edit_text_input_name, "field 'editTextInputName'", LMEditText.class);
        target.switchPrivate = ViewFinder.findViewAsType(source, R.id.switch_private, "field 'switchPrivate'", SwitchCompat.class);
        target.buttonCreatePlaylist = ViewFinder.findViewAsType(source, R.id.button_create_playlist, "field 'buttonCreatePlaylist'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistCreateDialogFragment target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later unbind call throws.
        this.target = null;

        // Every field assigned in the constructor is reset here; adding a bound view means adding
        // it to both lists.
        target.fabDismiss = null;
        target.layoutInputName = null;
        target.editTextInputName = null;
        target.switchPrivate = null;
        target.buttonCreatePlaylist = null;
    }
}
