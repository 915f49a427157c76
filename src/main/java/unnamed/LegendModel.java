package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart's legend: one coloured form (or icon) and label per entry, as LegendRenderer computes
 * them from the data, with the legend's look and placement. calculateDimensions measures the
 * legend and, for a horizontal one, breaks it into lines that fit the chart's content width.
 */
public class LegendModel {

    public enum Form { NONE, SQUARE, CIRCLE, LINE }

    public enum Orientation { HORIZONTAL, VERTICAL }

    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public enum VerticalAlign { TOP, CENTER, BOTTOM }

    public enum LayoutDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    public boolean enabled = true;
    /** True when the labels and colours are set by hand and not computed from the data. */
    public boolean custom = false;
    public int[] colors = new int[0];
    public String[] labels = new String[0];
    public Drawable[] icons;
    public int[] extraColors;
    public String[] extraLabels;

    public Form form = Form.SQUARE;
    public Orientation orientation = Orientation.HORIZONTAL;
    public HorizontalAlign horizontalAlignment = HorizontalAlign.LEFT;
    public VerticalAlign verticalAlignment = VerticalAlign.BOTTOM;
    public LayoutDirection direction = LayoutDirection.LEFT_TO_RIGHT;

    public Typeface typeface;
    public float textSize = DensityUtils.convertDpToPixel(10f);
    public int textColor = Color.BLACK;
    public float formSize = DensityUtils.convertDpToPixel(8f);
    public float xEntrySpace = DensityUtils.convertDpToPixel(6f);
    public float yEntrySpace = 0f;
    public float formToTextSpace = DensityUtils.convertDpToPixel(5f);
    public float stackSpace = DensityUtils.convertDpToPixel(3f);
    public float xOffset = DensityUtils.convertDpToPixel(5f);
    public float yOffset = DensityUtils.convertDpToPixel(3f);
    /** The share of the content width a horizontal line may take before it breaks. */
    public float maxSizePercent = 0.95f;

    /** The size the legend needs, set by calculateDimensions. */
    public float neededWidth = 0f;
    public float neededHeight = 0f;

    public List<LabelSize> calculatedLabelSizes = new ArrayList<>();
    public List<Boolean> calculatedLabelBreakPoints = new ArrayList<>();
    public List<LabelSize> calculatedLineSizes = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCustom() {
        return custom;
    }

    public int[] getExtraColors() {
        return extraColors;
    }

    public String[] getExtraLabels() {
        return extraLabels;
    }

    public void setComputedColors(List<Integer> colorList) {
        colors = new int[colorList.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorList.get(i);
        }
    }

    public void setComputedLabels(List<String> labelList) {
        labels = labelList.toArray(new String[0]);
    }

    /** An empty list leaves the legend without icons, so its forms are plain colours. */
    public void setComputedIcons(List<Drawable> iconList) {
        icons = iconList == null || iconList.isEmpty() ? null : iconList.toArray(new Drawable[0]);
    }

    public int[] getColors() {
        return colors;
    }

    public String[] getLabels() {
        return labels;
    }

    public Drawable[] getIcons() {
        return icons;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public Form getForm() {
        return form;
    }

    public float getFormSize() {
        return formSize;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public float getFormToTextSpace() {
        return formToTextSpace;
    }

    public float getStackSpace() {
        return stackSpace;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public HorizontalAlign getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public VerticalAlign getVerticalAlignment() {
        return verticalAlignment;
    }

    public LayoutDirection getDirection() {
        return direction;
    }

    public List<LabelSize> getCalculatedLabelSizes() {
        return calculatedLabelSizes;
    }

    public List<Boolean> getCalculatedLabelBreakPoints() {
        return calculatedLabelBreakPoints;
    }

    public List<LabelSize> getCalculatedLineSizes() {
        return calculatedLineSizes;
    }

    /**
     * Measures the legend with the label paint. A vertical legend stacks one label a line; a
     * horizontal one places entries side by side and starts a new line where the next entry would
     * pass maxSizePercent of the content width. An entry without a label (a stacked form) is
     * followed by stackSpace, one with a label by xEntrySpace, as LegendRenderer draws them.
     */
    public void calculateDimensions(Paint labelPaint, ZoomState viewPortHandler) {
        Paint.FontMetrics fm = new Paint.FontMetrics();
        float lineHeight = DensityUtils.getLineHeight(labelPaint, fm);
        float lineSpacing = DensityUtils.getLineSpacing(labelPaint, fm) + yEntrySpace;
        calculatedLabelSizes.clear();
        calculatedLabelBreakPoints.clear();
        calculatedLineSizes.clear();

        if (orientation == Orientation.VERTICAL) {
            float width = 0f;
            float height = 0f;
            float stack = 0f;
            for (int i = 0; i < labels.length; i++) {
                boolean drawingForm = colors[i] != ColorTemplate.COLOR_SKIP;
                if (labels[i] == null) {
                    stack += formSize + stackSpace;
                    continue;
                }
                float entryWidth = stack + (drawingForm ? formSize + formToTextSpace : 0f)
                        + DensityUtils.calcTextWidth(labelPaint, labels[i]);
                width = Math.max(width, entryWidth);
                height += (height > 0f ? lineSpacing : 0f) + lineHeight;
                stack = 0f;
            }
            neededWidth = Math.max(width, stack);
            neededHeight = height;
            return;
        }

        float maxLineWidth = viewPortHandler.getImageWidth() * maxSizePercent;
        float lineWidth = 0f;
        float widest = 0f;
        int lines = labels.length > 0 ? 1 : 0;
        for (int i = 0; i < labels.length; i++) {
            boolean drawingForm = colors[i] != ColorTemplate.COLOR_SKIP;
            float entryWidth = drawingForm ? formSize : 0f;
            float after;
            if (labels[i] != null) {
                LabelSize size = new LabelSize(DensityUtils.calcTextWidth(labelPaint, labels[i]),
                        DensityUtils.calcTextHeight(labelPaint, labels[i]));
                calculatedLabelSizes.add(size);
                entryWidth += (drawingForm ? formToTextSpace : 0f) + size.width;
                after = xEntrySpace;
            } else {
                calculatedLabelSizes.add(new LabelSize(0f, 0f));
                after = stackSpace;
            }
            boolean lineBreak = lineWidth > 0f && lineWidth + entryWidth > maxLineWidth;
            if (lineBreak) {
                calculatedLineSizes.add(new LabelSize(lineWidth, lineHeight));
                widest = Math.max(widest, lineWidth);
                lineWidth = 0f;
                lines++;
            }
            calculatedLabelBreakPoints.add(lineBreak);
            // The space after the entry counts only when another entry follows on the line.
            lineWidth += entryWidth;
            if (i < labels.length - 1) {
                lineWidth += after;
            }
        }
        if (lines > 0) {
            calculatedLineSizes.add(new LabelSize(lineWidth, lineHeight));
            widest = Math.max(widest, lineWidth);
        }
        neededWidth = widest;
        neededHeight = lines == 0 ? 0f : lines * lineHeight + (lines - 1) * lineSpacing;
    }
}
