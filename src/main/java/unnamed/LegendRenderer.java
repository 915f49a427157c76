/*
 * Builds and draws a chart legend from a LegendModel. computeLegend turns each data set's colors
 * and labels into parallel lists, hands them to the model and has the model size itself with
 * labelPaint. renderLegend then reads the model's labels, colors, needed size and per-line and
 * per-label sizes to place each form and label on a canvas. Both directions and orientations are
 * handled. An entry whose color is 1122868 draws only text, and an entry with a null label draws
 * only a form that groups with its neighbours.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LegendRenderer extends ViewTargetHolder {

    /**
     * paint for drawing the actual form
     */
    public Paint formPaint;

    /**
     * paint for drawing the text
     */
    public Paint labelPaint;

    /**
     * reference to the legend model
     */
    public LegendModel legend;

    /**
     * Working lists reused across computeLegend calls; index i of labels pairs with index i of
     * colors.
     */
    public List<String> labels = new ArrayList<>(16);
    public List<Integer> colors = new ArrayList<>(16);
    public List<Drawable> icons = new ArrayList<>(16);

    /**
     * Shared scratch object filled by the DensityUtils line-height and spacing calls in
     * renderLegend.
     */
    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public LegendRenderer(ZoomState viewPortHandler, LegendModel legend) {
        super(viewPortHandler);

        this.legend = legend;

        // prepare the text-painting object
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This default size is overwritten by the legend's text size whenever computeLegend or
        // renderLegend runs.
        labelPaint.setTextSize(DensityUtils.dpToPx(9f));
        labelPaint.setTextAlign(Paint.Align.LEFT);

        // prepare the form-paint object
        formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        formPaint.setStyle(Paint.Style.FILL);
        formPaint.setStrokeWidth(3f);
    }

    public void computeLegend(ChartData<?> data) {

        // A custom legend keeps the entries it already holds; only its dimensions are recalculated
        // below.
        if (!legend.isCustom()) {

            // The lists are cleared on every call, so repeated calls do not pile up entries from
            // earlier data.
            labels.clear();
            colors.clear();
            icons.clear();

            // loop for building up the colors and labels used in the legend
            for (int i = 0; i < data.getDataSetCount(); i++) {

                IDataSet dataSet = data.getDataSetByIndex(i);

                List<Integer> clrs = dataSet.getColors();
                List<Drawable> icns = dataSet.getIcons();

                int entryCount = dataSet.getEntryCount();

                // if we have a barchart with stacked bars
                if (dataSet instanceof IBarDataSet && ((IBarDataSet) dataSet).isStacked()) {
                    IBarDataSet bds = (IBarDataSet) dataSet;
                    String[] sLabels = bds.getStackLabels();

                    // One entry is added per stack slot, bounded by whichever is shorter, the
                    // color list or the stack size. Labels cycle with modulo, so 2 stack labels
                    // and 3 colors give A, B, A.
                    for (int j = 0; j < clrs.size() && j < bds.getStackSize(); j++) {
                        labels.add(sLabels[j % sLabels.length]);
                        colors.add(clrs.get(j));
                    }

                    // The set's own label becomes a text-only entry: its color makes drawForm skip
                    // the form.
                    if (bds.getLabel() != null) {
                        // add the legend description label; 1122868 marks an entry without a form
                        colors.add(1122868);
                        labels.add(bds.getLabel());
                    }
                } else if (dataSet instanceof PlaybackMetrics2) {

                    PlaybackMetrics2 pds = (PlaybackMetrics2) dataSet;

                    for (int j = 0; j < clrs.size() && j < entryCount; j++) {

                        labels.add(pds.getEntryForIndex(j).getLabel());
                        colors.add(clrs.get(j));

                        // An icon list, when present, is filled in step with the colors so that
                        // drawForm can find each icon by the same index.
                        if (icns != null) {
                            icons.add(icns.get(j));
                        }
                    }

                    if (pds.getLabel() != null) {
                        // add the legend description label
                        colors.add(1122868);
                        labels.add(pds.getLabel());
                    }
                } else { // all others

                    if (dataSet instanceof IBarDataSet2) {

                        IBarDataSet2 set = (IBarDataSet2) dataSet;

                        // Any fill color other than 1122867 yields two forms, fill then border,
                        // with the set label only on the second. The continue skips the per-color
                        // loop below for this set.
                        if (set.getFillColor() != 1122867) {
                            int primaryColor = set.getFillColor();
                            colors.add(primaryColor);

                            int secondaryColor = set.getBorderColor();
                            colors.add(secondaryColor);

                            labels.add(null);
                            labels.add(dataSet.getLabel());
                            continue;
                        }
                    }

                    // One form is added per color up to the entry count, and only the last one
                    // gets the set label. With 3 colors and 5 entries the labels are null, null,
                    // label; the null labels make the forms render side by side as a group.
                    for (int j = 0; j < clrs.size() && j < entryCount; j++) {

                        if (j < clrs.size() - 1 && j < entryCount - 1) {
                            labels.add(null);
                        } else { // add label to the last entry
                            String lbl = data.getDataSetByIndex(i).getLabel();
                            labels.add(lbl);
                        }

                        colors.add(clrs.get(j));
                    }
                }
            }

            // Extra colors and labels are appended separately, so they pair up by position only
            // when both arrays have the same length.
            if (legend.getExtraColors() != null && legend.getExtraLabels() != null) {

                for (int color : legend.getExtraColors()) {
                    colors.add(color);
                }

                Collections.addAll(labels, legend.getExtraLabels());
            }

            // Use the calculated labels and colors
            legend.setComputedColors(colors);
            legend.setComputedLabels(labels);
            legend.setComputedIcons(icons);
        }

        // calculate all dimensions of the legend
        Typeface tf = legend.getTypeface();
        // Without a typeface from the legend, the paint keeps whatever typeface it had before.
        if (tf != null) {
            labelPaint.setTypeface(tf);
        }
        labelPaint.setTextSize(legend.getTextSize());
        labelPaint.setColor(legend.getTextColor());

        // Measurement uses the same paint settings as drawing, so the sizes computed here match
        // what renderLegend later draws.
        legend.calculateDimensions(labelPaint, target);
    }

    /**
     * Draws the Legend-form at the given position with the color at the given index.
     *
     * @param c      canvas to draw with
     * @param x      position
     * @param y      position
     * @param index  the index of the color to use
     * @param legend the legend model
     */
    public void drawForm(
            Canvas c,
            float x,
            float y,
            int index,
            LegendModel legend) {

        // Text-only entries carry this color and get no form.
        if (legend.getColors()[index] == 1122868) {
            return;
        }

        formPaint.setColor(legend.getColors()[index]);
        // Clearing the shader first stops an icon shader from an earlier call from painting over a
        // plain colored form.
        formPaint.setShader(null);

        Drawable[] icons = legend.getIcons();

        // When an icon exists for this index, it is drawn through a repeating bitmap shader in
        // place of the flat color.
        if (icons != null && icons.length > index) {
            Drawable icon = icons[index];

            Bitmap bitmap = ImageUtils.drawableToBitmap(icon);

            formPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        float formSize = legend.getFormSize();
        float half = formSize / 2f;

        // Here x is the left edge and y the vertical center of the form; with formSize 8, a circle
        // is centered at x + 4 with radius 4, and a square spans y - 4 to y + 4. A form not listed
        // here draws nothing.
        switch (legend.getForm()) {
            case CIRCLE:
                c.drawCircle(x + half, y, half, formPaint);
                break;
            case SQUARE:
                c.drawRect(x, y - half, x + formSize, y + half, formPaint);
                break;
            case LINE:
                c.drawLine(x, y, x + formSize, y, formPaint);
                break;
        }
    }

    /**
     * Draws the provided label at the given position.
     *
     * @param c     canvas to draw with
     * @param x     position
     * @param y     position
     * @param label the label to draw
     */
    public void drawLabel(Canvas c, float x, float y, String label) {
        // The y value is the text baseline, which is why callers pass the line top plus
        // labelLineHeight.
        c.drawText(label, x, y, labelPaint);
    }

    /**
     * Draws all the labels and forms of the legend
     *
     * @param canvas canvas to draw on
     */
    public void renderLegend(Canvas canvas) {

        // A disabled legend draws nothing, but its computed entries stay in the model.
        if (!legend.isEnabled()) {
            return;
        }

        Typeface tf = legend.getTypeface();

        if (tf != null) {
            labelPaint.setTypeface(tf);
        }

        labelPaint.setTextSize(legend.getTextSize());
        labelPaint.setColor(legend.getTextColor());

        // The spacing between lines adds the legend's vertical entry space to the font spacing.
        float labelLineHeight = DensityUtils.getLineHeight(labelPaint, fontMetrics);
        float labelLineSpacing = DensityUtils.getLineSpacing(labelPaint, fontMetrics) + legend.getYEntrySpace();
        // This offset centers a form on the text by taking half the height of sample capitals from
        // the line height.
        float formYOffset = labelLineHeight - DensityUtils.calcTextHeight(labelPaint, "ABC") / 2f;

        String[] labels = legend.getLabels();
        int[] colors = legend.getColors();

        float formToTextSpace = legend.getFormToTextSpace();
        float xEntrySpace = legend.getXEntrySpace();

        LegendModel.Orientation orientation = legend.getOrientation();
        LegendModel.HorizontalAlign horizontalAlignment = legend.getHorizontalAlignment();
        LegendModel.VerticalAlign verticalAlignment = legend.getVerticalAlignment();
        LegendModel.LayoutDirection direction = legend.getDirection();

        float formSize = legend.getFormSize();
        float stackSpace = legend.getStackSpace();
        float yOffset = legend.getYOffset();
        float xOffset = legend.getXOffset();

        // originPosX is where drawing starts. For right-to-left layouts that is the right edge of
        // the legend, so the LEFT case adds neededWidth. For example, image left 20, xOffset 5 and
        // needed width 100 give 125.
        float originPosX = 0;

        switch (horizontalAlignment) {
            case LEFT:
                if (orientation == LegendModel.Orientation.VERTICAL) {
                    originPosX = xOffset;
                } else {
                    originPosX = target.getImageLeft() + xOffset;
                }

                if (direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT) {
                    originPosX += legend.neededWidth;
                }
                break;

            // For left-to-right layouts the start is the legend's left edge, one needed width in
            // from the right bound.
            case RIGHT:
                if (orientation == LegendModel.Orientation.VERTICAL) {
                    originPosX = target.getViewWidth() - xOffset;
                } else {
                    originPosX = target.getImageRight() - xOffset;
                }

                if (direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT) {
                    originPosX -= legend.neededWidth;
                }
                break;

            case CENTER:
                if (orientation == LegendModel.Orientation.VERTICAL) {
                    originPosX = target.getViewWidth() / 2f;
                } else {
                    originPosX = target.getImageLeft() + target.getImageWidth() / 2f;
                }

                originPosX += direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT
                        ? +xOffset
                        : -xOffset;

                // A vertical centered legend is moved by half its width toward the side where
                // drawing starts, so the block sits around the center.
                if (orientation == LegendModel.Orientation.VERTICAL) {
                    double fullYOffset = direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT
                            ? -legend.neededWidth / 2. + xOffset
                            : legend.neededWidth / 2. - xOffset;

                    originPosX += fullYOffset;
                }
                break;
        }

        // Counts the lines already centered, indexing calculatedLineSizes.
        int lineIndex = 0;
        switch (orientation) {

            case HORIZONTAL:

                List<LabelSize> calculatedLineSizes = legend.getCalculatedLineSizes();
                List<LabelSize> calculatedLabelSizes = legend.getCalculatedLabelSizes();
                List<Boolean> calculatedLabelBreakPoints = legend.getCalculatedLabelBreakPoints();

                // Horizontal orientation
                float posX = originPosX;
                float posY = 0;

                switch (verticalAlignment) {

                    case TOP:
                        posY = yOffset;
                        break;

                    case CENTER:
                        posY = (target.viewHeight - legend.neededHeight) / 2f + yOffset;
                        break;

                    case BOTTOM:
                        posY = target.viewHeight - yOffset - legend.neededHeight;
                        break;
                }

                // The positions below depend on neededWidth, neededHeight and the calculated line
                // and label sizes held by the model. computeLegend is what asks the model to
                // calculate them, so calling it first keeps them in step with the labels.
                for (int i = 0, count = labels.length; i < count; i++) {

                    boolean drawingForm = colors[i] != 1122868;
                    boolean isStacked = labels[i] == null; // grouped bars are considered stacked

                    // A break point starts a new line: y moves down one line height plus spacing,
                    // and x goes back to the origin.
                    if (i < calculatedLabelBreakPoints.size() && calculatedLabelBreakPoints.get(i)) {

                        posY += labelLineHeight + labelLineSpacing;
                        posX = originPosX;
                    }

                    // Being exactly at the origin means this label starts a line. For centered
                    // legends the line is shifted by half its width, for example by 60 to the left
                    // for a 120-wide left-to-right line, and lineIndex then moves to the next
                    // line.
                    if (
                            AppUtil.floatEquals(posX, originPosX)

                                    // count the center widths before this label which is in the same
                                    // line
                                    && horizontalAlignment == LegendModel.HorizontalAlign.CENTER
                                    && lineIndex < calculatedLineSizes.size()) {

                        posX += (direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT
                                ? calculatedLineSizes.get(lineIndex).width
                                : -calculatedLineSizes.get(lineIndex).width) / 2f;

                        lineIndex++;
                    }

                    if (drawingForm) {

                        // In right-to-left layouts x marks a right edge, so it moves back by the
                        // form width before drawing and does not advance afterwards.
                        if (direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT) {
                            posX -= formSize;
                        }

                        drawForm(canvas, posX, posY + formYOffset, i, legend);

                        if (direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT) {
                            posX += formSize;
                        }
                    }

                    // A labeled entry adds the form-to-text gap, the label's computed width and
                    // the entry space. Left to right, with form 8, gap 5, width 40 and entry space
                    // 6, x advances 59.
                    if (!isStacked) {

                        if (drawingForm) {
                            posX += direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT
                                    ? -formToTextSpace
                                    : formToTextSpace;
                        }

                        if (direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT) {
                            posX -= calculatedLabelSizes.get(i).width;
                        }

                        drawLabel(canvas, posX, posY + labelLineHeight, labels[i]);

                        if (direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT) {
                            posX += calculatedLabelSizes.get(i).width;
                        }

                        posX += direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT
                                ? -xEntrySpace
                                : xEntrySpace;

                    } else {
                        // A stacked entry moves only by stackSpace, so the next form sits right
                        // next to it.
                        posX += direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT
                                ? -stackSpace
                                : stackSpace;
                    }
                }
                break;

            case VERTICAL:

                // Vertical orientation
                float stack = 0f;
                boolean wasStacked = false;

                float posYV = 0;

                switch (verticalAlignment) {

                    case TOP:
                        // Centered legends measure from the whole view's top or bottom; others
                        // measure from the image bounds.
                        posYV = (horizontalAlignment == LegendModel.HorizontalAlign.CENTER
                                ? 0.0f
                                : target.getImageTop()) + yOffset;
                        break;

                    case BOTTOM:
                        posYV = (horizontalAlignment == LegendModel.HorizontalAlign.CENTER
                                ? target.viewHeight
                                : target.getImageBottom()) - (legend.neededHeight + yOffset);
                        break;
                    case CENTER:
                        posYV = target.viewHeight / 2.0f
                                - legend.neededHeight / 2.0f
                                + legend.getYOffset();
                        break;
                }

                for (int i = 0; i < labels.length; i++) {

                    boolean drawingForm = colors[i] != 1122868;
                    // Every row starts again from the origin; stack supplies the shift for forms
                    // grouped in the same row.
                    float posXV = originPosX;

                    if (drawingForm) {

                        if (direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT) {
                            posXV += stack;
                        } else {
                            posXV -= formSize - stack;
                        }

                        drawForm(canvas, posXV, posYV + formYOffset, i, legend);

                        if (direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT) {
                            posXV += formSize;
                        }
                    }
                    if (labels[i] != null) {

                        // The form-to-text gap applies only right after this entry's own form.
                        // After stacked forms, the label goes back to the origin column.
                        if (drawingForm && !wasStacked) {
                            posXV += direction == LegendModel.LayoutDirection.LEFT_TO_RIGHT
                                    ? formToTextSpace
                                    : -formToTextSpace;
                        } else if (wasStacked) {
                            posXV = originPosX;
                        }

                        if (direction == LegendModel.LayoutDirection.RIGHT_TO_LEFT) {
                            // For right-to-left layouts the label's right edge sits at x, so its
                            // measured width is subtracted.
                            posXV -= (float)DensityUtils.calcTextWidth(labelPaint, labels[i]);
                        }

                        // When stacked forms came before, the label is drawn one line lower,
                        // beneath that row of forms.
                        if (wasStacked) {
                            posYV += labelLineHeight + labelLineSpacing;
                            drawLabel(canvas, posXV, posYV + labelLineHeight, labels[i]);
                        } else {
                            drawLabel(canvas, posXV, posYV + labelLineHeight, labels[i]);
                        }

                        // make a step down
                        posYV += labelLineHeight + labelLineSpacing;
                        // A labeled entry ends the row, so the stack offset goes back to zero for
                        // the next row.
                        stack = 0f;

                    } else {
                        // A null-label entry stays on the current row and shifts the next form by
                        // its size plus stackSpace.
                        stack += formSize + stackSpace;
                        wasStacked = true;
                    }
                }
                break;
        }
    }

    public Paint getFormPaint() {
        return formPaint;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }
}
