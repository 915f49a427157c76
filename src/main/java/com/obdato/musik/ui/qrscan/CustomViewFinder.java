/*
 * Scanner view that substitutes a custom viewfinder overlay. The scanner library obtains its
 * overlay through createViewFinderView, and this override returns a styled instance. The overlay
 * uses a non-square frame, a laser line, border sizes from integer resources and a white border.
 */
package com.obdato.musik.ui.qrscan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvidor.langitmusik.R;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import me.dm7.barcodescanner.core.IViewFinder;

public class CustomViewFinder extends ZXingScannerView {

    public CustomViewFinder(Context context) {
        super(context);
    }

    public CustomViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by the scanner base view to build its overlay. Each call creates a new instance.
     */
    @Override
    public IViewFinder createViewFinderView(Context context) {
        return new StyledViewFinder(context);
    }

    public class StyledViewFinder extends ViewFinderView {

        public StyledViewFinder(@NonNull Context context) {
            super(context);
            // Turns off the square frame shape.
            setSquareViewFinder(false);
            final Resources resources = context.getResources();

            // Corner line length and stroke width come from integer resources, so they can be
            // tuned without code changes.
            setBorderLineLength(resources.getInteger(R.integer.viewfinder_border_length));
            setLaserEnabled(true);
            setBorderStrokeWidth(resources.getInteger(R.integer.viewfinder_border_width));

            setBorderColor(ContextCompat.getColor(context, R.color.White));
        }


        /**
         * Delegates to the library's default laser drawing.
         */
        @Override
        public void drawLaser(Canvas canvas) {
            super.drawLaser(canvas);
        }
    }

}
