/*
 * Binds the fragment's all-songs RecyclerView by id and type when constructed, and nulls it on
 * unbind; the binding keeps the fragment only until that first unbind.
 */
package com.obdato.musik.function.artist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistAllSongFragment_ViewBinding implements Unbinder {
    public ArtistAllSongFragment target;

    @UiThread
    public ArtistAllSongFragment_ViewBinding(ArtistAllSongFragment target, View source) {
        this.target = target;

        target.mRvAllSong = ViewFinder.findRequiredViewAsType(source, R.id.artist_rv_all_song, "field 'mRvAllSong'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistAllSongFragment target = this.target;
        // Calling unbind twice throws, since the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAllSong = null;
    }
}
