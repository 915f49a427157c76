package unnamed;

import android.graphics.DashPathEffect;

/**
 * The look of the lines drawn through a highlighted value: colour, width, dash, and whether the
 * vertical and the horizontal line are drawn.
 */
public interface LineStyle {
    int getLineColor();

    float getLineWidth();

    DashPathEffect getLinePathEffect();

    boolean isVerticalLineEnabled();

    boolean isHorizontalLineEnabled();
}
