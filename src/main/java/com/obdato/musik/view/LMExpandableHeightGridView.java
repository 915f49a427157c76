/*
 * Implements a GridView with two separate modes, each switched by a public flag. With expanded
 * set, onMeasure measures every row and writes the full height into the layout params, so an
 * enclosing scroll container can show the whole grid. With itemExpanded set, each layout pass
 * gives all cells of a row the height of its tallest cell. Scroll changes record the first visible
 * position, and a column change restores it. numColumns mirrors the column count so the row
 * grouping in equalizeRowHeights matches the grid.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import unnamed.DeviceUtils;

public class LMExpandableHeightGridView extends GridView {

    public boolean expanded = false;

    public String tag = LMExpandableHeightGridView.class.getSimpleName();

    public boolean itemExpanded = false;

    public int firstVisiblePosition;

    public int numColumns = 2;

    public boolean paddingApplied = false;

    public LMExpandableHeightGridView(Context context) {
        super(context);
    }

    public LMExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run after the super constructor, so numColumns has just been reset to
        // 2; re-reading the XML attribute restores the declared count.
        readNumColumnsAttribute(attrs);
    }

    public final void readNumColumnsAttribute(AttributeSet attrs) {
        int size = attrs.getAttributeCount();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                String attr = attrs.getAttributeName(i);
                if (attr != null && attr.equals("numColumns")) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    // A resource reference is resolved through getInteger. A literal is read as an
                    // int, and 2 is the fallback if it can't be read.
                    this.numColumns = resId != 0 ? getResources().getInteger(resId)
                            : attrs.getAttributeIntValue(i, 2);
                    break;
                }
            }
        } else {
            return;
        }
    }

    public LMExpandableHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readNumColumnsAttribute(attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isItemExpanded() {
        return itemExpanded;
    }

    // Gives every cell of a row the height of the row's tallest cell
    public final void equalizeRowHeights(){
        if (getAdapter() != null) {
            int maxHeight = 0;
            int newMargin = 0;
            // Children are grouped by numColumns. For example, with 2 columns and children of
            // height 120 and 150, child 0 gets a minimum height of 150. Only children currently
            // laid out are visited.
            for(int i=0; i<getChildCount(); i+=numColumns){
                int index = i;
                int maxRowHeight = 0;
                while(index<i+numColumns){
                    View row = getChildAt(index);
                    if(row != null && row.getHeight() > maxRowHeight){
                        maxRowHeight = row.getHeight();
                    }
                    index++;
                }
                if(maxRowHeight > 0){
                    int index2 = i;
                    while(index2<i+numColumns){
                        View row = getChildAt(index2);

                        if(row != null && row.getHeight() != maxRowHeight){
                            row.setMinimumHeight(maxRowHeight);
                        }
                        index2++;
                    }
                }
                // maxHeight is the tallest row seen so far.
                if (maxRowHeight > maxHeight) maxHeight = maxRowHeight;
                // This holds only when the child count is a multiple of numColumns. The bottom
                // padding is maxHeight minus DeviceUtils.dpToPx(100f); if that returns 300 and
                // maxHeight is 400, the padding is 100. It is applied at most once per view.
                if (i == getChildCount() - numColumns && maxHeight > 0) {
                    newMargin = (int) (maxHeight - DeviceUtils.dpToPx(100f, getContext()));
                    if (newMargin > 0 && !paddingApplied) {
                        setPadding(0, 0, 0, newMargin);
                        paddingApplied = true;
                    }
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(itemExpanded){
            // In item-expanded mode the stored column count is reapplied, and the override also
            // restores the scroll position, instead of the default handling.
            setNumColumns(numColumns);
        }
        else{
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(itemExpanded){
            // Child heights are known only after super has laid them out.
            equalizeRowHeights();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits.
            // Measuring AT_MOST that size lets the grid measure all of its rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(itemExpanded){
            int position = getFirstVisiblePosition();

            if(firstVisiblePosition != position){
                // The stored position is what setNumColumns scrolls back to.
                firstVisiblePosition = position;
            }

            super.onScrollChanged(l, t, oldl, oldt);
        }
        else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItemExpanded(boolean itemExpanded) {
        this.itemExpanded = itemExpanded;

    }

    @Override
    public void setNumColumns(int numColumns) {
        if(itemExpanded){
            this.numColumns = numColumns;

            super.setNumColumns(numColumns);

            // Changing the column count moves items between rows, so the grid scrolls back to the
            // first item that was visible.
            setSelection(firstVisiblePosition);
        }
        else {
            // Outside expanded mode the stored numColumns is also updated, so equalizeRowHeights
            // uses the new value.
            this.numColumns = numColumns;
            super.setNumColumns(numColumns);
        }
    }
}
