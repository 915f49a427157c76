package com.obdato.musik.ui.home;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.DraggableController;

/**
 * Implements DraggableController.PositionListener with a callback that does nothing. The fragment is only kept as a field.
 */
public class EmptyDynamicSectionListener implements DraggableController.PositionListener {

	public EmptyDynamicSectionListener(final HomeDynamicSectionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPositionChanged(@NonNull View view) {
		// do nothing
	}

	public final HomeDynamicSectionFragment fragment;
}
