package com.obdato.musik.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import unnamed.Logger;
import unnamed.DraggableController;

public class DynamicSectionScrollListener implements NestedScrollView.OnScrollChangeListener {

	public DynamicSectionScrollListener(final HomeDynamicSectionFragment fragment, final DraggableController<?> panel) {
		super();
		this.fragment = fragment;
		this.panel = panel;
	}

	@Override
	public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// hide the panel while scrolling, show it again once scrolling has stopped
		if (((FrameLayout) panel.getView()).getVisibility() == View.VISIBLE) {
			// Once the panel is tagged "hide", later scroll events skip the threshold check until
			// the delayed task sets the tag back to "show".
			// Only a change of more than 30 pixels in one event, up or down, calls h(300).
			if (((FrameLayout) panel.getView()).getTag() != null && ((FrameLayout) panel.getView()).getTag().equals("hide")) {
				// threshold check skipped; the delayed task below is still posted again
			} else if (scrollY > oldScrollY) {
				if (scrollY - oldScrollY > 30) {
					panel.undock(300);
					((FrameLayout) panel.getView()).setTag("hide");
				}
			} else {
				if (oldScrollY - scrollY > 30) {
					panel.undock(300);
					((FrameLayout) panel.getView()).setTag("hide");
				}
			}
		}

		// Each scroll event cancels the pending task and posts it again, so o(300) runs 600 ms
		// after the last scroll event. This also drops every other message on the fragment's main
		// handler.
		fragment.handler.removeCallbacksAndMessages(null);
		fragment.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					panel.dock(300);
					((FrameLayout) panel.getView()).setTag("show");
				} catch(Exception e) {
					Logger.error(HomeDynamicSectionFragment.TAG, e.getLocalizedMessage());
				}
			}
		}, 600);
	}

	public final HomeDynamicSectionFragment fragment;
	public final DraggableController<?> panel;
}
