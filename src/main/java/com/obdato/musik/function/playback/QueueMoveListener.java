/*
 * Turns a row move in the queue list into a move in the host's queue; when the host accepts it,
 * the list is rebuilt 200 ms later without keeping the scroll position.
 */
package com.obdato.musik.function.playback;

import com.obdato.musik.function.LMHomeActivity;

import unnamed.OnItemMoveListener;

public class QueueMoveListener extends OnItemMoveListener {

    private final PlayBackQueueFragment fragment;

    public QueueMoveListener(final PlayBackQueueFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(final int fromPosition, final int toPosition) {
        // Rows 0 to 2 are the headers and current song built by rebuildQueue, so targets there
        // become 3; subtracting 2 gives offsets from the current song, for example row 3 becomes
        // offset 1.
        int newPosition = (toPosition < 3) ? 3 : toPosition;
        if(((LMHomeActivity) fragment.getHostActivity()).moveSong(fromPosition - 2, newPosition - 2)){
            final QueueMoveListener listener = this;

            fragment.mRcvSongQueue.postDelayed(() -> listener.fragment.rebuildQueue(false), 200);
        }
    }
}
