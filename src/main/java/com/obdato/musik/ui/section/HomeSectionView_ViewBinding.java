/*
 * Fills the header, title and arrow fields of the plain section view from its inflated layout and
 * nulls them on unbind. Each lookup asks for the view with the given id and type.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HomeSectionView_ViewBinding implements Unbinder {
	public HomeSectionView target;

	@UiThread
	public HomeSectionView_ViewBinding(HomeSectionView target) {
		this(target, target);
	}

	@UiThread
	public HomeSectionView_ViewBinding(HomeSectionView target, View source) {
		this.target = target;

		target.layoutHeader = ViewFinder.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
		target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", LMTextView.class);
		target.imageViewArrow = ViewFinder.findRequiredViewAsType(source, R.id.image_view_arrow, "field 'imageViewArrow'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeSectionView target = this.target;
		// The first unbind nulls target, so a second call throws instead of clearing the fields
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutHeader = null;
		target.textViewTitle = null;
		target.imageViewArrow = null;
	}
}
