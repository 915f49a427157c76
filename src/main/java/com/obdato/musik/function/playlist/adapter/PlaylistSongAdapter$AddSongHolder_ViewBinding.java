/*
 * Binds the single "add song" view of an AddSongHolder row by resource id and clears it on unbind.
 * A second unbind call throws because the target is nulled on the first.
 */
package com.obdato.musik.function.playlist.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

public class PlaylistSongAdapter$AddSongHolder_ViewBinding implements Unbinder {
    public PlaylistSongAdapter.AddSongHolder target;

    @UiThread
    public PlaylistSongAdapter$AddSongHolder_ViewBinding(PlaylistSongAdapter.AddSongHolder target, View source) {
        this.target = target;

        // Fetched as a plain View, matching the holder's View field, which only needs a click
        // listener.
        target.mViewAdd = unnamed.ViewFinder.findView(source, R.id.playlist_add_song_view, "field 'mViewAdd'");
    }

    @CallSuper
    @Override
    public void unbind() {
        PlaylistSongAdapter.AddSongHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewAdd = null;
    }
}
