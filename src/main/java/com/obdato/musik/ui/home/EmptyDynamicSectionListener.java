package com.obdato.musik.ui.home;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.k41;

/**
 * Implements k41 with a callback that does nothing. The fragment is only kept as a field.
 */
public class EmptyDynamicSectionListener implements k41 {

	public EmptyDynamicSectionListener(final HomeDynamicSectionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(@NonNull View view) {
		// do nothing
	}

	public final HomeDynamicSectionFragment fragment;
}
