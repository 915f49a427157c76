/*
 * Fills the share fragment's eight view fields from a root view and later clears them. The
 * constructor stores the result of ViewFinder.findViewAsType for each id in the field of the same
 * name. unbind clears the target reference first, so a second call throws IllegalStateException,
 * and then nulls all eight fields in the same order.
 */
package com.obdato.musik.ui.kaleidoskop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class KaleidoskopShareFragment_ViewBinding implements Unbinder
{
	public KaleidoskopShareFragment target;

	/**
	 * There is only this two-argument constructor, since a fragment has no window of its own; the
	 * caller must pass the fragment's inflated root view.
	 */
	@UiThread
	public KaleidoskopShareFragment_ViewBinding( KaleidoskopShareFragment target, View source )
	{
		this.target = target;

		target.mImgBack = ViewFinder.findViewAsType( source, R.id.image_view_back, "field 'mImgBack'", ImageView.class );
		target.mLinearSaveToGallery = ViewFinder.findViewAsType( source, R.id.linear_save_gallery, "field 'mLinearSaveToGallery'", LinearLayout.class );
		target.mLinearInstagramPost = ViewFinder.findViewAsType( source, R.id.linear_instagram_post, "field 'mLinearInstagramPost'", LinearLayout.class );
		target.mLinearInstagramStories = ViewFinder.findViewAsType( source, R.id.linear_instagram_stories, "field 'mLinearInstagramStories'", LinearLayout.class );
		target.mLinearTwitter = ViewFinder.findViewAsType( source, R.id.linear_twitter, "field 'mLinearTwitter'", LinearLayout.class );
		// linear_whatapp is the id spelling used both in the layout and in the fragment's onClick,
		// so all of them must stay identical.
		target.mLinearWhatsapp = ViewFinder.findViewAsType( source, R.id.linear_whatapp, "field 'mLinearWhatsapp'", LinearLayout.class );
		target.mLinearFacebook = ViewFinder.findViewAsType( source, R.id.linear_facebook, "field 'mLinearFacebook'", LinearLayout.class );
		target.mLinearLine = ViewFinder.findViewAsType( source, R.id.linear_line, "field 'mLinearLine'", LinearLayout.class );
	}

	@Override
	@CallSuper
	public void unbind()
	{
		KaleidoskopShareFragment target = this.target;
		if( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		this.target = null;

		target.mImgBack = null;
		target.mLinearSaveToGallery = null;
		target.mLinearInstagramPost = null;
		target.mLinearInstagramStories = null;
		target.mLinearTwitter = null;
		target.mLinearWhatsapp = null;
		target.mLinearFacebook = null;
		target.mLinearLine = null;
	}
}
