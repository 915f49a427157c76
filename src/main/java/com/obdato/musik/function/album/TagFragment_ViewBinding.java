/*
 * Binds the tag screen's views to the fields of a TagFragment and later clears them. The
 * constructor looks up each view in the given root by resource id and stores it in the fragment's
 * field. The unbind method nulls those fields and works only once per binding.
 */
package com.obdato.musik.function.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.function.album.View.LMTagEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TagFragment_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind. A null value marks the bindings as already
	 * cleared.
	 */
	public TagFragment target;

	/**
	 * Must run after the fragment's layout is inflated into source, because every field is read
	 * from that tree.
	 */
	@UiThread
	public TagFragment_ViewBinding(TagFragment target, View source) {
		this.target = target;

		target.mImgAvatar = ViewFinder.findRequiredViewAsType(source, R.id.tag_img_avatar, "field 'mImgAvatar'", ImageView.class);
		target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.tag_tv_name, "field 'mTvName'", LMTextView.class);
		target.mTvAuthortName = ViewFinder.findRequiredViewAsType(source, R.id.tag_tv_author_name, "field 'mTvAuthortName'", LMTextView.class);
		target.mInfor = ViewFinder.findRequiredViewAsType(source, R.id.tag_infor, "field 'mInfor'", LMTextView.class);
		target.mTagContainer = ViewFinder.findRequiredViewAsType(source, R.id.tag_added_container, "field 'mTagContainer'", LinearLayout.class);
		// Bound as a plain View without a type, unlike the others, so that field's declared type
		// is not checked here.
		target.mLineBellowEdit = ViewFinder.findRequiredView(source, R.id.tag_line_bellow_edit, "field 'mLineBellowEdit'");
		target.mSuggestedContainer = ViewFinder.findRequiredViewAsType(source, R.id.tag_suggested_container, "field 'mSuggestedContainer'", LinearLayout.class);
		target.mDoneSection = ViewFinder.findRequiredViewAsType(source, R.id.tag_done_section, "field 'mDoneSection'", LinearLayout.class);
		target.mEdit = ViewFinder.findRequiredViewAsType(source, R.id.tag_edit, "field 'mEdit'", LMTagEditText.class);
		target.mEditSection = ViewFinder.findRequiredViewAsType(source, R.id.tag_edit_section, "field 'mEditSection'", LinearLayout.class);
		target.mImgStation = ViewFinder.findRequiredViewAsType(source, R.id.tag_img_station, "field 'mImgStation'", ImageView.class);
		target.mTvErrorSection = ViewFinder.findRequiredViewAsType(source, R.id.tag_error_section, "field 'mTvErrorSection'", LMTextView.class);
		target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tag_tv_title, "field 'mTvTitle'", LMTextView.class);
		target.mBasicInforSection = ViewFinder.findRequiredViewAsType(source, R.id.tag_basic_infor_section, "field 'mBasicInforSection'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Takes a local copy before clearing target so the fields below can still be reached. A
		// second call throws IllegalStateException.
		TagFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulls the same fourteen fields the constructor set, so the fragment keeps no view
		// references after unbind. Any field added there must also be cleared here.
		target.mImgAvatar = null;
		target.mTvName = null;
		target.mTvAuthortName = null;
		target.mInfor = null;
		target.mTagContainer = null;
		target.mLineBellowEdit = null;
		target.mSuggestedContainer = null;
		target.mDoneSection = null;
		target.mEdit = null;
		target.mEditSection = null;
		target.mImgStation = null;
		target.mTvErrorSection = null;
		target.mTvTitle = null;
		target.mBasicInforSection = null;
	}
}
