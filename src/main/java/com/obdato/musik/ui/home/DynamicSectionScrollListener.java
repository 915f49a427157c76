package com.obdato.musik.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import unnamed.Logger;
import unnamed.o41;

public class DynamicSectionScrollListener implements NestedScrollView.OnScrollChangeListener {

	public DynamicSectionScrollListener(final HomeDynamicSectionFragment fragment, final o41 panel) {
		super();
		this.fragment = fragment;
		this.panel = panel;
	}

	@Override
	public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// hide the panel while scrolling, show it again once scrolling has stopped
		if (((FrameLayout) panel.g()).getVisibility() == View.VISIBLE) {
			// Once the panel is tagged "hide", later scroll events skip the threshold check until
			// the delayed task sets the tag back to "show".
			if (((FrameLayout) panel.g()).getTag() != null && ((FrameLayout) panel.g()).getTag().equals("hide")) {
				return;
			}

			// Only a change of more than 30 pixels in one event, up or down, calls h(300).
			if (scrollY > oldScrollY) {
				if (scrollY - oldScrollY > 30) {
					panel.h(300);
					((FrameLayout) panel.g()).setTag("hide");
				}
			} else {
				if (oldScrollY - scrollY > 30) {
					panel.h(300);
					((FrameLayout) panel.g()).setTag("hide");
				}
			}
		}

		// Each scroll event cancels the pending task and posts it again, so o(300) runs 600 ms
		// after the last scroll event. This also drops every other message on the fragment's main
		// handler.
		HomeDynamicSectionFragment.getMainHandler(fragment).removeCallbacksAndMessages(null);
		HomeDynamicSectionFragment.getMainHandler(fragment).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					panel.o(300);
					((FrameLayout) panel.g()).setTag("show");
				} catch(Exception e) {
					Logger.error(HomeDynamicSectionFragment.TAG, e.getLocalizedMessage());
				}
			}
		}, 600);
	}

	public final HomeDynamicSectionFragment fragment;
	public final o41 panel;
}
