package com.obdato.musik.ui.home;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.DraggableController;

/**
 * Implements DraggableController.PositionListener with a callback that does nothing. The callback is only kept as a field.
 */
public class EmptyDraggableListener implements DraggableController.PositionListener{

	public EmptyDraggableListener(final DraggableImageCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onPositionChanged(@NonNull View view) {
		//do nothing
	}

	public final DraggableImageCallback callback;
}
