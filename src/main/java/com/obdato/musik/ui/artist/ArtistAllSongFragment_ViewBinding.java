/*
 * Binds the song list and its enclosing NestedScrollView to the two @BindView fields of an
 * ArtistAllSongFragment, then clears them in unbind(). unbind() is allowed once per binding.
 */
package com.obdato.musik.ui.artist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistAllSongFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which makes a repeated unbind() throw.
     */
    public ArtistAllSongFragment target;

    @UiThread
    public ArtistAllSongFragment_ViewBinding(ArtistAllSongFragment target, View source) {
        this.target = target;

        // Both views must exist under source with these ids. The fragment's initViews relies on
        // both fields being set.
        target.mRvAllSong = ViewFinder.findRequiredViewAsType(source, R.id.artist_rv_all_song, "field 'mRvAllSong'", RecyclerView.class);
        target.mNestedScroll = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistAllSongFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the old layout.
        target.mRvAllSong = null;
        target.mNestedScroll = null;
    }
}
