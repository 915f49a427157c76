package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An {@link ItemPainter} that draws data points as squares, with a border and
 * an optional filled inner square.
 */
public class PointMarkerRenderer implements ItemPainter {
    /**
     * Draws a square for every visible point in the buffer.
     *
     * @param canvas     The canvas to draw on
     * @param series     The data series containing visual properties
     * @param rangeSpec  Bounds used to decide which points are visible
     * @param bufferData Buffer containing the data points (2 components per point - x,y)
     * @param paint      Paint object for drawing
     * @param barWidth   Total width of the square including border
     */
    @Override
    public void draw(
            final Canvas canvas, final ScatterSeries series,
            final ZoomState rangeSpec, final PointBuffer bufferData, final Paint paint,
            final float barWidth) {

        final float length = barWidth / 2f;

        //Get the border width to use for the points
        final float borderWidth = DensityUtils.convertDpToPixel(series.getBorderWidth());
        // Worked example: barWidth 20 and borderWidth 4 give borderOffset 6 and halfBorderOffset
        // 3. The stroke rectangle's half-size is 7, and a stroke 6 wide centred on it spans 4 to
        // 10 from the point. Its outer edge sits at barWidth / 2, and its inner edge meets the
        // fill square of half-size 4.
        final float borderOffset = (barWidth - borderWidth * 2f) / 2f;
        final float halfBorderOffset = borderOffset / 2f;

        int fillColor = series.getFillColor();

        // The value 1122867 marks a fill color that should not be drawn
        final boolean hasTransparentColor = (fillColor == 1122867);

        // values holds x,y pairs, so i steps by 2 and i / 2 is the point index used for the
        // colour. The loop ends at the first point failing isAtRightEdge, while points failing the
        // other checks are only skipped.
        for (int i = 0; i < bufferData.size(); i+=2) {

            //Do not draw if outside the bounds.
            if(!rangeSpec.isAtRightEdge(bufferData.values[i])) break;

            if(!rangeSpec.isAtLeftEdge(bufferData.values[i])
                    || !rangeSpec.isInsideVertical(bufferData.values[i+1])) continue;

            //Use the series color for this point.
            paint.setColor(series.getColor(i/2));

            if (barWidth > 0) {

                //Draw the border
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderOffset);
                canvas.drawRect((bufferData.values[i] - (borderWidth + halfBorderOffset)), (bufferData.values[i + 1] -
                                (borderWidth + halfBorderOffset)), (bufferData.values[i] + (borderWidth +
                                halfBorderOffset)), (bufferData.values[i + 1] + (borderWidth + halfBorderOffset)),
                        paint);

                // Only the inner fill is skipped. The border is still drawn in the series colour.
                if(!hasTransparentColor) {
                    //The border has been drawn above, now we need to draw the inside portion
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(fillColor);
                    canvas.drawRect((bufferData.values[i] - (borderWidth)), (bufferData.values[i + 1] -
                            borderWidth), (bufferData.values[i] + (borderWidth)), (bufferData
                            .values[i + 1] + borderWidth), paint);
                }

            } else {

                //Draw the rectangle without any border
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect((bufferData.values[i] - length), (bufferData.values[i+1] - length),
                        (bufferData.values[i] + length), (bufferData.values[i+1] + length), paint);
            }
        }
    }
}
