/*
 * Wires the song-option dialog's title, action buttons, container and progress views into the
 * dialog's fields, and clears them again. Each constructor ends in the two-argument one, which
 * looks up every view by id under a root view with ViewFinder.findRequiredViewAsType and assigns
 * it to the matching field. unbind reverses this: it drops the target reference first and then
 * nulls each field, so the same binding can be cleared only once.
 */
package com.obdato.musik.function.option;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMSongOptionDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled; it is set to null by unbind, and that null is what marks
     * the binding as cleared.
     */
    public LMSongOptionDialog target;

    @UiThread
    public LMSongOptionDialog_ViewBinding(LMSongOptionDialog target) {
        // Uses the dialog window's decor view as the search root so every view in the dialog's
        // content can be found; the dialog must already have a window here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LMSongOptionDialog_ViewBinding(LMSongOptionDialog target, View source) {
        this.target = target;

        target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_tv_title, "field 'mTvTitle'", LMTextView.class);
        target.mTvSaveRemove = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_save_remove, "field 'mTvSaveRemove'", LMTextView.class);
        target.mTvListenOffline = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_listen_offline, "field 'mTvListenOffline'", LMTextView.class);
        target.mTvAddToQueue = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_add_to_queue, "field 'mTvAddToQueue'", LMTextView.class);
        target.mTvAddToPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_add_to_playlist, "field 'mTvAddToPlaylist'", LMTextView.class);
        target.mTvRemoveFromPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.playlist_song_options_btn_remove_from_playlist, "field 'mTvRemoveFromPlaylist'", LMTextView.class);
        target.mTvShare = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_share, "field 'mTvShare'", LMTextView.class);
        target.mTvToAlbum = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_to_album, "field 'mTvToAlbum'", LMTextView.class);
        target.mTvToArtist = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_to_artist, "field 'mTvToArtist'", LMTextView.class);
        target.mLinearLayout = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_ll_container, "field 'mLinearLayout'", LinearLayout.class);
        target.mTvNsp = ViewFinder.findRequiredViewAsType(source, R.id.playback_option_btn_nsp_container, "field 'mTvNsp'", LMTextView.class);
        target.mPbContainer = ViewFinder.findRequiredViewAsType(source, R.id.rl_pb_container, "field 'mPbContainer'", RelativeLayout.class);
        // This id comes from com.facebook.R, not from the app's own R, so the dialog layout must
        // give its progress bar that library's id for the lookup to match.
        target.mPb = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'mPb'", ContentLoadingProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LMSongOptionDialog target = this.target;
        // Because target is nulled on the next line before any field is cleared, a second unbind
        // call reaches this check and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSaveRemove = null;
        target.mTvListenOffline = null;
        target.mTvAddToQueue = null;
        target.mTvAddToPlaylist = null;
        target.mTvRemoveFromPlaylist = null;
        target.mTvShare = null;
        target.mTvToAlbum = null;
        target.mTvToArtist = null;
        target.mLinearLayout = null;
        target.mTvNsp = null;
        target.mPbContainer = null;
        target.mPb = null;
    }
}
