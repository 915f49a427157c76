/*
 * Pie chart data set that stores slice styling and exposes those values through the
 * PlaybackMetrics2 getters. The line width and text size setters convert dp input to pixels, while
 * the other setters store values as given. copy() produces a new set with entries copied one by
 * one and only part of the styling carried over.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet<IEntry> implements PlaybackMetrics2 {

    public enum LabelPosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    /**
     * Holds pixels once set through setLineWidth; the default is 0.
     */
    public float lineWidth = 0.0f;

    public float textSize = 18f;

    public LabelPosition labelPosition = LabelPosition.INSIDE_SLICE;

    public LabelPosition outsideLabelPosition = LabelPosition.INSIDE_SLICE;

    public int color = Color.BLACK;

    public float borderWidth = 1.0f;

    public float lineLength = 75;

    public float innerRadius = 0.3f;

    public float outerRadius = 0.4f;

    public boolean showLabels = true;

    public PieDataSet(List<IEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        // Clamps to 0–20 dp before converting, so 25 becomes 20 dp and -3 becomes 0.
        if (width > 20f)
            width = 20f;
        if (width < 0.f)
            width = 0.f;
        lineWidth = DensityUtils.convertDpToPixel(width);
    }

    /**
     * This and the other PlaybackMetrics2 getters below each return one styling field unchanged;
     * this one gives lineWidth in pixels.
     */
    @Override
    public float getSampleRate() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setLineLength(float lineLength) {
        this.lineLength = lineLength;
    }

    public void setOuterRadius(float outerRadius) {
        this.outerRadius = outerRadius;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setLabelPosition(LabelPosition position) {
        labelPosition = position;
    }

    public void setOutsideLabelPosition(LabelPosition position) {
        outsideLabelPosition = position;
    }

    @Override
    public LabelPosition getMediaType() {
        return labelPosition;
    }

    @Override
    public int getChannelCount() {
        return color;
    }

    @Override
    public float getVolume() {
        return lineLength;
    }

    @Override
    public LabelPosition getContainerType() {
        return outsideLabelPosition;
    }

    @Override
    public boolean isMuted() {
        return showLabels;
    }

    @Override
    public float getStartTime() {
        return borderWidth;
    }

    @Override
    public float getEndTime() {
        return innerRadius;
    }

    @Override
    public float getPlaybackRate() {
        return outerRadius;
    }

    @Override
    public float getProgress() {
        return textSize;
    }

    @Override
    public DataSet<IEntry> copy() {
        List<IEntry> entries = new ArrayList<>();
        // Each entry goes through its own copy() into a new list.
        for (int i = 0; i < values.size(); i++) {
            entries.add(values.get(i).copy());
        }
        PieDataSet copied = new PieDataSet(entries, getLabel());
        // colors and valueColors are assigned rather than rebuilt. Color, radii, border width,
        // line length, label positions and showLabels keep their field defaults in the copy.
        copied.colors = colors;
        copied.lineWidth = lineWidth;
        copied.textSize = textSize;
        copied.valueColors = valueColors;
        return copied;
    }

    public void setTextSize(float sdp) {
        // Converts dp to pixels; the 18f field default is used without conversion.
        this.textSize = DensityUtils.convertDpToPixel(sdp);
    }
}
