/*
 * A ViewPager whose page changes scroll for a settable duration, fade in, and whose height follows
 * its tallest page. Both constructors call initScroller, which swaps ViewPager's private scroller
 * for a DurationScroller by reflection and builds the fade; setScrollDuration then changes that
 * scroller's duration. Every touch is intercepted before the pages see it, each scroll step
 * restarts the fade, and onMeasure keeps the largest child height seen.
 */
package com.obdato.musik.function.authentication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.Logger;

public class LMViewPager extends ViewPager{

	/** Scroller that always uses its own configurable duration. */
	public class DurationScroller extends Scroller {
		/**
		 * Default 500 ms; both startScroll overloads use this value and ignore any duration the
		 * caller passes.
		 */
		public int duration = 500;
		
		public DurationScroller(Context context) {
			super(context);
		}
		
		public void setDuration(int duration) {
			this.duration = duration;
		}
		
		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		public DurationScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		public DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}
	}

	public final String tag = LMViewPager.class.getSimpleName();
	public DurationScroller scroller = null;
	public AlphaAnimation fadeAnimation;

	public final void initScroller() {
		try {
			// Replace ViewPager's private scroller to control the scroll duration
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);

			scroller = new DurationScroller(getContext(),
					new DecelerateInterpolator());
			mScroller.set(this, scroller);
		} catch (Exception e) {
			Logger.error(tag, e.getMessage());
		}

		// Fades from half to full opacity over 50 ms; fillAfter keeps the pager fully opaque once
		// it ends.
		fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
		fadeAnimation.setDuration(50);
		fadeAnimation.setFillAfter(true);
	}

	// Keeps all touch events away from the pages
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	public LMViewPager(Context context) {
		super(context);
		
		initScroller();
	}

	public LMViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initScroller();
	}

	/**
	 * Only ever grows, so a page that later gets shorter does not shrink the pager.
	 */
	public int maxChildHeight = 0;

	// Sizes the pager to the tallest child measured so far
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An unspecified height spec lets each child report its natural height, whatever the
			// pager was offered.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if (h > maxChildHeight) {
				maxChildHeight = h;
			}
		}

		int finalHeightSpec = MeasureSpec.makeMeasureSpec(
				maxChildHeight, MeasureSpec.EXACTLY);
		// Measures again only when the spec changes, e.g. a wrap_content parent gives an AT_MOST
		// spec, which becomes EXACTLY maxChildHeight.
		if (finalHeightSpec != heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, finalHeightSpec);
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (fadeAnimation != null) {
			// Runs on every scroll position change, so the fade restarts on each step of a page
			// change.
			startAnimation(fadeAnimation);
		}
	}

	public void setScrollDuration(int duration) {
		scroller.setDuration(duration);
	}
}
