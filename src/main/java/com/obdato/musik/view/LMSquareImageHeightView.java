/*
 * Image view that keeps itself square by setting its measured height to the width that ImageView's
 * own measuring chose, whatever the height spec asked.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LMSquareImageHeightView extends ImageView {

    public LMSquareImageHeightView(Context context) {
        super(context);
    }

    public LMSquareImageHeightView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LMSquareImageHeightView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, so the width already reflects the spec and the drawable.
        final int width = getMeasuredWidth();
        setMeasuredDimension(width, width); // Set a square layout (height=width)
    }

}
