/*
 * Turns a finished drag on the lyric list into a seek to the line at the centre of the visible
 * rows. The list comes from the fragment's mLvLyric, and the line times come from its adapter.
 */
package com.obdato.musik.ui.musicplayer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;

public class ScrollListener extends RecyclerView.OnScrollListener {

    public final FullScreenLyricFragment fragment;

    public ScrollListener(FullScreenLyricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            // A drag starts the user-scroll state; the settle or idle state that follows is then
            // handled once.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                fragment.setUserScrolling(true);
            }

            if (fragment.isUserScrolling()) {
                // After a drag, seek to the centred line once the list starts settling or stops
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager llm = (LinearLayoutManager) fragment.mLvLyric.getLayoutManager();
                    if (llm != null) {
                        // With rows 4 to 10 visible, newPos is 7. It is kept between paddingCount
                        // and the last real line, so padding rows are never chosen.
                        int newPos = (llm.findFirstVisibleItemPosition() + llm.findLastVisibleItemPosition()) / 2;
                        if (newPos < fragment.getPaddingCount()) {
                            newPos = fragment.getPaddingCount();
                        } else if (newPos > fragment.getLyricAdapter().lyrics.size() - fragment.getPaddingCount() - 1) {
                            newPos = fragment.getLyricAdapter().lyrics.size() - fragment.getPaddingCount() - 1;
                        }
                        int finalNewPos = newPos;

                        // A seek happens only while playing; any older pending seek is cancelled,
                        // so only the last drag seeks, 200 ms later.
                        if (fragment.getMusicService() != null && fragment.getMusicService().isPlayerPlaying()) {
                            fragment.getScrollHandler().removeCallbacksAndMessages(null);
                            fragment.getScrollHandler().postDelayed(() -> fragment.getMusicService().seekTo(fragment.getLyricAdapter().lyrics.get(finalNewPos).getTime()), 200);
                        }

                        fragment.setUserScrolling(false);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.log(FullScreenLyricFragment.TAG, ex.toString());
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
