/*
 * Draws a light-grey full ring as a track, with a red arc over it whose sweep is curProcess's
 * share of maxProcess.
 */
package com.obdato.musik.view.CicularProggress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as curProcess goes from 0 to maxProcess.
 */
public class LMCircleProggressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maxProcess = 100;
    private int curProcess;

    public LMCircleProggressBar(Context context) {
        this(context, null);
    }

    public LMCircleProggressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings are 2dp thick, converted to pixels with the screen density.
        float stroke = 2 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0xE2, 0x46, 0x46));
    }

    public int getMaxProcess() {
        return maxProcess;
    }

    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;
        // Each setter invalidates, so the next onDraw reads the new value.
        invalidate();
    }

    public int getCurProcess() {
        return curProcess;
    }

    public void setCurProcess(int curProcess) {
        this.curProcess = curProcess;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        // The box is inset by half the stroke because a stroke is centred on its path and would
        // otherwise be cut off at the view's edges.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // A maximum of zero or less draws only the track, avoiding a division by zero.
        if (maxProcess > 0) {
            // Progress above the maximum is capped at a full circle; 25 of 100 gives 90 degrees,
            // from twelve o'clock to three o'clock.
            float sweep = 360f * Math.min(curProcess, maxProcess) / maxProcess;
            canvas.drawArc(bounds, -90, sweep, false, progressPaint);
        }
    }
}
