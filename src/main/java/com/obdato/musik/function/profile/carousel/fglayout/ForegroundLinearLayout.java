/*
 * Draws an optional foreground drawable over a LinearLayout's children. The drawable comes from
 * the layout's styled attributes at inflation. onSizeChanged keeps it sized to the view, state
 * changes pass the view's drawable state to it and redraw, and dispatchDraw paints it after the
 * children so it sits on top of them.
 */
package com.obdato.musik.function.profile.carousel.fglayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obdato.musik.AppStyleables;

public class ForegroundLinearLayout extends LinearLayout {

  /**
   * Stays null when built with the one-argument constructor or when the attribute is absent, and
   * every use below checks for null first.
   */
  public Drawable foreground;

  public ForegroundLinearLayout(Context context) {
    super(context);
  }

  public ForegroundLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs,
        AppStyleables.Styleable.ForegroundLinearLayout, defStyle, 0);
    try {
      if (a != null) {
        foreground = a.getDrawable(0);
      }
    } finally {
      if (a != null) {
        // Recycled in finally so the TypedArray is handed back even if reading the drawable
        // throws.
        a.recycle();
      }
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    if (foreground != null) {
      foreground.draw(canvas);
    }
  }

  @Override
  public void drawableStateChanged() {
    super.drawableStateChanged();
    if (foreground != null) {
      foreground.setState(getDrawableState());
      invalidate();
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (foreground != null) {
      foreground.setBounds(0, 0, w, h);
    }
  }
}
