/*
 * Draws six boxes across the padded width with the edit text's paint and colour, putting character
 * i centred in box i; onDraw does not call super, so the normal text layout is not drawn. With
 * animation on, each insertion starts an animator that drives lastScale from 0.5 to 1 and redraws,
 * and onDraw applies that scale only to the last character.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A PIN entry: one box a digit, drawn over the plain edit text, which stays the source of getText.
 * With animation on, the newest digit grows into its box.
 */
public class PinView extends AppCompatEditText {
    private static final int ITEM_COUNT = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animationEnable;
    private float lastScale = 1f;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Capping the length at ITEM_COUNT keeps every character in a box, since onDraw has no box
        // for a seventh.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only a growing text starts the scale-up, so deletions redraw without animation.
        if (animationEnable && lengthAfter > lengthBefore) {
            android.animation.ValueAnimator anim = android.animation.ValueAnimator.ofFloat(0.5f, 1f);
            anim.setDuration(150);
            anim.addUpdateListener(a -> {
                lastScale = (float) a.getAnimatedValue();
                invalidate();
            });
            anim.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box gets an equal sixth of the padded width; e.g. 300 px with 12 px padding per
        // side gives (300 - 24) / 6 = 46 px.
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) ITEM_COUNT;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < ITEM_COUNT; i++) {
            float left = getPaddingLeft() + i * w;
            // The 4 px inset on each side leaves an 8 px gap between neighbouring boxes.
            canvas.drawRect(left + 4, getPaddingTop() + 4, left + w - 4, getPaddingTop() + h - 4, boxPaint);
            if (i < text.length()) {
                float scale = i == text.length() - 1 ? lastScale : 1f;
                canvas.save();
                canvas.scale(scale, scale, left + w / 2, getPaddingTop() + h / 2);
                // Subtracting half of descent plus ascent (ascent is negative) puts the glyph's
                // vertical middle on the box centre.
                float y = getPaddingTop() + h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, i, i + 1, left + w / 2, y, textPaint);
                canvas.restore();
            }
        }
    }
}
