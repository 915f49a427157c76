/*
 * Handles song option dialog callbacks for MyMusicSongFragment by removing the affected row from
 * that fragment's adapter. Both handlers wait 200 ms on a new Handler, stop if the fragment's view
 * is gone, then call removeSong with the given position and refresh the empty view from the
 * adapter's totalSize. An offline removal changes the list only while the fragment is in offline
 * mode.
 */
package com.obdato.musik.function.mymusic;

import android.os.Handler;

import com.obdato.musik.function.mymusic.adapter.MyMusicSongLoadMoreAdapter;
import com.obdato.musik.function.option.LMSongOptionDialog;

public class SongOptionListener implements LMSongOptionDialog.OnSongOptionListener {

    public final MyMusicSongFragment fragment;

    public SongOptionListener(final MyMusicSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(int songPosition, boolean hasGoneToPlay) {

    }

    @Override
    public void onOfflineRemoved(int posInList) {
        new Handler().postDelayed(() -> {
            if (fragment.getView() == null) {
                return;
            }

            if (fragment.isOfflineMode()) {
                MyMusicSongLoadMoreAdapter adapter = fragment.songAdapter;
                adapter.removeSong(posInList);
                fragment.updateEmptyView(adapter.totalSize);
            }
        }, 200);
    }

    @Override
    public void onSongChanged(int posInList) {
        new Handler().postDelayed(() -> {
            if (fragment.getView() == null) {
                return;
            }

            MyMusicSongLoadMoreAdapter adapter = fragment.songAdapter;
            adapter.removeSong(posInList);
            fragment.updateEmptyView(adapter.totalSize);
        }, 200);
    }

}
