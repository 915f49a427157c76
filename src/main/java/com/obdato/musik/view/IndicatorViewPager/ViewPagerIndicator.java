/*
 * Row of dot views that mirrors the pages of a ViewPager, restyling the dot of the selected page.
 * initAttributes reads dot size, margins and drawables at construction. setupViewPager then builds
 * the layout params and the dots. It also hooks pageChangeListener either straight onto the pager
 * or into a loop or infinite listener, and registers adapterObserver so that a data change
 * rebuilds the dots. On each page selection updateSelection swaps the look of the old and new dot,
 * and the event is forwarded to the listener given to setListener. With a loop or infinite
 * listener, pager positions run one ahead of dot indices, so one is subtracted.
 */
package com.obdato.musik.view.IndicatorViewPager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.obdato.musik.AppStyleables;
import com.lorvidor.langitmusik.R;

import unnamed.LoopPageChangeListener;
import unnamed.Logger;
import unnamed.InfiniteViewPagerListener;

public class ViewPagerIndicator extends LinearLayout {

    public String TAG = ViewPagerIndicator.class.getSimpleName();
    /**
     * R.drawable.blank serves as the marker for no drawable given, in which case oval
     * ShapeDrawables in the default colors are drawn instead.
     */
    public int selectedDrawableRes = R.drawable.blank;
    public int unselectedDrawableRes = R.drawable.blank;
    //default colors, used when no resource provided
    public static final int DEFAULT_SELECTED_COLOR = 0xFF888888;
    public static final int DEFAULT_UNSELECTED_COLOR = 0xFFCCCCCC;
    public int marginBottom = 0;
    public int marginRight = 0;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int itemHeight = 0;
    public int itemWidth = 0;
    /**
     * Index of the highlighted dot, which updateSelection reads to find the dot to reset; it
     * becomes -1 when an external listener is set and the pager is on item 0.
     */
    public int currentPosition;
    /**
     * Observer used to notify the indicator if the data set has changed.
     */
    public DataSetObserver adapterObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            // Rebuilds from the adapter's count rather than the count passed to setupViewPager,
            // and keeps the one-page offset used with an external listener: current item 4 with a
            // loop listener highlights dot 3.
            if (viewPager != null)
                buildIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem() - (externalListener != null ? 1 : 0));
        }

        @Override
        public void onInvalidated() {
            if (viewPager != null)
                buildIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem() - (externalListener != null ? 1 : 0));
        }
    };
    public ViewPager viewPager;
    public int pageCount;
    public LayoutParams unselectedParams, selectedParams;
    public OnPageChangeListener externalListener, userPageListener;

    public ViewPagerIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * 创建点
     */
    public final void buildIndicators(int count, int selectedIndex) {
        //remember the current position
        this.currentPosition = selectedIndex;
        //clean up before adding child indicators
        removeAllViews();
        // Every dot gets unselectedParams except a selected dot with a custom drawable, which gets
        // the triple-width selectedParams; a selected dot drawn as the default oval keeps the
        // normal size and differs only by color.
        for (int i = 0; i < count; i++) {
            View iv = new View(super.getContext());
            if (i != selectedIndex && unselectedDrawableRes == R.drawable.blank) {
                iv.setLayoutParams(unselectedParams);
                iv.setBackground(createOvalDrawable(DEFAULT_UNSELECTED_COLOR));
            } else if (i == selectedIndex && selectedDrawableRes == R.drawable.blank) {
                iv.setLayoutParams(unselectedParams);
                iv.setBackground(createOvalDrawable(DEFAULT_SELECTED_COLOR));
            } else if (i != selectedIndex) {
                iv.setLayoutParams(unselectedParams);
                iv.setBackgroundResource(unselectedDrawableRes);
            } else {
                iv.setLayoutParams(selectedParams);
                iv.setBackgroundResource(selectedDrawableRes);
            }
            // Dots are added in page order, so child index i belongs to page i after the offset.
            super.addView(iv);
        }
    }

    public final ShapeDrawable createOvalDrawable(int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.setShape(new OvalShape());
        return shapeDrawable;
    }

    /**
     * Moves the highlight from the previously selected dot to the dot of the given page.
     */
    public void updateSelection(int selectedIndex) {
        // This is the same one-page offset as in adapterObserver: with an external listener,
        // position 5 maps to dot 4.
        if (externalListener != null) {
            selectedIndex--;
        }
        View newSelected = super.getChildAt(selectedIndex);
        View oldUnselected = null;
        // When the page did not change, or no dot was selected before (a negative index), there is
        // no old dot to reset.
        if (selectedIndex != currentPosition && currentPosition >= 0) {
            oldUnselected = super.getChildAt(currentPosition);
        }

        // getChildAt returns null for an index outside the children, so in that case no view is
        // restyled, but currentPosition is still updated below.
        if (newSelected != null && oldUnselected != null) {
            try {
                if (selectedDrawableRes == R.drawable.blank) {
                    newSelected.setBackground(createOvalDrawable(DEFAULT_SELECTED_COLOR));
                    oldUnselected.setLayoutParams(unselectedParams);
                } else {
                    newSelected.setBackgroundResource(selectedDrawableRes);
                    newSelected.setLayoutParams(selectedParams);
                }
                if (unselectedDrawableRes == R.drawable.blank) {
                    oldUnselected.setBackground(createOvalDrawable(DEFAULT_UNSELECTED_COLOR));
                    oldUnselected.setLayoutParams(unselectedParams);
                } else {
                    oldUnselected.setBackgroundResource(unselectedDrawableRes);
                    oldUnselected.setLayoutParams(unselectedParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, e.getMessage());
            }
        }
        // Stored even when nothing was restyled, so the next call resets the dot at this index.
        currentPosition = selectedIndex;
    }

    public void setListener(OnPageChangeListener listener) {
        // Receives every event passed through pageChangeListener; it may stay null.
        userPageListener = listener;
    }

    /**
     * 加载自定义属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // The defaults are a 7dp dot size and a 2dp margin, converted to pixels; at density 2.0
        // that gives 14px and 4px, with any fraction cut off by the int cast.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, super.getContext().getResources().getDisplayMetrics());
        int defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, super.getContext().getResources().getDisplayMetrics());
        if (attrs != null) {
            // The indices are positions in the ViewPagerIndicator2 styleable array; a missing
            // attribute takes the default, and missing drawables fall back to blank.
            TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ViewPagerIndicator2);
            try {
                itemWidth = a.getDimensionPixelSize(7, defaultSize);
                itemHeight = a.getDimensionPixelSize(1, defaultSize);
                marginLeft = a.getDimensionPixelSize(3, defaultMargin);
                marginTop = a.getDimensionPixelSize(5, defaultMargin);
                marginRight = a.getDimensionPixelSize(4, defaultMargin);
                marginBottom = a.getDimensionPixelSize(2, defaultMargin);
                unselectedDrawableRes = a.getResourceId(0, R.drawable.blank);
                selectedDrawableRes = a.getResourceId(6, R.drawable.blank);
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                a.recycle();
            }
        } else {
            // Without XML attributes the drawables stay blank, so default ovals are drawn.
            itemHeight = itemWidth = defaultSize;
            marginLeft = marginTop = marginRight = marginBottom = defaultMargin;
        }
    }

    /**
     * 创建点对应 ViewPager
     */
    public void setupViewPager(ViewPager viewPager, int count, OnPageChangeListener lis) {
        // Detaching from the previous pager and its adapter first keeps the old pages from moving
        // these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            try {
                if (this.viewPager.getAdapter() != null) {
                    this.viewPager.getAdapter().unregisterDataSetObserver(adapterObserver);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, e.getMessage());
            }
        }
        if (viewPager != null) {
            this.viewPager = viewPager;
            // A loop or infinite listener is given pageChangeListener to call itself instead of
            // having it added to the pager; a non-null externalListener is what turns on the
            // one-page offset elsewhere.
            if (lis != null && lis instanceof InfiniteViewPagerListener) {
                InfiniteViewPagerListener listener = (InfiniteViewPagerListener) lis;
                externalListener = listener;
                listener.setOnPageChangeListener(pageChangeListener);
            } else if (lis != null && lis instanceof LoopPageChangeListener) {
                LoopPageChangeListener listener = (LoopPageChangeListener) lis;
                externalListener = listener;
                listener.setOnPageChangeListener(pageChangeListener);
            } else {
                externalListener = null;
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
            // The pager must have an adapter at this point, or this line throws
            // NullPointerException.
            this.viewPager.getAdapter().registerDataSetObserver(adapterObserver);
        }
        // The params are rebuilt on each call from the size fields; the selected width is three
        // item widths, so a 14px item width gives a 42px selected dot.
        this.pageCount = count;
        this.unselectedParams = new LayoutParams(itemWidth, itemHeight);
        this.selectedParams = new LayoutParams(itemWidth * 3, itemHeight);
        unselectedParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        selectedParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        // The first dot starts selected regardless of the pager's current item.
        buildIndicators(count, 0);
    }

    /**
     * Once it's constructed with viewpager the listener to page changes to
     * update the selection in the indicator bar
     */
    public OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (userPageListener != null) {
                userPageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (userPageListener != null) {
                userPageListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The dots are updated before the event reaches userPageListener.
            updateSelection(position);
            if (userPageListener != null) {
                userPageListener.onPageSelected(position);
            }
        }
    };

}
