/*
 * A LinearLayout that scales its drawing about its centre, starting from the carousel config's
 * scale and changing it through setScaleBoth.
 */
package com.obdato.musik.function.profile.carousel.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.CarouselConfig;

public class PageLayout extends LinearLayout {

  public float scale = CarouselConfig.getInstance().scale;

  public PageLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // ViewGroups skip onDraw by default, so this turns it on for the scale to be applied.
    setWillNotDraw(false);
  }

  public PageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
  }

  public PageLayout(Context context) {
    super(context);
    setWillNotDraw(false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The scale is left on the canvas after onDraw, so the children drawn next by dispatchDraw are
    // scaled too.
    canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
  }

  public void setScaleBoth(float scale) {
    this.scale = scale;
    invalidate();
  }
}
