package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Y axis settings; calculate derives the axis bounds and range from the data values plus
 * percentage padding.
 */
public class YAxis extends ChartAxis {

    public boolean drawTopYLabelEntry = true;

    public boolean drawGridLines = false;

    public boolean drawAxisLine = false;

    /**
     * the color of the grid lines
     */
    public int gridColor = Color.GRAY;

    /**
     * the width of the grid lines
     */
    public float gridLineWidth = 1f;

    /**
     * the top axis space in percent of the full range
     */
    public float mSpaceTop = 10f;

    /**
     * the bottom axis space in percent of the full range
     */
    public float mSpaceBottom = 10f;

    public YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    /**
     * minWidth and maxWidth are in dp and are converted to pixels in getRequiredWidthSpace. A max
     * of infinity, or one not above zero, means no upper cap.
     */
    public float minWidth = 0f;

    public float maxWidth = Float.POSITIVE_INFINITY;

    public AxisDependency dependency;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /**
     * Defaults to the left side; both constructors set yOffset to 0.
     */
    public YAxis() {
        this.dependency = AxisDependency.LEFT;
        this.yOffset = 0f;
    }

    public YAxis(AxisDependency position) {
        this.dependency = position;
        this.yOffset = 0f;
    }

    /**
     * Sets the position of the YAxis labels. Default: OUTSIDE_CHART
     */
    public void setPosition(YAxisLabelPosition pos) {
        this.position = pos;
    }

    /***
     * returns the position of the YAxis labels
     */
    public YAxisLabelPosition getPosition() {
        return position;
    }

    /**
     * returns the dependency of the y-axis
     */
    public AxisDependency getDependency() {
        return dependency;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Sets the spaceTop percentage of the y axis range. Default 10f.
     */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    /**
     * Returns the percentage of the axis range that is used as space to the top of the chart.
     */
    public float getSpaceTop() {
        return mSpaceTop;
    }

    /***
     * Returns the percentage of the axis range that is used as space to the bottom of the chart.
     */
    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    /**
     * Sets the spaceBottom percentage of the y axis range. Default 10f.
     */
    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    /**
     * Starts the axis at zero, or resets the axis minimum when disabled.
     */
    @Deprecated
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
            return;
        }
        resetAxisMinimum();
    }

    /**
     * Calculates the minimum, maximum and range this axis covers. Custom minimum and maximum
     * values are used as they are.
     */
    @Override
    public void calculate(float min, float max) {
        // if custom, use value as is, else use data value
        float min2 = (customAxisMin) ? axisMinimum : min;
        float max2 = (customAxisMax) ? axisMaximum : max;

        // temporary range (before calculations)
        float range = Math.abs(max2 - min2);

        // in case all values are equal
        if (AppUtil.floatEquals(range, 0f)) {
            // range stays 0 here, so equal values get exactly ±1 and no percentage padding: min =
            // max = 5 gives 4..6.
            max2 += 1f;
            min2 -= 1f;
        }

        // Padding is a percentage of the data range: min 20, max 80 and 10% on each side give
        // 14..86 and an axisRange of 72. Custom bounds are never padded.
        if (!customAxisMin) {

            // add some extra room
            axisMinimum = min2 - (range / 100f) * getSpaceBottom();
        }

        if (!customAxisMax) {
            axisMaximum = max2 + (range / 100f) * getSpaceTop();
        }

        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    /**
     * returns the height needed by the labels of this axis
     *
     * @param p used for measuring the text size
     */
    public float getRequiredHeightSpace(Paint p) {

        p.setTextSize(textSize);

        return DensityUtils.calcTextHeight(p, getLongestLabel()) + getYOffset() * 2f;
    }

    /**
     * returns the width needed by the labels of this axis, limited by the minimum and maximum width
     *
     * @param p used for measuring the text size
     */
    public float getRequiredWidthSpace(Paint p) {

        p.setTextSize(textSize);

        // offset + padding
        float width = DensityUtils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;

        float min = getMinWidth();
        float max = getMaxWidth();

        if (min > 0)
            min = DensityUtils.convertDpToPixel(min);

        if (max > 0 && !AppUtil.floatEquals(max, Float.POSITIVE_INFINITY))
            max = DensityUtils.convertDpToPixel(max);

        // min wins when it exceeds max. With a 50px label, min 0 and max 40px, the result is 40px.
        return Math.max(min, Math.min(width, !(max > 0.0) ? width : max));
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /**
     * Sets the color of the grid lines
     */
    public void setGridColor(int color) {
        gridColor = color;
    }

    /**
     * Sets the width of the grid lines in dp
     */
    public void setGridLineWidth(float width) {
        // Stores pixels, and getGridLineWidth returns pixels; the field default of 1f is not
        // converted.
        gridLineWidth = DensityUtils.convertDpToPixel(width);
    }

    /**
     * Returns the color of the grid lines
     */
    public int getGridColor() {
        return gridColor;
    }

    /**
     * the width of the grid lines in pixels
     */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    /**
     * Returns true if the axis is enabled, draws labels and has them outside the chart
     */
    public boolean isDrawingLabelsOutside() {
        return isEnabled() && isDrawingLabelsEnabled() && getPosition() == YAxisLabelPosition.OUTSIDE_CHART;
    }

}
