package com.obdato.musik.ui.home;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.k41;

/**
 * Implements k41 with a callback that does nothing. The callback is only kept as a field.
 */
public class EmptyDraggableListener implements k41{

	public EmptyDraggableListener(final DraggableImageCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void a(@NonNull View view) {
		//do nothing
	}

	public final DraggableImageCallback callback;
}
