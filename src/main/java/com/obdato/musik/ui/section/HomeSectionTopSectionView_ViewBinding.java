/*
 * Copies the four bound views of the top section view from the inflated layout into its fields,
 * and nulls them again on unbind. Each lookup asks for the view with the given id and type, and
 * the one-argument constructor searches the target view itself.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HomeSectionTopSectionView_ViewBinding implements Unbinder {
	public HomeSectionTopSectionView target;

	@UiThread
	public HomeSectionTopSectionView_ViewBinding(HomeSectionTopSectionView target) {
		this(target, target);
	}

	@UiThread
	public HomeSectionTopSectionView_ViewBinding(HomeSectionTopSectionView target, View source) {
		this.target = target;

		target.layoutHeader = ViewFinder.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
		target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", LMTextView.class);
		target.mViewpagerMiniPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.home_mini_playlist_viewpager, "field 'mViewpagerMiniPlaylist'", LMWrapContentViewpager.class);
		target.mIndicatorMiniPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_indicator, "field 'mIndicatorMiniPlaylist'", ViewPagerIndicator.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeSectionTopSectionView target = this.target;
		// The first unbind nulls target, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutHeader = null;
		target.textViewTitle = null;
		target.mViewpagerMiniPlaylist = null;
		target.mIndicatorMiniPlaylist = null;
	}
}
