/*
 * A ListView whose drawing pass catches an IndexOutOfBoundsException and logs it under TAG instead
 * of letting it propagate; in every other respect it behaves as a plain ListView.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.Logger;

public class LMHeaderListview extends ListView {

    /*
     * Variable define
     */
    public static final String TAG = "LMHeaderListview";

    /*
    * Constructor
    */
    public LMHeaderListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMHeaderListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
    * Override function
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);

        } catch (IndexOutOfBoundsException e) {
            // If the exception is raised partway through, any children not yet drawn are skipped
            // for this frame.
            Logger.log(TAG, "IndexOutOfBoundsException");
        }

    }
}
