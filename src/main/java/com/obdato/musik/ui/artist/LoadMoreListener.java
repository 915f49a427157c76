/*
 * Turns the adapter's load-more signal into a page request on an ArtistAllSongFragment, posted 500
 * ms later on that fragment's Handler with PAGE_SIZE as the limit.
 */
package com.obdato.musik.ui.artist;

import unnamed.OnLoadMoreListener;

public class LoadMoreListener implements OnLoadMoreListener {
    public final ArtistAllSongFragment fragment;

    public LoadMoreListener(ArtistAllSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int position) {
        ArtistAllSongFragment.getHandler(fragment).postDelayed(() -> {
            // After the delay the fragment may have lost its view, so the request is dropped
            // rather than sent.
            if (fragment.getView() == null)
                return;

            ArtistAllSongFragment.loadSongPage(fragment, position, ArtistAllSongFragment.PAGE_SIZE);
        }, 500);
    }
}
