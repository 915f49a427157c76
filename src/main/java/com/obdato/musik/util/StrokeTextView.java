/*
 * Draws outlined text by stacking two text views. A detached TextView copy, painted in stroke
 * style, draws first, and this view's normal filled text is drawn over it. Measuring, layout and
 * layout params are mirrored onto the copy so both texts fill the same box, and onMeasure copies
 * the current text and alignment across.
 */
package com.obdato.musik.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.AppStyleables;

public class StrokeTextView extends AppCompatTextView {
    /**
     * Never attached to a parent; this view measures, lays out and draws it by hand.
     */
    public TextView strokeView = null;
    public float strokeWidth;
    public int strokeColor;

    public StrokeTextView(Context context, float strokeWidth) {
        super(context);
        strokeView = new TextView(context);
        this.strokeWidth = strokeWidth;
        applyStrokeStyle();

    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attributes, so it takes the text size, typeface and padding given in
        // XML.
        strokeView = new TextView(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.StrokeTextView);
        // Defaults when the XML leaves them out: a width of 6 and opaque black.
        strokeWidth = a.getFloat(R.styleable.StrokeTextView_textStrokeWidth, 6f);
        strokeColor = a.getColor(R.styleable.StrokeTextView_textStrokeColor, Color.parseColor("#000000"));
        a.recycle();
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, float strokeWidth) {
        super(context, attrs, defStyleAttr);
        strokeView = new TextView(context, attrs, defStyleAttr);
        this.strokeWidth = strokeWidth;
        applyStrokeStyle();
    }

    public void applyStrokeStyle() {
        Paint strokePaint = strokeView.getPaint();
        strokePaint.setStrokeWidth(strokeWidth);
        // STROKE paints only the glyph outlines, strokeWidth pixels wide.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        strokeView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first so that the fill drawn by super covers its inner half.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence strokeText = strokeView.getText();
        CharSequence text = getText();
        // The copy is refreshed only when the text differs, and postInvalidate asks for a redraw
        // with the new outline.
        if (strokeText == null || !strokeText.equals(text)) {
            strokeView.setText(getText());
            postInvalidate();
        }
        if (getTextAlignment() != strokeView.getTextAlignment()) {
            strokeView.setTextAlignment(getTextAlignment());
            postInvalidate();
        }
        // Measured with the same specs so its size matches this view's.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
