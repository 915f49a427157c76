/*
 * Bridges the notification adapter's load-more callback to NotificationFragment. Each call waits
 * 500 ms on the fragment's handler, then requests 10 more notifications unless the fragment's view
 * is gone by then.
 */
package com.obdato.musik.ui.profile;

import unnamed.OnLoadMoreListener;

public class LoadMoreListener implements OnLoadMoreListener {

    public final NotificationFragment notificationFragment;

    public LoadMoreListener(NotificationFragment notificationFragment) {
        this.notificationFragment = notificationFragment;
    }

    @Override
    public void onLoadMore(int page) {
        NotificationFragment.getHandler(notificationFragment).postDelayed(() -> {
            // A view destroyed during the delay means the screen has been left, so no request is
            // sent.
            if (notificationFragment.getView() == null) {
                return;
            }
            NotificationFragment.fetchPage(notificationFragment,page, 10);

        }, 500);
    }
}
