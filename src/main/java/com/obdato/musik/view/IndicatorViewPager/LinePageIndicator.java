/*
 * Listens to a bound ViewPager: a page selection moves the highlight, and scroll-state changes
 * drive the fade, showing the row while pages move and hiding it once they rest.
 */
package com.obdato.musik.view.IndicatorViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of short lines, one a page of the bound ViewPager, the current page's line highlighted.
 * With fades on, the row fades out a moment after the pages stop moving.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float gap;
    private ViewPager viewPager;
    /**
     * Index of the highlighted line, kept in step by onPageSelected.
     */
    private int current;
    private boolean fades = true;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        gap = 4 * density;
        paint.setStrokeWidth(3 * density);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops its page changes from moving this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        // Starting from the pager's current item highlights the right line before any page change
        // arrives.
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        // Stopping a pending fade and restoring full opacity keeps the row from staying hidden
        // after fading is switched off.
        animate().cancel();
        setAlpha(1f);
    }

    /**
     * The highlight jumps on selection only, so scroll offsets are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (!fades) {
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // An idle pager starts a 300 ms fade to invisible after a one-second delay; dragging
            // or settling cancels it and shows the row at once.
            animate().alpha(0f).setStartDelay(1000).setDuration(300).start();
        } else {
            animate().cancel();
            setAlpha(1f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The row is centred: three pages with 12dp lines and 4dp gaps span 3 × 12 + 2 × 4 = 44dp.
        float total = count * lineWidth + (count - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawLine(x, y, x + lineWidth, y, paint);
            x += lineWidth + gap;
        }
    }
}
