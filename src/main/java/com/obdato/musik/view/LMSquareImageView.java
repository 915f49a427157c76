package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.Logger;

/**
 * Square ImageView that recycles the last bitmap passed to setImageBitmap. Images set through
 * other setters are not tracked.
 */
public class LMSquareImageView extends ImageView {

	public Bitmap cachedBitmap;

	public LMSquareImageView(Context context) {
		super(context);
	}

	public LMSquareImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public LMSquareImageView(final Context context, final AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = getMeasuredWidth();
		setMeasuredDimension(width, width); // Set a square layout (height=width)
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Recycling on detach frees the bitmap even if the view is attached again later, so the view
		// lets go of it first: attached again, it shows no image until one is set.
		if (getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() == cachedBitmap) {
			setImageDrawable(null);
		}
		recycleBitmap();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// The old bitmap is recycled only after the view has switched to the new one, and not when
		// the same bitmap is set again.
		super.setImageBitmap(bitmap);
		if (bitmap != cachedBitmap) {
			recycleBitmap();
		}
		cachedBitmap = bitmap;
	}

	public final void recycleBitmap() {
		try {
			if (null != cachedBitmap) {
				cachedBitmap.recycle();
				cachedBitmap = null;
			}
		} catch (Exception e) {
			// Recycle failures are only logged.
			Logger.error(LMSquareImageView.this.getClass().getSimpleName(), e.toString());
		}
	}

}
