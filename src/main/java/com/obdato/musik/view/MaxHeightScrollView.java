/*
 * A ScrollView that caps its own height at maxHeight pixels, read from the first attribute of its
 * styleable or set in pixels or dp through the setters. Every measure pass replaces the parent's
 * height spec with an AT_MOST limit of maxHeight, so shorter content wraps and taller content
 * scrolls.
 */
package com.obdato.musik.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obdato.musik.AppStyleables;

import unnamed.DeviceUtils;

public class MaxHeightScrollView extends ScrollView {

    /**
     * Used as a raw pixel value when the attribute is absent from the layout.
     */
    public final int defaultMaxHeight = 200; // Default max height
    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        // No attributes are read here, so maxHeight stays 0, and the view measures to zero height
        // until a setter is called.
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;

		TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.MaxHeightScrollView);
        try {
            // Attribute 0 of the styleable is read as a pixel size, falling back to 200 px.
            setMaxHeight(ta.getDimensionPixelSize(0, defaultMaxHeight));
        } finally {
          ta.recycle();
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxHeightDp() {
        return (int) DeviceUtils.pxToDp(maxHeight, getContext());
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height constraint is discarded and replaced, so the height is capped by
        // maxHeight alone.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // No new layout is requested, so the new limit applies at the next measure pass.
        this.maxHeight = maxHeight;
    }

    public void setMaxHeightDp(int maxHeightDp) {
        // The pixel result is truncated by the int cast.
        this.maxHeight = (int) DeviceUtils.dpToPx(maxHeightDp, getContext());
    }
}
