/*
 * Wires the add-to-playlist screen's list and its two new-playlist controls into the fragment's
 * fields by id under the given view, and nulls them again in unbind. Because the target is nulled
 * before the fields, a repeated unbind reaches the check and throws IllegalStateException.
 */
package com.obdato.musik.function.option;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class OptionAddSongToPlaylistFragment_ViewBinding implements Unbinder {
    public OptionAddSongToPlaylistFragment target;

    @UiThread
    public OptionAddSongToPlaylistFragment_ViewBinding(OptionAddSongToPlaylistFragment target, View view) {
        this.target = target;

        target.mLvPlaylist = ViewFinder.findRequiredViewAsType(view, R.id.option_add_to_playlist_lv_playlist, "field 'mLvPlaylist'", android.widget.ListView.class);
        target.mIvNewPlaylist = ViewFinder.findRequiredViewAsType(view, R.id.option_add_to_playlist_iv_new_playlist, "field 'mIvNewPlaylist'", android.widget.ImageView.class);
        target.mTvNewPlaylist = ViewFinder.findRequiredViewAsType(view, R.id.option_add_to_playlist_tv_new_playlist, "field 'mTvNewPlaylist'", android.widget.TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionAddSongToPlaylistFragment target = this.target;
        // A second unbind finds target already null here and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvPlaylist = null;
        target.mIvNewPlaylist = null;
        target.mTvNewPlaylist = null;
    }
}
