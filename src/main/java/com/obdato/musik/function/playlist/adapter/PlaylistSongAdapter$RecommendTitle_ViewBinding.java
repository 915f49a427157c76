/*
 * Looks up the recommendation title text view of a RecommendTitle row and stores it in mTitle, and
 * nulls it on unbind. Unbinding twice throws, since the stored target is cleared on the first
 * call.
 */
package com.obdato.musik.function.playlist.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

public class PlaylistSongAdapter$RecommendTitle_ViewBinding implements Unbinder {
    public PlaylistSongAdapter.RecommendTitle target;

    @UiThread
    public PlaylistSongAdapter$RecommendTitle_ViewBinding(PlaylistSongAdapter.RecommendTitle target, View source) {
        this.target = target;

        // The layout must contain this id with an LMTextView, or the typed lookup will not match
        // mTitle.
        target.mTitle = unnamed.ViewFinder.findViewAs(source, R.id.playlist_item_tv_recommend_title, "field 'mTitle'", LMTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlaylistSongAdapter.RecommendTitle target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
