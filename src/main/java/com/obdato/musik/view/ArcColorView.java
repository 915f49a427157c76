/*
 * Draws a filled quarter-ellipse wedge centred on the view's top-right corner. Its colour comes
 * from a hex string set at run time or from a colour read from the ArcView attributes in layout
 * XML. Each constructor reads that attribute and sets up the rectangle, paint and hex pattern.
 * onDraw paints the string colour when it matches the pattern and the attribute colour when it is
 * non-zero, drawing the second over the first if both are present.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdato.musik.AppStyleables;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArcColorView extends View {
    public RectF arcRect;
    public Paint paint;
    public int arcColorInt = 0;
    public String arcColor;


    public Pattern colorPattern;
    public Matcher colorMatcher;
    public final static String HEX_COLOR_REGEX = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3}|[A-Fa-f0-9]{8})$";

    public ArcColorView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public ArcColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ArcColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ArcView);
            try {
                // Index 0 is the first entry of the ArcView attribute array; the default 0 means
                // unset, so an XML colour of exactly 0 is also treated as no colour.
                arcColorInt = a.getColor(
                        0,
                        0
                );
            } finally {
                // Recycling in finally returns the TypedArray even if reading the colour throws.
                a.recycle();
            }
        }
        arcRect = new RectF();
        paint = new Paint();

        colorPattern = Pattern.compile(HEX_COLOR_REGEX);
        if (arcColorInt != 0) {
            invalidate();
        }
    }

    /**
     * Stores the matcher in a field and reports whether the whole string is a # followed by 3, 6
     * or 8 hex digits.
     */
    public final boolean matchesHexColor(String color) {
        colorMatcher = colorPattern.matcher(color);
        return colorMatcher.matches();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null string or one that fails the pattern skips this branch, so Color.parseColor only
        // sees strings the pattern accepts.
        if (arcColor != null && matchesHexColor(arcColor)) {
            // For a 200 by 100 view the oval spans (0,-100) to (400,100), centred on (200,0);
            // sweeping 90 degrees from its bottom point to its left point with the centre included
            // fills a quarter ellipse reaching the top-left and bottom-right corners.
            arcRect.left = 0;
            arcRect.top = 0 - getHeight();
            arcRect.right = getWidth() + getWidth();
            arcRect.bottom = getHeight();

            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor(arcColor));

            canvas.drawArc(arcRect, 90, 90, true, paint);
        }

        if (arcColorInt != 0) {
            arcRect.left = 0;
            arcRect.top = 0 - getHeight();
            arcRect.right = getWidth() + getWidth();
            arcRect.bottom = getHeight();

            paint.setAntiAlias(true);
            paint.setColor(arcColorInt);

            canvas.drawArc(arcRect, 90, 90, true, paint);
        }
    }

    /**
     * Requests a redraw at once; setting null removes the string colour, but a colour from XML
     * still draws.
     */
    public void setArcColor(String arcColor) {
        this.arcColor = arcColor;
        invalidate();
    }
}
