/*
 * Binds the fragment's recycler view from the given source view in the constructor, and clears
 * that reference again in unbind(). Unbind works once per binding, because it clears the target
 * first and later calls find none.
 */
package com.obdato.musik.function.mymusic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyMusicSongPlayedFragment_ViewBinding implements Unbinder {
    public MyMusicSongPlayedFragment target;

    @UiThread
    public MyMusicSongPlayedFragment_ViewBinding(MyMusicSongPlayedFragment target, View source) {
        this.target = target;

        target.mRcvSong = ViewFinder.findRequiredViewAsType(source, R.id.my_music_recently_played_rcv_song, "field 'mRcvSong'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMusicSongPlayedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fragment's field means a second unbind() stops at the
        // null check and throws instead of touching the fragment again.
        this.target = null;

        target.mRcvSong = null;
    }
}
