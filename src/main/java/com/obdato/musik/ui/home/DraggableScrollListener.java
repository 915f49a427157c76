/*
 * Moves the draggable image panel out of the way on a fast scroll and docks it again 600 ms after
 * the last scroll event. The view tag, either "hide" or "show", records the panel state between
 * events.
 */
package com.obdato.musik.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import unnamed.DraggableController;

public class DraggableScrollListener implements NestedScrollView.OnScrollChangeListener {

	public DraggableScrollListener(final DraggableImageCallback callback, final DraggableController<?> panel) {
		super();
		this.callback = callback;
		this.panel = panel;
	}

	@Override
	public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// hide the draggable image while scrolling, show it again once scrolling has stopped
		if (((ImageView) panel.getView()).getVisibility() == View.VISIBLE) {
			if (((ImageView) panel.getView()).getTag() != null && ((ImageView) panel.getView()).getTag().equals("hide")) {
				// already hidden; only the show timer below is rescheduled
			} else if (scrollY > oldScrollY) {
				// A single event must move more than 30 pixels in either direction. A step from
				// 100 to 131 calls undock(300); a step of exactly 30 does not.
				if (scrollY - oldScrollY > 30) {
					panel.undock(300);
					((ImageView) panel.getView()).setTag("hide");
				}
			} else {
				if (oldScrollY - scrollY > 30) {
					panel.undock(300);
					((ImageView) panel.getView()).setTag("hide");
				}
			}
		}

		// Runs on every event, even while the panel is hidden or not visible. It clears all
		// pending callbacks and messages on the fragment's UI handler and posts a fresh dock task,
		// so docking waits for 600 ms with no scroll event.
		HomeFragment.getUiHandler(callback.fragment).removeCallbacksAndMessages(null);
		HomeFragment.getUiHandler(callback.fragment).postDelayed(new Runnable() {
			@Override
			public void run() {
				panel.dock(300);
				((ImageView) panel.getView()).setTag("show");
			}
		}, 600);
	}

	public final DraggableImageCallback callback;
	public final DraggableController<?> panel;
}
