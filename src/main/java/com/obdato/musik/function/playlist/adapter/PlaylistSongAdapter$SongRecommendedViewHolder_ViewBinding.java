/*
 * Looks up the song view inside a recommended-song row and assigns it to the holder's songView,
 * then clears that field on unbind. The target is nulled on the first unbind, so a repeated call
 * throws.
 */
package com.obdato.musik.function.playlist.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.function.common.song.LMSongView2;
import com.lorvidor.langitmusik.R;

public class PlaylistSongAdapter$SongRecommendedViewHolder_ViewBinding implements Unbinder {
    public PlaylistSongAdapter.SongRecommendedViewHolder target;

    @UiThread
    public PlaylistSongAdapter$SongRecommendedViewHolder_ViewBinding(PlaylistSongAdapter.SongRecommendedViewHolder target, View source) {
        this.target = target;

        // Uses the same id as the common song item layout, which both regular and recommended rows
        // inflate.
        target.songView = unnamed.ViewFinder.findViewAs(source, R.id.common_layout_song_item_v_song_view, "field 'songView'", LMSongView2.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlaylistSongAdapter.SongRecommendedViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.songView = null;
    }
}
