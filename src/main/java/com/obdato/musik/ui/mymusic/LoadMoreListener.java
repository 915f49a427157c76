package com.obdato.musik.ui.mymusic;

import unnamed.OnLoadMoreListener;

/**
 * Turns the adapter's load-more callback into a paged request, using the offset the adapter
 * supplies.
 */
public class LoadMoreListener implements OnLoadMoreListener{
    private  final MyMusicAlbumFragment fragment;

    public LoadMoreListener(MyMusicAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(final int offset) {
        // request the next page after a short delay, unless the fragment's view is gone by then
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragment.getView() == null) {
                    return; // fragment is removed
                }

                MyMusicAlbumFragment.requestSavedAlbumsPage(fragment, offset, MyMusicAlbumFragment.PAGE_SIZE);
            }
        }, 500);
    }
}
