/*
 * setRadius stores the radius and installs an outline provider that rounds the view's full bounds
 * by it, reading the field when the outline is built; clipping to that outline is on only for a
 * positive radius.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * The frame of a video banner, with corners rounded by setRadius (pixels).
 */
public class VideoBannerView extends FrameLayout {
    private int radius;

    public VideoBannerView(Context context) {
        super(context);
    }

    public VideoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), VideoBannerView.this.radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
