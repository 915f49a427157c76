/*
 * Routes the background view's three tap callbacks to MyMusicFragment's static helpers, each
 * adding a new child list fragment to the main container. When the background animation ends, it
 * shows the fragment's preview sections after a short delay, but only if the fragment still has a
 * view.
 */
package com.obdato.musik.function.mymusic;

import android.os.Handler;

import com.obdato.musik.function.mymusic.View.MyMusicBackgroundView;
import com.lorvidor.langitmusik.R;

public class BackgroundNavigationAdapter implements MyMusicBackgroundView.OnBackgroundActionListener {
    public final MyMusicFragment fragment;

    public BackgroundNavigationAdapter(final MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaylistsClick() {
        MyMusicFragment.openPlaylistList(fragment, R.id.main_container,
                new MyMusicPlaylistFragment(), MyMusicPlaylistFragment.TAG);
    }

    @Override
    public void onSongsClick() {
        MyMusicFragment.openSongList(fragment, R.id.main_container,
                new MyMusicSongFragment(), MyMusicSongFragment.TAG);
    }

    @Override
    public void onAlbumsClick() {
        MyMusicFragment.openAlbumList(fragment, R.id.main_container,
                new MyMusicAlbumFragment(), MyMusicAlbumFragment.TAG);
    }

    @Override
    public void onAnimationEnd() {
        // The Handler is bound to the calling thread's looper. After 200 ms, the view check skips
        // the refresh if the fragment's view is gone, because updateSections works on views bound
        // to it.
        new Handler().postDelayed(() -> {
            if (fragment.getView() == null)
                return;

            MyMusicFragment.refreshSections(fragment);
        }, 200);
    }
}
