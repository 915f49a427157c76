/*
 * Wires the playlist-edit screen's name field, two done controls and publish toggle into the
 * fragment's fields by id under the given root view, using ViewFinder.findRequiredViewAsType for
 * each lookup. unbind nulls the target first and then the four fields, so calling it a second time
 * throws IllegalStateException.
 */
package com.obdato.musik.function.option;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistEditFragment_ViewBinding implements Unbinder {
    public PlaylistEditFragment target;

    @UiThread
    public PlaylistEditFragment_ViewBinding(PlaylistEditFragment target, View view) {
        this.target = target;

        // The name field is found as an LMEditText, so the layout's view with this id must be of
        // that type or a subclass of it.
        target.mEdtPlaylistName = ViewFinder.findRequiredViewAsType(view, R.id.option_playlist_edit_ed_playlist_name, "field 'mEdtPlaylistName'", LMEditText.class);
        target.mIvDone = ViewFinder.findRequiredViewAsType(view, R.id.option_playlist_edit_iv_done, "field 'mIvDone'", android.widget.ImageView.class);
        target.mTvDone = ViewFinder.findRequiredViewAsType(view, R.id.option_playlist_edit_tv_done, "field 'mTvDone'", LMTextView.class);
        target.mTgPublish = ViewFinder.findRequiredViewAsType(view, R.id.option_new_playlist_btn_toggle_private, "field 'mTgPublish'", android.widget.ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistEditFragment target = this.target;
        // The target was nulled by an earlier unbind, which makes this check fail on a repeated
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtPlaylistName = null;
        target.mIvDone = null;
        target.mTvDone = null;
        target.mTgPublish = null;
    }
}
