/*
 * An instance is created with the fragment and its root view, and unbind() is the only way to
 * release it. After unbind() the binding keeps no reference to the fragment, and the fragment's
 * view fields are all null.
 */
package com.obdato.musik.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LockableNestedScrollView;
import com.obdato.musik.view.MutedVideoView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Looks up twelve views in the source layout by id and assigns them to the fragment's fields on
 * construction. The fragment may use these fields only until unbind() clears them.
 */
public class HomeDynamicSectionFragment_ViewBinding implements Unbinder{
	public HomeDynamicSectionFragment target;

	/**
	 * The constructor is marked for the main thread, where it reads from and assigns views.
	 */
	@UiThread
	public HomeDynamicSectionFragment_ViewBinding(HomeDynamicSectionFragment target, View source) {
		// Kept so that unbind() can reach the fragment again; only unbind() clears it.
		this.target = target;

		// Every lookup searches the given source view, so source must be the root that contains
		// all twelve ids. The quoted field name is passed to ViewFinder along with the id and the
		// expected class.
		target.layoutSearch = ViewFinder.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
		target.imageViewProfile = ViewFinder.findRequiredViewAsType(source, R.id.image_view_profile, "field 'imageViewProfile'", ImageView.class);
		target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		// Typed as the app's LockableNestedScrollView, so the fragment holds that subclass
		// directly without a cast.
		target.scrollViewContent = ViewFinder.findRequiredViewAsType(source, R.id.scrollview_content, "field 'scrollViewContent'", LockableNestedScrollView.class);
		target.layoutContent = ViewFinder.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
		target.layoutDynamicSection = ViewFinder.findRequiredViewAsType(source, R.id.layout_dynamic_section, "field 'layoutDynamicSection'", LinearLayout.class);
		target.mViewSearch = ViewFinder.findRequiredViewAsType(source, R.id.view_search, "field 'mViewSearch'", LinearLayout.class);
		target.mImgBGHome = ViewFinder.findRequiredViewAsType(source, R.id.img_bg_home, "field 'mImgBGHome'", ImageView.class);
		target.mImgObjDangdut = ViewFinder.findRequiredViewAsType(source, R.id.img_obj_dangdut, "field 'mImgObjDangdut'", ImageView.class);
		// The greeting and the video view are the app's own LMTextView and MutedVideoView types,
		// requested by exact class.
		target.textViewGreeting = ViewFinder.findRequiredViewAsType(source, R.id.text_view_greeting, "field 'textViewGreeting'", LMTextView.class);
		target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
		target.mVideoView = ViewFinder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", MutedVideoView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeDynamicSectionFragment target = this.target;
		// unbind() is single use. It takes the target, clears its own reference first, then nulls every
		// bound field. A second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each field set in the constructor has a matching null assignment here. A field added to
		// the constructor needs a line here too, or it outlives the binding.
		target.layoutSearch = null;
		target.imageViewProfile = null;
		target.swipeRefreshLayout = null;
		target.scrollViewContent = null;
		target.layoutContent = null;
		target.layoutDynamicSection = null;
		target.mViewSearch = null;
        target.mImgBGHome = null;
        target.mImgObjDangdut = null;
		target.textViewGreeting = null;
		target.mLinearAds = null;
		target.mVideoView = null;
	}
}
